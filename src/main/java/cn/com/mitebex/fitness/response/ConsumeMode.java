/*
 * Plain holder for one consumption record: a time, a con string, store, club and expend ids, and
 * two int codes, each with a plain getter and setter. It has no HttpResponse annotation and no
 * superclass.
 */
package cn.com.mitebex.fitness.response;

//历时消费课程记录
public class ConsumeMode {

    /**
     * time and the three ids are Strings stored exactly as set, with no format or null check.
     */
    private String time;
    private String con;
    private String storeid;
    private String clubid;
    private String expendid;
    /**
     * consumetype and coursestate both read 0 when never set, and 0 is none of the codes listed
     * beside them, so callers need to handle a 0 as well.
     */
    private int consumetype; //消费类型（1.课程2.练习）
    private int coursestate;//课程状态（1.完成2.取消）

    public int getConsumetype() {
        return consumetype;
    }

    public void setConsumetype(int consumetype) {
        this.consumetype = consumetype;
    }

    public int getCoursestate() {
        return coursestate;
    }

    public void setCoursestate(int coursestate) {
        this.coursestate = coursestate;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getCon() {
        return con;
    }

    public void setCon(String con) {
        this.con = con;
    }

    public String getStoreid() {
        return storeid;
    }

    public void setStoreid(String storeid) {
        this.storeid = storeid;
    }

    public String getClubid() {
        return clubid;
    }

    public void setClubid(String clubid) {
        this.clubid = clubid;
    }

    public String getExpendid() {
        return expendid;
    }

    public void setExpendid(String expendid) {
        this.expendid = expendid;
    }
}
