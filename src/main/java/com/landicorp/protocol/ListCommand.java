/*
 * Request and response for a set of integer tags. buildFrame concatenates each formatted tag in
 * keySet into raw send data. onSuccess turns the parsed TLV response into a map from integer tag
 * to value bytes for listListener. Both header bytes are 1.
 */
package com.landicorp.protocol;

import com.landicorp.command.Callbacks.GetTlvListener;
import com.landicorp.robert.comm.util.StringUtil;
import com.landicorp.util.BERTLV;

import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class ListCommand extends com.landicorp.command.CommandFrame {
	public GetTlvListener listListener = null;
	public Set<Integer> keySet = null;

	public ListCommand() {
		super("");
		this.headerP1 = 1;
		this.headerP2 = 1;
	}

	@Override
	public byte[] buildFrame() {
		if (keySet != null) {
			String requestTags = "";
			// Tags are concatenated in the set's iteration order; a null keySet adds no raw data.
			Iterator<Integer> it = keySet.iterator();
			Integer tag;
			while (it.hasNext()) {
				tag = (Integer) it.next();
				System.out.println("key= " + String.format("", new Object[] { tag }));

				requestTags = requestTags + String.format("", new Object[] { tag });
			}
			tagValues.put("RAW_SEND_DATA", requestTags);
		}
		return super.buildFrame();
	}

	@Override
	protected void onSuccess() {
		if (listListener != null) {
			// The response is parsed only when a listener is present.
			Hashtable<String, BERTLV> tlvs = parseTlv();
			Map result = new Hashtable();
			Set<String> keySet = tlvs.keySet();
			for (String tag : keySet) {
				System.out.println("key= " + tag + " Value = "
						+ StringUtil
								.byte2HexStr(((BERTLV) tlvs.get(tag)).getValueBytes()));
				// Tag strings are parsed as hexadecimal, so a tag "9F1A" becomes key 40730; a tag
				// that is not valid hex throws NumberFormatException.
				result.put(Integer.parseInt(tag, 16),
						((BERTLV) tlvs.get(tag)).getValueBytes());
			}
			listListener.onTlvs(result);
		}
	}
}
