/*
 * Sends a code-61 request carrying the device address and reads the boolean result from the reply
 * into mSuccessResult. setDeviceAddress must come before createMessage, because the address is
 * read when the request is built.
 */
package com.landicorp.android.landibandb3sdk.services.bean;

import android.os.Bundle;
import android.os.Message;

public class LDOpenDeviceSyncOperator extends LDAbstractOperator {

    private String mDeviceAddress;
    private boolean mSuccessResult;

    public String getDeviceAddress(){
        return mDeviceAddress;
    }
    public void setDeviceAddress(String deviceAddress){
        mDeviceAddress=deviceAddress;
    }

    public boolean isSuccessResult() {
        return mSuccessResult;
    }

    public void setSuccessResult(boolean successResult) {
        mSuccessResult = successResult;
    }

    @Override
    public Message createMessage() {
        // Gives a message with code 61 and no Handler target.
        Message msg = Message.obtain(null, 61);
        Bundle bundle = new Bundle();
        bundle.putString("KEY_CONNECT_DEVICE_SYNC_PARAM_ADDRESS", mDeviceAddress);
        msg.setData(bundle);
        return msg;
    }

    @Override
    public void processMessage(Message msg) {
        // Bundle.getBoolean returns false for a missing key, so a reply without a result counts as
        // failure.
        mSuccessResult=msg.getData().getBoolean("KEY_RESULT");
    }

    @Override
    public boolean isLegal() {
        return true;
    }
}
