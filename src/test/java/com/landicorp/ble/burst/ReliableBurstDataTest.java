/*
 * Feeds ReliableBurstData credit frames of type 00 24 and checks the return value and the MTU it
 * keeps.
 */
package com.landicorp.ble.burst;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The band's credit notifications: 00 03 resets, 00 24 carries the MTU (2 bytes) and a credit. */
@RunWith(RobolectricTestRunner.class)
public class ReliableBurstDataTest {

    @Test
    public void aCreditFrameCutShortIsRefusedAndAWholeOneSetsTheMtu() {
        ReliableBurstData data = new ReliableBurstData();
        byte[] cut = {0x00, 0x24, 0x00};
        // A three-byte frame returns -3 and leaves the MTU at its default of 20.
        assertEquals(-3, data.parseCreditFrame(cut, 0, cut.length, null));
        assertEquals(20, data.getMtu());

        byte[] whole = {0x00, 0x24, 0x00, (byte) 0xB9, 0x05};
        // The MTU bytes 00 B9 read as 185, and getMtu reports 182, three less. This five-byte
        // frame returns 4.
        assertEquals(4, data.parseCreditFrame(whole, 0, whole.length, null));
        assertEquals(182, data.getMtu());
    }
}
