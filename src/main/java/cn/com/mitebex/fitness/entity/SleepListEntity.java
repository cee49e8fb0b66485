/*
 * Holds a sleep list response. The annotation makes xUtils parse it through JsonResponseParser
 * into a total and a list of SleeplistBean rows. Durations in each row are ints, while go-to-sleep
 * and get-up times stay Strings.
 */
package cn.com.mitebex.fitness.entity;

import cn.com.mitebex.fitness.response.JsonResponseParser;

import java.util.List;

import org.xutils.http.annotation.HttpResponse;

@HttpResponse(parser = JsonResponseParser.class)
public class SleepListEntity extends BaseEntity {
    private List<SleeplistBean> sleeplist;
    /**
     * An int defaults to 0, so a total of 0 can mean an empty result or a value that was never
     * set.
     */
    private int total;
    /**
     * status and msg have no accessors in this class; toString is their only reader here.
     */
    private int status;
    private String msg;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public List<SleeplistBean> getSleeplist() {
        return sleeplist;
    }

    public void setSleeplist(List<SleeplistBean> sleeplist) {
        this.sleeplist = sleeplist;
    }

    @Override
    public String toString() {
        // Concatenating sleeplist calls its toString; for standard lists that prints each
        // SleeplistBean through its own toString, and a null list prints as null.
        return "SleepListEntity [status=" + status + ", msg=" + msg + ", total=" + total + ", sleeplist=" + sleeplist + "]";
    }

    public static class SleeplistBean {
        private String date;
        private int shallowsleeptime; //浅睡时间
        /**
         * deepsleeptime, gosleeptime and getuptime are public, so they can be changed directly,
         * bypassing the setters.
         */
        public int deepsleeptime; //深睡时间
        /**
         * A value never set reads 0, the same as a real zero.
         */
        private int sleeptime; //睡眠时间
        public String gosleeptime;
        public String getuptime;

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public String getGosleeptime() {
            return gosleeptime;
        }

        public void setGosleeptime(String gosleeptime) {
            this.gosleeptime = gosleeptime;
        }

        public int getDeepsleeptime() {
            return deepsleeptime;
        }

        public void setDeepsleeptime(int deepsleeptime) {
            this.deepsleeptime = deepsleeptime;
        }

        public int getShallowsleeptime() {
            return shallowsleeptime;
        }

        public void setShallowsleeptime(int shallowsleeptime) {
            this.shallowsleeptime = shallowsleeptime;
        }

        public String getGetuptime() {
            return getuptime;
        }

        public void setGetuptime(String getuptime) {
            this.getuptime = getuptime;
        }

        public int getSleeptime() {
            return sleeptime;
        }

        public void setSleeptime(int sleeptime) {
            this.sleeptime = sleeptime;
        }

        @Override
        public String toString() {
            return "SleeplistBean [date=" + date +
                    ", gosleeptime=" + gosleeptime +
                    ", deepsleeptime=" + deepsleeptime +
                    ", shallowsleeptime=" + shallowsleeptime +
                    ", getuptime=" + getuptime +
                    ", sleeptime=" + sleeptime +
                    "]";
        }
    }
}
