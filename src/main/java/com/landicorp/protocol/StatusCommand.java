/*
 * Command frame whose first header byte is statusCode and whose second is zero, both set at build
 * time; success calls statusListener.
 */
package com.landicorp.protocol;

import com.landicorp.command.CommandFrame;
import com.landicorp.command.Callbacks.DeleteListener;

public class StatusCommand extends CommandFrame {
	public DeleteListener statusListener = null;
	public byte statusCode;

	public StatusCommand() {
		super("");
	}

	@Override
	public byte[] buildFrame() {
		headerP1 = this.statusCode;
		headerP2 = 0;

		return super.buildFrame();
	}

	@Override
	protected void onSuccess() {
		if (statusListener != null)
			statusListener.onDeleted();
	}
}
