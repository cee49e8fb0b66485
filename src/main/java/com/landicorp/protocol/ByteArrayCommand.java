/*
 * Command frame that sends payload, prefixed by prefixByte, as raw data with header bytes 5 and 0,
 * and calls payloadListener when the command succeeds.
 */
package com.landicorp.protocol;

import com.landicorp.command.CommandFrame;
import com.landicorp.command.Callbacks.WritePageListener;
import com.landicorp.robert.comm.util.StringUtil;

public class ByteArrayCommand extends CommandFrame {
	public WritePageListener payloadListener = null;
	public byte prefixByte = 0;
	public byte[] payload;

	public ByteArrayCommand() {
		super("");
	}

	@Override
	public byte[] buildFrame() {
		headerP1 = 5;
		headerP2 = 0;

		// The result is one byte longer than payload; for example, prefix 0x01 and payload {0xAA,
		// 0xBB} give bytes 01 AA BB, stored as hex text. payload must be set before building.
		byte[] bytes = new byte[1 + payload.length];
		bytes[0] = prefixByte;
		System.arraycopy(payload, 0, bytes, 1, payload.length);
		tagValues.put("RAW_SEND_DATA", StringUtil.byte2HexStr(bytes));

		return super.buildFrame();
	}

	@Override
	protected void onSuccess() {
		if (payloadListener != null)
			payloadListener.onPageWritten();
	}
}
