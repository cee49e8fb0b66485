/*
 * Command frame whose response carries device information as TLV fields. onSuccess parses the
 * response once and decodes each text field as US-ASCII into a local string, leaving null where a
 * field is missing. It then reads one flag byte and a feature bitmap and copies everything into a
 * CardInfo for cardInfoListener. Parsing runs even with no listener; only the hand-off is skipped.
 */
package com.landicorp.protocol;

import com.landicorp.command.CommandFrame;
import com.landicorp.command.Callbacks.DeviceInfoListener;
import com.landicorp.util.BERTLV;

import java.io.UnsupportedEncodingException;
import java.util.Hashtable;

public class CardInfoCommand extends CommandFrame {
	public DeviceInfoListener cardInfoListener = null;

	public CardInfoCommand() {
		super("");

		// Both header bytes are fixed at zero here, through the setters rather than the fields.
		setHeaderP1((byte) 0);
		setHeaderP2((byte) 0);
	}

	@Override
	protected void onSuccess() {
		// Every lookup below reads from this one parsed table.
		Hashtable<String, BERTLV> tlvs = parseTlv();
		CardInfo info = new CardInfo();
		BERTLV responseField = (BERTLV) tlvs.get("");
		String deviceType = null;
		try {
			// A missing field leaves the string null rather than empty. The encoding exception is
			// only printed, because US-ASCII is a charset every Java platform supports.
			if (responseField != null)
				deviceType = new String(responseField.getValueBytes(),
						"US-ASCII");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		responseField = (BERTLV) tlvs.get("");
		String deviceName = null;
		try {
			if (responseField != null)
				deviceName = new String(responseField.getValueBytes(),
						"US-ASCII");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		responseField = (BERTLV) tlvs.get("");
		String deviceSN = null;
		try {
			if (responseField != null)
				if (responseField.getValueBytes() != null) {
					deviceSN = new String(responseField.getValueBytes(),
							"US-ASCII");
				}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		responseField = (BERTLV) tlvs.get("");
		String deviceVersion = null;
		try {
			if (responseField != null)
				deviceVersion = new String(responseField.getValueBytes(),
						"US-ASCII");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		responseField = (BERTLV) tlvs.get("");
		String deviceBattery = null;
		try {
			if (responseField != null)
				deviceBattery = new String(responseField.getValueBytes(),
						"US-ASCII");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		responseField = (BERTLV) tlvs.get("");
		String linuxVersion = null;
		try {
			if (responseField != null)
				linuxVersion = new String(responseField.getValueBytes(),
						"US-ASCII");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		responseField = (BERTLV) tlvs.get("");
		String androidVersion = null;
		try {
			if (responseField != null)
				androidVersion = new String(responseField.getValueBytes(),
						"US-ASCII");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		responseField = (BERTLV) tlvs.get("");
		String athenaVersion = null;
		try {
			if (responseField != null)
				athenaVersion = new String(responseField.getValueBytes(),
						"US-ASCII");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		responseField = (BERTLV) tlvs.get("");
		String protrolVersion = null;
		try {
			if (responseField != null)
				protrolVersion = new String(responseField.getValueBytes(),
						"US-ASCII");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		responseField = (BERTLV) tlvs.get("");
		String hasPatch = null;

		if (responseField != null) {
			if ((responseField.getValueBytes() != null)
					&& (responseField.getValueBytes().length > 0)) {
				// Only the first value byte is kept, as its signed decimal text, so 0x01 gives "1"
				// and 0xFF gives "-1".
				hasPatch = String.valueOf(responseField.getValueBytes()[0]);
			}
		}
		responseField = (BERTLV) tlvs.get("");
		FeatureFlags deviceFunction = null;

		if (responseField != null) {
			if ((responseField.getValueBytes() != null)
					&& (responseField.getValueBytes().length > 0)) {
				// The value needs at least four bytes, because FeatureFlags reads the fourth.
				deviceFunction = new FeatureFlags(
						responseField.getValueBytes());
			}
		}
		// When no usable field is found, a four-byte zero array is used instead, so every flag
		// read from it is false and the listener never receives a null deviceFunction.
		if (deviceFunction == null) {
			deviceFunction = new FeatureFlags(new byte[4]);
		}
		// CardInfo is filled only when a listener exists.
		if (cardInfoListener != null) {
			info.deviceType = deviceType;
			info.deviceName = deviceName;
			info.deviceSN = deviceSN;
			info.deviceVersion = deviceVersion;
			info.deviceBattery = deviceBattery;

			info.linuxVersion = linuxVersion;
			info.androidVersion = androidVersion;
			info.athenaVersion = athenaVersion;
			info.protocolVersion = protrolVersion;
			info.hasPatch = hasPatch;
			info.deviceFunction = deviceFunction;
			cardInfoListener.onDeviceInfo(info);
		}
	}
}
