/*
 * Command frame with no payload of its own: the first header byte is byteCode and the second is
 * zero. Success calls byteResultListener.
 */
package com.landicorp.protocol;

import com.landicorp.command.CommandFrame;
import com.landicorp.command.Callbacks.PowerListener;

public class ByteCommand extends CommandFrame {
	public PowerListener byteResultListener = null;
	public byte byteCode = 0;

	public ByteCommand() {
		super("");

		headerP2 = 0;
	}

	@Override
	public byte[] buildFrame() {
		// byteCode is read at build time, so it can still be changed after construction.
		headerP1 = byteCode;

		return super.buildFrame();
	}

	@Override
	protected void onSuccess() {
		if (byteResultListener != null)
			byteResultListener.onPowerSet();
	}
}
