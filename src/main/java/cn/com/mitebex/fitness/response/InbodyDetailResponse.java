/*
 * Holds one body-composition report decoded from JSON. The xUtils @HttpResponse annotation sends
 * the response body to JsonResponseParser, which has fastjson fill this object through its
 * setters. The top-level fields are single values. Each list field holds rows of one nested static
 * bean type, and each row is a label, a value and a units string; PercentdataBean rows also carry
 * a status text and a percent. Nothing here computes or checks values, so callers get the lists
 * exactly as the server sent them.
 */
package cn.com.mitebex.fitness.response;

import java.util.List;

import org.xutils.http.annotation.HttpResponse;

/**
 * fastjson matches JSON keys to setter names, so renaming a setter such as setNvalue_units changes
 * which key fills it, and that field is then left at its default.
 */
@HttpResponse(parser = JsonResponseParser.class)
public class InbodyDetailResponse extends BaseResponse {

    /**
     * devicesource : InBody
     * score : 74.6 -
     * bodytype : 肌肉发达
     * bodytime : 2016-07-05
     * status : 0
     * catadata : [{"items":"身高","nvalue":172.2,"nvalue_units":"cm"},{"items":"年龄","nvalue":30,"nvalue_units":"岁"},{"items":"性别","nvalue":0,"nvalue_units":""}]
     * percentdata : [{"items":"骨骼肌：","nvalue":38.9,"nvalue_units":"kg","rsstatus":"标准","percent":105},{"items":"体脂肪：","nvalue":18,"nvalue_units":"kg","rsstatus":"标准","percent":53.5},{"items":"去脂体重：","nvalue":67.2,"nvalue_units":"kg","rsstatus":"标准","percent":101},{"items":"内脏脂肪等级：","nvalue":10.5,"nvalue_units":"级","rsstatus":"略微肥胖","percent":32.3},{"items":"东亚人肥胖度：","nvalue":107,"nvalue_units":"%","rsstatus":"正常范围","percent":86.3},{"items":"W/H：","nvalue":0.86,"nvalue_units":"","rsstatus":"标准","percent":23.9},{"items":"腰臀比：","nvalue":106,"nvalue_units":"%","rsstatus":"腹型肥胖症","percent":36.8}]
     * goaldata : [{"items":"TBW","nvalue":49,"nvalue_units":"kg"},{"items":"PRO","nvalue":13.0,"nvalue_units":"kg"},{"items":"MIN","nvalue":5.2,"nvalue_units":"kg"},{"items":"BFM","nvalue":18.0,"nvalue_units":"kg"},{"items":"体重","nvalue":74.3,"nvalue_units":"kg"},{"items":"骨骼肌","nvalue":37.9,"nvalue_units":"kg"},{"items":"体脂肪","nvalue":18.0,"nvalue_units":"kg"},{"items":"建议体重（60kg-80kg）","nvalue":68.4,"nvalue_units":"kg"},{"items":"BMI数值","nvalue":25.1,"nvalue_units":"kg/m^2"},{"items":"体脂百分比","nvalue":24.3,"nvalue_units":"%"}]
     * fatdata : [{"items":"体重","nvalue":74.2,"nvalue_units":"kg"},{"items":"骨骼肌","nvalue":38.9,"nvalue_units":"kg"},{"items":"体脂肪","nvalue":18,"nvalue_units":"kg"}]
     * muscledata : [{"items":"瘦体重","nvalue":67.2,"nvalue_units":"kg"},{"items":"细胞内水分","nvalue":34,"nvalue_units":"kg"},{"items":"细胞外水分","nvalue":24.7,"nvalue_units":"kg"},{"items":"骨矿物质含量","nvalue":3.8,"nvalue_units":"kg"},{"items":"蛋白质","nvalue":12.5,"nvalue_units":"kg"}]
     * nutritionalanalysis : [{"items":"能量","nvalue":"2214","nvalue_units":"大卡"},{"items":"蛋白质","nvalue":"61.5","nvalue_units":"g"},{"items":"碳水化合物","nvalue":"267.3","nvalue_units":"g"},{"items":"水分","nvalue":"2265","nvalue_units":"ml"},{"items":"脂肪","nvalue":"36.9","nvalue_units":"g"}]
     */

