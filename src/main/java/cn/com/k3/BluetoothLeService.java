/*
 * Keeps one GATT connection to a band and turns its events into broadcasts. connect opens the
 * connection; the callback then marks it connected and starts service discovery, and discovery
 * queues an RSSI read. Notification changes and command writes share a FIFO queue, so only one
 * GATT request is in flight at a time; each write, descriptor or RSSI callback starts the next
 * one. Binding returns the service itself, and unbinding closes the connection and drops queued
 * work.
 */
package cn.com.k3;

import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.util.Log;

import java.util.LinkedList;
import java.util.List;
import java.util.UUID;

/**
 * K3手环的BLE连接服务：连接、发现服务、打开通知、写命令，收到的通知以广播
 * com.ble.activity.ACTION_DATA_AVAILABLE（EXTRA_DATA 为原始字节）发出，由 BleParentActivity 解析。
 */
public class BluetoothLeService extends Service {
    private static final String TAG = "BluetoothLeService";

    public static final String ACTION_GATT_CONNECTED = "com.ble.activity.ACTION_GATT_CONNECTED";
    public static final String ACTION_GATT_DISCONNECTED = "com.ble.activity.ACTION_GATT_DISCONNECTED";
    public static final String ACTION_GATT_SERVICES_DISCOVERED = "com.ble.activity.ACTION_GATT_SERVICES_DISCOVERED";
    public static final String ACTION_RSSI_REFRESH = "com.ble.activity.ACTION_RSSI_REFRESH";
    public static final String ACTION_DATA_AVAILABLE = "com.ble.activity.ACTION_DATA_AVAILABLE";
    public static final String EXTRA_DATA = "com.ble.activity.EXTRA_DATA";
    public static final String EXTRA_RSSI = "com.ble.activity.EXTRA_RSSI";

    private BluetoothManager mBluetoothManager;
    private BluetoothAdapter mBluetoothAdapter;
    private String mBluetoothDeviceAddress;
    private BluetoothGatt mBluetoothGatt;
    /**
     * Written from GATT callbacks and read through isConnected from other threads.
     */
    private volatile boolean mConnected = false;

    // GATT 同一时间只能有一个读写操作，命令排队，上一个完成后再发下一个
    private final LinkedList<GattOperation> mOperations = new LinkedList<GattOperation>();
    /**
     * True while a started operation awaits its completion callback; read and written under the
     * mOperations lock.
     */
    private boolean mBusy = false;

    /**
     * Returning true promises that a completion callback will later call nextOperation; returning
     * false tells the queue that no callback will come.
     */
    private interface GattOperation {
        boolean run(BluetoothGatt gatt);
    }

    public class LocalBinder extends Binder {
        public BluetoothLeService getService() {
            return BluetoothLeService.this;
        }
    }

