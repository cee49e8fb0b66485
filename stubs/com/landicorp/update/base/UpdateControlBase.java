// Stand-in for the Landi update library's update driver (outside code, not on Maven Central).
package com.landicorp.update.base;

import android.content.Context;

import com.landicorp.robert.comm.api.CommunicationCallBack;
import com.landicorp.robert.comm.api.CommunicationManagerBase;
import com.landicorp.robert.comm.api.DeviceInfo;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * Runs one firmware update on a worker thread: loads the file, opens the channel, calls runUpdate,
 * closes the channel and reports the end to the callback. Incoming frames are queued in frameSink
 * and taken by receiveData.
 */
public abstract class UpdateControlBase implements CommunicationCallBack {

    public static final int ERROR_BASE = -1000;
    public static final int RESULT_BASE = -2000;

    protected final Object syncLock = new Object();
    protected boolean isBusy;
    protected float progress;
    protected int errorCode;
    protected CommunicationManagerBase manager;
    protected WeakReference<Context> contextRef;
    protected DeviceInfo deviceInfo;
    protected byte[] firmware;
    protected final FrameSink frameSink = new FrameSink();
    protected long receiveTimeout = 5000;
    private UpdateCallback callback;

    protected UpdateControlBase() {
    }

    public static class FrameSink {
        private final LinkedBlockingQueue<byte[]> frames = new LinkedBlockingQueue<byte[]>();

        public void increase(byte[] frame) {
            frames.offer(frame);
        }

        byte[] take(long timeoutMs) {
            try {
                return frames.poll(timeoutMs, TimeUnit.MILLISECONDS);
            } catch (InterruptedException e) {
                return null;
            }
        }

        void clear() {
            frames.clear();
        }
    }

    public boolean startUpdate(Context context, String path, DeviceInfo info, UpdateCallback cb) {
        synchronized (syncLock) {
            if (isBusy) {
                return false;
            }
            contextRef = new WeakReference<Context>(context);
            deviceInfo = info;
            callback = cb;
            resetProgress();
            if (!checkReady(path)) {
                errorCode = toErrorCode(-9);
                if (cb != null) {
                    cb.onError(errorCode);
                }
                return false;
            }
            isBusy = true;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean ok = false;
                frameSink.clear();
                if (openChannel(deviceInfo)) {
                    ok = runUpdate();
                    closeDevice();
                }
                synchronized (syncLock) {
                    isBusy = false;
                }
                if (callback != null) {
                    if (ok) {
                        callback.onComplete();
                    } else {
                        callback.onError(errorCode);
                    }
                }
            }
        }, "firmware-update").start();
        return true;
    }

    /** Loads the firmware file; false when it is missing or empty. */
    public boolean checkReady(String path) {
        if (path == null) {
            return false;
        }
        File f = new File(path);
        if (!f.isFile() || f.length() == 0) {
            return false;
        }
        byte[] data = new byte[(int) f.length()];
        try (FileInputStream in = new FileInputStream(f)) {
            int off = 0;
            while (off < data.length) {
                int n = in.read(data, off, data.length - off);
                if (n < 0) {
                    return false;
                }
                off += n;
            }
        } catch (IOException e) {
            return false;
        }
        firmware = data;
        return true;
    }

    protected abstract void resetProgress();

    protected abstract boolean openChannel(DeviceInfo info);

    protected abstract void closeDevice();

    public abstract boolean runUpdate();

    @Override
    public abstract void onReceive(byte[] data);

    @Override
    public void onError(int code, String message) {
    }

    protected boolean sendData(byte[] data) {
        return manager != null && manager.sendData(data) == 0;
    }

    /** The next whole frame, or null after receiveTimeout. */
    protected byte[] receiveData() {
        return frameSink.take(receiveTimeout);
    }

    protected void notifyProgress() {
        if (callback != null) {
            callback.onProgress(progress);
        }
    }

    protected int toErrorCode(int code) {
        return ERROR_BASE + code;
    }

    protected int toResultCode(int code) {
        return RESULT_BASE - code;
    }
}
