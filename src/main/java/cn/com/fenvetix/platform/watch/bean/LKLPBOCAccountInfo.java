/*
 * Mutable bean of the e-wallet account's fields, all kept as strings exactly as set, so parsing
 * and formatting stay with the callers.
 */
package cn.com.fenvetix.platform.watch.bean;

/**
 * The PBOC e-wallet account on the watch's SE.
 */
public class LKLPBOCAccountInfo {

    /**
     * Every field stays null until its setter runs, and getters do no conversion, so a balance set
     * as "000000001234" comes back with its leading zeros.
     */
    private String pan;
    private String panSN;
    private String expireDate;
    /** cents, 12 BCD digits as read */
    private String balance;
    private String currencyCode;

    public String getPan() {
        return pan;
    }

    public void setPan(String pan) {
        this.pan = pan;
    }

    public String getPanSN() {
        return panSN;
    }

    public void setPanSN(String panSN) {
        this.panSN = panSN;
    }

    public String getExpireDate() {
        return expireDate;
    }

    public void setExpireDate(String expireDate) {
        this.expireDate = expireDate;
    }

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public String getCurrencyCode() {
        return currencyCode;
    }

    public void setCurrencyCode(String currencyCode) {
        this.currencyCode = currencyCode;
    }
}
