/*
 * Command frame with zero header bytes that sends rawData as hex raw data and returns the whole
 * response to rawListener.
 */
package com.landicorp.protocol;

import com.landicorp.command.Callbacks.CycleTestListener;
import com.landicorp.robert.comm.util.StringUtil;

public class RawDataCommand extends com.landicorp.command.CommandFrame {
	public CycleTestListener rawListener = null;
	public byte[] rawData = null;

	public RawDataCommand() {
		super("FFFF");
		this.headerP1 = 0;
		this.headerP2 = 0;
	}

	@Override
	public byte[] buildFrame() {
		// rawData is converted on every build, so it must be set before the frame is built.
		this.tagValues.put("RAW_SEND_DATA", StringUtil.byte2HexStr(rawData));
		return super.buildFrame();
	}

	@Override
	protected void onSuccess() {
		if (rawListener != null)
			rawListener.onCycleResult(responseData);
	}
}
