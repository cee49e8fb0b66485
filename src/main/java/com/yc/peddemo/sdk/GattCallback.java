/*
 * Receives every GATT event for the service's connection and turns it into service state,
 * preference writes, listener calls and handler messages. A successful connect requests service
 * discovery and posts a delayed discovery check 4 seconds later. Discovery success marks the
 * service connected, stores the gatt in the service's static field and the command writer, syncs
 * the band clock, then announces the connection. Disconnects and failed connects release the
 * connection, report DISCONNECT_STATUS, store ble_connected as false and close the gatt. Several
 * events reach the listener only while the global update flag is set.
 */
package com.yc.peddemo.sdk;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothProfile;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;

import com.yc.peddemo.utils.BleUuids;
import com.yc.peddemo.utils.GlobalVariable;

import java.util.UUID;

class GattCallback extends BluetoothGattCallback {
    final BluetoothLeService service;

    GattCallback(BluetoothLeService sService) {
        this.service = sService;
    }

    @Override
    public void onCharacteristicChanged(BluetoothGatt gatt,
                                        final BluetoothGattCharacteristic characteristic) {
            // Notifications on this characteristic reach the listener only while the update flag
            // is on; the parsing below runs either way.
            if (characteristic.getUuid().equals(BleUuids.CHARACTERISTIC_5F78_UUID)) {
                if (GlobalVariable.BLE_UPDATE) {
                    service.listener.onSuotaServiceStatusChange(characteristic);
                }
            }
        final byte[] strBytes = characteristic.getValue();
        StringBuilder stringBuilder = null;
        // The builder stays null when the value is null or empty, and that null is what gets
        // logged and passed on.
        if (strBytes != null && strBytes.length > 0) {
            stringBuilder = new StringBuilder(strBytes.length);
            for (byte byteChar : strBytes)
                stringBuilder.append(String.format("", byteChar));

        }// 当接收到通知进行解析
        Log.i("stringBuilder", "stringBuilder=" + stringBuilder);

        // Only notifications from the matching characteristic are parsed, by the service's static
        // processCharacteristic, which receives both the builder and the raw bytes.
        if (characteristic.getUuid()
                .equals(UUID.fromString(""))) {
            // 获得通知消息，对接收回来的消息解析
            BluetoothLeService.processCharacteristic(service, stringBuilder, strBytes);

        }
    }

    @Override
    public void onCharacteristicRead(BluetoothGatt gatt,
                                     BluetoothGattCharacteristic characteristic, final int status) {
        final byte[] strBytes = characteristic.getValue();
        StringBuilder stringBuilder = null;
        if (strBytes != null && strBytes.length > 0) {
            stringBuilder = new StringBuilder(strBytes.length);
            for (byte byteChar : strBytes)
                stringBuilder.append(String.format("", byteChar));
        }

        Log.w("ellison1", "------------->onCharacteristicRead : "
                + stringBuilder);
        // The listener sees a read only when it succeeded and the update flag is set; failed reads
        // are only logged.
        if (status == BluetoothGatt.GATT_SUCCESS) {
            if (GlobalVariable.BLE_UPDATE) {
                service.listener.onCharacteristicRead(characteristic);
            }
        }
    }

    @Override
    public void onCharacteristicWrite(BluetoothGatt gatt,
                                      BluetoothGattCharacteristic characteristic, int status) {
        // The write status is forwarded whether or not it is success, but only under the update
        // flag.
        if (GlobalVariable.BLE_UPDATE) {
            service.listener.onCharacteristicWriteStatus(status);
        }
        super.onCharacteristicWrite(gatt, characteristic, status);
    }

    @Override
    public void onConnectionStateChange(BluetoothGatt gatt, int status,
                                        int newState) {
        Log.i("BluetoothLeService",
                "----------->onConnectionStateChange status: " + status
                        + ",newState=" + newState);

        // Cleared first, so any state change, even one returned early below, leaves the service
        // marked not connected until onServicesDiscovered sets it again.
        service.connected = false;
        if (status == BluetoothGatt.GATT_SUCCESS) {
            switch (newState) {
                case BluetoothProfile.STATE_CONNECTED:
                    // Returning here skips the commit and close at the bottom, keeping the gatt
                    // open while discovery runs and the 4000 ms check is pending on the main
                    // handler.
                    gatt.discoverServices();
                    service.mainHandler.postDelayed(new ServicesDiscoveryRunnable(this, gatt), 4000L);
                    return;
                case BluetoothProfile.STATE_DISCONNECTED:
                    Log.i("BluetoothLeService",
                            "----------->mBluetoothGatt=" + BluetoothLeService.mBluetoothGatt);
                    // The connection is released before the disconnect is reported; break then
                    // falls through to commit the flag and close this gatt.
                    service.releaseConnection();

                    service.callback.OnResult(true, ICallbackStatus.DISCONNECT_STATUS);
                    service.editor.putBoolean("ble_connected", false);
                    break;
                // Other states, such as connecting, return without committing or closing anything.
                default:
                    return;
            }
        } else {
            // Any non-success status counts as a disconnect, here reported before the connection
            // is released.
            service.callback.OnResult(true, ICallbackStatus.DISCONNECT_STATUS);
            service.editor.putBoolean("ble_connected", false);
            service.releaseConnection();
        }
        // Reached only from the disconnected and failure paths; the stored flag is committed
        // before the gatt is closed.
        service.editor.commit();
        gatt.close();
    }

