package cn.com.mitebex.fitness.response;

import org.xutils.http.annotation.HttpResponse;

/**
 * 肌肉数据
 */
@HttpResponse(parser = JsonResponseParser.class)
public class MuscleResponse extends BaseResponse {
}