    private String devicesource;
    /**
     * Absent from the sample payload above; it stays null whenever the server omits the key.
     */
    private String bodyid;
    /**
     * Kept as text, so a value like the sample's trailing-dash score survives intact; callers that
     * need a number must parse it themselves and handle the extra characters.
     */
    private String score;
    private String bodytype;
    /**
     * The date string is stored as sent and never parsed into a date type here.
     */
    private String bodytime;
    /**
     * Backs the overridden getStatus/setStatus below, so status reads and writes made through this
     * type use this field.
     */
    private int status;
    /**
     * Each list stays null when its key is missing from the JSON, and an empty JSON array gives an
     * empty list, so callers must check for null before iterating.
     */
    private List<CatadataBean> catadata;
    private List<PercentdataBean> percentdata;
    private List<GoaldataBean> goaldata;
    private List<FatdataBean> fatdata;
    /**
     * Refers to the nested InbodyDetailResponse.MuscledataBean, because a member class shadows the
     * same-named top-level class in this package.
     */
    private List<MuscledataBean> muscledata;
    /**
     * Its rows use NutritionalanalysisBean, whose value is a String because the sample sends these
     * numbers quoted.
     */
    private List<NutritionalanalysisBean> nutritionalanalysis;

    public String getDevicesource() {
        return devicesource;
    }

    public void setDevicesource(String devicesource) {
        this.devicesource = devicesource;
    }

    public String getBodyid() {
        return bodyid;
    }

