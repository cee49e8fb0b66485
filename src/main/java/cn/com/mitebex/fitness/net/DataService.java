/*
 * Wraps each backend call the app makes in one method. Each method picks an endpoint and has a
 * URLtransformParams_GET or URLtransformParams_POST builder turn the arguments into an xUtils
 * RequestParams. It then logs the URL and usually the parameters, and hands the params and the
 * caller's CommonCallback either to one of the two helper beans or straight to x.http().post.
 * Every method returns void, so results and errors reach the caller only through the callback it
 * supplied. Apart from the helper beans and TempFparams, no state is kept, and no method requires
 * another to have been called first.
 */
package cn.com.mitebex.fitness.net;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import cn.com.mitebex.fitness.entity.BodyDetailQHEntity;
import cn.com.mitebex.fitness.entity.Forceadetils;
import cn.com.mitebex.fitness.entity.ForeceRecordEntry;
import cn.com.mitebex.fitness.entity.RunningDetail;
import cn.com.mitebex.fitness.entity.RunningListEntry;
import cn.com.mitebex.fitness.entity.ZhiNengEntry;
import cn.com.mitebex.fitness.entity.ZhiNengList;
import cn.com.mitebex.fitness.entity.ZhiNengSetread;
import cn.com.mitebex.fitness.request.AccountBindingRequest;
import cn.com.mitebex.fitness.request.AccountCourseRequest;
import cn.com.mitebex.fitness.request.AccountExpendingRequest;
import cn.com.mitebex.fitness.request.AccountLoginRequest;
import cn.com.mitebex.fitness.request.AccountRankingRequest;
import cn.com.mitebex.fitness.request.AccountServiceinfoRequest;
import cn.com.mitebex.fitness.request.AccountUpdateinfoRequest;
import cn.com.mitebex.fitness.request.AppraiseCourseRequest;
import cn.com.mitebex.fitness.request.CoachPlanRequest;
import cn.com.mitebex.fitness.request.PrivateCourseRequest;
import cn.com.mitebex.fitness.request.RetrievePasswordRequest;
import cn.com.mitebex.fitness.response.AccountClubResponse;
import cn.com.mitebex.fitness.response.AccountCourseResponse;
import cn.com.mitebex.fitness.response.AccountCourseTypeResponse;
import cn.com.mitebex.fitness.response.AccountExpendResponse;
import cn.com.mitebex.fitness.response.AccountLevelResponse;
import cn.com.mitebex.fitness.response.AccountMatrixResponse;
import cn.com.mitebex.fitness.response.AccountMembershiptypeResponse;
import cn.com.mitebex.fitness.response.AccountPublishedCourseResponse;
import cn.com.mitebex.fitness.response.AccountRankingResponse;
import cn.com.mitebex.fitness.response.AccountRecordResponse;
import cn.com.mitebex.fitness.response.AccountServiceResponse;
import cn.com.mitebex.fitness.response.AccountServiceinfoResponse;
import cn.com.mitebex.fitness.response.AccountStoreResponse;
import cn.com.mitebex.fitness.response.AccountVcodeResponse;
import cn.com.mitebex.fitness.response.BaseResponse;
import cn.com.mitebex.fitness.response.BindingAccount;
import cn.com.mitebex.fitness.response.BuyDataBean;
import cn.com.mitebex.fitness.response.CategoryNewsResponse;
import cn.com.mitebex.fitness.response.ChangeStatusEntry;
import cn.com.mitebex.fitness.response.ClubCoachResponse;
import cn.com.mitebex.fitness.response.CoachCourseResponse;
import cn.com.mitebex.fitness.response.CoachInfoResponse;
import cn.com.mitebex.fitness.response.CoachPlanResponse;
import cn.com.mitebex.fitness.response.CourseInfoResponse;
import cn.com.mitebex.fitness.response.CourseRecordListResponse;
import cn.com.mitebex.fitness.response.ForceResponse;
import cn.com.mitebex.fitness.response.InbodyDetailResponse;
import cn.com.mitebex.fitness.response.LastTestDateResponse;
import cn.com.mitebex.fitness.response.MessageCenterResponse;
import cn.com.mitebex.fitness.response.NewAccountCourseResponse;
import cn.com.mitebex.fitness.response.NewsBellEntry;
import cn.com.mitebex.fitness.response.NewsListEntry;
import cn.com.mitebex.fitness.response.RecordCourseDetailResponse;
import cn.com.mitebex.fitness.response.SuanierResponse;
import cn.com.mitebex.fitness.response.SuannierIsFirst;
import cn.com.mitebex.fitness.response.UserDataInfo;
import cn.com.mitebex.fitness.response.updataVersionResponse;
import cn.com.mitebex.fitness.utils.Logger;

