/*
 * Holds the server's answer for one combined-strength detail: a text status code and one DataBean,
 * both filled through setters by the parser that xUtils' @HttpResponse names.
 */
package cn.com.mitebex.fitness.entity;

import cn.com.mitebex.fitness.response.JsonResponseParser;

import java.util.ArrayList;

import org.xutils.http.annotation.HttpResponse;

/**
 * 综合力量详情; code为"200"表示成功
 */
@HttpResponse(parser = JsonResponseParser.class)
public class Forceadetils {
    /**
     * Kept as text, so a success check compares strings with equals, not numbers.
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

    /**
     * DataBean has no toString of its own, so data prints as Object's class name and hash, or as
     * null.
     */
    @Override
    public String toString() {
        return "Forceadetils [code=" + code + ", data=" + data + "]";
    }

    /**
     * Every value here is a String, counts and calories included, unlike ForeceRecordEntry's int
     * totalTimes, so any arithmetic needs the caller to parse them first.
     */
    public static class DataBean {
        private String date;
        private String totalTimes;
        private String time;
        private String calorie;
        /**
         * These two fields are public with no accessors, unlike the rest, so they are read and
         * written directly.
         */
        public String devicename;
        public String source;
        private ArrayList<WeightList> weightList;

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public String getTotalTimes() {
            return totalTimes;
        }

        public void setTotalTimes(String totalTimes) {
            this.totalTimes = totalTimes;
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

        public ArrayList<WeightList> getWeightList() {
            return weightList;
        }

        public void setWeightList(ArrayList<WeightList> weightList) {
            this.weightList = weightList;
        }
    }
}
