/*
 * Command frame with both header bytes zero whose buildFrame just delegates to the base class;
 * success calls exchangeListener.
 */
package com.landicorp.protocol;

import com.landicorp.command.Callbacks.FlushListener;

public class ExchangeCommand extends com.landicorp.command.CommandFrame {
	public FlushListener exchangeListener = null;
	public byte[] exchangeData = null;

	public ExchangeCommand() {
		super("");
		this.headerP1 = 0;
		this.headerP2 = 0;
	}

	@Override
	public byte[] buildFrame() {
		return super.buildFrame();
	}

	@Override
	protected void onSuccess() {
		if (exchangeListener != null)
			exchangeListener.onFlushed();
	}
}
