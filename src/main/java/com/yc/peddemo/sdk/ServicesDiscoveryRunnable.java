/*
 * Retries service discovery on the given GATT object when run. It treats the service's connected
 * flag as the sign that discovery already finished, so a run after success does nothing.
 */
package com.yc.peddemo.sdk;

import android.bluetooth.BluetoothGatt;
import android.util.Log;

/**
 * 连接后延时执行：服务还没有发现完成时再发现一次
 */
class ServicesDiscoveryRunnable implements Runnable {
    final GattCallback callback;
    private final BluetoothGatt gatt;

    ServicesDiscoveryRunnable(GattCallback callback, BluetoothGatt gatt) {
        this.callback = callback;
        this.gatt = gatt;
    }

    @Override
    public void run() {
        if (!callback.service.connected) {
            Log.i("BluetoothLeService", "services not discovered yet, discover again");
            gatt.discoverServices();
        }
    }
}
