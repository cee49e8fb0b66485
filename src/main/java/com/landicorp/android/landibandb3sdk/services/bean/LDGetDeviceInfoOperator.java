/*
 * Builds a code-4 request for device information and unparcels the LDDeviceInfo from the reply's
 * Bundle into mDeviceInfo, which the getter returns.
 */
package com.landicorp.android.landibandb3sdk.services.bean;

import android.os.Bundle;
import android.os.Message;

import com.landicorp.android.landibandb3sdk.bean.LDDeviceInfo;

/**
 * 获取设备信息的Service调用<br/>
 * LDGetDeviceInfoOperator
 */

public class LDGetDeviceInfoOperator extends LDAbstractOperator {

    private LDDeviceInfo mDeviceInfo;

    public LDDeviceInfo getDeviceInfo() {
        return mDeviceInfo;
    }

    public void setDeviceInfo(LDDeviceInfo deviceInfo) {
        mDeviceInfo = deviceInfo;
    }

    @Override
    public Message createMessage() {
        Message msg = Message.obtain();
        msg.what = 4;
        msg.setTarget(null);
        return msg;
    }

    @Override
    public void processMessage(Message msg) {
        // A null reply leaves mDeviceInfo at its previous value instead of throwing.
        if (msg == null) {
            return;
        }
        Bundle data = msg.getData();
        // The Bundle needs LDDeviceInfo's class loader to rebuild the parcelable after it crosses
        // processes; without it, unparceling can fail. getParcelable returns null when the key is
        // missing.
        data.setClassLoader(LDDeviceInfo.class.getClassLoader());
        mDeviceInfo = data.getParcelable("KEY_DEVICE_INFO");
    }

    @Override
    public boolean isLegal() {
        return true;
    }

}
