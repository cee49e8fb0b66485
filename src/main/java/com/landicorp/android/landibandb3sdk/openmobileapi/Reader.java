package com.landicorp.android.landibandb3sdk.openmobileapi;

import android.os.RemoteException;

import com.landicorp.android.landibandb3sdk.openmobileapi.service.RemoteReader;
import com.landicorp.android.landibandb3sdk.openmobileapi.service.RemoteSession;
import com.landicorp.android.landibandb3sdk.openmobileapi.service.SmartcardError;

import java.io.IOException;

/**
 * Reader object representing a specific link to a Secure Element.
 */
public class Reader {
  /**
   * A reader holds one binder link and serializes session open and close on its lock.
   */
  private final String name;
  private final SEService seService;
  private RemoteReader readerBinder;
  private final Object lock = new Object();

  Reader(SEService service, RemoteReader binderReader, String name) {
    this.name = name;
    this.seService = service;
    this.readerBinder = binderReader;
  }

  /**
   * Provides the reader name.
   *
   * @return The reader name
   */
  public String getName() {
    return name;
  }

  /**
   * Opens a new session with the Secure Element.
   *
   * @return A session object to talk with the SE
   */
  public Session openSession() throws IOException {
    Session session;
    // Every remote call first needs a live service, otherwise IllegalStateException is thrown.
    if (seService == null || !seService.isConnected()) {
      throw new IllegalStateException("service is not connected");
    }

    synchronized (lock) {
      try {
        RemoteSession remoteSession;
        // Errors from the remote side come back in this holder rather than as thrown exceptions.
        SmartcardError error = new SmartcardError();
        remoteSession = readerBinder.openSession(error);

        // Rethrows the error from the remote side before any Session is built around a failed
        // result.
        if (error.isSet()) {
          error.throwException();
        }

        session = new Session(remoteSession, this);

      } catch (RemoteException e) {
        // A lost binder here shows up as IOException, but the other methods raise
        // IllegalStateException.
        throw new IOException(e.getMessage());
      }
    }
    return session;
  }

  /**
   * Indicates whether a card is present in the reader.
   *
   * @return the SE presence state.
   */
  public boolean isSecureElementPresent() {
    if (seService == null || !seService.isConnected()) {
      throw new IllegalStateException("service is not connected");
    }

    try {
      return readerBinder.isSecureElementPresent();
    } catch (RemoteException e) {
      throw new IllegalStateException(e.getMessage());
    }
  }

  public SEService getSEService() {
    return seService;
  }

  /**
   * Closes all connection channels between the client and the SE.
   */
  public void closeSessions() {
    if (seService == null || !seService.isConnected()) {
      throw new IllegalStateException("service is not connected");
    }

    // The same lock as openSession, so a close cannot run while a session is being opened.
    synchronized (lock) {
      SmartcardError error = new SmartcardError();
      try {
        readerBinder.closeSessions(error);
      } catch (RemoteException e) {
        throw new IllegalStateException(e.getMessage());
      }
    }
  }
}
