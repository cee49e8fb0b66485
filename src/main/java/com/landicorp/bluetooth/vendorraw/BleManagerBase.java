/*
 * Holds the shared state of one BLE link and the blocking open built around it. openDevice takes
 * serviceLock, calls the subclass's connect, then waits up to CONNECT_TIMEOUT until connectResult
 * or failed is set. BaseGattCallback starts service discovery after a successful link. On any
 * other state change it sets failed and wakes that wait, and breakOpen does the same from another
 * thread. Every received notification goes to the CommunicationCallBack stored by openDevice,
 * while sendData leaves the actual write to the subclass's writeData.
 */
package com.landicorp.bluetooth.vendorraw;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.content.Context;

import com.landicorp.robert.comm.api.CommunicationCallBack;
import com.landicorp.robert.comm.api.CommunicationManagerBase;
import com.landicorp.robert.comm.setting.BleCommParam;

import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * GATT link to the band: connect() starts it, the subclass's callback discovers the service and
 * enables notifications, then releases serviceLock with connectResult set. Data from the main
 * characteristic goes to the CommunicationCallBack given to openDevice.
 */
@SuppressLint("NewApi")
public abstract class BleManagerBase extends CommunicationManagerBase {

    /**
     * The band's GATT UUIDs are not in these sources (only the airpatch one is); none is made up
     * here, so they stay null until the real values are known.
     */
    protected static final UUID SERVICE_UUID = null;
    protected static final UUID CHARACTERISTIC_UUID = null;
    protected static final UUID DESCRIPTOR_UUID = null;
    protected static final UUID WRITE_UUID = null;
    protected static final UUID HEALTH_SERVICE_UUID = null;
    protected static final UUID HEALTH_CHARACTERISTIC_UUID = null;

    /** Longest wait for the link and service discovery. */
    protected static final long CONNECT_TIMEOUT = 15000;

    public interface HealthDataListener {
        void onData(byte[] data, int sequence);
    }

    protected Context context;
    protected BluetoothAdapter bluetoothAdapter;
    protected BluetoothDevice device;
    protected BluetoothGatt gatt;
    protected BluetoothGattService service;
    protected BluetoothGattService healthService;
    protected BluetoothGattCharacteristic mainCharacteristic;
    protected BluetoothGattCharacteristic writeCharacteristic;
    protected BluetoothGattCharacteristic healthCharacteristic;
    protected BluetoothGattDescriptor mainDescriptor;
    protected BluetoothGattDescriptor healthDescriptor;
    protected final Object writeLock = new Object();
    /**
     * Guards connectResult and failed while openDevice waits. Whoever sets either one must hold
     * this lock and call notify, or the wait runs to its timeout.
     */
    protected final Object serviceLock = new Object();
    protected byte[] pendingData;
    protected volatile boolean writeSuccess;
    /**
     * Read outside serviceLock by isConnected and after openDevice's wait, so it is volatile.
     */
    protected volatile boolean connectResult;
    protected volatile boolean failed;
    protected BleCommParam commParam = new BleCommParam();
    protected HealthDataListener healthListener;
    /**
     * Counts the notifications passed to the callback in onCharacteristicChanged.
     */
    protected final AtomicInteger sequence = new AtomicInteger();
    protected CommunicationCallBack callback;

    protected BleManagerBase(Context context) {
        this.context = context;
        this.bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
    }

    protected abstract boolean connect(String macAddress);

    protected abstract int writeData(byte[] data);

    @Override
    public abstract DeviceCommunicationChannel getDeviceCommunicationChannel();

    public void setHealthDataListener(HealthDataListener listener) {
        healthListener = listener;
    }

