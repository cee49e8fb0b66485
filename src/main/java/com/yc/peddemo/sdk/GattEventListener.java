/*
 * Callback contract for Bluetooth GATT events: characteristic reads, write status codes, remote
 * RSSI values and Suota service characteristic changes.
 */
package com.yc.peddemo.sdk;

import android.bluetooth.BluetoothGattCharacteristic;

public interface GattEventListener {
    void onCharacteristicRead(BluetoothGattCharacteristic pCharacteristic);
    void onCharacteristicWriteStatus(int pStatus);
    void onReadRemoteRssi(int pRssi) ;
    void onSuotaServiceStatusChange(BluetoothGattCharacteristic pCharacteristic);
}