    @Override
    public void onDescriptorRead(BluetoothGatt gatt,
                                 BluetoothGattDescriptor descriptor, int status) {
        final byte[] strBytes = descriptor.getValue();
        StringBuilder stringBuilder = null;
        if (strBytes != null && strBytes.length > 0) {
            stringBuilder = new StringBuilder(strBytes.length);
            for (byte byteChar : strBytes)
                stringBuilder.append(String.format("", byteChar));
        }

        super.onDescriptorRead(gatt, descriptor, status);
    }

    @Override
    public void onDescriptorWrite(BluetoothGatt gatt,
                                  BluetoothGattDescriptor descriptor, int status) {
        // Every descriptor-write completion, whatever its status, calls the service's
        // writeNextDescriptor with this gatt.
        BluetoothLeService.writeNextDescriptor(gatt);
        super.onDescriptorWrite(gatt, descriptor, status);
    }

    @Override
    public void onReadRemoteRssi(BluetoothGatt gatt, int rssi, int status) {
        if (GlobalVariable.BLE_UPDATE) {
            service.listener.onReadRemoteRssi(rssi);
        }
        // RSSI and its status go to the service handler as message 10 in a Bundle under RSSI and
        // RSSI_STATUS, regardless of the update flag.
        Bundle data = new Bundle();
        Message msg = Message.obtain(service.handler, 10);
        data.putInt("RSSI", rssi);
        data.putInt("RSSI_STATUS", status);
        msg.setData(data);
        msg.sendToTarget();
        super.onReadRemoteRssi(gatt, rssi, status);
    }

    @Override
    public void onReliableWriteCompleted(BluetoothGatt gatt, int status) {
        super.onReliableWriteCompleted(gatt, status);
    }

    @Override
    public void onServicesDiscovered(final BluetoothGatt gatt, int status) {
        Log.i("BluetoothLeService", "------------->onServicesDiscovered status: " + status);
        if (status == BluetoothGatt.GATT_SUCCESS) {
            // The gatt is published to the static field and the writer before syncBLETime, so the
            // time command is written over this connection.
            service.connected = true;
            BluetoothLeService.mBluetoothGatt = gatt;
            // 初始化BLE对象
            service.writeCommand.initBluetoothGatt(BluetoothLeService.mBluetoothGatt);
            // 同步蓝牙设备时间
            service.writeCommand.syncBLETime();
            // 如果是新连接的蓝牙设备则清空之前缓存的同步记录，
            // 如果是同一个蓝牙设备则无需重新设置
            String lastConnectAddress = service.settings.getString("last_connect_device_address", "0");
            String address = gatt.getDevice().getAddress();
            // A different device address, or no stored address (default "0"), replaces the saved
            // address and resets the last server time and three calendar sync strings; they are
            // persisted by the single commit below.
            if (!lastConnectAddress.equals(address)) {
		service.editor.putString("last_connect_device_address",
                        address);
		service.editor.putLong("last_access_server_time", 0);
		service.editor.putString("b2fd_calendar_sp", "");
		service.editor.putString("b3fd_calendar_sp", "");
		service.editor.putString("last_rate_calendar_sp", "");
            }
            // 获取并解析所有蓝牙服务
            BluetoothLeService.handleServices(service, gatt.getServices(), gatt);
            // 连接成功的广播
            service.sendBroadcast(new Intent("send_device_info_action"));

            // The connected result and ble_connected true are reported only after services are
            // handled and the broadcast is sent.
            service.callback.OnResult(true, ICallbackStatus.CONNECTED_STATUS);
            service.editor.putBoolean("ble_connected", true);
            service.editor.commit();
        } else {
            // On discovery failure the connection is released and reported as disconnected, but
            // the stored ble_connected flag is not changed.
            service.releaseConnection();
            service.callback.OnResult(true, ICallbackStatus.DISCONNECT_STATUS);

            gatt.close();
        }
    }
}
