/*
 * Builds and sends the current user's account-related POST requests and hands each reply to the
 * caller's callback. Most methods follow one fixed order: setPm creates params carrying the token
 * and header, endpoint fields are added, getQueryParamsMap appends the request number, time and
 * signature over everything added so far, the params are logged, and x.http().post sends them. The
 * weight, fat, muscle and club-logo calls instead take ready-made params from
 * URLtransformParams_POST and skip the signing step here. The user id is read from UserConfig at
 * the moment each call is made.
 */
package cn.com.mitebex.fitness.model;

import android.content.Context;

import cn.com.mitebex.fitness.entity.ContrastEntity;
import cn.com.mitebex.fitness.entity.MeasureListEntity;
import cn.com.mitebex.fitness.entity.MyClubEntity;
import cn.com.mitebex.fitness.entity.MyMemberShipTypeListEntity;
import cn.com.mitebex.fitness.entity.ShareEntity;
import cn.com.mitebex.fitness.net.URLtransformParams_POST;
import cn.com.mitebex.fitness.response.ClubLogoBean;
import cn.com.mitebex.fitness.response.ContractInBody570Response;
import cn.com.mitebex.fitness.response.ContractInBodyResponse;
import cn.com.mitebex.fitness.response.FatResponse;
import cn.com.mitebex.fitness.response.MuscleResponse;
import cn.com.mitebex.fitness.response.WeightResponse;
import cn.com.mitebex.fitness.usermanager.UserConfig;
import cn.com.mitebex.fitness.utils.Logger;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * @desc 用户相关model
 */
public class AccountModel extends BaseModel {


    /**
     * Passes the context to BaseModel, which only stores it.
     */
    public AccountModel(Context context) {
        super(context);
    }


    /**
     * @param page     分页
     * @param callback
     * @desc 获取体测记录列表
     */
    public void getMeasureList(String page, Callback.CommonCallback<MeasureListEntity> callback) {
        // Params from setPm already hold the token query parameter, so the token is part of what
        // gets signed below.
        RequestParams pm = setPm("http://api.fitclub.example:7075/guigong/account/measureList");
        pm.addParameter("userid", UserConfig.getInstance().getUserID());
        pm.addParameter("page", page);
        // Asks for 15 records per page as a string, unlike the PAGENUM constant of 10 used by the
        // store lists.
        pm.addParameter("num", "15");
        // Signing must come after the last addParameter, because fields added later would not be
        // covered by the sign. The call mutates and returns the same object.
        pm = getQueryParamsMap(pm);
        // Logged after signing, so the output includes req_no, req_time, sign_type and sign.
        Logger.e(TAG, "体测记录requesturl------->" + "http://api.fitclub.example:7075/guigong/account/measureList" + "\n"
                + "体测记录params------->" + pm.getQueryStringParams());
        x.http().post(pm, callback);
    }


    /**
     * @param callback
     * @desc 获取我的俱乐部
     */
    public void getMyClub(Callback.CommonCallback<MyClubEntity> callback) {
        RequestParams pm = setPm("http://api.fitclub.example:7075/guigong/account/myclub");
        // Only the user id is sent, so the club list is always for whoever is logged in when the
        // call is made.
        pm.addParameter("userid", UserConfig.getInstance().getUserID());
        pm = getQueryParamsMap(pm);
        Logger.e(TAG, "我的俱乐部requesturl------->" + "http://api.fitclub.example:7075/guigong/account/myclub" + "\n"
                + "我的俱乐部params------->" + pm.getQueryStringParams());
        x.http().post(pm, callback);
    }

    /**
     * @param clubId   俱乐部id
     * @param page     页码
     * @param callback
     * @desc 获取我的会籍类型
     */
    public void getMyMemberShipType(String clubId, String page, Callback.CommonCallback<MyMemberShipTypeListEntity> callback) {
        RequestParams pm = setPm("http://api.fitclub.example:7075/guigong/account/mymembershiptype");
        pm.addParameter("userid", UserConfig.getInstance().getUserID());
        pm.addParameter("clubid", clubId);
        pm.addParameter("page", page);
        // Passed as an int rather than a string; the signing step turns every value it reads into
        // text with String.valueOf.
        pm.addParameter("num", 10);
        pm = getQueryParamsMap(pm);
        Logger.e(TAG, "我的会籍类型requesturl------->" + "http://api.fitclub.example:7075/guigong/account/mymembershiptype" + "\n"
                + "我的会籍类型params------->" + pm.getQueryStringParams());
        x.http().post(pm, callback);
    }

    /**
     * @param type     类型
     * @param clubId   俱乐部id
     * @param bodyId   会员id/游客id
     * @param dataId   数据id
     * @param testType 身体报告类型
     * @param callback
     * @desc 分享
     */
    public void getShare(String type, String clubId, String bodyId, String dataId, String testType, Callback.CommonCallback<ShareEntity> callback) {
        RequestParams pm = setPm("http://api.fitclub.example:7075/guigong/share/");
        pm.addParameter("userid", UserConfig.getInstance().getUserID());
        pm.addParameter("type", type);
        pm.addParameter("clubid", clubId);
        pm.addParameter("bodyid", bodyId);
        pm.addParameter("dataid", dataId);
        pm.addParameter("testtype", testType);
        pm = getQueryParamsMap(pm);
        Logger.e(TAG, "分享requesturl------->" + "http://api.fitclub.example:7075/guigong/share/" + "\n"
                + "分享params------->" + pm.getQueryStringParams());
        x.http().post(pm, callback);
    }

