/*
 * Requests one stored sport record by index. createMessage puts mIndex into a code-16 request.
 * processMessage unparcels the LDSportRecord reply into mSportRecord. setIndex has to run before
 * createMessage; an index never set goes out as 0.
 */
package com.landicorp.android.landibandb3sdk.services.bean;

import android.os.Bundle;
import android.os.Message;

import com.landicorp.android.landibandb3sdk.bean.LDSportRecord;

public class LDGetHistorySportRecordOperator extends LDAbstractOperator {
    private LDSportRecord mSportRecord;
    /**
     * Request parameter only; the reply does not change it.
     */
    private int           mIndex;

    public LDSportRecord getSportRecord() {
        return mSportRecord;
    }

    public void setSportRecord(LDSportRecord sportRecord) {
        mSportRecord = sportRecord;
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
        // getData returns an empty Bundle for a message without data, so the index can be stored
        // before setData.
        Bundle data = msg.getData();
        data.putInt("KEY_GET_HISTORY_SPORT_RECORD_PARAM", mIndex);
        msg.setData(data);
        msg.what = 16;
        msg.setTarget(null);
        return msg;
    }

    @Override
    public void processMessage(Message msg) {
        Bundle data = msg.getData();
        // The class loader lets the Bundle rebuild LDSportRecord after crossing processes. A
        // missing key gives null.
        data.setClassLoader(LDSportRecord.class.getClassLoader());
        mSportRecord = data.getParcelable("KEY_GET_HISTORY_SPORT_RECORD_RESULT");
    }

    @Override
    public boolean isLegal() {
        return true;
    }
}
