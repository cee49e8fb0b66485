/*
 * Returns the membership card list, one ClublistBean per card, each holding the card's number,
 * name, type, background id, club and store, adviser, validity dates, remaining days and purchase
 * id. The xUtils HttpResponse annotation names JsonResponseParser as the parser that builds the
 * object. The outer class only holds the list, and all per-card data lives on the nested bean.
 */
package cn.com.mitebex.fitness.response;

import java.util.List;

import org.xutils.http.annotation.HttpResponse;

@HttpResponse(parser = JsonResponseParser.class)
public class AccountMembershiptypeResponse extends BaseResponse {
    /**
     * clublist is null until set, so an empty list and a missing list are different states for
     * callers.
     */
    private List<ClublistBean> clublist;

    public List<ClublistBean> getClublist() {
        return clublist;
    }

    public void setClublist(List<ClublistBean> clublist) {
        this.clublist = clublist;
    }

    /**
     * Static nested, so it can be created without an outer AccountMembershiptypeResponse instance,
     * as reflection-based object builders need. Its fields are public and also have accessors, so
     * direct field writes and setter calls change the same values.
     */
    public static class ClublistBean {
        /**
         * 会籍卡编号
         */
        public String cardnum;
        /**
         * 卡背景Id
         */
        public String cardurl;
        /**
         * 会籍卡类型名称
         */
        public String cardname;
        /**
         * 是否已购买
         */
        public String member;
        /**
         * 会籍卡顾问
         */
        public String advisor;
        /**
         * 是否已激活
         */
        public boolean activate;
        /**
         * 健身中心
         */
        public String clubname;
        /**
         * 健身中心Id
         */
        public String clubid;
        /**
         * 会籍开始时间
         */
        public String startdate;
        /**
         * 会籍截止日期
         */
        public String enddate;
        /**
         * 剩余天数
         */
        public int leaveddate;
        /**
         * 会籍卡类型
         */
        public String cardtype;
        /**
         * 场馆名称
         */
        public String storename;
        /**
         * 会籍卡购买Id
         */
        public String membershipbuyid;

        public String getAdvisor() {
            return advisor;
        }

        public void setAdvisor(String advisor) {
            this.advisor = advisor;
        }

        public String getCardnum() {
            return cardnum;
        }

        public void setCardnum(String cardnum) {
            this.cardnum = cardnum;
        }

        public String getEnddate() {
            return enddate;
        }

        public void setEnddate(String enddate) {
            this.enddate = enddate;
        }

        public String getCardname() {
            return cardname;
        }

        public void setCardname(String cardname) {
            this.cardname = cardname;
        }

        /**
         * member is kept as a String, unlike the boolean activate, so it can hold null or any text
         * rather than only true or false.
         */
        public String getMember() {
            return member;
        }

        public void setMember(String member) {
            this.member = member;
        }

        /**
         * activate is the only boolean property, so its getter follows the JavaBeans is prefix
         * rather than get; it is false when never set.
         */
        public boolean isActivate() {
            return activate;
        }

        public void setActivate(boolean activate) {
            this.activate = activate;
        }

        public String getStorename() {
            return storename;
        }

        public void setStorename(String storename) {
            this.storename = storename;
        }

        public String getCardtype() {
            return cardtype;
        }

        public void setCardtype(String cardtype) {
            this.cardtype = cardtype;
        }

        public String getCardurl() {
            return cardurl;
        }

        public void setCardurl(String cardurl) {
            this.cardurl = cardurl;
        }

        /**
         * startdate and enddate are Strings with no parsing here, so their format is whatever was
         * stored.
         */
        public String getStartdate() {
            return startdate;
        }

        public void setStartdate(String startdate) {
            this.startdate = startdate;
        }

        public String getMembershipbuyid() {
            return membershipbuyid;
        }

        public void setMembershipbuyid(String membershipbuyid) {
            this.membershipbuyid = membershipbuyid;
        }

        /**
         * leaveddate is an int and reads 0 when never set, which looks the same as a real count of
         * zero days.
         */
        public int getLeaveddate() {
            return leaveddate;
        }

        public void setLeaveddate(int leaveddate) {
            this.leaveddate = leaveddate;
        }

        public String getClubid() {
            return clubid;
        }

        public void setClubid(String clubid) {
            this.clubid = clubid;
        }

        public String getClubname() {
            return clubname;
        }

        public void setClubname(String clubname) {
            this.clubname = clubname;
        }

        /**
         * Builds a one-line dump of all fourteen fields by string concatenation in the same order
         * as the getters above, so a null field prints as null instead of throwing.
         */
        @Override
        public String toString() {
            return "ClublistBean [advisor=" + advisor + ", cardnum=" + cardnum + ", enddate=" + enddate + ", cardname=" + cardname + ", member=" + member + ", activate=" + activate + ", storename=" + storename + ", cardtype=" + cardtype + ", cardurl=" + cardurl + ", startdate=" + startdate + ", membershipbuyid=" + membershipbuyid + ", leaveddate=" + leaveddate + ", clubid=" + clubid + ", clubname=" + clubname + "]";
        }
    }
}
