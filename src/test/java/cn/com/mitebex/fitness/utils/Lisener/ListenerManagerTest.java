/*
 * Registers two stub screens with the ListenerManager singleton, one through the data-callback
 * path and one through the plain listener path, and sends each kind of broadcast. It then
 * unregisters both and sends again. The logs show which broadcasts reach which kind of
 * registration, and that nothing arrives after unregistering.
 */
package cn.com.mitebex.fitness.utils.Lisener;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.util.List;

import cn.com.fenvetix.platform.device.entity.SportsRecord;
import cn.com.mitebex.fitness.entity.BraceTopListEntity;
import cn.com.mitebex.fitness.entity.SleepEntity;

/** The band layer's messages reach every registered screen until it unregisters. */
public class ListenerManagerTest {

    /**
     * Implements both callback interfaces so one class can stand in for either registration; each
     * method appends a token to log, and the two list callbacks log nothing.
     */
    static class Screen implements FenvetixDataCallBack, IListener {
        final StringBuilder log = new StringBuilder();

        public void connectState(boolean connectState) { log.append("connect:" + connectState + " "); }
        public void getFenvetixData(SportsRecord srd) { log.append("steps "); }
        public void getFenvetixListData(List<SportsRecord> data) { }
        public void getHisSleepData(List<SleepEntity> sleepEntities) { }
        public void getbattry(int battery) { log.append("battery:" + battery + " "); }
        public void getTodayData(BraceTopListEntity.LastsleepBean lastsleep) { log.append("sleep "); }
        public void getHeart(int heart) { log.append("heart:" + heart + " "); }
        public void upLoadSucessful(boolean isSucess) { log.append("upload:" + isSucess + " "); }
        public void notifyAllActivity(String action, boolean isFork, int position) {
            log.append(action + ":" + isFork + ":" + position + " ");
        }
    }

    @Test
    public void messagesReachRegisteredScreensOnly() {
        ListenerManager manager = ListenerManager.getInstance();
        // The manager is a process-wide singleton, so listeners left by earlier tests are dropped
        // first to keep this test's logs exact.
        manager.removeAllListener();
        Screen activity = new Screen();
        Screen popup = new Screen();
        manager.registerFenvetixListtener(activity);
        // The same screen is registered twice, yet each broadcast shows up once in its log, so a
        // duplicate registration is not delivered twice.
        manager.registerFenvetixListtener(activity);
        manager.registerListtener(popup);

        manager.sendBroadCastConnect(true);
        manager.sendBroadCastHeartData(72);
        manager.sendBroadCastBattery(40);
        manager.sendBroadCastTodaySleepData(new BraceTopListEntity.LastsleepBean());
        // A null step record is still delivered and logged as steps.
        manager.sendBroadCastTodayStepData(null);
        manager.sendBroadCastIsUploadSucess(false);
        manager.sendBroadCastMsg("heart", true, 3);
        manager.unRegisterListener(activity);
        manager.unRegisterListener(popup);
        manager.sendBroadCastHeartData(80);
        manager.sendBroadCastMsg("heart", false, 0);

        assertEquals("connect:true heart:72 battery:40 sleep steps upload:false ", activity.log.toString());
        // The popup gets only the notifyAllActivity message, and the data screen never gets it.
        assertEquals("heart:true:3 ", popup.log.toString());
    }
}
