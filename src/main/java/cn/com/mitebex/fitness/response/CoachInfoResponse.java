/*
 * Holds a coach's profile from one HTTP response in a nested data object whose fields are public
 * and read or written directly, with no accessors.
 */
package cn.com.mitebex.fitness.response;

import org.xutils.http.annotation.HttpResponse;

@HttpResponse(parser = JsonResponseParser.class)
public class CoachInfoResponse extends BaseResponse {

    public DataBean data;

    public static class DataBean {
        public String coachid;
        public String coachname;
        /**
         * Several names come in pairs that differ only by letter case (coachname and coachName,
         * coachid and coachId, publishedNum and publishednum, commentNum and commentnum); Java
         * keeps each as its own field, so one of a pair can be set while the other stays null or
         * 0.
         */
        public String coachName;
        public String clubname;
        public String ptitle;
        public String levelname;
        public String coachLevel;
        public String headurl;
        public int age;
        public String phone;
        public String mobile;
        public String sex;
        public String coachId;
        public int publishedNum;
        public int publishednum;
        public int commentNum;
        public int commentnum;
        public String honor;
        public String resume;
        public String forte;
        public String gradedel;
        public int grade;
    }
}
