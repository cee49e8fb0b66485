package cn.com.mitebex.fitness.entity;

import cn.com.mitebex.fitness.response.BaseResponse;
import cn.com.mitebex.fitness.response.JsonResponseParser;

import org.xutils.http.annotation.HttpResponse;

/**
 * 实体类的基类, 与接口返回的基类相同: status为0表示成功, msg是服务器的提示
 */
@HttpResponse(parser = JsonResponseParser.class)
public class BaseEntity extends BaseResponse {
}
