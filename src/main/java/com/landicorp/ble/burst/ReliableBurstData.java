/*
 * Tracks credit-based flow control and the usable payload size for writes over one BLE GATT
 * characteristic. enableNotification must run first: it stores the gatt and characteristic that
 * writeData, sendReadyCommand and sendStartCommand use, and it subscribes to notifications.
 * Notification bytes go to parseCreditFrame, which adds credits and sets mtu; canSend checks the
 * credit count, and writeData spends one credit per write. Every instance method locks on the same
 * private object, so updates from the callback thread and the sending thread do not interleave.
 */
package com.landicorp.ble.burst;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.util.Log;

import com.landicorp.robert.comm.setting.BleCommParam;

import java.lang.ref.WeakReference;
import java.util.UUID;

/**
 * BLE蓝牙安全传输中保存传输相关参数数据对象<br>
 * <br>
 */
@SuppressLint("NewApi")
public class ReliableBurstData {

    protected static final UUID CLIENT_CONFIG_UUID = uuidFromShortString("");

    // 最大传输数据长度，初始值20，可变
    private volatile int mtu = 20;
    // 可以发送数据帧数量
    private volatile int credit = 0;
    // 最后一次发送Credit数量
    private volatile int lastCredit = 0;

    /**
     * Set by enableNotification and used by every write method; writeData treats null as not yet
     * connected and returns false.
     */
    private BluetoothGatt gatt = null;
    private BluetoothGattCharacteristic characteristic = null;
    private BluetoothGattDescriptor descriptor = null;

    private WeakReference<Object> mtuRef = new WeakReference<>(null);
    /**
     * Guards all mutable state; every instance method synchronizes on it.
     */
    private Object lock = new Object();

    public ReliableBurstData() {
    }

    /**
     * 获取传输mtu
     */
    public int getMtu() {
        synchronized (lock) {
            return mtu;
        }
    }

    /**
     * 在进行单次写特征值操作后，调整计数
     */
    public boolean writeData(byte[] data, BluetoothGattCharacteristic shareCha) {
        // Spends one credit before the write is issued, even if writeCharacteristic then returns
        // false. credit has no lower bound, so callers rely on canSend to gate writes. The data
        // goes into shareCha rather than the stored characteristic, although the log shows the
        // stored one's UUID.
        synchronized (lock) {
            // A null gatt means enableNotification never ran, so this returns false without
            // spending a credit.
            if (gatt != null) {
                credit--;
                String uuidStr = characteristic.getUuid().toString();
                Log.w("ReliableBurstData", "after write credit = " + credit + " reliableBurstTransmit == uuid " + uuidStr);
                shareCha.setValue(data);
                return gatt.writeCharacteristic(shareCha);
            } else {
                return false;
            }
        }
    }

    /**
     * 判断是否能写数据
     */
    public boolean canSend() {
        synchronized (lock) {
            Log.w("ReliableBurstData", "can send Reliable BurstTransmit = " + credit);
            if (credit > 0) {
                return true;
            } else {
                return false;
            }
        }
    }

    /**
     * 分析通知数据
     *
     * @return -1:raw为空 -2:长度超限 -3:长度不足（至少为2，0x24帧至少为5）； 3:0x03; 4:0x24;0:不关心
     */
    public int parseCreditFrame(byte[] raw, int start, int length, BleCommParam bleCommParam) {
        // Recognises two frames that begin with 0x00: 0x00 0x03 resets flow control, and 0x00 0x24
        // grants credits and sets mtu. Any other frame returns 0 and leaves state unchanged. The
        // bounds checks run before any byte is read.
        synchronized (lock) {
            if (raw == null) {
                return -1;
            }
            if ((start + length) > raw.length) {
                return -2;
            }
            if (length < 2) {
                return -3;
            }
            if (raw[start] == 0x00) {
                // The pre-increment moves start onto the command byte, so start+1 to start+3 below
                // are the third to fifth bytes of the frame.
                if (raw[++start] == 0x03) {
                    Log.d("ReliableBurstData", "Recv 0x03");
                    credit = 0;
                    mtu = 20;
                    return 3;
                }
                if (raw[start] == 0x24) {
                    // A 0x24 frame needs five bytes: 0x00, 0x24, two size bytes and a credit
                    // count.
                    if (length < 5) {
                        return -3;
                    }
                    Log.d("ReliableBurstData", "Recv 0x24");
                    // Builds a big-endian unsigned 16-bit size from the third and fourth bytes,
                    // and the final mask keeps it in 0..65535. For example, size bytes 0x00 0xB9
                    // give 185, less 3 is 182, and a fifth byte of 0x05 adds 5 credits.
                    int setMtu = (short) (((raw[start + 1] << 8) & 0x0ff00) | ((raw[start + 2]) & 0xff)) & 0xffff;
                    setMtu = setMtu - 3;
                    if (setMtu < 20) {
                        mtu = 20;
                    } else {
                        // A nonzero mtu from bleCommParam overrides the peer's size, and zero
                        // falls back to the peer's value. This branch is reached only when the
                        // peer's size is at least 20, and the override itself is not clamped.
                        if (bleCommParam != null) {
                            mtu = bleCommParam.XCP_getMtu();
                            if (mtu == 0) {
                                mtu = setMtu;
                            }
                        } else {
                            mtu = setMtu;
                        }
                    }
                    lastCredit = (raw[start + 3] & 0xff);
                    // Credits accumulate: each 0x24 frame adds to the credits that remain instead
                    // of replacing them.
                    credit += lastCredit;
                    Log.e("ReliableBurstData", " credit = " + credit + "| add = " + lastCredit + "" + mtu);
                    return 4;
                }
            }
            return 0;
        }
    }

