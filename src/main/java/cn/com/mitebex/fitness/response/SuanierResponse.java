/*
 * Exposes the server's code and msg as public fields filled by fastjson; toString prints both for
 * logging.
 */
package cn.com.mitebex.fitness.response;

import org.xutils.http.annotation.HttpResponse;

@HttpResponse(parser = JsonResponseParser.class)
public class SuanierResponse extends BaseResponse {
    public String code;
    public String msg;

    @Override
    public String toString() {
        return "SuanierResponse{" +
                "code='" + code + '\'' +
                ", msg='" + msg + '\'' +
                '}';
    }
}
