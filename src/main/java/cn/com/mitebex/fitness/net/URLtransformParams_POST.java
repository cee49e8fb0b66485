/*
 * Builds xUtils RequestParams objects for the app's server calls; nothing is sent here. Each
 * public static method takes a URL plus the values for one endpoint. Most of them add a tag_sign
 * header and put their fields on the query string, reading user IDs from the UserConfig singleton.
 * Every builder then returns through one of two private signers. The signers copy the query-string
 * fields into a map, add a request number, a request time and a sign type, hash the map with
 * ToolBox.getSign, and attach these four fields to the query string or to the body, along with a
 * 20-second connect timeout.
 */
package cn.com.mitebex.fitness.net;

import android.util.Log;

import cn.com.mitebex.fitness.ApplicationInfo;
import cn.com.mitebex.fitness.request.AccountCourseRequest;
import cn.com.mitebex.fitness.request.AccountLoginRequest;
import cn.com.mitebex.fitness.request.AccountUpdateinfoRequest;
import cn.com.mitebex.fitness.request.PrivateCourseRequest;
import cn.com.mitebex.fitness.response.clubMode;
import cn.com.mitebex.fitness.usermanager.UserConfig;
import cn.com.mitebex.fitness.utils.StringUtil;
import cn.com.mitebex.fitness.utils.ToolBox;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.xutils.common.util.KeyValue;
import org.xutils.http.RequestParams;

/**
 * Has no fields, and every builder is static and creates a new RequestParams on each call, so no
 * built object is shared between calls.
 */
public class URLtransformParams_POST {

    //用户登录
    public static RequestParams AccountLogin(String url, AccountLoginRequest AccountLogin_request) {
        RequestParams params = new RequestParams(url);
        // Multipart is off, so the body goes as a plain form. The password goes in the body, while
        // phone and token go on the query string, which is the only list the signer reads.
        params.setMultipart(false);
        params.addHeader("tag_sign", "1");
        params.addBodyParameter("password", AccountLogin_request.getPassword());
        params.addQueryStringParameter("phone", AccountLogin_request.getPhone());
        params.addBodyParameter("password", AccountLogin_request.getPassword());
        params.addQueryStringParameter("token", AccountLogin_request.getToken());
        return getQueryParamsMap(params);
    }

    //检查app版本
    public static RequestParams updataVersion(String url, String version) {
        RequestParams params = new RequestParams(url);
        params.addHeader("tag_sign", "1");
        params.addQueryStringParameter("version", version);
        // The system value is the fixed literal android, so every version check built here reports
        // the same platform.
        params.addQueryStringParameter("system", "android");
        return getQueryParamsMap(params);
    }
    

    //注册
    public static RequestParams getAccountRegister(String url, AccountUpdateinfoRequest request) {
        RequestParams params = new RequestParams(url);
        // Multipart is switched on because an avatar file may be attached as a body part further
        // down.
        params.setMultipart(true);
        params.addHeader("tag_sign", "1");
        params.addQueryStringParameter("token", request.getToken());
        params.addQueryStringParameter("tempid", request.getTempid());
        params.addQueryStringParameter("username", request.getUsername());
        params.addQueryStringParameter("sex", request.getSex());
        params.addQueryStringParameter("birthday", request.getBirthday());
        // The file part is added only when a path is given, so a registration without an avatar
        // carries only the text fields, though the request stays multipart.
        if (!ToolBox.isEmpty(request.getHeadfile())) {
            params.addBodyParameter("headurl", new File(request.getHeadfile()), null);
        }
        params.addQueryStringParameter("stature", request.getStature());
        params.addQueryStringParameter("weight", request.getWeight());
        return getQueryParamsMap(params);
    }
    

