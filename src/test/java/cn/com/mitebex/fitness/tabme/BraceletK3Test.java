/*
 * Binds the K3 bracelet through the chooser's second row, its connect screen and the scan dialog,
 * then checks what the app does with it afterwards: saved and cleared preferences, synced steps,
 * sleep and battery, alarm, long-sit and heart commands, a failed scan and connect, and a live
 * heart reading. A K3Bracelet object answers the GATT connection and records every command written
 * to it in received, which the tests read through last or by index. Uploads are read back from the
 * stub server's store under member 10001. bind is the shared entry point: it must succeed before
 * any settings screen or bracelet command exists.
 */
package cn.com.mitebex.fitness.tabme;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import cn.com.k3.BleParentActivity;
import cn.com.mitebex.fitness.MainActivity;
import cn.com.mitebex.fitness.tabhome.HeartListActivity;
import cn.com.mitebex.fitness.tabhome.HisSleepListActivity;
import cn.com.mitebex.fitness.tabhome.K3AllDatasFragment;
import cn.com.mitebex.fitness.tabhome.StepCountListActivity;
import cn.com.mitebex.fitness.widget.circleprogress.CircleProgress;

import cn.com.mitebex.fitness.Host;
import cn.com.mitebex.fitness.R;
import cn.com.mitebex.fitness.utils.SharedPreferencesUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;
import java.util.List;

import device.k3.K3Bracelet;
import stubs.server.ClubServer;

/** The K3 bracelet from the Me tab: bind it from the scan dialog, sync, alarm and long-sit reminder, unbind. */
@RunWith(RobolectricTestRunner.class)
public class BraceletK3Test {
    static final String ADDRESS = "C8:FD:19:00:00:01";
    /**
     * JUnit builds a new test instance for every test, so each test gets its own bracelet, and its
     * days, nights, battery and received commands never carry over.
     */
    K3Bracelet bracelet = new K3Bracelet(ADDRESS);
    ClubServer server;

    @Before
    public void setUp() throws Exception {
        // The server is kept because its store is where the uploads are read back from.
        server = ClubServer.start();
        Host.freshProcess();
        Bracelets.loggedInMain();
    }

    @After
    public void tearDown() throws Exception {
        Bracelets.endProcess();
    }

    /** Type chooser, K3 row, connect, the scan dialog lists the HPLUS bracelet, the member picks it. */
    BraceletK3AlConnectActivity bind() throws Exception {
        BraceletTypeActivity chooser = Host.start(Bracelets.tapMyBracelet());
        ListView rows = (ListView) chooser.findViewById(R.id.lv_bracelet_lsit);
        // Row 1 of the chooser is the K3 kind; its ll_connect button opens the scan dialog
        // activity, whose class is checked before the pick.
        rows.performItemClick(null, 1, 1);
        BraceletK3ConnectActivity connect = Host.start(Host.nextStarted(1000));
        connect.findViewById(R.id.ll_connect).performClick();
        Intent scan = Host.nextStarted(1000);
        assertEquals(BraceletK3DlgActivity.class.getName(), scan.getComponent().getClassName());
        // Two devices are advertised and only one is listed. The pick hands the address back to
        // the connect screen, which starts the GATT connect that answerConnect then completes.
        assertEquals(1, Bracelets.pickFromScan(connect, scan, ADDRESS, "HPLUS K3", "OTHER"));
        Bracelets.answerConnect(bracelet);
        // The connect screen moves on to the settings screen only once the bracelet has answered;
        // that intent is started and returned so that tests act on a live settings screen.
        Intent settings = Host.nextStarted(1000);
        assertEquals(BraceletK3AlConnectActivity.class.getName(), settings.getComponent().getClassName());
        return Host.start(settings);
    }

    @Test
    public void bindFromTheScanDialogSavesTheAddressAndOpensSettingsAndUnbindClearsIt() throws Exception {
        BraceletK3AlConnectActivity settings = bind();
        assertEquals("HPLUS K3", SharedPreferencesUtils.getBluethName(Bracelets.main));
        assertEquals(ADDRESS, SharedPreferencesUtils.getBlueMacAddress(Bracelets.main));
        // bound and connected: my bracelet goes straight to the settings
        assertEquals(BraceletK3AlConnectActivity.class.getName(), Bracelets.tapMyBracelet().getComponent().getClassName());

        // Unbinding leads back to the main screen and empties the saved name and address. The
        // service drops the link, and the next tap opens the type chooser again instead of the
        // settings.
        assertEquals(MainActivity.class.getName(), Bracelets.unbind(settings).getComponent().getClassName());
        assertEquals("", SharedPreferencesUtils.getBluethName(Bracelets.main));
        assertEquals("", SharedPreferencesUtils.getBlueMacAddress(Bracelets.main));
        assertFalse(Bracelets.main.mBluetoothLeService.isConnected());
        assertEquals(BraceletTypeActivity.class.getName(), Bracelets.tapMyBracelet().getComponent().getClassName());
    }

