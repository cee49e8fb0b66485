/*
 * Reply listing a member's course bookings. Each DatasBean row exposes most values as public
 * fields, while its times sit behind getters and setters.
 */
package cn.com.mitebex.fitness.response;

import java.util.List;

import org.xutils.http.annotation.HttpResponse;

/**
 * 课程预约记录列表
 */
@HttpResponse(parser = JsonResponseParser.class)
public class CourseRecordListResponse extends BaseResponse {
    private List<DatasBean> datas;

    public List<DatasBean> getDatas() {
        return datas;
    }

    public void setDatas(List<DatasBean> datas) {
        this.datas = datas;
    }

    /**
     * courseType: 0私教课, 1免费团课, 2付费团课
     */
    public static class DatasBean {
        public String id;
        public String courseName;
        public String coachName;
        public String storeName;
        /**
         * Price is kept as text, so any sum or comparison has to parse it first.
         */
        public String price;
        public int courseType;
        /**
         * Unlike the public fields above, the times are private and reached only through the
         * accessors below.
         */
        private String starttime;
        private String endtime;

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
}
