/*
 * Reply whose only payload is courselist, a list of CoachPlanCourseMode items, on top of the
 * status and msg from BaseResponse.
 */
package cn.com.mitebex.fitness.response;

import java.util.List;

import org.xutils.http.annotation.HttpResponse;

/**
 * 私教时间规划
 */
@HttpResponse(parser = JsonResponseParser.class)
public class CoachPlanResponse extends BaseResponse {
    private List<CoachPlanCourseMode> courselist;

    public List<CoachPlanCourseMode> getCourselist() {
        return courselist;
    }

    public void setCourselist(List<CoachPlanCourseMode> courselist) {
        this.courselist = courselist;
    }
}
