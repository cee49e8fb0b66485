/*
 * Client wrapper of a RemoteSession for one reader: it reads the ATR, opens channels and closes
 * the session. A RemoteException becomes an IOException in openLogicalChannel and an
 * IllegalStateException elsewhere. Errors the service records in a SmartcardError are raised after
 * the call by throwException.
 */
package com.landicorp.android.landibandb3sdk.openmobileapi;

import android.os.RemoteException;

import com.landicorp.android.landibandb3sdk.openmobileapi.service.RemoteChannel;
import com.landicorp.android.landibandb3sdk.openmobileapi.service.RemoteSession;
import com.landicorp.android.landibandb3sdk.openmobileapi.service.SmartcardError;

import java.io.IOException;

/**
 * A session with the secure element of a reader.
 */
public class Session {

    private final RemoteSession session;
    private final Reader reader;

    Session(RemoteSession session, Reader reader) {
        this.session = session;
        this.reader = reader;
    }

    public Reader getReader() {
        return reader;
    }

    public byte[] getATR() {
        try {
            return session.getAtr();
        } catch (RemoteException e) {
            throw new IllegalStateException(e.getMessage());
        }
    }

    /**
     * Opens a channel and selects the applet aid on it; with a null aid no applet is selected (the
     * card manager answers).
     */
    public Channel openLogicalChannel(byte[] aid) throws IOException {
        SmartcardError error = new SmartcardError();
        RemoteChannel channel;
        try {
            channel = session.openLogicalChannel(aid, error);
        } catch (RemoteException e) {
            throw new IOException(e.getMessage());
        }
        // Raised before any wrapping, so a failure the service reports never yields a Channel.
        error.throwException();
        // A null remote channel with no error set gives null rather than a Channel.
        return channel == null ? null : new Channel(this, channel);
    }

    public boolean isClosed() {
        try {
            return session.isClosed();
        } catch (RemoteException e) {
            throw new IllegalStateException(e.getMessage());
        }
    }

    public void close() {
        try {
            // The SmartcardError passed here is never read, so only a RemoteException surfaces
            // from close.
            session.close(new SmartcardError());
        } catch (RemoteException e) {
            throw new IllegalStateException(e.getMessage());
        }
    }
}
