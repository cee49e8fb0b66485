/*
 * Uploads exercise data for the current user to one upload endpoint, signed through BaseModel.
 * uploadSteps posts straight from the calling thread. uploadHisData signs on the calling thread,
 * then hands the post to a one-thread executor owned by each model instance.
 */
package cn.com.mitebex.fitness.model;

import android.content.Context;

import cn.com.mitebex.fitness.entity.BaseEntity;
import cn.com.mitebex.fitness.usermanager.UserConfig;
import cn.com.mitebex.fitness.utils.Logger;
import cn.com.mitebex.fitness.utils.StringUtil;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * @desc 日常记录
 */
public class ExerciseRecordModel extends BaseModel {

    /**
     * One worker thread, so history uploads from the same instance start their posts one at a time
     * in submission order. Each new ExerciseRecordModel creates its own pool.
     */
    ExecutorService fixedThreadPool = Executors.newFixedThreadPool(1);

    public ExerciseRecordModel(Context context) {
        super(context);
    }

    /**
     * 上传步数
     *
     * @param source
     * @param content  步数数据内容
     * @param callback
     */
    public void uploadSteps(String source, String content, Callback.CommonCallback<BaseEntity> callback) {
        RequestParams pm = setPm("http://api.fitclub.example:7075/guigong/exerciseRecord/upload");
        pm.addParameter("userid", UserConfig.getInstance().getUserID());
        pm.addParameter("source", source);
        // Content is always added here, unlike in uploadHisData, where empty values are dropped.
        pm.addParameter("content", content);
        pm = getQueryParamsMap(pm);
        Logger.e(TAG, "日常行走数据requesturl------->" + "http://api.fitclub.example:7075/guigong/exerciseRecord/upload" + "\n"
                + "日常行走数据params------->" + pm.getQueryStringParams());
        x.http().post(pm, callback);
    }

    /**
     * 上传历史数据
     *
     * @param source
     * @param content
     * @param sleepList
     * @param heartList
     * @param callBack
     */
    public void uploadHisData(final String source, final String content, final String sleepList, final String heartList, final Callback.CommonCallback<BaseEntity> callBack) {
        RequestParams pm = setPm("http://api.fitclub.example:7075/guigong/exerciseRecord/upload");
        pm.addParameter("userid", UserConfig.getInstance().getUserID());
        pm.addParameter("source", source);
        // Empty content, sleep or heart lists are left out entirely, so they are neither sent nor
        // included in the signature.
        if (!StringUtil.isEmpty(content))
            pm.addParameter("content", content);
        if (!StringUtil.isEmpty(sleepList))
            pm.addParameter("sleeplist", sleepList);
        if (!StringUtil.isEmpty(heartList))
            pm.addParameter("heartlist", heartList);
        // Signed before the handoff, so req_time reflects when uploadHisData was called, not when
        // the worker runs. The final local lets the Runnable capture it.
        final RequestParams finalParams = getQueryParamsMap(pm);

        Logger.e(TAG, "历史数据数据requesturl------->" + "http://api.fitclub.example:7075/guigong/exerciseRecord/upload" + "\n"
                + "日常行走数据params------->" + finalParams.getQueryStringParams());
        fixedThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                x.http().post(finalParams, callBack);
            }

        });

    }


}
