/*
 * Command frame that sends singleByte as one-byte raw data with header bytes 5 and 0, and reports
 * success only for a four-byte response.
 */
package com.landicorp.protocol;

import com.landicorp.command.CommandFrame;
import com.landicorp.command.Callbacks.ReadPageListener;
import com.landicorp.robert.comm.util.StringUtil;

public class SingleByteCommand extends CommandFrame {
	public ReadPageListener byteListener = null;
	public byte singleByte = 0;

	public SingleByteCommand() {
		super("");
	}

	@Override
	public byte[] buildFrame() {
		headerP1 = 5;
		headerP2 = 0;

		byte[] bytes = { singleByte };
		tagValues.put("RAW_SEND_DATA", StringUtil.byte2HexStr(bytes));

		return super.buildFrame();
	}

	@Override
	protected void onSuccess() {
		// A null response or one of any other length is dropped silently, and the listener is not
		// called.
		if ((responseData != null) && (responseData.length == 4)
				&& (byteListener != null))
			byteListener.onPageRead(responseData);
	}
}
