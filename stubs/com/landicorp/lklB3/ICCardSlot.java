// Stand-in for the Landi B3 band API's card slot enum (outside code, not on Maven Central).
package com.landicorp.lklB3;

public enum ICCardSlot {
    IC_SLOT_SLE
}
