/*
 * Plain public holder with no logic; all fields except deviceFunction are strings, and any left
 * unfilled stay null.
 */
package com.landicorp.protocol;

/**
 * What CardInfoCommand reads from the device.
 */
public class CardInfo {
    public String deviceType;
    public String deviceName;
    public String deviceSN;
    public String deviceVersion;
    public String deviceBattery;
    public String linuxVersion;
    public String androidVersion;
    public String athenaVersion;
    public String protocolVersion;
    public String hasPatch;
    public FeatureFlags deviceFunction;
}
