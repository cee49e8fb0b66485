/*
 * Command frame with header bytes 1 and 0 whose response holds one text field; onSuccess decodes
 * that field and passes the string to textListener.
 */
package com.landicorp.protocol;

import com.landicorp.command.Callbacks.DateTimeListener;
import com.landicorp.util.BERTLV;

import java.io.UnsupportedEncodingException;
import java.util.Hashtable;

public class ReadTextCommand extends com.landicorp.command.CommandFrame {
	public DateTimeListener textListener = null;

	public ReadTextCommand() {
		super("");
		this.headerP1 = 1;
		this.headerP2 = 0;
	}

	@Override
	protected void onSuccess() {
		if (textListener != null) {
			Hashtable<String, BERTLV> tlvs = parseTlv();
			BERTLV responseField = (BERTLV) tlvs.get("");
			// A missing field gives a null value instead of an exception, and the listener is
			// still called, with null.
			byte[] valueBytes = responseField != null ? responseField.getValueBytes() : null;
			try {
				String time = valueBytes != null ? new String(valueBytes, "") : null;
				textListener.onDateTime(time);
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}
	}
}
