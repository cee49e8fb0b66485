/*
 * Builds a code-15 request and unparcels the LDStepSize from the reply into mStepSize, which
 * getStepSize returns.
 */
package com.landicorp.android.landibandb3sdk.services.bean;

import android.os.Bundle;
import android.os.Message;

import com.landicorp.android.landibandb3sdk.bean.LDStepSize;

public class LDGetStepLengthOperator extends LDAbstractOperator {

    /**
     * Public, so it can be read or replaced without the accessors.
     */
    public LDStepSize mStepSize;

    public LDStepSize getStepSize() {
        return mStepSize;
    }

    public void setStepSize(LDStepSize stepSize) {
        mStepSize = stepSize;
    }

    @Override
    public Message createMessage() {
        Message msg = Message.obtain();
        msg.what = 15;
        msg.setTarget(null);
        return msg;
    }

    @Override
    public void processMessage(Message msg) {
        Bundle data = msg.getData();
        // The Bundle needs LDStepSize's class loader to rebuild the parcelable after crossing
        // processes. A missing key leaves null.
        data.setClassLoader(LDStepSize.class.getClassLoader());
        mStepSize = data.getParcelable("KEY_GET_STEP_SIZE_RESULT");
    }

    @Override
    public boolean isLegal() {
        return true;
    }
}
