// Stand-in for the Landi SDK's BER-TLV parser (outside code, not on Maven Central).
package com.landicorp.util;

import java.io.ByteArrayOutputStream;
import java.util.Hashtable;
import java.util.Map;

public final class TlvUtils {

    private TlvUtils() {
    }

    /**
     * Parses a flat list of BER-TLV elements. Keys are the tags in upper-case hex. A tag whose low
     * five bits are all set continues while bit 8 of the next byte is set; a length byte 0x81/0x82
     * gives one or two following length bytes. A null or truncated input ends the list there.
     */
    public static Hashtable<String, BERTLV> parseTLV(byte[] data) {
        Hashtable<String, BERTLV> result = new Hashtable<String, BERTLV>();
        if (data == null) {
            return result;
        }
        int i = 0;
        while (i < data.length) {
            int tagStart = i;
            if ((data[i] & 0x1F) == 0x1F) {
                i++;
                while (i < data.length && (data[i] & 0x80) != 0) {
                    i++;
                }
            }
            i++;
            if (i >= data.length) {
                break;
            }
            byte[] tag = copy(data, tagStart, i - tagStart);
            int len = data[i] & 0xFF;
            i++;
            if (len > 0x80) {
                int count = len & 0x7F;
                if (count > 2 || i + count > data.length) {
                    break;
                }
                len = 0;
                for (int k = 0; k < count; k++) {
                    len = (len << 8) | (data[i++] & 0xFF);
                }
            }
            if (i + len > data.length) {
                break;
            }
            BERTLV tlv = new BERTLV(tag, copy(data, i, len));
            result.put(tlv.getTag(), tlv);
            i += len;
        }
        return result;
    }

    /** Builds the TLV bytes of the given hex tags and values, in map order. */
    public static byte[] buildTLV(Map<String, byte[]> values) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (Map.Entry<String, byte[]> e : values.entrySet()) {
            byte[] b = new BERTLV(ByteUtils.hexString2ByteArray(e.getKey()), e.getValue()).toBytes();
            out.write(b, 0, b.length);
        }
        return out.toByteArray();
    }

    private static byte[] copy(byte[] src, int from, int len) {
        byte[] out = new byte[len];
        System.arraycopy(src, from, out, 0, len);
        return out;
    }
}
