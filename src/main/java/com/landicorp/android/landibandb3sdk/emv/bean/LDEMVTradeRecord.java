/*
 * Parses the SE's trade log, which is made of fixed 13-byte records, into date and time text, an
 * amount and a type. It also carries each record through an Android Parcel. The parser turns the
 * first 12 bytes of a record into hex text and cuts it by position. BCD digits read as decimal in
 * that hex text.
 */
package com.landicorp.android.landibandb3sdk.emv.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.landicorp.util.ByteUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * One PBOC trade from the SE's log. Kernel bytes per record (13): yyMMdd (3, BCD), HHmmss (3,
 * BCD), amount in cents (6, BCD), type (1).
 */
public class LDEMVTradeRecord implements Parcelable {

    /** yyMMdd */
    private String date;
    /** HHmmss */
    private String time;
    /** cents */
    private long amount;
    /**
     * The raw last byte of the record, 0 to 255.
     */
    private int type;

    public String getDate() {
        return date;
    }

    public String getTime() {
        return time;
    }

    public long getAmount() {
        return amount;
    }

    public int getType() {
        return type;
    }

    /** The name is the SDK's; it parses trade records. Null gives an empty list. */
    public static List<LDEMVTradeRecord> generateCandidateAIDsFromLandiBytes(byte[] data) {
        ArrayList<LDEMVTradeRecord> list = new ArrayList<LDEMVTradeRecord>();
        // Runs only while a whole 13-byte record remains, so a tail of fewer than 13 bytes is
        // dropped. Example: 27 bytes give 2 records and the last byte is ignored.
        for (int p = 0; data != null && p + 13 <= data.length; p += 13) {
            // 12 bytes give 24 hex characters: 0 to 6 are the date, 6 to 12 the time, and 12 to 24
            // the amount.
            String hex = ByteUtils.byteArray2HexString(java.util.Arrays.copyOfRange(data, p, p + 12));
            LDEMVTradeRecord r = new LDEMVTradeRecord();
            r.date = hex.substring(0, 6);
            r.time = hex.substring(6, 12);
            // The BCD hex is parsed as decimal. Example: 000000012345 gives 12345 cents. A nibble
            // above 9 throws NumberFormatException, which ends the whole parse.
            r.amount = Long.parseLong(hex.substring(12, 24));
            r.type = data[p + 12] & 0xFF;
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
        // The write order is date, time, amount, type, and CREATOR reads them in the same order.
        dest.writeString(date);
        dest.writeString(time);
        dest.writeLong(amount);
        dest.writeInt(type);
    }

    public static final Creator<LDEMVTradeRecord> CREATOR = new Creator<LDEMVTradeRecord>() {
        @Override
        public LDEMVTradeRecord createFromParcel(Parcel in) {
            LDEMVTradeRecord r = new LDEMVTradeRecord();
            r.date = in.readString();
            r.time = in.readString();
            r.amount = in.readLong();
            r.type = in.readInt();
            return r;
        }

        @Override
        public LDEMVTradeRecord[] newArray(int size) {
            return new LDEMVTradeRecord[size];
        }
    };
}
