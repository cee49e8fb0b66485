/*
 * Decodes the band's heart-rate history file into records and carries them across processes as
 * Parcelables. Each 5-byte record holds a big-endian timestamp in seconds and an unsigned rate;
 * the timestamp is stored as milliseconds.
 */
package com.landicorp.android.landibandb3sdk.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * One stored heart-rate reading. File bytes: per record epoch seconds (4, big-endian) and the
 * rate (1).
 */
public class LDHeartRateRecord implements Parcelable {

    private long time;
    private int heartRate;

    public LDHeartRateRecord() {
    }

    /** ms since the epoch */
    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public int getHeartRate() {
        return heartRate;
    }

    public void setHeartRate(int heartRate) {
        this.heartRate = heartRate;
    }

    /** Throws when the bytes are null or not whole records. */
    public static ArrayList<LDHeartRateRecord> generateRecordsFromLandiBytes(byte[] data) {
        // The length must be a multiple of five; an empty array passes and yields an empty list.
        if (data == null || data.length % 5 != 0) {
            throw new IllegalArgumentException("bad heart rate records");
        }
        ArrayList<LDHeartRateRecord> list = new ArrayList<LDHeartRateRecord>();
        for (int p = 0; p < data.length; p += 5) {
            LDHeartRateRecord r = new LDHeartRateRecord();
            // The top byte is widened to long before the shift, so seconds at or above 2^31 stay
            // positive; for example, bytes 5F 00 00 00 give 1593835520.
            long s = ((long) (data[p] & 0xFF) << 24) | ((data[p + 1] & 0xFF) << 16) | ((data[p + 2] & 0xFF) << 8) | (data[p + 3] & 0xFF);
            // Seconds times 1000 gives the milliseconds that getTime returns.
            r.time = s * 1000;
            r.heartRate = data[p + 4] & 0xFF;
            list.add(r);
        }
        return list;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Written in the same order that createFromParcel reads them: time first, then rate.
        dest.writeLong(time);
        dest.writeInt(heartRate);
    }

    public static final Creator<LDHeartRateRecord> CREATOR = new Creator<LDHeartRateRecord>() {
        @Override
        public LDHeartRateRecord createFromParcel(Parcel in) {
            LDHeartRateRecord r = new LDHeartRateRecord();
            r.time = in.readLong();
            r.heartRate = in.readInt();
            return r;
        }

        @Override
        public LDHeartRateRecord[] newArray(int size) {
            return new LDHeartRateRecord[size];
        }
    };
}
