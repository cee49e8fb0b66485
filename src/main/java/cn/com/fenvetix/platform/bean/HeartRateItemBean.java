/*
 * A reading's time and value, set once in the constructor. B3WatchControllerAdapter builds one
 * from each SDK heart-rate record.
 */
package cn.com.fenvetix.platform.bean;

import java.util.Date;

/**
 * One stored heart-rate reading of a watch.
 */
public class HeartRateItemBean {

    private Date time;
    private int heartRate;

    public HeartRateItemBean(Date time, int heartRate) {
        this.time = time;
        this.heartRate = heartRate;
    }

    public Date getTime() {
        return time;
    }

    public int getHeartRate() {
        return heartRate;
    }
}
