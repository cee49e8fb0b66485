/*
 * Eight connection outcomes: disconnect, connect success, timeout and failure, once for a first
 * connection and once more with the RECONNECT prefix.
 */
package com.landicorp.android.landibandb3sdk.services.bean;

public enum LDDeviceBLEResultState {
    /**
     * 断开连接
     */
    BLE_RESULT_STATE_DISCONNECT,
    /**
     * 连接成功
     */
    BLE_RESULT_STATE_CONNECT_SUCCESS,
    /**
     * 连接超时
     */
    BLE_RESULT_STATE_CONNECT_TIME_OUT,
    /**
     * 连接失败
     */
    BLE_RESULT_STATE_CONNECT_FAILED,

    BLE_RESULT_STATE_RECONNECT_DISCONNECT,

    BLE_RESULT_STATE_RECONNECT_CONNECT_SUCCESS,
    /**
     * 重连超时
     */
    BLE_RESULT_STATE_RECONNECT_CONNECT_TIME_OUT,
    /**
     * 重连失败
     */
    BLE_RESULT_STATE_RECONNECT_CONNECT_FAILED,
}
