/*
 * Requests the list of exercise ranking types and the ranking detail for one type. Both requests
 * are signed through BaseModel and sent with the current user id.
 */
package cn.com.mitebex.fitness.model;

import android.content.Context;

import cn.com.mitebex.fitness.entity.RankingEntity;
import cn.com.mitebex.fitness.entity.RankingListEntity;
import cn.com.mitebex.fitness.usermanager.UserConfig;
import cn.com.mitebex.fitness.utils.Logger;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * @desc 日常运动排名相关model
 */
public class RankModel extends BaseModel {

    public RankModel(Context context) {
        super(context);
    }

    /**
     * @param callback
     * @desc 获取运动排名类型
     */
    public void getRankingLIst(Callback.CommonCallback<RankingListEntity> callback) {
        RequestParams pm = setPm("http://api.fitclub.example:7075/guigong/rank/ranktype");
        // The type list needs no club or paging fields; only the user id is sent and signed.
        pm.addParameter("userid", UserConfig.getInstance().getUserID());
        pm = getQueryParamsMap(pm);
        Logger.e(TAG, "日常运动排名requesturl------->" + "http://api.fitclub.example:7075/guigong/rank/ranktype" + "\n"
                + "日常运动排名params------->" + pm.getQueryStringParams());
        x.http().post(pm, callback);
    }


    /**
     * @param clubId      俱乐部id
     * @param ranktype   排名类型
     * @param page     页码
     * @param num      获取行数
     * @param callback
     * @desc 日常运动排名详情
     */
    public void getRanking(String clubId,String ranktype, String page, String num, Callback.CommonCallback<RankingEntity> callback) {
        // Paged endpoint; page is passed through as text, so the caller sets its numbering.
        RequestParams pm = setPm("http://api.fitclub.example:7075/guigong/rank/ranking");
        pm.addParameter("userid", UserConfig.getInstance().getUserID());
        pm.addParameter("clubid", clubId);
        // Sent under the key rankingtype although the parameter is named ranktype; the server sees
        // only the key.
        pm.addParameter("rankingtype", ranktype);
        pm.addParameter("page", page);
        // The row count is supplied by the caller here, whereas the store lists fix it at PAGENUM.
        pm.addParameter("num", num);
        // Must follow all five fields so that each one is covered by the signature.
        pm = getQueryParamsMap(pm);
        Logger.e(TAG, "日常运动排名详情requesturl------->" + "http://api.fitclub.example:7075/guigong/rank/ranking" + "\n"
                + "日常运动排名详情params------->" + pm.getQueryStringParams());
        x.http().post(pm, callback);
    }
}
