/*
 * A process-wide singleton that keeps two listener lists and forwards band events to them. Pages
 * register an IListener for general actions, or a FenvetixDataCallBack for connection, heart rate,
 * sleep, steps, upload result and battery. The band side calls the sendBroadCast methods, which
 * call each registered listener in order of registration. Pages should unregister when they go
 * away, because the lists hold strong references.
 */
package cn.com.mitebex.fitness.utils.Lisener;

import java.util.ArrayList;
import java.util.List;

import cn.com.fenvetix.platform.device.entity.SportsRecord;
import cn.com.mitebex.fitness.entity.BraceTopListEntity;

/**
 * 手环消息的分发: 页面注册后, 由手环层把连接状态和数据发给所有注册者
 */
public class ListenerManager {
    private static ListenerManager instance;
    private final List<IListener> iListenerList = new ArrayList<IListener>();
    private final List<FenvetixDataCallBack> fenvetixList = new ArrayList<FenvetixDataCallBack>();

    private ListenerManager() {
    }

    /**
     * Synchronized so that two threads asking for the first time cannot create two instances.
     */
    public static synchronized ListenerManager getInstance() {
        if (instance == null) {
            instance = new ListenerManager();
        }
        return instance;
    }

    public void registerListtener(IListener listener) {
        // Null and already-registered listeners are ignored, so registering twice still gives a
        // single callback.
        if (listener != null && !iListenerList.contains(listener)) {
            iListenerList.add(listener);
        }
    }

    public void registerFenvetixListtener(FenvetixDataCallBack callBack) {
        if (callBack != null && !fenvetixList.contains(callBack)) {
            fenvetixList.add(callBack);
        }
    }

    /**
     * 注销 (IListener 或 FenvetixDataCallBack)
     */
    public void unRegisterListener(Object listener) {
        // Takes Object so that either kind can be passed; removing from the list that does not
        // hold it does nothing.
        iListenerList.remove(listener);
        fenvetixList.remove(listener);
    }

    public void removeAllListener() {
        iListenerList.clear();
        fenvetixList.clear();
    }

    // 发送时复制一份, 回调里可以注销自己
    private List<FenvetixDataCallBack> fenvetix() {
        return new ArrayList<FenvetixDataCallBack>(fenvetixList);
    }

    public void sendBroadCastMsg(String action, boolean isFork, int position) {
        // Iterates over a copy for the same reason as fenvetix(), so a listener can unregister
        // during the callback.
        for (IListener l : new ArrayList<IListener>(iListenerList)) {
            l.notifyAllActivity(action, isFork, position);
        }
    }

    public void sendBroadCastConnect(boolean connectState) {
        for (FenvetixDataCallBack c : fenvetix()) {
            c.connectState(connectState);
        }
    }

    public void sendBroadCastHeartData(int heart) {
        for (FenvetixDataCallBack c : fenvetix()) {
            c.getHeart(heart);
        }
    }

    public void sendBroadCastTodaySleepData(BraceTopListEntity.LastsleepBean lastsleep) {
        for (FenvetixDataCallBack c : fenvetix()) {
            c.getTodayData(lastsleep);
        }
    }

    public void sendBroadCastTodayStepData(SportsRecord record) {
        for (FenvetixDataCallBack c : fenvetix()) {
            c.getFenvetixData(record);
        }
    }

    public void sendBroadCastIsUploadSucess(boolean isSucess) {
        for (FenvetixDataCallBack c : fenvetix()) {
            c.upLoadSucessful(isSucess);
        }
    }

    public void sendBroadCastBattery(int battery) {
        for (FenvetixDataCallBack c : fenvetix()) {
            c.getbattry(battery);
        }
    }
}
