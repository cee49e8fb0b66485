/*
 * Holds one K3 body measurement: bodyid, score, bodytype, bodytime and status, plus five lists of
 * per-item readings. xUtils builds it with JsonResponseParser, as named in the HttpResponse
 * annotation. The five nested static classes share the items, nvalue and nvalue_units trio;
 * PercentdataBean adds rsstatus and percent, and CatadataBean keeps nvalue as an int where the
 * others use a double.
 */
package cn.com.mitebex.fitness.response;

import java.util.List;

import org.xutils.http.annotation.HttpResponse;

/**
 * 功能:K3 身体测量 model
 */

@HttpResponse(parser = JsonResponseParser.class)
public class BodyMeasurementModeK3Response extends BaseResponse {
    /**
     * 数据id
     */
    private String bodyid;
    /**
     * score and bodytime are Strings, so no numeric or date parsing happens in this class.
     */
    private String score;
    private String bodytype;
    private String bodytime;
    /**
     * This private status belongs to this class and is the field the overridden accessors below
     * read and write.
     */
    private int status;
    /**
     * All five lists are null until set, so an empty list and an unset list are different cases
     * for callers.
     */
    private List<CatadataBean> catadata;
    private List<PercentdataBean> percentdata;
    private List<GoaldataBean> goaldata;
    private List<FatdataBean> fatdata;
    private List<MuscledataBean> muscledata;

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
     * Because this overrides the inherited getter, any getStatus call on this object, even through
     * a BaseResponse reference, returns this class's own status field.
     */
    @Override
    public int getStatus() {
        return status;
    }

    /**
     * Dynamic dispatch likewise sends every setStatus call on this object to this field, so
     * getStatus and setStatus stay paired on the same value.
     */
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

    /**
     * MuscledataBean, FatdataBean and GoaldataBean share one shape, items, a double nvalue and
     * nvalue_units, but are separate types, so a list of one cannot be assigned to a field holding
     * another.
     */
    public static class MuscledataBean {
        private String items;
        private double nvalue;
        private String nvalue_units;

        public String getItems() {
            return items;
        }

        public void setItems(String items) {
            this.items = items;
        }

        /**
         * nvalue is a primitive double, so a reading that was never set reads as 0.0, the same as
         * a true zero.
         */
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
     * Same fields as MuscledataBean, kept as its own static class so it can be created without an
     * outer instance.
     */
    public static class FatdataBean {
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
     * Third bean with the shared trio shape, holding the entries of the goaldata list.
     */
    public static class GoaldataBean {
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
     * Adds rsstatus and percent to the shared trio; percent is a primitive double and reads 0.0
     * when unset.
     */
    public static class PercentdataBean {
        private String items;
        private double nvalue;
        private String nvalue_units;
        /**
         * 差别
         */
        private String rsstatus;
        /**
         * 百分比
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
     * nvalue here is an int, unlike the double in the other four beans, so assigning a double
     * reading to it needs an explicit cast that drops the fraction.
     */
    public static class CatadataBean {
        private String items;
        private int nvalue;
        private String nvalue_units;

        public String getItems() {
            return items;
        }

        public void setItems(String items) {
            this.items = items;
        }

        public int getNvalue() {
            return nvalue;
        }

        public void setNvalue(int nvalue) {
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
