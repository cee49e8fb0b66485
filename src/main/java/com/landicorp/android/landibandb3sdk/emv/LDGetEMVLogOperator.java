/*
 * Reads the card's stored trade log. The constructor initialises the proxy. start() optionally
 * registers mAID at index 0, requests the log, parses the records only on code 0 and then calls
 * stop(), returning null for any other code.
 */
package com.landicorp.android.landibandb3sdk.emv;

import com.landicorp.android.landibandb3sdk.emv.bean.LDEMVTradeRecord;
import com.landicorp.android.landibandb3sdk.services.EmvApi;
import com.landicorp.util.ByteUtils;

import java.io.ByteArrayOutputStream;
import java.util.List;

public class LDGetEMVLogOperator {
	private String TAG = getClass().getSimpleName();

	private EmvApi mProxy;
	private String mAID;

	public LDGetEMVLogOperator(EmvApi proxy) {
		this.mProxy = proxy;
		// 初始化
		this.mProxy.init();
	}

	public String getAID() {
		return mAID;
	}

	public void setAID(String aID) {
		this.mAID = aID;
	}

	public List<LDEMVTradeRecord> start() {
		if (mAID != null) {
			// The log request runs whatever this registration returns.
			mProxy.addAidItemWithIndex(ByteUtils.hex2byte(mAID), 0);
		}

		List<LDEMVTradeRecord> LDEMVTradeRecords = null;

		ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
		int ret = mProxy.getTradeLog(outputStream);
		if (ret == 0) {
			LDEMVTradeRecords = LDEMVTradeRecord.generateCandidateAIDsFromLandiBytes(outputStream.toByteArray());
		}

		this.mProxy.stop();
		
		return LDEMVTradeRecords;
	}

}
