/*
 * Holds one night's date string and its list of segments. B3WatchControllerAdapter fills it by
 * adding SleepDetailItem objects to the list returned by getRecord.
 */
package cn.com.fenvetix.platform.device.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * One night of sleep from the watch, as segments.
 */
public class SleepNewRecord {

    /** yyyy-MM-dd */
    private String date;
    /**
     * Never null on a new record. getRecord hands out this live list, so adding to the result
     * changes the record.
     */
    private List<SleepDetailItem> record = new ArrayList<SleepDetailItem>();

    public SleepNewRecord() {
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public List<SleepDetailItem> getRecord() {
        return record;
    }

    public void setRecord(List<SleepDetailItem> record) {
        this.record = record;
    }

    @Override
    public String toString() {
        return "SleepNewRecord{date=" + date + ", record=" + record + "}";
    }

    /** A segment: start and end HH:mm:ss, status 0 deep, 1/2 light, 3 awake. */
    public static class SleepDetailItem {
        private String startTime;
        private String endTime;
        private int status;

        public SleepDetailItem(String startTime, String endTime, int status) {
            this.startTime = startTime;
            this.endTime = endTime;
            this.status = status;
        }

        public String getStartTime() {
            return startTime;
        }

        public String getEndTime() {
            return endTime;
        }

        public int getStatus() {
            return status;
        }

        @Override
        public String toString() {
            // A segment prints as start-end:status, for example 22:00:00-23:30:00:0 for deep
            // sleep. SleepNewRecord.toString shows these inside the list's brackets.
            return startTime + "-" + endTime + ":" + status;
        }
    }
}
