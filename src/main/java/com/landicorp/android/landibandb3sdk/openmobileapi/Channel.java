/*
 * Client-side wrapper of a RemoteChannel for one applet: transmit sends APDUs, and the other
 * methods query or close the channel. Every call crosses the service interface. A RemoteException
 * becomes an IOException in transmit and an IllegalStateException elsewhere. Failures the remote
 * side records in a SmartcardError are raised after the call by throwException.
 */
package com.landicorp.android.landibandb3sdk.openmobileapi;

import android.os.RemoteException;

import com.landicorp.android.landibandb3sdk.openmobileapi.service.RemoteChannel;
import com.landicorp.android.landibandb3sdk.openmobileapi.service.SmartcardError;

import java.io.IOException;

/**
 * A channel to an applet of the secure element, opened by Session.openLogicalChannel.
 */
public class Channel {

    private final Session session;
    private final RemoteChannel channel;

    Channel(Session session, RemoteChannel channel) {
        this.session = session;
        this.channel = channel;
    }

    /** Sends one C-APDU; the R-APDU with its status word. */
    public byte[] transmit(byte[] command) throws IOException {
        // isClosed is itself a remote call, so every transmit costs a round trip before the APDU
        // is sent.
        if (isClosed()) {
            throw new IllegalStateException("channel is closed");
        }
        // A fresh error object per call, which the remote side fills when the channel is closed or
        // the SE gives no answer.
        SmartcardError error = new SmartcardError();
        byte[] rsp;
        try {
            rsp = channel.transmit(command, error);
        } catch (RemoteException e) {
            throw new IOException(e.getMessage());
        }
        // Must run after the call and before returning. Without it, a failure the remote side
        // reports only through the error would reach the caller as a null response.
        error.throwException();
        return rsp;
    }

    /** The answer to the applet's SELECT, or null when none was selected. */
    public byte[] getSelectResponse() {
        try {
            return channel.getSelectResponse();
        } catch (RemoteException e) {
            throw new IllegalStateException(e.getMessage());
        }
    }

    public Session getSession() {
        return session;
    }

    public boolean isClosed() {
        try {
            return channel.isClosed();
        } catch (RemoteException e) {
            throw new IllegalStateException(e.getMessage());
        }
    }

    public void close() {
        try {
            // The SmartcardError passed here is never read, so only a RemoteException surfaces
            // from close.
            channel.close(new SmartcardError());
        } catch (RemoteException e) {
            throw new IllegalStateException(e.getMessage());
        }
    }
}
