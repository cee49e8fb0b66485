/*
 * Shared base for the request models. It builds xUtils RequestParams for a URL, then appends a
 * request number, timestamp, sign type and a signature computed over the query parameters.
 * Subclasses call setPm first, add their fields, and call getQueryParamsMap last.
 */
package cn.com.mitebex.fitness.model;

import android.content.Context;

import cn.com.mitebex.fitness.ApplicationInfo;
import cn.com.mitebex.fitness.net.JsonBean_POST;
import cn.com.mitebex.fitness.utils.ToolBox;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.common.util.KeyValue;
import org.xutils.http.RequestParams;

/**
 * @desc model基类
 */
public class BaseModel {
    protected final static String TAG = "requestJSON";
    protected Context mContext;
    protected JsonBean_POST Pbean = new JsonBean_POST();

    /**
     * 每次显示的条数
     */
    public static final int PAGENUM = 10;

    public BaseModel(Context mContext) {
        this.mContext = mContext;

    }


    /**
     * Every request started here carries the tag_sign header and the device id as the token query
     * parameter.
     */
    protected RequestParams setPm(String url) {
        RequestParams pm = new RequestParams(url);
        pm.addHeader("tag_sign", "1");
        pm.addQueryStringParameter("token", ApplicationInfo.getInstance().getDeviceID());
        return pm;
    }


    protected static RequestParams getQueryParamsMap(RequestParams pm) {
        List<KeyValue> queryStringParams = pm.getQueryStringParams();
        Map<String, String> queryParams = new HashMap<>();

        for (KeyValue value : queryStringParams) {
            // A repeated key keeps only its last value in the map, so only that value is signed.
            queryParams.put(value.key, String.valueOf(value.value));
        }
        // With no query parameters, nothing is added and pm is returned unchanged.
        if (queryParams.size() > 0) {
            // Millisecond time followed by a four-digit random number from 1000 to 9999. For
            // example, time 12345 and random 0.5 give "123455500".
            queryParams.put("req_no", "" + System.currentTimeMillis() + (int) (Math.random() * 9000 + 1000));
            queryParams.put("req_time", "" + System.currentTimeMillis());
            queryParams.put("sign_type", "md5");
            // The signature is computed before sign is put, so it covers every other entry,
            // including req_no, req_time and sign_type, but not itself.
            queryParams.put("sign", ToolBox.getSign(queryParams));

            // Copies the four values from the map so the sent fields match exactly what was
            // signed. req_time reads the clock separately from req_no and may differ from it by a
            // millisecond.
            pm.addQueryStringParameter("req_no", String.valueOf(queryParams.get("req_no")));
            pm.addQueryStringParameter("req_time", String.valueOf(queryParams.get("req_time")));
            pm.addQueryStringParameter("sign_type", String.valueOf(queryParams.get("sign_type")));
            pm.addQueryStringParameter("sign", String.valueOf(queryParams.get("sign")));

        }

        return pm;
    }

}
