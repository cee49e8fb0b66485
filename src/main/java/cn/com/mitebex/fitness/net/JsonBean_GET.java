/*
 * Thin wrappers that pass a caller-built RequestParams and a typed callback to the xUtils HTTP
 * client, one method per server operation. The class holds no state. Each method starts its
 * request and returns at once, and the parsed result or the error arrives later through the
 * callback. The callback's generic type picks the class the response body is converted into, so
 * login, profile update and user info all deliver UserDataInfo over the same transport. Every
 * method issues GET except AccountLogin, which posts. The target address, such as a RequestURL
 * constant, must already be set on the params before the call.
 */
package cn.com.mitebex.fitness.net;

import cn.com.mitebex.fitness.entity.BodyDetailQHEntity;
import cn.com.mitebex.fitness.response.AccountClubResponse;
import cn.com.mitebex.fitness.response.AccountCourseResponse;
import cn.com.mitebex.fitness.response.AccountExpendResponse;
import cn.com.mitebex.fitness.response.AccountLevelResponse;
import cn.com.mitebex.fitness.response.AccountMatrixResponse;
import cn.com.mitebex.fitness.response.AccountMembershiptypeResponse;
import cn.com.mitebex.fitness.response.AccountPublishedCourseResponse;
import cn.com.mitebex.fitness.response.AccountRankingResponse;
import cn.com.mitebex.fitness.response.AccountRecordResponse;
import cn.com.mitebex.fitness.response.AccountServiceResponse;
import cn.com.mitebex.fitness.response.AccountServiceinfoResponse;
import cn.com.mitebex.fitness.response.AccountVcodeResponse;
import cn.com.mitebex.fitness.response.BaseResponse;
import cn.com.mitebex.fitness.response.BindingAccount;
import cn.com.mitebex.fitness.response.CardioResponse;
import cn.com.mitebex.fitness.response.CategoryNewsResponse;
import cn.com.mitebex.fitness.response.ClubCoachResponse;
import cn.com.mitebex.fitness.response.CoachCourseResponse;
import cn.com.mitebex.fitness.response.CoachInfoResponse;
import cn.com.mitebex.fitness.response.CoachPlanResponse;
import cn.com.mitebex.fitness.response.CourseInfoResponse;
import cn.com.mitebex.fitness.response.ForceResponse;
import cn.com.mitebex.fitness.response.InbodyDetailResponse;
import cn.com.mitebex.fitness.response.LastTestDateResponse;
import cn.com.mitebex.fitness.response.MessageCenterResponse;
import cn.com.mitebex.fitness.response.UserDataInfo;
import cn.com.mitebex.fitness.response.updataVersionResponse;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 请求的bean-GET方式
 * 
 */

public class JsonBean_GET {
	// 获取验证码
	public void getAccountVcodehttp(RequestParams params,
			Callback.CommonCallback<AccountVcodeResponse> callback) {
		// Because get() is used, whatever fields the caller put on params are sent in the query
		// string. Nothing is checked here, so a missing field only shows up as an error delivered
		// to the callback.
		x.http().get(params, callback);
	}

	// 会员绑定用户
	public void AccountBinding(RequestParams params,
			Callback.CommonCallback<BindingAccount> callback) {
		// Returns before the server answers, so callers must not read the binding result until the
		// callback fires.
		x.http().get(params, callback);
	}

	// 找回密码（密码恢复）
	public void RetrievePassword(RequestParams params,
			Callback.CommonCallback<BaseResponse> callback) {
		// The reply is read as BaseResponse, the shared type also used by unbinding, charging,
		// appraisal and the message actions, so the callback sees only the common fields.
		x.http().get(params, callback);
	}

	// 更新用户信息
	public void AccountUpdateinfo(RequestParams params,
			Callback.CommonCallback<UserDataInfo> callback) {
		// Shares UserDataInfo with AccountLogin and getUserInfo, so one parsing class has to fit
		// all three replies.
		x.http().get(params, callback);
	}

	// 会员登录
	public void AccountLogin(RequestParams params,
			Callback.CommonCallback<UserDataInfo> callback) {
		// Unlike its neighbours this uses post(), so the fields set on params go in the request
		// body, not the URL. Switching it to get() would move them into the query string.
		x.http().post(params, callback);
	}

	// 获取用户俱乐部信息
	public void AccountClub(RequestParams params,
			Callback.CommonCallback<AccountClubResponse> callback) {
		x.http().get(params, callback);
	}

	// 获取动作信息
	public void AccountMatrix(RequestParams params,
			Callback.CommonCallback<AccountMatrixResponse> callback) {
		x.http().get(params, callback);
	}

	// 解绑
	public void LeavedAccount(RequestParams params,
			Callback.CommonCallback<BaseResponse> callback) {
		x.http().get(params, callback);
	}

	// 用户课程
	public void AccountCourse(RequestParams params,
			Callback.CommonCallback<AccountCourseResponse> callback) {
		x.http().get(params, callback);
	}

	// 俱乐部教练
	public void ClubCoach(RequestParams params,
			Callback.CommonCallback<ClubCoachResponse> callback) {
		x.http().get(params, callback);
	}

	// 会员定课程或OTO课程
	public void CoachCourseAccount(RequestParams params,
			Callback.CommonCallback<CoachCourseResponse> callback) {
		// One method covers both booking kinds. Which one the server handles depends only on the
		// fields the caller puts in params.
		x.http().get(params, callback);
	}

	// 获取已发布课程
	public void PublishedCourse(RequestParams params,
			Callback.CommonCallback<AccountPublishedCourseResponse> callback) {
		x.http().get(params, callback);
	}

