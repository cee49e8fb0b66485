/*
 * Command frame with both header bytes zero and no payload of its own; on success it calls
 * resetListener with no response data.
 */
package com.landicorp.protocol;

import com.landicorp.command.CommandFrame;
import com.landicorp.command.Callbacks.BindListener;

public class ResetCommand extends CommandFrame {
	public BindListener resetListener = null;
	public byte[] resetData = null;

	public ResetCommand() {
		super("");
		headerP1 = 0;
		headerP2 = 0;
	}

	@Override
	protected void onSuccess() {
		if (resetListener != null)
			resetListener.onBound();
	}
}
