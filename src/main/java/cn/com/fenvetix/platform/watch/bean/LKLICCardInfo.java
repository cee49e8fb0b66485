/*
 * Mutable bean carrying a card's PAN and balance as strings; both stay null until the setters fill
 * them, and nothing here checks their format.
 */
package cn.com.fenvetix.platform.watch.bean;

/**
 * The IC card data of an EMV flow, handed to the watch listener.
 */
public class LKLICCardInfo {

    private String pan;
    private String balance;

    public String getPan() {
        return pan;
    }

    public void setPan(String pan) {
        this.pan = pan;
    }

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }
}
