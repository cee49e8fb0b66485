/*
 * Binder plumbing for an open session with a secure element. A service-side object extends
 * SmartcardSessionStub, and a client wraps the IBinder it gets with asInterface. Each Proxy call
 * writes the interface token and any argument, makes a blocking transact with the method's code,
 * and reads the reply in the order onTransact writes it: exception header, result, then
 * SmartcardError. openLogicalChannel sends the AID bytes and returns the new channel as a binder
 * object, so the channel lives in the service process and the client holds a RemoteChannel proxy.
 * DESCRIPTOR, the codes and the field order must match on both sides.
 */
package com.landicorp.android.landibandb3sdk.openmobileapi.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;
/**
 * An open session with the secure element of a reader.
 * Hand-written Java in the form aidl generates (Stub + Proxy), like SmartcardInterface; there is
 * no .aidl file.
 */
public interface RemoteSession extends IInterface {
  /**
   * Returns the bytes the service supplies; a null array round-trips as null.
   */
  byte[] getAtr() throws RemoteException;
  /**
   * Returns null when no channel is handed back. The failure detail, if any, comes back in error,
   * which is filled on the service side and copied back after the channel binder.
   */
  RemoteChannel openLogicalChannel(byte[] aid, SmartcardError error) throws RemoteException;
  void close(SmartcardError error) throws RemoteException;
  boolean isClosed() throws RemoteException;

  abstract class SmartcardSessionStub extends Binder implements RemoteSession {
    /**
     * The token every call carries and onTransact enforces. It must equal the string the other
     * process uses.
     */
    private static final String DESCRIPTOR = "com.landicorp.android.landibandb3sdk.openmobileapi.service.ISmartcardServiceSession";
    /**
     * Shared by Stub and Proxy, and keyed on by the switch in onTransact, so both sides must use
     * the same numbering.
     */
    static final int TRANSACTION_getAtr = IBinder.FIRST_CALL_TRANSACTION + 0;
    static final int TRANSACTION_openLogicalChannel = IBinder.FIRST_CALL_TRANSACTION + 1;
    static final int TRANSACTION_close = IBinder.FIRST_CALL_TRANSACTION + 2;
    static final int TRANSACTION_isClosed = IBinder.FIRST_CALL_TRANSACTION + 3;

    public SmartcardSessionStub() {
      this.attachInterface(this, DESCRIPTOR);
    }

    /**
     * Returns null for a null binder and the local object when it lives in this process, where
     * calls skip parceling. Otherwise it returns a Proxy.
     */
    public static RemoteSession asInterface(IBinder obj) {
      if (obj == null) {
        return null;
      }
      IInterface iInterface = obj.queryLocalInterface(DESCRIPTOR);
      if (iInterface instanceof RemoteSession) {
        return (RemoteSession) iInterface;
      }
      return new Proxy(obj);
    }

    @Override public IBinder asBinder() {
      return this;
    }

    @Override public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
      switch (code) {
        // Answers the framework's descriptor query without touching the session.
        case INTERFACE_TRANSACTION: {
          reply.writeString(DESCRIPTOR);
          return true;
        }
        case TRANSACTION_getAtr: {
          data.enforceInterface(DESCRIPTOR);
          byte[] result = getAtr();
          reply.writeNoException();
          reply.writeByteArray(result);
          return true;
        }
        case TRANSACTION_openLogicalChannel: {
          data.enforceInterface(DESCRIPTOR);
          // createByteArray yields null when the client wrote a null aid, and that null is passed
          // on unchanged.
          byte[] aid = data.createByteArray();
          SmartcardError error = new SmartcardError();
          RemoteChannel result = openLogicalChannel(aid, error);
          reply.writeNoException();
          // A null channel is written as a null binder, which asInterface on the client side turns
          // back into null.
          reply.writeStrongBinder(result != null ? result.asBinder() : null);
          // Written after the channel binder; the Proxy reads it in that order.
          error.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
          return true;
        }
        case TRANSACTION_close: {
          data.enforceInterface(DESCRIPTOR);
          SmartcardError error = new SmartcardError();
          close(error);
          reply.writeNoException();
          error.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
          return true;
        }
        case TRANSACTION_isClosed: {
          data.enforceInterface(DESCRIPTOR);
          boolean result = isClosed();
          reply.writeNoException();
          // Sent as the int 1 or 0; any nonzero value reads as true.
          reply.writeInt(result ? 1 : 0);
          return true;
        }
        default:
          // Binder handles its own system codes and returns false for unknown ones.
          return super.onTransact(code, data, reply, flags);
      }
    }

    private static class Proxy implements RemoteSession {
      private final IBinder remote;

      Proxy(IBinder remote) {
        this.remote = remote;
      }

      @Override public IBinder asBinder() {
        return remote;
      }

      @Override public byte[] getAtr() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
          data.writeInterfaceToken(DESCRIPTOR);
          remote.transact(TRANSACTION_getAtr, data, reply, 0);
          // Rethrows an exception the service recorded in the reply, or consumes the no-exception
          // header, before the result is read.
          reply.readException();
          byte[] result = reply.createByteArray();
          return result;
        } finally {
          reply.recycle();
          data.recycle();
        }
      }

      @Override public RemoteChannel openLogicalChannel(byte[] aid, SmartcardError error) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
          data.writeInterfaceToken(DESCRIPTOR);
          // The AID is the only argument; it follows the interface token, which the stub checks
          // first.
          data.writeByteArray(aid);
          // Flag 0 blocks this thread until the service has replied.
          remote.transact(TRANSACTION_openLogicalChannel, data, reply, 0);
          reply.readException();
          // The channel binder becomes the local object, a Proxy, or null when none was written.
          RemoteChannel result = RemoteChannel.SmartcardChannelStub.asInterface(reply.readStrongBinder());
          // Overwrites the caller's error, clearing any earlier value when the service reported
          // none.
          error.readFromParcel(reply);
          return result;
        } finally {
          reply.recycle();
          data.recycle();
        }
      }

      @Override public void close(SmartcardError error) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
          data.writeInterfaceToken(DESCRIPTOR);
          remote.transact(TRANSACTION_close, data, reply, 0);
          reply.readException();
          error.readFromParcel(reply);
        } finally {
          // Recycling in finally returns both parcels to the pool even when the transaction
          // throws.
          reply.recycle();
          data.recycle();
        }
      }

      @Override public boolean isClosed() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
          data.writeInterfaceToken(DESCRIPTOR);
          remote.transact(TRANSACTION_isClosed, data, reply, 0);
          reply.readException();
          boolean result = reply.readInt() != 0;
          return result;
        } finally {
          reply.recycle();
          data.recycle();
        }
      }
    }
  }
}
