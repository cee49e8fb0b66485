/*
 * Sends a code-43 request and reads nothing from the reply.
 */
package com.landicorp.android.landibandb3sdk.services.bean;

import android.os.Message;

public class LDPowerOffSEOperator extends LDAbstractOperator {

    @Override
    public Message createMessage() {
        Message msg = Message.obtain();
        msg.what = 43;
        msg.setTarget(null);
        return msg;
    }

    /**
     * No result is taken from the reply.
     */
    @Override
    public void processMessage(Message msg) {

    }

    @Override
    public boolean isLegal() {
        return true;
    }
}
