/*
 * Holds one band alarm and converts it to and from the band's byte layout. generateFromLandiBytes
 * fills every field from a received record, and toLandiBytes builds the record to send in the same
 * field order.
 */
package com.landicorp.android.landibandb3sdk.bean;

import com.landicorp.android.landibandb3sdk.interfaces.LDTransferProtocol;

import java.nio.charset.StandardCharsets;

/**
 * One alarm of the band. Bytes: open (0/1), hour, minute, repeat days (bit n = day n, 0..6),
 * title length, title (UTF-8).
 */
public class LDAlarmClockRecord implements LDTransferProtocol {

    private boolean open;
    private byte hour;
    private byte minute;
    private byte repeat;
    private String title = "";

    public LDAlarmClockRecord() {
    }

    public boolean isOpen() {
        return open;
    }

    public void setOpen(boolean open) {
        this.open = open;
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

    /** bit n set = repeats on day n */
    public byte getRepeat() {
        return repeat;
    }

    public void setRepeat(byte repeat) {
        this.repeat = repeat;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Null is stored as the empty string, so toLandiBytes never has to handle a null title.
     */
    public void setTitle(String title) {
        this.title = title == null ? "" : title;
    }

    @Override
    public void generateFromLandiBytes(byte[] data) throws Exception {
        // Rejects input shorter than the five fixed bytes, or shorter than the title length in
        // byte 4 requires; for example, byte 4 = 6 needs at least 11 bytes. Extra trailing bytes
        // are ignored.
        if (data == null || data.length < 5 || data.length < 5 + (data[4] & 0xFF)) {
            throw new IllegalArgumentException("bad alarm");
        }
        open = data[0] != 0;
        hour = data[1];
        minute = data[2];
        repeat = data[3];
        title = new String(data, 5, data[4] & 0xFF, StandardCharsets.UTF_8);
    }

    @Override
    public byte[] toLandiBytes() {
        byte[] t = title.getBytes(StandardCharsets.UTF_8);
        // The title length must fit in one unsigned byte, so longer titles are cut to their first
        // 255 bytes.
        int n = Math.min(t.length, 255);
        byte[] out = new byte[5 + n];
        out[0] = (byte) (open ? 1 : 0);
        out[1] = hour;
        out[2] = minute;
        out[3] = repeat;
        out[4] = (byte) n;
        System.arraycopy(t, 0, out, 5, n);
        return out;
    }
}
