/*
 * Bridge whose annotated methods page JavaScript can call once the object is added to a WebView:
 * each takes a JSON string, parses it with Gson into H5ShareEntity, keeps it in entity, and
 * forwards it to the registered JsCallBack. Without setCallBack, calls are parsed but dropped.
 */
package cn.com.mitebex.fitness.utils;

import android.content.Context;
import android.webkit.JavascriptInterface;

import cn.com.mitebex.fitness.entity.H5ShareEntity;

import com.google.gson.Gson;

/**************************************
 * <p>
 * JavaScript接口类，提供给js调用本地方法
 * <p>
 **************************************/
public class WebHost {
    public Context context;

    JsCallBack callBack;

    H5ShareEntity entity;

    public JsCallBack getCallBack() {
        return callBack;
    }

    public void setCallBack(JsCallBack callBack) {
        this.callBack = callBack;
    }

    public WebHost(Context context) {
        this.context = context;
    }

    @JavascriptInterface
    public void callPhone(String jsonStr) {

        // WebView invokes these methods on a background thread, so callbacks that touch views must
        // switch to the UI thread.
        entity = new Gson().fromJson(jsonStr, H5ShareEntity.class);

        if(callBack != null){
            callBack.callPhone(entity.getPhone());
        }
    }

    @JavascriptInterface
    public void startFunction(String jsonStr) {
        entity = new Gson().fromJson(jsonStr, H5ShareEntity.class);

        if(callBack != null){
            callBack.updateUI(entity);
        }
    }

    public interface JsCallBack{
        void callPhone(String num);//调用电话
        void updateUI(H5ShareEntity entity);//分享
    }

}
