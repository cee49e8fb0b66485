// Stand-in for the Landi band's EMV application (a device; outside code): the e-wallet side of the in-memory LakalaBand.
package com.landicorp.lklB3;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Used by com.landicorp.band.EmvTradeApi; see there for the byte layouts. */
public final class LakalaBandEmv {

    private static final List<byte[]> aids = new ArrayList<byte[]>();

    private LakalaBandEmv() {
    }

    public static boolean ready() {
        LakalaBand band = LakalaBand.current();
        return band != null && band.isSeReady();
    }

    public static int kernelVersion(ByteArrayOutputStream out) {
        byte[] v = {0x01, 0x00};
        out.write(v, 0, v.length);
        return 0;
    }

    public static synchronized int addAid(byte[] aid) {
        if (aid == null || aid.length == 0) {
            return 1;
        }
        aids.add(aid.clone());
        return 0;
    }

    public static synchronized int clearAids() {
        aids.clear();
        return 0;
    }

    /** The wallet application, when it was added (or no AID was added). */
    public static synchronized int startTrade(ByteArrayOutputStream out) {
        if (!ready()) {
            return 255;
        }
        boolean match = aids.isEmpty();
        for (byte[] a : aids) {
            match |= Arrays.equals(a, LakalaBand.AID_WALLET);
        }
        if (!match) {
            return 1;
        }
        out.write(LakalaBand.AID_WALLET.length);
        out.write(LakalaBand.AID_WALLET, 0, LakalaBand.AID_WALLET.length);
        return 4;
    }

    public static int continueTrade(ByteArrayOutputStream out) {
        if (!ready()) {
            return 255;
        }
        tlv(out, 0x5A, new byte[]{0x62, 0x12, 0x34, 0x56, 0x78, (byte) 0x90, 0x12, 0x34});
        tlv(out, 0x5F34, new byte[]{0x01});
        tlv(out, 0x5F24, new byte[]{0x30, 0x12, 0x31});
        tlv(out, 0x9F79, bcd(LakalaBand.current().getBalance(), 6));
        tlv(out, 0x57, new byte[]{0x62, 0x12, 0x34, 0x56, 0x78, (byte) 0x90, 0x12, 0x34, (byte) 0xD3, 0x01, 0x22});
        tlv(out, 0x5F2A, new byte[]{0x01, 0x56});
        return 2;
    }

    public static int tradeLog(ByteArrayOutputStream out) {
        if (!ready()) {
            return 255;
        }
        byte[][] log = {{0x26, 0x12, 0x01, 0x09, 0x30, 0x00}, {0x26, 0x12, 0x05, 0x18, 0x45, 0x00}};
        int[] cents = {150, 250};
        for (int i = 0; i < log.length; i++) {
            out.write(log[i], 0, 6);
            byte[] a = bcd(cents[i], 6);
            out.write(a, 0, a.length);
            out.write(0x00);
        }
        return 0;
    }

    public static int dolData(byte[] dol, ByteArrayOutputStream out) {
        if (!ready() || dol == null) {
            return 255;
        }
        int i = 0;
        while (i < dol.length) {
            int tag = dol[i++] & 0xFF;
            if ((tag & 0x1F) == 0x1F && i < dol.length) {
                tag = (tag << 8) | (dol[i++] & 0xFF);
            }
            if (tag == 0x9F79) {
                tlv(out, tag, bcd(LakalaBand.current().getBalance(), 6));
            } else {
                tlv(out, tag, new byte[2]);
            }
        }
        return 0;
    }

    private static void tlv(ByteArrayOutputStream out, int tag, byte[] value) {
        if (tag > 0xFF) {
            out.write(tag >> 8);
        }
        out.write(tag);
        out.write(value.length);
        out.write(value, 0, value.length);
    }

    private static byte[] bcd(long value, int len) {
        byte[] b = new byte[len];
        for (int i = len - 1; i >= 0; i--) {
            int lo = (int) (value % 10);
            value /= 10;
            int hi = (int) (value % 10);
            value /= 10;
            b[i] = (byte) ((hi << 4) | lo);
        }
        return b;
    }
}
