/*
 * Decodes the band's running-mode file into fixed 12-byte records and passes them between
 * processes as Parcelables. Multi-byte fields are big-endian and unsigned. The start time is
 * converted from seconds to milliseconds, while duration, steps, distance and calorie keep the
 * band's units.
 */
package com.landicorp.android.landibandb3sdk.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * One run recorded in the band's running mode. File bytes per run (big-endian): start epoch
 * seconds (4), duration seconds (2), steps (2), distance m (2), calorie kcal (2).
 */
public class LDRunningRecord implements Parcelable {

    private long startTime;
    private int duration;
    private int steps;
    private int distance;
    private int calorie;

    public long getStartTime() {
        return startTime;
    }

    public int getDuration() {
        return duration;
    }

    public int getSteps() {
        return steps;
    }

    public int getDistance() {
        return distance;
    }

    public int getCalorie() {
        return calorie;
    }

    /** Null or trailing partial bytes are left out; null gives an empty list. */
    public static ArrayList<LDRunningRecord> parseRecordList(byte[] data) {
        ArrayList<LDRunningRecord> list = new ArrayList<LDRunningRecord>();
        if (data == null) {
            return list;
        }
        // The p + 12 bound stops before a partial record, so 30 bytes give two records and the
        // last 6 bytes are dropped.
        for (int p = 0; p + 12 <= data.length; p += 12) {
            LDRunningRecord r = new LDRunningRecord();
            // The first byte is widened to long before shifting, so large second counts stay
            // positive before the times-1000 scaling.
            r.startTime = (((long) (data[p] & 0xFF) << 24) | ((data[p + 1] & 0xFF) << 16) | ((data[p + 2] & 0xFF) << 8) | (data[p + 3] & 0xFF)) * 1000;
            r.duration = u16(data, p + 4);
            r.steps = u16(data, p + 6);
            r.distance = u16(data, p + 8);
            r.calorie = u16(data, p + 10);
            list.add(r);
        }
        return list;
    }

    /**
     * Reads the two bytes at p as an unsigned big-endian value in 0..65535; for example, 01 2C
     * gives 300.
     */
    private static int u16(byte[] b, int p) {
        return ((b[p] & 0xFF) << 8) | (b[p + 1] & 0xFF);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(startTime);
        // The four int fields are written as one array in a fixed order, which createFromParcel
        // unpacks by index.
        dest.writeIntArray(new int[]{duration, steps, distance, calorie});
    }

    public static final Creator<LDRunningRecord> CREATOR = new Creator<LDRunningRecord>() {
        @Override
        public LDRunningRecord createFromParcel(Parcel in) {
            LDRunningRecord r = new LDRunningRecord();
            r.startTime = in.readLong();
            int[] v = in.createIntArray();
            r.duration = v[0];
            r.steps = v[1];
            r.distance = v[2];
            r.calorie = v[3];
            return r;
        }

        @Override
        public LDRunningRecord[] newArray(int size) {
            return new LDRunningRecord[size];
        }
    };
}
