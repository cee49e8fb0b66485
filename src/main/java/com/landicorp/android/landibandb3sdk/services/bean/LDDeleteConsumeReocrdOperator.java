/*
 * Request with code 33, no payload and no local Handler target; isLegal accepts it every time and
 * the reply is ignored.
 */
package com.landicorp.android.landibandb3sdk.services.bean;

import android.os.Message;

public class LDDeleteConsumeReocrdOperator extends LDAbstractOperator {
    @Override
    public boolean isLegal() {
        return true;
    }

    @Override
    public Message createMessage() {
        Message message = Message.obtain();
        message.what = 33;
        message.setTarget(null);
        return message;
    }

    @Override
    public void processMessage(Message mOutBoundMsg) {

    }
}
