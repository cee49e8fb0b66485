/*
 * Holds the club id and type id for the club detail request; nothing here checks that they are
 * present.
 */
package cn.com.mitebex.fitness.request;

/**
 * 我的俱乐部-详情最终页请求
 */
public class AccountServiceinfoRequest extends BaseRequest {
    private String clubid;
    private String typeid;

    public String getClubid() {
        return clubid;
    }

    public void setClubid(String clubid) {
        this.clubid = clubid;
    }

    public String getTypeid() {
        return typeid;
    }

    public void setTypeid(String typeid) {
        this.typeid = typeid;
    }
}
