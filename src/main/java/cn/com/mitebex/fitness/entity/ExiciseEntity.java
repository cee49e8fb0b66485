/*
 * Holds one day's activity as strings. statdate, step, distance and calorie are public, so they
 * can be set directly or through setters; totaltimes is reachable only through its accessors.
 */
package cn.com.mitebex.fitness.entity;

/**
 * 手环一天的运动数据, 上传时作为content; 四个数据字段是public, 由工具类直接写入
 */
public class ExiciseEntity {
    /**
     * MainActivity writes this in yyyy-MM-dd form.
     */
    public String statdate;
    public String step;
    public String distance;
    public String calorie;
    private String totaltimes;

    public String getStatdate() {
        return statdate;
    }

    public void setStatdate(String statdate) {
        this.statdate = statdate;
    }

    public String getStep() {
        return step;
    }

    public void setStep(String step) {
        this.step = step;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public String getCalorie() {
        return calorie;
    }

    public void setCalorie(String calorie) {
        this.calorie = calorie;
    }

    public String getTotaltimes() {
        return totaltimes;
    }

    public void setTotaltimes(String totaltimes) {
        this.totaltimes = totaltimes;
    }
}
