/*
 * Sends request code 82 with no payload and keeps the reply's KEY_CLEAR_HEART_RATE_RECORDS flag
 * for getResult.
 */
package com.landicorp.android.landibandb3sdk.services.bean;

import android.os.Bundle;
import android.os.Message;

public class LDClearHeartRateOperator extends LDAbstractOperator {

    private boolean result;

    @Override
    public Message createMessage() {
        Message msg = Message.obtain();
        msg.what = 82;
        return msg;
    }

    @Override
    public void processMessage(Message reply) {
        Bundle bundle = reply.getData();
        // getBoolean yields false when the key is absent, so such a reply reads as failure.
        result = bundle.getBoolean("KEY_CLEAR_HEART_RATE_RECORDS");
    }

    public boolean getResult() {
        return result;
    }

    @Override
    public boolean isLegal() {
        return true;
    }
}
