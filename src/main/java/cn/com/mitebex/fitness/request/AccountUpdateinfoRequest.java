/*
 * Holds the profile fields sent during activation or registration, plus the local path of a head
 * image. Every value, including stature, weight and birthday, is a String, so callers must format
 * numbers and dates before setting them. Nothing here validates or converts any field.
 */
package cn.com.mitebex.fitness.request;

/**
 * 激活/注册时的用户资料; headfile是本地头像文件路径, 以multipart的headurl上传
 */
public class AccountUpdateinfoRequest extends BaseRequest {
    private String token;
    /**
     * Kept next to token and phone; it is a separate value and is not taken from them here.
     */
    private String tempid;
    private String phone;
    private String password;
    private String username;
    private String sex;
    private String birthday;
    private String stature;
    /**
     * stature and weight carry no unit in this class.
     */
    private String weight;
    /**
     * A file path, not the image bytes; the file has to exist when the request is sent.
     */
    private String headfile;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getTempid() {
        return tempid;
    }

    public void setTempid(String tempid) {
        this.tempid = tempid;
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

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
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

    public String getStature() {
        return stature;
    }

    public void setStature(String stature) {
        this.stature = stature;
    }

    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public String getHeadfile() {
        return headfile;
    }

    public void setHeadfile(String headfile) {
        this.headfile = headfile;
    }
}
