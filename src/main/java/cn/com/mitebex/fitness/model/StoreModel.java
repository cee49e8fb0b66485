/*
 * Fetches the current user's paged walk, sleep and heart-rate lists, in-club training records and
 * the wristband home list. Each method builds params with setPm, adds the user id and its own
 * fields, signs them with getQueryParamsMap and posts them with the caller's callback. Paged lists
 * always request PAGENUM, which is 10 rows, with the page number supplied by the caller as text.
 */
package cn.com.mitebex.fitness.model;

import android.content.Context;

import cn.com.mitebex.fitness.entity.BraceTopListEntity;
import cn.com.mitebex.fitness.entity.HeartListEntity;
import cn.com.mitebex.fitness.entity.SleepListEntity;
import cn.com.mitebex.fitness.entity.TrainRecordListEntity;
import cn.com.mitebex.fitness.entity.WalkListEntity;
import cn.com.mitebex.fitness.usermanager.UserConfig;
import cn.com.mitebex.fitness.utils.Logger;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * @desc 仓库相关model
 */
public class StoreModel extends BaseModel {

    /**
     * Only stores the context through BaseModel; no request is sent on construction.
     */
    public StoreModel(Context context) {
        super(context);
    }

    /**
     * @param page
     * @param callback
     * @desc 日常行走列表
     */
    public void getWalkList(String page, Callback.CommonCallback<WalkListEntity> callback) {
        RequestParams pm = setPm("http://api.fitclub.example:7075/guigong/store/walklist");
        pm.addParameter("userid",UserConfig.getInstance().getUserID());
        pm.addParameter("page",page);
        // PAGENUM is the shared page size of 10. It is added as an int and turned into text when
        // signed.
        pm.addParameter("num",PAGENUM);
        // Reassigns pm to the same mutated object. Signing has to come after page and num so both
        // are covered.
        pm = getQueryParamsMap(pm);
        Logger.e(TAG, "日常行走列表requesturl------->" + "http://api.fitclub.example:7075/guigong/store/walklist" + "\n"
                + "日常行走列表params------->" + pm.getQueryStringParams());
        x.http().post(pm, callback);
    }

    /**
     * @param page     页码
     * @param callback
     * @desc 睡眠数据列表
     */
    public void getSleepList(String page, Callback.CommonCallback<SleepListEntity> callback) {
        RequestParams pm = setPm("http://api.fitclub.example:7075/guigong/store/sleeplist");
        pm.addParameter("userid", UserConfig.getInstance().getUserID());
        // Same paging contract as the walk list: the page comes from the caller, with PAGENUM
        // rows.
        pm.addParameter("page", page);
        pm.addParameter("num", PAGENUM);
        pm = getQueryParamsMap(pm);
        Logger.e(TAG, "睡眠数据列表requesturl------->" + "http://api.fitclub.example:7075/guigong/store/sleeplist" + "\n"
                + "睡眠数据列表params------->" + pm.getQueryStringParams());
        x.http().post(pm, callback);
    }


    /**
     * @param page     页码
     * @param callback
     * @desc 心率数据列表
     */
    public void getHeartList(String page, Callback.CommonCallback<HeartListEntity> callback) {
        RequestParams pm = setPm("http://api.fitclub.example:7075/guigong/store/heartlist");
        // Uses the same user id, page and num fields as the walk and sleep lists, differing only
        // in the endpoint and response type.
        pm.addParameter("userid", UserConfig.getInstance().getUserID());
        pm.addParameter("page", page);
        pm.addParameter("num", PAGENUM);
        pm = getQueryParamsMap(pm);
        Logger.e(TAG, "心率数据列表requesturl------->" + "http://api.fitclub.example:7075/guigong/store/heartlist" + "\n"
                + "心率数据列表params------->" + pm.getQueryStringParams());
        x.http().post(pm, callback);
    }

    /**
     * @param page     页码
     * @param callback
     * @desc 店内训练记录
     */
    public void getTrainRecord(String clubId, String page, Callback.CommonCallback<TrainRecordListEntity> callback) {
        RequestParams pm = setPm("http://api.fitclub.example:7075/guigong/store/trainrecord");
        pm.addParameter("userid", UserConfig.getInstance().getUserID());
        // Unlike the other lists, training records are filtered by the club id passed in, which is
        // sent as given.
        pm.addParameter("clubid", clubId);
        pm.addParameter("page", page);
        pm.addParameter("num", PAGENUM);
        pm = getQueryParamsMap(pm);
        Logger.e(TAG, "店内训练记录requesturl------->" + "http://api.fitclub.example:7075/guigong/store/trainrecord" + "\n"
                + "店内训练记录params------->" + pm.getQueryStringParams());
        x.http().post(pm, callback);
    }


    /**
     * @param callback
     * @desc 手环首页列表
     */
    public void getTopData(Callback.CommonCallback<BraceTopListEntity> callback) {
        RequestParams pm = setPm("http://api.fitclub.example:7075/guigong/store/indexlist");
        // No page or num is sent, so this request carries only the user id plus the token and
        // signature fields.
        pm.addParameter("userid", UserConfig.getInstance().getUserID());
        pm = getQueryParamsMap(pm);
        Logger.e(TAG, "手环首页列表requesturl------->" + "http://api.fitclub.example:7075/guigong/store/indexlist" + "\n"
                + "日常行走列表params------->" + pm.getQueryStringParams());
        x.http().post(pm, callback);
    }

}
