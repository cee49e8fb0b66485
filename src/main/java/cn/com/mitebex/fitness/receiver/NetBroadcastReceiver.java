/*
 * Listens for connectivity broadcasts, asks NetUtil for the current network state and passes it
 * on. It sends the state to whatever NetEvevt listeners are held in the static evevt fields of
 * SuperActivity and BaseFragment when the broadcast arrives. Both can be told about the same
 * change, and the listener interface is declared here.
 */
package cn.com.mitebex.fitness.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import cn.com.mitebex.fitness.BaseFragment;
import cn.com.mitebex.fitness.SuperActivity;
import cn.com.mitebex.fitness.utils.NetUtil;

/**
 * 网络变化广播: 把新的网络状态 (-1 无网, 0 移动, 1 wifi) 交给当前页面
 */
public class NetBroadcastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // Other actions delivered to this receiver are ignored.
        if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
            int netWorkState = NetUtil.getNetWorkState(context);
            // Each static listener is checked for null on its own, so a missing activity listener
            // does not stop the fragment listener from being told.
            if (SuperActivity.evevt != null) {
                SuperActivity.evevt.onNetChange(netWorkState);
            }
            if (BaseFragment.evevt != null) {
                BaseFragment.evevt.onNetChange(netWorkState);
            }
        }
    }

    /**
     * 网络状态变化的回调
     */
    public interface NetEvevt {
        void onNetChange(int netMobile);
    }
}
