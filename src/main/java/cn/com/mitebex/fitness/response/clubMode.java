/*
 * Describes one club membership card, with club, branch, card and date fields, all held as
 * strings. The JSON parser fills it through setters whose names must match the keys. Nothing here
 * converts or checks values, so dates and counts reach callers as the server formatted them.
 */
package cn.com.mitebex.fitness.response;

import org.xutils.http.annotation.HttpResponse;

/**
 * The annotation only takes effect when this class is the direct result type of a request; unlike
 * the response classes, it does not extend BaseResponse, so it has no status.
 */
@HttpResponse(parser = JsonResponseParser.class)
public class clubMode {

    /**
     * Kept as text, so any leading zeros or letters in the card number survive.
     */
    private String cardnum;

    private String clubid;
    private String storeid;
    private String clubname;
    private String cardtype;//会员卡类型
    private String cardurl;

    private String storename;//分店名称
    /**
     * Neither start nor end is parsed, so comparing them means converting the server's format
     * first.
     */
    private String startdate;//开始时间
    private String enddate;//结束时间

    /**
     * Taken from the server as text and not computed here from startdate and enddate.
     */
    private String leaveddate;//剩余时间
    private String cardname;//卡名
    private String membershipbuyid;
    private String clubmember;
    /**
     * A string, not a boolean, so callers compare it against whatever values the server sends.
     */
    private String type; //是否为健身房申请人

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getClubmember() {
        return clubmember;
    }

    public void setClubmember(String clubmember) {
        this.clubmember = clubmember;
    }

    public String getCardname() {
        return cardname;
    }

    public void setCardname(String cardname) {
        this.cardname = cardname;
    }

    public String getMembershipbuyid() {
        return membershipbuyid;
    }

    public void setMembershipbuyid(String membershipbuyid) {
        this.membershipbuyid = membershipbuyid;
    }

    public String getLeaveddate() {
        return leaveddate;
    }

    public void setLeaveddate(String leaveddate) {
        this.leaveddate = leaveddate;
    }

    public String getStartdate() {
        return startdate;
    }

    public void setStartdate(String startdate) {
        this.startdate = startdate;
    }

    public String getEnddate() {
        return enddate;
    }

    public void setEnddate(String enddate) {
        this.enddate = enddate;
    }

    public String getStorename() {
        return storename;
    }

    public void setStorename(String storename) {
        this.storename = storename;
    }

    public String getClubid() {
        return clubid;
    }

    public void setClubid(String clubid) {
        this.clubid = clubid;
    }

    public String getStoreid() {
        return storeid;
    }

    public void setStoreid(String storeid) {
        this.storeid = storeid;
    }

    public String getClubname() {
        return clubname;
    }

    public void setClubname(String clubname) {
        this.clubname = clubname;
    }

    public String getCardtype() {
        return cardtype;
    }

    public void setCardtype(String cardtype) {
        this.cardtype = cardtype;
    }

    public String getCardnum() {
        return cardnum;
    }

    public void setCardnum(String cardnum) {
        this.cardnum = cardnum;
    }

    public String getCardurl() {
        return cardurl;
    }

    public void setCardurl(String cardurl) {
        this.cardurl = cardurl;
    }
}
