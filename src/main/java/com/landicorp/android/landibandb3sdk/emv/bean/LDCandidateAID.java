/*
 * Parses the kernel's list of length-prefixed AIDs into LDCandidateAID objects, each holding the
 * raw AID bytes.
 */
package com.landicorp.android.landibandb3sdk.emv.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * An application the EMV kernel can trade with. Kernel bytes: per AID its length and the AID.
 */
public class LDCandidateAID {

    /**
     * Stored and returned as given with no copy, so a caller's later change to the array shows
     * here.
     */
    private byte[] aid;

    public LDCandidateAID(byte[] aid) {
        this.aid = aid;
    }

    public byte[] getAID() {
        return aid;
    }

    /** A cut-short list ends at the last whole entry; null gives an empty list. */
    public static List<LDCandidateAID> generateCandidateAIDsFromLandiBytes(byte[] data) {
        List<LDCandidateAID> list = new ArrayList<LDCandidateAID>();
        int p = 0;
        while (data != null && p < data.length) {
            int len = data[p++] & 0xFF;
            // A zero length, or a length that runs past the end, stops parsing and keeps the
            // entries before it. Example: 05 A0 00 00 00 03 07 A0 gives one AID, because the
            // 7-byte second entry has only 1 byte left.
            if (len == 0 || p + len > data.length) {
                break;
            }
            byte[] a = new byte[len];
            System.arraycopy(data, p, a, 0, len);
            list.add(new LDCandidateAID(a));
            p += len;
        }
        return list;
    }
}
