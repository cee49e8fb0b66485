/*
 * Reply to a phone-number check. It holds the temporary id and user type plus basic profile
 * fields, all read through plain getters and setters on top of the status and msg inherited from
 * BaseResponse.
 */
package cn.com.mitebex.fitness.response;

import org.xutils.http.annotation.HttpResponse;

/**
 * 验证手机号的结果: type 0为会员(带会员资料), 1为公共用户; tempid用于后续激活
 */
@HttpResponse(parser = JsonResponseParser.class)
public class BindingAccount extends BaseResponse {
    /**
     * Kept as an opaque string. Nothing in this class reads or checks it.
     */
    private String tempid;
    private int type;
    private String username;
    private String sex;
    private String birthday;
    /**
     * Height and weight arrive as strings here, while UserDataInfo holds stature as an int, so
     * copying between the two needs a conversion.
     */
    private String stature;
    private String weight;

    public String getTempid() {
        return tempid;
    }

    public void setTempid(String tempid) {
        this.tempid = tempid;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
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
}
