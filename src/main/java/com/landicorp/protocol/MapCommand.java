/*
 * Command frame with zero header bytes. Before building it turns mapData into tag values, using
 * each integer key, formatted, as the tag and its bytes as hex text; success calls mapListener.
 */
package com.landicorp.protocol;

import com.landicorp.command.Callbacks.SetTlvListener;
import com.landicorp.robert.comm.util.StringUtil;

import java.util.Map;

public class MapCommand extends com.landicorp.command.CommandFrame {
	public SetTlvListener mapListener = null;
	public Map<Integer, byte[]> mapData = null;

	public MapCommand() {
		super("");
		this.headerP1 = 0;
		this.headerP2 = 0;
	}

	@Override
	public byte[] buildFrame() {
		if (mapData != null) {
			// Entries are added in the map's iteration order; a null mapData adds none.
			for (Integer key : mapData.keySet()) {
				System.out.println("key= " + String.format("", new Object[] { key }) + " and value= " + mapData.get(key));
				tagValues.put(String.format(
						"", new Object[] { key }), StringUtil
						.byte2HexStr((byte[]) mapData.get(key)));
			}
		}
		return super.buildFrame();
	}

	@Override
	protected void onSuccess() {
		if (mapListener != null)
			mapListener.onTlvsSet();
	}
}
