/*
 * Builds xUtils RequestParams for the app's GET endpoints and signs each one. Every public builder
 * creates params for the given URL, sets the tag_sign header and adds its fields. Most builders
 * add the current user ID from the UserConfig singleton, and some add the device ID from
 * ApplicationInfo. Each builder then passes the object to getQueryParamsMap. That helper copies
 * the non-empty query-string values into a map, adds a request number, time and sign type, asks
 * ToolBox.getSign for a signature over that map, and appends those four values to the same params.
 * Fields must be added before the helper runs, because anything added afterwards is left out of
 * the signature.
 */
package cn.com.mitebex.fitness.net;

import cn.com.mitebex.fitness.ApplicationInfo;
import cn.com.mitebex.fitness.request.AccountBindingRequest;
import cn.com.mitebex.fitness.request.AccountCourseRequest;
import cn.com.mitebex.fitness.request.AccountExpendingRequest;
import cn.com.mitebex.fitness.request.AccountRankingRequest;
import cn.com.mitebex.fitness.request.AccountServiceinfoRequest;
import cn.com.mitebex.fitness.request.AccountUpdateinfoRequest;
import cn.com.mitebex.fitness.request.AppraiseCourseRequest;
import cn.com.mitebex.fitness.request.CoachPlanRequest;
import cn.com.mitebex.fitness.request.RetrievePasswordRequest;
import cn.com.mitebex.fitness.usermanager.UserConfig;
import cn.com.mitebex.fitness.utils.StringUtil;
import cn.com.mitebex.fitness.utils.ToolBox;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.common.util.KeyValue;
import org.xutils.http.RequestParams;

/**
 * Holds only static builders and keeps no state of its own. Shared values such as the user ID and
 * device ID are read from singletons at the moment each builder runs, so a params object keeps the
 * values it was built with even if the user or device data changes later.
 */
public class URLtransformParams_GET {
    public static RequestParams getAccountVcode(String url, String phone) {
        RequestParams params = new RequestParams(url);
        params.addHeader("tag_sign", "1");
        params.addQueryStringParameter("phone", phone);
        // The token here is the device ID, unlike AccountUpdateinfo, where the token comes from
        // the request object.
        params.addQueryStringParameter("token", ApplicationInfo.getInstance().getDeviceID());
        return getQueryParamsMap(params);
    }

    public static RequestParams AccountBinding(String url, AccountBindingRequest bindingRequest) {
        RequestParams params = new RequestParams(url);
        params.addHeader("tag_sign", "1");
        params.addQueryStringParameter("phone", bindingRequest.getPhone());
        params.addQueryStringParameter("vcode", bindingRequest.getVcode());
        params.addQueryStringParameter("vcodeid", bindingRequest.getVcodeid());
        // The token is an empty string. getQueryParamsMap leaves empty values out of its map, so
        // this key is still on the query but does not take part in the signature.
        params.addQueryStringParameter("token", "");
        return getQueryParamsMap(params);
    }

    public static RequestParams RetrievePassword(String url, RetrievePasswordRequest request) {
        RequestParams params = new RequestParams(url);
        params.addHeader("tag_sign", "1");
        params.addQueryStringParameter("phone", request.getPhone());
        params.addQueryStringParameter("vcode", request.getVcode());
        params.addQueryStringParameter("vcodeid", request.getVcodeid());
        params.addQueryStringParameter("password", request.getPassword());
        params.addQueryStringParameter("token", ApplicationInfo.getInstance().getDeviceID());
        return getQueryParamsMap(params);
    }

    public static RequestParams AccountUpdateinfo(String url, AccountUpdateinfoRequest request) {
        RequestParams params = new RequestParams(url);
        params.addHeader("tag_sign", "1");
        params.addQueryStringParameter("token", request.getToken());
        params.addQueryStringParameter("tempid", request.getTempid());
        params.addQueryStringParameter("phone", request.getPhone());
        params.addQueryStringParameter("password", request.getPassword());
        return getQueryParamsMap(params);
    }

    public static RequestParams AccountClub(String url) {
        RequestParams params = new RequestParams(url);
        params.addHeader("tag_sign", "1");
        // The user ID is captured as a string at build time; calling the builder again is the only
        // way to pick up a different logged-in user.
        params.addQueryStringParameter("userid", UserConfig.getInstance().getUserID());
        return getQueryParamsMap(params);
    }

