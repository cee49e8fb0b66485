/*
 * Gathers what a course comment submits: the user, coach, course and club ids, the comment text, a
 * coach score, isgroup and a numeric type. Every value except type is a String, so the score
 * travels as text and nothing here checks any numeric range.
 */
package cn.com.mitebex.fitness.request;

/**
 * 功能:评论课程
 */

public class AppraiseCourseRequest extends BaseRequest{
    private String userid;
    private String coachid;
    private String courseid;
    private String commentcon;
    private String coachscore;
    private String clubid;
    private String isgroup;
    /**
     * type is public and has no accessors, and it starts at -1 rather than Java's default 0 until
     * a caller assigns it.
     */
    public int type = -1;

    public String getClubid() {
        return clubid;
    }

    public void setClubid(String clubid) {
        this.clubid = clubid;
    }

    public String getIsgroup() {
        return isgroup;
    }

    public void setIsgroup(String isgroup) {
        this.isgroup = isgroup;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getCoachid() {
        return coachid;
    }

    public void setCoachid(String coachid) {
        this.coachid = coachid;
    }

    public String getCourseid() {
        return courseid;
    }

    public void setCourseid(String courseid) {
        this.courseid = courseid;
    }

    public String getCommentcon() {
        return commentcon;
    }

    public void setCommentcon(String commentcon) {
        this.commentcon = commentcon;
    }

    public String getCoachscore() {
        return coachscore;
    }

    public void setCoachscore(String coachscore) {
        this.coachscore = coachscore;
    }
}
