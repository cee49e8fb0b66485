/*
 * Service-side reader that creates its terminal by reflection, reports the result through the
 * callback, and hands out reader, session and channel stubs. A session powers the SE on through
 * Terminal.open and is tracked in sessions. A channel is opened by sending SELECT by AID and then
 * forwards APDUs to the terminal. All state changes and APDUs lock the CardTerminal instance, so
 * commands from different channels never interleave on the one basic channel. The SE is powered
 * off when the last session closes, or by close.
 */
package com.landicorp.android.landibandb3sdk.openmobileapi.service;

import android.content.Context;

import java.io.IOException;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.List;
import java.util.NoSuchElementException;

/**
 * One reader of the smartcard service around a terminal class that talks to the secure element.
 * The terminal class needs a (Context) constructor and implements Terminal. Sessions power the SE
 * on; a logical channel selects its applet over the SE's basic channel (the band's SE has no
 * other) and APDUs go through as they are.
 */
public class CardTerminal {

    /** What a terminal class offers. */
    public interface Terminal {
        /** Powers the SE on; its ATR, or null when it cannot be reached. */
        byte[] open();

        /** The R-APDU (data + SW), or null when the SE did not answer. */
        byte[] transmit(byte[] command);

        void close();

        boolean isCardPresent();
    }

    public interface CardTerminalCallback {
        void onConnected();

        void onFailed();
    }

    private final String name;
    private Terminal terminal;
    /**
     * Open sessions; it is changed only while CardTerminal.this is locked.
     */
    private final List<SessionImpl> sessions = new ArrayList<SessionImpl>();
    private final ReaderImpl reader = new ReaderImpl();

    public CardTerminal(Context context, String name, Class<?> terminalImpl, CardTerminalCallback callback) {
        this.name = name;
        try {
            // Any failure leaves terminal null, including a missing (Context) constructor, a
            // throwing constructor, or a class that is not a Terminal (ClassCastException). A null
            // terminal then reports onFailed, makes openSession fail and makes
            // isSecureElementPresent return false.
            terminal = (Terminal) terminalImpl.getConstructor(Context.class).newInstance(context);
        } catch (Exception e) {
            terminal = null;
        }
        // The callback runs synchronously, before this constructor returns.
        if (callback != null) {
            if (terminal != null) {
                callback.onConnected();
            } else {
                callback.onFailed();
            }
        }
    }

    public String getName() {
        return name;
    }

    public RemoteReader getReader() {
        return reader;
    }

    public void dump(PrintWriter writer, String prefix) {
        writer.println(prefix + "SMARTCARD TERMINAL " + name);
        writer.println(prefix + "  open sessions: " + sessions.size());
    }

    public synchronized void close() {
        // Iterates over a copy because closeSession removes each session from sessions; looping
        // over the list directly would throw ConcurrentModificationException.
        for (SessionImpl s : new ArrayList<SessionImpl>(sessions)) {
            s.closeSession();
        }
        // The last closeSession may already have called terminal.close, so close can run twice in
        // a row here.
        if (terminal != null) {
            terminal.close();
        }
    }

    /**
     * Only SW1 is checked: 0x90 (as in 9000) or 0x61 (more data waiting) counts as success, and
     * 6A82 fails. Responses shorter than 2 bytes fail.
     */
    private static boolean swOk(byte[] rsp) {
        if (rsp == null || rsp.length < 2) {
            return false;
        }
        int sw1 = rsp[rsp.length - 2] & 0xFF;
        return sw1 == 0x90 || sw1 == 0x61;
    }

    private class ReaderImpl extends RemoteReader.SmartcardReaderStub {
        @Override
        public RemoteSession openSession(SmartcardError error) {
            synchronized (CardTerminal.this) {
                // Every session calls open. With SecureBtUsimTerminal, later calls return the
                // cached ATR without powering on again.
                byte[] atr = terminal == null ? null : terminal.open();
                if (atr == null) {
                    error.set(new IOException("secure element not reachable"));
                    return null;
                }
                SessionImpl s = new SessionImpl(atr);
                sessions.add(s);
                return s;
            }
        }

