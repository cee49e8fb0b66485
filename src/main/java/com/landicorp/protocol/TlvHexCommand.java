/*
 * Command frame whose first header byte is tlvCode. It sends tlvData as a tag value and returns
 * the bytes of one response field to tlvListener.
 */
package com.landicorp.protocol;

import com.landicorp.command.CommandFrame;
import com.landicorp.command.Callbacks.ApduListener;
import com.landicorp.robert.comm.util.StringUtil;
import com.landicorp.util.BERTLV;

public class TlvHexCommand extends CommandFrame {
	public ApduListener tlvListener = null;
	public byte tlvCode;
	public byte[] tlvData;

	public TlvHexCommand() {
		super("");
		headerP2 = 0;
	}

	@Override
	public byte[] buildFrame() {
		headerP1 = tlvCode;
		// A null or empty tlvData adds no tag.
		if ((tlvData != null) && (tlvData.length > 0)) {
			tagValues.put("", StringUtil.byte2HexStr(tlvData));
		}
		return super.buildFrame();
	}

	@Override
	protected void onSuccess() {
		BERTLV value = (BERTLV) parseTlv().get("");
		byte[] hexValue = null;
		// An absent field and a zero-length value both reach the listener as null.
		if ((value != null) && (value.getValueBytes().length > 0))
			hexValue = value.getValueBytes();
		if (tlvListener != null)
			tlvListener.onApduResponse(hexValue);
	}
}
