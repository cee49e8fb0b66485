// Stand-in for UnionPay's TSM service connection (a payment service, not rebuilt): it never connects.
package com.unionpay.tsmservice;

import android.content.Context;
import android.os.RemoteException;

public class UPTsmAddon {

    private static UPTsmAddon instance;

    public static synchronized UPTsmAddon getInstance(Context context) {
        if (instance == null) {
            instance = new UPTsmAddon();
        }
        return instance;
    }

    public boolean isConnected() {
        return false;
    }

    /** There is no TSM service to bind to. */
    public boolean bind() {
        return false;
    }

    public int getPubKey(ITsmCallback callback) throws RemoteException {
        throw new RemoteException("TSM service not connected");
    }
}
