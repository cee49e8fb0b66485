/*
 * Reads and switches on the phone's Bluetooth. Both methods return false on a device without a
 * Bluetooth adapter.
 */
package cn.com.mitebex.fitness.utils;

import android.bluetooth.BluetoothAdapter;

/**
 * 手机蓝牙开关
 */
public class BluetoothUtil {

    public static boolean isBluetoothEnabled() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        return adapter != null && adapter.isEnabled();
    }

    public static boolean turnOnBluetooth() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        // enable() returns true when turning on has started; Bluetooth may not be on yet when this
        // returns.
        return adapter != null && adapter.enable();
    }
}
