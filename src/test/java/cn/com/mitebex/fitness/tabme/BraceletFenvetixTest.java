/*
 * Drives the Fenvetix band flow from the Me tab against the stub server, with the LakalaBand
 * singleton acting as the band. setUp refills the band's seeded history through its private
 * fillRecords. bind walks the shared path: type chooser, connect screen, scan list, pick the band,
 * open its settings. The tests then cover unbinding, syncing history to the server, the alarm and
 * long-sit reminder, the heart-rate switch and a live heart reading. The band handles commands on
 * worker threads, so the tests poll, with waitUntil or timed loops, until the band or server state
 * matches.
 */
package cn.com.mitebex.fitness.tabme;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.landicorp.lklB3.LakalaBand;

import cn.com.fenvetix.utils.FenvetixUtils;
import cn.com.mitebex.fitness.Host;
import cn.com.mitebex.fitness.MainActivity;
import cn.com.mitebex.fitness.R;
import cn.com.mitebex.fitness.tabhome.FenvetixHeartListActivity;
import cn.com.mitebex.fitness.tabhome.K3AllDatasFragment;
import cn.com.mitebex.fitness.utils.SharedPreferencesUtils;
import cn.com.mitebex.fitness.widget.circleprogress.CircleProgress;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import stubs.server.ClubServer;

/** The Fenvetix (Landi B3) band from the Me tab: bind it from the scan list, sync, alarm and long-sit reminder, unbind. */
@RunWith(RobolectricTestRunner.class)
public class BraceletFenvetixTest {
    /**
     * This is the address the scan list offers for the B3 band and the one binding must save in
     * the band config.
     */
    static final String ADDRESS = "D4:36:39:00:00:B3";
    ClubServer server;
    LakalaBand band;

    @Before
    public void setUp() throws Exception {
        server = ClubServer.start();
        Host.freshProcess();
        Bracelets.loggedInMain();
        band = LakalaBand.getInstance(RuntimeEnvironment.getApplication());
        // fillRecords is private, so it is reached through reflection.
        java.lang.reflect.Method refill = LakalaBand.class.getDeclaredMethod("fillRecords");
        refill.setAccessible(true);
        refill.invoke(band); // its whole seeded history, whatever earlier test classes cleared on it
    }

    @After
    public void tearDown() throws Exception {
        // The band link is dropped before the process ends, so the singleton does not stay
        // connected into the next test.
        band.disconnectLink();
        Bracelets.endProcess();
    }

    /** Type chooser, Fenvetix row, connect, the scan list shows the B3 band, the member picks it. */
    BracelectFenvetixAlConenetActivity bind() throws Exception {
        BraceletTypeActivity chooser = Host.start(Bracelets.tapMyBracelet());
        ((ListView) chooser.findViewById(R.id.lv_bracelet_lsit)).performItemClick(null, 0, 0);
        BraceletFenvetixConnenctActivity connect = Host.start(Host.nextStarted(1000));
        connect.findViewById(R.id.ll_connect).performClick();
        Intent scan = Host.nextStarted(1000);
        assertEquals(BraceletFenvetixDailActivity.class.getName(), scan.getComponent().getClassName());
        // The scan list offers the B3 band next to a second device, and picking by address is
        // expected to return 1.
        assertEquals(1, Bracelets.pickFromScan(connect, scan, ADDRESS, "FenvetixB3_873", "HPLUS K3"));
        Intent settings = Host.nextStarted(2000);
        assertEquals(BracelectFenvetixAlConenetActivity.class.getName(), settings.getComponent().getClassName());
        return Host.start(settings);
    }

    @Test
    public void bindFromTheScanListSavesTheAddressAndOpensSettingsAndUnbindForgetsIt() throws Exception {
        BracelectFenvetixAlConenetActivity settings = bind();
        FenvetixUtils utils = FenvetixUtils.getInstance(settings);
        assertEquals(ADDRESS, utils.mLDLKLConnectConfig.readBLEDeviceAddress());
        assertTrue(band.isConnected());
        // bound: my bracelet goes to the settings (reconnecting if need be)
        Intent again = Bracelets.tapMyBracelet();
        assertEquals(BracelectFenvetixAlConenetActivity.class.getName(), again.getComponent().getClassName());
        // Once bound, my bracelet goes straight to the settings with is_setting set to true.
        assertTrue(again.getBooleanExtra("is_setting", false));

        assertEquals(MainActivity.class.getName(), Bracelets.unbind(settings).getComponent().getClassName());
        Host.run(300);
        // A cleared address may read back as null or as empty. String.valueOf turns null into
        // "null" and replace removes it, so both count as forgotten.
        assertEquals("", String.valueOf(utils.mLDLKLConnectConfig.readBLEDeviceAddress()).replace("null", ""));
        assertFalse(band.isConnected());
        assertEquals(BraceletTypeActivity.class.getName(), Bracelets.tapMyBracelet().getComponent().getClassName());
    }

