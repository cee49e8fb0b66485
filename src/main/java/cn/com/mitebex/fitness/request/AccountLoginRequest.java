/*
 * Holds the login parameters sent to the server.
 */
package cn.com.mitebex.fitness.request;

/**
 * 登录请求; token是设备标识
 */
public class AccountLoginRequest extends BaseRequest {
    private String phone;
    /**
     * The password is kept as a plain String in a Serializable object, so it is written out with
     * any serialized copy.
     */
    private String password;
    private String token;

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

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
