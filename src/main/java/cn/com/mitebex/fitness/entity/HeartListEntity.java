/*
 * Holds a heart-rate record list parsed from a server response; heartlist supplies the items and
 * the status fields come from BaseEntity.
 */
package cn.com.mitebex.fitness.entity;

import cn.com.mitebex.fitness.response.JsonResponseParser;

import java.util.List;

import org.xutils.http.annotation.HttpResponse;

/**
 * 心率记录列表
 */
@HttpResponse(parser = JsonResponseParser.class)
public class HeartListEntity extends BaseEntity {
    /**
     * Each item is a HeartListEntity.HeartlistBean, which is an empty subclass, so changing the
     * fields of BraceTopListEntity.HeartlistBean changes these items too.
     */
    private List<HeartlistBean> heartlist;

    public List<HeartlistBean> getHeartlist() {
        return heartlist;
    }

    public void setHeartlist(List<HeartlistBean> heartlist) {
        this.heartlist = heartlist;
    }

    /**
     * 沿用首页数据(BraceTopListEntity)里的心率项
     */
    public static class HeartlistBean extends BraceTopListEntity.HeartlistBean {
    }
}
