// Stand-in for the Landi SDK's BER-TLV element (outside code, not on Maven Central).
package com.landicorp.util;

public class BERTLV {

    private final byte[] tagBytes;
    private final byte[] valueBytes;

    public BERTLV(byte[] tagBytes, byte[] valueBytes) {
        this.tagBytes = tagBytes;
        this.valueBytes = valueBytes;
    }

    public byte[] getTagBytes() {
        return tagBytes;
    }

    /** The tag as upper-case hex, e.g. "DF20". */
    public String getTag() {
        return ByteUtils.byteArray2HexString(tagBytes);
    }

    public byte[] getValueBytes() {
        return valueBytes;
    }

    public int getLength() {
        return valueBytes.length;
    }

    /** Encodes tag, BER length (short form, 81 xx or 82 xx xx) and value. */
    public byte[] toBytes() {
        int n = valueBytes.length;
        byte[] len;
        if (n < 0x80) {
            len = new byte[]{(byte) n};
        } else if (n <= 0xFF) {
            len = new byte[]{(byte) 0x81, (byte) n};
        } else {
            len = new byte[]{(byte) 0x82, (byte) (n >> 8), (byte) n};
        }
        byte[] out = new byte[tagBytes.length + len.length + n];
        System.arraycopy(tagBytes, 0, out, 0, tagBytes.length);
        System.arraycopy(len, 0, out, tagBytes.length, len.length);
        System.arraycopy(valueBytes, 0, out, tagBytes.length + len.length, n);
        return out;
    }
}
