/*
 * Holds the user's membership cards as parsed from the server response: the list field carries one
 * Membershiptype per card, and the status fields come from BaseEntity. Every card attribute,
 * including counts and times, is kept as a String exactly as received, so screens must parse
 * values themselves before comparing or doing arithmetic. Nothing here checks, sorts or filters
 * the list.
 */
package cn.com.mitebex.fitness.entity;

import cn.com.mitebex.fitness.response.JsonResponseParser;

import java.util.ArrayList;
import java.util.List;

import org.xutils.http.annotation.HttpResponse;

/**
 * 我的会员卡列表
 */
@HttpResponse(parser = JsonResponseParser.class)
public class MyMemberShipTypeListEntity extends BaseEntity {
    /**
     * Cards keep the order the server sent them; nothing here sorts them.
     */
    private ArrayList<Membershiptype> membershiptypelist;

    public ArrayList<Membershiptype> getMembershiptypelist() {
        return membershiptypelist;
    }

    public void setMembershiptypelist(ArrayList<Membershiptype> membershiptypelist) {
        this.membershiptypelist = membershiptypelist;
    }

    /**
     * activate为"0"表示未激活; surplus是剩余次数
     */
    public static class Membershiptype {
        /**
         * All fields are Strings, so numeric or date meaning is applied only by whoever reads
         * them.
         */
        private String name;
        private String type;
        private String category;
        private String typeid;
        /**
         * Compared as a String, so "0" and 0 are not the same here; a null value is neither active
         * nor inactive until the caller decides.
         */
        private String activate;
        /**
         * buytime, starttime and expiretime are plain Strings; no date parsing or ordering check
         * happens in this class, so an expiry before the start is kept as is.
         */
        private String buytime;
        private String starttime;
        private String expiretime;
        /**
         * Kept as text, so a caller needs Integer.parseInt before subtracting; a value like "" or
         * null makes that call throw.
         */
        private String surplus;
        /**
         * A plain list of Strings; no lookup from these entries to store objects is done here.
         */
        private List<String> visiblestores;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getCategory() {
            return category;
        }

        public void setCategory(String category) {
            this.category = category;
        }

        public String getTypeid() {
            return typeid;
        }

        public void setTypeid(String typeid) {
            this.typeid = typeid;
        }

        public String getActivate() {
            return activate;
        }

        public void setActivate(String activate) {
            this.activate = activate;
        }

        public String getBuytime() {
            return buytime;
        }

        public void setBuytime(String buytime) {
            this.buytime = buytime;
        }

        public String getStarttime() {
            return starttime;
        }

        public void setStarttime(String starttime) {
            this.starttime = starttime;
        }

        public String getExpiretime() {
            return expiretime;
        }

        public void setExpiretime(String expiretime) {
            this.expiretime = expiretime;
        }

        public String getSurplus() {
            return surplus;
        }

        public void setSurplus(String surplus) {
            this.surplus = surplus;
        }

        public List<String> getVisiblestores() {
            return visiblestores;
        }

        public void setVisiblestores(List<String> visiblestores) {
            this.visiblestores = visiblestores;
        }
    }
}