    @Test
    public void syncUploadsTheBandsStepsAndSleepAndTheDataTabShowsThem() throws Exception {
        ((ViewPager) Bracelets.main.findViewById(R.id.main_viewpager)).setCurrentItem(1);
        K3AllDatasFragment tab = (K3AllDatasFragment) Bracelets.tab(1);
        BracelectFenvetixAlConenetActivity settings = bind();
        settings.findViewById(R.id.rl_syn_data).performClick();
        // the sync runs on the band's worker threads: wait until the whole history has been uploaded
        JsonObject records = server.store.get("braceletrecords");
        // The loop runs for up to 20 s and stops once the member's fenvetix record has a sleep
        // list and exactly HISTORY_DAYS content entries.
        for (long end = System.currentTimeMillis() + 20000; System.currentTimeMillis() < end; ) {
            Host.run(200);
            JsonObject mine = records.getAsJsonObject("10001");
            if (mine != null && mine.has("fenvetix") && mine.getAsJsonObject("fenvetix").has("sleeplist")
                    && mine.getAsJsonObject("fenvetix").getAsJsonArray("content").size() == LakalaBand.HISTORY_DAYS) break;
        }
        assertEquals("80%", ((TextView) settings.findViewById(R.id.tv_vbat)).getText().toString());

        // the band keeps a few days: per hour walk and run counts; the app counts the run steps
        JsonObject fenvetix = records.getAsJsonObject("10001").getAsJsonObject("fenvetix");
        assertEquals(LakalaBand.HISTORY_DAYS, fenvetix.getAsJsonArray("content").size());
        assertTrue(fenvetix.get("content").toString(), fenvetix.get("content").toString().contains("\"step\":\"1000\""));
        JsonObject night = fenvetix.getAsJsonArray("sleeplist").get(0).getAsJsonObject();
        assertEquals("23:10:00", night.get("gosleeptime").getAsString());
        // 440 minutes of sleep is 7 hours 20 minutes, the figure the data tab is expected to show
        // below.
        assertEquals("440", night.get("sleeptime").getAsString());
        assertEquals("140", night.get("deepsleeptime").getAsString());

        // Pausing and resuming the main activity makes the data tab load again, now with the
        // uploaded records.
        Bracelets.mainController.pause().resume();
        Host.run(1500);
        assertEquals("1000", ((TextView) tab.getView().findViewById(R.id.tv_step_num)).getText().toString());
        assertEquals("昨晚睡眠7小时20分", ((TextView) tab.getView().findViewById(R.id.tv_sleep)).getText().toString());
        // A bound band hides the data tab's connect prompt.
        assertEquals(View.GONE, tab.getView().findViewById(R.id.rl_connect).getVisibility());
    }

