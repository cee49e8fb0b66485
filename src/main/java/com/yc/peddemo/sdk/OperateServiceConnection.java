/*
 * Binds the service operator to the local service: on connect it takes the service from the
 * LocalBinder, stores it on the operator and initializes it. Disconnection does nothing.
 */
package com.yc.peddemo.sdk;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

class OperateServiceConnection implements ServiceConnection {
    final BLEServiceOperate operate;

    OperateServiceConnection(BLEServiceOperate sOperate) {
        this.operate = sOperate;
    }

    @Override
    public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
        operate.service = ((LocalBinder) iBinder).getService();
        operate.service.initialize();
    }

    @Override
    public void onServiceDisconnected(ComponentName arg0) {

    }
}