    //修改用户信息
    public static RequestParams AccountInfo(String url, String type, String contents) {
        RequestParams params = new RequestParams(url);
        // type picks the field. The literal headfile uploads contents as an image file path; any
        // other type sends contents as a text body field named by type, so type sex with contents
        // 1 sends sex=1. A null type throws here, because equals is called on it.
        if (type.equals("headfile")) {
            // An empty path adds nothing at all, not even the tag_sign header, so the returned
            // params hold only the URL.
            if (!ToolBox.isEmpty(contents)) {
                params.setMultipart(true);
                params.addHeader("tag_sign", "1");
                params.addBodyParameter("userid", UserConfig.getInstance().getUserID());
                // The token field carries the device ID from ApplicationInfo, not a login token.
                params.addBodyParameter("token", ApplicationInfo.getInstance().getDeviceID());
                params.addBodyParameter("headfile", new File(contents), null);
            }
        } else {
            params.addHeader("tag_sign", "1");
            params.addBodyParameter("userid", UserConfig.getInstance().getUserID());
            params.addBodyParameter("token", ApplicationInfo.getInstance().getDeviceID());
            params.addBodyParameter(type, contents);
        }
        // Uses the signer that writes the request number, time, sign type and signature as body
        // fields, next to the body fields added above.
        return getQueryParamsMaps(params);
    }
    
   
    //按教练、门店、日期查询课程
    public static RequestParams AccountCourse(String url, AccountCourseRequest AccountCourse_request) {
        RequestParams params = new RequestParams(url);
        params.addHeader("tag_sign", "1");
        params.addQueryStringParameter("userid", UserConfig.getInstance().getUserID());
        // Each filter is sent only when non-empty, so an omitted coach, store or date leaves its
        // key out of the request and out of the signed map. type is always sent.
        if (!StringUtil.isEmpty(AccountCourse_request.coachid))
            params.addQueryStringParameter("coachid", AccountCourse_request.coachid);
        if (!StringUtil.isEmpty(AccountCourse_request.storeid))
            params.addQueryStringParameter("storeid", AccountCourse_request.storeid);
        if (!StringUtil.isEmpty(AccountCourse_request.date))
            params.addQueryStringParameter("date", AccountCourse_request.date);
        params.addQueryStringParameter("type", AccountCourse_request.type);
        // page and num go through addParameter rather than addQueryStringParameter, while the
        // signer reads only getQueryStringParams.
        params.addParameter("page", AccountCourse_request.getPage());
        params.addParameter("num", AccountCourse_request.getNum());
        return getQueryParamsMap(params);
    }

    //私教预约保存
    public static RequestParams SavePrivateCourse(String url, PrivateCourseRequest privateCourse_request) {
        RequestParams params = new RequestParams(url);
        params.addHeader("tag_sign", "1");
        params.addQueryStringParameter("userid", UserConfig.getInstance().getUserID());
        params.addQueryStringParameter("coachid", privateCourse_request.coachid);
        params.addQueryStringParameter("storeid", privateCourse_request.storeid);
        params.addQueryStringParameter("course", privateCourse_request.course);
        params.addQueryStringParameter("coursePrice", privateCourse_request.coursePrice);
        params.addQueryStringParameter("classTime", privateCourse_request.classTime);
        params.addQueryStringParameter("coachBuy", privateCourse_request.coachBuy);
        params.addParameter("buyType", privateCourse_request.buyType);
        return getQueryParamsMap(params);
    }
    
    //个人课程列表
    public static RequestParams AccountCourseList(String url, AccountCourseRequest AccountCourseList_request) {
        RequestParams params = new RequestParams(url);
        params.addHeader("tag_sign", "1");
        params.addQueryStringParameter("userid", UserConfig.getInstance().getUserID());
        params.addParameter("page", AccountCourseList_request.getPage());
        params.addParameter("num", AccountCourseList_request.getNum());
        return getQueryParamsMap(params);
    }
    
    //个人上课记录列表
    public static RequestParams AccountCourseRecordList(String url, int page, int num) {
        RequestParams params = new RequestParams(url);
        params.addHeader("tag_sign", "1");
        params.addQueryStringParameter("userid", UserConfig.getInstance().getUserID());
        params.addParameter("page", page);
        params.addParameter("num", num);
        return getQueryParamsMap(params);
    }
    
