/*
 * Holds the parameters for a ranking request.
 */
package cn.com.mitebex.fitness.request;

/**
 * 排名请求
 */
public class AccountRankingRequest extends BaseRequest {
    private String clubid;
    /**
     * rankingtype, page and num are ints that default to 0 when not set; their allowed ranges are
     * not checked here.
     */
    private int rankingtype;
    private int page;
    private int num;

    public String getClubid() {
        return clubid;
    }

    public void setClubid(String clubid) {
        this.clubid = clubid;
    }

    public int getRankingtype() {
        return rankingtype;
    }

    public void setRankingtype(int rankingtype) {
        this.rankingtype = rankingtype;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }
}