    public static RequestParams AccountMatrix(String url, String clubID) {
        RequestParams params = new RequestParams(url);
        params.addHeader("tag_sign", "1");
        params.addQueryStringParameter("userid", UserConfig.getInstance().getUserID());
        params.addQueryStringParameter("clubid", clubID);
        return getQueryParamsMap(params);
    }

    public static RequestParams LeavedAccount(String url, String membershipbuyid, String clubid, String startdate, int days) {
        RequestParams params = new RequestParams(url);
        params.addHeader("tag_sign", "1");
        params.addQueryStringParameter("userid", UserConfig.getInstance().getUserID());
        params.addQueryStringParameter("membershipbuyid", membershipbuyid);
        params.addQueryStringParameter("clubid", clubid);
        params.addQueryStringParameter("startdate", startdate);
        // days goes through addParameter rather than addQueryStringParameter. getQueryParamsMap
        // signs only what getQueryStringParams returns, so this value is signed only if it appears
        // in that list.
        params.addParameter("days", Integer.valueOf(days));
        return getQueryParamsMap(params);
    }

    public static RequestParams AccountCourse(String url, AccountCourseRequest request) {
        RequestParams params = new RequestParams(url);
        params.addHeader("tag_sign", "1");
        params.addQueryStringParameter("userid", UserConfig.getInstance().getUserID());
        params.addQueryStringParameter("typeid", request.getTypeid());
        params.addQueryStringParameter("time", request.getTime());
        params.addQueryStringParameter("isgroup", request.getIsgroup());
        // page and num are taken from the request object as they are and added through
        // addParameter, so the signing rule noted for days applies to them as well.
        params.addParameter("page", request.getPage());
        params.addParameter("num", request.getNum());
        return getQueryParamsMap(params);
    }

    public static RequestParams ClubCoach(String url, int page, int num) {
        RequestParams params = new RequestParams(url);
        params.addHeader("tag_sign", "1");
        params.addQueryStringParameter("userid", UserConfig.getInstance().getUserID());
        params.addParameter("page", Integer.valueOf(page));
        params.addParameter("num", Integer.valueOf(num));
        return getQueryParamsMap(params);
    }

    public static RequestParams CoachCourseAccount(String url, String clubid, String time, int page, int num) {
        RequestParams params = new RequestParams(url);
        params.addHeader("tag_sign", "1");
        params.addQueryStringParameter("userid", UserConfig.getInstance().getUserID());
        params.addQueryStringParameter("clubid", clubid);
        params.addQueryStringParameter("time", time);
        params.addParameter("page", Integer.valueOf(page));
        params.addParameter("num", Integer.valueOf(num));
        return getQueryParamsMap(params);
    }

    public static RequestParams PublishedCourse(String url, String clubid, String typeid, int page, int num) {
        RequestParams params = new RequestParams(url);
        params.addHeader("tag_sign", "1");
        params.addQueryStringParameter("userid", UserConfig.getInstance().getUserID());
        params.addQueryStringParameter("clubid", clubid);
        params.addQueryStringParameter("typeid", typeid);
        params.addParameter("page", Integer.valueOf(page));
        params.addParameter("num", Integer.valueOf(num));
        return getQueryParamsMap(params);
    }

    public static RequestParams CoachPlan(String url, CoachPlanRequest coachPlanRequest) {
        RequestParams params = new RequestParams(url);
        params.addHeader("tag_sign", "1");
        params.addQueryStringParameter("userid", UserConfig.getInstance().getUserID());
        params.addQueryStringParameter("clubid", coachPlanRequest.getClubid());
        params.addQueryStringParameter("coachid", coachPlanRequest.getCoachid());
        params.addQueryStringParameter("istoday", coachPlanRequest.getIstoday());
        params.addQueryStringParameter("startdate", coachPlanRequest.getStartdate());
        params.addQueryStringParameter("enddate", coachPlanRequest.getEnddate());
        return getQueryParamsMap(params);
    }

    public static RequestParams CourseInfo(String url, String clubid, String courseid, int istype) {
        RequestParams params = new RequestParams(url);
        params.addHeader("tag_sign", "1");
        params.addQueryStringParameter("userid", UserConfig.getInstance().getUserID());
        params.addQueryStringParameter("courseid", courseid);
        params.addQueryStringParameter("clubid", clubid);
        // -1 means no type, and the type parameter is then omitted completely. Any other value,
        // including 0, is sent; for example, istype 2 adds type=2.
        if (-1 != istype) {
            params.addParameter("type", Integer.valueOf(istype));
        }
        return getQueryParamsMap(params);
    }

