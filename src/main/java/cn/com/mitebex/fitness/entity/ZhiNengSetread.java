package cn.com.mitebex.fitness.entity;

import cn.com.mitebex.fitness.response.JsonResponseParser;

import org.xutils.http.annotation.HttpResponse;

/**
 * 智能物联消息设为已读的结果
 */
@HttpResponse(parser = JsonResponseParser.class)
public class ZhiNengSetread extends BaseEntity {
}
