// Stand-in for the Landi B3 band API's file kinds (outside code, not on Maven Central).
package com.landicorp.lklB3;

public enum FileType {
    TRADE_RECORD, HEART_RECORD, RUNNING_RECORD, POWERUP_LOGO, CARD_SCIRPT
}
