package cn.com.mitebex.fitness.response;

import org.xutils.http.annotation.HttpResponse;

/**
 * 体脂数据
 */
@HttpResponse(parser = JsonResponseParser.class)
public class FatResponse extends BaseResponse {
}
