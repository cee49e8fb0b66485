/*
 * Immutable record of one trade, with all four values fixed by the constructor.
 */
package cn.com.fenvetix.platform.watch.bean;

/**
 * One PBOC trade from the SE's log: date yyMMdd, time HHmmss, amount in cents, type.
 */
public class LKLTradeDetail {

    private String date;
    private String time;
    /**
     * A long holds the cents, so an amount of 1234 means 12.34; date and time stay strings with
     * any leading zeros intact.
     */
    private long amount;
    private int type;

    public LKLTradeDetail(String date, String time, long amount, int type) {
        this.date = date;
        this.time = time;
        this.amount = amount;
        this.type = type;
    }

    public String getDate() {
        return date;
    }

    public String getTime() {
        return time;
    }

    public long getAmount() {
        return amount;
    }

    public int getType() {
        return type;
    }
}
