/*
 * Binder plumbing for one channel to a secure element. A service-side object extends
 * SmartcardChannelStub and implements the four methods, and a client turns the IBinder it receives
 * into a RemoteChannel with asInterface. Each Proxy call writes the interface token and its
 * arguments into a pooled Parcel and makes a blocking transact with that method's code. It then
 * reads the reply in the same order onTransact wrote it: exception header, result, then the
 * SmartcardError out-argument. Both sides must agree on DESCRIPTOR, the transaction codes and that
 * field order; a change on one side alone makes the other misread or reject the call.
 */
package com.landicorp.android.landibandb3sdk.openmobileapi.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;
/**
 * A channel of a session, over which APDUs go to the secure element.
 * Hand-written Java in the form aidl generates (Stub + Proxy), like SmartcardInterface; there is
 * no .aidl file.
 */
public interface RemoteChannel extends IInterface {
  /**
   * Sends command and returns the response bytes. The error the service fills is copied back after
   * the result, so a caller learns of a failure by checking error.isSet() or calling
   * error.throwException() after the call returns.
   */
  byte[] transmit(byte[] command, SmartcardError error) throws RemoteException;
  byte[] getSelectResponse() throws RemoteException;
  void close(SmartcardError error) throws RemoteException;
  boolean isClosed() throws RemoteException;

  abstract class SmartcardChannelStub extends Binder implements RemoteChannel {
    /**
     * The token every call carries and onTransact enforces. It must equal the string used by the
     * process at the other end, so the Java type can be renamed but this string cannot.
     */
    private static final String DESCRIPTOR = "com.landicorp.android.landibandb3sdk.openmobileapi.service.ISmartcardServiceChannel";
    /**
     * The codes start at FIRST_CALL_TRANSACTION and are shared by Stub and Proxy. The switch in
     * onTransact is keyed on them, so renumbering one side breaks every peer still using the old
     * numbers.
     */
    static final int TRANSACTION_transmit = IBinder.FIRST_CALL_TRANSACTION + 0;
    static final int TRANSACTION_getSelectResponse = IBinder.FIRST_CALL_TRANSACTION + 1;
    static final int TRANSACTION_close = IBinder.FIRST_CALL_TRANSACTION + 2;
    static final int TRANSACTION_isClosed = IBinder.FIRST_CALL_TRANSACTION + 3;

    public SmartcardChannelStub() {
      // Registers this object under DESCRIPTOR, so that queryLocalInterface in the same process
      // finds it and asInterface skips the Proxy.
      this.attachInterface(this, DESCRIPTOR);
    }

    /**
     * Returns null for a null binder. When the object lives in this process it returns that object
     * itself, and calls then run directly with no parceling; otherwise it returns a Proxy that
     * forwards over the binder.
     */
    public static RemoteChannel asInterface(IBinder obj) {
      if (obj == null) {
        return null;
      }
      IInterface iInterface = obj.queryLocalInterface(DESCRIPTOR);
      if (iInterface instanceof RemoteChannel) {
        return (RemoteChannel) iInterface;
      }
      return new Proxy(obj);
    }

    @Override public IBinder asBinder() {
      return this;
    }

    @Override public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
      switch (code) {
        // Answers the framework's interface-descriptor query without calling any channel method.
        case INTERFACE_TRANSACTION: {
          reply.writeString(DESCRIPTOR);
          return true;
        }
        case TRANSACTION_transmit: {
          data.enforceInterface(DESCRIPTOR);
          byte[] command = data.createByteArray();
          // The caller's SmartcardError never crosses the wire. A fresh one is filled here and
          // written after the result, where Proxy.transmit reads it into the caller's object.
          SmartcardError error = new SmartcardError();
          byte[] result = transmit(command, error);
          reply.writeNoException();
          reply.writeByteArray(result);
          // writeToParcel ignores this flag and writes the class name, then the message.
          error.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
          return true;
        }
        case TRANSACTION_getSelectResponse: {
          data.enforceInterface(DESCRIPTOR);
          byte[] result = getSelectResponse();
          reply.writeNoException();
          reply.writeByteArray(result);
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
          // Booleans travel as the int 1 or 0; the Proxy reads any nonzero value as true.
          reply.writeInt(result ? 1 : 0);
          return true;
        }
        default:
          // Other codes go to Binder, which handles its own system transactions and returns false
          // for unknown ones.
          return super.onTransact(code, data, reply, flags);
      }
    }

    private static class Proxy implements RemoteChannel {
      private final IBinder remote;

      Proxy(IBinder remote) {
        this.remote = remote;
      }

      @Override public IBinder asBinder() {
        return remote;
      }

      @Override public byte[] transmit(byte[] command, SmartcardError error) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
          data.writeInterfaceToken(DESCRIPTOR);
          data.writeByteArray(command);
          // Flag 0 makes the call synchronous: this thread waits until the service has filled
          // reply.
          remote.transact(TRANSACTION_transmit, data, reply, 0);
          // Rethrows an exception the service side recorded in the reply. Otherwise it consumes
          // the header written by writeNoException, so it must run before the result is read.
          reply.readException();
          byte[] result = reply.createByteArray();
          // Overwrites both fields of the caller's error, which also clears any earlier value when
          // the service reported none.
          error.readFromParcel(reply);
          return result;
        } finally {
          // Recycling in finally returns both parcels to the pool even when transact or
          // readException throws.
          reply.recycle();
          data.recycle();
        }
      }

      @Override public byte[] getSelectResponse() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
          data.writeInterfaceToken(DESCRIPTOR);
          remote.transact(TRANSACTION_getSelectResponse, data, reply, 0);
          reply.readException();
          byte[] result = reply.createByteArray();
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
