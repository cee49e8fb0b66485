// Stand-in for the YC pedometer SDK data bean (outside code no registry serves): only the members the app calls.
package com.yc.pedometer.info;

public class SleepSegmentInfo {
    private int time;
    private int color;
    private int count;

    public SleepSegmentInfo(int time, int color) {
        this.time = time;
        this.color = color;
    }

    public SleepSegmentInfo(int time, int color, int count) {
        this.time = time;
        this.color = color;
        this.count = count;
    }

    public int getTime() {
        return time;
    }

    public void setTime(int time) {
        this.time = time;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
