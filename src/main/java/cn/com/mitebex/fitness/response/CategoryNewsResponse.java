/*
 * Adds a msglist of CategoryNewsMode items to BaseResponse; msglist stays null until set, and the
 * getter returns the stored list itself.
 */
package cn.com.mitebex.fitness.response;

import java.util.List;

import org.xutils.http.annotation.HttpResponse;

@HttpResponse(parser = JsonResponseParser.class)
public class CategoryNewsResponse extends BaseResponse {
    private List<CategoryNewsMode> msglist;

    public List<CategoryNewsMode> getMsglist() {
        return msglist;
    }

    public void setMsglist(List<CategoryNewsMode> msglist) {
        this.msglist = msglist;
    }

}
