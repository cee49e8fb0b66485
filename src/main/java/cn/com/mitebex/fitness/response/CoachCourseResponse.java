/*
 * Holds a coach's course data from one HTTP response on top of BaseResponse: an isable flag, a
 * course list, a total count and lists of clubs and course types, each with a plain getter and
 * setter.
 */
package cn.com.mitebex.fitness.response;

import java.util.List;

import org.xutils.http.annotation.HttpResponse;

@HttpResponse(parser = JsonResponseParser.class)
public class CoachCourseResponse extends BaseResponse {
    /**
     * An int flag that reads 0 when never set, so a check against 1 only passes when a value was
     * explicitly given.
     */
    private int isable;//是否可以添加（1.可以）
    private List<CourseMode> courselist;//对应日期数据，无数据显示无课程
    /**
     * total is stored apart from courselist, so it need not equal courselist.size(); all three
     * lists stay null until set.
     */
    private int total;//当月课程数目，无数据显示0
    private List<Club> clublist;//选中俱乐部
    private List<CourseType> coursetypelist;//课程类型

    public int getIsable() {
        return isable;
    }

    public void setIsable(int isable) {
        this.isable = isable;
    }

    public List<CourseMode> getCourselist() {
        return courselist;
    }

    public void setCourselist(List<CourseMode> courselist) {
        this.courselist = courselist;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public List<Club> getClublist() {
        return clublist;
    }

    public void setClublist(List<Club> clublist) {
        this.clublist = clublist;
    }

    public List<CourseType> getCoursetypelist() {
        return coursetypelist;
    }

    public void setCoursetypelist(List<CourseType> coursetypelist) {
        this.coursetypelist = coursetypelist;
    }
}
