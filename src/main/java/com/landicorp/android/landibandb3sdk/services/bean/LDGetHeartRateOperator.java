/*
 * Sends a code-68 request and stores the integer heart rate from the reply in mHeartRate, which
 * getHeartRate returns and setHeartRate can overwrite.
 */
package com.landicorp.android.landibandb3sdk.services.bean;

import android.os.Message;

/**
 * 获取心率<br/>
 * LDGetHeartRateOperator
 */
public class LDGetHeartRateOperator extends LDAbstractOperator {
    private int mHeartRate;

    public int getHeartRate() {
        return mHeartRate;
    }

    public void setHeartRate(int mHeartRate) {
        this.mHeartRate = mHeartRate;
    }

    @Override
    public Message createMessage() {
        Message msg = Message.obtain();
        msg.what = 68;
        // The request carries only its code and no Handler target.
        msg.setTarget(null);
        return msg;
    }

    @Override
    public void processMessage(Message msg) {
        // A reply lacking this key gives 0, the Bundle.getInt default.
        mHeartRate = msg.getData().getInt("KEY_GET_HEART_RATE_RESULT");
    }

    @Override
    public boolean isLegal() {
        return true;
    }
}
