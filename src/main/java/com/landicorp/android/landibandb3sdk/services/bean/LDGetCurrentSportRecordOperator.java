/*
 * Builds a code-14 request for the current sport record. From the reply it unparcels an
 * LDSportRecord into mSportRecord, which the getter returns and the setter can overwrite.
 */
package com.landicorp.android.landibandb3sdk.services.bean;

import android.os.Bundle;
import android.os.Message;

import com.landicorp.android.landibandb3sdk.bean.LDSportRecord;

public class LDGetCurrentSportRecordOperator extends LDAbstractOperator {
    private LDSportRecord mSportRecord;

    public LDSportRecord getSportRecord() {
        return mSportRecord;
    }

    public void setSportRecord(LDSportRecord sportRecord) {
        mSportRecord = sportRecord;
    }

    @Override
    public Message createMessage() {
        Message msg = Message.obtain();
        msg.what = 14;
        // The request carries only its code; it has no Handler target.
        msg.setTarget(null);
        return msg;
    }

    @Override
    public void processMessage(Message msg) {
        Bundle data = msg.getData();
        // The Bundle needs LDSportRecord's class loader to rebuild the parcelable after crossing
        // processes; without it, unparceling can fail to find the class. A missing key yields
        // null.
        data.setClassLoader(LDSportRecord.class.getClassLoader());
        mSportRecord = data.getParcelable("KEY_GET_CURRENT_SPORT_RECORD_RESULT");
    }

    @Override
    public boolean isLegal() {
        return true;
    }
}
