/*
 * Defines the cross-process interface through which clients list readers, fetch one reader by
 * name, register for terminal connection results and start terminal setup. The stub reads each
 * transaction's arguments, calls the implementation and writes the results. The proxy writes and
 * reads the same parcel layout in the same order, so both halves must change together. A reader
 * lookup returns a reader binder plus a SmartcardError that the service fills in, so a lookup
 * failure arrives as data rather than as a thrown exception. Callbacks travel as binders and are
 * turned back into callback objects with RemoteTerminalConnectCallbackStub.asInterface.
 */
package com.landicorp.android.landibandb3sdk.openmobileapi.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

public interface SmartcardInterface extends IInterface {
  String[] getReaderNames() throws RemoteException;

  /**
   * The reader comes back null when the lookup fails, and the failure is copied into the caller's
   * error object in place.
   */
  RemoteReader getReader3(String reader, SmartcardError error) throws RemoteException;

  void registerCallback(RemoteTerminalConnectCallback callback) throws RemoteException;

  void unregisterCallback(RemoteTerminalConnectCallback callback) throws RemoteException;
  void initTerminals() throws RemoteException;

  abstract class SmartcardInterfaceStub extends Binder implements SmartcardInterface {

    private static final String DESCRIPTOR = "com.landicorp.android.landibandb3sdk.openmobileapi.service.ISmartcardService";
    /**
     * Each code is a position after FIRST_CALL_TRANSACTION, and the proxy and the stub must use
     * the same value for each method.
     */
    static final int TRANSACTION_getReaderNames = IBinder.FIRST_CALL_TRANSACTION + 0;
    static final int TRANSACTION_getReader = IBinder.FIRST_CALL_TRANSACTION + 1;
    static final int TRANSACTION_registerCallback = IBinder.FIRST_CALL_TRANSACTION + 2;
    static final int TRANSACTION_unregisterCallback = IBinder.FIRST_CALL_TRANSACTION + 3;
    static final int TRANSACTION_initTerminals = IBinder.FIRST_CALL_TRANSACTION + 4;

    public SmartcardInterfaceStub() {
      this.attachInterface(this, DESCRIPTOR);
    }

    public static SmartcardInterface asInterface(IBinder obj) {
      if (obj == null) {
        return null;
      }
      IInterface iInterface = obj.queryLocalInterface(DESCRIPTOR);
      if (iInterface != null && iInterface instanceof SmartcardInterface) {
        return (SmartcardInterface) iInterface;
      }
      return new SmartcardInterfaceProxy(obj);
    }

    @Override public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
      switch (code) {
        case INTERFACE_TRANSACTION: {
          reply.writeString(DESCRIPTOR);
          return true;
        }
        case TRANSACTION_getReaderNames: {
          data.enforceInterface(DESCRIPTOR);
          String[] result = this.getReaderNames();
          reply.writeNoException();
          reply.writeStringArray(result);
          return true;
        }

        case TRANSACTION_getReader: {
          data.enforceInterface(DESCRIPTOR);
          // The reader name is null here if the proxy wrote a null string.
          String arg0 = data.readString();
          // The caller's error object cannot cross the process boundary, so a fresh one is filled
          // on this side and written back after the reader.
          SmartcardError error = new SmartcardError();

          RemoteReader result = this.getReader3(arg0, error);
          reply.writeNoException();
          // A null reader is sent as a null binder, which the proxy's asInterface turns back into
          // null.
          reply.writeStrongBinder((result != null) ? result.asBinder() : null);
          // The flag is always 1, so an error object always follows; the proxy reads the error
          // only when this flag is nonzero, and without it the reply would be misaligned.
          reply.writeInt(1);
          error.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
          return true;
        }

        case TRANSACTION_registerCallback: {
          data.enforceInterface(DESCRIPTOR);
          // A null binder yields a null callback; otherwise the callback is the caller's local
          // object or a proxy to it.
          RemoteTerminalConnectCallback arg0 = RemoteTerminalConnectCallback.RemoteTerminalConnectCallbackStub.asInterface(data.readStrongBinder());
          registerCallback(arg0);
          reply.writeNoException();
          return true;
        }

        case TRANSACTION_unregisterCallback: {
          data.enforceInterface(DESCRIPTOR);
          RemoteTerminalConnectCallback arg0 = RemoteTerminalConnectCallback.RemoteTerminalConnectCallbackStub.asInterface(data.readStrongBinder());
          unregisterCallback(arg0);
          reply.writeNoException();
          return true;
        }

        case TRANSACTION_initTerminals: {
          data.enforceInterface(DESCRIPTOR);
          initTerminals();
          reply.writeNoException();
          return true;
        }

        default: {
          return super.onTransact(code, data, reply, flags);
        }
      }
    }

    @Override public IBinder asBinder() {
      return this;
    }

    private static class SmartcardInterfaceProxy implements SmartcardInterface {

      private IBinder remote;

      SmartcardInterfaceProxy(IBinder remote) {
        this.remote = remote;
      }

      @Override public IBinder asBinder() {
        return remote;
      }

      @Override public String[] getReaderNames() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
          data.writeInterfaceToken(DESCRIPTOR);
          remote.transact(TRANSACTION_getReaderNames, data, reply, 0);
          reply.readException();
          // Reads back the array that the stub wrote with writeStringArray, in the same order.
          return reply.createStringArray();
        } finally {
          reply.recycle();
          data.recycle();
        }
      }

      @Override public RemoteReader getReader3(String reader, SmartcardError error) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        // Declared outside the try block so the value survives the finally block that recycles the
        // reply.
        RemoteReader result = null;
        try {
          data.writeInterfaceToken(DESCRIPTOR);
          data.writeString(reader);
          remote.transact(TRANSACTION_getReader, data, reply, 0);
          reply.readException();
          // The reply is read in the stub's write order: exception header, reader binder, presence
          // flag, then the error fields.
          result = RemoteReader.SmartcardReaderStub.asInterface(reply.readStrongBinder());
          if (reply.readInt() != 0) {
            // Overwrites the caller's error object in place, which is how the service-side failure
            // reaches the caller.
            error.readFromParcel(reply);
          }
        } finally {
          reply.recycle();
          data.recycle();
        }
        return result;
      }

      @Override public void registerCallback(RemoteTerminalConnectCallback callback) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
          data.writeInterfaceToken(DESCRIPTOR);
          // A null callback is sent as a null binder, and the service then ignores it.
          data.writeStrongBinder((callback != null) ? callback.asBinder() : null);
          remote.transact(TRANSACTION_registerCallback, data, reply, 0);
          reply.readException();
        } finally {
          reply.recycle();
          data.recycle();
        }
      }

      @Override public void unregisterCallback(RemoteTerminalConnectCallback callback) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
          data.writeInterfaceToken(DESCRIPTOR);
          data.writeStrongBinder((callback != null) ? callback.asBinder() : null);
          remote.transact(TRANSACTION_unregisterCallback, data, reply, 0);
          reply.readException();
        } finally {
          reply.recycle();
          data.recycle();
        }
      }

      @Override public void initTerminals() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
          data.writeInterfaceToken(DESCRIPTOR);
          remote.transact(TRANSACTION_initTerminals, data, reply, 0);
          reply.readException();
        } finally {
          reply.recycle();
          data.recycle();
        }
      }

    }
  }
}
