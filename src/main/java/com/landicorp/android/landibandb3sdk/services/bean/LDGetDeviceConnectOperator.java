/*
 * Sends a code-60 request and records the boolean reply in mConnected, which isConnected reports
 * and setConnect can overwrite.
 */
package com.landicorp.android.landibandb3sdk.services.bean;

import android.os.Message;

public class LDGetDeviceConnectOperator extends LDAbstractOperator {
    /**
     * Public, so callers can also read or write it directly.
     */
    public boolean mConnected;

    public boolean isConnected() {
        return mConnected;
    }

    public void setConnect(boolean connected) {
        mConnected = connected;
    }

    @Override
    public Message createMessage() {
        Message msg = Message.obtain();
        msg.what = 60;
        msg.setTarget(null);
        return msg;
    }

    @Override
    public void processMessage(Message msg) {
        // Bundle.getBoolean returns false for a missing key, so a reply without it reads as not
        // connected.
        mConnected = msg.getData().getBoolean("KEY_IS_CONNNECT");
    }

    @Override
    public boolean isLegal() {
        return true;
    }
}
