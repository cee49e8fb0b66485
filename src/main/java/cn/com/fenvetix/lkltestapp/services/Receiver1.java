/*
 * Ignores every broadcast it receives. Receiving one still requires its process to be running, and
 * that is its only effect.
 */
package cn.com.fenvetix.lkltestapp.services;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * The band-service process's receiver in the keep-alive pair (see PedometerApp /
 * ApplicationInfo): it only has to exist; its process is what is kept up.
 */
public class Receiver1 extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
