/*
 * Holds one heart-rate record as a date string and a heart-rate string; xUtils builds it from a
 * response through JsonResponseParser, as the annotation names.
 */
package cn.com.mitebex.fitness.entity;

import cn.com.mitebex.fitness.response.JsonResponseParser;

import java.io.Serializable;

import org.xutils.http.annotation.HttpResponse;

/**
 * 心跳实体类
 */
@HttpResponse(parser = JsonResponseParser.class)
public class HeartEntity implements Serializable{

    private String statdate;
    /**
     * Stored as text, so numeric use needs parsing, which fails on null.
     */
    private String heartrate;
    public String getStatdate() {
        return statdate;
    }

    public void setStatdate(String statdate) {
        this.statdate = statdate;
    }

    public String getHeartrate() {
        return heartrate;
    }

    public void setHeartrate(String heartrate) {
        this.heartrate = heartrate;
    }

    @Override
    public String toString() {
        return "HeartEntity [statdate=" + statdate + ", heartrate=" + heartrate
                + "]";
    }
}
