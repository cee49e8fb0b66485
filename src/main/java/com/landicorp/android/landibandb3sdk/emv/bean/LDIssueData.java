/*
 * Builds the bytes handed to the kernel for the second issuance by joining TLVs as hex text. It
 * writes an 8A TLV from the ASCII response code, then a 91 TLV from the hex authentication data,
 * then the scripts appended as given. A null or empty response code or auth data leaves its TLV
 * out.
 */
package com.landicorp.android.landibandb3sdk.emv.bean;

import com.landicorp.util.ByteUtils;

/**
 * What the issuer sent back online, for the second issuance: the authorisation response code
 * (tag 8A), the issuer authentication data (91) and the issuer scripts (71/72, already TLV).
 */
public class LDIssueData {

    private String responseCode;
    private String authData;
    private String scripts;

    public LDIssueData(String responseCode, String authData, String scripts) {
        this.responseCode = responseCode;
        this.authData = authData;
        this.scripts = scripts;
    }

    public byte[] toLandiBytes() {
        StringBuilder sb = new StringBuilder();
        if (responseCode != null && responseCode.length() > 0) {
            byte[] rc = responseCode.getBytes(java.nio.charset.StandardCharsets.US_ASCII);
            // The response code's ASCII bytes become the value. Example: "00" becomes 8A 02 3030.
            sb.append("8A").append(String.format("%02X", rc.length)).append(ByteUtils.byteArray2HexString(rc));
        }
        if (authData != null && authData.length() > 0) {
            // authData is already hex text, so its byte length is half its character count.
            // Example: 20 hex characters give 91 0A followed by the data.
            sb.append("91").append(String.format("%02X", authData.length() / 2)).append(authData);
        }
        if (scripts != null) {
            sb.append(scripts);
        }
        // The whole TLV string is converted to bytes in one step, which is why scripts must
        // already be hex text.
        return ByteUtils.hexString2ByteArray(sb.toString());
    }
}
