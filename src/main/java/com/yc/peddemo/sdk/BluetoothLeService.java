/*
 * An Android service that keeps one BLE connection in static fields. connect resolves the address
 * and posts a ConnectRunnable to the main thread, GattCallback receives the link's events, and
 * WriteCommandToBLE sends commands. After discovery, handleServices enables notifications on every
 * notifying characteristic and writes their configuration descriptors one at a time through
 * pendingDescriptors. Incoming values reach DataProcessing via processCharacteristic, and
 * releaseConnection clears the connection state. initialize must succeed before connect, or
 * connect returns false.
 */
package com.yc.peddemo.sdk;

import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.yc.peddemo.utils.GlobalVariable;

import java.util.LinkedList;
import java.util.List;
import java.util.UUID;

/**
 * K2手环的BLE服务：连接由 ConnectRunnable 发起，GATT 事件由 GattCallback 处理，命令由
 * WriteCommandToBLE 写出。
 */
public class BluetoothLeService extends Service {
    private static final String TAG = "BluetoothLeService";
    /**
     * The standard Client Characteristic Configuration descriptor; writing it is what makes the
     * device send notifications.
     */
    private static final UUID CLIENT_CHARACTERISTIC_CONFIG = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    /**
     * Static, so the helper classes share the one current link; releaseConnection nulls it.
     */
    static BluetoothGatt mBluetoothGatt;
    /**
     * Static, so a caller can register it right after BLEServiceOperate.getInstance, before the
     * service is bound (BluetoothUtils calls setICallback on what getBleService returns then).
     */
    static ICallback callback;

    Context context;
    BluetoothGattCallback gattCallback;
    GattEventListener listener;
    boolean connected = false;
    Handler mainHandler;
    Handler handler;
    SharedPreferences settings;
    SharedPreferences.Editor editor;
    WriteCommandToBLE writeCommand;
    private BluetoothAdapter mBluetoothAdapter;

    @Override
    public void onCreate() {
        super.onCreate();
        context = this;
        settings = getSharedPreferences(GlobalVariable.SettingSP, Context.MODE_PRIVATE);
        editor = settings.edit();
        mainHandler = new Handler(Looper.getMainLooper());
        // Only messages with what 10 are handled: the RSSI in their data bundle is saved with
        // commit, which writes synchronously.
        handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == 10) {
                    editor.putInt(GlobalVariable.RSSI_SP, msg.getData().getInt(GlobalVariable.EXTRA_RSSI));
                    editor.commit();
                }
            }
        };
        // Both helpers are given this service and are created here, so connect and
        // releaseConnection need onCreate to have run.
        gattCallback = new GattCallback(this);
        writeCommand = new WriteCommandToBLE(this);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return new LocalBinder(this);
    }

    public static void setICallback(ICallback iCallback) {
        callback = iCallback;
    }

    public boolean initialize() {
        BluetoothManager manager = (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
        if (manager == null) {
            Log.e(TAG, "Unable to initialize BluetoothManager.");
            return false;
        }
        mBluetoothAdapter = manager.getAdapter();
        return mBluetoothAdapter != null;
    }

    /**
     * checkBluetoothAddress accepts only uppercase colon-separated hex, so a lowercase address
     * returns false.
     */
    public boolean connect(String address) {
        if (mBluetoothAdapter == null || address == null || !BluetoothAdapter.checkBluetoothAddress(address)) {
            Log.w(TAG, "BluetoothAdapter not initialized or unspecified address: " + address);
            return false;
        }
        BluetoothDevice device = mBluetoothAdapter.getRemoteDevice(address);
        // The connect is posted to the main thread, so true means only that it was queued, not
        // that the link is up.
        mainHandler.post(new ConnectRunnable(this, device));
        return true;
    }

    public void disconnect() {
        // Only asks to disconnect; the connection state is cleared later by releaseConnection.
        if (mBluetoothGatt != null) {
            mBluetoothGatt.disconnect();
        }
    }

    /**
     * 连接断开后清除连接状态，之后的写命令不再发出
     */
    void releaseConnection() {
        connected = false;
        mBluetoothGatt = null;
        writeCommand.initBluetoothGatt(null);
    }

    /**
     * 收到手环通知时调用，交给 DataProcessing 解析
     */
    static void processCharacteristic(BluetoothLeService service, StringBuilder hex, byte[] data) {
        // hex is only logged; parsing works on the raw bytes.
        Log.i(TAG, "processCharacteristic " + hex);
        DataProcessing.getInstance(service.context).processData(service, data);
    }

    /** 待写的通知描述符：GATT 一次只写一个，上一个写完（onDescriptorWrite）再写下一个 */
    static final LinkedList<BluetoothGattDescriptor> pendingDescriptors = new LinkedList<>();

    /**
     * 打开所有可通知特征值的通知
     */
    static void handleServices(BluetoothLeService service, List<BluetoothGattService> services, BluetoothGatt gatt) {
        if (services == null) {
            return;
        }
        // A new discovery drops any descriptors still queued from an earlier one.
        pendingDescriptors.clear();
        for (BluetoothGattService gattService : services) {
            for (BluetoothGattCharacteristic characteristic : gattService.getCharacteristics()) {
                if ((characteristic.getProperties() & BluetoothGattCharacteristic.PROPERTY_NOTIFY) == 0) {
                    continue;
                }
                // Enabling locally does not make the device notify; the descriptor write is needed
                // too. A characteristic without that descriptor is enabled locally only.
                gatt.setCharacteristicNotification(characteristic, true);
                BluetoothGattDescriptor descriptor = characteristic.getDescriptor(CLIENT_CHARACTERISTIC_CONFIG);
                if (descriptor != null) {
                    descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
                    pendingDescriptors.add(descriptor);
                }
            }
        }
        // Starts the chain of writes; each later write must come from onDescriptorWrite calling
        // writeNextDescriptor again.
        writeNextDescriptor(gatt);
    }

    static void writeNextDescriptor(BluetoothGatt gatt) {
        // An empty queue ends the chain with nothing written.
        BluetoothGattDescriptor next = pendingDescriptors.poll();
        if (next != null) {
            gatt.writeDescriptor(next);
        }
    }
}
