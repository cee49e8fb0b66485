/*
 * Stores one Bluetooth device address string in a private SharedPreferences file shared by the
 * whole process. createInstance must run once with any Context before getInstance returns
 * non-null, and only the application context is kept so no Activity is held. A read returns null
 * when nothing is stored, and removal clears the whole preferences file rather than just the
 * address key.
 */
package cn.com.fenvetix.lkltestapp;

import android.content.Context;
import android.content.SharedPreferences;

public class LDLKLConnectConfig {

    private final String TAG = getClass().getSimpleName();
    /**
     * The preferences file name is the simple class name, so it stays the same across instances.
     */
    private final String FILE_NAME = TAG;
    private final int mPreferencesModel = 0;//MODE_PRIVATE;


    private final String BLE_DEVICE_ADDRESS_KEY = "LD_LKL_DEVICE_ADDRESS_KEY";

    private Context mContext;
    private static Object mLock = new Object();
    private static LDLKLConnectConfig mReconnectConfig;

    private LDLKLConnectConfig(Context context) {
        mContext = context;
    }

    public static LDLKLConnectConfig createInstance(Context context) {
        synchronized (mLock) {
            // The first call wins, and the Context passed to any later call is ignored.
            if (mReconnectConfig == null) {
                mReconnectConfig = new LDLKLConnectConfig(context.getApplicationContext());
                return mReconnectConfig;
            } else {
                return mReconnectConfig;
            }
        }
    }

    /**
     * Returns null until createInstance has run at least once.
     */
    public static LDLKLConnectConfig getInstance() {
        synchronized (mLock) {
            return mReconnectConfig;
        }
    }

    public void writeBLEDeviceAddress(String bleDevice) {
        SharedPreferences prefs = mContext
                .getSharedPreferences(FILE_NAME, mPreferencesModel);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(BLE_DEVICE_ADDRESS_KEY, bleDevice);
        // apply queues the write asynchronously, so this returns before the value reaches disk.
        editor.apply();
    }

    public String readBLEDeviceAddress() {
        SharedPreferences prefs = mContext
                .getSharedPreferences(FILE_NAME, mPreferencesModel);
        return prefs.getString(BLE_DEVICE_ADDRESS_KEY, null);
    }

    public void removeBLEDeviceAddress() {
        SharedPreferences prefs = mContext
                .getSharedPreferences(FILE_NAME, mPreferencesModel);
        SharedPreferences.Editor editor = prefs.edit();
        editor.clear();
        // commit writes synchronously and blocks the calling thread until the file is saved.
        editor.commit();
    }
}
