// Stand-in for the Landi band's EMV kernel (a device; outside code, not on Maven Central): answers from the in-memory band.
package com.landicorp.band;

import com.landicorp.lklB3.LakalaBandEmv;

import java.io.ByteArrayOutputStream;

/**
 * The kernel calls of the band's e-wallet, answered by the in-memory band. Return codes: 0 ok,
 * 4 candidate application list written, 2 cardholder data written, 1 refused, 255 no band / SE off.
 * Candidate list: aidLen aid ...; cardholder data: BER-TLV (5A, 5F34, 5F24, 9F79, 57, 5F2A);
 * trade log: per record yyMMdd(3, BCD) HHmmss(3, BCD) amount(6, BCD cents) type(1);
 * DOL data: BER-TLV of each asked tag (9F79 = balance, others zero-filled).
 */
public final class EmvTradeApi {

    private EmvTradeApi() {
    }

    public static int emvGetKernelVersion(int type, ByteArrayOutputStream out) {
        return LakalaBandEmv.kernelVersion(out);
    }

    public static int emvInit() {
        return LakalaBandEmv.ready() ? 0 : 255;
    }

    public static int emvGetTradeLog(ByteArrayOutputStream out) {
        return LakalaBandEmv.tradeLog(out);
    }

    public static int emvAddAidItem(byte[] aid, int index) {
        return LakalaBandEmv.addAid(aid);
    }

    public static int emvClearAids() {
        return LakalaBandEmv.clearAids();
    }

    public static int emvAddPuk(byte[] puk) {
        return LakalaBandEmv.ready() ? 0 : 255;
    }

    public static int emvClearPuks() {
        return LakalaBandEmv.ready() ? 0 : 255;
    }

    public static int emvStartTrade(int flag, int timeout, byte[] unpredictable, int channel, ByteArrayOutputStream out) {
        return LakalaBandEmv.startTrade(out);
    }

    public static int emvContinueTrade(int flag, ByteArrayOutputStream out) {
        return LakalaBandEmv.continueTrade(out);
    }

    public static int emvSecondIssuance(byte[] data, ByteArrayOutputStream out) {
        return LakalaBandEmv.ready() ? 0 : 255;
    }

    public static int emvStop() {
        return 0;
    }

    public static int emvGetDolData(byte[] dol, ByteArrayOutputStream out) {
        return LakalaBandEmv.dolData(dol, out);
    }
}
