/*
 * Reads a card's account data for one application without running a full trade. The constructor
 * initialises the proxy. start() begins a trade with zero amount, and only when the reader answers
 * 4 does it parse the candidate list into mLDCandidateAIDs. getAssignAIDInfo() then searches that
 * list for the configured AID, continues the trade, parses cardholder data and fetches the ICC tag
 * data. start() calls stop() after these steps whatever they returned, so each start() is one
 * session on the proxy.
 */
package com.landicorp.android.landibandb3sdk.emv;

import com.landicorp.android.landibandb3sdk.emv.bean.LDCandidateAID;
import com.landicorp.android.landibandb3sdk.emv.bean.LDCardHolderAuthenticationData;
import com.landicorp.android.landibandb3sdk.emv.bean.LDEMVAccountInfo;
import com.landicorp.android.landibandb3sdk.services.EmvApi;
import com.landicorp.android.landibandb3sdk.utils.DateUtils;
import com.landicorp.util.ByteUtils;

import java.io.ByteArrayOutputStream;
import java.util.Arrays;
import java.util.List;

public class LDEMVGetInfoOperator {
	private String TAG = getClass().getSimpleName();

	private EmvApi mProxy;
	private String mAID;
	private List<LDCandidateAID> mLDCandidateAIDs;

	public LDEMVGetInfoOperator(EmvApi proxy) {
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

	public LDEMVAccountInfo start() {
		int ret;
		LDEMVAccountInfo accountInfo = null;

		// 流程开始
		Byte mTransTime = 0;
		// The yyMMddHHmmss pattern yields 12 decimal digits, which hex2byte packs two per byte
		// into 6 bytes.
		byte[] encTransDateTime = ByteUtils.hex2byte(DateUtils.currentDateWithFormat("yyMMddHHmmss"));

		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		ret = this.mProxy.startTrade(mTransTime

		, 0, encTransDateTime, 0, baos);

		// Only code 4, the application list answer, carries candidate data; any other code skips
		// straight to stop() and returns null.
		if (ret == 4) {
			// 询问卡片存在的应用数量
			mLDCandidateAIDs = getCandidateAIDs(baos);
			if (mLDCandidateAIDs != null) {
				// 获取卡信息
				accountInfo = getAssignAIDInfo();
			}
		}

		// 流程结束
		this.mProxy.stop();

		return accountInfo;
	}

	private List<LDCandidateAID> getCandidateAIDs(ByteArrayOutputStream outputStream) {
		return LDCandidateAID.generateCandidateAIDsFromLandiBytes(outputStream.toByteArray());
	}

	/**
	 * Returns null on codes 4, 255 and 1, on any exception while parsing, or when the tag data
	 * read fails; a code outside 1, 2, 4 and 255 returns an account object with no fields set.
	 */
	private LDEMVAccountInfo getAssignAIDInfo() {

		// 默认使用第一个AID
		int selectedAIDPos = 1;

		// 只获取指定AID的卡信息
		if (mAID != null) {
			// Positions are 1-based in list order: with three candidates and mAID matching the
			// second, the loop stops at 2; if nothing matches it ends at 4, one past the list.
			// With mAID null the first candidate is used.
			for (LDCandidateAID ldCandidateAID : mLDCandidateAIDs) {
				if (Arrays.equals(ldCandidateAID.getAID(), ByteUtils.hex2byte(mAID))) {
					break;
				}
				selectedAIDPos++;
			}
		}

		LDEMVAccountInfo accountInfo = new LDEMVAccountInfo();

		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		int ret = this.mProxy.continueTrade(selectedAIDPos, baos);

		switch (ret) {
		case 4: // 应用列表选择
		case 255:
		case 1:
			return null;
		case 2:
			try {
				// 初始化持卡人信息数据
				LDCardHolderAuthenticationData mData = new LDCardHolderAuthenticationData();

				// 使用数据流生成持卡人信息数据
				mData.generateFromLandiBytes(baos.toByteArray());

				// 账户信息赋值
				accountInfo.setPan(mData.getPan());
				accountInfo.setPanSN(mData.getPanSN());
				accountInfo.setExpireDate(mData.getExpireDate());
				accountInfo.setOfflineBalance(mData.getOfflineBalance());
				accountInfo.setSecondTrackData(mData.getSecondTrackData());
				accountInfo.setCurrencyCode(mData.getCurrencyCode());
				
				ByteArrayOutputStream outputStream = new ByteArrayOutputStream();

				/**
				 * 获取卡片数据
				 * 
				 * 
				 * ICC数据 9f26 9f27 9f10 9f37 9f36 95 9a 9c 9f02 5f2a 82 9f1a 9f03 9f33 9f34
				 * 9f35 9f1e 84 9f09 9f41
				 */
				byte[] field55_dolTags = ByteUtils.hex2byte("9F269F279F109F379F36959a9c9F025F2A829F1A9F039F339F349F359F1E849F099F41");
				ret = mProxy.getDolData(field55_dolTags, outputStream);
				if (ret == 0) {
					// 取到EMV数据
					accountInfo.setField55Data(outputStream.toByteArray());
				} else {
					return null;
				}
			} catch (Exception e) {
				return null;
			}

			break;
		default:
			break;
		}

		return accountInfo;
	}

}