    public static RequestParams AccountExpending(String url, AccountExpendingRequest request) {
        RequestParams params = new RequestParams(url);
        params.addHeader("tag_sign", "1");
        params.addQueryStringParameter("userid", UserConfig.getInstance().getUserID());
        params.addQueryStringParameter("courseid", request.getCourseid());
        params.addQueryStringParameter("isgroup", request.getIsgroup());
        params.addQueryStringParameter("clubid", request.getClubid());
        params.addQueryStringParameter("appointment", request.getAppointment());
        return getQueryParamsMap(params);
    }

    public static RequestParams CoachInfo(String url, String coachid, String clubid) {
        RequestParams params = new RequestParams(url);
        params.addHeader("tag_sign", "1");
        params.addQueryStringParameter("coachid", coachid);
        // clubid uses addParameter while coachid uses addQueryStringParameter, so only coachid is
        // certain to be among the values that are signed.
        params.addParameter("clubid", clubid);
        return getQueryParamsMap(params);
    }

    public static RequestParams AppraiseCourse(String url, AppraiseCourseRequest request) {
        RequestParams params = new RequestParams(url);
        params.addHeader("tag_sign", "1");
        params.addQueryStringParameter("userid", UserConfig.getInstance().getUserID());
        params.addQueryStringParameter("courseid", request.getCourseid());
        // Whatever StringUtil.isEmpty treats as empty is replaced by an empty string, so a
        // commentcon key is always added. That empty value is then skipped when the signature map
        // is built.
        if (!StringUtil.isEmpty(request.getCommentcon())) {
            params.addQueryStringParameter("commentcon", request.getCommentcon());
        } else {
            params.addQueryStringParameter("commentcon", "");
        }
        params.addQueryStringParameter("coachscore", request.getCoachscore());
        params.addQueryStringParameter("clubid", request.getClubid());
        // The public type field is read directly from the request. As in CourseInfo, -1 leaves the
        // parameter out and any other value is sent as type.
        if (-1 != request.type) {
            params.addParameter("type", Integer.valueOf(request.type));
        }
        return getQueryParamsMap(params);
    }

    public static RequestParams AccountRecord(String url) {
        RequestParams params = new RequestParams(url);
        params.addHeader("tag_sign", "1");
        params.addQueryStringParameter("userid", UserConfig.getInstance().getUserID());
        return getQueryParamsMap(params);
    }

    public static RequestParams AccountLevel(String url, int page, int num) {
        RequestParams params = new RequestParams(url);
        params.addHeader("tag_sign", "1");
        params.addQueryStringParameter("userid", UserConfig.getInstance().getUserID());
        return getQueryParamsMap(params);
    }

    public static RequestParams AccountRanking(String url, AccountRankingRequest request) {
        RequestParams params = new RequestParams(url);
        params.addHeader("tag_sign", "1");
        params.addQueryStringParameter("userid", UserConfig.getInstance().getUserID());
        params.addQueryStringParameter("clubid", request.getClubid());
        // rankingtype, page and num all go through addParameter, so only userid and clubid are
        // certain to be signed.
        params.addParameter("rankingtype", request.getRankingtype());
        params.addParameter("page", request.getPage());
        params.addParameter("num", request.getNum());
        return getQueryParamsMap(params);
    }

    public static RequestParams getUserInfo(String url) {
        RequestParams params = new RequestParams(url);
        params.addHeader("tag_sign", "1");
        params.addQueryStringParameter("userid", UserConfig.getInstance().getUserID());
        return getQueryParamsMap(params);
    }

    public static RequestParams AccountMembershiptype(String url) {
        RequestParams params = new RequestParams(url);
        params.addHeader("tag_sign", "1");
        params.addQueryStringParameter("userid", UserConfig.getInstance().getUserID());
        return getQueryParamsMap(params);
    }

    public static RequestParams AccountService(String url, String clubid) {
        RequestParams params = new RequestParams(url);
        params.addHeader("tag_sign", "1");
        params.addQueryStringParameter("userid", UserConfig.getInstance().getUserID());
        params.addQueryStringParameter("clubid", clubid);
        return getQueryParamsMap(params);
    }

    public static RequestParams AccountServiceinfo(String url, AccountServiceinfoRequest request) {
        RequestParams params = new RequestParams(url);
        params.addHeader("tag_sign", "1");
        params.addQueryStringParameter("userid", UserConfig.getInstance().getUserID());
        params.addQueryStringParameter("clubid", request.getClubid());
        params.addQueryStringParameter("typeid", request.getTypeid());
        return getQueryParamsMap(params);
    }

