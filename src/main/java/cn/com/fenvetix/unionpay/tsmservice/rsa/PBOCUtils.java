/*
 * Converts between hexadecimal text and byte arrays, and formats numbers with a DecimalFormat
 * pattern. Empty or null input yields the shared empty constants rather than null.
 */
package cn.com.fenvetix.unionpay.tsmservice.rsa;

import android.text.TextUtils;

import java.text.DecimalFormat;
import java.util.Locale;

public class PBOCUtils {

    /*************/
    /* 常量定义 */
    /*************/

    public static final String EMPTY_STRING                 = "";

    public static final byte[] EMPTY_BYTE_ARRAY             = {};

    /*************/
    /* 成员函数 */
    /*************/

    /**
     * hex String转byte[]
     * 
     * @param requiredString
     * @return byte[]
     */
    public static final byte[] hexStringToBytes(final String requiredString) {

        // Null or empty input returns the shared EMPTY_BYTE_ARRAY instance.
        byte[] requiredBytes = null;
        int requiredLength;
        char[] temps;

        if (TextUtils.isEmpty(requiredString)) {
            requiredBytes = EMPTY_BYTE_ARRAY;
        }
        else {

            // Upper-casing lets lowercase digits match the table in charToByte.
            final String upperString = requiredString.toUpperCase(Locale.CHINA);

            // With an odd length the last character is dropped; for example, "ABC" gives one byte,
            // 0xAB.
            requiredLength = upperString.length() / 2;
            temps = upperString.toCharArray();

            requiredBytes = new byte[requiredLength];

            for (int loopi = 0; loopi < requiredLength; loopi++) {

                // Example: "1f" becomes "1F", then (1 << 4) | 15 = 0x1F.
                requiredBytes[loopi] = (byte) (charToByte(temps[loopi * 2]) << 4 | charToByte(temps[loopi * 2 + 1]));
            }
        }

        return requiredBytes;
    }

    /**
     * @param: char
     * @return: byte
     */
    public static final byte charToByte(final char temp) {
        // Returns the character's position in the table; a character outside it gives -1.
        return (byte) "0123456789ABCDEF".indexOf(temp);
    }

    /**
     * byte[]转hex String
     * 
     * @param srcBytes
     * @return String
     */
    public static final String bytesToHexString(final byte[] srcBytes) {

        return bytesToHexString(srcBytes, srcBytes.length);
    }

    /**
     * byte[]转hex String
     * 
     * @param srcBytes
     * @param length
     * @return String
     */
    public static final String bytesToHexString(final byte[] srcBytes,
            final int length) {

        String requiredString = EMPTY_STRING;

        // A null array, a length of zero or less, or the shared empty constant each give the empty
        // string.
        if (srcBytes == null) {
            // do nothing
        }
        else if (length <= 0) {
            // do nothing
        }
        else if (srcBytes == EMPTY_BYTE_ARRAY) {
            // do nothing
        }
        else {

            final StringBuilder stringBuilder = new StringBuilder(EMPTY_STRING);

            /*--------------*/
            /* 依次转义byte */
            /*--------------*/

            String tempString;

            // length must not exceed the array's size, or indexing fails.
            for (int loopi = 0; loopi < length; loopi++) {

                // Masking with 0xFF stops sign extension: byte -1 gives "ff", not "ffffffff".
                tempString = Integer.toHexString(srcBytes[loopi] & 0xFF);

                // Single-digit values are padded, so 0x0A becomes "0a" and later "0A".
                if (tempString.length() < 2) {
                    stringBuilder.append(0);
                }

                stringBuilder.append(tempString);
            }

            requiredString = stringBuilder.toString().toUpperCase(Locale.CHINA);
        }

        return requiredString;
    }

    /**
     * @param value
     * @param pattern
     * @return 格式化后的字符串
     */
    public static String formatNumber(final long value, final String pattern) {

        // A new formatter is built per call. For example, the pattern "000" with 7 gives "007".
        final DecimalFormat format = new DecimalFormat(pattern);

        return format.format(value);
    }
}