    public void setBodyid(String bodyid) {
        this.bodyid = bodyid;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public String getBodytype() {
        return bodytype;
    }

    public void setBodytype(String bodytype) {
        this.bodytype = bodytype;
    }

    public String getBodytime() {
        return bodytime;
    }

    public void setBodytime(String bodytime) {
        this.bodytime = bodytime;
    }

    /**
     * Paired with setStatus so both accessors use the field declared in this class rather than
     * whatever BaseResponse keeps.
     */
    @Override
    public int getStatus() {
        return status;
    }

    @Override
    public void setStatus(int status) {
        this.status = status;
    }

    public List<CatadataBean> getCatadata() {
        return catadata;
    }

    public void setCatadata(List<CatadataBean> catadata) {
        this.catadata = catadata;
    }

    public List<PercentdataBean> getPercentdata() {
        return percentdata;
    }

    public void setPercentdata(List<PercentdataBean> percentdata) {
        this.percentdata = percentdata;
    }

    public List<GoaldataBean> getGoaldata() {
        return goaldata;
    }

    public void setGoaldata(List<GoaldataBean> goaldata) {
        this.goaldata = goaldata;
    }

    public List<FatdataBean> getFatdata() {
        return fatdata;
    }

    public void setFatdata(List<FatdataBean> fatdata) {
        this.fatdata = fatdata;
    }

    public List<MuscledataBean> getMuscledata() {
        return muscledata;
    }

    public void setMuscledata(List<MuscledataBean> muscledata) {
        this.muscledata = muscledata;
    }

    public List<NutritionalanalysisBean> getNutritionalanalysis() {
        return nutritionalanalysis;
    }

    public void setNutritionalanalysis(List<NutritionalanalysisBean> nutritionalanalysis) {
        this.nutritionalanalysis = nutritionalanalysis;
    }

    /**
     * In the sample, rows include height, age and sex, and the sex row carries a numeric code with
     * an empty units string.
     */
    public static class CatadataBean {
        /**
         * items : 身高
         * nvalue : 172.2
         * nvalue_units : cm
         */

        private String items;
        /**
         * Whole JSON numbers arrive as doubles, so an age of 30 reads back as 30.0.
         */
        private double nvalue;
        private String nvalue_units;
        /**
         * A public field with no accessor; fastjson can fill it directly, but the sample rows
         * carry no percent key, so it normally stays 0.0.
         */
        public double percent;

        public String getItems() {
            return items;
        }

        public void setItems(String items) {
            this.items = items;
        }

        public double getNvalue() {
            return nvalue;
        }

        public void setNvalue(double nvalue) {
            this.nvalue = nvalue;
        }

        public String getNvalue_units() {
            return nvalue_units;
        }

        public void setNvalue_units(String nvalue_units) {
            this.nvalue_units = nvalue_units;
        }
    }

    /**
     * The sample labels end with a full-width colon, so matching on items must include that
     * character.
     */
    public static class PercentdataBean {
        /**
         * items : 骨骼肌：
         * nvalue : 38.9
         * nvalue_units : kg
         * rsstatus : 标准
         * percent : 105
         */

        private String items;
        private double nvalue;
        private String nvalue_units;
        private String rsstatus;
        /**
         * Not capped at 100: the sample has 105 for one row and 53.5 for another.
         */
        private double percent;

        public String getItems() {
            return items;
        }

        public void setItems(String items) {
            this.items = items;
        }

        public double getNvalue() {
            return nvalue;
        }

        public void setNvalue(double nvalue) {
            this.nvalue = nvalue;
        }

        public String getNvalue_units() {
            return nvalue_units;
        }

        public void setNvalue_units(String nvalue_units) {
            this.nvalue_units = nvalue_units;
        }

        public String getRsstatus() {
            return rsstatus;
        }

        public void setRsstatus(String rsstatus) {
            this.rsstatus = rsstatus;
        }

        public double getPercent() {
            return percent;
        }

        public void setPercent(double percent) {
            this.percent = percent;
        }
    }

    /**
     * Has the same label, value and units shape as FatdataBean and MuscledataBean, and keeps no
     * percent.
     */
    public static class GoaldataBean {
        /**
         * items : TBW
         * nvalue : 49
         * nvalue_units : kg
         */

        private String items;
        private double nvalue;
        private String nvalue_units;

        public String getItems() {
            return items;
        }

        public void setItems(String items) {
            this.items = items;
        }

        public double getNvalue() {
            return nvalue;
        }

        public void setNvalue(double nvalue) {
            this.nvalue = nvalue;
        }

        public String getNvalue_units() {
            return nvalue_units;
        }

        public void setNvalue_units(String nvalue_units) {
            this.nvalue_units = nvalue_units;
        }
    }

    public static class FatdataBean {
        /**
         * items : 体重
         * nvalue : 74.2
         * nvalue_units : kg
         */

        private String items;
        private double nvalue;
        private String nvalue_units;

        public String getItems() {
            return items;
        }

        public void setItems(String items) {
            this.items = items;
        }

        public double getNvalue() {
            return nvalue;
        }

        public void setNvalue(double nvalue) {
            this.nvalue = nvalue;
        }

        public String getNvalue_units() {
            return nvalue_units;
        }

        public void setNvalue_units(String nvalue_units) {
            this.nvalue_units = nvalue_units;
        }
    }

    /**
     * This nested type, not the empty top-level class of the same name, is the element type of the
     * muscledata list.
     */
    public static class MuscledataBean {
        /**
         * items : 瘦体重
         * nvalue : 67.2
         * nvalue_units : kg
         */

        private String items;
        private double nvalue;
        private String nvalue_units;

        public String getItems() {
            return items;
        }

        public void setItems(String items) {
            this.items = items;
        }

        public double getNvalue() {
            return nvalue;
        }

        public void setNvalue(double nvalue) {
            this.nvalue = nvalue;
        }

        public String getNvalue_units() {
            return nvalue_units;
        }

        public void setNvalue_units(String nvalue_units) {
            this.nvalue_units = nvalue_units;
        }
    }

    /**
     * Same row shape as the other beans, except the value is a String.
     */
    public static class NutritionalanalysisBean {
        /**
         * items : 能量
         * nvalue : 2214
         * nvalue_units : 大卡
         */

        private String items;
        /**
         * The server quotes these numbers, so they stay text; converting to a number is left to
         * callers, and text that is not numeric fails there, not during decoding.
         */
        private String nvalue;
        private String nvalue_units;

        public String getItems() {
            return items;
        }

        public void setItems(String items) {
            this.items = items;
        }

        public String getNvalue() {
            return nvalue;
        }

        public void setNvalue(String nvalue) {
            this.nvalue = nvalue;
        }

        public String getNvalue_units() {
            return nvalue_units;
        }

        public void setNvalue_units(String nvalue_units) {
            this.nvalue_units = nvalue_units;
        }
    }
}
