/*
 * Implements CardTerminal.Terminal for the band's SE by forwarding power on, APDUs and power off
 * on the SLE slot through LDBandControllerProxy. atr doubles as a powered-on flag: open powers on
 * only while it is null, and close powers off only while it is set.
 */
package com.landicorp.android.landibandb3sdk.openmobileapi;

import android.content.Context;

import com.landicorp.android.landibandb3sdk.LDBandControllerProxy;
import com.landicorp.android.landibandb3sdk.openmobileapi.service.CardTerminal;
import com.landicorp.lklB3.ICCardSlot;

/**
 * The band's secure element, reached over Bluetooth through the band service
 * (LDBandControllerProxy, slot IC_SLOT_SLE).
 */
public class SecureBtUsimTerminal implements CardTerminal.Terminal {

    private final LDBandControllerProxy band;
    private byte[] atr;

    public SecureBtUsimTerminal(Context context) {
        band = new LDBandControllerProxy(context.getApplicationContext());
    }

    @Override
    public byte[] open() {
        if (atr == null) {
            // Repeated opens return the cached ATR. If powerOn returns null, atr stays null and
            // the next open tries again.
            atr = band.powerOn(ICCardSlot.IC_SLOT_SLE);
        }
        return atr;
    }

    @Override
    public byte[] transmit(byte[] command) {
        return band.execApdu(ICCardSlot.IC_SLOT_SLE, command);
    }

    @Override
    public void close() {
        if (atr != null) {
            atr = null;
            band.powerOff(ICCardSlot.IC_SLOT_SLE);
        }
    }

    @Override
    public boolean isCardPresent() {
        // Card presence is reported from whether the band is connected.
        return band.isConnected();
    }
}
