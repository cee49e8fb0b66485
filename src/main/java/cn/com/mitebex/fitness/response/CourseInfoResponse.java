/*
 * Reply describing one course for the detail and rating screen. It holds the course, coach and
 * store names plus the start and end times, with plain accessors and no logic.
 */
package cn.com.mitebex.fitness.response;

import org.xutils.http.annotation.HttpResponse;

/**
 * 课程详情/评价打分页
 */
@HttpResponse(parser = JsonResponseParser.class)
public class CourseInfoResponse extends BaseResponse {
    private String coursename;
    private String coachname;
    private String storename;
    /**
     * Start and end times stay the strings the server sends. This class does no parsing and no
     * check that start comes before end.
     */
    private String starttime;
    private String endtime;

    public String getCoursename() {
        return coursename;
    }

    public void setCoursename(String coursename) {
        this.coursename = coursename;
    }

    public String getCoachname() {
        return coachname;
    }

    public void setCoachname(String coachname) {
        this.coachname = coachname;
    }

    public String getStorename() {
        return storename;
    }

    public void setStorename(String storename) {
        this.storename = storename;
    }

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
}
