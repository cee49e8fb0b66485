// Stand-in for Android-Week-View's event (not served by any registry): a named, coloured time span.
package com.date.weekview;

import java.util.Calendar;

public class WeekViewEvent {

    private final long id;
    private final String name;
    private final Calendar startTime;
    private final Calendar endTime;
    private int color;

    public WeekViewEvent(long id, String name, Calendar startTime, Calendar endTime) {
        this.id = id;
        this.name = name;
        this.startTime = startTime;
        this.endTime = endTime;
    }

    public long getId() {
        return id;
    }

    public void setColor(int color) {
        this.color = color;
    }

    /**
     * These are package-private in this stub, while Android-Week-View's event has public getters
     * such as getName and getStartTime.
     */
    String name() {
        return name;
    }

    Calendar start() {
        return startTime;
    }

    Calendar end() {
        return endTime;
    }

    int color() {
        return color;
    }
}
