/*
 * Stateless wrappers that send caller-built params by POST through xUtils and hand the parsed
 * reply asynchronously to the given callback.
 */
package cn.com.mitebex.fitness.net;

import cn.com.mitebex.fitness.response.AccountMembershiptypeResponse;
import cn.com.mitebex.fitness.response.UserDataInfo;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 请求的bean-POST方式
 */
public class JsonBean_POST {

	// 注册请求
	public void getAccountRegister(RequestParams params,
			Callback.CommonCallback<AccountMembershiptypeResponse> callback) {
		// The registration reply is parsed as AccountMembershiptypeResponse, not a user type.
		x.http().post(params, callback);
	}

	// 获取个人信息
	public void AccountInfo(RequestParams params,
			Callback.CommonCallback<UserDataInfo> callback) {
		x.http().post(params, callback);
	}

}
