/*
 * Builds firmware-update payloads and frames and parses replies, keeping state across calls. The
 * build methods return bare payloads; pack wraps one in a frame before sending. Transfer commands
 * read the firmware in order, moving offset and frameNo on with every call, and setPosition moves
 * both, for example to resume where a launch reply's DF46 points. parseResponse replaces the
 * stored result code and tags each time, so findTag and isSuccess describe the last reply parsed.
 */
package com.landicorp.firmware.update;

import com.landicorp.update.base.TLV;

import java.io.ByteArrayOutputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * Frames of the firmware update. A frame is 4C 42 | length n (2 bytes, big-endian) | n payload
 * bytes | 03 | LRC (XOR of the length, payload and 03 bytes), so a whole frame is n + 6 bytes.
 * The payload is the command (2 bytes), for replies followed by the result (2 bytes, 9000 = ok),
 * then TLVs with 2-byte tags and BER lengths. Multi-byte TLV numbers are little-endian.
 * Launch: DF40 = transfer and reset flags, DF41 = firmware size; its reply gives DF46 = frame
 * number to resume from and DF42 = the device's largest frame. Transfer: DF44 = frame number,
 * DF45 = data.
 */
public class UpdateCommand {

    public static final int CMD_LAUNCH = 0xE101;
    public static final int CMD_TRANSFER = 0xE102;
    public static final int CMD_COMPLETE = 0xE103;
    public static final int RESULT_OK = 0x9000;

    private final byte[] firmware;
    /**
     * Next byte to send; it advances together with frameNo in buildTransferCommand.
     */
    private int offset;
    private short frameNo;
    /**
     * Reset to -1 at the start of every parse; set once the frame checks pass, and kept even if a
     * TLV after it fails.
     */
    private int resultCode = -1;
    /**
     * Tags of the last parsed reply; a tag repeated within one reply keeps its last value.
     */
    private final Map<Short, TLV> tags = new HashMap<Short, TLV>();

    public UpdateCommand(byte[] firmware) {
        this.firmware = firmware;
    }

    public byte[] buildLaunchCommand(boolean transfer, boolean reset) {
        ByteArrayOutputStream out = command(CMD_LAUNCH);
        // Two one-byte flags, 1 for true and 0 for false, in transfer, reset order.
        tlv(out, 0xDF40, new byte[]{(byte) (transfer ? 1 : 0), (byte) (reset ? 1 : 0)});
        // Firmware size little-endian; null firmware sends 0.
        tlv(out, 0xDF41, le32(firmware == null ? 0 : firmware.length));
        return out.toByteArray();
    }

    /** The next piece (at most len bytes) from the current position; moves the position on. */
    public byte[] buildTransferCommand(int len) {
        // Clamped to what is left and never negative: 1000 bytes at offset 900 with len 256 gives
        // n = 100; at the end n = 0, DF45 is empty and frameNo still counts up.
        int n = Math.max(0, Math.min(len, firmware.length - offset));
        byte[] data = new byte[n];
        System.arraycopy(firmware, offset, data, 0, n);
        ByteArrayOutputStream out = command(CMD_TRANSFER);
        // Frame number little-endian: 258 (0x0102) is sent as 02 01.
        tlv(out, 0xDF44, new byte[]{(byte) frameNo, (byte) (frameNo >> 8)});
        tlv(out, 0xDF45, data);
        offset += n;
        frameNo++;
        return out.toByteArray();
    }

    public byte[] buildCompleteCommand() {
        return command(CMD_COMPLETE).toByteArray();
    }

    /**
     * Offset and frame number are set together; nothing here checks that they agree.
     */
    public void setPosition(int offset, short frameNo) {
        this.offset = offset;
        this.frameNo = frameNo;
    }

