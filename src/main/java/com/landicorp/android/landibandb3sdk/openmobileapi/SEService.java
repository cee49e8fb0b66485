/*
 * Binds SmartcardService. Once bound, it registers a terminal callback and asks the service to
 * init its terminals. Only the callback's onConnected marks the service connected and notifies the
 * listener. The listener can get onServiceDisconnected either from a failed terminal or from a
 * lost binding. getReaders wraps each named reader in a Reader, and shutdown unregisters the
 * callback, clears state and unbinds.
 */
package com.landicorp.android.landibandb3sdk.openmobileapi;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

import com.landicorp.android.landibandb3sdk.openmobileapi.service.RemoteTerminalConnectCallback;
import com.landicorp.android.landibandb3sdk.openmobileapi.service.SmartcardError;
import com.landicorp.android.landibandb3sdk.openmobileapi.service.SmartcardInterface;
import com.landicorp.android.landibandb3sdk.openmobileapi.service.SmartcardService;
import com.landicorp.android.landibandb3sdk.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Client of SmartcardService: binds it, has it create its terminals and is connected once they
 * report ready (ServiceListener.onServiceConnected).
 */
public class SEService {

    private static final String TAG = "SEService";

    public interface ServiceListener {
        void onServiceConnected(SEService service);

        void onServiceDisconnected();
    }

    private final Context context;
    private final ServiceListener listener;
    /**
     * Volatile because it is written from the binding callbacks and read by caller threads.
     * getReaders and shutdown copy it to a local first, so a concurrent clear cannot null it
     * between the check and the use.
     */
    private volatile SmartcardInterface smartcardService;
    private volatile boolean connected;
    private ServiceConnection connection;

    /**
     * One instance is both registered and unregistered; keeping it in a field lets
     * unregisterCallback pass the same object.
     */
    private final RemoteTerminalConnectCallback terminalCallback =
            new RemoteTerminalConnectCallback.RemoteTerminalConnectCallbackStub() {
                @Override
                public void onConnected() {
                    // The only place connected becomes true; binding alone does not set it.
                    connected = true;
                    if (listener != null) {
                        listener.onServiceConnected(SEService.this);
                    }
                }

                @Override
                public void onFailed() {
                    connected = false;
                    if (listener != null) {
                        listener.onServiceDisconnected();
                    }
                }
            };

    public SEService(Context context, ServiceListener listener) {
        if (context == null) {
            throw new NullPointerException("context must not be null");
        }
        this.context = context;
        this.listener = listener;
        connection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                // Registering before initTerminals means a terminal report from initTerminals
                // cannot arrive before the callback is in place.
                smartcardService = SmartcardInterface.SmartcardInterfaceStub.asInterface(service);
                try {
                    smartcardService.registerCallback(terminalCallback);
                    smartcardService.initTerminals();
                } catch (RemoteException e) {
                    LogUtil.printE(TAG, "smartcard service failed", e);
                }
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
                // A lost binding clears both fields, so isConnected and getReaders fail until the
                // service binds and reports ready again.
                connected = false;
                smartcardService = null;
                if (SEService.this.listener != null) {
                    SEService.this.listener.onServiceDisconnected();
                }
            }
        };
        // BIND_AUTO_CREATE starts the service if needed. A false result is only logged, so the
        // listener is never called and isConnected stays false.
        boolean bound = context.bindService(new Intent(context, SmartcardService.class), connection, Context.BIND_AUTO_CREATE);
        if (!bound) {
            LogUtil.printE(TAG, "smartcard service not found");
        }
    }

    public boolean isConnected() {
        // Requires both a terminal-ready report and a live binding.
        return connected && smartcardService != null;
    }

    /** The readers of the service; throws IllegalStateException while not connected. */
    public Reader[] getReaders() {
        // The local copy keeps the loop below on one service reference even if shutdown runs
        // meanwhile.
        SmartcardInterface service = smartcardService;
        if (!isConnected() || service == null) {
            throw new IllegalStateException("service not connected to system");
        }
        List<Reader> readers = new ArrayList<Reader>();
        try {
            for (String name : service.getReaderNames()) {
                // Each reader gets its own error object for getReader3.
                SmartcardError error = new SmartcardError();
                readers.add(new Reader(this, service.getReader3(name, error), name));
            }
        } catch (RemoteException e) {
            throw new IllegalStateException(e.getMessage());
        }
        return readers.toArray(new Reader[readers.size()]);
    }

    public void shutdown() {
        SmartcardInterface service = smartcardService;
        if (service != null) {
            try {
                // Unregisters before the reference is cleared below. A failure is logged and
                // shutdown goes on.
                service.unregisterCallback(terminalCallback);
            } catch (RemoteException e) {
                LogUtil.printE(TAG, "unregister failed", e);
            }
        }
        connected = false;
        smartcardService = null;
        if (connection != null) {
            try {
                // unbindService throws IllegalArgumentException when not bound, and that exception
                // is swallowed. Nulling connection afterwards makes a second shutdown skip
                // unbinding.
                context.unbindService(connection);
            } catch (IllegalArgumentException e) {
                // was not bound
            }
            connection = null;
        }
    }
}
