/*
 * Holds a coach's published courses: club, course type and course lists plus classtotal, built by
 * JsonResponseParser through the xUtils HttpResponse annotation. It mirrors AccountCourseResponse
 * list for list, but its count property is classtotal, not total.
 */
package cn.com.mitebex.fitness.response;

import java.util.List;

import org.xutils.http.annotation.HttpResponse;

/**
 * 功能:已发布的课程
 */
@HttpResponse(parser = JsonResponseParser.class)
public class AccountPublishedCourseResponse extends BaseResponse {
    /**
     * The three lists are null until set, so code reading them must handle null.
     */
    private List<Club> clublist;
    private List<CourseType> coursetypelist;
    private List<CourseMode> courselist;
    /**
     * 教练已发布课程总计
     */
    private int classtotal;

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

    public List<CourseMode> getCourselist() {
        return courselist;
    }

    public void setCourselist(List<CourseMode> courselist) {
        this.courselist = courselist;
    }

    public int getClasstotal() {
        return classtotal;
    }

    public void setClasstotal(int classtotal) {
        this.classtotal = classtotal;
    }
}
