/*
 * Builds a code-19 request for the current sleep record. From the reply it unparcels an
 * LDSleepRecord into mSleepRecord, which the getter returns and the setter can overwrite.
 */
package com.landicorp.android.landibandb3sdk.services.bean;

import android.os.Bundle;
import android.os.Message;

import com.landicorp.android.landibandb3sdk.bean.LDSleepRecord;

public class LDGetCurrentSleepRecordOperator extends LDAbstractOperator {
    private LDSleepRecord mSleepRecord;

    public LDSleepRecord getSleepRecord() {
        return mSleepRecord;
    }

    public void setSleepRecord(LDSleepRecord sleepRecord) {
        mSleepRecord = sleepRecord;
    }

    @Override
    public Message createMessage() {
        Message msg = Message.obtain();
        msg.what = 19;
        // The request carries only its code; it has no Handler target.
        msg.setTarget(null);
        return msg;
    }

    @Override
    public void processMessage(Message msg) {
        Bundle data = msg.getData();
        // The Bundle needs LDSleepRecord's class loader to rebuild the parcelable after crossing
        // processes; without it, unparceling can fail to find the class. A missing key leaves
        // null.
        data.setClassLoader(LDSleepRecord.class.getClassLoader());
        mSleepRecord = data.getParcelable("KEY_GET_CURRENT_SLEEP_RECORD_RESULT");
    }

    @Override
    public boolean isLegal() {
        return true;
    }
}
