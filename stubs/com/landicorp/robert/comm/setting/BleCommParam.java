// Stand-in for the Landi comm library's BLE setting holder (outside code, not on Maven Central).
package com.landicorp.robert.comm.setting;

public class BleCommParam {

    private int mtu;

    /** 0 means: use the MTU the device reports in its credit frame. */
    public int XCP_getMtu() {
        return mtu;
    }

    public void XCP_setMtu(int mtu) {
        this.mtu = mtu;
    }
}
