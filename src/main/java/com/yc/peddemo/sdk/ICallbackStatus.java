/*
 * Status codes passed to ICallback; callers compare the status argument against these constants.
 * The codes run from 1 to 12 with no gaps, so a new status must take an unused number to keep
 * every value distinct.
 */
package com.yc.peddemo.sdk;

/**
 * ICallback.OnResult 的状态值，每个值各不相同。
 */
public class ICallbackStatus {
    public static final int CONNECTED_STATUS = 1;
    public static final int DISCONNECT_STATUS = 2;
    public static final int OFFLINE_STEP_SYNC_OK = 3;
    public static final int OFFLINE_RATE_SYNC_OK = 4;
    public static final int GET_BLE_VERSION_OK = 5;
    public static final int GET_SPORT_STATUS_OK = 6;
    public static final int SYNC_TIME_OK = 7;
    public static final int SET_METRICE_OK = 8;
    public static final int SET_FIRST_ALARM_CLOCK_OK = 9;
    public static final int SET_SECOND_ALARM_CLOCK_OK = 10;
    public static final int SET_THIRD_ALARM_CLOCK_OK = 11;
    public static final int DISCOVERY_DEVICE_SHAKE = 12;
}
