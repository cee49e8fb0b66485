/*
 * Builds a code-29 request for personal information and unparcels the LDPersonalInfo from the
 * reply into mPersonalInfo, which the getter returns and the setter can overwrite.
 */
package com.landicorp.android.landibandb3sdk.services.bean;

import android.os.Bundle;
import android.os.Message;

import com.landicorp.android.landibandb3sdk.bean.LDPersonalInfo;

/**
 * 获取个人信息的Service调用<br/>
 * LDGetPersonalInfoOperator
 */
public class LDGetPersonalInfoOperator extends LDAbstractOperator {

    private LDPersonalInfo mPersonalInfo;

    public LDPersonalInfo getPersonalInfo() {
        return mPersonalInfo;
    }

    public void setPersonalInfo(LDPersonalInfo personInfo) {
        mPersonalInfo = personInfo;
    }


    @Override
    public Message createMessage() {
        Message msg = Message.obtain();
        msg.what = 29;
        // The request carries only its code, with no Handler target.
        msg.setTarget(null);
        return msg;
    }

    @Override
    public void processMessage(Message msg) {
        Bundle data = msg.getData();
        // Without LDPersonalInfo's class loader, the Bundle may be unable to rebuild the
        // parcelable after it crosses processes. getParcelable gives null when the key is missing.
        data.setClassLoader(LDPersonalInfo.class.getClassLoader());
        mPersonalInfo = data.getParcelable("KEY_GET_PERSONAL_INFO_RESULT");
    }

    @Override
    public boolean isLegal() {
        return true;
    }
}
