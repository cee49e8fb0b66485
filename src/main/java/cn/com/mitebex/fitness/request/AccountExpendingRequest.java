/*
 * Holds course, coach, club, store and user identifiers plus appointment, classTime and isgroup
 * values for a request built on BaseRequest. Some values are public fields that callers read and
 * write directly. Others are private and reached only through getter and setter pairs, so a caller
 * must use the matching style for each field.
 */
package cn.com.mitebex.fitness.request;

/**
 * 功能:我的-消费记录
 */

public class AccountExpendingRequest extends BaseRequest{
    /**
     * course, classTime, coachid and groupCourseId have no accessors, so they are set only by
     * direct field assignment.
     */
    public String course;
    private String courseid;
    public String classTime;
    private String appointment;
    public String coachid;
    private String clubid;
    private String userid;
    /**
     * storeid is public and also has a getter and setter, so both routes reach the same field.
     */
    public String storeid;
    public String groupCourseId;
    private String isgroup;

    public String getClubid() {
        return clubid;
    }

    public void setClubid(String clubid) {
        this.clubid = clubid;
    }

    public String getAppointment() {
        return appointment;
    }

    public void setAppointment(String appointment) {
        this.appointment = appointment;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getCourseid() {
        return courseid;
    }

    public void setCourseid(String courseid) {
        this.courseid = courseid;
    }

    public String getStoreid() {
        return storeid;
    }

    public void setStoreid(String storeid) {
        this.storeid = storeid;
    }

    public String getIsgroup() {
        return isgroup;
    }

    public void setIsgroup(String isgroup) {
        this.isgroup = isgroup;
    }
}
