/*
 * Command frame whose first header byte is toggleCode and whose second encodes toggleOn; optional
 * toggleData is sent as raw data. The full response goes to toggleListener, and partial responses
 * use a separate callback.
 */
package com.landicorp.protocol;

import com.landicorp.command.CommandFrame;
import com.landicorp.command.Callbacks.ReadFileListener;
import com.landicorp.robert.comm.util.StringUtil;

public class ToggleCommand extends CommandFrame {
	public ReadFileListener toggleListener = null;
	public boolean toggleOn;
	public byte toggleCode;
	public byte[] toggleData;

	public ToggleCommand() {
		super("");
	}

	@Override
	public byte[] buildFrame() {
		headerP1 = toggleCode;

		// toggleOn true puts 0 in the second header byte, and false puts 1.
		if (toggleOn)
			headerP2 = 0;
		else {
			headerP2 = 1;
		}
		
		
		if ((toggleData != null) && (toggleData.length > 0)) {
			tagValues.put("RAW_SEND_DATA", StringUtil.byte2HexStr(toggleData));
		}
		return super.buildFrame();
	}

	@Override
	protected void onSuccess() {
		if (toggleListener != null)
			toggleListener.onFileRead(responseData);
	}

	@Override
	protected void onPartialResponse() {
		if (toggleListener != null)
			toggleListener.onRecordsRead(responseData);
	}
}
