/*
 * Runs command exchanges one at a time on a vendor-raw BLE manager. openDevice gets the manager
 * and registers receiver as its data callback. execCommand then clears the reply state under
 * replyLock, sends the frame, and waits until receiver has gathered a complete frame, the frame's
 * timeout passes, or cancelExchange is called. The machine is a process-wide singleton that holds
 * the application context.
 */
package com.landicorp.command;

import android.content.Context;
import android.util.Log;

import com.landicorp.bluetooth.vendorraw.BleManagerBase;
import com.landicorp.robert.comm.api.CommunicationCallBack;
import com.landicorp.robert.comm.api.CommunicationManagerBase;
import com.landicorp.robert.comm.api.DeviceInfo;

import java.io.ByteArrayOutputStream;

/**
 * Runs one CommandFrame at a time over the vendor-raw BLE transport: sends buildFrame(), collects
 * the reply frame (header 4C 42, a 2-byte BCD length n, then n + 2 more bytes) and hands it to
 * handleResponse. A reply that does not come within the frame's timeout ends as error 0xFFF3.
 */
public class CommandMachine {

    private static final String TAG = "CommandMachine";
    private static CommandMachine instance;

    private final Context context;
    private volatile CommunicationManagerBase manager;
    private final Object replyLock = new Object();
    /**
     * Accumulates notification chunks until a whole reply frame is present, because one reply may
     * span several notifications.
     */
    private final ByteArrayOutputStream pending = new ByteArrayOutputStream();
    private byte[] reply;
    private boolean cancelled;
    private int logLevel;

    private final CommunicationCallBack receiver = new CommunicationCallBack() {
        @Override
        public void onReceive(byte[] data) {
            synchronized (replyLock) {
                pending.write(data, 0, data.length);
                byte[] buf = pending.toByteArray();
                if (buf.length >= 4) {
                    // The length comes from bytes 2 and 3 read as BCD. For example, 0x01 0x23
                    // gives 1*100 + 23 = 123, so the frame is complete at 123 + 6 = 129 bytes.
                    int len = bcd(buf[2]) * 100 + bcd(buf[3]);
                    if (buf.length >= len + 6) {
                        // The whole buffer becomes the reply, including any bytes past the frame's
                        // end.
                        reply = buf;
                        pending.reset();
                        replyLock.notifyAll();
                    }
                }
            }
        }

        @Override
        public void onError(int code, String message) {
            synchronized (replyLock) {
                // Wakes execCommand with no reply; its loop sees reply still null and waits out
                // the rest of the frame timeout unless cancelled.
                reply = null;
                replyLock.notifyAll();
            }
        }
    };

    private CommandMachine(Context context) {
        this.context = context;
    }

    public static synchronized CommandMachine getInstance(Context context) {
        if (instance == null) {
            // The application context is kept rather than the caller's context, and the context
            // from the first call is the one used.
            instance = new CommandMachine(context == null ? null : context.getApplicationContext());
        }
        return instance;
    }

    private static int bcd(byte b) {
        // Each nibble is taken as one decimal digit, so 0x45 gives 45; nibbles above 9 are not
        // rejected.
        return ((b >> 4) & 0x0F) * 10 + (b & 0x0F);
    }

    public void searchDevice(CommunicationManagerBase.DeviceSearchListener listener, boolean btPriority,
                             boolean bleFirst, long timeout) {
        // The transport has no scan of its own; callers scan with BluetoothAdapter.
        if (listener != null) {
            listener.discoverComplete();
        }
    }

    public void stopSearch() {
    }

    public void setLogLevel(int level) {
        logLevel = level;
    }

    public void cancelExchange() {
        synchronized (replyLock) {
            // Ends the current wait in execCommand, which then reports 0xFFF3.
            cancelled = true;
            replyLock.notifyAll();
        }
    }

    public synchronized void closeDevice() {
        if (manager != null) {
            manager.closeDevice();
        }
    }

    public synchronized void disconnectLink() {
        closeDevice();
        manager = null;
    }

    public synchronized boolean isConnected() {
        return manager != null && manager.isConnected();
    }

    public void breakOpenProcess() {
        cancelExchange();
        // Not synchronized, so it can run while openDevice holds this object's lock. manager is
        // volatile and is assigned before the open call, so this reaches the manager being opened
        // and ends its wait.
        CommunicationManagerBase opening = manager;
        if (opening instanceof BleManagerBase) {
            ((BleManagerBase) opening).breakOpen();
        }
    }

    public synchronized boolean openDevice(DeviceInfo info) {
        if (info == null || info.getIdentifier() == null) {
            return false;
        }
        // Replaces any previous manager without closing it.
        manager = CommunicationManagerBase.getInstance(
                CommunicationManagerBase.DeviceCommunicationChannel.BLUETOOTH_LOW_ENERGY_VENDOR_RAW, context);
        return manager != null
                && manager.openDevice(info.getIdentifier(), receiver, CommunicationManagerBase.CommunicationMode.MODE_DUPLEX) == 0;
    }

    /** Data and stop bits only matter for serial links; BLE ignores them. */
    public boolean openDevice(DeviceInfo info, int dataBit, int stopBit) {
        return openDevice(info);
    }

    /**
     * Synchronized, so only one exchange runs at a time and the shared reply buffer serves one
     * frame.
     */
    public synchronized void execCommand(CommandFrame frame) {
        if (manager == null || !manager.isConnected()) {
            if (frame.listener != null) {
                frame.listener.onError(0xFFF3, frame.getErrorMessage(0xFFF3));
            }
            return;
        }
        byte[] answer;
        synchronized (replyLock) {
            // Any stale reply, cancel flag and partial data are cleared before the frame is sent.
            reply = null;
            cancelled = false;
            pending.reset();
            // A non-zero send result is treated like a missing reply.
            if (manager.sendData(frame.buildFrame()) != 0) {
                answer = null;
            } else {
                long end = System.currentTimeMillis() + frame.timeout;
                long left;
                while (reply == null && !cancelled && (left = end - System.currentTimeMillis()) > 0) {
                    try {
                        replyLock.wait(left);
                    } catch (InterruptedException e) {
                        break;
                    }
                }
                answer = reply;
            }
        }
        // Send failure, timeout, cancel, disconnect and interrupt all end here with 0xFFF3.
        if (answer == null) {
            if (logLevel > 0) {
                Log.w(TAG, "no reply");
            }
            if (frame.listener != null) {
                frame.listener.onError(0xFFF3, frame.getErrorMessage(0xFFF3));
            }
            return;
        }
        frame.handleResponse(answer);
    }
}
