/*
 * Runs a complete EMV trade as a chain of callbacks through an LDEMVFlowListener. start()
 * registers the AID and starts the trade, and on code 4 the candidates go to the listener. Its
 * answer arrives in onCompleteSelectionApplication, which continues the trade and on code 2 hands
 * parsed cardholder data to the listener. onCompleteCardholderAuthentication then reads ICC data
 * for online authorisation, and onCompleteOnlineAuthentication sends the issuer reply to
 * secondIssuance and on code 0 reports a Bundle through onEMVSuccess. Failures go through
 * doProcessEMVFailed, which stops the proxy before calling onEMVFailed.
 */
package com.landicorp.android.landibandb3sdk.emv;

import android.os.Bundle;
import android.util.Base64;

import com.landicorp.android.landibandb3sdk.emv.bean.LDCandidateAID;
import com.landicorp.android.landibandb3sdk.emv.bean.LDCardHolderAuthenticationData;
import com.landicorp.android.landibandb3sdk.emv.bean.LDIssueData;
import com.landicorp.android.landibandb3sdk.emv.interfaces.LDEMVFlowListener;
import com.landicorp.android.landibandb3sdk.emv.interfaces.LDEMVFlowListener.CompleteCardholderAuthenticationListener;
import com.landicorp.android.landibandb3sdk.emv.interfaces.LDEMVFlowListener.CompleteOnlineAuthenticationListener;
import com.landicorp.android.landibandb3sdk.emv.interfaces.LDEMVFlowListener.CompleteSelectApplicationListener;
import com.landicorp.android.landibandb3sdk.services.EmvApi;
import com.landicorp.android.landibandb3sdk.utils.DateUtils;
import com.landicorp.util.ByteUtils;

import java.io.ByteArrayOutputStream;
import java.util.Arrays;
import java.util.List;

/**
 * 完整EMV流程
 */
