/*
 * Base for one request/response exchange with the device: subclasses fill tagValues and the header
 * bytes, buildFrame serialises them into a frame closed by an XOR checksum, and handleResponse
 * validates the reply and dispatches to onSuccess or onPartialResponse. Every failed check goes to
 * listener.onError with a code from getErrorMessage, so listener must be set before a reply is
 * handled. parseTlv reads responseData, which only handleResponse fills.
 */
package com.landicorp.command;

import android.annotation.SuppressLint;
import android.util.Log;

import com.landicorp.robert.comm.util.StringUtil;
import com.landicorp.util.BERTLV;
import com.landicorp.util.TlvUtils;

import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;

public abstract class CommandFrame {

	protected int timeout = 30 * 1000;
	public CommandListener listener = null;
    protected String header = "";
    /**
     * Command code written into the outgoing frame and compared, case-insensitively, with the code
     * echoed back in the reply.
     */
    protected String expectedCode;
    /**
     * Maps tag hex text to value hex text; a HashMap has no fixed iteration order, so tags may be
     * emitted in any order.
     */
    protected HashMap<String, String> tagValues;
    /**
     * Reply body, set by handleResponse just before either success hook runs.
     */
    protected byte[] responseData;
    protected Byte headerP1 = null;
    protected Byte headerP2 = null;
    protected Hashtable<String, BERTLV> parsedTlvs;

    public CommandFrame(String commandCode) {
        this.expectedCode = commandCode;
        this.tagValues = new HashMap<String, String>();
    }

    @SuppressLint("DefaultLocale")
	public byte[] buildFrame() {
        String frame = "";
        String dataPart = buildTlvData();
        // dataPart is hex text, so halving gives its byte count; six more are added, e.g. a 5-byte
        // body gives 11.
        int length = dataPart.length() / 2;
        length += 2 + 4;
        frame += String.format("",length);
        frame += "";
        frame += expectedCode;
        frame += String.format("", this.headerP1, this.headerP2);
        frame += dataPart;
        frame += "";

        // LRC: XOR of every byte built so far
        byte[] segment = StringUtil.hexStr2Bytes(frame);
        byte[] lrc = new byte[1];
        lrc[0] = computeLrc(segment);
        
        frame += StringUtil.byte2HexStr(lrc);
        byte[] fullFrame = StringUtil.hexStr2Bytes(frame);
        return fullFrame;
    }

    /**
     * XORs all bytes starting from zero; an empty array gives 0, and a byte XORed in twice cancels
     * out, which handleResponse relies on.
     */
    private byte computeLrc(byte[] data) {
        byte lrc = 0;
        for (int i = 0; i < data.length; i++) {
            lrc ^= data[i];
        }
        return lrc;
    }

    public void setHeaderP1(Byte p1) {
        this.headerP1 = p1;
    }

    public void setHeaderP2(Byte p2) {
        this.headerP2 = p2;
    }

    /**
     * Writes tag, length, value for each entry, with lengths counted in bytes of the hex value: a
     * 3-byte value takes the first branch, 200 bytes the second (200 % 256 = 200), and 300 bytes
     * the third, split as 1 and 44 (300 / 256 and 300 % 256).
     */
    private String buildTlvData() {
        String dataPart = "";
        for(Map.Entry<String, String> entry : tagValues.entrySet()){
        	String tagName = entry.getKey();
        	String tagValue = entry.getValue();
          
            // An entry whose tag matches this literal ends the loop and its value alone becomes
            // the data part, dropping anything already built.
            if (tagName.equalsIgnoreCase(""))
                return tagValue;
            else {
                dataPart += tagName;
                if ((tagValue.length() / 2) < 0x80)
                    dataPart += String.format("", tagValue.length() / 2);
                else if (tagValue.length() / 2 < 0xff) {
                    dataPart += "";
                    dataPart += String.format("", (tagValue.length() / 2 % 256));
                } else if (tagValue.length() / 2 < 0xffff) {
                    dataPart += "" +
                            String.format("", (tagValue.length() / 2) / 256 % 256, (tagValue.length() / 2) % 256);
                }
                dataPart += tagValue;
            }
        }
        return dataPart;
    }

    /**
     * Hook for a 0x9001 status; the default only logs, so subclasses expecting multi-part replies
     * override it.
     */
    protected void onPartialResponse() {
        Log.e("","");
    }

