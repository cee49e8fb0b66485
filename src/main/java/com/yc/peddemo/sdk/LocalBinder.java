/*
 * Lets a same-process client that binds BluetoothLeService reach the service object directly
 * through getService.
 */
package com.yc.peddemo.sdk;

import android.os.Binder;

/**
 * BluetoothLeService 绑定后交给 OperateServiceConnection 的 Binder
 */
class LocalBinder extends Binder {
    private final BluetoothLeService service;

    LocalBinder(BluetoothLeService service) {
        this.service = service;
    }

    BluetoothLeService getService() {
        return service;
    }
}
