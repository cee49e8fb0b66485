/*
 * Parses a band file of back-to-back consumption records into a list in file order. Each record is
 * an AID and an ASCII data string, and each of the two has a one-byte length prefix.
 */
package com.landicorp.android.landibandb3sdk.bean;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * One e-wallet consumption kept on the band. File bytes per record: aidLen, aid, dataLen, data
 * (ASCII).
 */
public class LDConsumeRecord {

    private byte[] aid;
    private String data;

    public byte[] getAid() {
        return aid;
    }

    public String getData() {
        return data;
    }

    /** Throws when the bytes are null or a record is cut short. */
    public static List<LDConsumeRecord> generateRecordsFromLandiBytes(byte[] bytes) {
        if (bytes == null) {
            throw new IllegalArgumentException("no consume records");
        }
        List<LDConsumeRecord> list = new ArrayList<LDConsumeRecord>();
        // p walks the buffer one record at a time; an empty array skips the loop and returns an
        // empty list.
        int p = 0;
        while (p < bytes.length) {
            // Lengths are read unsigned, so a length byte of 0xFF means 255, not -1.
            int aidLen = bytes[p++] & 0xFF;
            LDConsumeRecord r = new LDConsumeRecord();
            r.aid = new byte[aidLen];
            System.arraycopy(bytes, p, r.aid, 0, aidLen);
            p += aidLen;
            int dataLen = bytes[p++] & 0xFF;
            r.data = new String(bytes, p, dataLen, StandardCharsets.US_ASCII);
            p += dataLen;
            // A record that ends exactly at the last byte passes, because p then equals
            // bytes.length and the loop stops.
            if (p > bytes.length) {
                throw new IllegalArgumentException("cut consume record");
            }
            list.add(r);
        }
        return list;
    }
}
