/*
 * Receives each Bluetooth device found during a scan, with its signal strength.
 */
package com.yc.peddemo.sdk;

import android.bluetooth.BluetoothDevice;

/**
 * 扫描到蓝牙设备时的回调
 */
public interface DeviceScanInterfacer {
    void LeScanCallback(BluetoothDevice device, int rssi);
}
