/*
 * Describes a coach schedule query by club id, coach id, istoday and a start and end date, on top
 * of BaseRequest. All five values are Strings with plain accessors, and nothing here parses the
 * dates or checks that startdate comes before enddate.
 */
package cn.com.mitebex.fitness.request;

/**
 * 功能:请求-教练课程排期
 */

public class CoachPlanRequest extends BaseRequest{
    private String clubid;
    private String coachid;
    private String istoday;
    private String startdate;
    private String enddate;

    public String getClubid() {
        return clubid;
    }

    public void setClubid(String clubid) {
        this.clubid = clubid;
    }

    public String getCoachid() {
        return coachid;
    }

    public void setCoachid(String coachid) {
        this.coachid = coachid;
    }

    public String getIstoday() {
        return istoday;
    }

    public void setIstoday(String istoday) {
        this.istoday = istoday;
    }

    public String getStartdate() {
        return startdate;
    }

    public void setStartdate(String startdate) {
        this.startdate = startdate;
    }

    public String getEnddate() {
        return enddate;
    }

    public void setEnddate(String enddate) {
        this.enddate = enddate;
    }
}
