/*
 * Defines a binder interface with three calls (close, isClosed, transmit), plus the Stub and Proxy
 * that carry them between processes. On the client, asInterface wraps the IBinder in a Proxy. Each
 * Proxy method writes the interface token and its arguments into a Parcel, calls transact with a
 * numeric code, and reads the result back. On the service side, Stub.onTransact switches on that
 * code, checks the token, calls the matching abstract method, and writes the result into the reply
 * after an exception header. The codes and the argument and reply order must match on both sides,
 * or the values are read wrongly.
 */
package cn.com.fenvetix.unionpay.blepayservice;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IBLETransCMDService extends IInterface {
	public static abstract class Stub extends Binder implements
			IBLETransCMDService {
		private static final String DESCRIPTOR = "cn.com.fenvetix.unionpay.blepayservice.IBLETransCMDService";

		/**
		 * Both onTransact and the Proxy use these codes; changing one without the other sends a
		 * call to the wrong method.
		 */
		static final int TRANSACTION_close = 1;

		static final int TRANSACTION_isClosed = 2;

		static final int TRANSACTION_transmit = 3;

		public Stub() {
			attachInterface(this, DESCRIPTOR);
		}

		/**
		 * When the binder lives in the same process, queryLocalInterface returns the
		 * implementation itself, so calls skip parceling; any other binder is wrapped in a Proxy.
		 */
		public static IBLETransCMDService asInterface(IBinder obj) {
			if (obj == null) {
				return null;
			}
			IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
			if (iin != null && (iin instanceof IBLETransCMDService)) {
				return (IBLETransCMDService) iin;
			}
			return new Proxy(obj);
		}

		public IBinder asBinder() {
			return this;
		}

		public boolean onTransact(int code, Parcel data, Parcel reply,
				int flags) throws RemoteException {
			switch (code) {
			case INTERFACE_TRANSACTION: {
				reply.writeString(DESCRIPTOR);
				return true;
			}
			case TRANSACTION_close: {
				// The caller must have written the same descriptor first; a mismatch makes
				// enforceInterface throw instead of running the method.
				data.enforceInterface(DESCRIPTOR);
				int i = this.close();
				reply.writeNoException();
				reply.writeInt(i);
				return true;
			}
			case TRANSACTION_isClosed: {
				data.enforceInterface(DESCRIPTOR);
				boolean i = this.isClosed();
				reply.writeNoException();
				// Parcel has no boolean writer here, so the flag travels as 1 or 0 and is decoded
				// on the Proxy side by comparing with 0.
				reply.writeInt((i ? 1 : 0));
				return true;
			}
			case TRANSACTION_transmit: {
				data.enforceInterface(DESCRIPTOR);
				// If the caller wrote a null array, createByteArray gives null, so transmit
				// implementations receive null.
				byte[] src = data.createByteArray();
				byte[] _result = this.transmit(src);
				reply.writeNoException();
				reply.writeByteArray(_result);
				return true;
			}
			}
			// Unknown codes fall through to Binder's default handling.
			return super.onTransact(code, data, reply, flags);
		}

		private static class Proxy implements IBLETransCMDService {
			private IBinder mRemote;

			Proxy(IBinder remote) {
				mRemote = remote;
			}

			public IBinder asBinder() {
				return mRemote;
			}

			public String getInterfaceDescriptor() {
				return DESCRIPTOR;
			}

			public int close() throws RemoteException {

				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				int _result;
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					mRemote.transact(Stub.TRANSACTION_close, _data, _reply, 0);
					// This rethrows any exception the service wrote, so it must run before the
					// result is read.
					_reply.readException();
					_result = _reply.readInt();
				} finally {
					// Recycling in finally returns both pooled parcels even when transact or
					// readException throws.
					_reply.recycle();
					_data.recycle();
				}
				return _result;
			}

			public boolean isClosed() throws RemoteException {

				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				boolean _result;
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					mRemote.transact(Stub.TRANSACTION_isClosed, _data, _reply,
							0);
					_reply.readException();
					_result = 0 != _reply.readInt();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
				return _result;
			}

			public byte[] transmit(byte[] src) throws RemoteException {

				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				byte[] _result;
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeByteArray(src);
					mRemote.transact(Stub.TRANSACTION_transmit, _data, _reply,
							0);
					_reply.readException();
					_result = _reply.createByteArray();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
				return _result;
			}
		}
	}

	public int close() throws RemoteException;

	public boolean isClosed() throws RemoteException;

	public byte[] transmit(byte[] src) throws RemoteException;
}
