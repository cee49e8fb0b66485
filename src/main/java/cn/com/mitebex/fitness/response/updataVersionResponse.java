/*
 * Reports whether an update exists, with version text and a download address; fastjson can fill
 * the public fields directly.
 */
package cn.com.mitebex.fitness.response;

import org.xutils.http.annotation.HttpResponse;

@HttpResponse(parser = JsonResponseParser.class)
public class updataVersionResponse extends BaseResponse {
    public int update;
    public String updateversion;
    public String versioncode;
    /**
     * This default remains when the JSON has no updateurl key.
     */
    public String updateurl = "www.downloads.example/down/app.apk";

    /**
     * Only update and updateurl have accessors; updateversion and versioncode are read directly.
     */
    public int getUpdate() {
        return update;
    }

    public void setUpdate(int update) {
        this.update = update;
    }

    public String getUpdateurl() {
        return updateurl;
    }

    public void setUpdateurl(String updateurl) {
        this.updateurl = updateurl;
    }
}
