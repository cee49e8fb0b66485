/*
 * Holds the user's club list. The annotation makes xUtils parse the response through
 * JsonResponseParser into a list of Club records. Every Club field is a String, including counts,
 * codes and URLs, so callers do their own parsing and comparing. Club implements Serializable, so
 * a single club can be handed on through Java serialization.
 */
package cn.com.mitebex.fitness.entity;

import cn.com.mitebex.fitness.response.JsonResponseParser;

import java.io.Serializable;
import java.util.ArrayList;

import org.xutils.http.annotation.HttpResponse;

/**
 * 我的会所集合实体类
 */
@HttpResponse(parser = JsonResponseParser.class)
public class MyClubEntity extends BaseEntity {
    /**
     * Null until set or filled by the parser; the getter returns this same list, not a copy.
     */
    private ArrayList<Club> clublist;

    public ArrayList<Club> getClublist() {
        return clublist;
    }

    public void setClublist(ArrayList<Club> clublist) {
        this.clublist = clublist;
    }

    /**
     * clublist 中的一项：
     * "clubid": 俱乐部ID
     * "clublogo": 图标
     * "clubname": 俱乐部名称
     * "clubtype": 1出售顾问  2售后顾问 3 都不是
     * "advisorname": 顾问姓名
     * "membershiptypenum": 会籍 规定的次数
     * "myactivitynum": 我的活动数量
     * "activitynum": 活动数量
     * "activityurl": 所有活动列表的URL
     * "myactivityurl": 我的活动列表URL
     */
    public static class Club implements Serializable {

        /**
         * Held as a String, so compare with "1".equals(clubtype) rather than ==, which compares
         * references; the listed codes are not checked, so any other text or null can arrive.
         */
        private String clubtype;//1出售顾问  2售后顾问 3 都不是
        /**
         * clubmemberid and advisorphone are stored and have accessors, though the block comment
         * above does not list them.
         */
        private String clubmemberid;
        private String clubid;//俱乐部ID
        private String clubname;// 俱乐部名称
        private String clublogo;//图标
        private String advisorphone;//顾问电话
        /**
         * Count fields such as this one, activitynum and myactivitynum are text:
         * Integer.parseInt("3") gives 3, while a null or empty value makes parseInt throw
         * NumberFormatException.
         */
        private String membershiptypenum;//会籍 规定的次数
        private String activitynum;//活动数量
        /**
         * The two URL fields are plain Strings with no format check here.
         */
        private String activityurl;//所有活动列表的URL
        private String myactivityurl;//我的活动列表URL
        private String myactivitynum;//我的活动数量
        private String advisorname;

        public String getClubtype() {
            return clubtype;
        }

        public void setClubtype(String clubtype) {
            this.clubtype = clubtype;
        }

        public String getClubmemberid() {
            return clubmemberid;
        }

        public void setClubmemberid(String clubmemberid) {
            this.clubmemberid = clubmemberid;
        }

        public String getActivityurl() {
            return activityurl;
        }

        public void setActivityurl(String activityurl) {
            this.activityurl = activityurl;
        }

        public String getMyactivityurl() {
            return myactivityurl;
        }

        public void setMyactivityurl(String myactivityurl) {
            this.myactivityurl = myactivityurl;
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

        public String getAdvisorphone() {
            return advisorphone;
        }

        public void setAdvisorphone(String advisorphone) {
            this.advisorphone = advisorphone;
        }

        public String getActivitynum() {
            return activitynum;
        }

        public void setActivitynum(String activitynum) {
            this.activitynum = activitynum;
        }

        public String getAdvisorname() {
            return advisorname;
        }

        public void setAdvisorname(String advisorname) {
            this.advisorname = advisorname;
        }

        public String getMembershiptypenum() {
            return membershiptypenum;
        }

        public void setMembershiptypenum(String membershiptypenum) {
            this.membershiptypenum = membershiptypenum;
        }

        public String getMyactivitynum() {
            return myactivitynum;
        }

        public void setMyactivitynum(String myactivitynum) {
            this.myactivitynum = myactivitynum;
        }

        public String getClublogo() {
            return clublogo;
        }

        public void setClublogo(String clublogo) {
            this.clublogo = clublogo;
        }
    }
}
