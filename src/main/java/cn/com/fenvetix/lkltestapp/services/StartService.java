/*
 * Service that keeps LDDeviceOperatorServices running. It starts that service once in onCreate and
 * registers a receiver for the system time tick broadcast, which arrives once a minute. On each
 * tick the receiver scans the running services and starts LDDeviceOperatorServices again if it is
 * not listed, so a stopped service comes back within about a minute. The receiver is registered in
 * onCreate and unregistered in onDestroy, and both use the same field.
 */
package cn.com.fenvetix.lkltestapp.services;

import android.app.ActivityManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;
import android.util.Log;

import com.landicorp.android.landibandb3sdk.services.LDDeviceOperatorServices;

import java.util.List;

public class StartService extends Service {

    /**
     * Resolved at runtime from the class, so it reads "StartService" unless a subclass is used.
     */
    private final String TAG = getClass().getSimpleName();

    private TimeTickReceiver mTimeTickReceiver;

    @Override
    public void onCreate() {
        super.onCreate();
        Log.e(TAG, "onCreate");
        IntentFilter intentFilter = new IntentFilter(Intent.ACTION_TIME_TICK);
        mTimeTickReceiver = new TimeTickReceiver();
        // Time tick can only be received by a receiver registered in code, not one declared in the
        // manifest; the instance is kept in a field so onDestroy unregisters exactly this one.
        registerReceiver(mTimeTickReceiver, intentFilter);
        startService(new Intent(this, LDDeviceOperatorServices.class));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.e(TAG, "onDestroy");
        unregisterReceiver(mTimeTickReceiver);
    }

    @Override
    public IBinder onBind(Intent intent) {
        // TODO: Return the communication channel to the service.
        throw new UnsupportedOperationException("Not yet implemented");
    }

    public class TimeTickReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            Log.e(TAG, "onReceive");
            if (intent.getAction().equals(Intent.ACTION_TIME_TICK)) {
                ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
                // Integer.MAX_VALUE asks for the whole list of running services, so the search
                // below is not cut short.
                List<ActivityManager.RunningServiceInfo> services = manager.getRunningServices(Integer.MAX_VALUE);
                boolean start = false;
                for (ActivityManager.RunningServiceInfo info : services) {
                    // Matches by the fully qualified class name of the service started below.
                    if (LDDeviceOperatorServices.class.getName().equals(info.service.getClassName())) {
                        start = true;
                        break;
                    }
                }
                // start stays false only when no entry matched, and only that case issues a new
                // start.
                if (!start) {
                    Log.e(TAG, "START SERVICE");
                    // StartService.this supplies the Context, because the inner receiver itself is
                    // not one.
                    Intent i = new Intent(StartService.this, LDDeviceOperatorServices.class);
                    startService(i);
                }
            }
        }
    }
}
