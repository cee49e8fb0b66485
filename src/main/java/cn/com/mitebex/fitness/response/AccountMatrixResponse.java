/*
 * Wraps a single tdcodeid String from an HTTP response, which xUtils builds with
 * JsonResponseParser as named in the HttpResponse annotation.
 */
package cn.com.mitebex.fitness.response;

import org.xutils.http.annotation.HttpResponse;

@HttpResponse(parser = JsonResponseParser.class)
public class AccountMatrixResponse extends BaseResponse{
    /**
     * 矩阵设备
     */
    private String tdcodeid;

    public String getTdcodeid() {
        return tdcodeid;
    }

    public void setTdcodeid(String tdcodeid) {
        this.tdcodeid = tdcodeid;
    }
}
