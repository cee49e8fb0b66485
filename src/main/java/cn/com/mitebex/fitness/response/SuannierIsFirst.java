/*
 * Holds code, msg and a used flag decoded by fastjson; toString prints all three.
 */
package cn.com.mitebex.fitness.response;

import org.xutils.http.annotation.HttpResponse;

@HttpResponse(parser = JsonResponseParser.class)
public class SuannierIsFirst extends BaseResponse {
    public String code;
    public String msg;
    /**
     * Left at 0 when the JSON has no used key.
     */
    public int used;

    @Override
    public String toString() {
        return "SuannierIsFirst{" +
                "code='" + code + '\'' +
                ", msg='" + msg + '\'' +
                ", used=" + used +
                '}';
    }
}
