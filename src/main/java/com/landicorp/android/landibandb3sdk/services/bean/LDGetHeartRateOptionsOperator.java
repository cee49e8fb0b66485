/*
 * Sends a code-123 request and keeps the raw byte array from the reply in mData, which getData
 * returns.
 */
package com.landicorp.android.landibandb3sdk.services.bean;

import android.os.Message;

public class LDGetHeartRateOptionsOperator extends LDAbstractOperator {

    /**
     * Public, so callers may also use it directly.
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
        msg.what = 123;
        msg.setTarget(null);
        return msg;
    }

    @Override
    public void processMessage(Message msg) {
        // Becomes null if the reply has no array under this key.
        mData = msg.getData().getByteArray("KEY_GET_HEART_RATE_OPTION_RESULT");
    }

    @Override
    public boolean isLegal() {
        return true;
    }
}