    //上课记录详情
    public static RequestParams AccountCourseRecordDetail(String url, int type, String id) {
        RequestParams params = new RequestParams(url);
        params.addHeader("tag_sign", "1");
        params.addQueryStringParameter("userid", UserConfig.getInstance().getUserID());
        params.addQueryStringParameter("id", id);
        // The int type argument is sent under the name courseType.
        params.addParameter("courseType", type);
        return getQueryParamsMap(params);
    }
    
  //在线购课
    public static RequestParams SaveCourseOrder(String url, PrivateCourseRequest privateCourse_request,String type) {
        RequestParams params = new RequestParams(url);
        // The literal 私教课 selects the private-course fields; any other value sends the
        // group-course fields. A null type throws here, because equals is called on it.
        if (type.equals("私教课")) {
        	params.addQueryStringParameter("coachid", privateCourse_request.coachid);
        	params.addQueryStringParameter("storeid", privateCourse_request.storeid);
        	params.addQueryStringParameter("course", privateCourse_request.course);
        	params.addQueryStringParameter("coursePrice", privateCourse_request.coursePrice);
        	params.addQueryStringParameter("classTime", privateCourse_request.classTime);
        	params.addQueryStringParameter("coachBuy", privateCourse_request.coachBuy);
        	params.addParameter("buyType", privateCourse_request.buyType);
		}else 
			{
				
				params.addQueryStringParameter("groupCourseId", privateCourse_request.groupCourseId);
				params.addParameter("isfree", privateCourse_request.isFree);
				// The request's buyType is reused here under the name expendCourseType.
				params.addParameter("expendCourseType", privateCourse_request.buyType);
				// coachBuy is optional for group courses and is added only when it is non-empty.
				if (!StringUtil.isEmpty(privateCourse_request.coachBuy)) {
					params.addQueryStringParameter("coachBuy", privateCourse_request.coachBuy);
				}
			}
        // Added after the branch so that both course kinds get the header and userid. Signing runs
        // afterwards, so userid is still part of the hashed map.
        params.addHeader("tag_sign", "1");
        params.addQueryStringParameter("userid", UserConfig.getInstance().getUserID());
        return getQueryParamsMap(params);
    }

    //选择是否购买教练
    public static RequestParams AccountCourseTypeList(String url, String coachBuy) {
        RequestParams params = new RequestParams(url);
        params.addHeader("tag_sign", "1");
        params.addQueryStringParameter("userid", UserConfig.getInstance().getUserID());
        params.addQueryStringParameter("coachBuy", coachBuy);
        return getQueryParamsMap(params);
    }
    //根据课程编号查询组团课程
    public static RequestParams AccountCourseTypeTeamList(String url, String priceId) {
    	RequestParams params = new RequestParams(url);
    	params.addHeader("tag_sign", "1");
    	params.addQueryStringParameter("userid", UserConfig.getInstance().getUserID());
    	params.addQueryStringParameter("priceId", priceId);
    	return getQueryParamsMap(params);
    }

    //会所信息列表
    public static RequestParams AccountStore(String url) {
        RequestParams params = new RequestParams(url);
        params.addHeader("tag_sign", "1");
        params.addQueryStringParameter("userid", UserConfig.getInstance().getUserID());
        return getQueryParamsMap(params);
    }

    //根据教练编号查询教练信息coachid
    public static RequestParams AccountCoachInfo(String url, String coachid) {
        RequestParams params = new RequestParams(url);
        params.addHeader("tag_sign", "1");
        params.addQueryStringParameter("userid", UserConfig.getInstance().getUserID());
        params.addQueryStringParameter("coachid", coachid);
        return getQueryParamsMap(params);
    }

