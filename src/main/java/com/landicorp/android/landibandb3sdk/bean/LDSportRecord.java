/*
 * Converts one day of band sport data between the band's byte layout, a Date plus per-hour items,
 * and an Android Parcel. generateFromLandiBytes fills date and items from the bytes, and
 * toLandiBytes writes them back in the same layout. writeToParcel and CREATOR carry the same state
 * across processes. LDSportHourItem.values and of fix the field order that both the byte codec and
 * the parcel use, so both break if that order changes.
 */
package com.landicorp.android.landibandb3sdk.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.landicorp.android.landibandb3sdk.interfaces.LDTransferProtocol;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * One day of sport from the band. Bytes: yyyy(2) MM dd, then per hour 15 bytes: hour,
 * walkCount, walkDistance (m), walkTime (min), runCount, runDistance (m), runTime (min), calorie
 * (kcal), each 2 bytes big-endian.
 */
public class LDSportRecord implements Parcelable, LDTransferProtocol {

    private Date date;
    /**
     * Rebuilt in place by generateFromLandiBytes and filled by CREATOR; both the byte and parcel
     * writers emit it in list order.
     */
    private ArrayList<LDSportHourItem> items = new ArrayList<LDSportHourItem>();

    public LDSportRecord() {
    }

    public static class LDSportHourItem {
        public int hour;
        public int walkCount;
        public int walkDistance;
        public int walkTime;
        public int runCount;
        public int runDistance;
        public int runTime;
        public int calorie;

        /**
         * Index order matches the byte layout and the parcel: hour at 0, then the seven 2-byte
         * counters at 1 to 7. of reads the same indices back.
         */
        int[] values() {
            return new int[]{hour, walkCount, walkDistance, walkTime, runCount, runDistance, runTime, calorie};
        }

        /**
         * Needs at least 8 entries; a shorter array throws ArrayIndexOutOfBoundsException.
         */
        static LDSportHourItem of(int[] v) {
            LDSportHourItem i = new LDSportHourItem();
            i.hour = v[0];
            i.walkCount = v[1];
            i.walkDistance = v[2];
            i.walkTime = v[3];
            i.runCount = v[4];
            i.runDistance = v[5];
            i.runTime = v[6];
            i.calorie = v[7];
            return i;
        }
    }

    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    /**
     * Returns the live list, so changes a caller makes alter what toLandiBytes and writeToParcel
     * emit.
     */
    public List<LDSportHourItem> getItems() {
        return items;
    }

    @Override
    public void generateFromLandiBytes(byte[] data) throws Exception {
        // The length must be 4 date bytes plus whole 15-byte hours; exactly 4 bytes gives a date
        // with no items. Example: 34 bytes pass as two hours, 33 bytes throw.
        if (data == null || data.length < 4 || (data.length - 4) % 15 != 0) {
            throw new IllegalArgumentException("bad sport record");
        }
        Calendar c = Calendar.getInstance();
        // clear() zeroes every field first, so the Date is midnight of that day in the default
        // time zone rather than carrying the current time of day.
        c.clear();
        // The year is two big-endian bytes. The month byte is 1-based and Calendar months are
        // 0-based, so a month byte of 1 becomes Calendar month 0.
        c.set(((data[0] & 0xFF) << 8) | (data[1] & 0xFF), (data[2] & 0xFF) - 1, data[3] & 0xFF);
        date = c.getTime();
        items.clear();
        for (int p = 4; p < data.length; p += 15) {
            int[] v = new int[8];
            v[0] = data[p] & 0xFF;
            for (int k = 1; k < 8; k++) {
                // Value k takes bytes p+2k-1 (high) and p+2k (low). Example: k=1 reads p+1 and
                // p+2, and k=7 reads p+13 and p+14, the last byte of the 15-byte hour.
                v[k] = ((data[p + 2 * k - 1] & 0xFF) << 8) | (data[p + 2 * k] & 0xFF);
            }
            items.add(LDSportHourItem.of(v));
        }
    }

    @Override
    public byte[] toLandiBytes() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        Calendar c = Calendar.getInstance();
        // A null date writes the current day.
        c.setTime(date == null ? new Date() : date);
        int y = c.get(Calendar.YEAR);
        // ByteArrayOutputStream.write keeps only the low 8 bits, so writing y>>8 and then y gives
        // big-endian order. The same holds for each 2-byte value, so values above 65535 lose their
        // high bits.
        out.write(y >> 8);
        out.write(y);
        out.write(c.get(Calendar.MONTH) + 1);
        out.write(c.get(Calendar.DAY_OF_MONTH));
        for (LDSportHourItem i : items) {
            int[] v = i.values();
            out.write(v[0]);
            for (int k = 1; k < 8; k++) {
                out.write(v[k] >> 8);
                out.write(v[k]);
            }
        }
        return out.toByteArray();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // -1 marks a null date, and CREATOR turns any negative time back into null.
        dest.writeLong(date == null ? -1 : date.getTime());
        // The count comes first so that CREATOR knows how many int arrays follow.
        dest.writeInt(items.size());
        for (LDSportHourItem i : items) {
            dest.writeIntArray(i.values());
        }
    }

    /**
     * Reads in the order writeToParcel writes: time, item count, then one 8-int array per hour.
     */
    public static final Creator<LDSportRecord> CREATOR = new Creator<LDSportRecord>() {
        @Override
        public LDSportRecord createFromParcel(Parcel in) {
            LDSportRecord r = new LDSportRecord();
            long t = in.readLong();
            r.date = t < 0 ? null : new Date(t);
            int n = in.readInt();
            for (int k = 0; k < n; k++) {
                r.items.add(LDSportHourItem.of(in.createIntArray()));
            }
            return r;
        }

        @Override
        public LDSportRecord[] newArray(int size) {
            return new LDSportRecord[size];
        }
    };
}
