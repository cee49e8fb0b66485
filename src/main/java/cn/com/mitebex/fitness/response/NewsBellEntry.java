/*
 * Reply carrying a single count, total, read through getTotal. An int field starts at zero when
 * not set.
 */
package cn.com.mitebex.fitness.response;

import org.xutils.http.annotation.HttpResponse;

/**
 * 未读消息数量(铃铛)
 */
@HttpResponse(parser = JsonResponseParser.class)
public class NewsBellEntry extends BaseResponse {
    private int total;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
