/*
 * Reads one value from a reply Message. createMessage builds a message carrying only the what code
 * and no target, and processMessage stores the Bundle entry under the key in value, where getValue
 * returns it.
 */
package com.landicorp.android.landibandb3sdk.services;

import android.os.Bundle;
import android.os.Message;

import com.landicorp.android.landibandb3sdk.services.bean.LDAbstractOperator;

public class ResponseOperator<T> extends LDAbstractOperator{

    public ResponseOperator(int what,String type)
    {
        super();
        this.what = what;
        this.key = type;
    }


    T value;
    int what;
    String key;

    public T getValue()
    {
        return value;
    }

    @Override
    public Message createMessage() {
        Message msg = Message.obtain();
        msg.what = what;
        msg.setTarget(null);
        return msg;
    }

    @Override
    public void processMessage(Message message) {

        // A null message leaves any earlier value unchanged.
        if(message==null)
        {
            return;
        }

        Bundle data = message.getData();
        // The cast to T is unchecked, so a mismatched type fails only where the caller uses the
        // result of getValue; a missing key gives null.
        value = (T)data.get(key);
    }

    @Override
    public boolean isLegal() {
        return true;
    }
}
