/*
 * Parses one night of band sleep data into a date and a list of timed segments, writes the same
 * layout back, and carries the result across processes as a Parcelable. Dates and times are held
 * as formatted strings, so toLandiBytes has to split and parse them again.
 */
package com.landicorp.android.landibandb3sdk.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.landicorp.android.landibandb3sdk.interfaces.LDTransferProtocol;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * One night of sleep from the band. Bytes: yyyy(2) MM dd, then per segment 7 bytes: start hh mm
 * ss, end hh mm ss, status (0 deep, 1/2 light, 3 awake).
 */
public class LDSleepRecord implements Parcelable, LDTransferProtocol {

    /** yyyy-MM-dd */
    private String date;
    /**
     * Starts empty and is cleared on each parse, so parsing twice into one object never mixes
     * segments.
     */
    private ArrayList<LDSleepItem> items = new ArrayList<LDSleepItem>();

    public LDSleepRecord() {
    }

    public static class LDSleepItem {
        /** HH:mm:ss */
        public String startTime;
        public String endTime;
        public int status;
    }

    public String getDate() {
        return date;
    }

    public List<LDSleepItem> getItems() {
        return items;
    }

    @Override
    public void generateFromLandiBytes(byte[] data) throws Exception {
        // Needs the 4 date bytes plus whole 7-byte segments, so 18 bytes give 2 segments and 4
        // bytes give none.
        if (data == null || data.length < 4 || (data.length - 4) % 7 != 0) {
            throw new IllegalArgumentException("bad sleep record");
        }
        // Bytes 0 and 1 form the year, high byte first; month and day are single unsigned bytes.
        // Each part is zero-padded, so 00 63 gives the year 0099.
        date = String.format(Locale.US, "%04d-%02d-%02d", ((data[0] & 0xFF) << 8) | (data[1] & 0xFF),
                data[2] & 0xFF, data[3] & 0xFF);
        items.clear();
        for (int p = 4; p < data.length; p += 7) {
            LDSleepItem i = new LDSleepItem();
            // Each segment has three time bytes for the start, three for the end, then the status
            // byte; for example, 17 1E 00 gives 23:30:00.
            i.startTime = String.format(Locale.US, "%02d:%02d:%02d", data[p], data[p + 1], data[p + 2]);
            i.endTime = String.format(Locale.US, "%02d:%02d:%02d", data[p + 3], data[p + 4], data[p + 5]);
            i.status = data[p + 6] & 0xFF;
            items.add(i);
        }
    }

    /** Today's record has the same layout as a history one. */
    public void generateFromLandiBytes2Today(byte[] data) throws Exception {
        generateFromLandiBytes(data);
    }

    @Override
    public byte[] toLandiBytes() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Expects the date as yyyy-MM-dd and each time as HH:mm:ss. A null date or non-numeric
        // parts throw instead of producing bytes.
        String[] d = date.split("-");
        int y = Integer.parseInt(d[0]);
        // ByteArrayOutputStream.write keeps only the low 8 bits, so writing y >> 8 and then y
        // gives the big-endian year; 4660 writes 12 34.
        out.write(y >> 8);
        out.write(y);
        out.write(Integer.parseInt(d[1]));
        out.write(Integer.parseInt(d[2]));
        for (LDSleepItem i : items) {
            for (String t : new String[]{i.startTime, i.endTime}) {
                for (String part : t.split(":")) {
                    out.write(Integer.parseInt(part));
                }
            }
            out.write(i.status);
        }
        return out.toByteArray();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(date);
        // The item count goes first, so createFromParcel knows how many start, end and status
        // triples follow.
        dest.writeInt(items.size());
        for (LDSleepItem i : items) {
            dest.writeString(i.startTime);
            dest.writeString(i.endTime);
            dest.writeInt(i.status);
        }
    }

    public static final Creator<LDSleepRecord> CREATOR = new Creator<LDSleepRecord>() {
        @Override
        public LDSleepRecord createFromParcel(Parcel in) {
            LDSleepRecord r = new LDSleepRecord();
            r.date = in.readString();
            int n = in.readInt();
            for (int k = 0; k < n; k++) {
                LDSleepItem i = new LDSleepItem();
                i.startTime = in.readString();
                i.endTime = in.readString();
                i.status = in.readInt();
                r.items.add(i);
            }
            return r;
        }

        @Override
        public LDSleepRecord[] newArray(int size) {
            return new LDSleepRecord[size];
        }
    };
}
