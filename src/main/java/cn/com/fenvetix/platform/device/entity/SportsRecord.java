/*
 * Holds a day's date and its hourly activity items. B3WatchControllerAdapter fills the date and
 * the list. The public totals calorie, distance and runCount stay 0 until the app writes them.
 */
package cn.com.fenvetix.platform.device.entity;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * One day of sport: the hourly items from the watch; calorie, distance and runCount are filled by
 * the app when it sums them up.
 */
public class SportsRecord {

    /**
     * Plain public fields with no link to record: editing the hourly items leaves them unchanged.
     */
    public int calorie;
    public int distance;
    public int runCount;

    private Date date;
    /**
     * A live list: getRecord returns it, and the adapter appends one item per SDK hour item.
     */
    private List<SportsRecordHourItem> record = new ArrayList<SportsRecordHourItem>();

    public SportsRecord() {
    }

    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    public List<SportsRecordHourItem> getRecord() {
        return record;
    }

    public void setRecord(List<SportsRecordHourItem> record) {
        this.record = record;
    }

    @Override
    public String toString() {
        return "SportsRecord{date=" + date + ", calorie=" + calorie + ", distance=" + distance
                + ", runCount=" + runCount + ", record=" + record + "}";
    }

    /** One hour: walk and run steps, metres and minutes, and kcal. */
    public static class SportsRecordHourItem {
        private int hour;
        private int walkCount;
        private int walkDistance;
        private int walkTime;
        private int runCount;
        private int runDistance;
        private int runTime;
        private int calorie;

        /**
         * The argument order is hour; then walk count, distance and time; then run count, distance
         * and time; then calorie. Swapping two of these ints still compiles.
         */
        public SportsRecordHourItem(int hour, int walkCount, int walkDistance, int walkTime, int runCount,
                                    int runDistance, int runTime, int calorie) {
            this.hour = hour;
            this.walkCount = walkCount;
            this.walkDistance = walkDistance;
            this.walkTime = walkTime;
            this.runCount = runCount;
            this.runDistance = runDistance;
            this.runTime = runTime;
            this.calorie = calorie;
        }

        public int getHour() {
            return hour;
        }

        public int getWalkCount() {
            return walkCount;
        }

        public int getWalkDistance() {
            return walkDistance;
        }

        public int getWalkTime() {
            return walkTime;
        }

        public int getRunCount() {
            return runCount;
        }

        public int getRunDistance() {
            return runDistance;
        }

        public int getRunTime() {
            return runTime;
        }

        /** walk + run metres */
        public int getDistance() {
            // For example, walkDistance 1200 and runDistance 800 give 2000 metres. A sum beyond
            // the int range overflows.
            return walkDistance + runDistance;
        }

        public int getCalorie() {
            return calorie;
        }

        @Override
        public String toString() {
            // Prints, for example, 9h walk 1500/1100m run 200/300m 25kcal: counts before each
            // slash, metres after. The times are left out.
            return hour + "h walk " + walkCount + "/" + walkDistance + "m run " + runCount + "/" + runDistance + "m "
                    + calorie + "kcal";
        }
    }
}
