/*
 * Holds one page of messages together with two counts, parsed from the server response. The list
 * items are ZhiNengListData objects, and the status fields come from BaseEntity.
 */
package cn.com.mitebex.fitness.entity;

import cn.com.mitebex.fitness.response.JsonResponseParser;

import java.util.ArrayList;

import org.xutils.http.annotation.HttpResponse;

/**
 * 智能物联消息列表
 */
@HttpResponse(parser = JsonResponseParser.class)
public class ZhiNengList extends BaseEntity {
    private ArrayList<ZhiNengListData> datas;
    /**
     * total and unreadCount are separate ints from the server; neither one is worked out from the
     * datas list.
     */
    private int total;
    private int unreadCount;

    public ArrayList<ZhiNengListData> getDatas() {
        return datas;
    }

    public void setDatas(ArrayList<ZhiNengListData> datas) {
        this.datas = datas;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public int getUnreadCount() {
        return unreadCount;
    }

    public void setUnreadCount(int unreadCount) {
        this.unreadCount = unreadCount;
    }

    @Override
    public String toString() {
        // ZhiNengListData has no toString, so each item prints as a class name and hash code.
        return "ZhiNengList [datas=" + datas + ", total=" + total + ", unreadCount=" + unreadCount + "]";
    }
}
