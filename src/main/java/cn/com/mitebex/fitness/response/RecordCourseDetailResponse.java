/*
 * Reply wrapping a single booking detail in DataBean, reached through getData. It is null until
 * set.
 */
package cn.com.mitebex.fitness.response;

import org.xutils.http.annotation.HttpResponse;

/**
 * 课程预约记录详情
 */
@HttpResponse(parser = JsonResponseParser.class)
public class RecordCourseDetailResponse extends BaseResponse {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Texts and ids are strings, while counts, the rating grade and expendCourseType are ints that
     * default to zero when absent.
     */
    public static class DataBean {
        public String coursePic;
        public String courseId;
        public String coachId;
        public String storeName;
        public String coachName;
        public String courseName;
        public String description;
        public String starttime;
        public String groupCourseId;
        /**
         * courseType is a string here, whereas CourseRecordListResponse.DatasBean holds it as an
         * int.
         */
        public String courseType;
        public String classStatus;
        public String price;
        public int expendCourseType;
        public int commentnum;
        public int surplusNum;
        public int maxOrderNum;
        public int grade;
    }
}
