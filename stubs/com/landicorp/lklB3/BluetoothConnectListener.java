// Stand-in for the Landi B3 band API's connect callback (outside code, not on Maven Central).
package com.landicorp.lklB3;

public interface BluetoothConnectListener {

    /** connected false also covers a refused or lost link. */
    void onConnectStateChanged(boolean connected);
}
