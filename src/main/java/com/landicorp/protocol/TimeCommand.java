/*
 * Command frame with header bytes 2 and 0 that adds timeText, encoded as bytes and written as hex,
 * as a tag value; success calls timeListener.
 */
package com.landicorp.protocol;

import com.landicorp.command.CommandFrame;
import com.landicorp.command.Callbacks.SetDateTimeListener;
import com.landicorp.robert.comm.util.StringUtil;

public class TimeCommand extends CommandFrame {
	public SetDateTimeListener timeListener = null;
	public String timeText = null;

	public TimeCommand() {
		super("");
		headerP1 = 2;
		headerP2 = 0;
	}

	@Override
	public byte[] buildFrame() {
		if (timeText != null) {
			System.out.println("Time = " + timeText);
			// getBytes() uses the platform default charset, so the bytes sent for non-ASCII text
			// depend on the device. A null timeText adds no tag.
			tagValues.put("", StringUtil.byte2HexStr(timeText.getBytes()));
		}
		return super.buildFrame();
	}

	@Override
	protected void onSuccess() {
		if (timeListener != null)
			timeListener.onDateTimeSet();
	}
}
