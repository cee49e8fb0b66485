/*
 * Defines a two-method callback that carries a terminal connection result across processes, with a
 * Binder stub on the receiving side and a proxy on the calling side. asInterface returns the local
 * object when the binder lives in the same process and otherwise wraps the binder in the proxy.
 * Each proxy call writes the interface token, sends its transaction code and rethrows any
 * exception written into the reply. On the receiving side, onTransact checks the token and
 * dispatches the code to onConnected or onFailed.
 */
package com.landicorp.android.landibandb3sdk.openmobileapi.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface RemoteTerminalConnectCallback extends IInterface {
  void onConnected() throws RemoteException;
  void onFailed() throws RemoteException;

  abstract class RemoteTerminalConnectCallbackStub extends Binder implements RemoteTerminalConnectCallback {
    /**
     * Both sides must use the same descriptor, because enforceInterface rejects any parcel whose
     * interface token differs.
     */
    private static final String DESCRIPTOR = "com.landicorp.android.landibandb3sdk.openmobileapi.service.IRemoteTerminalConnectCallback";
    /**
     * Codes are offsets from FIRST_CALL_TRANSACTION, and proxy and stub must agree on them, so
     * renumbering breaks peers built against the old values.
     */
    static final int TRANSACTION_ON_CONNECTED = IBinder.FIRST_CALL_TRANSACTION + 0;
    static final int TRANSACTION_ON_FAILED = IBinder.FIRST_CALL_TRANSACTION + 1;

    public RemoteTerminalConnectCallbackStub() {
      // Registering this object under the descriptor lets queryLocalInterface find it in the same
      // process, so asInterface can skip the proxy.
      this.attachInterface(this, DESCRIPTOR);
    }

    public static RemoteTerminalConnectCallback asInterface(IBinder obj) {
      if (obj == null) {
        return null;
      }
      IInterface iInterface = obj.queryLocalInterface(DESCRIPTOR);
      if (iInterface != null && iInterface instanceof RemoteTerminalConnectCallback) {
        return (RemoteTerminalConnectCallback) iInterface;
      }
      return new RemoteTerminalConnectCallbackProxy(obj);
    }

    @Override public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
      switch (code) {
        // Answers a peer that asks which interface this binder implements.
        case INTERFACE_TRANSACTION: {
          reply.writeString(DESCRIPTOR);
          return true;
        }
        case TRANSACTION_ON_CONNECTED: {
          data.enforceInterface(DESCRIPTOR);
          onConnected();
          // Writes the status header that the proxy's readException consumes before it reads
          // anything else.
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_ON_FAILED: {
          data.enforceInterface(DESCRIPTOR);
          onFailed();
          reply.writeNoException();
          return true;
        }
        default: {
          // Unknown codes fall through to Binder's default handling.
          return super.onTransact(code, data, reply, flags);
        }
      }
    }

    @Override public IBinder asBinder() {
      return this;
    }

    private static class RemoteTerminalConnectCallbackProxy implements RemoteTerminalConnectCallback {
      private IBinder remote;

      RemoteTerminalConnectCallbackProxy(IBinder remote) {
        this.remote = remote;
      }

      @Override public IBinder asBinder() {
        return remote;
      }

      @Override public void onConnected() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
          data.writeInterfaceToken(DESCRIPTOR);
          // Flags 0 makes this a blocking call that waits until the stub has returned.
          remote.transact(TRANSACTION_ON_CONNECTED, data, reply, 0);
          reply.readException();
        } finally {
          // Recycling in finally returns both parcels to the pool even when transact or
          // readException throws.
          reply.recycle();
          data.recycle();
        }
      }

      @Override public void onFailed() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
          data.writeInterfaceToken(DESCRIPTOR);
          remote.transact(TRANSACTION_ON_FAILED, data, reply, 0);
          reply.readException();
        } finally {
          reply.recycle();
          data.recycle();
        }
      }
    }

  }
}
