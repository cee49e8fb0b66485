/*
 * Broadcast receiver that only writes a debug log line for any intent it receives.
 */
package cn.com.fenvetix.lkltestapp.services;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class Receiver2  extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Log.d("Landi", "receiver2 onReceive");
    }
}
