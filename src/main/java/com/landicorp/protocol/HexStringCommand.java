/*
 * Command frame with hexCode as the first header byte and zero as the second. On success it parses
 * the TLV response and passes one field's value to hexListener as hex text, or null if the field
 * is absent.
 */
package com.landicorp.protocol;

import com.landicorp.command.CommandFrame;
import com.landicorp.command.Callbacks.PowerUpListener;
import com.landicorp.robert.comm.util.StringUtil;
import com.landicorp.util.BERTLV;

import java.util.Hashtable;

public class HexStringCommand extends CommandFrame {
	public PowerUpListener hexListener = null;
	public byte hexCode;

	public HexStringCommand() {
		super("");

		headerP2 = 0;
	}

	@Override
	public byte[] buildFrame() {
		// Read at build time, so hexCode can be set at any point before the frame is built.
		headerP1 = hexCode;

		return super.buildFrame();
	}

	@Override
	protected void onSuccess() {
		// Parsing happens even without a listener; only the callback is skipped.
		Hashtable<String, BERTLV> tlvs = parseTlv();
		BERTLV responseField = (BERTLV) tlvs.get("");
		String value = null;
		if (responseField != null)
			value = StringUtil.byte2HexStr(responseField.getValueBytes());
		if (hexListener != null) {
			hexListener.onPowerUp(value);
		}
	}
}
