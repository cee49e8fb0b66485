/*
 * Holds a ranking list parsed from the server response, with the status fields inherited from
 * BaseEntity. Each Ranking row carries one member's display data, and every value, including the
 * position itself, is a String. The list keeps the order in which it was parsed, and nothing here
 * ranks or sorts it.
 */
package cn.com.mitebex.fitness.entity;

import cn.com.mitebex.fitness.response.JsonResponseParser;

import java.util.List;

import org.xutils.http.annotation.HttpResponse;

/**
 * 排名列表
 */
@HttpResponse(parser = JsonResponseParser.class)
public class RankingEntity extends BaseEntity {
    /**
     * Rows stay in the order received; the ranking field is not used to order them.
     */
    private List<Ranking> ranklist;

    public List<Ranking> getRanklist() {
        return ranklist;
    }

    public void setRanklist(List<Ranking> ranklist) {
        this.ranklist = ranklist;
    }

    /**
     * One row of the ranking list; every field is text for display.
     */
    public static class Ranking {
        /**
         * An image address kept as text; nothing here loads or checks it.
         */
        private String headurl;
        /**
         * Because the position is a String, sorting on it is lexical: "10" comes before "2", so
         * compare Integer values if the list ever needs reordering.
         */
        private String ranking;
        private String username;
        private String storename;
        /**
         * calorie, runnumber and time are Strings, so their units and formats are whatever the
         * server sends.
         */
        private String calorie;
        private String runnumber;
        /**
         * Left as raw text; any mapping to a label happens outside this class.
         */
        private String sex;
        private String time;

        public String getHeadurl() {
            return headurl;
        }

        public void setHeadurl(String headurl) {
            this.headurl = headurl;
        }

        public String getRanking() {
            return ranking;
        }

        public void setRanking(String ranking) {
            this.ranking = ranking;
        }

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public String getStorename() {
            return storename;
        }

        public void setStorename(String storename) {
            this.storename = storename;
        }

        public String getCalorie() {
            return calorie;
        }

        public void setCalorie(String calorie) {
            this.calorie = calorie;
        }

        public String getRunnumber() {
            return runnumber;
        }

        public void setRunnumber(String runnumber) {
            this.runnumber = runnumber;
        }

        public String getSex() {
            return sex;
        }

        public void setSex(String sex) {
            this.sex = sex;
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }
    }
}
