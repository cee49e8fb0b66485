/*
 * Sends request code 120 with no payload and keeps the reply's KEY_CLEAR_RUNNING_RECORDS flag for
 * getResult.
 */
package com.landicorp.android.landibandb3sdk.services.bean;

import android.os.Bundle;
import android.os.Message;

public class LDClearRunningRecordsOperator extends LDAbstractOperator {
    private boolean result;

    @Override
    public boolean isLegal() {
        return true;
    }

    @Override
    public Message createMessage() {
        Message msg = Message.obtain();
        msg.what = 120;
        return msg;
    }

    @Override
    public void processMessage(Message reply) {
        Bundle bundle = reply.getData();
        // getBoolean yields false when the key is absent, so such a reply reads as failure.
        result = bundle.getBoolean("KEY_CLEAR_RUNNING_RECORDS");
    }

    public boolean getResult() {
        return result;
    }
}
