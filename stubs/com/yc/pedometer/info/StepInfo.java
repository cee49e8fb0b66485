// Stand-in for the YC pedometer SDK data bean (outside code no registry serves): only the members the app calls.
package com.yc.pedometer.info;

public class StepInfo {
    private final String date;
    private final int step;
    private final int calories;
    private final float distance;
    private final int sportTime;

    public StepInfo(String date, int step, int calories, float distance, int sportTime) {
        this.date = date;
        this.step = step;
        this.calories = calories;
        this.distance = distance;
        this.sportTime = sportTime;
    }

    public int getStep() {
        return step;
    }

    public int getCalories() {
        return calories;
    }

    public float getDistance() {
        return distance;
    }
}