    private final IBinder mBinder = new LocalBinder();

    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        // Unbinding releases the GATT client and nulls it, so the next connect must build a new
        // connection even for the same address.
        close();
        return super.onUnbind(intent);
    }

    private final BluetoothGattCallback mGattCallback = new BluetoothGattCallback() {
        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            Log.i(TAG, "onConnectionStateChange status=" + status + ",newState=" + newState);
            // Discovery starts only after a successful connect, and writeData and
            // setCharacteristicNotification can find nothing until it finishes.
            if (status == BluetoothGatt.GATT_SUCCESS && newState == BluetoothProfile.STATE_CONNECTED) {
                mConnected = true;
                broadcastUpdate(ACTION_GATT_CONNECTED);
                gatt.discoverServices();
            } else if (newState == BluetoothProfile.STATE_DISCONNECTED || status != BluetoothGatt.GATT_SUCCESS) {
                mConnected = false;
                clearOperations();
                broadcastUpdate(ACTION_GATT_DISCONNECTED);
            }
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            Log.i(TAG, "onServicesDiscovered status=" + status);
            if (status == BluetoothGatt.GATT_SUCCESS) {
                broadcastUpdate(ACTION_GATT_SERVICES_DISCOVERED);
                // The RSSI read goes through the queue so it never overlaps a write that a client
                // queues when it gets the discovery broadcast.
                enqueue(new GattOperation() {
                    @Override
                    public boolean run(BluetoothGatt g) {
                        return g.readRemoteRssi();
                    }
                });
            }
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            // Only the measurement characteristic is forwarded, with its raw bytes; notifications
            // on other characteristics are dropped.
            if (SampleGattAttributes.IHEALTH_MEASUREMENT.equals(characteristic.getUuid().toString())) {
                final Intent intent = new Intent(ACTION_DATA_AVAILABLE);
                intent.putExtra(EXTRA_DATA, characteristic.getValue());
                sendBroadcast(intent);
            }
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            // The queue advances whatever the status, so one failed write does not stall later
            // commands.
            nextOperation();
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
            nextOperation();
        }

        @Override
        public void onReadRemoteRssi(BluetoothGatt gatt, int rssi, int status) {
            // This service requests RSSI only once, after discovery, so this broadcast is not
            // periodic.
            final Intent intent = new Intent(ACTION_RSSI_REFRESH);
            intent.putExtra(EXTRA_RSSI, rssi);
            sendBroadcast(intent);
            nextOperation();
        }
    };

    private void broadcastUpdate(final String action) {
        sendBroadcast(new Intent(action));
    }

    /**
     * 初始化蓝牙适配器
     */
    public boolean initialize() {
        // The manager is cached, but the adapter is fetched again on every call; false means the
        // Bluetooth system service or adapter is absent.
        if (mBluetoothManager == null) {
            mBluetoothManager = (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
            if (mBluetoothManager == null) {
                Log.e(TAG, "Unable to initialize BluetoothManager.");
                return false;
            }
        }
        mBluetoothAdapter = mBluetoothManager.getAdapter();
        if (mBluetoothAdapter == null) {
            Log.e(TAG, "Unable to obtain a BluetoothAdapter.");
            return false;
        }
        return true;
    }

    /**
     * 连接指定地址的手环，结果由 ACTION_GATT_CONNECTED / ACTION_GATT_DISCONNECTED 广播通知
     */
    public boolean connect(final String address) {
        // Initializes lazily, so connect works even if the caller skipped initialize.
        if (mBluetoothAdapter == null && !initialize()) {
            return false;
        }
        if (address == null || !BluetoothAdapter.checkBluetoothAddress(address)) {
            Log.w(TAG, "unspecified or invalid address: " + address);
            return false;
        }
        // 同一个地址且连接对象还在时，直接重连
        if (address.equals(mBluetoothDeviceAddress) && mBluetoothGatt != null) {
            Log.d(TAG, "Trying to use an existing mBluetoothGatt for connection.");
            return mBluetoothGatt.connect();
        }
        // For a different address the old GATT and its queue are dropped first, so two connections
        // never feed one callback.
        close();
        final BluetoothDevice device = mBluetoothAdapter.getRemoteDevice(address);
        // autoConnect false requests a direct connection attempt now rather than a background wait
        // for the device.
        mBluetoothGatt = device.connectGatt(this, false, mGattCallback);
        // The address is stored even if connectGatt returned null; a later connect to it then
        // fails the reuse check and builds a new connection.
        mBluetoothDeviceAddress = address;
        Log.d(TAG, "Trying to create a new connection to " + address);
        return mBluetoothGatt != null;
    }

    /**
     * 重新连接上次的手环
     */
    public void reconnect() {
        // Does nothing until connect has been called at least once.
        if (mBluetoothDeviceAddress != null) {
            connect(mBluetoothDeviceAddress);
        }
    }

    public void disconnect() {
        if (mBluetoothGatt == null) {
            return;
        }
        // Only requests the disconnect; the GATT object stays, the disconnected callback clears
        // the queue, and connect to the same address can reuse it.
        mBluetoothGatt.disconnect();
    }

    private void close() {
        clearOperations();
        mConnected = false;
        if (mBluetoothGatt != null) {
            mBluetoothGatt.close();
            mBluetoothGatt = null;
        }
    }

    public boolean isConnected() {
        return mConnected;
    }

    /**
     * Returns null before any connect, and has no services until discovery has run.
     */
    public List<BluetoothGattService> getSupportedGattServices() {
        if (mBluetoothGatt == null) {
            return null;
        }
        return mBluetoothGatt.getServices();
    }

    /**
     * 打开或关闭特征值的通知，并写入客户端特征配置描述符
     */
    public void setCharacteristicNotification(BluetoothGattCharacteristic characteristic, boolean enabled) {
        if (mBluetoothGatt == null) {
            Log.w(TAG, "BluetoothGatt not initialized");
            return;
        }
        // This only routes notifications to the local callback; the band sends them only after the
        // descriptor write queued below, so a characteristic without the config descriptor changes
        // only the local flag.
        mBluetoothGatt.setCharacteristicNotification(characteristic, enabled);
        final BluetoothGattDescriptor descriptor = characteristic.getDescriptor(
                UUID.fromString(SampleGattAttributes.CLIENT_CHARACTERISTIC_CONFIG));
        if (descriptor == null) {
            return;
        }
        final byte[] value = enabled ? BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE
                : BluetoothGattDescriptor.DISABLE_NOTIFICATION_VALUE;
        enqueue(new GattOperation() {
            @Override
            public boolean run(BluetoothGatt gatt) {
                // The value is set when the operation runs, not when it is queued; two queued
                // writes of the same descriptor therefore each send their own value.
                descriptor.setValue(value);
                return gatt.writeDescriptor(descriptor);
            }
        });
    }

    /**
     * 向手环写命令（命令特征值 IHEALTH_FUNC）
     */
    public void writeData(final byte[] data) {
        if (mBluetoothGatt == null) {
            Log.w(TAG, "BluetoothGatt not initialized");
            return;
        }
        // Looked up on every call; before discovery the service is missing and the command is
        // dropped with a warning, not queued.
        BluetoothGattService service = mBluetoothGatt.getService(UUID.fromString(SampleGattAttributes.IHEALTH_SERVICE));
        if (service == null) {
            Log.w(TAG, "service not found: " + SampleGattAttributes.IHEALTH_SERVICE);
            return;
        }
        final BluetoothGattCharacteristic characteristic = service.getCharacteristic(
                UUID.fromString(SampleGattAttributes.IHEALTH_FUNC));
        if (characteristic == null) {
            Log.w(TAG, "characteristic not found: " + SampleGattAttributes.IHEALTH_FUNC);
            return;
        }
        enqueue(new GattOperation() {
            @Override
            public boolean run(BluetoothGatt gatt) {
                // The bytes are set at run time for the same reason as the descriptor write: two
                // writeData calls queued back to back each send their own data.
                characteristic.setValue(data);
                return gatt.writeCharacteristic(characteristic);
            }
        });
    }

    /**
     * The operation is appended under the lock; if nothing is in flight, it starts at once on the
     * caller's thread.
     */
    private void enqueue(GattOperation operation) {
        synchronized (mOperations) {
            mOperations.add(operation);
            if (mBusy) {
                return;
            }
        }
        nextOperation();
    }

    /**
     * Loops so that operations that fail to start are skipped in one call. For a queue [A fails, B
     * starts], A.run returns false, the loop polls B, and B.run returns true, so the method
     * returns with mBusy still true.
     */
    private void nextOperation() {
        while (true) {
            GattOperation operation;
            BluetoothGatt gatt;
            synchronized (mOperations) {
                operation = mOperations.poll();
                gatt = mBluetoothGatt;
                // If the GATT was closed, the polled operation is discarded and the queue goes
                // idle.
                mBusy = operation != null && gatt != null;
                if (!mBusy) {
                    return;
                }
            }
            // 操作未能发出时（返回false）不会有回调，直接发下一个
            if (operation.run(gatt)) {
                return;
            }
        }
    }

    /**
     * A callback already in flight may still call nextOperation afterwards, and it finds the queue
     * empty.
     */
    private void clearOperations() {
        synchronized (mOperations) {
            mOperations.clear();
            mBusy = false;
        }
    }
}
