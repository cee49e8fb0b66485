package cn.com.mitebex.fitness.response;

import org.xutils.http.annotation.HttpResponse;

/**
 * 体重数据
 */
@HttpResponse(parser = JsonResponseParser.class)
public class WeightResponse extends BaseResponse {
}