    //华仁扫一扫登录
    public static RequestParams huarenLogin(String url, String deviceId) {
    	RequestParams params = new RequestParams(url);
    	params.addHeader("tag_sign", "1");
    	params.addQueryStringParameter("deviceId", deviceId);
    	// This login sends the club member value from the user record as userId, not getUserID(),
    	// and it dereferences getUserinfo(), so a user record must be loaded.
    	params.addQueryStringParameter("userId", UserConfig.getInstance().getUserinfo().clubMember);
    	return getQueryParamsMap(params);
    }
    //获取体质检测数据
    public static RequestParams getBodyBaseData(String url){
        RequestParams params = new RequestParams(url);
        params.addHeader("tag_sign", "1");
        params.addQueryStringParameter("userid", UserConfig.getInstance().getUserID());
        return getQueryParamsMap(params);
    }

    //获取首页LOGO
    public static RequestParams getClubLogo(String url){
        RequestParams params = new RequestParams(url);
        params.addHeader("tag_sign", "1");
        params.addQueryStringParameter("userid", UserConfig.getInstance().getUserID());
        return getQueryParamsMap(params);
    }
    //获取线上购课
    public static RequestParams getOnlineBuyData(String url){
        RequestParams params = new RequestParams(url);
        // The club list is read twice, and only the first club is used. With a null or empty list
        // this builder adds no field at all, so the signer has nothing from it to hash. This
        // builder never sets the tag_sign header.
        if (UserConfig.getInstance().getUserinfo().getClublist() != null
                && !UserConfig.getInstance().getUserinfo().getClublist().isEmpty()) {
			params.addQueryStringParameter("clubId", ((clubMode) UserConfig.getInstance().getUserinfo().getClublist().get(0)).getClubid());
		}
        return getQueryParamsMap(params);
    }
   
	//获取参数格式
    private static RequestParams getQueryParamsMap(RequestParams params) {// 封装系统参数
        // Snapshots the query-string fields into a map for hashing. A key added twice keeps only
        // its last value here, while params still hold both, and a null value would be hashed as
        // the text null.
        Map<String, String> querayMap = new HashMap<String, String>();
        for (KeyValue item : params.getQueryStringParams()) {
            querayMap.put(item.key, String.valueOf(item.value));
        }
        // With no query-string fields, nothing is signed and the 20-second connect timeout is not
        // set either, so such params keep the library's default timeout.
        if (querayMap.size() > 0) {
            // Math.random is in [0,1), so this lies from 1000 up to, but not including, 10000, and
            // after the int cast it is always four digits. Example: 0.25 gives 1000 + 2250 = 3250,
            // so req_no becomes the millisecond clock digits followed by 3250.
            double random = 1000 + Math.random() * 9000;

            querayMap.put("req_no", "" + System.currentTimeMillis()
                    + (int) random);
            // This is a second clock read, so req_time can be a little later than the time
            // embedded in req_no.
            querayMap.put("req_time", "" + System.currentTimeMillis());
            querayMap.put("sign_type", "md5");
            // The hash covers the original query fields plus req_no, req_time and sign_type. sign
            // is put only afterwards, so it is not part of its own input. A HashMap keeps no
            // insertion order, so any field ordering the signature needs must come from getSign.
            String sign = ToolBox.getSign(querayMap);
            querayMap.put("sign", sign);
            // Copies the four signature fields from the map onto the query string of the outgoing
            // params. The earlier fields are already there, so they are not added again.
            params.addQueryStringParameter("req_no", String.valueOf(querayMap
                    .get("req_no")));
            params.addQueryStringParameter("req_time", String.valueOf(querayMap
                    .get("req_time")));
            params.addQueryStringParameter("sign_type", String
                    .valueOf(querayMap.get("sign_type")));
            params.addQueryStringParameter("sign",
                    String.valueOf(querayMap.get("sign")));
            params.setConnectTimeout(20 * 1000);
        }
        return params;
    }

