/*
 * Command whose frame is the caller-supplied fixedResponse array, returned as-is without
 * base-class framing; success passes the raw response to fixedListener.
 */
package com.landicorp.protocol;

import com.landicorp.command.Callbacks.RawCommandListener;

public class FixedResponseCommand extends com.landicorp.command.CommandFrame {
	public RawCommandListener fixedListener = null;
	public byte[] fixedResponse;

	public FixedResponseCommand() {
		super("0000");
		this.headerP2 = 0;
	}

	@Override
	public byte[] buildFrame() {
		// Returns the field itself, so the caller gets the same array object, or null if
		// fixedResponse was never set.
		return fixedResponse;
	}

	@Override
	protected void onSuccess() {
		if (fixedListener != null)
			fixedListener.onRawResponse(responseData);
	}
}
