/*
 * Carries a vcodeid and vcode pair from an HTTP response, built by JsonResponseParser; the names
 * match the fields of AccountBindingRequest, so the pair can be copied across by setter.
 */
package cn.com.mitebex.fitness.response;

import org.xutils.http.annotation.HttpResponse;

/**
 * 功能:验证码
 */
@HttpResponse(parser = JsonResponseParser.class)
public class AccountVcodeResponse extends BaseResponse {
    private String vcodeid;
    private String vcode;

    public String getVcode() {
        return vcode;
    }

    public void setVcode(String vcode) {
        this.vcode = vcode;
    }

    public String getVcodeid() {
        return vcodeid;
    }

    public void setVcodeid(String vcodeid) {
        this.vcodeid = vcodeid;
    }
}
