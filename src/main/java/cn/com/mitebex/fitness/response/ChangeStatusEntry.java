package cn.com.mitebex.fitness.response;

import org.xutils.http.annotation.HttpResponse;

/**
 * 消息设为已读的结果
 */
@HttpResponse(parser = JsonResponseParser.class)
public class ChangeStatusEntry extends BaseResponse {
}