    /**
     * Does the same signing as getQueryParamsMap, but adds the four signature fields as body
     * parameters. The hash is still built only from getQueryStringParams, so body fields added by
     * the caller are not read by this loop.
     */
    private static RequestParams getQueryParamsMaps(RequestParams params) {// 封装系统参数
        Map<String, String> querayMap = new HashMap<String, String>();
        for (KeyValue item : params.getQueryStringParams()) {
            querayMap.put(item.key, String.valueOf(item.value));
        }
        if (querayMap.size() > 0) {
            double random = 1000 + Math.random() * 9000;

            querayMap.put("req_no", "" + System.currentTimeMillis()
                    + (int) random);
            querayMap.put("req_time", "" + System.currentTimeMillis());
            querayMap.put("sign_type", "md5");
            String sign = ToolBox.getSign(querayMap);
            querayMap.put("sign", sign);
            params.addBodyParameter("req_no", String.valueOf(querayMap.get("req_no")));
            params.addBodyParameter("req_time", String.valueOf(querayMap
                    .get("req_time")));
            params.addBodyParameter("sign_type", String
                    .valueOf(querayMap.get("sign_type")));
            params.addBodyParameter("sign",
                    String.valueOf(querayMap.get("sign")));
            params.setConnectTimeout(20 * 1000);
        }
        return params;
    }

    /**
     * ===========================消息===========================================
     */

    public static RequestParams unReadCountParams(String url) {
        RequestParams params = new RequestParams(url);
        params.addHeader("tag_sign", "1");
        // The message builders read the ID through getUserinfo().getUserid() rather than
        // getUserID(), so they dereference the user record and need it loaded.
        params.addQueryStringParameter("userid", UserConfig.getInstance().getUserinfo().getUserid());
        return getQueryParamsMap(params);
    }

    public static RequestParams NewsListParams(String url, int page, int num) {
        RequestParams params = new RequestParams(url);
        params.addHeader("tag_sign", "1");
        params.addQueryStringParameter("userid", UserConfig.getInstance().getUserinfo().getUserid());

        params.addParameter("page", page);
        params.addParameter("num", num);
        return getQueryParamsMap(params);
    }


    public static RequestParams ChangStuasParams(String url, String ids) {
        RequestParams params = new RequestParams(url);
        params.addHeader("tag_sign", "1");
        params.addQueryStringParameter("userid", UserConfig.getInstance().getUserinfo().getUserid());
        // ids is sent as one string exactly as the caller passes it, with no splitting or joining
        // here.
        params.addQueryStringParameter("ids", ids);
        return getQueryParamsMap(params);
    }

    public static RequestParams setCoachParams(String url, boolean isNotify) {
        RequestParams params = new RequestParams(url);
        params.addHeader("tag_sign", "1");
        params.addQueryStringParameter("userid", UserConfig.getInstance().getUserinfo().getUserid());
        params.addParameter("isNotify", isNotify);
        return getQueryParamsMap(params);
    }

    public static RequestParams RunningStuasParams(String url, int page, int num) {
        RequestParams params = new RequestParams(url);
        params.addHeader("tag_sign", "1");
        // The running-record and exercise builders send the club member value under the key
        // member, not userid.
        params.addQueryStringParameter("member", UserConfig.getInstance().getUserinfo().clubMember);
        params.addParameter("page", page);
        params.addParameter("num", num);
        return getQueryParamsMap(params);
    }

    public static RequestParams RunningStuasDetailasParams(String url, String id, int type) {
        RequestParams params = new RequestParams(url);
        params.addHeader("tag_sign", "1");
        // Detail lookups send only the record id and its type, with no user field.
        params.addQueryStringParameter("id", id);
        params.addParameter("type", type);
        return getQueryParamsMap(params);
    }


    public static RequestParams ForceExcise(String url, int page, int num) {
        RequestParams params = new RequestParams(url);
        params.addHeader("tag_sign", "1");
        params.addQueryStringParameter("member", UserConfig.getInstance().getUserinfo().clubMember);
        params.addParameter("page", page);
        params.addParameter("num", num);
        return getQueryParamsMap(params);

    }

