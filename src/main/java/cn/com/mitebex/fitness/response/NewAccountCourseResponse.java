/*
 * Reply whose only payload is courselist, a list of CourseMode items, on top of the status and msg
 * from BaseResponse.
 */
package cn.com.mitebex.fitness.response;

import java.util.List;

import org.xutils.http.annotation.HttpResponse;

/**
 * 按教练、门店、日期查询的课程
 */
@HttpResponse(parser = JsonResponseParser.class)
public class NewAccountCourseResponse extends BaseResponse {
    private List<CourseMode> courselist;

    public List<CourseMode> getCourselist() {
        return courselist;
    }

    public void setCourselist(List<CourseMode> courselist) {
        this.courselist = courselist;
    }
}
