/*
 * Base of every reply type in this package. Subclasses add their own payload fields, and callers
 * check getStatus before reading them, as MineClubActivity does.
 */
package cn.com.mitebex.fitness.response;

import org.xutils.http.annotation.HttpResponse;

/**
 * 所有接口返回的基类: status为0表示成功, 否则msg是给用户看的提示
 */
@HttpResponse(parser = JsonResponseParser.class)
public class BaseResponse {
    private int status;
    private String msg;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
