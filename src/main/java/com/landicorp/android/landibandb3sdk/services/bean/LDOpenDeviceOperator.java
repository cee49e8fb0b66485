/*
 * Sends a code-1 request carrying the address from setDeviceAddress. The reply is not read, so
 * mSuccessResult and mResultCode change only through their setters. Set the address before
 * createMessage, since it is read then.
 */
package com.landicorp.android.landibandb3sdk.services.bean;

import android.os.Bundle;
import android.os.Message;

/**
 * 连接设备的Service调用<br/>
 * LDOpenDeviceOperator
 */
public class LDOpenDeviceOperator extends LDAbstractOperator {

    private String  mDeviceAddress;
    /**
     * Stays false unless setSuccessResult is called, because processMessage reads nothing from the
     * reply.
     */
    private boolean mSuccessResult;
    private int     mResultCode;

    public String getDeviceAddress() {
        return mDeviceAddress;
    }

    public void setDeviceAddress(String deviceAddress) {
        mDeviceAddress = deviceAddress;
    }

    public boolean isSuccessResult() {
        return this.mSuccessResult;
    }

    public void setSuccessResult(boolean successResult) {
        this.mSuccessResult = successResult;
    }

    public int getResultCode() {
        return mResultCode;
    }

    public void setResultCode(int resultCode) {
        mResultCode = resultCode;
    }

    @Override
    public Message createMessage() {
        // Message.obtain(null, 1) returns a message with no Handler target and code 1 in one call.
        Message msg = Message.obtain(null, 1);
        // A new Bundle replaces any data the message had. A null address is stored as a null
        // string.
        Bundle bundle = new Bundle();
        bundle.putString("KEY_ADDRESS", mDeviceAddress);
        msg.setData(bundle);
        return msg;
    }

    @Override
    public void processMessage(Message msg) {
    }

    @Override
    public boolean isLegal() {
        return true;
    }
}
