/*
 * Implemented by the app and registered through BluetoothLeService.setICallback to hear operation
 * results.
 */
package com.yc.peddemo.sdk;

/**
 * 手环操作结果回调：OnResult 带 ICallbackStatus 中的状态值，OnDataResult 另带手环返回的数据。
 */
public interface ICallback {
    void OnResult(boolean isSuccess, int status);

    void OnDataResult(boolean isSuccess, int status, byte[] data);
}
