/*
 * Carries a calorie ranking result: the caller's rank and calorie value, store and club lists, a
 * total, and the ranking list itself, built by JsonResponseParser as the xUtils HttpResponse
 * annotation names.
 */
package cn.com.mitebex.fitness.response;

import java.util.List;

import org.xutils.http.annotation.HttpResponse;

/**
 * 功能:排名返回数据
 */

@HttpResponse(parser = JsonResponseParser.class)
public class AccountRankingResponse extends BaseResponse{
    /**我的卡路里排名*/
    private int myranking;
    /**我的卡路里*/
    private String mycalorie;

    /**
     * The store, club and ranking lists stay null until their setters run, while total defaults to
     * 0.
     */
    private List<StoreMode> storelist;
    private List<clubMode> clublist;
    private int total;
    /**排名列表*/
    private List<rankingMode> rankinglist;

    /**
     * 我的卡路里排名
     * @return
     */

    public int getMyranking() {
        // myranking is an int, so an unset rank reads as 0; mycalorie is a String, so no
        // arithmetic is done on it here.
        return myranking;
    }

    public void setMyranking(int myranking) {
        this.myranking = myranking;
    }

    /**
     * 我的卡路里
     * @return
     */
    public String getMycalorie() {
        return mycalorie;
    }

    public void setMycalorie(String mycalorie) {
        this.mycalorie = mycalorie;
    }

    public List<StoreMode> getStorelist() {
        return storelist;
    }

    public void setStorelist(List<StoreMode> storelist) {
        this.storelist = storelist;
    }

    public List<clubMode> getClublist() {
        return clublist;
    }

    public void setClublist(List<clubMode> clublist) {
        this.clublist = clublist;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public List<rankingMode> getRankinglist() {
        return rankinglist;
    }

    public void setRankinglist(List<rankingMode> rankinglist) {
        this.rankinglist = rankinglist;
    }
}
