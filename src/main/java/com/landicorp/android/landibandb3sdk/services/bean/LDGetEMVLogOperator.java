/*
 * Fetches the EMV trade log for one AID. createMessage sends mAID in a code-44 request.
 * processMessage reads the reply's parcelable list of LDEMVTradeRecord into mEMVTradeRecords. The
 * AID has to be set before createMessage, because the request reads it then.
 */
package com.landicorp.android.landibandb3sdk.services.bean;

import android.os.Bundle;
import android.os.Message;

import com.landicorp.android.landibandb3sdk.emv.bean.LDEMVTradeRecord;

import java.util.List;

/**
 * 获取EMV交易日志的Service调用<br/>
 * LDGetEMVLogOperator
 */
public class LDGetEMVLogOperator extends LDAbstractOperator {

    /**
     * Request parameter; the reply never changes it.
     */
    private String                  mAID;
    private List<LDEMVTradeRecord>  mEMVTradeRecords;

    public String getAID() {
        return mAID;
    }

    public void setAID(String AID) {
        mAID = AID;
    }

    public List<LDEMVTradeRecord> getEMVTradeRecords() {
        return mEMVTradeRecords;
    }

    public void setEMVTradeRecords(List<LDEMVTradeRecord> EMVTradeRecords) {
        mEMVTradeRecords = EMVTradeRecords;
    }

    @Override
    public Message createMessage() {
        Message mes = Message.obtain();
        // getData yields an empty Bundle on a fresh message, so the parameter can be added before
        // setData.
        Bundle data = mes.getData();
        data.putString("KEY_GET_EMV_LOG_PARAM", mAID);
        mes.what = 44;
        mes.setTarget(null);
        mes.setData(data);
        return mes;
    }

    @Override
    public void processMessage(Message msg) {
        Bundle data = msg.getData();
        // The class loader of LDEMVTradeRecord is set here before reading the list.
        data.setClassLoader(LDEMVTradeRecord.class.getClassLoader());
        // Yields null when the reply has no list under this key. An empty list from the reply
        // stays an empty list.
        mEMVTradeRecords = data.getParcelableArrayList("KEY_GET_EMV_LOG_RESULT");
    }

    @Override
    public boolean isLegal() {
        return true;
    }
}