	protected void handleResponse(byte[] responseBytes) {
	        // A reply with an empty body is exactly 12 bytes, since the body starts at index 10
	        // and the tail and LRC bytes follow it.
	        if (responseBytes.length < 12) {
	            this.listener.onError(0xfff1, getErrorMessage(0xfff1));
	            return;
	        }

	        String lengthStr = String.format("", responseBytes[2] & 0xff, responseBytes[3] & 0xff);
	        int messageLength = Integer.parseInt(lengthStr);
	        if (messageLength + 6 != responseBytes.length) { //+6: handle header(2bytes) + length(2bytes) + lrc(1byte) + tail(1byte)
	            this.listener.onError(0xfff2, getErrorMessage(0xfff2));
	            return;
	        }

	        if (responseBytes[0] != 0x4c || responseBytes[1] != 0x42) {
	            this.listener.onError(0xfff2, getErrorMessage(0xfff2));
	            return;
	        }

	        if (responseBytes[4] != 0x4f) {
	            this.listener.onError(0xfff2, getErrorMessage(0xfff2));
	            return;
	        }

	        if (responseBytes[responseBytes.length - 2] != 0x03) {
	            this.listener.onError(0xfff2, getErrorMessage(0xfff2));
	            return;
	        }

	        // XORing every byte including the LRC, then XORing the LRC again, leaves the XOR of
	        // all bytes before it, which must equal the last byte.
	        byte lrc = responseBytes[responseBytes.length - 1];
	        byte calculatedLrc = computeLrc(responseBytes);
	        calculatedLrc ^= lrc;
	        if (lrc != calculatedLrc) {
	            System.out.println("" + lrc + "" + calculatedLrc + "");
	            this.listener.onError(0xfff2, getErrorMessage(0xfff2));
	            return;
	        }

	        // Takes characters 12 to 15 of the reply's hex text and compares them with
	        // expectedCode.
	        String echoedCommand = StringUtil.byte2HexStr(responseBytes).substring(12, 16);
	        if (!echoedCommand.equalsIgnoreCase(expectedCode)) { // Response command code does not match command sent
	            this.listener.onError(0xfff4, getErrorMessage(0xfff4));
	            return;
	        }

	        // The status word is bytes 8 and 9 read big-endian, e.g. 0x90 and 0x01 give 36865,
	        // which is 0x9001.
	        int status = 256 * (responseBytes[8] & 0xff) + (responseBytes[9] & 0xff);
	        if (status == 0x9001) {
	            // The body runs from index 10 up to, but not including, the tail and LRC, so a
	            // 14-byte reply yields bytes 10 and 11.
	            byte[] data = new byte[responseBytes.length - 12];
	            System.arraycopy(responseBytes, 10, data, 0, responseBytes.length - 12);
	            this.responseData = data;
	            this.onPartialResponse();
	        } else if (status == 0x9000) {
	            byte[] data = new byte[responseBytes.length - 12];
	            System.arraycopy(responseBytes, 10, data, 0, responseBytes.length - 12);
	            this.responseData = data;
	            this.onSuccess();
	        } else
	            this.listener.onError(status, this.getErrorMessage(status));
	}

    /**
     * Called for status 0x9000 once responseData holds the body; subclasses deliver the result to
     * their typed listener here.
     */
    protected abstract void onSuccess();

    protected Hashtable<String, BERTLV> parseTlv() {
        this.parsedTlvs = TlvUtils.parseTLV(responseData);
        return this.parsedTlvs;
    }

    /**
     * Maps a status or local code to a message; 0xFFF1, 0xFFF2 and 0xFFF4 are raised by
     * handleResponse for a short reply, a malformed frame or bad checksum, and a code mismatch,
     * and any unlisted code falls to the default branch.
     */
    String getErrorMessage(int errorCode) {
        String errorMessage;

        switch (errorCode) {
            case 0x8E00:
                errorMessage = "";
                break;
            case 0x8E01:
                errorMessage = "";
                break;
            case 0x8E02:
                errorMessage = "";
                break;
            case 0x8E03:
                errorMessage = "";
                break;
            case 0x8E04:
                errorMessage = "";
                break;
            case 0x8E05:
                errorMessage = "";
                break;
            case 0x8E06:
                errorMessage = "";
                break;
            case 0x8E10:
                errorMessage = "";
                break;
            case 0x8E11:
                errorMessage = "";
                break;
            case 0x8E12:
                errorMessage = "";
                break;
            case 0x8E20:
                errorMessage = "";
                break;
            case 0x8E22:
                errorMessage = "";
                break;
            case 0x8E23:
                errorMessage = "";
                break;
            case 0x8E50:
                errorMessage = "";
                break;
            case 0x8E51:
                errorMessage = "";
                break;
            case 0x8E53:
                errorMessage = "";
                break;
            case 0x8E60:
                errorMessage = "";
                break;
            case 0x8E61:
                errorMessage = "";
                break;
            case 0x8E62:
                errorMessage = "";
                break;
            case 0xFFF1:
                errorMessage = "";
                break;
            case 0xFFF2:
                errorMessage = "";
                break;
            case 0xFFF3:
                errorMessage = "";
                break;
            case 0xFFF4:
                errorMessage = "";
                break;
            default:
                errorMessage = "";
                break;
        }

        return errorMessage;
    }

    protected void onMessage(String message) {

    }

}
