/*
 * Holds a list of proficiency entries parsed from the server response.
 */
package cn.com.mitebex.fitness.response;

import java.util.List;

import org.xutils.http.annotation.HttpResponse;

/**
 * 健身熟练度
 */
@HttpResponse(parser = JsonResponseParser.class)
public class AccountLevelResponse extends BaseResponse {
    /**
     * Entries stay in the order received; nothing here sorts them.
     */
    private List<gradeMode> gradelist;

    public List<gradeMode> getGradelist() {
        return gradelist;
    }

    public void setGradelist(List<gradeMode> gradelist) {
        this.gradelist = gradelist;
    }
}