    /**
     * Returns the full 128-bit UUID from a short 16-bit UUID
     *
     * @param shortString
     * @return The full UUID or null if the argument is illegal
     */
    protected static UUID uuidFromShortString(String shortString) {
        // Accepts exactly four characters; any other length returns null.
        if (shortString.matches(".{4}")) {
            return UUID.fromString("0000" + shortString + "");
        }
        return null;
    }

    /**
     * 在操作中调用此函数启动通知事件
     */
    public boolean enableNotification(BluetoothGatt gatt, BluetoothGattCharacteristic shareCha) {
        // Stores gatt and characteristic before any check, so they stay set even when this returns
        // false. Enabling takes two steps: setCharacteristicNotification turns on local delivery,
        // and writing ENABLE_NOTIFICATION_VALUE to the descriptor asks the peer to send
        // notifications.
        synchronized (lock) {
            this.gatt = gatt;
            this.characteristic = shareCha;
            // The default write type asks the peer to acknowledge each write.
            shareCha.setWriteType(BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT);

            descriptor = shareCha.getDescriptor(CLIENT_CONFIG_UUID);
            if (descriptor == null) {
                Log.e("ReliableBurstData", "getDescriptor failure...");
                return false;
            }

            // 订阅通知事件
            if (!gatt.setCharacteristicNotification(shareCha, true)) {
                Log.e("ReliableBurstData", "setCharacteristicNotification failure...");
                return false;
            }

            // 写描述
            descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
            if (!gatt.writeDescriptor(descriptor)) {
                Log.e("ReliableBurstData", "setCharacteristicNotification failure...");
                return false;
            }

            return true;
        }
    }

    /**
     * Writes the single byte 0x03, the same code that parseCreditFrame treats as a reset.
     * enableNotification must have run first, because gatt and characteristic are used here
     * without a null check. A true result only means the write was initiated.
     */
    public boolean sendReadyCommand() {
        synchronized (lock) {
            characteristic.setValue(new byte[]{0x03});
            Log.d("ReliableBurstData", " ready to writeCharacteristic for airpatch 0x03");
            String uuidStr = characteristic.getUuid().toString();
            if (!gatt.writeCharacteristic(characteristic)) {
                Log.e("ReliableBurstData", " writeCharacteristic airpatch 0x03 failure. uuid = " + uuidStr);
                return false;
            } else {
                Log.e("ReliableBurstData", " writeCharacteristic airpatch 0x03. uuid = " + uuidStr);
                return true;
            }
        }
    }

    /**
     * Writes 0x24, the code of the frame from which parseCreditFrame reads credits and size. It
     * has the same preconditions as sendReadyCommand.
     */
    public boolean sendStartCommand() {
        synchronized (lock) {
            characteristic.setValue(new byte[]{0x24});
            Log.d("ReliableBurstData", " ready to writeCharacteristic for airpatch 0x24");
            String uuidStr = characteristic.getUuid().toString();
            if (!gatt.writeCharacteristic(characteristic)) {
                Log.e("ReliableBurstData", " writeCharacteristic for airpatch 0x24 failure. uuid = " + uuidStr);
                return false;
            } else {
                Log.e("ReliableBurstData", " writeCharacteristic for airpatch 0x24,uuid = " + uuidStr);
                return true;
            }
        }
    }

}
