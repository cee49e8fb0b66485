/*
 * Carries one flag from the polling service: true when new body-test data was found.
 */
package cn.com.mitebex.fitness;

/**
 * 轮询体测数据的结果事件
 */
public class PollingEvent {
    public PollingEvent(boolean msg) {
        this.mMsg = msg;
    }

    private boolean mMsg;

    public boolean ismMsg() {
        return mMsg;
    }
}
