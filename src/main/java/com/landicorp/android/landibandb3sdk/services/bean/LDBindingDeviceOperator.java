/*
 * Builds request code 8 carrying mData as a serializable String under KEY_BIND_DEVICE_PARAM, and
 * stores the reply's KEY_BIND_DEVICE_RESULT flag as the bind result read through isBindSuccess.
 */
package com.landicorp.android.landibandb3sdk.services.bean;

import android.os.Bundle;
import android.os.Message;

public class LDBindingDeviceOperator extends LDAbstractOperator {
    private String mData;
    private boolean mBindSuccess;

    public String getData() {
        return mData;
    }

    public void setData(String mData) {
        this.mData = mData;
    }

    public boolean isBindSuccess() {
        return mBindSuccess;
    }

    public void setBindSuccess(boolean bindSuccess) {
        mBindSuccess = bindSuccess;
    }

    @Override
    public Message createMessage() {
        Message message = Message.obtain();
        // getData on a freshly obtained message creates an empty bundle, so setData below re-sets
        // that same bundle.
        Bundle bundle = message.getData();
        bundle.putSerializable("KEY_BIND_DEVICE_PARAM", mData);
        message.what = 8;
        message.setTarget(null);
        message.setData(bundle);
        return message;
    }

    @Override
    public void processMessage(Message reply) {
        Bundle bundle = reply.getData();
        // A reply lacking the key reads as false.
        mBindSuccess = bundle.getBoolean("KEY_BIND_DEVICE_RESULT");
    }

    @Override
    public boolean isLegal() {
        return true;
    }
}
