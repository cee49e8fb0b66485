// Stand-in for the YC pedometer SDK data bean (outside code no registry serves): only the members the app calls.
package com.yc.pedometer.info;

public class RefreshInfo {
    private final int lastMinute;
    private final int currentMinute;
    private final int minuteDistance;
    private final int stepsDistance;
    private final float distance;
    private final int calories;

    public RefreshInfo(int lastMinute, int currentMinute, int minuteDistance, int stepsDistance,
                       float distance, int calories) {
        this.lastMinute = lastMinute;
        this.currentMinute = currentMinute;
        this.minuteDistance = minuteDistance;
        this.stepsDistance = stepsDistance;
        this.distance = distance;
        this.calories = calories;
    }
}
