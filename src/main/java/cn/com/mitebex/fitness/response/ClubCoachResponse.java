/*
 * Adds a courselist of CourseMode items and a classtotal count to BaseResponse, with plain
 * accessors for both.
 */
package cn.com.mitebex.fitness.response;

import java.util.List;

import org.xutils.http.annotation.HttpResponse;

@HttpResponse(parser = JsonResponseParser.class)
public class ClubCoachResponse extends BaseResponse {
    /**
     * classtotal is set separately from courselist, so the two can disagree; if never set it reads
     * 0.
     */
    private int classtotal;

    private List<CourseMode> courselist;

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
