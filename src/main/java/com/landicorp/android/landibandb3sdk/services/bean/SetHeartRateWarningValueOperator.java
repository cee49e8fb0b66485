/*
 * Operator that carries one byte for the heart-rate warning setting: setData stores it,
 * createMessage packs it into a Message with what 116, and processMessage reads the boolean reply
 * that getResult then returns.
 */
package com.landicorp.android.landibandb3sdk.services.bean;

import android.os.Bundle;
import android.os.Message;

public class SetHeartRateWarningValueOperator extends LDAbstractOperator {
    byte value;
    boolean result;

    public void setData(byte _bValue) {
        value=_bValue;
    }

    public boolean  getResult()
    {
        return result;
    }

    @Override
    public Message createMessage() {
        Message msg= Message.obtain();
        msg.what= 116;
        Bundle data = new Bundle();
        data.putByte("KEY_HEART_RATE_WARN_VALUE",value);
        msg.setData(data);
        return msg;
    }

    @Override
    public void processMessage(Message msg) {
        if(msg!=null&&msg.getData()!=null)
        {
            // If the message or its bundle is null, result keeps its previous value; a missing key
            // reads as false.
            result=msg.getData().getBoolean("KEY_SET_HEARTRATE_WARNVALUE_RESULT");
        }

    }

    @Override
    public boolean isLegal() {
        return true;
    }
}
