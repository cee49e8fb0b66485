/*
 * Splits a card script file into its name and body, and joins them back for sending. The name runs
 * up to the first NUL, line feed or carriage return; the single byte at that stop is skipped, and
 * everything after it becomes the body.
 */
package com.landicorp.android.landibandb3sdk.bean;

import com.landicorp.android.landibandb3sdk.interfaces.LDTransferProtocol;

import java.nio.charset.StandardCharsets;

/**
 * A card script configuration file: the main name (ASCII, up to the first NUL or line end), then
 * the script body.
 */
public class LDCardScriptFile implements LDTransferProtocol {

    private String mainName;
    private byte[] body;

    public LDCardScriptFile() {
    }

    public String getMainName() {
        return mainName;
    }

    public byte[] getBody() {
        return body;
    }

    @Override
    public void generateFromLandiBytes(byte[] data) throws Exception {
        if (data == null || data.length == 0) {
            throw new IllegalArgumentException("empty card script");
        }
        int end = 0;
        while (end < data.length && data[end] != 0 && data[end] != '\n' && data[end] != '\r') {
            end++;
        }
        // An empty name is rejected; this happens when the very first byte is a stop byte.
        if (end == 0) {
            throw new IllegalArgumentException("card script without a name");
        }
        mainName = new String(data, 0, end, StandardCharsets.US_ASCII).trim();
        // When the name fills the whole input, start is clamped to data.length, so the body is
        // empty and the copy stays within bounds.
        int start = Math.min(end + 1, data.length);
        body = new byte[data.length - start];
        System.arraycopy(data, start, body, 0, body.length);
    }

    @Override
    public byte[] toLandiBytes() {
        byte[] name = mainName.getBytes(StandardCharsets.US_ASCII);
        byte[] out = new byte[name.length + 1 + body.length];
        System.arraycopy(name, 0, out, 0, name.length);
        // Always writes a line feed after the name, whatever stop byte the parsed file used.
        out[name.length] = '\n';
        System.arraycopy(body, 0, out, name.length + 1, body.length);
        return out;
    }
}