    @Test
    public void syncedStepsSleepAndBatteryReachTheUploadTheDataTabItsHistoriesAndTheSettings() throws Exception {
        // Dates are taken relative to now so the records fall on today, yesterday and the day
        // before. Calendar.MONTH counts from zero, hence the +1 for the bracelet's month.
        Calendar today = Calendar.getInstance();
        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DATE, -1);
        Calendar before = Calendar.getInstance();
        before.add(Calendar.DATE, -2);
        // All the data is set before bind, so it is already in place when the sync that follows
        // the connection reads it.
        bracelet.addDay(today.get(Calendar.YEAR), today.get(Calendar.MONTH) + 1, today.get(Calendar.DATE), 8532, 6120, 310, 75);
        bracelet.addNight(before.get(Calendar.YEAR), before.get(Calendar.MONTH) + 1, before.get(Calendar.DATE),
                20, 0, 240, 180, 60);
        bracelet.addNight(yesterday.get(Calendar.YEAR), yesterday.get(Calendar.MONTH) + 1, yesterday.get(Calendar.DATE),
                22, 30, 240, 180, 30);
        bracelet.setBattery(57);
        ((ViewPager) Bracelets.main.findViewById(R.id.main_viewpager)).setCurrentItem(1);
        // The data tab is selected and fetched before binding, so the fragment and its view exist
        // when the synced data arrives.
        K3AllDatasFragment tab = (K3AllDatasFragment) Bracelets.tab(1);
        BraceletK3AlConnectActivity settings = bind();
        // later moves the clock for the delayed sync steps, and the extra run lets the upload and
        // the settings refresh finish before anything is asserted.
        Bracelets.later(1000);
        Host.run(1000);
        assertEquals("57%", ((TextView) settings.findViewById(R.id.tv_vbat)).getText().toString());

        // The k3 record sits under the signed-in member's id 10001 in the stub server's store.
        JsonObject k3 = server.store.get("braceletrecords").getAsJsonObject("10001").getAsJsonObject("k3");
        assertTrue(k3.toString(), k3.get("content").toString().contains("\"step\":\"8532\""));
        JsonArray nights = k3.getAsJsonArray("sleeplist");
        // The last night is yesterday's: sleeptime 450 is 240+180+30 minutes, and deepsleeptime is
        // its 180 part.
        JsonObject night = nights.get(nights.size() - 1).getAsJsonObject();
        assertEquals("450", night.get("sleeptime").getAsString());
        assertEquals("180", night.get("deepsleeptime").getAsString());
        // The second-to-last night is the day before's: 240+180+60 = 480 minutes after a 20:00
        // start gives the 04:00 get-up time.
        assertEquals("04:00", nights.get(nights.size() - 2).getAsJsonObject().get("getuptime").getAsString());

        assertEquals("8532", ((TextView) tab.getView().findViewById(R.id.tv_step_num)).getText().toString());
        // The sleep line is read only after the main screen pauses and resumes, which refreshes
        // the tab; 450 minutes shows as 7 hours 30 minutes. rl_connect is hidden because a
        // bracelet is connected.
        Bracelets.mainController.pause().resume();
        Host.run(1000);
        assertEquals("昨晚睡眠7小时30分", ((TextView) tab.getView().findViewById(R.id.tv_sleep)).getText().toString());
        assertEquals(View.GONE, tab.getView().findViewById(R.id.rl_connect).getVisibility());

