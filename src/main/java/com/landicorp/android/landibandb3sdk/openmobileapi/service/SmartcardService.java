/*
 * Runs a bound Android service that keeps a name-keyed map of card terminals and exposes it
 * through a SmartcardInterface binder. Clients register connection callbacks and then call
 * initTerminals. When the terminal is absent, that call creates it and hands it a callback that
 * broadcasts onConnected or onFailed to every registered client; when the terminal already exists,
 * the call reports onConnected at once. getReader3 looks a terminal up by name and reports
 * failures through its SmartcardError argument. onDestroy closes every terminal and kills the
 * callback list.
 */
package com.landicorp.android.landibandb3sdk.openmobileapi.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.RemoteCallbackList;
import android.os.RemoteException;

import com.landicorp.android.landibandb3sdk.openmobileapi.SecureBtUsimTerminal;
import com.landicorp.android.landibandb3sdk.utils.LogUtil;

import java.io.FileDescriptor;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

public final class SmartcardService extends Service {

  /**
   * The TreeMap keeps names sorted, so getReaderNames and dump list terminals in name order.
   */
  private Map<String, CardTerminal> terminals = new TreeMap<>();
  /**
   * Holds client callbacks keyed by their binders and drops entries whose process has died.
   */
  final RemoteCallbackList<RemoteTerminalConnectCallback> callbacks = new RemoteCallbackList<>();

  @Override public IBinder onBind(Intent intent) {
    LogUtil.print("SmartcardService", Thread.currentThread().getName() + " smartcard service onBind");
    // Each bind gets a new binder object, but all of them share this service's terminal map and
    // callback list.
    return new SmartcardServiceBinder();
  }

  @Override public void onCreate() {
    LogUtil.print("SmartcardService", Thread.currentThread().getName() + " smartcard service onCreate");
  }

  @Override public void dump(FileDescriptor fd, PrintWriter writer, String[] args) {
    writer.println("SMARTCARD SERVICE (dumpsys activity service org.simalliance.openmobileapi)");
    writer.println();
    writer.println("  " + "List of terminals:");
    for (CardTerminal terminal : terminals.values()) {
      writer.println("    " + terminal.getName());
    }
    writer.println();
    for (CardTerminal terminal : terminals.values()) {
      terminal.dump(writer, "  ");
    }
  }

  @Override public void onDestroy() {
    LogUtil.print("SmartcardService", " smartcard service onDestroy ...");
    for (CardTerminal terminal : terminals.values()) {
      terminal.close();
    }
    // After kill, registered callbacks are cleared and later registrations are refused.
    callbacks.kill();
    LogUtil.print("SmartcardService", Thread.currentThread().getName() + " ... smartcard service onDestroy");
  }

  private RemoteReader getReader2(String readerName) {
    if (readerName == null) {
      // Both exceptions reach the binder's getReader3, which catches them and copies them into the
      // client's error object.
      throw new NullPointerException("Reader must not be null");
    }
    CardTerminal terminal = terminals.get(readerName);
    if (terminal == null) {
      throw new IllegalArgumentException("Unknown reader");
    }
    return terminal.getReader();
  }

  private void createTerminals(CardTerminal.CardTerminalCallback callback) {
    LogUtil.print("SmartcardService", Thread.currentThread().getName() + " createTerminals");
    // The map holds a single terminal under a fixed name; the callback is handed to the terminal's
    // constructor.
    terminals.put("Landi USIM:SecureBT", new CardTerminal(this, "Landi USIM:SecureBT", SecureBtUsimTerminal.class, callback));
  }

  private String[] getReaderNames() {
    Set<String> keys = terminals.keySet();
    ArrayList<String> list = new ArrayList<>(keys);
    // An empty map yields a zero-length array.
    return list.toArray(new String[list.size()]);
  }

  // Reports success at once when the terminal already exists, otherwise creates it.
  private void initTerminals(CardTerminal.CardTerminalCallback callback) {
    if (terminals == null || terminals.get("Landi USIM:SecureBT") == null) {
      createTerminals(callback);
    } else {
      callback.onConnected();
    }
  }

  private class SmartcardServiceBinder extends SmartcardInterface.SmartcardInterfaceStub {
    @Override public String[] getReaderNames() throws RemoteException {
      return SmartcardService.this.getReaderNames();
    }

    @Override public RemoteReader getReader3(String reader, SmartcardError error) throws RemoteException {
      // Stays null when the lookup throws, so the client receives a null reader together with a
      // filled error.
      RemoteReader result = null;
      try {
        result = SmartcardService.this.getReader2(reader);
      } catch (Exception e) {
        LogUtil.printE("SmartcardService", "Error during getReader()", e);
        error.set(e);
      }
      return result;
    }

    @Override public void registerCallback(RemoteTerminalConnectCallback callback) throws RemoteException {
      // Null callbacks are ignored rather than registered.
      if (callback != null) {
        callbacks.register(callback);
      }
    }

    @Override public void unregisterCallback(RemoteTerminalConnectCallback callback) throws RemoteException {
      if (callback != null) {
        callbacks.unregister(callback);
      }
    }

    @Override public void initTerminals() throws RemoteException {
      // Forwards the terminal creation result to every registered remote callback.
      SmartcardService.this.initTerminals(new CardTerminal.CardTerminalCallback() {
        @Override public void onConnected() {
          LogUtil.print("SmartcardService", Thread.currentThread().getName() + " createTerminalsSuccess");
          // beginBroadcast takes a snapshot of the list and returns its size; it must be paired
          // with finishBroadcast before the next broadcast starts.
          final int listenerCount = callbacks.beginBroadcast();
          for (int i = 0; i < listenerCount; ++i) {
            // A RemoteException from one client is swallowed so the remaining clients are still
            // called.
            try {
              callbacks.getBroadcastItem(i).onConnected();
            } catch (RemoteException e) {
            }
          }
          // Releases the snapshot; a later beginBroadcast throws if this call is skipped.
          callbacks.finishBroadcast();
        }

        @Override public void onFailed() {
          LogUtil.print("SmartcardService", Thread.currentThread().getName() + " createTerminalsFailed");
          // Same broadcast pattern as onConnected, carrying the failure to each registered client.
          final int listenerCount = callbacks.beginBroadcast();
          for (int i = 0; i < listenerCount; ++i) {
            try {
              callbacks.getBroadcastItem(i).onFailed();
            } catch (RemoteException e) {
            }
          }
          callbacks.finishBroadcast();
        }
      });
    }
  }
}