    /**
     * @param callback
     * @desc 在线测试对比
     */
    public void getContrast(String ids, Callback.CommonCallback<ContrastEntity> callback, String clubId) {
        RequestParams pm = setPm("http://api.fitclub.example:7075/guigong/account/contrast");
        pm.addParameter("userid", UserConfig.getInstance().getUserID());
        // ids is sent as one string, unchanged, so the caller must format it.
        pm.addParameter("ids", ids);
        pm = getQueryParamsMap(pm);
        Logger.e(TAG, "体测对比QHrequesturl------->" + "http://api.fitclub.example:7075/guigong/account/contrast" + "\n"
                + "体测对比QHparams------->" + pm.getQueryStringParams());
        x.http().post(pm, callback);
    }


    /**
     * @param callback
     * @desc InBody体测对比
     */
    public void getContrastInBody(String ids, Callback.CommonCallback<ContractInBodyResponse> callback, String clubId) {
        // InBody comparison goes to a different path from getContrast but is signed and posted the
        // same way.
        RequestParams pm = setPm("http://api.fitclub.example:7075/guigong/syntestdata/contrast");
        pm.addParameter("userid", UserConfig.getInstance().getUserID());
        pm.addParameter("ids", ids);
        pm = getQueryParamsMap(pm);
        Logger.e(TAG, "体测对比requesturl------->" + "http://api.fitclub.example:7075/guigong/account/contrast" + "\n"
                + "体测对比params------->" + pm.getQueryStringParams());

        x.http().post(pm, callback);
    }


    public void getContrastInBody570(String ids, Callback.CommonCallback<ContractInBody570Response> callback, String clubId) {
        // Targets a separate host from the other comparison calls, but still goes through setPm
        // and getQueryParamsMap. It therefore carries the same token, header and signature fields.
        RequestParams pm = setPm("http://iot.fitclub.example/syntestdata/contrast570");
        pm.addParameter("userid", UserConfig.getInstance().getUserID());
        pm.addParameter("ids", ids);
        pm = getQueryParamsMap(pm);
        Logger.e(TAG, "体测对比570requesturl------->" + "http://iot.fitclub.example/syntestdata/contrast570" + "\n"
                + "体测对比570params------->" + pm.getQueryStringParams());

        x.http().post(pm, callback);
    }

    public void getWeight(Context mContext, Callback.CommonCallback<WeightResponse> callback) {
        // Params come entirely from URLtransformParams_POST.getBodyBaseData. No user id is added
        // and getQueryParamsMap is not applied here, so any signing depends on that helper.
        RequestParams requestParams = URLtransformParams_POST.getBodyBaseData("http://iot.fitclub.example/bodyTest/strengthList");
        Logger.e(TAG, "体重------->" + "http://iot.fitclub.example/bodyTest/strengthList" + "\n"
                + "体重params------->" + requestParams.getQueryStringParams());
        x.http().post(requestParams, callback);
    }

    public void getFat(Context mContext, Callback.CommonCallback<FatResponse> callback) {
        // Same pattern as getWeight, differing only in the endpoint and the response type the
        // callback receives.
        RequestParams requestParams = URLtransformParams_POST.getBodyBaseData("http://iot.fitclub.example/bodyTest/fatRateList");
        Logger.e(TAG, "脂肪------->" + "http://iot.fitclub.example/bodyTest/fatRateList" + "\n"
                + "脂肪-params------->" + requestParams.getQueryStringParams());
        x.http().post(requestParams, callback);
    }

    public void getMuscle(Context mContext, Callback.CommonCallback<MuscleResponse> callback) {
        // Same pattern as getFat, for the muscle list.
        RequestParams requestParams = URLtransformParams_POST.getBodyBaseData("http://iot.fitclub.example/bodyTest/muscleList");
        Logger.e(TAG, "肌肉------->" + "http://iot.fitclub.example/bodyTest/muscleList" + "\n"
                + "肌肉-params------->" + requestParams.getQueryStringParams());
        x.http().post(requestParams, callback);
    }

    public void getClubLogo(Callback.CommonCallback<ClubLogoBean> callback){
        // Built by URLtransformParams_POST.getClubLogo rather than setPm, so this class adds
        // neither the tag_sign header nor the token.
        RequestParams params=URLtransformParams_POST.getClubLogo("http://api.fitclub.example:7075/guigong/account/getClubLogo");
        Logger.e(TAG, "juleubu logo\t------->" + "http://api.fitclub.example:7075/guigong/account/getClubLogo" + "\n"
                + "俱乐部logo\tparams------->" + params.getQueryStringParams());
        x.http().post(params, callback);
    }

}
