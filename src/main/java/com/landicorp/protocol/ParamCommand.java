/*
 * Command frame whose first header byte is paramCode, read at build time, and whose second is
 * zero; success calls paramListener with no response data.
 */
package com.landicorp.protocol;

import com.landicorp.command.CommandFrame;
import com.landicorp.command.Callbacks.PowerDownListener;

public class ParamCommand extends CommandFrame {
	public PowerDownListener paramListener = null;
	public byte paramCode;

	public ParamCommand() {
		super("");
		headerP2 = 0;
	}

	@Override
	public byte[] buildFrame() {
		headerP1 = paramCode;

		return super.buildFrame();
	}

	@Override
	protected void onSuccess() {
		if (paramListener != null) {
			paramListener.onPowerDown();
		}
	}
}