    @Test
    public void alarmAndLongSitReminderReachTheBandWithTheChosenTimes() throws Exception {
        BracelectFenvetixAlConenetActivity settings = bind();
        settings.findViewById(R.id.rl_alarm).performClick();
        FenvetixBraceleAlarmActivity alarm = Host.start(Host.nextStarted(1000));
        Bracelets.tapSwitch(alarm.findViewById(R.id.slide_swith_two));
        alarm.findViewById(R.id.rl_alarm_time).performClick();
        // pickTime is expected to set 6:30 in the time picker that rl_alarm_time opens.
        Bracelets.pickTime(6, 30);
        // alarm 1 is the band's record DF60: open, hour, minute; the commands reach the band on its worker threads
        waitUntil(() -> band.getAlarmClock(0xDF60) != null && Arrays.equals(new byte[]{1, 6, 30}, Arrays.copyOf(band.getAlarmClock(0xDF60), 3)));
        byte[] clock = band.getAlarmClock(0xDF60);
        assertEquals(1, clock[0]);
        assertEquals(6, clock[1]);
        assertEquals(30, clock[2]);

        settings.findViewById(R.id.rl_long_sit).performClick();
        FenvetixBraLongSitNotifyActivity sit = Host.start(Host.nextStarted(1000));
        Bracelets.tapSwitch(sit.findViewById(R.id.slide_swith_two));
        sit.findViewById(R.id.rl_start_time).performClick();
        Bracelets.pickTime(9, 15);
        sit.findViewById(R.id.rl_end_time).performClick();
        Bracelets.pickTime(17, 45);
        // the band's layout (the Landi adapter pads the start): 09 00 15 00, end 17 45 (digit pairs), every day, 60 minutes
        byte[] chosen = {0x09, 0, 0x15, 0, 0x17, 0x45, (byte) 0xFF, 60};
        waitUntil(() -> band.getSittingRemind() != null && Arrays.equals(chosen, Arrays.copyOf(band.getSittingRemind(), 8)));
        assertArrayEquals(chosen, Arrays.copyOf(band.getSittingRemind(), 8));

        Bracelets.tapSwitch(alarm.findViewById(R.id.slide_swith_two));
        // Switching the alarm off clears only its open flag. The stored time stays and comes back
        // when the alarm is switched on again.
        waitUntil(() -> band.getAlarmClock(0xDF60)[0] == 0);
        assertEquals(0, band.getAlarmClock(0xDF60)[0]);

        // on again with the stored time, none picked, then off while still on this screen
        Bracelets.tapSwitch(alarm.findViewById(R.id.slide_swith_two));
        // Switching back on without picking a time sends the stored 6:30 again.
        waitUntil(() -> Arrays.equals(new byte[]{1, 6, 30}, Arrays.copyOf(band.getAlarmClock(0xDF60), 3)));
        assertArrayEquals(new byte[]{1, 6, 30}, Arrays.copyOf(band.getAlarmClock(0xDF60), 3));
        Bracelets.tapSwitch(alarm.findViewById(R.id.slide_swith_two));
        waitUntil(() -> band.getAlarmClock(0xDF60)[0] == 0);
        assertEquals(0, band.getAlarmClock(0xDF60)[0]);
    }

    @Test
    public void heartRateSwitchedOnAndOffAgainIsSavedAndAnnouncedOff() throws Exception {
        BracelectFenvetixAlConenetActivity settings = bind();
        Bracelets.tapSwitch(settings.findViewById(R.id.slide_swith_two));
        // The heart-rate switch state is saved as "1" or "0". The last is.on.close broadcast must
        // carry key false. Its default of true makes a missing extra fail the test.
        assertEquals("1", SharedPreferencesUtils.getFenveTixComData(settings, "fenvetix_heart_rat_state"));
        Bracelets.tapSwitch(settings.findViewById(R.id.slide_swith_two));
        assertEquals("0", SharedPreferencesUtils.getFenveTixComData(settings, "fenvetix_heart_rat_state"));
        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
                .filter(intent -> "is.on.close".equals(intent.getAction())).collect(Collectors.toList());
        assertFalse(sent.get(sent.size() - 1).getBooleanExtra("key", true));
    }

    /**
     * waitUntil returns quietly after 10 s even when the condition never held. The assertion that
     * follows reports the failure.
     */
    private static void waitUntil(java.util.function.BooleanSupplier held) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 10000; !held.getAsBoolean() && System.currentTimeMillis() < end; ) {
            Host.run(100);
        }
    }

    /** Job 2.19: measure in the heart history; the band's rate shows, and once the ring has gone round it is uploaded. */
    @Test
    public void aLiveHeartReadingIsShownAndUploadedWhenTheRingHasGoneRound() throws Exception {
        bind();
        band.setHeartRate(91);
        FenvetixHeartListActivity heart = Host.start(new Intent(RuntimeEnvironment.getApplication(), FenvetixHeartListActivity.class));
        Host.run(500);
        heart.findViewById(R.id.btn_measure).performClick();
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // thirty steps of a second each
        for (long end = System.currentTimeMillis() + 45000; pop.isShowing() && System.currentTimeMillis() < end; ) {
            Host.run(100);
        }
        assertFalse(pop.isShowing());
        // The ring's final value is the rate set on the band, 91.
        assertEquals("91", ((CircleProgress) pop.getContentView().findViewById(R.id.cpv_monitor)).getValueText());
        Host.run(500);
        JsonArray hearts = server.store.get("braceletrecords").getAsJsonObject("10001").getAsJsonObject("fenvetix").getAsJsonArray("heartlist");
        // The newest heartlist entry on the server is the one just uploaded.
        assertEquals("91", hearts.get(hearts.size() - 1).getAsJsonObject().get("heartrate").getAsString());
    }
}
