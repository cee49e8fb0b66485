/*
 * Holds one course entry that combines course, coach, club or store, and schedule fields, with no
 * logic beyond accessors. Two field styles sit side by side: private lowercase fields behind
 * getters and setters, and public fields used directly. Several pairs differ only in case, such as
 * courseid and courseId, coachid and coachId, coachname and coachName, storename and storeName.
 * Each pair is separate storage, so a value set under one spelling is not visible under the other.
 */
package cn.com.mitebex.fitness.response;

public class CourseMode {

    /**
     * A public int with no accessors. It is separate from surplusCourseNum declared further down.
     */
    public int surplusNum;

    private int age;
    private String clubid;
    private int coachcourse;
    private String coachid;
    private String coachname;
    private String coachphone;
    /**
     * Public, yet also served by getClubname and setClubname. Direct assignment and the setter
     * write the same field.
     */
    public String clubname;
    private String storename;
    private String introduce;
    private String courseid;
    private String coursename;
    private String ptitle;
    private String headurl;
    private String sex;
    private int grade;
    /**
     * These int flags have no range checks. An instance that was never filled reads 0 for each of
     * them.
     */
    private int istoday;
    private int pastdue;
    private int isable;
    private int residuecourse;
    private int totalcourse;
    /**
     * Like clubname, these are public and also have accessors, so both routes reach the same
     * String.
     */
    public String starttime;
    public String endtime;
    private String picurl;
    private String storephone;

    public String getStorephone() {
        return storephone;
    }

    public void setStorephone(String storephone) {
        this.storephone = storephone;
    }

    public String getIntroduce() {
        return introduce;
    }

    public void setIntroduce(String introduce) {
        this.introduce = introduce;
    }

    public String getClubid() {
        return clubid;
    }

    public void setClubid(String clubid) {
        this.clubid = clubid;
    }

    public int getIstoday() {
        return istoday;
    }

    public void setIstoday(int istoday) {
        this.istoday = istoday;
    }

    public int getPastdue() {
        return pastdue;
    }

    public void setPastdue(int pastdue) {
        this.pastdue = pastdue;
    }

    public int getIsable() {
        return isable;
    }

    public void setIsable(int isable) {
        this.isable = isable;
    }

    public String getCoachphone() {
        return coachphone;
    }

    public void setCoachphone(String coachphone) {
        this.coachphone = coachphone;
    }

    public String getClubname() {
        return clubname;
    }

    public void setClubname(String clubname) {
        this.clubname = clubname;
    }

    public String getStorename() {
        return storename;
    }

    public void setStorename(String storename) {
        this.storename = storename;
    }

    public String getCoursename() {
        return coursename;
    }

    public void setCoursename(String coursename) {
        this.coursename = coursename;
    }

    public String getCourseid() {
        return courseid;
    }

    public void setCourseid(String courseid) {
        this.courseid = courseid;
    }

    public String getCoachid() {
        return coachid;
    }

    public void setCoachid(String coachid) {
        this.coachid = coachid;
    }

    public String getCoachname() {
        return coachname;
    }

    public void setCoachname(String coachname) {
        this.coachname = coachname;
    }

    public String getPtitle() {
        return ptitle;
    }

    public void setPtitle(String ptitle) {
        this.ptitle = ptitle;
    }

    public String getHeadurl() {
        return headurl;
    }

    public void setHeadurl(String headurl) {
        this.headurl = headurl;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public int getGrade() {
        return grade;
    }

    public void setGrade(int grade) {
        this.grade = grade;
    }

    /**
     * Reads the public commentnum declared near the end; Java lets methods use fields declared
     * later. Among the public fields after the accessors, commentnum is the only one with a getter
     * and setter.
     */
    public int getCommentnum() {
        return commentnum;
    }

    public void setCommentnum(int commentnum) {
        this.commentnum = commentnum;
    }

    public int getCoachcourse() {
        return coachcourse;
    }

    public void setCoachcourse(int coachcourse) {
        this.coachcourse = coachcourse;
    }

    public int getResiduecourse() {
        return residuecourse;
    }

    public void setResiduecourse(int residuecourse) {
        this.residuecourse = residuecourse;
    }

    public int getTotalcourse() {
        return totalcourse;
    }

    public void setTotalcourse(int totalcourse) {
        this.totalcourse = totalcourse;
    }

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

    public String getPicurl() {
        return picurl;
    }

    public void setPicurl(String picurl) {
        this.picurl = picurl;
    }

    /**
     * Public fields with no accessors; callers read and assign them directly. None is tied to the
     * private fields above, even where the names differ only in case.
     */
    public int isfree;
    public String stuatus;
    public String storeId;
    public String storeName;
    public String phone;
    public String courseId;

    public int surplusCourseNum;
    public int maxOrderNum;
    public String coursePic;
    public String description;
    public String groupCourseId;
    public String courseType;
    public String courseName;

    public String priceId;
    /**
     * The price is kept as text, and nothing here parses it into a number.
     */
    public String price;
    /**
     * A primitive boolean, so it reads false until it is set.
     */
    public boolean isPrivateCourse;
    public int commentnum;

    public int expendCourseType;

    public String id;

    /**
     * Distinct from the private coachid and coachname above. Setting coachId does not change what
     * getCoachid returns.
     */
    public String coachId;
    public String coachName;
    public String coachBuy;
    public int coachCourseNum;
}
