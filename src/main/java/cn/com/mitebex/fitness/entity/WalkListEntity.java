/*
 * Holds a list of step-count records parsed from the server response, with the status fields from
 * BaseEntity. Each WalkEntity gives one record's date, duration, calories, distance and step
 * count, all kept as Strings. The list keeps the order received.
 */
package cn.com.mitebex.fitness.entity;

import cn.com.mitebex.fitness.response.JsonResponseParser;

import java.util.ArrayList;

import org.xutils.http.annotation.HttpResponse;

/**
 * 计步记录列表
 */
@HttpResponse(parser = JsonResponseParser.class)
public class WalkListEntity extends BaseEntity {
    /**
     * Nothing here sorts the list or removes duplicates.
     */
    private ArrayList<WalkEntity> walklist;

    public ArrayList<WalkEntity> getWalklist() {
        return walklist;
    }

    public void setWalklist(ArrayList<WalkEntity> walklist) {
        this.walklist = walklist;
    }

    /**
     * One step-count record for display; it has no link to StepCountUploadEntity, even though the
     * fields look alike.
     */
    public static class WalkEntity {
        private String date;
        private String time;
        private String calorie;
        private String distance;
        /**
         * The step count is text, so summing the list needs a parse first; a non-numeric value
         * makes Integer.parseInt throw.
         */
        private String step;

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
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

        public String getDistance() {
            return distance;
        }

        public void setDistance(String distance) {
            this.distance = distance;
        }

        public String getStep() {
            return step;
        }

        public void setStep(String step) {
            this.step = step;
        }
    }
}