    @Override
    public int openDevice(String identifier, CommunicationCallBack cb, CommunicationMode mode) {
        // Stored before any check, so even a failing or shortcut call replaces the receiver of
        // later notifications and errors.
        callback = cb;
        // The device is already open; the address match ignores letter case.
        if (isConnected() && device != null && device.getAddress().equalsIgnoreCase(identifier)) {
            return 0;
        }
        if (bluetoothAdapter == null || identifier == null) {
            return -1;
        }
        // connect runs under the lock, so a callback that reports success or failure before the
        // wait starts blocks on serviceLock until wait releases it, and its result cannot be
        // missed.
        synchronized (serviceLock) {
            // Both flags are reset on each attempt, so a result left from an earlier link does not
            // end this wait.
            connectResult = false;
            failed = false;
            if (!connect(identifier)) {
                return -1;
            }
            // Uses a deadline rather than a fixed wait: a spurious or unrelated wakeup loops back
            // and waits only the time left. For example, woken after 4000 ms, the next wait is
            // 11000 ms.
            long end = System.currentTimeMillis() + CONNECT_TIMEOUT;
            long left;
            while (!connectResult && !failed && (left = end - System.currentTimeMillis()) > 0) {
                try {
                    serviceLock.wait(left);
                } catch (InterruptedException e) {
                    // An interrupt gives up the wait; connectResult then decides the outcome
                    // below.
                    break;
                }
            }
        }
        // Timeout, failure, breakOpen and interrupt all end here, and closeDevice releases the
        // half-made GATT link.
        if (!connectResult) {
            closeDevice();
            return -1;
        }
        // With no WRITE_UUID, writes go to the main characteristic; a writeCharacteristic assigned
        // earlier is kept.
        if (writeCharacteristic == null && service != null) {
            writeCharacteristic = WRITE_UUID == null ? mainCharacteristic : service.getCharacteristic(WRITE_UUID);
        }
        return 0;
    }

    /** Ends a waiting openDevice at once, as a link that failed. */
    public void breakOpen() {
        synchronized (serviceLock) {
            failed = true;
            // Wakes openDevice's wait; with failed set, its loop ends and the link is closed.
            serviceLock.notify();
        }
    }

    @Override
    public int sendData(byte[] data) {
        return writeData(data);
    }

    @Override
    public boolean isConnected() {
        // Both checks are needed: closeDevice clears connectResult and nulls gatt, but a failed
        // state change only clears connectResult.
        return gatt != null && connectResult;
    }

    @Override
    public void closeDevice() {
        // Cleared first so isConnected reads false while the link is being torn down.
        connectResult = false;
        if (gatt != null) {
            // close releases the GATT client, after which this object cannot be used again, so it
            // is nulled.
            gatt.disconnect();
            gatt.close();
            gatt = null;
        }
        service = healthService = null;
        mainCharacteristic = writeCharacteristic = healthCharacteristic = null;
    }

    /**
     * Starts service discovery once linked, and passes notifications of the main characteristic
     * on to the CommunicationCallBack.
     */
    protected class BaseGattCallback extends BluetoothGattCallback {

        @Override
        public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
            // discoverServices only starts discovery; the link counts as open once connectResult
            // is set after it.
            if (newState == BluetoothProfile.STATE_CONNECTED && status == BluetoothGatt.GATT_SUCCESS) {
                g.discoverServices();
            } else {
                // Any other state, including a connect with an error status or a disconnect, fails
                // a pending openDevice and clears the open state.
                synchronized (serviceLock) {
                    connectResult = false;
                    failed = true;
                    serviceLock.notify();
                }
                // Only a disconnect is reported to the receiver; other non-success states just end
                // the open.
                if (callback != null && newState == BluetoothProfile.STATE_DISCONNECTED) {
                    callback.onError(-1, "disconnected");
                }
            }
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt g, BluetoothGattCharacteristic characteristic) {
            // Every changed characteristic is forwarded, whichever it is; values that read as null
            // are dropped.
            if (callback != null && characteristic.getValue() != null) {
                sequence.incrementAndGet();
                callback.onReceive(characteristic.getValue());
            }
        }
    }
}