	// 会员预约
	public void CoachPlan(RequestParams params,
			Callback.CommonCallback<CoachPlanResponse> callback) {
		x.http().get(params, callback);
	}

	// 获取课程信息
	public void CourseInfo(RequestParams params,
			Callback.CommonCallback<CourseInfoResponse> callback) {
		x.http().get(params, callback);
	}

	// 会员扣费
	public void AccountExpending(RequestParams params,
			Callback.CommonCallback<BaseResponse> callback) {
		// This charge request is sent with get() and answered with the generic BaseResponse, so
		// the callback learns only the common status fields.
		x.http().get(params, callback);
	}

	// 获取教练信息
	public void CoachInfo(RequestParams params,
			Callback.CommonCallback<CoachInfoResponse> callback) {
		x.http().get(params, callback);
	}

	// 上课评价
	public void AppraiseCourse(RequestParams params,
			Callback.CommonCallback<BaseResponse> callback) {
		x.http().get(params, callback);
	}

	// 预约记录
	public void AccountRecord(RequestParams params,
			Callback.CommonCallback<AccountRecordResponse> callback) {
		x.http().get(params, callback);
	}

	// 用户等级
	public void AccountLevel(RequestParams params,
			Callback.CommonCallback<AccountLevelResponse> callback) {
		x.http().get(params, callback);
	}

	// 积分排行
	public void AccountRanking(RequestParams params,
			Callback.CommonCallback<AccountRankingResponse> callback) {
		x.http().get(params, callback);
	}

	// 获取用户基本信息
	public void getUserInfo(RequestParams params,
			Callback.CommonCallback<UserDataInfo> callback) {
		x.http().get(params, callback);
	}

	// 获取用户会员信息列表
	public void AccountMembershiptype(RequestParams params,
			Callback.CommonCallback<AccountMembershiptypeResponse> callback) {
		x.http().get(params, callback);
	}

	// 获取用户服务信息列表
	public void AccountService(RequestParams params,
			Callback.CommonCallback<AccountServiceResponse> callback) {
		x.http().get(params, callback);
	}

	// 获取服务信息
	public void AccountServiceinfo(RequestParams params,
			Callback.CommonCallback<AccountServiceinfoResponse> callback) {
		x.http().get(params, callback);
	}

	// 补差价
	public void AccountExpend(RequestParams params,
			Callback.CommonCallback<AccountExpendResponse> callback) {
		// Not the same as AccountExpending above: this one is typed AccountExpendResponse, so its
		// callback receives that richer class instead of BaseResponse.
		x.http().get(params, callback);
	}

	// 消息中心
	public void MessageCenter(RequestParams params,
			Callback.CommonCallback<MessageCenterResponse> callback) {
		x.http().get(params, callback);
	}

	// 获取分类消息
	public void CategoryNews(RequestParams params,
			Callback.CommonCallback<CategoryNewsResponse> callback) {
		x.http().get(params, callback);
	}

	// 删除消息
	public void DelMessage(RequestParams params,
			Callback.CommonCallback<BaseResponse> callback) {
		// The delete, state and switch message calls differ only in the params the caller fills
		// in. All three reply with BaseResponse.
		x.http().get(params, callback);
	}

	// 设置消息状态
	public void setMessageState(RequestParams params,
			Callback.CommonCallback<BaseResponse> callback) {
		x.http().get(params, callback);
	}

	// 设置消息提醒(即开关设置)
	public void setMessageSubmit(RequestParams params,
			Callback.CommonCallback<BaseResponse> callback) {
		x.http().get(params, callback);

	}

	// 意见反馈
	public void CoupleBack(RequestParams params,
			Callback.CommonCallback<BaseResponse> callback) {
		x.http().get(params, callback);
	}

	// 查询升级信息
	public void updataVersion(RequestParams params,
			Callback.CommonCallback<updataVersionResponse> callback) {
		// The response class name starts with a lower-case letter, updataVersionResponse, and must
		// be written exactly that way.
		x.http().get(params, callback);
	}

	// 有氧训练数据
	public void getCardioData(RequestParams params,
			Callback.CommonCallback<CardioResponse> callback) {
		x.http().get(params, callback);
	}

	// 力量训练数据
	public void getForceData(RequestParams params,
			Callback.CommonCallback<ForceResponse> callback) {
		x.http().get(params, callback);
	}

	// 动测-人体成分（614）
	public void HumanBodyDetection(RequestParams params,
			Callback.CommonCallback<BodyDetailQHEntity> callback) {
		// The two body-composition sources need separate methods because their replies parse into
		// different classes: BodyDetailQHEntity here and InbodyDetailResponse below.
		x.http().get(params, callback);
	}


	// 动测-人体成分（K3）
	public void HumanBodyDetectionK3(RequestParams params,
			Callback.CommonCallback<InbodyDetailResponse> callback) {
		// Same transport as HumanBodyDetection; only the result class differs, so the caller must
		// pick the method that matches the device data it wants.
		x.http().get(params, callback);
	}

	// 获取会员的最新测量数据
	public void SniffersData(RequestParams params, Callback.CommonCallback<LastTestDateResponse> callback) {
		// Delivers a LastTestDateResponse for whatever member the params identify.
		x.http().get(params, callback);
	}

	// 设置SL
	public void setSL(RequestParams params, Callback.CommonCallback<BaseResponse> callback) {
		// Sent as GET with a BaseResponse reply, like the other setters. The value being set must
		// be placed on params by the caller.
		x.http().get(params, callback);
	}
}
