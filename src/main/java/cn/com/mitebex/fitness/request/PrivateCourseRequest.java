/*
 * Holds course booking parameters as public fields with no accessors, set by direct assignment;
 * isFree starts at -1 and buyType at 0.
 */
package cn.com.mitebex.fitness.request;

/**
 * 功能:课程预约-请求
 */

public class PrivateCourseRequest extends BaseRequest{
    public String course;
    public String classTime;
    public String coachid;
    public String storeid;
    public String groupCourseId;
    public String coachBuy;
    public String coursePrice;
    public int buyType;
    public int isFree = -1;

}
