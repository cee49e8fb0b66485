/*
 * Sends a code-23 request and keeps the byte array from the reply in mData, which getData returns.
 */
package com.landicorp.android.landibandb3sdk.services.bean;

import android.os.Message;

public class LDGetRemindOperator extends LDAbstractOperator {

    /**
     * Public, so it can also be read or replaced directly.
     */
    public byte[] mData;

    public byte[] getData() {
        return mData;
    }

    public void setData(byte[] remind) {
        mData = remind;
    }

    @Override
    public Message createMessage() {
        Message msg = Message.obtain();
        msg.what = 23;
        msg.setTarget(null);
        return msg;
    }

    @Override
    public void processMessage(Message msg) {
        // Null when the reply carries no array under this key.
        mData = msg.getData().getByteArray("KEY_GET_REMIND_RESULT");
    }

    @Override
    public boolean isLegal() {
        return true;
    }
}