    public static RequestParams ForceExciseDetail(String url, String id) {
        RequestParams params = new RequestParams(url);
        params.addHeader("tag_sign", "1");
        params.addQueryStringParameter("id", id);
        return getQueryParamsMap(params);
    }
    //查询体测反馈详情
    public static RequestParams getInbody570Detail(String detailUrl,
			String bodyid) {
    	RequestParams params = new RequestParams(detailUrl);
        params.addHeader("tag_sign", "1");
        params.addQueryStringParameter("userid", UserConfig.getInstance().getUserID());
        params.addQueryStringParameter("bodyid", bodyid);
		// The signed params are written with Log.e before they are returned, so their toString
		// form goes to the device log at error level.
		RequestParams queryParamsMap = getQueryParamsMap(params);
		Log.e("RequestParams", "getInbody570Detail: "+queryParamsMap.toString());
        return queryParamsMap;
	}

    /**
     * **************************************智能锻炼*****************************************************
     */

    /**
     * 智能锻炼 未读消息
     */
    public static RequestParams zhinengunrecond(String url) {
        RequestParams params = new RequestParams(url);
        params.addHeader("tag_sign", "1");
        // The smart-exercise builders put the club member value under the key userid, unlike the
        // builders that use getUserID().
        params.addQueryStringParameter("userid", UserConfig.getInstance().getUserinfo().clubMember);
        return getQueryParamsMap(params);
    }

    /**
     * 智能锻炼 消息列表
     */
    public static RequestParams zhinengmenberlist(String url, int page, int num) {
        RequestParams params = new RequestParams(url);
        params.addHeader("tag_sign", "1");
        params.addQueryStringParameter("userid", UserConfig.getInstance().getUserinfo().clubMember);
        params.addParameter("page", page);
        params.addParameter("num", num);
        return getQueryParamsMap(params);
    }

    /**
     * 智能锻炼 已读
     */
    public static RequestParams zhinengmenbersetread(String url, String ids) {
        RequestParams params = new RequestParams(url);
        params.addHeader("tag_sign", "1");
        params.addQueryStringParameter("userid", UserConfig.getInstance().getUserinfo().clubMember);
        params.addQueryStringParameter("ids", ids);
        return getQueryParamsMap(params);
    }


    /**
     * ******************************算逆**********************
     */

    //算逆二维码登录
    public static RequestParams suanniLogin(String url,String scanId,String deviceId) {
        RequestParams params = new RequestParams(url);
        params.addHeader("tag_sign", "1");
        params.addQueryStringParameter("userid", UserConfig.getInstance().getUserID());
        params.addQueryStringParameter("scanId", scanId);
        // The scanned ID and the device ID go on the query string together with userid, so all
        // three enter the signed map.
        params.addQueryStringParameter("deviceId",deviceId);
        return getQueryParamsMap(params);
    }

    //算逆会员是否首次使用
    public static RequestParams suanniisFirstUse(String url) {
        RequestParams params = new RequestParams(url);
        params.addHeader("tag_sign", "1");
        params.addQueryStringParameter("userid", UserConfig.getInstance().getUserID());
        return getQueryParamsMap(params);
    }


    //算逆修改信息
    public static RequestParams suanniAccountInfo(String url,String birthday,String sex,String stature) {
        RequestParams params = new RequestParams(url);
        params.addHeader("tag_sign", "1");
        // userid and the device-ID token go into the body, while birthday, sex and stature go on
        // the query string. Only those three enter the signer's map, and getQueryParamsMaps then
        // adds the signature fields to the body.
        params.addBodyParameter("userid", UserConfig.getInstance().getUserID());
        params.addBodyParameter("token", ApplicationInfo.getInstance().getDeviceID());
        params.addQueryStringParameter("birthday",birthday);
        params.addQueryStringParameter("sex",sex);
        params.addQueryStringParameter("stature",stature);
        
        return getQueryParamsMaps(params);
    }

}
