/*
 * Models a body-measurement report from an HTTP response: a msg and code pair plus a datas list of
 * report entries. Each entry has a score, bodytime, bodytype and bodyid, and six lists of item
 * records. Each item record has an items label, an nvalue and its nvalue_units, and some also have
 * a percent or an rsstatus. Every class overrides toString to print its fields inside brackets,
 * and because List.toString calls each element's toString, printing the top object prints the
 * whole tree on one line.
 */
package cn.com.mitebex.fitness.response;

import java.util.List;

import org.xutils.http.annotation.HttpResponse;

@HttpResponse(parser = JsonResponseParser.class)
public class ContractInBody570Response extends BaseResponse{
    /**
     * This class's own msg field; the overridden getMsg and setMsg below read and write it instead
     * of anything the base class keeps.
     */
    private String msg;

    /**
     * code is a String here, so a sent 0 arrives as "0" and has to be compared by content, not as
     * a number.
     */
    private String code;
    /**
     * Never calls super, so whatever the base implementation would return is bypassed for every
     * caller, including callers that only hold a BaseResponse reference.
     */
    @Override
    public String getMsg() {
        return msg;
    }

    /**
     * Stores into this class's msg only, keeping it paired with the getter above: the value set
     * here is the one read back.
     */
    @Override
    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * Declared after methods but still an ordinary instance field; it stays null until set.
     */
    private List<DatasBean> datas;
    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public List<DatasBean> getDatas() {
        return datas;
    }

    public void setDatas(List<DatasBean> datas) {
        this.datas = datas;
    }

    /**
     * A null datas prints as the word null, and a list prints through each entry's toString; msg
     * "ok", code "0" and an empty list give ContractInBody570Response [msg=ok, code=0, datas=[]].
     */
    @Override
    public String toString() {
        return "ContractInBody570Response [msg=" + msg + ", code=" + code + ", datas=" + datas
                + "]";
    }

    /**
     * One report entry: its four scalars are Strings kept as set, and each of its six lists holds
     * a different item class, so a list of one kind cannot be stored in another's field.
     */
    public static class DatasBean {

        private String score;
        private String bodytime;
        private String bodytype;
        private String bodyid;
        private List<FatdataBean> fatdata;
        private List<NutritionalanalysisBean> nutritionalanalysis;
        private List<CatadataBean> catadata;
        private List<PercentdataBean> percentdata;
        private List<GoaldataBean> goaldata;
        private List<MuscledataBean> muscledata;

        public String getScore() {
            return score;
        }

        public void setScore(String score) {
            this.score = score;
        }
        public String getBodytime() {
            return bodytime;
        }

        public void setBodytime(String bodytime) {
            this.bodytime = bodytime;
        }

        public String getBodytype() {
            return bodytype;
        }

        public void setBodytype(String bodytype) {
            this.bodytype = bodytype;
        }

        public String getBodyid() {
            return bodyid;
        }

        public void setBodyid(String bodyid) {
            this.bodyid = bodyid;
        }

        public List<FatdataBean> getFatdata() {
            return fatdata;
        }

        public void setFatdata(List<FatdataBean> fatdata) {
            this.fatdata = fatdata;
        }

        public List<NutritionalanalysisBean> getNutritionalanalysis() {
            return nutritionalanalysis;
        }

