/*
 * Parses the kernel's BER-TLV buffer with TlvUtils.parseTLV and keeps each listed tag's value as
 * hex text from ByteUtils. Only parsing is implemented here: toLandiBytes returns null. A missing
 * PAN throws, and any other missing tag leaves its field null.
 */
package com.landicorp.android.landibandb3sdk.emv.bean;

import com.landicorp.android.landibandb3sdk.interfaces.LDTransferProtocol;
import com.landicorp.util.BERTLV;
import com.landicorp.util.ByteUtils;
import com.landicorp.util.TlvUtils;

import java.util.Hashtable;

/**
 * Card data the kernel reads before cardholder verification, as BER-TLV: 5A PAN, 5F34 PAN
 * sequence, 5F24 expiry, 9F79 offline balance, 57 track 2, 5F2A currency. Values are kept as hex
 * text (the PAN and track 2 without the F padding).
 */
public class LDCardHolderAuthenticationData implements LDTransferProtocol {

    private String pan;
    private String panSN;
    private String expireDate;
    private String offlineBalance;
    private String secondTrackData;
    private String currencyCode;

    public LDCardHolderAuthenticationData() {
    }

    @Override
    public void generateFromLandiBytes(byte[] data) throws Exception {
        Hashtable<String, BERTLV> tlvs = TlvUtils.parseTLV(data);
        // The PAN is the only required tag; the checks below tolerate the rest being absent.
        if (!tlvs.containsKey("5A")) {
            throw new IllegalArgumentException("no PAN");
        }
        // Dropping F removes the F nibble that pads a PAN in BCD. Example: value bytes 62 12 34 5F
        // give hex 6212345F, which becomes 6212345.
        pan = hex(tlvs, "5A").replace("F", "");
        panSN = hex(tlvs, "5F34");
        expireDate = hex(tlvs, "5F24");
        offlineBalance = hex(tlvs, "9F79");
        // The null check keeps replace from running on a missing track 2 tag. The hex text is
        // built twice, once for the check and once for the value.
        secondTrackData = hex(tlvs, "57") == null ? null : hex(tlvs, "57").replace("F", "");
        currencyCode = hex(tlvs, "5F2A");
    }

    /**
     * Returns null for a missing tag; otherwise returns the tag's value bytes as hex text.
     */
    private static String hex(Hashtable<String, BERTLV> tlvs, String tag) {
        BERTLV t = tlvs.get(tag);
        return t == null ? null : ByteUtils.byteArray2HexString(t.getValueBytes());
    }

    @Override
    public byte[] toLandiBytes() {
        return null;
    }

    public String getPan() {
        return pan;
    }

    public String getPanSN() {
        return panSN;
    }

    public String getExpireDate() {
        return expireDate;
    }

    public String getOfflineBalance() {
        return offlineBalance;
    }

    public String getSecondTrackData() {
        return secondTrackData;
    }

    public String getCurrencyCode() {
        return currencyCode;
    }
}
