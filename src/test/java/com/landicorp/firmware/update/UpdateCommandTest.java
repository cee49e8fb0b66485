/*
 * Checks UpdateCommand framing. A built reply frame is delivered to a FirmwareUpdater in two
 * chunks, reassembled, then parsed for its result and little-endian tag values. A refused result
 * and a corrupted frame are told apart, and transfer commands step through the firmware bytes.
 */
package com.landicorp.firmware.update;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.landicorp.robert.comm.util.StringUtil;
import com.landicorp.update.base.TLV;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class UpdateCommandTest {

    /** Sees the frames FirmwareUpdater assembles. */
    static class Receiver extends FirmwareUpdater {
        /**
         * Returns the frame that FirmwareUpdater assembled from the chunks passed to onReceive.
         */
        byte[] next() {
            return receiveData();
        }
    }

    @Test
    public void launchReplyBuiltSplitReceivedAndParsedBack() {
        UpdateCommand cmd = new UpdateCommand(new byte[10000]);
        // reply: command E101, result 9000, DF46 = frame 3, DF42 = 4096 (little-endian)
        byte[] payload = StringUtil.hexStr2Bytes("E101" + "9000" + "DF460403000000" + "DF420400100000");
        byte[] frame = cmd.pack(payload, 0, payload.length);
        // pack adds 6 bytes of framing around the payload.
        assertEquals(payload.length + 6, frame.length);

        Receiver r = new Receiver();
        // The first chunk carries two extra bytes ahead of the frame's first 7, yet the receiver
        // still returns exactly the frame, split across the two calls.
        r.onReceive(StringUtil.hexStr2Bytes("FF00" + StringUtil.byte2HexStr(Arrays.copyOfRange(frame, 0, 7))));
        r.onReceive(Arrays.copyOfRange(frame, 7, frame.length));
        byte[] got = r.next();
        assertArrayEquals(frame, got);

        assertTrue(cmd.parseResponse(got, 0, got.length));
        assertTrue(cmd.isSuccess());
        // (short) -8378 has the same 16 bits as 0xDF46, the frame-number tag.
        TLV pos = cmd.findTag((short) -8378);
        // Values are little-endian: the bytes 03 00 00 00 are combined highest first, giving 3.
        assertEquals(3, (short) TLV.combine(TLV.combine(pos.value[3], pos.value[2]), TLV.combine(pos.value[1], pos.value[0])));
        TLV len = cmd.findTag((short) 0xDF42);
        assertEquals(4096, TLV.combine(TLV.combine(len.value[3], len.value[2]), TLV.combine(len.value[1], len.value[0])));
        assertNull(cmd.findTag((short) 0xDF41));
    }

    @Test
    public void refusedOrDamagedRepliesAreTold() {
        UpdateCommand cmd = new UpdateCommand(new byte[16]);
        byte[] refused = cmd.pack(StringUtil.hexStr2Bytes("E1026A80"), 0, 4);
        assertTrue(cmd.parseResponse(refused, 0, refused.length));
        assertFalse(cmd.isSuccess());
        assertEquals(0x6A80, cmd.getResultCode());

        byte[] damaged = cmd.pack(StringUtil.hexStr2Bytes("E1039000"), 0, 4);
        // Flipping the low bit of the last byte makes parseResponse reject the frame. A refusal,
        // by contrast, parses fine and only carries a result other than 9000.
        damaged[damaged.length - 1] ^= 0x01;
        assertFalse(cmd.parseResponse(damaged, 0, damaged.length));
    }

    @Test
    public void transferFramesWalkThroughTheFirmware() {
        byte[] fw = new byte[10];
        for (int i = 0; i < fw.length; i++) {
            fw[i] = (byte) i;
        }
        UpdateCommand cmd = new UpdateCommand(fw);
        // Starts at firmware offset 4 with frame number 1; each buildTransferCommand call then
        // advances both.
        cmd.setPosition(4, (short) 1);
        // DF44 = frame 1, DF45 = bytes 4..7
        assertEquals("E102" + "DF44020100" + "DF450404050607", StringUtil.byte2HexStr(cmd.buildTransferCommand(4)));
        // The second call takes the 2 bytes left, 8 and 9, as frame 2, so a short final chunk is
        // sent with its own length.
        assertEquals("E102" + "DF44020200" + "DF45020809", StringUtil.byte2HexStr(cmd.buildTransferCommand(4)));
    }
}
