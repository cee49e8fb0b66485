/*
 * Holds one shared parser for bracelet packets and the step listener that callers register;
 * processData only logs each packet's size.
 */
package com.yc.peddemo.sdk;

import android.content.Context;
import android.util.Log;

/**
 * 手环通知数据的处理：解析后的实时步数交给 StepChangeListener。
 */
public class DataProcessing {
    private static DataProcessing instance;
    private StepChangeListener stepChangeListener;

    private DataProcessing() {
    }

    /**
     * Synchronized, so first calls from two threads still create one instance; the context
     * argument is not used.
     */
    public static synchronized DataProcessing getInstance(Context context) {
        if (instance == null) {
            instance = new DataProcessing();
        }
        return instance;
    }

    public void setOnStepChangeListener(StepChangeListener listener) {
        this.stepChangeListener = listener;
    }

    /**
     * The packet layouts follow the bracelet's command set, which this copy holds blanked (see
     * GattCallback and WriteCommandToBLE), so a packet is logged and not decoded.
     */
    void processData(BluetoothLeService service, byte[] data) {
        // A null packet is logged as length 0 rather than failing.
        Log.i("DataProcessing", "data length=" + (data == null ? 0 : data.length));
    }
}
