/*
 * One service row in the club details list, with type, scope and a start and end time, all kept as
 * server strings. MineClubActivity passes a list of these to ClubDetailAdapter.
 */
package cn.com.mitebex.fitness.response;

/**
 * 我的俱乐部详情里的一项服务
 */
public class DetailsMode {
    private String type;
    private String scope;
    private String starttime;
    private String endtime;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getScope() {
        return scope;
    }

    public void setScope(String scope) {
        this.scope = scope;
    }

    public String getStarttime() {
        return starttime;
    }

    public void setStarttime(String starttime) {
        this.starttime = starttime;
    }

    public String getEndtime() {
        return endtime;
    }

    public void setEndtime(String endtime) {
        this.endtime = endtime;
    }
}