    /** Wraps payload[off, off+len) in a frame. */
    public byte[] pack(byte[] payload, int off, int len) {
        // Header 2, length 2, payload, 03 and LRC make n + 6 bytes.
        byte[] frame = new byte[len + 6];
        frame[0] = 0x4C;
        frame[1] = 0x42;
        frame[2] = (byte) (len >> 8);
        frame[3] = (byte) len;
        System.arraycopy(payload, off, frame, 4, len);
        frame[len + 4] = 0x03;
        // XOR of len + 3 bytes from index 2; payload E1 03 gives 4C 42 00 02 E1 03 03 E3, with E3
        // = 00^02^E1^03^03.
        frame[len + 5] = lrc(frame, 2, len + 3);
        return frame;
    }

    /**
     * Checks one reply frame (header, length, 03, LRC) and reads its result code and TLVs.
     * False when the frame is malformed.
     */
    public boolean parseResponse(byte[] buf, int off, int len) {
        // Cleared first so a rejected frame leaves no data from the previous reply.
        tags.clear();
        resultCode = -1;
        // 10 bytes is the shortest frame: header, length, command, result, 03, LRC.
        if (buf == null || len < 10 || buf[off] != 0x4C || buf[off + 1] != 0x42) {
            return false;
        }
        int n = bytesToInt(buf, off + 2, 2);
        // The length must match len exactly and cover command and result; the LRC covers the same
        // bytes as in pack.
        if (n + 6 != len || n < 4 || buf[off + len - 2] != 0x03
                || lrc(buf, off + 2, len - 3) != buf[off + len - 1]) {
            return false;
        }
        resultCode = bytesToInt(buf, off + 6, 2);
        int i = off + 8;
        // end is the index of the 03 byte, where the TLV area stops.
        int end = off + 4 + n;
        while (i + 3 <= end) {
            short tag = (short) bytesToInt(buf, i, 2);
            i += 2;
            int l = buf[i++] & 0xFF;
            // Long form: 0x81 gives one length byte, 0x82 two, so 82 01 2C means 300; more than
            // two is rejected.
            if (l > 0x80) {
                int count = l & 0x7F;
                if (count > 2 || i + count > end) {
                    return false;
                }
                l = bytesToInt(buf, i, count);
                i += count;
            }
            if (i + l > end) {
                return false;
            }
            byte[] value = new byte[l];
            System.arraycopy(buf, i, value, 0, l);
            tags.put(tag, new TLV(tag, value));
            i += l;
        }
        // Leftover bytes too short for a TLV make the frame malformed.
        return i == end;
    }

    public boolean isSuccess() {
        return resultCode == RESULT_OK;
    }

    public int getResultCode() {
        return resultCode;
    }

    /** Null when the last reply had no such tag. */
    public TLV findTag(short tag) {
        return tags.get(tag);
    }

    /** Big-endian value of len bytes from off. */
    public static int bytesToInt(byte[] b, int off, int len) {
        int v = 0;
        for (int i = 0; i < len; i++) {
            v = (v << 8) | (b[off + i] & 0xFF);
        }
        return v;
    }

    private static ByteArrayOutputStream command(int code) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // write(int) keeps the low 8 bits, so 0xE101 becomes E1 01.
        out.write(code >> 8);
        out.write(code);
        return out;
    }

    private static void tlv(ByteArrayOutputStream out, int tag, byte[] value) {
        out.write(tag >> 8);
        out.write(tag);
        // Under 128 fits one byte, up to 255 is written as 81 nn, beyond that as 82 hi lo; 200
        // gives 81 C8.
        if (value.length < 0x80) {
            out.write(value.length);
        } else if (value.length <= 0xFF) {
            out.write(0x81);
            out.write(value.length);
        } else {
            out.write(0x82);
            out.write(value.length >> 8);
            out.write(value.length);
        }
        out.write(value, 0, value.length);
    }

    private static byte[] le32(int v) {
        // Least significant byte first: 70000 (0x11170) gives 70 11 01 00.
        return new byte[]{(byte) v, (byte) (v >> 8), (byte) (v >> 16), (byte) (v >> 24)};
    }

    private static byte lrc(byte[] b, int off, int len) {
        byte x = 0;
        for (int i = off; i < off + len; i++) {
            x ^= b[i];
        }
        return x;
    }
}
