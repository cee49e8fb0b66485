/*
 * Collects the parameters for a course query or booking request. Some fields are public and
 * written directly, while others go through setters.
 */
package cn.com.mitebex.fitness.request;

/**
 * 约课/课程查询请求; coachid、storeid、date、type由调用方直接写入
 */
public class AccountCourseRequest extends BaseRequest {
    /**
     * These four fields are public and have no accessors, unlike the private fields below.
     */
    public String coachid;
    public String storeid;
    public String date;
    public String type;
    private String typeid;
    private String time;
    private String isgroup;
    private String clubid;
    /**
     * page and num are ints that default to 0 when not set.
     */
    private int page;
    private int num;

    public String getTypeid() {
        return typeid;
    }

    public void setTypeid(String typeid) {
        this.typeid = typeid;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getIsgroup() {
        return isgroup;
    }

    public void setIsgroup(String isgroup) {
        this.isgroup = isgroup;
    }

    public String getClubid() {
        return clubid;
    }

    public void setClubid(String clubid) {
        this.clubid = clubid;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }
}
