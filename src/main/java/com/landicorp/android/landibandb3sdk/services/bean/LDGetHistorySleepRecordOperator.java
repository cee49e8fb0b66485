/*
 * Requests one stored sleep record by index. createMessage puts mIndex into a code-20 request.
 * processMessage unparcels the LDSleepRecord from the reply into mSleepRecord. Call setIndex
 * before createMessage, since the index is read then; an unset index sends 0.
 */
package com.landicorp.android.landibandb3sdk.services.bean;

import android.os.Bundle;
import android.os.Message;

import com.landicorp.android.landibandb3sdk.bean.LDSleepRecord;

public class LDGetHistorySleepRecordOperator extends LDAbstractOperator {
    private LDSleepRecord mSleepRecord;
    /**
     * Request parameter only; the reply does not change it.
     */
    private int           mIndex;

    public LDSleepRecord getSleepRecord() {
        return mSleepRecord;
    }

    public void setSleepRecord(LDSleepRecord sleepRecord) {
        mSleepRecord = sleepRecord;
    }

    public int getIndex() {
        return mIndex;
    }

    public void setIndex(int index) {
        mIndex = index;
    }

    @Override
    public Message createMessage() {
        Message msg = Message.obtain();
        // getData makes an empty Bundle when the message has none, so the index can be put before
        // setData.
        Bundle data = msg.getData();
        data.putInt("KEY_GET_HISTORY_SLEEP_RECORD_PARAM", mIndex);
        msg.setData(data);
        msg.what = 20;
        msg.setTarget(null);
        return msg;
    }

    @Override
    public void processMessage(Message msg) {
        Bundle data = msg.getData();
        // The class loader lets the Bundle rebuild LDSleepRecord after crossing processes. A
        // missing key gives null.
        data.setClassLoader(LDSleepRecord.class.getClassLoader());
        mSleepRecord = data.getParcelable("KEY_GET_HISTORY_SLEEP_RECORD_RESULT");
    }

    @Override
    public boolean isLegal() {
        return true;
    }
}
