/*
 * Sends a code-42 request and keeps the byte array from the reply in mATR, which getATR returns
 * and setATR can overwrite.
 */
package com.landicorp.android.landibandb3sdk.services.bean;

import android.os.Message;

public class LDPowerOnSEOperator extends LDAbstractOperator {

    private byte[] mATR;

    public byte[] getATR() {
        return mATR;
    }

    public void setATR(byte[] ATR) {
        mATR = ATR;
    }

    @Override
    public Message createMessage() {
        Message msg = Message.obtain();
        msg.what = 42;
        msg.setTarget(null);
        return msg;
    }

    @Override
    public void processMessage(Message msg) {
        // Becomes null when the reply has no array under this key.
        mATR = msg.getData().getByteArray("KEY_POWER_SE_ATR");
    }

    @Override
    public boolean isLegal() {
        return true;
    }
}
