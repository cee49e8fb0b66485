/*
 * Does no work of its own. START_STICKY asks the system to recreate it after its process is
 * killed, and onBind returns null, so it cannot be bound.
 */
package cn.com.fenvetix.lkltestapp.services;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * The daemon process's service in the keep-alive pair (see PedometerApp / ApplicationInfo): it
 * only has to exist and stay running.
 */
public class DaemonService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
