/*
 * Describes one step-count item to upload to the server. It has no response annotation and is
 * filled locally through its setters.
 */
package cn.com.mitebex.fitness.entity;

/**
 * 上传的计步数据的一项
 */
public class StepCountUploadEntity {
    /**
     * Every field is a String, so numbers must be converted to text before they are set; nothing
     * here checks the format.
     */
    private String startdate;
    private String step;
    private String distance;
    private String calorie;
    /**
     * Spelled totaltimes, which differs from totalTimes in Forceadetils.
     */
    private String totaltimes;

    public String getStartdate() {
        return startdate;
    }

    public void setStartdate(String startdate) {
        this.startdate = startdate;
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