        @Override
        public boolean isSecureElementPresent() {
            return terminal != null && terminal.isCardPresent();
        }

        @Override
        public void closeSessions(SmartcardError error) {
            // Closes every session of this terminal, not only the caller's, and powers the SE off.
            close();
        }
    }

    private class SessionImpl extends RemoteSession.SmartcardSessionStub {
        private final byte[] atr;
        private final List<ChannelImpl> channels = new ArrayList<ChannelImpl>();
        private boolean closed;

        SessionImpl(byte[] atr) {
            this.atr = atr;
        }

        @Override
        public byte[] getAtr() {
            return atr;
        }

        @Override
        public RemoteChannel openLogicalChannel(byte[] aid, SmartcardError error) {
            synchronized (CardTerminal.this) {
                if (closed) {
                    error.set(new IllegalStateException("session is closed"));
                    return null;
                }
                byte[] select = null;
                if (aid != null) {
                    // SELECT by name: CLA 00, INS A4, P1 04, P2 00, Lc set to the AID length, the
                    // AID, then Le 00 in the last byte, so the command is 6 bytes longer than the
                    // AID. Example: a 7-byte AID gives 13 bytes, 00 A4 04 00 07 <aid> 00.
                    byte[] cmd = new byte[aid.length + 6];
                    cmd[1] = (byte) 0xA4;
                    cmd[2] = 0x04;
                    cmd[4] = (byte) aid.length;
                    System.arraycopy(aid, 0, cmd, 5, aid.length);
                    // All channels share the SE's basic channel, so the applet selected last
                    // receives APDUs from every open channel.
                    select = terminal.transmit(cmd);
                    if (select == null) {
                        error.set(new IOException("no answer to SELECT"));
                        return null;
                    }
                    if (!swOk(select)) {
                        error.set(new NoSuchElementException("applet not found"));
                        return null;
                    }
                }
                // A null aid sends no SELECT and leaves selectResponse null, which
                // Channel.getSelectResponse then returns.
                ChannelImpl c = new ChannelImpl(this, select);
                channels.add(c);
                return c;
            }
        }

        @Override
        public void close(SmartcardError error) {
            closeSession();
        }

        void closeSession() {
            synchronized (CardTerminal.this) {
                if (closed) {
                    return;
                }
                // Setting closed first makes repeat calls return early. Its channels are not
                // marked closed individually; their transmit still refuses because it checks
                // session.closed.
                closed = true;
                channels.clear();
                sessions.remove(this);
                // Power goes off only when the last session closes, so other sessions keep the SE
                // powered.
                if (sessions.isEmpty() && terminal != null) {
                    terminal.close();
                }
            }
        }

        @Override
        public boolean isClosed() {
            return closed;
        }
    }

    private class ChannelImpl extends RemoteChannel.SmartcardChannelStub {
        private final SessionImpl session;
        private final byte[] selectResponse;
        private boolean closed;

        ChannelImpl(SessionImpl session, byte[] selectResponse) {
            this.session = session;
            this.selectResponse = selectResponse;
        }

        @Override
        public byte[] transmit(byte[] command, SmartcardError error) {
            synchronized (CardTerminal.this) {
                // Both flags are checked because a closed session leaves its channels' own flags
                // unset.
                if (closed || session.closed) {
                    error.set(new IllegalStateException("channel is closed"));
                    return null;
                }
                byte[] rsp = terminal.transmit(command);
                // A missing answer is reported through the error and null is still returned; the
                // client-side Channel raises the error.
                if (rsp == null) {
                    error.set(new IOException("no answer from the secure element"));
                }
                return rsp;
            }
        }

        @Override
        public byte[] getSelectResponse() {
            return selectResponse;
        }

        @Override
        public void close(SmartcardError error) {
            synchronized (CardTerminal.this) {
                closed = true;
                // Only detaches the channel; the session and the SE's power are left as they are.
                session.channels.remove(this);
            }
        }

        @Override
        public boolean isClosed() {
            return closed;
        }
    }
}