import org.xutils.common.Callback.CommonCallback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class DataService {
    /**
     * Shared log tag for every request line this class writes, so all request traces can be
     * filtered under one name.
     */
    private final static String TAG = "requestJSON";

    /**
     * Created once per DataService and reused by every method that routes through it, such as the
     * registration and user-info updates.
     */
    private JsonBean_POST Pbean = new JsonBean_POST();
    /**
     * Created once per DataService and reused by most _GG methods; it receives fully built params
     * and the caller's callback, and any parsing happens beyond this class.
     */
    private JsonBean_GET Gbean = new JsonBean_GET();


    /**
     * The mobile number is placed into the params by the GET builder, and the log prints the
     * resulting query string. The verification-code result is delivered to callBack as an
     * AccountVcodeResponse.
     */
    public void getVcodeAccount_GG(Context context, Handler handler, final int vid, final CommonCallback<AccountVcodeResponse> callBack, String mobile) {
        String URL = "http://api.fitness-cloud.example:7075/guigong/account/vcode";
        RequestParams params = URLtransformParams_GET.getAccountVcode(URL, mobile);
        Logger.e(TAG, "获取验证码requesturl------->" + URL + "\n获取验证码params------->" + params.getQueryStringParams());

        Gbean.getAccountVcodehttp(params, callBack);
    }

    /**
     * Builds params from the whole AccountBindingRequest with the GET builder and passes them to
     * Gbean. The callback is typed BindingAccount, so the reply is expected to carry binding data
     * rather than a plain BaseResponse.
     */
    public void BindingAccount_GG(Context context, Handler handler, final int vid, final CommonCallback<BindingAccount> callBack, AccountBindingRequest entity) {

        String URL = "http://api.fitness-cloud.example:7075/guigong/account/register";
        RequestParams params = URLtransformParams_GET.AccountBinding(URL, entity);

        Logger.e(TAG, "验证账户requesturl------->" + URL + "\n验证账户params------->" + params.getQueryStringParams());
        Gbean.AccountBinding(params, callBack);
    }

    /**
     * Mixes the POST builder with the Pbean helper, unlike most _GG calls. Only the URL is logged,
     * not the request body built from the AccountUpdateinfoRequest.
     */
    public void RegisterAccount_GG(Context context, Handler handler, final int vid, final CommonCallback<AccountMembershiptypeResponse> callBack, AccountUpdateinfoRequest entity) {

        String URL = "http://api.fitness-cloud.example:7075/guigong/account/binding";
        RequestParams params = URLtransformParams_POST.getAccountRegister(URL, entity);
        Logger.e(TAG, "验证用户信息requesturl------->" + URL);

        Pbean.getAccountRegister(params, callBack);
    }

    /**
     * The RetrievePasswordRequest is turned into GET params. Only the URL is logged, so the
     * entity's fields never appear in the log output.
     */
    public void AacountRecovery_GG(Context context, Handler handler, final int vid, final CommonCallback<BaseResponse> callBack, RetrievePasswordRequest entity) {

        String URL = "http://api.fitness-cloud.example:7075/guigong/account/recovery";
        RequestParams params = URLtransformParams_GET.RetrievePassword(URL, entity);
        Logger.e(TAG, "找回密码requesturl------->" + URL);

        Gbean.RetrievePassword(params, callBack);
    }

    /**
     * Shares AccountUpdateinfoRequest with RegisterAccount_GG but uses the GET builder and expects
     * a UserDataInfo back. Only the URL is logged.
     */
    public void UpdateinfoAccount_GG(Context context, Handler handler, final int vid, final CommonCallback<UserDataInfo> callBack, AccountUpdateinfoRequest entity) {

        String URL = "http://api.fitness-cloud.example:7075/guigong/account/updateinfo";
        RequestParams params = URLtransformParams_GET.AccountUpdateinfo(URL, entity);
        Logger.e(TAG, "激活账号requesturl------->" + URL);

        Gbean.AccountUpdateinfo(params, callBack);
    }

    /**
     * Params come from the POST builder but are dispatched through Gbean. Whatever Gbean does with
     * them decides how the login is sent, and only the URL is logged.
     */
    public void LoginAccount_GG(Context context, Handler handler, final int vid, final CommonCallback<UserDataInfo> callBack, AccountLoginRequest entity) {

        String URL = "http://api.fitness-cloud.example:7075/guigong/account/login";
        RequestParams params = URLtransformParams_POST.AccountLogin(URL, entity);
        Logger.e(TAG, "登陆requesturl------->" + URL);

        Gbean.AccountLogin(params, callBack);
    }

    /**
     * Takes no caller values: every parameter comes from whatever
     * URLtransformParams_GET.AccountClub adds on its own.
     */
    public void ClubAccount_GG(Context context, Handler handler, final int vid, final CommonCallback<AccountClubResponse> callBack) {

        String URL = "http://api.fitness-cloud.example:7075/guigong/account/club";
        RequestParams params = URLtransformParams_GET.AccountClub(URL);

        Logger.e(TAG, "首页requesturl------->" + URL + "\n首页params------->" + params.getQueryStringParams());
        Gbean.AccountClub(params, callBack);
    }

    /**
     * clubid is passed through as a string to the GET builder; the reply arrives as an
     * AccountMatrixResponse.
     */
    public void MatrixAccount_GG(Context context, Handler handler, final int vid, final CommonCallback<AccountMatrixResponse> callBack, String clubid) {

        String URL = "http://api.fitness-cloud.example:7075/guigong/account/matrix";
        RequestParams params = URLtransformParams_GET.AccountMatrix(URL, clubid);
        Logger.e(TAG, "进店requesturl------->" + URL + "\n进店params------->" + params.getQueryStringParams());

        Gbean.AccountMatrix(params, callBack);
    }

    /**
     * Sends a leave period for uid. studate, enddate and days are passed separately, so nothing
     * here checks that days matches the span between the two dates.
     */
    public void LeavedAccount_GG(Context context, Handler handler, final int vid, final CommonCallback<BaseResponse> callBack, String uid, String studate, String enddate, int days) {

        String URL = "http://api.fitness-cloud.example:7075/guigong/account/leaved";
        RequestParams params = URLtransformParams_GET.LeavedAccount(URL, uid, studate, enddate, days);
        Logger.e(TAG, "请假requesturl------->" + URL + "\n请假params------->" + params.getQueryStringParams());

        Gbean.LeavedAccount(params, callBack);
    }

    /**
     * The AccountCourseRequest is flattened by the GET builder and handed to Gbean; the log line
     * prints both URL and query string.
     */
    public void CourseAccount_GG(Context context, Handler handler, final int vid, final CommonCallback<AccountCourseResponse> callBack, AccountCourseRequest entity) {

        String URL = "http://api.fitness-cloud.example:7075/guigong/account/course";
        RequestParams params = URLtransformParams_GET.AccountCourse(URL, entity);
        Logger.e(TAG, "约课 or 教练课程requesturl------->" + URL + "\n约课 or 教练课程params------->" + params.getQueryStringParams());

        Gbean.AccountCourse(params, callBack);
    }

    /**
     * Posts directly with xUtils instead of going through a helper. CourseListAccount_GP hits the
     * same endpoint but uses a different builder and expects AccountCourseResponse, so the two
     * differ only in request shape and response type.
     */
    public void CourseAccount_GP(Context context, final CommonCallback<NewAccountCourseResponse> callBack, AccountCourseRequest entity) {

        String URL = "http://api.fitness-cloud.example:7075/guigong/coach/coachCourseList";
        RequestParams params = URLtransformParams_POST.AccountCourse(URL, entity);
        Logger.e(TAG, "约课 or 教练课程requesturl------->" + URL + "\n约课 or 教练课程params------->" + params.getQueryStringParams());

        x.http().post(params, callBack);
    }

    /**
     * Same endpoint as CourseAccount_GP, with params from AccountCourseList. The callback type
     * decides how xUtils hands the reply back.
     */
    public void CourseListAccount_GP(Context context, final CommonCallback<AccountCourseResponse> callBack, AccountCourseRequest entity) {

        String URL = "http://api.fitness-cloud.example:7075/guigong/coach/coachCourseList";
        RequestParams params = URLtransformParams_POST.AccountCourseList(URL, entity);
        Logger.e(TAG, "约课 or 教练课程requesturl------->" + URL + "\n约课 or 教练课程params------->" + params.getQueryStringParams());

        x.http().post(params, callBack);
    }

    /**
     * userId goes into the params for the purchasable course-type list. CourseTypeTeamList is the
     * group-course counterpart with its own endpoint and builder.
     */
    public void CourseTypeList(Context context, final CommonCallback<AccountCourseTypeResponse> callBack,String userId) {

        String URL = "http://api.fitness-cloud.example:7075/guigong/coach/getBuyCourseTypeList";
        RequestParams params = URLtransformParams_POST.AccountCourseTypeList(URL,userId);
        Logger.e(TAG, " 预约-选择购买的类型requesturl------->" + URL + "\n 预约-选择购买的类型params------->" + params.getQueryStringParams());

        x.http().post(params, callBack);
    }

    /**
     * Mirrors CourseTypeList but targets the group-course type list. Both return
     * AccountCourseTypeResponse, so one callback implementation can serve either.
     */
    public void CourseTypeTeamList(Context context, final CommonCallback<AccountCourseTypeResponse> callBack,String userId) {

        String URL = "http://api.fitness-cloud.example:7075/guigong/coach/getBuyGroupCourseTypeList";
        RequestParams params = URLtransformParams_POST.AccountCourseTypeTeamList(URL,userId);
        Logger.e(TAG, " 预约-选择购买的类型requesturl------->" + URL + "\n 预约-选择购买的类型params------->" + params.getQueryStringParams());

        x.http().post(params, callBack);
    }

    /**
     * versionName is passed to the GET builder and dispatched via Gbean. updataVersion_GP below
     * posts the same value to the same endpoint directly through xUtils.
     */
    public void updataVersion_GG(Context context, Handler handler, final int vid, final CommonCallback<updataVersionResponse> callBack, String versionName) {

        String URL = "http://api.fitness-cloud.example:7075/guigong/version";
        RequestParams params = URLtransformParams_GET.updataVersion(URL, versionName);
        Logger.e(TAG, "版本更新requesturl------->" + URL + "\n版本更新params------->" + params.getQueryStringParams());

        Gbean.updataVersion(params, callBack);
    }
    /**
     * Same version check as updataVersion_GG, but built with the POST builder and posted directly,
     * bypassing Gbean.
     */
    public void updataVersion_GP(Context context, final CommonCallback<updataVersionResponse> callBack, String versionName) {

        String URL = "http://api.fitness-cloud.example:7075/guigong/version";
        RequestParams params = URLtransformParams_POST.updataVersion(URL, versionName);
        Logger.e(TAG, "版本更新requesturl------->" + URL + "\n版本更新params------->" + params.getQueryStringParams());

        x.http().post(params, callBack);
    }



    /**
     * Always uses the private-course order endpoint. ExpendingAccount_GP chooses between this
     * endpoint and the group-course endpoint based on its courseType argument.
     */
    public void PriCourseAccount_GP(Context context, final CommonCallback<BaseResponse> callBack, PrivateCourseRequest entity) {

        String URL = "http://api.fitness-cloud.example:7075/guigong/coach/savaCoachCourseOrder";
        RequestParams params = URLtransformParams_POST.SavePrivateCourse(URL, entity);
        Logger.e(TAG, "约课 or 教练课程requesturl------->" + URL + "\n约课 or 教练课程params------->" + params.getQueryStringParams());

        x.http().post(params, callBack);
    }

    /**
     * accountId selects whose booking records to list; startIndex is the paging offset given to
     * the builder.
     */
    public void CourseRecord_GP(Context context, final CommonCallback<CourseRecordListResponse> callBack, int accountId,
                                int startIndex) {

        String URL = "http://api.fitness-cloud.example:7075/guigong/coach/orderCourseRecordList";
        RequestParams params = URLtransformParams_POST.AccountCourseRecordList(URL,
                                                                               accountId,
                                                                               startIndex);
        Logger.e(TAG, "课程预约记录列表requesturl------->" + URL + "\n课程预约记录列表params------->" + params.getQueryStringParams());

        x.http().post(params, callBack);
    }

    /**
     * orderId and coachId together identify one booking record. Both are handed to the builder
     * unchanged, and the detail arrives as a RecordCourseDetailResponse.
     */
    public void CourseRecord_Detail(Context context, final CommonCallback<RecordCourseDetailResponse> callBack,int orderId,String coachId) {

        String URL = "http://api.fitness-cloud.example:7075/guigong/coach/orderCourseDetail";
        RequestParams params = URLtransformParams_POST.AccountCourseRecordDetail(URL,orderId,coachId);
        Logger.e(TAG, "课程预约记录详情requesturl------->" + URL + "\n课程预约记录详情params------->" + params.getQueryStringParams());
        x.http().post(params, callBack);
    }


    /**
     * Takes no caller values; the store list depends only on what
     * URLtransformParams_POST.AccountStore puts into the params.
     */
    public void StoreAccount_GP(Context context, final CommonCallback<AccountStoreResponse> callBack) {

        String URL = "http://api.fitness-cloud.example:7075/guigong/coach/memberStoreList";
        RequestParams params = URLtransformParams_POST.AccountStore(URL);
        Logger.e(TAG, " 会员可进门店requesturl------->" + URL + "\n 会员可进门店params------->" + params.getQueryStringParams());

        x.http().post(params, callBack);
    }

    /**
     * clubid and page are ints, handed to the GET builder for a paged coach list. The URL here is
     * a bare path, unlike the absolute URLs in the other methods.
     */
    public void ClubCoach_GG(Context context, Handler handler, final int vid, final CommonCallback<ClubCoachResponse> callBack, int clubid, int page) {

        String URL = "account/coachlist";
        RequestParams params = URLtransformParams_GET.ClubCoach(URL, clubid, page);
        Logger.e(TAG, "俱乐部私教requesturl------->" + URL + "\n俱乐部私教params------->" + params.getQueryStringParams());

        Gbean.ClubCoach(params, callBack);
    }

    /**
     * cid, date, page and id all go to the GET builder. date is a plain string, so its format is
     * whatever the builder and server expect.
     */
    public void CoachCourseAccount_GG(Context context, Handler handler, final int vid, final CommonCallback<CoachCourseResponse> callBack, String cid, String date, int page, int id) {

        String URL = "http://api.fitness-cloud.example:7075/guigong/account/coachclass";
        RequestParams params = URLtransformParams_GET.CoachCourseAccount(URL, cid, date, page, id);
        Logger.e(TAG, "私教课程requesturl------->" + URL + "\n私教课程params------->" + params.getQueryStringParams());

        Gbean.CoachCourseAccount(params, callBack);
    }



    /**
     * Same argument set as CoachCourseAccount_GG but built by PublishedCourse and delivered as
     * AccountPublishedCourseResponse.
     */
    public void PublishedCourse_GG(Context context, Handler handler, final int vid, final CommonCallback<AccountPublishedCourseResponse> callBack, String cid, String date, int page, int id) {

        String URL = "http://api.fitness-cloud.example:7075/guigong/account/binding";
        RequestParams params = URLtransformParams_GET.PublishedCourse(URL, cid, date, page, id);
        Logger.e(TAG, "私教-已发布课程------->" + URL + "\n私教-已发布课程params----->" + params.getQueryStringParams());
        Gbean.PublishedCourse(params, callBack);
    }

    /**
     * The CoachPlanRequest is flattened by the GET builder and passed to Gbean; the reply arrives
     * as a CoachPlanResponse.
     */
    public void CoachPlan_CC(Context context, Handler handler, final int vid, final CommonCallback<CoachPlanResponse> callBack, CoachPlanRequest entity) {

        String URL = "http://api.fitness-cloud.example:7075/guigong/coach/plan";
        RequestParams params = URLtransformParams_GET.CoachPlan(URL, entity);
        Logger.e(TAG, "私教时间规划------->" + URL + "\n私教时间规划params------->" + params.getQueryStringParams());

        Gbean.CoachPlan(params, callBack);
    }



    /**
     * cishu is passed as an int alongside the course id and user id. The same call serves both the
     * course detail page and the rating page.
     */
    public void CourseInfo_GG(Context context, Handler handler, final int vid, final CommonCallback<CourseInfoResponse> callBack, String cid, String uid, int cishu) {


        String URL = "http://api.fitness-cloud.example:7075/guigong/course/info";
        RequestParams params = URLtransformParams_GET.CourseInfo(URL, cid, uid, cishu);
        Logger.e(TAG, "课程详情  or  评价打分页 requesturl------->" + URL + "\n课程详情  or  评价打分页 params------->" + params.getQueryStringParams());

        Gbean.CourseInfo(params, callBack);
    }

    /**
     * The GET-style booking call. ExpendingAccount_GP is the POST counterpart that takes a course
     * type and a PrivateCourseRequest instead.
     */
    public void ExpendingAccount_GG(Context context, Handler handler, final int vid, final CommonCallback<BaseResponse> callBack, AccountExpendingRequest entity) {

        String URL = "http://api.fitness-cloud.example:7075/guigong/account/expending";
        RequestParams params = URLtransformParams_GET.AccountExpending(URL, entity);
        Logger.e(TAG, "预约课程requesturl------->" + URL + "\n预约课程params------->" + params.getQueryStringParams());

        Gbean.AccountExpending(params, callBack);
    }

    /**
     * courseType drives both the endpoint choice and the body built by SaveCourseOrder, so the
     * same value must be used for both.
     */
    public void ExpendingAccount_GP(Context context, String  courseType, final CommonCallback<BaseResponse> callBack, PrivateCourseRequest entity) {

        // 私教课与团课使用不同的下单接口
        String URL;
        // Compares against one exact string. Any other value, for example "团课", falls to the group
        // endpoint, and a null courseType throws NullPointerException before anything is sent.
        if(courseType.equals("私教课")) {
            URL = "http://api.fitness-cloud.example:7075/guigong/coach/savaCoachCourseOrder";
        } else {
            URL = "http://api.fitness-cloud.example:7075/guigong/coach/savaGroupCourseOrder";
        }

        // courseType is also passed to the builder, so the body can differ between private and
        // group orders even for the same entity.
        RequestParams params = URLtransformParams_POST.SaveCourseOrder(URL, entity, courseType);
        Logger.e(TAG, "预约课程requesturl------->" + URL + "\n预约课程params------->" + params.getQueryStringParams());
        x.http().post(params, callBack);
    }

    /**
     * The GET variant needs both cid and pid. CoachInfo_GP fetches coach info by pid alone, from a
     * different endpoint, and delivers the same response type.
     */
    public void CoachInfo_GG(Context context, Handler handler, final int vid, final CommonCallback<CoachInfoResponse> callBack, String cid, String pid) {

        String URL = "http://api.fitness-cloud.example:7075/guigong/coach/info";
        RequestParams params = URLtransformParams_GET.CoachInfo(URL, cid, pid);
        Logger.e(TAG, "私教详情requesturl------->" + URL + "\n私教详情params------->" + params.getQueryStringParams());

        Gbean.CoachInfo(params, callBack);
    }


    /**
     * Only pid is sent; callers that also have a cid should use CoachInfo_GG.
     */
    public void CoachInfo_GP(Context context, final CommonCallback<CoachInfoResponse> callBack, String pid) {

        String URL = "http://api.fitness-cloud.example:7075/guigong/coach/coachInfo";
        RequestParams params = URLtransformParams_POST.AccountCoachInfo(URL, pid);
        Logger.e(TAG, " 预约-教练信息requesturl------->" + URL + "\n预约-教练信息params------->" + params.getQueryStringParams());

        x.http().post(params, callBack);
    }



    /**
     * The AppraiseCourseRequest carries the rating data; the result is only a BaseResponse, so
     * success or failure is all the caller gets back.
     */
    public void AppraiseCourse_GG(Context context, Handler handler, final int vid, final CommonCallback<BaseResponse> callBack, AppraiseCourseRequest entity) {

        String URL = "http://api.fitness-cloud.example:7075/guigong/appraise/course";
        RequestParams params = URLtransformParams_GET.AppraiseCourse(URL, entity);
        Logger.e(TAG, "评价打分requesturl------->" + URL + "\n评价打分params------->" + params.getQueryStringParams());

        Gbean.AppraiseCourse(params, callBack);
    }

    /**
     * Takes no caller values; the fitness record request relies entirely on what the builder adds.
     */
    public void RecordAccount_GG(Context context, Handler handler, final int vid, final CommonCallback<AccountRecordResponse> callBack) {

        String URL = "http://api.fitness-cloud.example:7075/guigong/account/record";
        RequestParams params = URLtransformParams_GET.AccountRecord(URL);

        Logger.e(TAG, "健身数据requesturl------->" + URL + "\n健身数据params------->" + params.getQueryStringParams());
        Gbean.AccountRecord(params, callBack);
    }

    /**
     * Paged by startIndex and pageSize; for example, startIndex 0 and pageSize 10 asks for the
     * first ten entries, if the server counts from zero.
     */
    public void LevelAccount_GG(Context context, Handler handler, final int vid, final CommonCallback<AccountLevelResponse> callBack, int startIndex, int pageSize) {

        String URL = "http://api.fitness-cloud.example:7075/guigong/account/level";
        RequestParams params = URLtransformParams_GET.AccountLevel(URL, startIndex, pageSize);
        Logger.e(TAG, "健身熟练度requesturl------->" + URL + "\n健身熟练度params------->" + params.getQueryStringParams());

        Gbean.AccountLevel(params, callBack);
    }

    /**
     * All ranking filters live in the AccountRankingRequest and are flattened by the GET builder.
     */
    public void RankingAccount_GG(Context context, Handler handler, final int vid, final CommonCallback<AccountRankingResponse> callBack, AccountRankingRequest entity) {


        String URL = "http://api.fitness-cloud.example:7075/guigong/account/ranking";
        RequestParams params = URLtransformParams_GET.AccountRanking(URL, entity);
        Logger.e(TAG, "排名requesturl------->" + URL + "\n排名params------->" + params.getQueryStringParams());

        Gbean.AccountRanking(params, callBack);
    }

    /**
     * Takes no caller values and returns the current user's details as UserDataInfo, the same type
     * login returns.
     */
    public void AccountdDetailinfo_GG(Context context, Handler handler, final int vid, final CommonCallback<UserDataInfo> callBack) {

        String URL = "http://api.fitness-cloud.example:7075/guigong/account/detailinfo";
        RequestParams params = URLtransformParams_GET.getUserInfo(URL);
        Logger.e(TAG, "获取用户信息requesturl------->" + URL + "\n获取用户信息params------->" + params.getQueryStringParams());

        Gbean.getUserInfo(params, callBack);
    }

    /**
     * Updates one field at a time: field names the attribute and value is its new content, for
     * example field "nickname" with a new name. Goes through Pbean with POST-built params.
     */
    public void InfoAccount_GG(Context context, Handler handler, final int vid, final CommonCallback<UserDataInfo> callBack, String field, String value) {

        String URL = "http://api.fitness-cloud.example:7075/guigong/account/update";
        RequestParams params = URLtransformParams_POST.AccountInfo(URL, field, value);
        Logger.e(TAG, "修改用户信息requesturl------->" + URL + "\n修改用户信息params------->" + params.getQueryStringParams());

        Pbean.AccountInfo(params, callBack);
    }

    /**
     * Takes no caller values; the membership list is delivered as AccountMembershiptypeResponse.
     */
    public void MembershiptypeAccount_GG(Context context, Handler handler, final int vid, final CommonCallback<AccountMembershiptypeResponse> callBack) {

        String URL = "http://api.fitness-cloud.example:7075/guigong/account/membershiptype";
        RequestParams params = URLtransformParams_GET.AccountMembershiptype(URL);
        Logger.e(TAG, "我的俱乐部requesturl------->" + URL + "\n我的俱乐部params------->" + params.getQueryStringParams());

        Gbean.AccountMembershiptype(params, callBack);
    }

    /**
     * id picks one membership entry from the list returned by MembershiptypeAccount_GG.
     */
    public void ServiceAccount_GG(Context context, Handler handler, final int vid, final CommonCallback<AccountServiceResponse> callBack, String id) {

        String URL = "http://api.fitness-cloud.example:7075/guigong/account/service";
        RequestParams params = URLtransformParams_GET.AccountService(URL, id);
        Logger.e(TAG, "我的俱乐部详情requesturl------->" + URL + "\n我的俱乐部详情params------->" + params.getQueryStringParams());
        Gbean.AccountService(params, callBack);
    }

    /**
     * The final detail step after ServiceAccount_GG; its keys come from the
     * AccountServiceinfoRequest.
     */
    public void ServiceinfoAccount_GG(Context context, Handler handler, final int vid, final CommonCallback<AccountServiceinfoResponse> callBack, AccountServiceinfoRequest entity) {

        String URL = "http://api.fitness-cloud.example:7075/guigong/account/serviceinfo";
        RequestParams params = URLtransformParams_GET.AccountServiceinfo(URL, entity);
        Logger.e(TAG, "我的俱乐部-详情最终页requesturl------->" + URL + "\n我的俱乐部-详情最终页params------->" + params.getQueryStringParams());


        Gbean.AccountServiceinfo(params, callBack);
    }

    /**
     * start and total page the consumption records, passed unchanged to the GET builder.
     */
    public void ExpendAccount_GG(Context context, Handler handler, final int vid, final CommonCallback<AccountExpendResponse> callBack, int start, int total) {

        String URL = "http://api.fitness-cloud.example:7075/guigong/account/expend";
        RequestParams params = URLtransformParams_GET.AccountExpend(URL, start, total);
        Logger.e(TAG, "消费记录requesturl------->" + URL + "\n消费记录params------->" + params.getQueryStringParams());

        Gbean.AccountExpend(params, callBack);
    }

    /**
     * Unlike the methods above, this logs params.toJSONString() rather than the query string, so
     * the log shows the params object in JSON form.
     */
    public void getMessageCenter_GG(Context context, Handler handler, final int vid, final CommonCallback<MessageCenterResponse> callBack) {
        String URL = "http://api.fitness-cloud.example:7075/guigong/account/expend";
        RequestParams params = URLtransformParams_GET.MessageCenter(URL);
        Logger.e(TAG, "消息中心requesturl------->" + URL + "\n消息中心params------->" + params.toJSONString());
        Gbean.MessageCenter(params, callBack);
    }

    /**
     * Category names the message category; startIndex and pageSize page through it. The params are
     * logged as JSON.
     */
    public void getCategoryNews_GG(Context context, Handler handler, final int vid, final CommonCallback<CategoryNewsResponse> callBack, String Category, int startIndex, int pageSize) {
        String URL = "http://api.fitness-cloud.example:7075/guigong/account/expend";
        RequestParams params = URLtransformParams_GET.CategoryNews(URL, Category, startIndex, pageSize);
        Logger.e(TAG, "分类消息requesturl------->" + URL + "\n分类消息params------->" + params.toJSONString());
        Gbean.CategoryNews(params, callBack);
    }

    /**
     * Both messageId and userId are needed to delete a message; the result is a plain
     * BaseResponse.
     */
    public void DelMessage_GG(Context context, Handler handler, final int vid, final CommonCallback<BaseResponse> callBack, String messageId, String userId) {
        String URL = "http://api.fitness-cloud.example:7075/guigong/account/expend";
        RequestParams params = URLtransformParams_GET.DelMessage(URL, messageId, userId);
        Logger.e(TAG, "删除消息requesturl------->" + URL + "\n删除消息params------->" + params.toJSONString());
        Gbean.DelMessage(params, callBack);
    }

    /**
     * Marks the single message messageId as read; the reply is a BaseResponse.
     */
    public void setMessageState_GG(Context context, Handler handler, final int vid, final CommonCallback<BaseResponse> callBack, String messageId) {
        String URL = "http://api.fitness-cloud.example:7075/guigong/account/expend";
        RequestParams params = URLtransformParams_GET.setMessageState(URL, messageId);
        Logger.e(TAG, "设置消息已读requesturl------->" + URL + "\n设置消息已读params------->" + params.toJSONString());
        Gbean.setMessageState(params, callBack);
    }

    /**
     * remindType, remindDay and remindTime are passed as raw ints; their meaning is set by the
     * builder and server, not checked here.
     */
    public void setMessageSubmit_GG(Context context, Handler handler, final int vid, final CommonCallback<BaseResponse> callBack,  int remindType, int remindDay, int remindTime) {
        String URL = "http://api.fitness-cloud.example:7075/guigong/account/expend";
        RequestParams params = URLtransformParams_GET.setMessageSubmit(URL, remindType, remindDay, remindTime);
        Logger.e(TAG, "设置消息提醒requesturl------->" + URL + "\n设置消息提醒params------->" + params.toJSONString());
        Gbean.setMessageSubmit(params, callBack);
    }

    /**
     * content is the feedback text, handed to the CoupleBack builder unchanged and sent via Gbean.
     */
    public void AccountFeedback_GG(Context context, Handler handler, final int vid, final CommonCallback<BaseResponse> callBack, String content) {

        String URL = "http://api.fitness-cloud.example:7075/guigong/account/feedback";
        RequestParams params = URLtransformParams_GET.CoupleBack(URL, content);
        Logger.e(TAG, "反馈requesturl------->" + URL + "\n反馈params------->" + params.getQueryStringParams());

        Gbean.CoupleBack(params, callBack);
    }

    /**
     * Instance field shared by every call on this DataService: each getForceData_GG call replaces
     * it, so after overlapping calls it holds only the most recent params.
     */
    private RequestParams TempFparams;
    /**
     * Unlike the other methods, this builds its params directly from the URL with no builder, so
     * every input travels in the path.
     */
    public void getForceData_GG(Context context, Handler handler, final int vid, final CommonCallback<ForceResponse> callBack, String strengths_uid, int strengths_type) {

        // strengths_uid and strengths_type become path segments by plain concatenation, without
        // escaping; uid "abc" with type 2 ends the path in /strengths/abc/2.
        String URL = "http://fitcloud.fitness-cloud.example/api/v1/afit/strengths/" + strengths_uid + "/" + strengths_type;
        // Stored in the shared TempFparams field rather than a local variable, then immediately
        // logged and passed on.
        TempFparams = new RequestParams(URL);
        Logger.e(TAG, "综合力量requesturl------->" + URL + "\n综合力量params------->" + TempFparams.getQueryStringParams());

        Gbean.getForceData(TempFparams, callBack);
    }

    /**
     * accountid is handed to the GET builder; the reply arrives as BodyDetailQHEntity, a different
     * type from the K3 and 570 variants below.
     */
    public void HumanBodyDetection_GG(Context context, Handler handler, final int vid, final CommonCallback<BodyDetailQHEntity> callBack, String accountid) {

        String URL = "http://api.fitness-cloud.example:7075/guigong/account/getIngredientTestData";
        RequestParams params = URLtransformParams_GET.HumanBodyDetection(URL, accountid);

        Logger.e(TAG, "人体成分检测requesturl------->" + URL + "\n人体成分检测params------->" + params.getQueryStringParams());
        Gbean.HumanBodyDetection(params, callBack);
    }

    /**
     * The K3 variant uses its own endpoint and builder and returns InbodyDetailResponse, the same
     * type as HumanBodyDetail570.
     */
    public void HumanBodyDetection_GG_K3(Context context, Handler handler, final int vid, final CommonCallback<InbodyDetailResponse> callBack, String accountid) {

        String URL = "http://api.fitness-cloud.example:7075/guigong/syntestdata/getTestData";
        RequestParams params = URLtransformParams_GET.HumanBodyDetectionK3(URL, accountid);
        Logger.e(TAG, "人体成分检测requesturl------->" + URL + "\n人体成分检测params------->" + params.getQueryStringParams());

        Gbean.HumanBodyDetectionK3(params, callBack);
    }

    /**
     * Posted directly through xUtils on a separate service host; shares InbodyDetailResponse with
     * the K3 variant, so one callback can render both.
     */
    public void HumanBodyDetail570(Context context, final CommonCallback<InbodyDetailResponse> callBack, String accountid) {

        String URL = "http://iot.fitness-cloud.example/syntestdata/inbody570Detail";
        RequestParams params = URLtransformParams_POST.getInbody570Detail(URL, accountid);
        Logger.e(TAG, "人体成分检测requesturl INbody570------->" + URL + "\n人体成分检测params--INbody570----->" + params.getQueryStringParams());
        x.http().post(params, callBack);
    }



    /**
     * Takes no caller values; returns the last test date as LastTestDateResponse.
     */
    public void SniffersData_GG(Context context, Handler handler, final int vid, final CommonCallback<LastTestDateResponse> callBack) {

        String URL = "http://api.fitness-cloud.example:7075/guigong/account/getLastTestDate";
        RequestParams params = URLtransformParams_GET.SniffersData(URL);
        Logger.e(TAG, "探嗅requesturl------->" + URL + "\n探嗅params------->" + params.getQueryStringParams());

        Gbean.SniffersData(params, callBack);
    }

    /**
     * sid and lid are passed to the GET builder for the sound-and-light device call; the reply is
     * a plain BaseResponse.
     */
    public void setSL_GG(Context context, Handler handler, final int vid, final CommonCallback<BaseResponse> callBack, String sid, String lid) {

        // 声光设备在店内局域网; the "fitness.sl.host" setting points the call at another host (the tests: this machine)
        String URL = "http://" + System.getProperty("fitness.sl.host", "192.168.1.63") + ":8989/setSL";
        // The host is read from the system property on every call, so changing the property takes
        // effect on the next setSL_GG without recreating DataService.
        RequestParams params = URLtransformParams_GET.setSL(URL, sid, lid);
        Logger.e(TAG, "声光requesturl------->" + URL + "\n声光params------->" + params.getQueryStringParams());

        Gbean.setSL(params, callBack);
    }

    /**
     * The terminal type string decides which login endpoint is used before the POST builder adds
     * accountId.
     */
    public void huarenLogin(Context context,CommonCallback<BaseResponse> callback, String accountId, String termtype){
        String url = null;
        // A switch on a String throws NullPointerException when termtype is null, so no request is
        // made in that case.
        switch (termtype){
            case "21":
                url = "http://iot.fitness-cloud.example/motion/login?";
                break;
            case "22":

                break;
        }
        // url is whatever the switch left; with termtype "21" it is the motion login endpoint.
        RequestParams params = URLtransformParams_POST.huarenLogin(url, accountId);
        Logger.e(TAG, "跑步机登录------->" + url + "\n跑步机登录params------->" + params.getQueryStringParams());
        x.http().post(params,callback);
    }

    /**
     * isNotify is the only caller value; the builder puts the flag into the params and the result
     * is a plain BaseResponse.
     */
    public void setIsNotifyCoach(CommonCallback<BaseResponse> callback,boolean isNotify){
        RequestParams params = URLtransformParams_POST.setCoachParams("http://api.fitness-cloud.example:7075/guigong/account/getClubLogo",isNotify);
        Logger.e(TAG, "\u00a0设置提醒改变状态改变状态\t------->" + "http://api.fitness-cloud.example:7075/guigong/account/getClubLogo" + "\n设置提醒改变状态\tparams------->" + params.getQueryStringParams());
        x.http().post(params, callback);
    }

    // 查询未读消息数量(铃铛)
    public void qureyunread(Context context, CommonCallback<NewsBellEntry> callback) {
        // Takes no caller values; the count of unread bell messages arrives as NewsBellEntry.
        RequestParams params = URLtransformParams_POST.unReadCountParams("http://api.fitness-cloud.example:7075/guigong/message/unreadCount");
        Logger.e(TAG, "查询未读消息数量(铃铛)\t------->" + "http://api.fitness-cloud.example:7075/guigong/message/unreadCount" + "\n查询未读消息数量(铃铛)\tparams------->" + params.getQueryStringParams());

        x.http().post(params, callback);
    }

    // 消息列表查询(铃铛)
    public void qureynewslist(Context context, CommonCallback<NewsListEntry> callback, int pagesize, int total) {
        // pagesize and total go to the builder in that order; the list arrives as NewsListEntry.
        RequestParams params = URLtransformParams_POST.NewsListParams("http://api.fitness-cloud.example:7075/guigong/message/messageList", pagesize, total);
        Logger.e(TAG, "消息列表查询(铃铛)\t------->" + "http://api.fitness-cloud.example:7075/guigong/message/messageList" + "\n消息列表查询(铃铛)\tparams------->" + params.getQueryStringParams());

        x.http().post(params, callback);
    }

    // 设置消息已读
    public void changestaus(Context context, CommonCallback<ChangeStatusEntry> callback, String messageId) {
        // messageId identifies the message to mark read; the reply comes back as
        // ChangeStatusEntry, not BaseResponse.
        RequestParams params = URLtransformParams_POST.ChangStuasParams("http://api.fitness-cloud.example:7075/guigong/message/setRead", messageId);
        Logger.e(TAG, "点击跳转(全部已读)改变状态\t------->" + "http://api.fitness-cloud.example:7075/guigong/message/setRead" + "\n点击跳转(全部已读)改变状态\tparams------->" + params.getQueryStringParams());


        x.http().post(params, callback);
    }

    // 有氧运动记录列表回调
    public void aerobicsrunning(Context context, CommonCallback<RunningListEntry> callback, int page, int pagesize) {
        // page and pagesize page the aerobic exercise list on the device-data host.
        RequestParams params = URLtransformParams_POST.RunningStuasParams("http://iot.fitness-cloud.example/exercise/runningList", page, pagesize);
        Logger.e(TAG, "有氧运动------->" + "http://iot.fitness-cloud.example/exercise/runningList" + "\n有氧运动\tparams------->" + params.getQueryStringParams());

        x.http().post(params, callback);
    }

    //有氧运动的详情页
    public void aerobicsrunningdetail(Context context, CommonCallback<RunningDetail> callback, String id, int type) {
        // id and type together select one aerobic record; type is passed as an int without
        // checking.
        RequestParams params = URLtransformParams_POST.RunningStuasDetailasParams("http://iot.fitness-cloud.example/exercise/runningDetail", id, type);
        Logger.e(TAG, "有氧运动的详情页------->" + "http://iot.fitness-cloud.example/exercise/runningDetail" + "\n有氧运动的详情页\tparams------->" + params.getQueryStringParams());

        x.http().post(params, callback);
    }

    //综合力量记录列表
    public void exerciseforce(Context context, CommonCallback<ForeceRecordEntry> callback, int page, int total) {
        // page and total page the strength-training list; each entry's id can be passed to
        // exerciseforcedetail.
        RequestParams params = URLtransformParams_POST.ForceExcise("http://iot.fitness-cloud.example/exercise/strengthList", page, total);
        Logger.e(TAG, "综合力量列表------->" + "http://iot.fitness-cloud.example/exercise/strengthList" + "\n综合力量列表\tparams------->" + params.getQueryStringParams());

        x.http().post(params, callback);
    }

    //综合力量的详情页
    public void exerciseforcedetail(Context context, CommonCallback<Forceadetils> callback, String myId) {
        // myId selects one strength record from the list returned by exerciseforce.
        RequestParams params = URLtransformParams_POST.ForceExciseDetail("http://iot.fitness-cloud.example/exercise/strengthDetail", myId);
        Logger.e(TAG, " 综合力量的详情------->" + "http://iot.fitness-cloud.example/exercise/strengthDetail" + "\n 综合力量的详情\tparams------->" + params.getQueryStringParams());

        x.http().post(params, callback);
    }

    //智能物联未读消息
    public void zhinegmembermessageunreadCount(Context context, CommonCallback<ZhiNengEntry> callback) {
        // Takes no caller values; the unread count for device messages arrives as ZhiNengEntry.
        RequestParams params = URLtransformParams_POST.zhinengunrecond("http://iot.fitness-cloud.example/membermessage/unreadCount");
        Logger.e(TAG, " 智能物联未读消息------->" + "http://iot.fitness-cloud.example/membermessage/unreadCount" + "\n 智能物联未读消息\tparams------->" + params.getQueryStringParams());

        x.http().post(params, callback);
    }

    //智能物联消息列表
    public void zhinegmembermessageList(Context context, CommonCallback<ZhiNengList> callback, int page, int total) {
        // page and total page the device message list, delivered as ZhiNengList.
        RequestParams params = URLtransformParams_POST.zhinengmenberlist("http://iot.fitness-cloud.example/membermessage/messageList", page, total);
        Logger.e(TAG, " 智能物联消息列表查询------->" + "http://iot.fitness-cloud.example/membermessage/messageList" + "\n 智能物联消息列表查询\tparams------->" + params.getQueryStringParams());

        x.http().post(params, callback);
    }

    //智能物联消息设置已读
    public void zhinegmembersetread(Context context, CommonCallback<ZhiNengSetread> callback, String messageId) {
        // messageId marks one device message read; the reply is ZhiNengSetread.
        RequestParams params = URLtransformParams_POST.zhinengmenbersetread("http://iot.fitness-cloud.example/membermessage/setRead", messageId);
        Logger.e(TAG, " 智能物联消息设置已读------->" + "http://iot.fitness-cloud.example/membermessage/setRead" + "\n 智能物联消息设置已读params------->" + params.getQueryStringParams());

        x.http().post(params, callback);
    }

    //智能算泥账号登录
    public void suannierLogin(Context context, CommonCallback<SuanierResponse> callback, String account, String pass) {
        // account and pass go into the params built by suanniLogin.
        RequestParams params = URLtransformParams_POST.suanniLogin("http://iot.fitness-cloud.example/v1/scanLogin", account, pass);
        // Logs through android.util.Log and prints only the URL, so the credentials in params
        // never reach the log.
        Log.i(TAG, "蒜泥登录------->" + "http://iot.fitness-cloud.example/v1/scanLogin");
        x.http().post(params, callback);
    }

    public void isFirstUse(Context context, CommonCallback<SuannierIsFirst> callback) {
        // Takes no caller values; the first-use flag arrives as SuannierIsFirst.
        RequestParams params = URLtransformParams_POST.suanniisFirstUse("http://iot.fitness-cloud.example/v1/isFirstUse");
        Log.i(TAG, "是否首次使用------->" + "http://iot.fitness-cloud.example/v1/isFirstUse" + "\n是否首次使用params------->" + params.getQueryStringParams());
        x.http().post(params, callback);
    }

    /**
     * Sends nickname, sex and birthday together to the same update endpoint that InfoAccount_GG
     * uses for single fields.
     */
    public void SuannierAccount_GG(final Context context, final CommonCallback<UserDataInfo> callback, String nikname, String sex, String birthday) {

        RequestParams params = URLtransformParams_POST.suanniAccountInfo("http://api.fitness-cloud.example:7075/guigong/account/update", nikname, sex, birthday);
        Logger.e(TAG, "蒜泥修改个人信息requesturl------->" + "http://api.fitness-cloud.example:7075/guigong/account/update" + "\n蒜泥修改个人信息params------->" + params.getQueryStringParams());

        // Goes through Pbean like InfoAccount_GG, so both profile updates share one dispatch path
        // and the same UserDataInfo result.
        Pbean.AccountInfo(params, callback);

    }




    /**
     * Takes only a callback; the request carries whatever getOnlineBuyData adds for the
     * payment-availability check.
     */
    public void getOnlineBuy(CommonCallback<BuyDataBean> callback) {
        // The logged params object is built separately from the one posted below, so the log
        // reflects a second call to the builder rather than the exact instance sent.
        Log.e(TAG, "getOnlineBuy: --------------->" + "http://wx.fitness-cloud.example/" + "\n,params==="
                    + URLtransformParams_POST.getOnlineBuyData("http://wx.fitness-cloud.example/alipay/exist"));
        x.http().post(URLtransformParams_POST.getOnlineBuyData("http://wx.fitness-cloud.example/alipay/exist"), callback);
    }
}
