/*
 * Carries club status data from an HTTP response, which xUtils builds with JsonResponseParser as
 * named in the HttpResponse annotation. It holds a title, a grade, experience, a difference value
 * and four int counts, each with a getter and setter.
 */
package cn.com.mitebex.fitness.response;

import org.xutils.http.annotation.HttpResponse;

/**
 * 功能:俱乐部状态返回数据
 */
@HttpResponse(parser = JsonResponseParser.class)
public class AccountClubResponse extends BaseResponse {
    private String mytitle;
    private int mygrade;
    /**
     * experience is a boxed Long, so it stays null when never set, and unboxing it into a long
     * variable would then throw NullPointerException; the int and double fields default to 0
     * instead.
     */
    private Long experience;
    private double difference;
    private int signing;
    private int accomplish;
    private int period;
    private int pcoursenum;

    public String getMytitle() {
        return mytitle;
    }

    public void setMytitle(String mytitle) {
        this.mytitle = mytitle;
    }

    public int getMygrade() {
        return mygrade;
    }

    public void setMygrade(int mygrade) {
        this.mygrade = mygrade;
    }

    public Long getExperience() {
        return experience;
    }

    public void setExperience(Long experience) {
        this.experience = experience;
    }

    public double getDifference() {
        return difference;
    }

    public void setDifference(double difference) {
        this.difference = difference;
    }

    public int getSigning() {
        return signing;
    }

    public void setSigning(int signing) {
        this.signing = signing;
    }

    public int getAccomplish() {
        return accomplish;
    }

    public void setAccomplish(int accomplish) {
        this.accomplish = accomplish;
    }

    public int getPeriod() {
        return period;
    }

    public void setPeriod(int period) {
        this.period = period;
    }

    public int getPcoursenum() {
        return pcoursenum;
    }

    public void setPcoursenum(int pcoursenum) {
        this.pcoursenum = pcoursenum;
    }
}
