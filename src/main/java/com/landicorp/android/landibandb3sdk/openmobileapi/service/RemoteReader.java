/*
 * Binder plumbing for a reader of the smartcard service. A service-side object extends
 * SmartcardReaderStub, and a client wraps the IBinder it gets with asInterface. Proxy writes the
 * interface token, makes a blocking transact and reads the reply in the order onTransact writes
 * it: exception header, result, then SmartcardError. openSession returns the session as a binder
 * object, so the session stays in the service process and the client holds only a RemoteSession
 * proxy for it. DESCRIPTOR, the codes and the field order must match on both sides.
 */
package com.landicorp.android.landibandb3sdk.openmobileapi.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;
/**
 * A reader (terminal) of the smartcard service.
 * Hand-written Java in the form aidl generates (Stub + Proxy), like SmartcardInterface; there is
 * no .aidl file.
 */
public interface RemoteReader extends IInterface {
  /**
   * Returns null when the service hands back no session. Any failure detail arrives in error,
   * which the service fills and the Proxy copies back after the session binder.
   */
  RemoteSession openSession(SmartcardError error) throws RemoteException;
  boolean isSecureElementPresent() throws RemoteException;
  void closeSessions(SmartcardError error) throws RemoteException;

  abstract class SmartcardReaderStub extends Binder implements RemoteReader {
    /**
     * The token each call carries and onTransact enforces. It must equal the string the other
     * process uses.
     */
    private static final String DESCRIPTOR = "com.landicorp.android.landibandb3sdk.openmobileapi.service.ISmartcardServiceReader";
    static final int TRANSACTION_openSession = IBinder.FIRST_CALL_TRANSACTION + 0;
    static final int TRANSACTION_isSecureElementPresent = IBinder.FIRST_CALL_TRANSACTION + 1;
    static final int TRANSACTION_closeSessions = IBinder.FIRST_CALL_TRANSACTION + 2;

    public SmartcardReaderStub() {
      this.attachInterface(this, DESCRIPTOR);
    }

    /**
     * Returns null for a null binder and the local object when it shares this process. In every
     * other case it returns a Proxy that forwards over the binder.
     */
    public static RemoteReader asInterface(IBinder obj) {
      if (obj == null) {
        return null;
      }
      IInterface iInterface = obj.queryLocalInterface(DESCRIPTOR);
      if (iInterface instanceof RemoteReader) {
        return (RemoteReader) iInterface;
      }
      return new Proxy(obj);
    }

    @Override public IBinder asBinder() {
      return this;
    }

    @Override public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
      switch (code) {
        case INTERFACE_TRANSACTION: {
          reply.writeString(DESCRIPTOR);
          return true;
        }
        case TRANSACTION_openSession: {
          data.enforceInterface(DESCRIPTOR);
          // The caller's error object is not sent. A fresh one is filled here and written after
          // the result for the Proxy to copy back.
          SmartcardError error = new SmartcardError();
          RemoteSession result = openSession(error);
          reply.writeNoException();
          // A null session is written as a null binder, and asInterface on the client side turns
          // that back into null.
          reply.writeStrongBinder(result != null ? result.asBinder() : null);
          error.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
          return true;
        }
        case TRANSACTION_isSecureElementPresent: {
          data.enforceInterface(DESCRIPTOR);
          boolean result = isSecureElementPresent();
          reply.writeNoException();
          // Sent as the int 1 or 0; the Proxy reads any nonzero value as true.
          reply.writeInt(result ? 1 : 0);
          return true;
        }
        case TRANSACTION_closeSessions: {
          data.enforceInterface(DESCRIPTOR);
          SmartcardError error = new SmartcardError();
          closeSessions(error);
          reply.writeNoException();
          error.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
          return true;
        }
        default:
          // Binder handles its own system codes here and returns false for unknown ones.
          return super.onTransact(code, data, reply, flags);
      }
    }

    private static class Proxy implements RemoteReader {
      private final IBinder remote;

      Proxy(IBinder remote) {
        this.remote = remote;
      }

      @Override public IBinder asBinder() {
        return remote;
      }

      @Override public RemoteSession openSession(SmartcardError error) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
          data.writeInterfaceToken(DESCRIPTOR);
          // Flag 0 blocks this thread until the service has filled reply.
          remote.transact(TRANSACTION_openSession, data, reply, 0);
          reply.readException();
          // Turns the returned binder into a RemoteSession. The result is the local object when
          // reader and client share a process, a Proxy otherwise, and null when no session was
          // written.
          RemoteSession result = RemoteSession.SmartcardSessionStub.asInterface(reply.readStrongBinder());
          // Must come after readStrongBinder, matching the order the stub wrote them.
          error.readFromParcel(reply);
          return result;
        } finally {
          // Recycling in finally returns both parcels to the pool even when the transaction
          // throws.
          reply.recycle();
          data.recycle();
        }
      }

      @Override public boolean isSecureElementPresent() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
          data.writeInterfaceToken(DESCRIPTOR);
          remote.transact(TRANSACTION_isSecureElementPresent, data, reply, 0);
          reply.readException();
          boolean result = reply.readInt() != 0;
          return result;
        } finally {
          reply.recycle();
          data.recycle();
        }
      }

      @Override public void closeSessions(SmartcardError error) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
          data.writeInterfaceToken(DESCRIPTOR);
          remote.transact(TRANSACTION_closeSessions, data, reply, 0);
          reply.readException();
          error.readFromParcel(reply);
        } finally {
          reply.recycle();
          data.recycle();
        }
      }
    }
  }
}
