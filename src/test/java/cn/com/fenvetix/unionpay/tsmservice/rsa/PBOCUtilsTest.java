/*
 * Checks the hex conversions used for APDUs: a round trip keeps the bytes and yields upper case,
 * and a count argument limits the output bytes. Empty or null input gives empty results, and a
 * trailing odd digit is dropped.
 */
package cn.com.fenvetix.unionpay.tsmservice.rsa;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class PBOCUtilsTest {

    @Test
    public void apduHexRoundTrip() {
        byte[] select = PBOCUtils.hexStringToBytes("00a40400 08a0000003330101".replace(" ", ""));
        assertArrayEquals(new byte[] {0x00, (byte) 0xA4, 0x04, 0x00, 0x08, (byte) 0xA0, 0x00, 0x00,
                0x03, 0x33, 0x01, 0x01}, select);
        assertEquals("00A4040008A0000003330101", PBOCUtils.bytesToHexString(select));
        // The count is in bytes: 2 bytes give four hex digits.
        assertEquals("00A4", PBOCUtils.bytesToHexString(select, 2));
    }

    @Test
    public void emptyAndOddInput() {
        assertEquals(0, PBOCUtils.hexStringToBytes("").length);
        assertEquals("", PBOCUtils.bytesToHexString(PBOCUtils.hexStringToBytes(null)));
        assertArrayEquals(new byte[] {(byte) 0xAB}, PBOCUtils.hexStringToBytes("ABC"));
    }
}
