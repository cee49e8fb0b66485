/*
 * Packs one typed value into an Android Message. The constructor fixes the message's what code and
 * the Bundle key, and setValue supplies the value. createMessage then stores the value in a Bundle
 * using the put method that matches its runtime type. processMessage ignores replies, and isLegal
 * accepts every request.
 */
package com.landicorp.android.landibandb3sdk.services;

import android.os.Bundle;
import android.os.Message;

import com.landicorp.android.landibandb3sdk.services.bean.LDAbstractOperator;

public class RequestOperator<T> extends LDAbstractOperator{

    public RequestOperator(int what,String type)
    {
        super();
        this.what = what;
        this.key = type;
    }


    T value;
    int what;
    String key;

    public void setValue(T value)
    {
        this.value = value;
    }

    @Override
    public Message createMessage() {
        Message msg = Message.obtain();
        msg.what = what;
        Bundle data = new Bundle();
        // A null value, or a type not listed here, leaves the Bundle empty. For example, what 5,
        // key "k" and value 7 give a Message with what 5 and the int 7 under "k".
        if(value instanceof String)
        {
            data.putString(key, (String) value);
        }else if(value instanceof byte[])
        {
            data.putByteArray(key ,(byte[])value);
        }else if(value instanceof Integer)
        {
            data.putInt(key ,(Integer) value);
        }else if(value instanceof Double)
        {
            data.putDouble(key , (Double) value);
        }else if(value instanceof Byte)
        {
            data.putByte(key , (Byte)value);
        }else if(value instanceof Long)
        {
            data.putLong(key , (Long)value);
        }else if (value instanceof int[])
        {
            data.putIntArray(key ,(int[]) value);
        }else if (value instanceof String[])
        {
            data.putStringArray(key ,(String[]) value);
        }
        msg.setData(data);
        return msg;
    }

    @Override
    public void processMessage(Message message) {

    }

    @Override
    public boolean isLegal() {
        return true;
    }
}
