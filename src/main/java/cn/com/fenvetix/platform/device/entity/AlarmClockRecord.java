/*
 * A plain mutable holder that B3WatchControllerAdapter copies to and from the band's alarm record,
 * turning repeat into a bit mask and back.
 */
package cn.com.fenvetix.platform.device.entity;

/**
 * An alarm of the watch; repeat lists the day numbers (0 = Monday .. 6 = Sunday) separated by
 * spaces, e.g. "0 2 4".
 */
public class AlarmClockRecord {

    private byte hour;
    private byte minute;
    private boolean open;
    private String title;
    /**
     * Starts non-null, so a new record converts to no repeat days. setAlarmClock also accepts a
     * null repeat and treats it the same way.
     */
    private String repeat = "";

    public AlarmClockRecord() {
    }

    public byte getHour() {
        return hour;
    }

    public void setHour(byte hour) {
        this.hour = hour;
    }

    public byte getMinute() {
        return minute;
    }

    public void setMinute(byte minute) {
        this.minute = minute;
    }

    public boolean isOpen() {
        return open;
    }

    public void setOpen(boolean open) {
        this.open = open;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getRepeat() {
        return repeat;
    }

    public void setRepeat(String repeat) {
        this.repeat = repeat;
    }
}
