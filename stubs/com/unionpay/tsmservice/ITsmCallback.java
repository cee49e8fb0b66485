// Stand-in for UnionPay TSM's callback interface (a payment service, not rebuilt).
package com.unionpay.tsmservice;

import android.os.Binder;
import android.os.Bundle;
import android.os.RemoteException;

public interface ITsmCallback {

    void onResult(Bundle bundle) throws RemoteException;

    void onError(String errorCode, String errorDesc) throws RemoteException;

    abstract class Stub extends Binder implements ITsmCallback {
        public Stub() {
        }
    }
}
