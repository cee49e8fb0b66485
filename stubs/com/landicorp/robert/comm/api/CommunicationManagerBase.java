// Stand-in for the Landi comm library's transport base (outside code, not on Maven Central).
package com.landicorp.robert.comm.api;

import android.content.Context;

/**
 * A byte transport to one device. getInstance hands out the app's own vendor-raw BLE manager
 * (looked up by name, as the library did), which is the only channel the code asks for.
 */
public abstract class CommunicationManagerBase {

    public enum DeviceCommunicationChannel {
        BLUETOOTH_LOW_ENERGY_VENDOR_RAW, BLUETOOTH, AUDIOJACK, USB
    }

    public enum CommunicationMode {
        MODE_DUPLEX, MODE_MASTERSLAVE
    }

    public interface DeviceSearchListener {
        void discoverOneDevice(DeviceInfo deviceInfo);

        void discoverComplete();
    }

    private static final String VENDOR_RAW_MANAGER = "com.landicorp.bluetooth.vendorraw.BleVendorRawManager";

    /** Null when the channel has no manager here. */
    public static CommunicationManagerBase getInstance(DeviceCommunicationChannel channel, Context context) {
        if (channel != DeviceCommunicationChannel.BLUETOOTH_LOW_ENERGY_VENDOR_RAW) {
            return null;
        }
        try {
            return (CommunicationManagerBase) Class.forName(VENDOR_RAW_MANAGER)
                    .getMethod("getInstance", Context.class).invoke(null, context);
        } catch (Exception e) {
            return null;
        }
    }

    public abstract DeviceCommunicationChannel getDeviceCommunicationChannel();

    /** 0 when the link is up; the callback then receives every incoming chunk. */
    public abstract int openDevice(String identifier, CommunicationCallBack callback, CommunicationMode mode);

    /** 0 when all bytes went out. */
    public abstract int sendData(byte[] data);

    public abstract void closeDevice();

    public abstract boolean isConnected();
}
