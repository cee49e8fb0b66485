/*
 * Holds one strength-training record with every value as a string. devicename is public and has no
 * accessors; the other fields are private and used only through getters and setters.
 */
package cn.com.mitebex.fitness.entity;

/**
 * 综合力量记录的一项
 */
public class ForceData {
    private String id;
    private String date;
    private String time;
    private String times;
    private String calorie;
    public String devicename;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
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

    public String getTimes() {
        return times;
    }

    public void setTimes(String times) {
        this.times = times;
    }

    public String getCalorie() {
        return calorie;
    }

    public void setCalorie(String calorie) {
        this.calorie = calorie;
    }
}
