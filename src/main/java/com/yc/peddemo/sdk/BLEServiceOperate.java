/*
 * Process-wide singleton that binds BluetoothLeService when created and forwards connect and
 * disconnect to it, while scanning goes straight to the BluetoothAdapter. The service field is
 * package-visible and this class only ever clears it, so connect and disConnect do nothing until
 * it is set from outside. Scan results reach the listener as device and signal strength only.
 */
package com.yc.peddemo.sdk;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

/**
 * K2手环的操作入口：绑定 BluetoothLeService，扫描设备，连接和断开。
 */
public class BLEServiceOperate {
    private static BLEServiceOperate instance;
    private final Context context;
    private final BluetoothAdapter bluetoothAdapter;
    private final OperateServiceConnection connection;
    private DeviceScanInterfacer scanListener;
    BluetoothLeService service;

    /**
     * Kept as one instance because stopLeScan must receive the callback startLeScan registered;
     * the scan record is dropped.
     */
    private final BluetoothAdapter.LeScanCallback leScanCallback = new BluetoothAdapter.LeScanCallback() {
        @Override
        public void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) {
            if (scanListener != null) {
                scanListener.LeScanCallback(device, rssi);
            }
        }
    };

    private BLEServiceOperate(Context context) {
        this.context = context;
        BluetoothManager manager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        // Without a BluetoothManager there is no adapter, and scanning, isBleEnabled and
        // isSupportBle4_0 then do nothing or return false.
        bluetoothAdapter = manager == null ? null : manager.getAdapter();
        connection = new OperateServiceConnection(this);
        // Bound with BIND_AUTO_CREATE through the application context, so the service is created
        // if needed and the binding is not tied to an Activity.
        context.bindService(new Intent(context, BluetoothLeService.class), connection, Context.BIND_AUTO_CREATE);
    }

    public static synchronized BLEServiceOperate getInstance(Context context) {
        if (instance == null) {
            // The first call's context fixes the binding for the process; later contexts are
            // ignored.
            instance = new BLEServiceOperate(context.getApplicationContext());
        }
        return instance;
    }

    public BluetoothLeService getBleService() {
        return service;
    }

    public boolean isSupportBle4_0() {
        // Needs both an adapter and the BLE system feature.
        return bluetoothAdapter != null
                && context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE);
    }

    public boolean isBleEnabled() {
        return bluetoothAdapter != null && bluetoothAdapter.isEnabled();
    }

    public void setDeviceScanListener(DeviceScanInterfacer listener) {
        this.scanListener = listener;
    }

    public void startLeScan() {
        if (bluetoothAdapter != null) {
            bluetoothAdapter.startLeScan(leScanCallback);
        }
    }

    public void stopLeScan() {
        if (bluetoothAdapter != null) {
            bluetoothAdapter.stopLeScan(leScanCallback);
        }
    }

    public void connect(String address) {
        if (service != null) {
            service.connect(address);
        }
    }

    public void disConnect() {
        if (service != null) {
            service.disconnect();
        }
    }

    public void unBindService() {
        context.unbindService(connection);
        // Cleared so connect and disConnect become no-ops; the singleton stays and does not bind
        // again.
        service = null;
    }
}
