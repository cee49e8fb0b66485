// Stand-in for the YC pedometer SDK data bean (outside code no registry serves): only the members the app calls.
package com.yc.pedometer.info;

public class RateOneDayInfo {
    private int time;
    private int rate;
    private int lowestRate;
    private int verageRate;
    private int highestRate;
    private int currentRate;

    public RateOneDayInfo(int time, int rate) {
        this.time = time;
        this.rate = rate;
    }

    public RateOneDayInfo(int lowestRate, int verageRate, int highestRate, int currentRate) {
        this.lowestRate = lowestRate;
        this.verageRate = verageRate;
        this.highestRate = highestRate;
        this.currentRate = currentRate;
    }
}
