/*
 * Models a response made of a status code and a list of measurement records. Each record splits
 * into five lists of label, value and unit rows. The class annotation tells the xUtils HTTP layer
 * to build instances with JsonResponseParser. Callers then read the graph back through the
 * getters: inbodys first, then one of the five lists in each entry. No values are computed or
 * checked here. A list that is never set stays null, and a number that is never set stays 0 or
 * 0.0.
 */
package cn.com.mitebex.fitness.response;

import java.util.List;

import org.xutils.http.annotation.HttpResponse;

/**
 * xUtils reads this annotation to choose the parser class that turns the HTTP response into this
 * type.
 */
@HttpResponse(parser = JsonResponseParser.class)
public class ContractInBodyResponse extends BaseResponse {

    /**
     * Status lives in this class's own field. The two overrides below read and write only this
     * field, not anything held in BaseResponse.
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
     * The getter hands back the stored list itself, not a copy, so anything a caller adds or
     * removes is seen by this response too.
     */
    private List<InbodysBean> inbodys;

    public List<InbodysBean> getInbodys() {
        return inbodys;
    }

    public void setInbodys(List<InbodysBean> inbodys) {
        this.inbodys = inbodys;
    }

    @Override
    public String toString() {
        // A fresh instance prints "ContractInBodyResponse [status=0, inbodys=null]". A filled list
        // prints through ArrayList's toString. InbodysBean does not override toString, so its
        // entries appear in the default class-name-and-hash form.
        return "ContractInBodyResponse [status=" + status + ", inbodys=" + inbodys + "]";
    }

    /**
     * One measurement record holding five parallel lists, each typed by its own row class. Four of
     * those row classes have identical fields but are separate types, so a row from one list
     * cannot go into another without copying.
     */
    public static class InbodysBean {

        private List<CatadataBean> catadata;
        private List<PercentdataBean> percentdata;
        private List<GoaldataBean> goaldata;
        /**
         * Inside this class, FatdataBean means the nested class declared below. It shadows the
         * empty top-level FatdataBean in the same package.
         */
        private List<FatdataBean> fatdata;
        private List<MuscledataBean> muscledata;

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
         * A plain row with a text label, a double value and a unit string. It is a different type
         * from the same-named class in Inbody570DetailResponse, where nvalue is a String.
         */
        public static class CatadataBean {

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

            @Override
            public String toString() {
                // A row with nothing set prints "CatadataBean [items=null, nvalue=0.0,
                // nvalue_units=null]".
                return "CatadataBean [items=" + items + ", nvalue=" + nvalue + ", nvalue_units=" + nvalue_units + "]";
            }
        }

        /**
         * Same three fields as the other rows, plus rsstatus as text and percent as a double. Both
         * stay null or 0.0 when unset.
         */
        public static class PercentdataBean {

            private String items;
            private double nvalue;
            private String nvalue_units;
            private String rsstatus;
            /**
             * No range is enforced, so any double, negative or above 100, is stored as given.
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

            @Override
            public String toString() {
                return "PercentdataBean [items=" + items + ", nvalue=" + nvalue + ", nvalue_units=" + nvalue_units
                        + ", rsstatus=" + rsstatus + ", percent=" + percent + "]";
            }
        }

        /**
         * Same shape as CatadataBean but a distinct type, used only for the goaldata list.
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

            @Override
            public String toString() {
                return "GoaldataBean [items=" + items + ", nvalue=" + nvalue + ", nvalue_units=" + nvalue_units + "]";
            }
        }

        /**
         * Row type for the fatdata list. Its fields match MuscledataBean, but neither class can
         * stand in for the other.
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

            @Override
            public String toString() {
                return "FatdataBean [items=" + items + ", nvalue=" + nvalue + ", nvalue_units=" + nvalue_units + "]";
            }
        }

        /**
         * Row type for the muscledata list, with the same label, value and unit fields as the
         * other simple rows.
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

            @Override
            public String toString() {
                return "MuscledataBean [items=" + items + ", nvalue=" + nvalue + ", nvalue_units=" + nvalue_units + "]";
            }
        }
    }
}