        // the day and the night head the step and sleep histories the tab opens
        tab.getView().findViewById(R.id.ll_top).performClick();
        // Each history screen is started from the intent its tab tap produced, and the run lets
        // both screens finish loading.
        StepCountListActivity steps = Host.start(Host.nextStarted(1000));
        tab.getView().findViewById(R.id.ll_middle).performClick();
        HisSleepListActivity sleepHistory = Host.start(Host.nextStarted(1000));
        Host.run(1500);
        List<String> day = Host.texts(steps), sleep = Host.texts(sleepHistory);
        // %tF renders a Calendar as yyyy-MM-dd, the date form the rows carry; the 480-minute night
        // shows as 8 hours 0 minutes.
        assertTrue(day.toString(), day.containsAll(java.util.Arrays.asList(String.format("%tF", today), "8532")));
        assertTrue(sleep.toString(), sleep.containsAll(java.util.Arrays.asList(String.format("%tF", yesterday) + "  睡眠7小时30分", "入睡时间22:30")));
        assertTrue(sleep.toString(), sleep.containsAll(java.util.Arrays.asList(String.format("%tF", before) + "  睡眠8小时0分", "入睡时间20:00", "起床时间04:00")));
    }

    @Test
    public void alarmLongSitAndHeartSwitchReachTheBraceletWithTheChosenValues() throws Exception {
        BraceletK3AlConnectActivity settings = bind();
        settings.findViewById(R.id.rl_alarm).performClick();
        BraceletK3AlarmActivity alarm = Host.start(Host.nextStarted(1000));
        // The alarm switch is turned on before the time is picked, and the command checked is the
        // latest ALERT_TIME, with hour and minute as its two bytes.
        Bracelets.tapSwitch(alarm.findViewById(R.id.slide_swith_two));
        alarm.findViewById(R.id.rl_alarm_time).performClick();
        Bracelets.pickTime(6, 30);
        Host.run(100);
        assertArrayEquals(new byte[]{BleParentActivity.CMD_TYPE_ALERT_TIME, 6, 30}, last(BleParentActivity.CMD_TYPE_ALERT_TIME));

        settings.findViewById(R.id.rl_long_sit).performClick();
        BraLongSitNotifyActivity sit = Host.start(Host.nextStarted(1000));
        // A start of 9:15, an end of 17:45 and the switch turned on produce a PROMPT_SIT command
        // holding the interval level, then the start and end hour and minute.
        sit.findViewById(R.id.rl_start_time).performClick();
        Bracelets.pickTime(9, 15);
        sit.findViewById(R.id.rl_end_time).performClick();
        Bracelets.pickTime(17, 45);
        Bracelets.tapSwitch(sit.findViewById(R.id.slide_swith_two));
        Host.run(100);
        // 60 minutes (the default interval) is level 2
        assertArrayEquals(new byte[]{BleParentActivity.CMD_TYPE_PROMPT_SIT, 2, 9, 15, 17, 45}, last(BleParentActivity.CMD_TYPE_PROMPT_SIT));

        // The alarm screen instance stays usable after others have opened. Switching it off sends
        // ALERT_TIME with both bytes -1, which is 0xFF read as an unsigned byte.
        Bracelets.tapSwitch(alarm.findViewById(R.id.slide_swith_two));
        Host.run(100);
        assertArrayEquals(new byte[]{BleParentActivity.CMD_TYPE_ALERT_TIME, -1, -1}, last(BleParentActivity.CMD_TYPE_ALERT_TIME));

        // the settings' heart switch: all-day heart rate every 10 minutes, then off (255)
        Bracelets.tapSwitch(settings.findViewById(R.id.slide_swith_two));
        Host.run(100);
        // The same settings switch is tapped twice, and the test relies on each tap flipping it:
        // the first turns the all-day reading on, the second turns it off.
        assertArrayEquals(new byte[]{BleParentActivity.CMD_TYPE_CURRENT_HEART_ALLDAY, 10}, last(BleParentActivity.CMD_TYPE_CURRENT_HEART_ALLDAY));
        Bracelets.tapSwitch(settings.findViewById(R.id.slide_swith_two));
        Host.run(100);
        assertArrayEquals(new byte[]{BleParentActivity.CMD_TYPE_CURRENT_HEART_ALLDAY, -1}, last(BleParentActivity.CMD_TYPE_CURRENT_HEART_ALLDAY));
    }

    @Test
    public void aScanThatFindsNothingAndABraceletThatNeverAnswersAreReported() throws Exception {
        // Nothing is advertised in the first half of this test, so the scan can only time out.
        BraceletTypeActivity chooser = Host.start(Bracelets.tapMyBracelet());
        ((ListView) chooser.findViewById(R.id.lv_bracelet_lsit)).performItemClick(null, 1, 1);
        BraceletK3ConnectActivity connect = Host.start(Host.nextStarted(1000));
        connect.findViewById(R.id.ll_connect).performClick();
        Intent scan = Host.nextStarted(1000);
        BraceletK3DlgActivity dialog = Host.start(scan);
        // A minute on the clock runs past the scan dialog's wait with no device found. The dialog
        // shows its toast and finishes with a result, which is handed to the connect screen by
        // hand.
        Bracelets.later(60000);
        assertEquals("未发现手环，请重新连接", ShadowToast.getTextOfLatestToast());
        shadowOf(connect).receiveResult(scan, shadowOf(dialog).getResultCode(), shadowOf(dialog).getResultIntent());
        assertEquals(View.VISIBLE, connect.findViewById(R.id.ll_fali).getVisibility());
        assertEquals("重新连接", ((TextView) connect.findViewById(R.id.tv_connect)).getText().toString());

        // On the retry the pick succeeds, so the failure layout hides while connecting;
        // answerConnect is never called.
        connect.findViewById(R.id.ll_connect).performClick();
        scan = Host.nextStarted(1000);
        assertEquals(1, Bracelets.pickFromScan(connect, scan, ADDRESS, "HPLUS K3", "OTHER"));
        assertEquals(View.GONE, connect.findViewById(R.id.ll_fali).getVisibility());
        // 31 seconds without a GATT answer bring back the failure layout and the retry text, and
        // no address has been saved.
        Bracelets.later(31000);
        assertEquals(View.VISIBLE, connect.findViewById(R.id.ll_fali).getVisibility());
        assertEquals("重新连接", ((TextView) connect.findViewById(R.id.tv_connect)).getText().toString());
        assertEquals("", SharedPreferencesUtils.getBlueMacAddress(connect));
    }

    /** Job 2.18: measure in the heart history; the member stops at the bracelet's rate, which is uploaded and listed on top. */
    @Test
    public void aLiveHeartReadingIsShownThenUploadedAndListedOnTop() throws Exception {
        bind();
        bracelet.setHeartRate(88);
        HeartListActivity heart = Host.start(new Intent(RuntimeEnvironment.getApplication(), HeartListActivity.class));
        Host.run(500);
        // The count of commands received so far marks where the measurement's own commands begin,
        // so commands sent while the heart screen loaded don't shift the indices checked below.
        int sent = bracelet.received.size();
        heart.findViewById(R.id.btn_measure).performClick();
        View pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        CircleProgress ring = (CircleProgress) pop.findViewById(R.id.cpv_monitor);
        // each step of the ring holds the main thread a second: run its tasks one by one until the rate shows
        for (int i = 0; i < 10 && "检测中...".equals(ring.getValueText()); i++) {
            // The loop stops after 10 tasks, so a rate that never shows ends in the failing assert
            // below instead of looping on.
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        assertEquals("88", ring.getValueText());
        // Stopping at the bracelet's rate uploads it and puts it on the screen's current-rate
        // line.
        pop.findViewById(R.id.tv_stop).performClick();
        Host.run(1000);

        // The two CMD_TYPE_CURRENT_HEART commands must be the very next ones after the snapshot,
        // in this order.
        assertArrayEquals(new byte[]{BleParentActivity.CMD_TYPE_CURRENT_HEART, 0x0B}, bracelet.received.get(sent));
        assertArrayEquals(new byte[]{BleParentActivity.CMD_TYPE_CURRENT_HEART, 0x16}, bracelet.received.get(sent + 1));
        JsonObject k3 = server.store.get("braceletrecords").getAsJsonObject("10001").getAsJsonObject("k3");
        JsonArray rates = k3.getAsJsonArray("heartlist");
        assertEquals("88", rates.get(rates.size() - 1).getAsJsonObject().get("heartrate").getAsString());
        assertEquals("88", ((TextView) heart.findViewById(R.id.tv_heart_rate)).getText().toString());
    }

    /** The last command of that type the bracelet received. */
    byte[] last(byte type) {
        // The loop runs to the end so that a later command of the type replaces an earlier one.
        // null is returned when none arrived, which makes assertArrayEquals against an expected
        // array fail. Every received command is assumed to have at least one byte.
        byte[] found = null;
        for (byte[] command : bracelet.received) {
            if (command[0] == type) found = command;
        }
        return found;
    }
}
