/*
 * Each constant is one bit, so OR-ing or adding tags gives the same mask; sport plus alarm is 0x01
 * + 0x10 = 0x11.
 */
package com.landicorp.android.landibandb3sdk.bean;

/**
 * Data kept through a factory reset; the band gets the sum of the tags (one bit each).
 */
public enum LDRestoreType {
    KEEP_SPORT(0x01), KEEP_SLEEP(0x02), KEEP_HEART_RATE(0x04), KEEP_PERSONAL_INFO(0x08), KEEP_ALARM(0x10);

    private final int tag;

    LDRestoreType(int tag) {
        this.tag = tag;
    }

    public int getTag() {
        return tag;
    }
}
