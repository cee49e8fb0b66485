package com.landicorp.android.landibandb3sdk.services;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Process-wide singleton that keeps one device address in private shared preferences named after
 * this class.
 */
public class DeviceAddressStore {

    /**
     * Simple class name.
     */
    private final String TAG = this.getClass().getSimpleName();
    /**
     * Private preferences name.
     */
    private final String prefsName = TAG;
    /**
     * Permission scheme of the preferences object.
     */
    private final int prefsMode = Context.MODE_PRIVATE;
    /**
     * Key under which the device address is stored.
     */
    private final String addressKey = "BLE_DEVICE_ADDRESS_KEY";
    /**
     * Context to access shared preferences.
     */
    private Context context;

    private static DeviceAddressStore instance;

    private static Object LOCK=new Object();
    /**
     * Initializer.
     * @param ctx Context used to read shared preferences.
     */
    private DeviceAddressStore(Context ctx) {
        context = ctx;
    }

    /**
     * Only the first caller's context is kept. Contexts passed later are ignored.
     */
    public static  DeviceAddressStore getInstance(Context ctx){
        synchronized (LOCK){
            if(instance!=null)
                return instance;
            instance=new DeviceAddressStore(ctx);
            return instance;
        }
    }

    public void saveAddress(String address) {
        SharedPreferences preferences = context.getSharedPreferences(prefsName, prefsMode);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(addressKey, address);
        // apply() writes to disk in the background, but a later getAddress already sees the new
        // value.
        editor.apply();
    }

    /**
     * 查询地址
     * @return 保存的地址, 不存在时为 null
     */
    public String getAddress() {
        SharedPreferences preferences = context.getSharedPreferences(prefsName, prefsMode);
        String address=null;
        address=preferences.getString(addressKey, null);
        return address;
    }

    public void clearAddress() {
        SharedPreferences preferences = context.getSharedPreferences(prefsName, prefsMode);
        SharedPreferences.Editor editor = preferences.edit();
        // After removal, getAddress returns null again.
        editor.remove(addressKey);
        editor.apply();
    }
}
