/*
 * Holds a page of body-test report summaries. The annotation makes xUtils parse the response with
 * JsonResponseParser into a total plus a list of Measure items. Measure implements Serializable
 * with a fixed serialVersionUID, so single items can be passed through Java serialization.
 */
package cn.com.mitebex.fitness.entity;

import cn.com.mitebex.fitness.response.JsonResponseParser;

import java.io.Serializable;
import java.util.ArrayList;

import org.xutils.http.annotation.HttpResponse;

/**
 * 体测报告列表集合实体类
 */
@HttpResponse(parser = JsonResponseParser.class)
public class MeasureListEntity extends BaseEntity {
    /**
     * A String, not a number, and set separately from the list, so it need not equal
     * measurelist.size().
     */
    private String total;
    private ArrayList<Measure> measurelist;

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    /**
     * Returns the stored list reference, which is null until set.
     */
    public ArrayList<Measure> getMeasurelist() {
        return measurelist;
    }

    public void setMeasurelist(ArrayList<Measure> measurelist) {
        this.measurelist = measurelist;
    }

    public static class Measure implements Serializable {
        /**
         * Fixed so the serialized class identity does not change when the class is recompiled or
         * gets compatible edits; changing it makes earlier serialized forms unreadable.
         */
        private static final long serialVersionUID = 1L;
        private String bodytime;//测量时间
        private String score;
        private String bodyid;
        private String bodytype;
        private String devicesource;//检测设备


        public String getDevicesource() {
            return devicesource;
        }

        public void setDevicesource(String devicesource) {
            this.devicesource = devicesource;
        }

        public String getBodyid() {
            return bodyid;
        }

        public void setBodyid(String bodyid) {
            this.bodyid = bodyid;
        }

        public String getBodytype() {
            return bodytype;
        }

        public void setBodytype(String bodytype) {
            this.bodytype = bodytype;
        }

        public String getBodytime() {
            return bodytime;
        }

        public void setBodytime(String bodytime) {
            this.bodytime = bodytime;
        }

        public String getScore() {
            return score;
        }

        public void setScore(String score) {
            this.score = score;
        }

    }
}
