/*
 * Binds to a given service class and makes blocking request/reply calls to it over a Messenger.
 * bindService stores the service's Messenger once the connection arrives and reports through
 * ConnectionCallback. sendMessage hands each request to a SyncMessenger taken from a shared pool:
 * the request's replyTo points at that SyncMessenger's own HandlerThread, whose handler copies the
 * reply and wakes the caller, who waits up to REPLY_TIMEOUT. execute wraps this for an
 * LDAbstractOperator: check isLegal, send createMessage, pass the reply to processMessage. Calls
 * block for up to 30 s, so they belong off the main thread.
 */
package com.landicorp.android.landibandb3sdk.services;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import com.landicorp.android.landibandb3sdk.services.bean.LDAbstractOperator;

import java.util.Stack;

public class ServiceBinder {
    private String tag=this.getClass().getSimpleName();
    /**
     * Set in onServiceConnected; sendMessage gets null replies until then.
     */
    private Messenger serviceMessenger;
    private BoundConnection connection;
    private Context context;
    private Class<?> serviceClass;
    /**
     * True between onServiceConnected and onServiceDisconnected; unbind is attempted only while it
     * is true.
     */
    private boolean bound;
    public ServiceBinder(Context context, Class<?> serviceClass) {
        this.context = context;
        this.serviceClass = serviceClass;
    }

    public void bindService(final ConnectionCallback callback) {
        // Rebinding first drops the previous connection, so only the newest callback receives
        // events.
        if (null != connection && bound) {
            try {
                context.unbindService(connection);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        connection = new BoundConnection();
        connection.setCallback(callback);
        Intent intent = new Intent(context, serviceClass);
        // When the bind cannot start, the callback gets onDisconnected at once and never
        // onConnected.
        if (!context.bindService(intent, connection, Context.BIND_AUTO_CREATE)) {
            callback.onDisconnected();
        }
    }

    public void unbindService() {
        if (null != connection && bound) {
            try {
                context.unbindService(connection);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns null if not yet connected, or if the message is null, the wait is interrupted, the
     * send fails or no reply comes within REPLY_TIMEOUT ms.
     */
    public Message sendMessage(Message message) {
        return SyncMessenger.sendAndWait(serviceMessenger, message);
    }

    public interface ConnectionCallback {
        void onConnected();

        void onDisconnected();
    }

    class BoundConnection implements ServiceConnection {
        private ConnectionCallback callback;

        public void setCallback(ConnectionCallback backCall) {
            this.callback = backCall;
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            bound=true;
            serviceMessenger = new Messenger(service);
            callback.onConnected();
        }

        @Override
        public void onServiceDisconnected(ComponentName arg0) {
            bound=false;
            callback.onDisconnected();
            // Clearing connection makes the next bindService skip the unbind step.
            connection=null;
        }
    }

    /** Longest wait for the service's reply. */
    private static final long REPLY_TIMEOUT = 30 * 1000;

    private static class SyncMessenger {
        /**
         * Idle SyncMessengers, each owning a started HandlerThread; guarded by synchronizing on
         * the pool itself.
         */
        private static Stack<SyncMessenger> pool = new Stack<SyncMessenger>();
        private static int threadCounter = 0;

        private HandlerThread handlerThread;
        private ReplyHandler handler;
        private Messenger messenger;

        private static SyncMessenger acquire() {
            synchronized (pool) {
                SyncMessenger syncMessenger;
                if (pool.isEmpty()) {
                    syncMessenger = new SyncMessenger();
                    // Threads are stopped only after a call gets no reply, so the pool grows to
                    // the peak number of concurrent calls.
                    syncMessenger.handlerThread = new HandlerThread("SyncHandler-" + threadCounter++);
                    syncMessenger.handlerThread.start();
                    // ReplyHandler is an inner class of SyncMessenger, so it is created through
                    // that instance and runs on its thread's looper.
                    syncMessenger.handler = syncMessenger.new ReplyHandler(syncMessenger.handlerThread.getLooper());
                    syncMessenger.messenger = new Messenger(syncMessenger.handler);
                } else {
                    syncMessenger = pool.pop();
                }
                return syncMessenger;
            }
        }

        private void release() {
            synchronized (pool) {
                pool.push(this);
            }
        }

        private static Message sendAndWait(Messenger send, Message message) {
            SyncMessenger sync = SyncMessenger.acquire();
            boolean sent = false;
            try {
                if (send == null || message == null) {
                    sync.handler.reply = null;
                } else {
                    // Replies go to this caller's private messenger, so concurrent calls never
                    // receive each other's replies.
                    message.replyTo = sync.messenger;
                    // The lock is taken before sending; the handler must take the same lock to
                    // notify, which it can do only once wait releases it, so a fast reply cannot
                    // be missed.
                    synchronized (sync.handler.lock) {
                        sync.handler.reply = null;
                        send.send(message);
                        sent = true;
                        // Returns on notify or after 30 000 ms; on timeout reply is still the null
                        // set above.
                        sync.handler.lock.wait(REPLY_TIMEOUT);
                    }
                }
            } catch (InterruptedException e) {
                sync.handler.reply = null;
            } catch (RemoteException e) {
                sync.handler.reply = null;
            }
            Message reply = sync.handler.reply;
            if (sent && reply == null) {
                // A reply may still arrive later, so this thread is not handed to another caller.
                sync.handlerThread.quit();
            } else {
                // Unsent calls (null messenger or message) and answered calls return their
                // SyncMessenger to the pool for reuse.
                sync.release();
            }
            return reply;
        }

        private class ReplyHandler extends Handler {

            private Message reply;
            private Object lock = new Object();

            private ReplyHandler(Looper looper) {
                super(looper);
            }

            @Override
            public void handleMessage(Message message) {
                // The incoming message is recycled by the looper after handleMessage returns, so
                // its contents are copied into a new Message first.
                reply = Message.obtain();
                reply.copyFrom(message);
                synchronized (lock) {
                    lock.notify();
                }
            }
        }
    }

    /**
     * Returns false only when isLegal rejects the operator; otherwise true, even when the reply is
     * null, which is passed to processMessage as is.
     */
    public boolean execute(LDAbstractOperator operator){
        if(!operator.isLegal())
            return false;
        Message reply=sendMessage(operator.createMessage());
        operator.processMessage(reply);
        return true;

    }
}
