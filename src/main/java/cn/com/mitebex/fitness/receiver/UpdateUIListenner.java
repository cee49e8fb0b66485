/*
 * The callback that UpdateUiReceived calls on each update broadcast.
 */
package cn.com.mitebex.fitness.receiver;

/**
 * 收到界面更新广播时回调
 */
public interface UpdateUIListenner {
    void UpdateUI(Boolean isUpdate);
}
