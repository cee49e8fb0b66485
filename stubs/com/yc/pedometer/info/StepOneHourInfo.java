// Stand-in for the YC pedometer SDK data bean (outside code no registry serves): only the members the app calls.
package com.yc.pedometer.info;

public class StepOneHourInfo {
    private int time;
    private int step;

    public StepOneHourInfo() {
    }

    public StepOneHourInfo(int time, int step) {
        this.time = time;
        this.step = step;
    }
}
