/*
 * Wraps one application id given as hex text and encodes it for the band as one length byte
 * followed by the id bytes, so a 7-byte id becomes 8 bytes whose first byte is 7.
 */
package com.landicorp.android.landibandb3sdk.bean;

import com.landicorp.util.ByteUtils;

/**
 * An application whose balance the band should refresh. Bytes: AID length, AID.
 */
public class LDAIDEntry {

    private String aid;

    public LDAIDEntry(String aidHex) {
        this.aid = aidHex;
    }

    public String getAid() {
        return aid;
    }

    public byte[] toLandiBytes() {
        byte[] a = ByteUtils.hexString2ByteArray(aid);
        byte[] out = new byte[a.length + 1];
        out[0] = (byte) a.length;
        System.arraycopy(a, 0, out, 1, a.length);
        return out;
    }
}
