/*
 * Binder contract through which a client reaches the band's SE service. The client calls a Proxy
 * that marshals each method into a transaction code and a Parcel. On the service side,
 * Stub.onTransact unpacks that Parcel, calls the concrete method and writes the result back. Both
 * sides rely on the same descriptor token and transaction numbering, so request layout, reply
 * layout and codes must match on both ends. A service implements the six abstract methods by
 * extending Stub, and clients obtain an instance through asInterface.
 */
package cn.com.fenvetix.unionpay.blepayservice;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

/**
 * The band-SE service the UnionPay wallet binds (PayService): init, open/close a logical channel,
 * SE status, BTC and CPLC info. Hand-written Java in the form aidl generates (Stub + Proxy), like
 * IBLETransCMDService; there is no .aidl file.
 */
public interface IBLEService extends IInterface {

    int init() throws RemoteException;

    Channel openLogicChannel(byte[] aid) throws RemoteException;

    String bleSEStatus() throws RemoteException;

    String getBTCInfo() throws RemoteException;

    String getCPLCInfo() throws RemoteException;

    int closeLogicChannel(int number) throws RemoteException;

    abstract class Stub extends Binder implements IBLEService {
        /**
         * Sent as the interface token with every request and checked by enforceInterface, so it
         * must match the client's descriptor exactly.
         */
        private static final String DESCRIPTOR = "cn.com.fenvetix.unionpay.blepayservice.IBLEService";

        /**
         * Codes are numbered consecutively from FIRST_CALL_TRANSACTION in declaration order;
         * reordering or inserting one breaks compatibility with peers built against the old
         * numbering.
         */
        static final int TRANSACTION_init = IBinder.FIRST_CALL_TRANSACTION;
        static final int TRANSACTION_openLogicChannel = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_bleSEStatus = IBinder.FIRST_CALL_TRANSACTION + 2;
        static final int TRANSACTION_getBTCInfo = IBinder.FIRST_CALL_TRANSACTION + 3;
        static final int TRANSACTION_getCPLCInfo = IBinder.FIRST_CALL_TRANSACTION + 4;
        static final int TRANSACTION_closeLogicChannel = IBinder.FIRST_CALL_TRANSACTION + 5;

        public Stub() {
            // Registering this object under the descriptor lets queryLocalInterface find it in the
            // same process.
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * Returns null for a null binder, the local Stub itself when the binder lives in this
         * process, and otherwise a Proxy that forwards calls across processes.
         */
        public static IBLEService asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin instanceof IBLEService) {
                return (IBLEService) iin;
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                // INTERFACE_TRANSACTION answers a peer's descriptor query without calling any
                // method.
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_init: {
                    data.enforceInterface(DESCRIPTOR);
                    int result = init();
                    reply.writeNoException();
                    reply.writeInt(result);
                    return true;
                }
                case TRANSACTION_openLogicChannel: {
                    data.enforceInterface(DESCRIPTOR);
                    // The AID arrives as a byte array written by writeByteArray on the Proxy side.
                    Channel result = openLogicChannel(data.createByteArray());
                    reply.writeNoException();
                    // A leading int of 1 or 0 marks whether a Channel follows, which lets null
                    // cross the binder; the Proxy reads this flag before unparceling.
                    if (result != null) {
                        reply.writeInt(1);
                        result.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                }
                case TRANSACTION_bleSEStatus:
                case TRANSACTION_getBTCInfo:
                case TRANSACTION_getCPLCInfo: {
                    // The three string queries share one case; the code decides which method runs,
                    // and each writes a single string reply.
                    data.enforceInterface(DESCRIPTOR);
                    String result = code == TRANSACTION_bleSEStatus ? bleSEStatus()
                            : code == TRANSACTION_getBTCInfo ? getBTCInfo() : getCPLCInfo();
                    reply.writeNoException();
                    reply.writeString(result);
                    return true;
                }
                case TRANSACTION_closeLogicChannel: {
                    data.enforceInterface(DESCRIPTOR);
                    int result = closeLogicChannel(data.readInt());
                    reply.writeNoException();
                    reply.writeInt(result);
                    return true;
                }
                default:
                    // Unknown codes fall back to Binder's default handling.
                    return super.onTransact(code, data, reply, flags);
            }
        }

        private static class Proxy implements IBLEService {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            /**
             * Sends a prepared request and returns the reply after rethrowing any exception the
             * service wrote. The request Parcel is always recycled here, while the reply is
             * recycled on failure and otherwise becomes the caller's to recycle.
             */
            private Parcel call(int code, Parcel data) throws RemoteException {
                Parcel reply = Parcel.obtain();
                try {
                    remote.transact(code, data, reply, 0);
                    reply.readException();
                } catch (RemoteException | RuntimeException e) {
                    reply.recycle();
                    throw e;
                } finally {
                    data.recycle();
                }
                return reply;
            }

            /**
             * Every request starts with the interface token, matching enforceInterface in
             * onTransact.
             */
            private static Parcel request() {
                Parcel data = Parcel.obtain();
                data.writeInterfaceToken(DESCRIPTOR);
                return data;
            }

            private int callInt(int code, Parcel data) throws RemoteException {
                Parcel reply = call(code, data);
                try {
                    return reply.readInt();
                } finally {
                    reply.recycle();
                }
            }

            /**
             * Used for the three no-argument string queries.
             */
            private String callString(int code) throws RemoteException {
                Parcel reply = call(code, request());
                try {
                    return reply.readString();
                } finally {
                    reply.recycle();
                }
            }

            @Override
            public int init() throws RemoteException {
                return callInt(TRANSACTION_init, request());
            }

            @Override
            public Channel openLogicChannel(byte[] aid) throws RemoteException {
                Parcel data = request();
                data.writeByteArray(aid);
                Parcel reply = call(TRANSACTION_openLogicChannel, data);
                try {
                    // Reads the presence flag written by onTransact; 0 gives null, otherwise the
                    // Channel is rebuilt from the same reply before it is recycled.
                    return reply.readInt() != 0 ? Channel.CREATOR.createFromParcel(reply) : null;
                } finally {
                    reply.recycle();
                }
            }

            @Override
            public String bleSEStatus() throws RemoteException {
                return callString(TRANSACTION_bleSEStatus);
            }

            @Override
            public String getBTCInfo() throws RemoteException {
                return callString(TRANSACTION_getBTCInfo);
            }

            @Override
            public String getCPLCInfo() throws RemoteException {
                return callString(TRANSACTION_getCPLCInfo);
            }

            @Override
            public int closeLogicChannel(int number) throws RemoteException {
                Parcel data = request();
                data.writeInt(number);
                return callInt(TRANSACTION_closeLogicChannel, data);
            }
        }
    }
}
