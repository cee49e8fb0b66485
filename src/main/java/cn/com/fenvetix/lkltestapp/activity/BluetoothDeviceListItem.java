/*
 * Data holder for one row in a Bluetooth device list, carrying a device, its RSSI value, an id and
 * an optional tag, all set through the nested Builder before build().
 */
package cn.com.fenvetix.lkltestapp.activity;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.support.annotation.Nullable;

public class BluetoothDeviceListItem {

    /**
     * Only the builder reference is stored, so every getter reads the builder's current fields;
     * reusing a builder after build() changes the values that earlier items return.
     */
    private BluetoothDeviceListItem(Builder builder) {
        mBuilder = builder;
    }

    public long getId() {
        return mBuilder.mId;
    }

    @Nullable
    public Object getTag() {
        return mBuilder.mTag;
    }

    public BluetoothDevice getBluetoothDevice() {
        return mBuilder.mBluetoothDevice;
    }

    public int getRssi() {
        return mBuilder.mRssi;
    }

    public static class Builder {
        /**
         * Defaults when a setter is never called: id 0, tag null, device null and RSSI 0.
         */
        protected long mId = 0;
        protected Object mTag = null;
        protected BluetoothDevice mBluetoothDevice = null;
        protected int mRssi = 0;

        private final Context mContext;

        public Builder(Context context) {
            mContext = context;
        }

        public Builder id(long id) {
            mId = id;
            return this;
        }

        public Builder tag(@Nullable Object tag) {
            mTag = tag;
            return this;
        }

        public Builder rssi(int rssi) {
            mRssi = rssi;
            return this;
        }

        public Builder bluetoothDevice(@Nullable BluetoothDevice bluetoothDevice) {
            mBluetoothDevice = bluetoothDevice;
            return this;
        }

        public BluetoothDeviceListItem build() {
            return new BluetoothDeviceListItem(this);
        }
    }

    private final Builder mBuilder;
}
