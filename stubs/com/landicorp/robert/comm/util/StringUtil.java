// Stand-in for the Landi comm library's hex helper (outside code, not on Maven Central).
package com.landicorp.robert.comm.util;

import com.landicorp.util.ByteUtils;

public class StringUtil {

    /** Upper-case hex, no separators; null gives "". */
    public static String byte2HexStr(byte[] b) {
        return ByteUtils.byteArray2HexString(b);
    }

    /** Hex text to bytes; null gives an empty array. */
    public static byte[] hexStr2Bytes(String src) {
        if (src == null) {
            return new byte[0];
        }
        return ByteUtils.hexString2ByteArray(src);
    }
}
