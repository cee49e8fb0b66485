package cn.com.mitebex.fitness.response;

import org.xutils.http.annotation.HttpResponse;

/**
 * 我的俱乐部-详情最终页
 */
@HttpResponse(parser = JsonResponseParser.class)
public class AccountServiceinfoResponse extends BaseResponse {
}
