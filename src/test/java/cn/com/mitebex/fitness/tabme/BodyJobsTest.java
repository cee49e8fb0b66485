/*
 * Robolectric tests that drive the body-test screens against a stub club server holding the tests
 * of member 10001. setUp starts the server and a fresh app process and saves that member as logged
 * in; tearDown ends the process. The tests tick rows in the list's compare mode and check the
 * contrast screens. They open each kind of report from a row, from a message intent or from a
 * notification. They also check that the polling service posts an event and a notification for a
 * newly stored test. Screens are read through Host.texts, and row picks values at fixed offsets
 * after a label.
 */
package cn.com.mitebex.fitness.tabme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.mitebex.fitness.ApplicationInfo;
import cn.com.mitebex.fitness.Host;
import cn.com.mitebex.fitness.MainActivity;
import cn.com.mitebex.fitness.PolingService;
import cn.com.mitebex.fitness.PollingEvent;
import cn.com.mitebex.fitness.R;
import cn.com.mitebex.fitness.entity.MeasureListEntity;
import cn.com.mitebex.fitness.response.UserDataInfo;
import cn.com.mitebex.fitness.usermanager.UserConfig;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

import java.util.List;

import stubs.server.ClubServer;

/** The body-test jobs against the seeded tests of member 10001 (club.json "bodytests"). */
@RunWith(RobolectricTestRunner.class)
public class BodyJobsTest {

    @Before
    public void setUp() throws Exception {
        // Started before the app process so the screens' requests reach the seeded data; later
        // ClubServer.start() calls in the tests are used to reach the store they change.
        ClubServer.start();
        Host.freshProcess();
        UserDataInfo member = new UserDataInfo();
        member.setUserid("10001");
        member.setIsblue("yes");
        member.setLogin(true);
        UserConfig.getInstance().saveUserInfo(member);
    }

    @After
    public void tearDown() throws Exception {
        Host.endProcess();
    }

    @Test
    public void listPicksTwoInBodyTestsAndComparesThemSideBySide() throws Exception {
        // Goes through the Me tab, as a user reaches the list; openListFromMe also sets the list
        // field used below.
        ListView rows = openListFromMe();
        ListAdapter adapter = rows.getAdapter();
        View begin = list.findViewById(R.id.begin_contrast);
        assertEquals(View.GONE, begin.getVisibility());

        // The title's right text switches the list into compare mode and shows the compare button.
        list.findViewById(R.id.title_right_text).performClick();
        assertEquals(View.VISIBLE, begin.getVisibility());
        tick(adapter, rows, "n2");
        // One ticked test is not enough to start a comparison.
        assertFalse(begin.isEnabled());
        tick(adapter, rows, "n1");
        assertTrue(begin.isEnabled());
        begin.performClick();
        Intent next = Host.nextStarted(1000);
        assertEquals(DataOnHumanBodyInBodyContrastActivity.class.getName(), next.getComponent().getClassName());
        // The ids are passed in tick order, so n2 comes first.
        assertEquals("n2,n1", next.getStringExtra("ids"));

        DataOnHumanBodyInBodyContrastActivity contrast = Host.start(next);
        Host.run(1500);
        // each row: name, the first picked test's value and unit, the second's
        List<String> texts = Host.texts(contrast);
        // Offsets 1 and 2 read the score, which has no unit. Offsets 1 and 3 elsewhere skip the
        // first value's unit, so 体重, 56.4, kg, 58.0 gives "56.4 58.0".
        assertEquals("81 76", row(texts, "体测评分", 1, 2));
        assertEquals("56.4 58.0", row(texts, "体重", 1, 3));
        assertEquals("26.4 30.0", row(texts, "体脂百分比", 1, 3));
        assertEquals("21.3 20.1", row(texts, "骨骼肌", 1, 3));

        // 只看不同 on, then off, on and off again in quick succession: the unchanged rows are back
        contrast.findViewById(R.id.check_image).performClick();
        Host.run(300);
        contrast.findViewById(R.id.check_image).performClick();
        contrast.findViewById(R.id.check_image).performClick();
        contrast.findViewById(R.id.check_image).performClick();
        Host.run(300);
        // Four clicks in all leave the filter off, so 目标体重, equal in both tests, must be listed
        // again.
        assertEquals("55.0 55.0", row(Host.texts(contrast), "目标体重", 1, 3));
    }

