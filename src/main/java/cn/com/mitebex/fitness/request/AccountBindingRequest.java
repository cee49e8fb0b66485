/*
 * Carries a phone value together with a vcodeid and vcode pair as one request object on top of
 * BaseRequest, adding only these three String properties with plain accessors.
 */
package cn.com.mitebex.fitness.request;

public class AccountBindingRequest  extends BaseRequest {
    private String phone;
    private String vcodeid;
    private String vcode;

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

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
