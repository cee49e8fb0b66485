/*
 * Checks how CommandFrame subclasses turn a reply into listener calls. Setting responseData and
 * calling onSuccess runs the TLV parsing of ListCommand and ReadTextCommand, while handleResponse
 * takes a raw reply and reaches the error path. The listeners are anonymous classes that store
 * what they receive in one-element arrays, since the locals they capture must be final.
 */
package com.landicorp.command;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.landicorp.protocol.ListCommand;
import com.landicorp.protocol.ReadTextCommand;
import com.landicorp.robert.comm.util.StringUtil;

import org.junit.Test;

import java.util.Arrays;
import java.util.Map;

public class CommandFrameTlvTest {

    @Test
    public void listCommandParsesTheReplyTlvsByNumericTag() {
        // Java can't create a generic array, so a raw Map array holds the single map passed to
        // onTlvs.
        final Map<Integer, byte[]>[] got = new Map[1];
        ListCommand cmd = new ListCommand();
        cmd.listListener = new Callbacks.GetTlvListener() {
            @Override
            public void onTlvs(Map<Integer, byte[]> values) {
                got[0] = values;
            }

            @Override
            public void onError(int code, String msg) {
            }
        };
        // Two hundred bytes need the long length form: 81 says one length byte follows, and C8 is
        // 200.
        byte[] big = new byte[200];
        Arrays.fill(big, (byte) 0x5A);
        // two-byte tags with a short and a long (81 C8) length, then a one-byte tag cut short
        String reply = "DF20" + "02" + "2710" + "DF3F" + "81C8" + StringUtil.byte2HexStr(big) + "57" + "05" + "0102";
        CommandFrame frame = cmd;
        frame.responseData = StringUtil.hexStr2Bytes(reply);
        frame.onSuccess();

        // Tag 57 claims 05 bytes but only 01 02 follow, so that entry is dropped and the map keeps
        // just the two whole ones.
        assertEquals(2, got[0].size());
        // A two-byte tag becomes one numeric key, so DF20 is stored under 0xDF20.
        assertArrayEquals(new byte[]{0x27, 0x10}, got[0].get(0xDF20));
        assertArrayEquals(big, got[0].get(0xDF3F));
        assertNull(got[0].get(0x57));
        assertEquals("2710", StringUtil.byte2HexStr(got[0].get(0xDF20)));
    }

    @Test
    public void aShortReplyIsReportedAsError() {
        final int[] code = {0};
        ListCommand cmd = new ListCommand();
        cmd.listener = new CommandListener() {
            @Override
            public void onError(int c, String msg) {
                code[0] = c;
            }
        };
        ((CommandFrame) cmd).handleResponse(StringUtil.hexStr2Bytes("4C420006"));
        assertEquals(0xFFF1, code[0]);
    }

    @Test
    public void aTextReplyWithoutTheTextTagGivesTheListenerNoText() {
        // Starts as a non-null marker, so a null afterwards shows that onDateTime ran and was
        // handed null.
        final String[] got = {"not called"};
        ReadTextCommand cmd = new ReadTextCommand();
        cmd.textListener = new Callbacks.DateTimeListener() {
            @Override
            public void onDateTime(String datetime) {
                got[0] = datetime;
            }

            @Override
            public void onError(int code, String msg) {
            }
        };
        CommandFrame frame = cmd;
        // The reply holds only tag DF20, not the tag that carries the text.
        frame.responseData = StringUtil.hexStr2Bytes("DF20" + "02" + "2710");
        frame.onSuccess();
        assertNull(got[0]);
    }
}
