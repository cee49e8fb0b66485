/*
 * Carries a single unread-message count parsed from the server response, with the status fields
 * from BaseEntity.
 */
package cn.com.mitebex.fitness.entity;

import cn.com.mitebex.fitness.response.JsonResponseParser;

import org.xutils.http.annotation.HttpResponse;

/**
 * 智能物联未读消息数量
 */
@HttpResponse(parser = JsonResponseParser.class)
public class ZhiNengEntry extends BaseEntity {
    /**
     * An int, so it reads 0 until it is set.
     */
    private int total;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