    public static RequestParams AccountExpend(String url, int page, int num) {
        RequestParams params = new RequestParams(url);
        params.addHeader("tag_sign", "1");
        params.addQueryStringParameter("userid", UserConfig.getInstance().getUserID());
        params.addParameter("page", Integer.valueOf(page));
        params.addParameter("num", Integer.valueOf(num));
        return getQueryParamsMap(params);
    }

    public static RequestParams MessageCenter(String url) {
        RequestParams params = new RequestParams(url);
        params.addHeader("tag_sign", "1");
        params.addQueryStringParameter("userid", UserConfig.getInstance().getUserID());
        return getQueryParamsMap(params);
    }

    public static RequestParams CategoryNews(String url, String typeid, int page, int num) {
        RequestParams params = new RequestParams(url);
        params.addHeader("tag_sign", "1");
        params.addQueryStringParameter("userid", UserConfig.getInstance().getUserID());
        params.addQueryStringParameter("typeid", typeid);
        params.addParameter("page", Integer.valueOf(page));
        params.addParameter("num", Integer.valueOf(num));
        return getQueryParamsMap(params);
    }

    public static RequestParams DelMessage(String url, String typeid, String msgid) {
        RequestParams params = new RequestParams(url);
        params.addHeader("tag_sign", "1");
        params.addQueryStringParameter("userid", UserConfig.getInstance().getUserID());
        params.addQueryStringParameter("typeid", typeid);
        params.addQueryStringParameter("msgid", msgid);
        return getQueryParamsMap(params);
    }

    public static RequestParams setMessageState(String url, String typeid) {
        RequestParams params = new RequestParams(url);
        params.addHeader("tag_sign", "1");
        params.addQueryStringParameter("userid", UserConfig.getInstance().getUserID());
        params.addQueryStringParameter("typeid", typeid);
        return getQueryParamsMap(params);
    }

    /**
     * The three values are passed through as integers with no range check here; whatever the
     * caller supplies is sent.
     */
    public static RequestParams setMessageSubmit(String url, int coursesubmit, int membershipsubmit, int wardrobesubmit) {
        RequestParams params = new RequestParams(url);
        params.addHeader("tag_sign", "1");
        params.addQueryStringParameter("userid", UserConfig.getInstance().getUserID());
        params.addParameter("coursesubmit", Integer.valueOf(coursesubmit));
        params.addParameter("membershipsubmit", Integer.valueOf(membershipsubmit));
        params.addParameter("wardrobesubmit", Integer.valueOf(wardrobesubmit));
        return getQueryParamsMap(params);
    }

    public static RequestParams CoupleBack(String url, String commentcon) {
        RequestParams params = new RequestParams(url);
        params.addHeader("tag_sign", "1");
        params.addQueryStringParameter("userid", UserConfig.getInstance().getUserID());
        params.addQueryStringParameter("commentcon", commentcon);
        return getQueryParamsMap(params);
    }

    public static RequestParams updataVersion(String url, String version) {
        RequestParams params = new RequestParams(url);
        params.addHeader("tag_sign", "1");
        params.addQueryStringParameter("version", version);
        // system is always the constant "android", so this request always has a non-empty query
        // value and is always signed.
        params.addQueryStringParameter("system", "android");
        return getQueryParamsMap(params);
    }

