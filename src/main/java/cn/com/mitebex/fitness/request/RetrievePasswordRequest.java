/*
 * Holds the parameters for a password reset. A verification code has to be requested first,
 * because that earlier reply supplies the id stored alongside the code.
 */
package cn.com.mitebex.fitness.request;

/**
 * 找回密码请求; vcodeid是获取验证码时服务器返回的id
 */
public class RetrievePasswordRequest extends BaseRequest {
    private String phone;
    private String vcode;
    private String vcodeid;
    /**
     * The new password, held as plain text.
     */
    private String password;

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getVcode() {
        return vcode;
    }

    public void setVcode(String vcode) {
        this.vcode = vcode;
    }

    public String getVcodeid() {
        return vcodeid;
    }

    public void setVcodeid(String vcodeid) {
        this.vcodeid = vcodeid;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
