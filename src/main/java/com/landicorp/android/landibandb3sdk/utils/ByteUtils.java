/*
 * Static big-endian conversions between short or int values and byte arrays, with no state.
 */
package com.landicorp.android.landibandb3sdk.utils;

/**
 * Big-endian number/byte conversions of the band SDK.
 */
public final class ByteUtils {

    private ByteUtils() {
    }

    public static byte[] shortToByteArray(short s) {
        // High byte first: 0x1234 gives {0x12, 0x34}.
        return new byte[]{(byte) (s >> 8), (byte) s};
    }

    /** Big-endian value of the first 4 bytes at most (2 to 4 are used); null or empty gives 0. */
    public static int bytesToInt(byte[] b) {
        if (b == null) {
            return 0;
        }
        int v = 0;
        for (int i = 0; i < b.length && i < 4; i++) {
            // Masking with 0xFF stops sign extension; {0x01, 0x02} gives 258.
            v = (v << 8) | (b[i] & 0xFF);
        }
        return v;
    }

    public static byte[] intToByteArray(int i) {
        // Unsigned shifts, most significant byte first: 0x01020304 gives {01, 02, 03, 04}.
        return new byte[]{(byte) (i >>> 24), (byte) (i >>> 16), (byte) (i >>> 8), (byte) i};
    }
}
