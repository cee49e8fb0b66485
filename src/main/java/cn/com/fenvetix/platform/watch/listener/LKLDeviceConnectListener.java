/*
 * Single callback that reports a connect attempt as a flag and a code.
 */
package cn.com.fenvetix.platform.watch.listener;

/**
 * Result of a connect: code 1 = connected, 0 = failed or lost.
 */
public interface LKLDeviceConnectListener {

    void connectResult(boolean result, int code);
}
