/*
 * Request with code 70 and no payload; isLegal accepts it every time and the reply is ignored.
 */
package com.landicorp.android.landibandb3sdk.services.bean;

import android.os.Message;

public class LDCancelCommandOperator extends LDAbstractOperator {
    @Override
    public Message createMessage() {
        Message message = Message.obtain();
        message.what = 70;
        return message;
    }

    @Override
    public void processMessage(Message reply) {

    }

    @Override
    public boolean isLegal() {
        return true;
    }
}
