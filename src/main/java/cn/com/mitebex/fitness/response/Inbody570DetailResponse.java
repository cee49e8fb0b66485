/*
 * Models the detail response for one measurement: a status, four String values (score, bodytype,
 * bodytime, bodyid), and the same five kinds of row lists that ContractInBodyResponse nests per
 * record. Here the lists sit directly on the response. The xUtils annotation builds instances with
 * JsonResponseParser, and callers read values back through the getters. Nothing is computed or
 * validated, so absent fields stay null.
 */
package cn.com.mitebex.fitness.response;

import java.util.List;

import org.xutils.http.annotation.HttpResponse;

@HttpResponse(parser = JsonResponseParser.class)
public class Inbody570DetailResponse extends BaseResponse {

    /**
     * Stored in this class's own field. The overriding accessors touch only this field.
     */
    private int status;

    @Override
    public int getStatus() {
        return status;
    }

    @Override
    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * The score stays as text, so any numeric use needs parsing by the caller, and a missing score
     * is null.
     */
    private String score;

    private String bodytype;

    private String bodytime;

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
     * These list types are the nested classes declared below. They are not
     * ContractInBodyResponse's row classes, nor the empty top-level FatdataBean, which the nested
     * one shadows inside this class.
     */
    private List<CatadataBean> catadata;

    private String bodyid;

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
     * Unlike the other four row types and ContractInBodyResponse's CatadataBean, nvalue here is a
     * String. A value such as "72.5" stays text, and an absent one is null rather than 0.0.
     */
    public static class CatadataBean {

        private String items;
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


    /**
     * None of the nested rows here override toString, so printing one shows only the default
     * class-name-and-hash form.
     */
    public static class PercentdataBean {

        private String items;
        private double nvalue;
        private String nvalue_units;
        private String rsstatus;
        /**
         * A primitive double, so it reads 0.0 when the response leaves it out, which cannot be
         * told apart from a real zero.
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
     * Goal row with a double value. Same fields as the fat and muscle rows, but a separate type.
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
     * Within this response class, this nested type is what FatdataBean refers to.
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
     * Row type for the muscledata list. Its value is a double that defaults to 0.0.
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
}
