/*
 * Runnable that, when run, opens a GATT connection to one device without auto-connect. All link
 * events for that connection go to the owning service's shared callback.
 */
package com.yc.peddemo.sdk;

import android.bluetooth.BluetoothDevice;
import android.util.Log;

class ConnectRunnable implements Runnable {
    final BluetoothLeService service;
    private final BluetoothDevice device;

    ConnectRunnable(BluetoothLeService sService, BluetoothDevice dev) {
        this.service = sService;
        this.device = dev;
    }

    @Override
    public void run() {
        Log.w("BluetoothLeService", "postDelayed,device =" + device);
        device.connectGatt(service.context, false, service.gattCallback);
    }
}
