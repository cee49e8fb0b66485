/*
 * One store row on the ranking page, with a name and two counts, all held as strings.
 */
package cn.com.mitebex.fitness.response;

/**
 * 排名页里的门店
 */
public class StoreMode {
    private String storename;
    /**
     * loginnum and iclassnum are text, so sorting or comparing them numerically needs parsing
     * first.
     */
    private String loginnum;
    private String iclassnum;

    public String getStorename() {
        return storename;
    }

    public void setStorename(String storename) {
        this.storename = storename;
    }

    public String getLoginnum() {
        return loginnum;
    }

    public void setLoginnum(String loginnum) {
        this.loginnum = loginnum;
    }

    public String getIclassnum() {
        return iclassnum;
    }

    public void setIclassnum(String iclassnum) {
        this.iclassnum = iclassnum;
    }
}
