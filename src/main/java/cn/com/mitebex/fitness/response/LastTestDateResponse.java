/*
 * Reply carrying one time string, the member's latest test time, read through getTime.
 */
package cn.com.mitebex.fitness.response;

import org.xutils.http.annotation.HttpResponse;

/**
 * 会员最近一次测量的时间
 */
@HttpResponse(parser = JsonResponseParser.class)
public class LastTestDateResponse extends BaseResponse {
    private String time;

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
