/*
 * Holds a list of store training records parsed from the server response, with the status fields
 * from BaseEntity. Each Train item gives a start and end time, the venue and two summary values,
 * all as Strings. Parsing the time text into dates is left to the code that displays it.
 */
package cn.com.mitebex.fitness.entity;

import cn.com.mitebex.fitness.response.JsonResponseParser;

import java.util.ArrayList;

import org.xutils.http.annotation.HttpResponse;

/**
 * 门店训练记录列表
 */
@HttpResponse(parser = JsonResponseParser.class)
public class TrainRecordListEntity extends BaseEntity {
    /**
     * Items stay in the order received; nothing here sorts them by startdate.
     */
    private ArrayList<Train> trainlist;

    public ArrayList<Train> getTrainlist() {
        return trainlist;
    }

    public void setTrainlist(ArrayList<Train> trainlist) {
        this.trainlist = trainlist;
    }

    /**
     * startdate形如yyyy-MM-dd HH:mm:ss
     */
    public static class Train {
        /**
         * Both times are Strings; nothing checks that enddate falls after startdate.
         */
        private String startdate;
        private String enddate;
        /**
         * Kept as text for display.
         */
        private String venuename;
        /**
         * time and calorie are Strings with no unit attached here.
         */
        private String time;
        private String calorie;

        public String getStartdate() {
            return startdate;
        }

        public void setStartdate(String startdate) {
            this.startdate = startdate;
        }

        public String getEnddate() {
            return enddate;
        }

        public void setEnddate(String enddate) {
            this.enddate = enddate;
        }

        public String getVenuename() {
            return venuename;
        }

        public void setVenuename(String venuename) {
            this.venuename = venuename;
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public String getCalorie() {
            return calorie;
        }

        public void setCalorie(String calorie) {
            this.calorie = calorie;
        }
    }
}