    /**
     * Signs the query string in place and returns the same params object it received, not a copy.
     * The signature covers only the query-string entries present at the time of the call, with
     * empty values dropped. Headers and body parameters are never part of it.
     */
    private static RequestParams getQueryParamsMap(RequestParams params) {
        // A HashMap is used, so the map keeps no insertion order; any ordering the signature needs
        // has to come from ToolBox.getSign.
        Map<String, String> queryParamsMap = new HashMap<>();
        List<KeyValue> paramList = params.getQueryStringParams();
        for (KeyValue key : paramList) {
            // String.valueOf turns non-string values such as Integers into text before the
            // emptiness test, so a page of 0 becomes "0" and is kept.
            if (!StringUtil.isEmpty(String.valueOf(key.value))) {
                // When a key appears twice in the query list, put overwrites it, so only the last
                // value is signed while params still holds both.
                queryParamsMap.put(key.key, String.valueOf(key.value));
            }
        }
        // If every query value was empty, or none were added, the params are returned untouched:
        // no req_no, req_time, sign_type or sign, and the connect timeout is left unchanged.
        boolean isNeedSign = queryParamsMap.size() > 0;
        if (isNeedSign) {
            // req_no is the current millisecond count followed by a four-digit random number.
            // Math.random() lies in [0, 1), so for example 0.5 gives 0.5 × 9000 + 1000 = 5500, and
            // the range is 1000 to 9999 after the int cast.
            queryParamsMap.put("req_no", System.currentTimeMillis() + "" + ((int) ((Math.random() * 9000.0d) + 1000.0d)));
            // currentTimeMillis is called a second time, so req_time can be a millisecond later
            // than the prefix of req_no.
            queryParamsMap.put("req_time", System.currentTimeMillis() + "");
            // sign_type is put into the map before getSign is called, so it is covered by the
            // signature. The sign entry is added last and so is never part of its own input.
            queryParamsMap.put("sign_type", "md5");
            queryParamsMap.put("sign", ToolBox.getSign(queryParamsMap));
            // The four signing values are copied back onto params only after the signature has
            // been computed; the earlier query entries are left exactly as the builder added them.
            params.addQueryStringParameter("req_no", String.valueOf(queryParamsMap.get("req_no")));
            params.addQueryStringParameter("req_time", String.valueOf(queryParamsMap.get("req_time")));
            params.addQueryStringParameter("sign_type", String.valueOf(queryParamsMap.get("sign_type")));
            params.addQueryStringParameter("sign", String.valueOf(queryParamsMap.get("sign")));
            // The 20-second connect timeout is set only on this signed path; unsigned params keep
            // whatever timeout they already had.
            params.setConnectTimeout(20000);
        }
        return params;
    }

    public static RequestParams HumanBodyDetection(String url, String bodyId) {
        RequestParams params = new RequestParams(url);
        params.addHeader("tag_sign", "1");
        params.addQueryStringParameter("token", ApplicationInfo.getInstance().getDeviceID());
        // req_token is read from UserConfig alongside the device token and user ID, and all three
        // go into the signed query string.
        params.addQueryStringParameter("req_token", UserConfig.getInstance().getReqtoken());
        params.addQueryStringParameter("userid", UserConfig.getInstance().getUserID());
        // id is added as a body parameter, so it is not in getQueryStringParams and is not covered
        // by the signature.
        params.addBodyParameter("id", bodyId);
        params.addQueryStringParameter("from_type", "android");
        return getQueryParamsMap(params);
    }

    public static RequestParams HumanBodyDetectionK3(String url, String bodyId) {
        RequestParams params = new RequestParams(url);
        params.addHeader("tag_sign", "1");
        params.addQueryStringParameter("token", ApplicationInfo.getInstance().getDeviceID());
        params.addQueryStringParameter("req_token", UserConfig.getInstance().getReqtoken());
        params.addQueryStringParameter("userid", UserConfig.getInstance().getUserID());
        // As in HumanBodyDetection, the identifier goes in as a body parameter and stays out of
        // the signed set; only the key name differs, bodyid instead of id.
        params.addBodyParameter("bodyid", bodyId);
        params.addQueryStringParameter("from_type", "android");
        return getQueryParamsMap(params);
    }

    public static RequestParams SniffersData(String url) {
        RequestParams params = new RequestParams(url);
        params.addHeader("tag_sign", "1");
        params.addQueryStringParameter("token", ApplicationInfo.getInstance().getDeviceID());
        params.addQueryStringParameter("req_token", UserConfig.getInstance().getReqtoken());
        params.addQueryStringParameter("userid", UserConfig.getInstance().getUserID());
        // from_type is the fixed value "android", so even with empty tokens and user ID this
        // request has a non-empty query value and is signed.
        params.addQueryStringParameter("from_type", "android");
        return getQueryParamsMap(params);
    }

    public static RequestParams setSL(String url, String s, String l) {
        RequestParams params = new RequestParams(url);
        params.addHeader("tag_sign", "1");
        params.addQueryStringParameter("token", ApplicationInfo.getInstance().getDeviceID());
        params.addQueryStringParameter("req_token", UserConfig.getInstance().getReqtoken());
        // When ToolBox.isEmpty reports s as empty, "0" is sent instead, so the s key is always
        // present with a non-empty value and is always signed.
        if (ToolBox.isEmpty(s)) {
            params.addQueryStringParameter("s", "0");
        } else {
            params.addQueryStringParameter("s", s);
        }
        // l gets the same default: an empty l becomes "0", so both keys always reach the signature
        // map.
        if (ToolBox.isEmpty(l)) {
            params.addQueryStringParameter("l", "0");
        } else {
            params.addQueryStringParameter("l", l);
        }
        params.addQueryStringParameter("from_type", "android");
        return getQueryParamsMap(params);
    }
}
