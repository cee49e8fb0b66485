/*
 * Converts each raw response string into an instance of the requested class using fastjson, and
 * logs the body first.
 */
package cn.com.mitebex.fitness.response;

import cn.com.mitebex.fitness.utils.Logger;

import com.alibaba.fastjson.JSON;

import java.lang.reflect.Type;

import org.xutils.http.app.ResponseParser;
import org.xutils.http.request.UriRequest;

public class JsonResponseParser implements ResponseParser {
	private static final String TAG = "JsonObject";

	/**
	 * Performs no checks, so every response reaches parse.
	 */
	@Override
	public void checkResponse(UriRequest request) throws Throwable {
		// 可以在这里检查响应头等信息.
		// 抛出异常会被调用者的onError方法捕获, 不会进入不回调用onSuccess
	}

	@Override
	public Object parse(Type resultType, Class<?> resultClass, String result)
			throws Throwable {
		// Logs the whole body at error level on every call.
		Logger.e(TAG, "接口返回的数据-------->"+result);
		// Uses only resultClass and ignores resultType, so generic type arguments on the top-level
		// result are not applied.
		return JSON.parseObject(result, resultClass);
	}
}