    /** Two texts that follow a row's name on a screen, at the offsets given. */
    private static String row(List<String> texts, String name, int left, int right) {
        // indexOf finds the first occurrence, so a label shown twice is read at its first place.
        int at = texts.indexOf(name);
        assertTrue(name + " in " + texts, at >= 0);
        // An offset past the end throws IndexOutOfBoundsException rather than failing an
        // assertion.
        return texts.get(at + left) + " " + texts.get(at + right);
    }

    @Test
    public void qhRowOpensItsGenericReport() throws Exception {
        // openRow checks that a q row opens this screen with its id.
        DataOnHumanBodyActivity report = Host.start(openRow("q2", DataOnHumanBodyActivity.class));
        Host.run(1500);
        List<String> texts = Host.texts(report);
        // the header and rows of test q2, not the screen's sample figures
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("84.0", " 健康匀称型", "14.2", " kg [25.0%]", "1302.00")));
        // Offsets 0 and 1 read the label itself and the value right after it.
        assertEquals("体脂肪 14.20", row(texts, "体脂肪", 0, 1));
    }

    @Test
    public void qhReportFromAMessageShowsAFractionalBasisReading() throws Exception {
        JsonObject muscle = new JsonObject();
        muscle.addProperty("items", "肌肉含量");
        muscle.addProperty("nvalue", 39.5);
        muscle.addProperty("nvalue_units", "kg");
        // The extra item is added to q2 in the store before the screen loads, so only server data
        // can put it on screen.
        ClubServer.start().store.find("bodytests", "bodyid", "q2").getAsJsonArray("basisdata").add(muscle);
        Intent message = new Intent(RuntimeEnvironment.getApplication(), DataOnHumanBodyQHDetailActivity.class);
        // This screen takes the test id as masterId, not id.
        message.putExtra("masterId", "q2");
        DataOnHumanBodyQHDetailActivity report = Host.start(message);
        Host.run(1500);
        List<String> texts = Host.texts(report);
        assertEquals("身高 165.00", row(texts, "身高", 0, 1));
        // 39.5 must be shown with two decimals.
        assertEquals("肌肉含量 39.50", row(texts, "肌肉含量", 0, 1));
    }

    @Test
    public void inBodyRowOpensItsReportWithItsTables() throws Exception {
        DataOnHumanBodyActivityK3 report = Host.start(openRow("n2", DataOnHumanBodyActivityK3.class));
        Host.run(1500);
        List<String> texts = Host.texts(report);
        // Before 查看更多 is tapped, only the head of the report is checked.
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("2026-11-25 18:20:00", "81.0", "1288.00")));
        assertEquals("正常 56.4kg", row(texts, "体重", 1, 2));
        // "查看更多": the goal, fat and muscle tables
        report.findViewById(R.id.btn_check).performClick();
        // Idling the main looper lets the tables that appear after the click be drawn.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        texts = Host.texts(report);
        assertEquals("26.40 %", row(texts, "体脂百分比", 1, 2));
        assertEquals("41.50 kg", row(texts, "去脂体重", 1, 2));

        // the server's figures change and the poller's notice reloads the report: the opened tables show them
        ClubServer.start().store.find("bodytests", "bodyid", "n2").getAsJsonArray("fatdata").get(0).getAsJsonObject()
                .addProperty("nvalue", 27.1);
        // Posting the same event the poller posts makes the report reload, and it shows a loading
        // dialog meanwhile.
        EventBus.getDefault().post(new PollingEvent(true));
        Dialog loading = ShadowDialog.getLatestDialog();
        // Waits up to 50 × 100 ms for the reload to finish.
        for (int i = 0; i < 50 && loading.isShowing(); i++) {
            Host.run(100);
        }
        assertFalse(loading.isShowing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        texts = Host.texts(report);
        assertEquals("27.10 %", row(texts, "体脂百分比", 1, 2));
        // 去脂体重 is unchanged, so the reload updates the changed figure and keeps the rest.
        assertEquals("41.50 kg", row(texts, "去脂体重", 1, 2));
    }

    @Test
    public void qhTestsCompareSideBySideAndATestOfAnotherDeviceIsRefused() throws Exception {
        ListView rows = openList();
        list.findViewById(R.id.title_right_text).performClick();
        // q2 sets the data source; n2 comes from another device and is refused with a toast.
        tick(rows.getAdapter(), rows, "q2");
        tick(rows.getAdapter(), rows, "n2");
        assertEquals("数据来源不相同", ShadowToast.getTextOfLatestToast());
        assertFalse(list.findViewById(R.id.begin_contrast).isEnabled());
        // q1 comes from the same source, so two tests are ticked and the comparison can start.
        tick(rows.getAdapter(), rows, "q1");
        list.findViewById(R.id.begin_contrast).performClick();
        Intent next = Host.nextStarted(1000);
        // q tests open DataOnHumanBodyContrastActivity, while InBody tests open the InBody
        // contrast screen.
        assertEquals(DataOnHumanBodyContrastActivity.class.getName(), next.getComponent().getClassName());

        DataOnHumanBodyContrastActivity contrast = Host.start(next);
        Host.run(1500);
        List<String> texts = Host.texts(contrast);
        // Offsets as in the first test: the score has no unit, and the other rows skip a unit.
        assertEquals("84 78", row(texts, "体测评分", 1, 2));
        assertEquals("14.2 16.9", row(texts, "脂肪", 1, 3));
        assertEquals("1302 1260", row(texts, "基础代谢(BMR)", 1, 3));
    }

    @Test
    public void inBody570ReportFromAMessageShowsItsFatAndMuscleTables() throws Exception {
        // the screen a "targetType 3" message row opens, with the message's masterId
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DataOnHumanBodyInbody570DetailActivity.class);
        // This screen takes the test id under id.
        intent.putExtra("id", "f2");
        DataOnHumanBodyInbody570DetailActivity report = Host.start(intent);
        Host.run(1500);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        List<String> texts = Host.texts(report);
        // Score, test time and fat mass with its percentage are checked as exact texts.
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("85", "2026-12-07 10:05:00", "13.6kg(24.5%)")));
        assertEquals("24.50 %", row(texts, "体脂百分比", 1, 2));
        assertEquals("5.00 级", row(texts, "内脏脂肪等级", 1, 2));
        assertEquals("41.90 kg", row(texts, "去脂体重", 1, 2));
    }

    @Test
    public void pollerNoticesANewTestAndItsNotificationOpensTheReport() throws Exception {
        // The last-seen time stored for member 10001 is earlier than q3's time below, so q3 counts
        // as new.
        ApplicationInfo.getPreferences().putString("10001", "2026-12-07 10:05:00");
        // A deep copy of q2 with a new id, a later time and grade 88, so only those fields differ.
        JsonObject q3 = ClubServer.start().store.find("bodytests", "bodyid", "q2").deepCopy();
        q3.addProperty("bodyid", "q3");
        q3.addProperty("bodytime", "2026-12-12 08:00:00");
        q3.addProperty("grade", "88");
        ClubServer.start().store.list("bodytests").add(q3);
        Events events = new Events();
        EventBus.getDefault().register(events);
        // The flag must be set before the service starts its thread, which is then read by
        // reflection as myThread.
        ApplicationInfo.PollingFlag = true;
        // MainActivity starts the service; the system creates it
        PolingService service = Robolectric.setupService(PolingService.class);
        Field field = PolingService.class.getDeclaredField("myThread");
        field.setAccessible(true);
        Thread poller = (Thread) field.get(service);
        try {
            // the loop takes an interrupt as the end of its 10 s wait
            poller.interrupt();
            // Then allows up to 50 × 100 ms for the event to be posted.
            for (int i = 0; i < 50 && events.received.isEmpty(); i++) {
                Host.run(100);
            }
        } finally {
            // Clearing the flag and interrupting again lets the loop end, so the thread does not
            // outlive the test.
            ApplicationInfo.PollingFlag = false;
            poller.interrupt();
            EventBus.getDefault().unregister(events);
        }
        assertEquals(Boolean.TRUE, events.received.get(0));
        // The poller stores q3's time as the new last-seen time.
        assertEquals("2026-12-12 08:00:00", ApplicationInfo.getPreferences().getString("10001"));
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = shadowOf(manager).getNotification(1);
        assertEquals("Kisfit提示", notification.extras.getString(Notification.EXTRA_TITLE));

        // The notification's intent opens the report, which shows q3's grade 88 as 88.0.
        DataOnHumanBodyActivity report = Host.start(shadowOf(notification.contentIntent).getSavedIntent());
        Host.run(1500);
        assertTrue(Host.texts(report).contains("88.0"));
    }

    /** What the poller posts. */
    public static class Events {
        final List<Boolean> received = new ArrayList<>();

        @Subscribe
        public void onEvent(PollingEvent event) {
            // Keeps each event's flag in arrival order.
            received.add(event.ismMsg());
        }
    }

    @Test
    public void compareWithOneTestInTheListIsRefused() throws Exception {
        JsonArray tests = ClubServer.start().store.list("bodytests");
        // Removing from the end keeps the indexes valid and leaves only the first test.
        for (int i = tests.size() - 1; i > 0; i--) {
            tests.remove(i);
        }
        openList();
        list.findViewById(R.id.title_right_text).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // With a single test, compare mode is refused with this dialog, and the compare button
        // stays hidden.
        assertEquals("需要至少有两条体测记录才能使用对比功能", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        assertEquals(View.GONE, list.findViewById(R.id.begin_contrast).getVisibility());
    }

    /**
     * Set by openList and openListFromMe; tests use it only after calling one of them.
     */
    private DataOnHumanBodyListActivity list;

    /** The member's test list ("体测列表"), loaded. */
    private ListView openList() throws Exception {
        list = Host.start(new Intent(RuntimeEnvironment.getApplication(), DataOnHumanBodyListActivity.class));
        Host.run(1500);
        // The pull-to-refresh view wraps the ListView that holds the rows.
        return ((PullToRefreshListView) list.findViewById(R.id.measure_listview)).getRefreshableView();
    }

    /** The list as the member opens it: "Me" tab, "体测数据". */
    private ListView openListFromMe() throws Exception {
        MainActivity main = Host.start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        ViewPager pager = (ViewPager) main.findViewById(R.id.main_viewpager);
        // Page 3 is the Me tab; instantiateItem returns the fragment at that page.
        pager.setCurrentItem(3);
        Host.run(200);
        MyHomeFragment me = (MyHomeFragment) pager.getAdapter().instantiateItem(pager, 3);
        me.getView().findViewById(R.id.databody_mine_text).performClick();
        // The tap only records the list activity as started, so the test starts it itself.
        list = Host.start(Host.nextStarted(1000));
        Host.run(1500);
        return ((PullToRefreshListView) list.findViewById(R.id.measure_listview)).getRefreshableView();
    }

    /** Opens the list and taps the row of a test: the screen it asks for. */
    private Intent openRow(String bodyid, Class<?> expected) throws Exception {
        ListView rows = openList();
        for (int i = 0; i < rows.getAdapter().getCount(); i++) {
            Object item = rows.getAdapter().getItem(i);
            // Only Measure items are test rows; any other item is skipped.
            if (item instanceof MeasureListEntity.Measure && ((MeasureListEntity.Measure) item).getBodyid().equals(bodyid)) {
                // The click is made with no row view and id 0.
                rows.performItemClick(null, i, 0);
                Intent next = Host.nextStarted(1000);
                assertEquals(expected.getName(), next.getComponent().getClassName());
                assertEquals(bodyid, next.getStringExtra("id"));
                return next;
            }
        }
        throw new AssertionError("no row " + bodyid);
    }

    /** Ticks the list row of a test in compare mode. */
    private static void tick(ListAdapter adapter, ListView rows, String bodyid) {
        for (int i = 0; i < adapter.getCount(); i++) {
            Object item = adapter.getItem(i);
            if (item instanceof MeasureListEntity.Measure
                    && ((MeasureListEntity.Measure) item).getBodyid().equals(bodyid)) {
                // Builds a fresh row view for the item and clicks its check box, which reaches the
                // adapter only through a listener set in getView.
                adapter.getView(i, null, rows).findViewById(R.id.check_iv).performClick();
                return;
            }
        }
        // A missing test fails the calling test here.
        throw new AssertionError("no row " + bodyid);
    }
}
