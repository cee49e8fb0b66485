/*
 * Passes each broadcast it receives to a single listener that has been set beforehand.
 */
package cn.com.mitebex.fitness.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 界面更新广播 (action "is.update.ui", 即 Contans.UPDATE_UI); 可带 boolean 附加值 "isUpdate", 默认 true
 */
public class UpdateUiReceived extends BroadcastReceiver {
    /**
     * Holds one listener; setting a new one replaces the old.
     */
    private UpdateUIListenner updateUIListenner;

    public void SetOnUpdateUIListenner(UpdateUIListenner listenner) {
        this.updateUIListenner = listenner;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // If no listener is set yet, the broadcast is dropped without being kept for later.
        if (updateUIListenner != null) {
            updateUIListenner.UpdateUI(intent.getBooleanExtra("isUpdate", true));
        }
    }
}
