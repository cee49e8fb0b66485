/*
 * Plain holder for one planned course: its name, start and end times, maxnum and appointmentnum
 * counts and an isgroup value. It has no HttpResponse annotation and no superclass.
 */
package cn.com.mitebex.fitness.response;

//开课计划
public class CoachPlanCourseMode {
    private String coursename;
    private String starttime;
    private String endtime;
    /**
     * maxnum and appointmentnum are Strings, so comparing them as text misorders counts:
     * "10".compareTo("9") is negative, yet 10 is larger than 9, so parse both first.
     */
    private String maxnum;//可预约人数
    private String appointmentnum;//已经预约人数
    /**
     * isgroup is also text; starttime and endtime are never checked against each other, so nothing
     * ensures the end comes after the start.
     */
    private String isgroup;

    public String getStarttime() {
        return starttime;
    }

    public void setStarttime(String starttime) {
        this.starttime = starttime;
    }

    public String getEndtime() {
        return endtime;
    }

    public void setEndtime(String endtime) {
        this.endtime = endtime;
    }

    public String getCoursename() {
        return coursename;
    }

    public void setCoursename(String coursename) {
        this.coursename = coursename;
    }

    public String getMaxnum() {
        return maxnum;
    }

    public void setMaxnum(String maxnum) {
        this.maxnum = maxnum;
    }

    public String getAppointmentnum() {
        return appointmentnum;
    }

    public void setAppointmentnum(String appointmentnum) {
        this.appointmentnum = appointmentnum;
    }

    public String getIsgroup() {
        return isgroup;
    }

    public void setIsgroup(String isgroup) {
        this.isgroup = isgroup;
    }
}