        public void setNutritionalanalysis(
                List<NutritionalanalysisBean> nutritionalanalysis) {
            this.nutritionalanalysis = nutritionalanalysis;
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

        public List<MuscledataBean> getMuscledata() {
            return muscledata;
        }

        public void setMuscledata(List<MuscledataBean> muscledata) {
            this.muscledata = muscledata;
        }

        /**
         * Includes all six lists in full, so one entry with many items prints as a single long
         * line; a list never set shows as null.
         */
        @Override
        public String toString() {
            return "DatasBean [score=" + score + ", bodytime=" + bodytime + ", bodytype=" + bodytype + ", bodyid="
                    + bodyid + ", fatdata=" + fatdata + ", nutritionalanalysis=" + nutritionalanalysis + ", catadata="
                    + catadata + ", percentdata=" + percentdata + ", goaldata=" + goaldata + ", muscledata="
                    + muscledata + "]";
        }

        /**
         * nvalue is a double, so the text is lost once set: a sent 10.50 is stored and printed as
         * 10.5, and an unset value reads 0.0.
         */
        public static class FatdataBean {
            /**
             * items : 体脂肪率
             * nvalue : 10.59
             * nvalue_units : %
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

            /**
             * For items "A", nvalue 10.59 and nvalue_units "%", this returns FatdataBean [items=A,
             * nvalue=10.59, nvalue_units=%].
             */
            @Override
            public String toString() {
                return "FatdataBean [items=" + items + ", nvalue=" + nvalue + ", nvalue_units="
                        + nvalue_units + "]";
            }
        }

        /**
         * The only item class whose nvalue is a String: the sample 5.22 is kept exactly as "5.22",
         * trailing zeros included, and must be parsed before arithmetic, while the others hold a
         * double.
         */
        public static class NutritionalanalysisBean {
            /**
             * items : 标准体重
             * nvalue : 5.22
             * nvalue_units : kg
             */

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

            @Override
            public String toString() {
                return "NutritionalanalysisBean [items=" + items + ", nvalue=" + nvalue + ", nvalue_units=" + nvalue_units
                        + "]";
            }
        }

        /**
         * Adds a percent double beside nvalue; nothing here relates percent to nvalue or checks
         * its range, and both read 0.0 when unset.
         */
        public static class CatadataBean {
            /**
             * nvalue : 9.7
             * nvalue_units : kg
             * items : 蛋 白 质
             * percent : 0.16
             */

            private double nvalue;
            private String nvalue_units;
            private String items;
            private double percent;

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

            public String getItems() {
                return items;
            }

            public void setItems(String items) {
                this.items = items;
            }

            public double getPercent() {
                return percent;
            }

            public void setPercent(double percent) {
                this.percent = percent;
            }

            @Override
            public String toString() {
                return "CatadataBean [nvalue=" + nvalue + ", nvalue_units=" + nvalue_units + ", items=" + items
                        + ", percent=" + percent + "]";
            }
        }

        /**
         * Carries both percent and rsstatus; rsstatus is a String, so the sample 0 is held as the
         * text "0".
         */
        public static class PercentdataBean {
            /**
             * nvalue : 10.59
             * nvalue_units : %
             * rsstatus : 0
             * items : 体脂肪率
             * percent : 0.35
             */

            private double nvalue;
            private String nvalue_units;
            private String rsstatus;
            private String items;
            private double percent;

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

            public String getItems() {
                return items;
            }

            public void setItems(String items) {
                this.items = items;
            }

            public double getPercent() {
                return percent;
            }

            public void setPercent(double percent) {
                this.percent = percent;
            }

            /**
             * Prints nvalue through Double.toString, so 10.59 appears as 10.59 and a whole 11.0
             * appears as 11.0, not 11.
             */
            @Override
            public String toString() {
                return "PercentdataBean [nvalue=" + nvalue + ", nvalue_units=" + nvalue_units + ", rsstatus=" + rsstatus
                        + ", items=" + items + ", percent=" + percent + "]";
            }
        }

        /**
         * nvalue can be negative, as in the sample; held as a double, a sent -4.70 becomes -4.7,
         * which is how toString prints it.
         */
        public static class GoaldataBean {
            /**
             * items : 体重
             * nvalue : -4.70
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

            @Override
            public String toString() {
                return "GoaldataBean [items=" + items + ", nvalue=" + nvalue + ", nvalue_units=" + nvalue_units + "]";
            }
        }

        /**
         * Same field shape as FatdataBean and GoaldataBean but a separate class, so their lists
         * are not interchangeable; toString labels it MuscledataBean.
         */
        public static class MuscledataBean {
            /**
             * items : 躯干
             * nvalue : 38.8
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

            @Override
            public String toString() {
                return "MuscledataBean [items=" + items + ", nvalue=" + nvalue + ", nvalue_units=" + nvalue_units + "]";
            }
        }
    }
}
