/*
 * Holds consumption records along with a total count, parsed from the server response.
 */
package cn.com.mitebex.fitness.response;

import java.util.List;

import org.xutils.http.annotation.HttpResponse;

/**
 * 消费记录
 */
@HttpResponse(parser = JsonResponseParser.class)
public class AccountExpendResponse extends BaseResponse {
    private List<ConsumeMode> consumelist;
    /**
     * A count separate from consumelist.size(); it is not worked out from the list.
     */
    private int total;

    public List<ConsumeMode> getConsumelist() {
        return consumelist;
    }

    public void setConsumelist(List<ConsumeMode> consumelist) {
        this.consumelist = consumelist;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