public class LDEMVTradeOperator
		implements LDEMVFlowListener.CompleteCardholderAuthenticationListener, LDEMVFlowListener.CompleteOnlineAuthenticationListener, LDEMVFlowListener.CompleteSelectApplicationListener {

	private String TAG = getClass().getSimpleName();

	private EmvApi mProxy;

	/**
	 * Passed unchanged as the first argument of startTrade; it stays 0 until setTransType is
	 * called.
	 */
	private int transType;
	private String mAmount;
	private String mAID;
	private List<LDCandidateAID> mLDCandidateAIDs;
	private LDCardHolderAuthenticationData mCardHolderAuthenticationData;

	/**
	 * Must be set before start(): every step reports through it, and a null listener throws a
	 * NullPointerException at the first report.
	 */
	private LDEMVFlowListener mEMVFlowListener;
	/**
	 * The constructor registers this object as all three completion listeners, and their setters
	 * are private, so the getters always hand the listener this operator.
	 */
	private CompleteSelectApplicationListener mComplteSelectApplicationListener;
	private CompleteCardholderAuthenticationListener mCompleteCardholderAuthenticationListener;
	private CompleteOnlineAuthenticationListener mCompleteOnlineAuthenticationListener;

	/**
	 * 必须保证proxy不为空。
	 */
	public LDEMVTradeOperator(EmvApi proxy) {
		this.mProxy = proxy;
		setComplteSelectApplicationListener(this);
		setCompleteCardholderAuthenticationListener(this);
		setCompleteOnlineAuthenticationListener(this);
		this.mProxy.init();
	}

	// ====================================================
	// getters and setters
	// ====================================================

	public String getAmount() {
		return mAmount;
	}

	public void setAmount(String amount) {
		this.mAmount = amount;
	}

	public String getAID() {
		return mAID;
	}

	public void setAID(String aID) {
		this.mAID = aID;
	}

	public LDEMVFlowListener getEMVFlowListener() {
		return mEMVFlowListener;
	}

	public void setEMVFlowListener(LDEMVFlowListener emvFlowListener) {
		this.mEMVFlowListener = emvFlowListener;
	}

	/**
	 * 获取选择AID处理监听器
	 */
	public CompleteSelectApplicationListener getComplteSelectApplicationListener() {
		return mComplteSelectApplicationListener;
	}

	private void setComplteSelectApplicationListener(CompleteSelectApplicationListener listener) {
		this.mComplteSelectApplicationListener = listener;
	}

	/**
	 * 获取持卡人验证处理监听器
	 */
	public CompleteCardholderAuthenticationListener getCompleteCardholderAuthenticationListener() {
		return mCompleteCardholderAuthenticationListener;
	}

	private void setCompleteCardholderAuthenticationListener(CompleteCardholderAuthenticationListener listener) {
		this.mCompleteCardholderAuthenticationListener = listener;
	}

	/**
	 * 获取联机验证处理监听器
	 */
	public CompleteOnlineAuthenticationListener getCompleteOnlineAuthenticationListener() {
		return mCompleteOnlineAuthenticationListener;
	}

	private void setCompleteOnlineAuthenticationListener(CompleteOnlineAuthenticationListener listener) {
		this.mCompleteOnlineAuthenticationListener = listener;
	}

	// ====================================================
	// EMV流程
	// ====================================================

	/**
	 * 开始EMV流程
	 */
	public void start() {

		// 交易金额
		int transAmount = (int) Math.round(Double.parseDouble(getAmount()) * 100);

		// 交易时间
		byte[] encTransDateTime;
		encTransDateTime = ByteUtils.hex2byte(DateUtils.currentDateWithFormat("yyMMddHHmmss"));

		// 交易模式
		byte mTransTime = 1;

		// 添加AID
		int ret = mProxy.addAidItemWithIndex(ByteUtils.hexString2ByteArray(getAID()), 0);
		if (ret != 0) {
			if (ret == 255) {
				doProcessEMVFailed(ret);
			}
			return;
		}

		ByteArrayOutputStream baos = new ByteArrayOutputStream();

		ret = mProxy.startTrade(transType, transAmount, encTransDateTime, mTransTime, baos);

		// Codes 3, 1 and 255 end the trade through doProcessEMVFailed; code 4 asks for application
		// selection; any other code returns without a callback.
		switch (ret) {
		case 3:
		case 1:
		case 255:
			doProcessEMVFailed(ret);
			break;
		case 4: // 应用列表选择
			doRequestSelectAID(baos);
			break;
		default:
			break;
		}
	}

	/**
	 * 中断EMV流程
	 */
	public void interrupt() {
		// Reports 255 through the failure path, which stops the proxy first.
		doProcessEMVFailed(255);
	}

	/**
	 * 请求AID选择
	 * 
	 * @param outputStream
	 *            SDK数据流
	 */
	private void doRequestSelectAID(ByteArrayOutputStream outputStream) {
		// Replaces the stored candidate list each time, so onCompleteSelectionApplication searches
		// the list from the latest code 4 answer.
		mLDCandidateAIDs = LDCandidateAID.generateCandidateAIDsFromLandiBytes(outputStream.toByteArray());

		mEMVFlowListener.onRequestSelectApplication(mLDCandidateAIDs, getComplteSelectApplicationListener());
	}

	@Override
	public void onCompleteSelectionApplication(LDCandidateAID candidate) {
		// Positions are 1-based: picking the third of three candidates sends 3, and a candidate
		// not in the list sends one past the end, 4 for a list of three.
		int selectedAIDPos = 1;
		for (LDCandidateAID ldCandidateAID : mLDCandidateAIDs) {
			if (Arrays.equals(ldCandidateAID.getAID(), candidate.getAID())) {
				break;
			}
			++selectedAIDPos;
		}

		ByteArrayOutputStream oos = new ByteArrayOutputStream();
		int ret = this.mProxy.continueTrade(selectedAIDPos, oos);

		// Code 4 loops back to another selection request with the new candidate list; codes other
		// than 1, 2, 4 and 255 end here without any callback.
		switch (ret) {
		case 1:
		case 255:
			doProcessEMVFailed(ret);
			break;
		case 2:
			// 持卡人验证
			doRequestCardholderAuthentication(oos);
			break;
		case 4:
			doRequestSelectAID(oos);
			break;
		}
	}

	/**
	 * 请求持卡人认证
	 * 
	 * @param outputStream
	 *            SDK数据流
	 */
	private void doRequestCardholderAuthentication(ByteArrayOutputStream outputStream) {
		byte[] toMap = outputStream.toByteArray();

		mCardHolderAuthenticationData = new LDCardHolderAuthenticationData();
		// Parsing errors are reported as code 255 rather than thrown to the caller; the parsed
		// data stays in mCardHolderAuthenticationData.
		try {
			mCardHolderAuthenticationData.generateFromLandiBytes(toMap);

			mEMVFlowListener.onRequestCardholderAuthentication(mCardHolderAuthenticationData, getCompleteCardholderAuthenticationListener());
		} catch (Exception e) {
			doProcessEMVFailed(255);
		}
	}

	@Override
	public void onCompleteCardholderAuthentication() {
		doRequestOnlineProcess();
	}

	/**
	 * 请求联机处理
	 */
	private void doRequestOnlineProcess() {

		/**
		 * ICC数据 9f26 9f27 9f10 9f37 9f36 95 9a 9c 9f02 5f2a 82 9f1a 9f03 9f33 9f34
		 * 9f35 9f1e 84 9f09 9f41
		 */
		byte[] field55_dolTags = ByteUtils.hex2byte("9F269F279F109F379F36959a9c9F025F2A829F1A9F039F339F349F359F1E849F099F41");
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		int ret = mProxy.getDolData(field55_dolTags, baos);
		// Code 0 passes the raw tag data bytes to the listener for online authorisation; codes
		// other than 0 and 255 do nothing.
		switch (ret) {
		case 255:
			doProcessEMVFailed(ret);
			break;
		case 0:
			mEMVFlowListener.onRequestOnlineAuthentication(baos.toByteArray(), getCompleteOnlineAuthenticationListener());
			break;
		}
	}

	@Override
	public void onCompleteOnlineAuthentication(LDIssueData issueData) {

		ByteArrayOutputStream baos = new ByteArrayOutputStream();

		// issueData must be non-null; its byte form goes to secondIssuance, and on code 0 the
		// returned bytes are appended after the script tag data in the success Bundle.
		int ret = mProxy.secondIssuance(issueData.toLandiBytes(), baos);

		switch (ret) {
		case 1:
		case 255:
			doProcessEMVFailed(ret);
			break;
		case 0:
			doProcessSecondIssueSuccess(baos.toByteArray());
			break;
		}
	}

	// ====================================================
	// private methds
	// ====================================================
	private void doProcessEMVFailed(int returnCode) {
		this.mProxy.stop();
		mEMVFlowListener.onEMVFailed(returnCode, null);
	}

	private void doProcessSecondIssueSuccess(byte[] secondIssueData) {
		byte[] tc_field55_dolTags = ByteUtils.hex2byte("9f279f369f37959a9c");
		byte[] script_field55_dolTags = ByteUtils.hex2byte("9f269f109f379f36959a829f1a9f339f1e");

		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		Bundle mBundle = new Bundle();
		// The two tag sets are read one after the other; the proxy is stopped only after both
		// reads return 0, and a 255 from either read goes through the failure path instead.
		int ret = mProxy.getDolData(tc_field55_dolTags, baos);
		switch (ret) {
		case 255:
			doProcessEMVFailed(ret);
			break;
		case 0:
			byte[] tcIcc = baos.toByteArray();
			ByteArrayOutputStream baos2 = new ByteArrayOutputStream();
			ret = mProxy.getDolData(script_field55_dolTags, baos2);
			switch (ret) {
			case 255:
				doProcessEMVFailed(ret);
				break;
			case 0:
				byte[] scriptIcc = baos2.toByteArray();
				this.mProxy.stop();
				// The hex text of the bytes is passed to Base64.decode, not encoded; hex text always
				// has an even length, so it decodes without error.
				mBundle.putString("tc_icc55",
						new String(Base64.decode(ByteUtils.byteArray2HexString(tcIcc), Base64.NO_WRAP)));
				mBundle.putString("script_icc55", new String(Base64.decode(
						ByteUtils.byteArray2HexString(scriptIcc) + ByteUtils.byteArray2HexString(secondIssueData), Base64.NO_WRAP)));
				// The Bundle carries two keys, tc_icc55 and script_icc55, the second built from
				// the script tag data followed by the second issuance output.
				mEMVFlowListener.onEMVSuccess(mBundle);
				break;
			}
			break;
		}

	}

	public void setTransType(int transType) {
		this.transType = transType;
	}
}
