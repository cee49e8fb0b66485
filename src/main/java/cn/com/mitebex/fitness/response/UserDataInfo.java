/*
 * User profile returned by the login and profile calls. It holds identity, a request token, body
 * data, device binding fields, points and the club list, all through plain accessors. The status
 * and msg inherited from BaseResponse say whether the other fields were filled.
 */
package cn.com.mitebex.fitness.response;

import java.util.List;

import org.xutils.http.annotation.HttpResponse;

/**
 * 登录、激活、获取和修改个人信息返回的用户资料; UserConfig把它整个存成JSON
 */
@HttpResponse(parser = JsonResponseParser.class)
public class UserDataInfo extends BaseResponse {
    private String userid;
    private String username;
    /**
     * Token returned with the profile. This class only stores it, and whatever sends requests
     * reads it from here.
     */
    private String reqtoken;
    private String phone;
    /**
     * Held as returned by the server, with no handling inside this class.
     */
    private String password;
    private String sex;
    private String birthday;
    /**
     * Stature is an int while weight is a string, so each needs its own conversion when copied to
     * or from BindingAccount, which keeps both as strings.
     */
    private int stature;
    private String weight;
    private String headurl;
    private String address;
    /**
     * Kept as a string, not a boolean, so callers compare the text itself.
     */
    private String isblue;
    private String blueid;
    /**
     * gradeplan and integral are ints that stay zero when the reply omits them.
     */
    private int gradeplan;
    private int integral;
    /**
     * The getter follows the boolean naming style, isLogin, so serializers that use getters see a
     * property named login.
     */
    private boolean login;
    /**
     * Items are clubMode objects. A missing list stays null, so callers check before iterating.
     */
    private List<clubMode> clublist;
    /**
     * Public field with no accessor, read and written directly.
     */
    public String clubMember;

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getReqtoken() {
        return reqtoken;
    }

    public void setReqtoken(String reqtoken) {
        this.reqtoken = reqtoken;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public int getStature() {
        return stature;
    }

    public void setStature(int stature) {
        this.stature = stature;
    }

    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public String getHeadurl() {
        return headurl;
    }

    public void setHeadurl(String headurl) {
        this.headurl = headurl;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getIsblue() {
        return isblue;
    }

    public void setIsblue(String isblue) {
        this.isblue = isblue;
    }

    public String getBlueid() {
        return blueid;
    }

    public void setBlueid(String blueid) {
        this.blueid = blueid;
    }

    public int getGradeplan() {
        return gradeplan;
    }

    public void setGradeplan(int gradeplan) {
        this.gradeplan = gradeplan;
    }

    public int getIntegral() {
        return integral;
    }

    public void setIntegral(int integral) {
        this.integral = integral;
    }

    public boolean isLogin() {
        return login;
    }

    public void setLogin(boolean login) {
        this.login = login;
    }

    public List<clubMode> getClublist() {
        return clublist;
    }

    public void setClublist(List<clubMode> clublist) {
        this.clublist = clublist;
    }
}
