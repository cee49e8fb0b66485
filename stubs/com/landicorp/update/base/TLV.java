// Stand-in for the Landi update library's TLV element (outside code, not on Maven Central).
package com.landicorp.update.base;

public class TLV {

    public short tag;
    public int length;
    public byte[] value;

    public TLV(short tag, byte[] value) {
        this.tag = tag;
        this.value = value;
        this.length = value == null ? 0 : value.length;
    }

    /** hi is the high byte: combine(0x12, 0x34) = 0x1234. */
    public static int combine(byte hi, byte lo) {
        return ((hi & 0xFF) << 8) | (lo & 0xFF);
    }

    /** hi is the high half: combine(0x1234, 0x5678) = 0x12345678. */
    public static int combine(int hi, int lo) {
        return ((hi & 0xFFFF) << 16) | (lo & 0xFFFF);
    }
}
