/*
 * Reply for the message list. It holds the rows as NewsDatas plus two counts, total and
 * unreadCount, which the server sets independently of the list size.
 */
package cn.com.mitebex.fitness.response;

import java.util.ArrayList;

import org.xutils.http.annotation.HttpResponse;

/**
 * 消息列表(铃铛)
 */
@HttpResponse(parser = JsonResponseParser.class)
public class NewsListEntry extends BaseResponse {
    /**
     * Declared as ArrayList rather than List, so setDatas takes only that concrete type.
     */
    private ArrayList<NewsDatas> datas;
    private int total;
    private int unreadCount;

    public ArrayList<NewsDatas> getDatas() {
        return datas;
    }

    public void setDatas(ArrayList<NewsDatas> datas) {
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

    /**
     * Prints each row through the list's own toString, so the output depends on how NewsDatas
     * renders itself.
     */
    @Override
    public String toString() {
        return "NewsListEntry [datas=" + datas + ", total=" + total + ", unreadCount=" + unreadCount + "]";
    }
}
