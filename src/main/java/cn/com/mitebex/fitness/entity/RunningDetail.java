/*
 * Holds the detail of one aerobic exercise record parsed from the server response. The result is
 * judged by the code string, and the values sit in the nested DataBean. Only distance is numeric;
 * pace, speed, time and calorie stay Strings, so formatting those is left to the screen.
 */
package cn.com.mitebex.fitness.entity;

import cn.com.mitebex.fitness.response.JsonResponseParser;

import org.xutils.http.annotation.HttpResponse;

/**
 * 有氧运动详情; code为"200"表示成功
 */
@HttpResponse(parser = JsonResponseParser.class)
public class RunningDetail {
    /**
     * A String, so callers must compare it with "200" using equals, not ==.
     */
    private String code;
    private DataBean data;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    @Override
    public String toString() {
        // DataBean does not override toString, so this prints data as a class name and hash code,
        // not as its fields.
        return "RunningDetail [code=" + code + ", data=" + data + "]";
    }

    /**
     * Plain holder for one record; no value here is validated or converted.
     */
    public static class DataBean {
        /**
         * The only float field, so it defaults to 0.0f until set, whereas the String fields
         * default to null.
         */
        private float distance;
        private String source;
        private String date;
        private String time;
        /**
         * pace and speed are Strings, so their units and formats come straight from the server.
         */
        private String pace;
        private String calorie;
        private String speed;

        public float getDistance() {
            return distance;
        }

        public void setDistance(float distance) {
            this.distance = distance;
        }

        public String getSource() {
            return source;
        }

        public void setSource(String source) {
            this.source = source;
        }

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

        public String getPace() {
            return pace;
        }

        public void setPace(String pace) {
            this.pace = pace;
        }

        public String getCalorie() {
            return calorie;
        }

        public void setCalorie(String calorie) {
            this.calorie = calorie;
        }

        public String getSpeed() {
            return speed;
        }

        public void setSpeed(String speed) {
            this.speed = speed;
        }
    }
}
