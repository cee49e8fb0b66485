/*
 * Reply holding one flag, data. It is read through getData, and the field is also public and
 * starts false.
 */
package cn.com.mitebex.fitness.response;

import org.xutils.http.annotation.HttpResponse;

/**
 * 是否开通了线上购课
 */
@HttpResponse(parser = JsonResponseParser.class)
public class BuyDataBean extends BaseResponse {
    public boolean data;

    public boolean getData() {
        return data;
    }

    public void setData(boolean data) {
        this.data = data;
    }
}
