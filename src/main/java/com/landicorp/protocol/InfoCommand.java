/*
 * Command frame with zero header bytes. When infoSource is set, buildFrame adds its two numeric
 * values, a phone mode and an optional description as tag values before building; success calls
 * infoListener.
 */
package com.landicorp.protocol;

import com.landicorp.command.CommandFrame;
import com.landicorp.command.DeviceInfo2;
import com.landicorp.command.Callbacks.PersonalParamsListener;

public class InfoCommand extends CommandFrame {
	public DeviceInfo2 infoSource = null;
	public PersonalParamsListener infoListener = null;

	public InfoCommand() {
		super("");
		headerP1 = 0;
		headerP2 = 0;
	}

	@Override
	public byte[] buildFrame() {
		// Without infoSource, the frame is built only from tag values that are already present.
		if (infoSource != null) {
			// Any nonzero phoneMode is sent as 1, so 0 stays 0 while 2 or -1 both become 1.
			int phoneMode = infoSource.phoneMode == 0 ? 0 : 1;
			tagValues.put("", String.format("", new Object[] { Integer.valueOf(infoSource.primaryValue) }));
			tagValues.put("", String.format("", new Object[] { Integer.valueOf(infoSource.secondaryValue) }));
			tagValues.put("", String.format("", new Object[] { Integer.valueOf(phoneMode) }));
			// A null or empty description adds no tag at all rather than an empty one.
			if ((infoSource.description != null) && (infoSource.description.length() > 0)) {
				tagValues.put("", infoSource.description);
			}
		}
		return super.buildFrame();
	}

	@Override
	protected void onSuccess() {
		if (infoListener != null)
			infoListener.onPersonalParamsSet();
	}
}
