// Stand-in for the Landi B3 band API's device info (outside code, not on Maven Central).
package com.landicorp.lklB3;

public class GetDeviceInfo {
    public String sn;
    public String appVersion;
    public String prodAllocation;
    public String firmwareVersion;
    public String ksn;
    public String lakalasn;
    public String bandAllocation;
    public String bandType;
    public String cardScirptVer;
    public BandCapability bandCap;

    public static class BandCapability {
        public boolean bluetooth;
        public boolean usb;
        public boolean se;
        public boolean lcd;
        public boolean gsensor;
        public boolean heart;
        public boolean longSitRemind;
        public boolean callInRemind;
        public boolean msgInRemind;
        public boolean handUpRemind;
        public boolean lostRemind;
        public boolean weChatSport;
        public boolean doubleNums;
        public boolean runningMode;
    }
}
