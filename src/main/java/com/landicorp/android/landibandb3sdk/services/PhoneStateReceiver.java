/*
 * Calls the listener's onPhoneStateChanged for every broadcast it receives, ignoring the intent's
 * contents. setListener must be called before any broadcast arrives.
 */
package com.landicorp.android.landibandb3sdk.services;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class PhoneStateReceiver extends  BroadcastReceiver{

    private PhoneStateListener listener;

    public interface PhoneStateListener{
        public void onPhoneStateChanged();
    }

    public void setListener(PhoneStateListener listener){
        this.listener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        listener.onPhoneStateChanged();
    }
}
