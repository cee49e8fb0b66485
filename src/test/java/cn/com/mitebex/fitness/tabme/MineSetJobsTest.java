/*
 * Tests the settings screen's jobs, with the screen reached the way a member reaches it. setUp
 * starts a server, logs in 10001, loads the Me dashboard, clicks its settings entry and starts the
 * screen that was asked for. Each test then drives one job and reads the result either from the
 * server's store or from toasts, dialogs and started intents. The FileProvider cache is cleared
 * before and after every test, so a path root from one test's app is never reused by the next.
 */
package cn.com.mitebex.fitness.tabme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import cn.com.mitebex.fitness.Host;
import cn.com.mitebex.fitness.PrivacyPolicyActivity;
import cn.com.mitebex.fitness.R;
import cn.com.mitebex.fitness.tabhome.CoupleBackActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.server.ClubServer;

/** The settings screen's jobs (3.3 coach-notify switch, 3.4 update check, 3.6 about/privacy, 3.7 feedback), opened from the Me dashboard. */
@RunWith(RobolectricTestRunner.class)
public class MineSetJobsTest {
    /**
     * Set fresh by setUp for every test, so no switch or dialog state carries over between tests.
     */
    private MineSetActivity settings;

    @Before
    public void setUp() throws Exception {
        forgetFileProviderRoots();
        // Assigned to MeTabTest.server because the shared helpers account, logIn and dashboard
        // read the server through that field.
        MeTabTest.server = ClubServer.start();
        Host.freshProcess();
        MeTabTest.logIn("10001");
        MyHomeFragment me = MeTabTest.dashboard();
        me.getView().findViewById(R.id.consume_setting_ll).performClick();
        // The click's started intent is turned into a running MineSetActivity; waiting up to 3000
        // ms lets the dashboard's click handler run first.
        settings = Host.start(Host.nextStarted(3000));
    }

    @After
    public void tearDown() throws Exception {
        Host.endProcess();
        forgetFileProviderRoots();
    }

    /** FileProvider keeps the files dir of the first app it served for the JVM; each test's app has its own. */
    static void forgetFileProviderRoots() throws Exception {
        // FileProvider keeps its path strategies in a static map named sCache, which is held for
        // the whole JVM. Clearing it makes the next lookup build them again from the current
        // test's app.
        java.lang.reflect.Field cache = android.support.v4.content.FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((java.util.Map<?, ?>) cache.get(null)).clear();
    }

    @Test
    public void coachNotifySwitchSetsTheServersFlag() throws Exception {
        View coach = settings.findViewById(R.id.slide_swith_coachcheck);
        // Each slide flips the switch and sends the new state to the server. The first turns
        // isNotify on and the second turns it off again.
        slide(coach);
        assertTrue(MeTabTest.account("10001").get("isNotify").getAsBoolean());
        slide(coach);
        assertFalse(MeTabTest.account("10001").get("isNotify").getAsBoolean());
        // switches 1 and 2 reach no server
        MeTabTest.account("10001").remove("isNotify");
        slide(settings.findViewById(R.id.slide_swith_one));
        assertNull(MeTabTest.account("10001").get("isNotify"));
    }

    @Test
    public void updateCheckSaysLatestOrOffersTheNewerVersionAndDownloadsIt() throws Exception {
        // The version line is read from the screen's visible texts before any check is made.
        assertTrue(Host.texts(settings).contains("当前版本 1.0"));
        settings.findViewById(R.id.mine_version_update).performClick();
        Host.run(800);
        assertEquals("已经是最新版本", ShadowToast.getTextOfLatestToast());

        // Raising the server's updateversion to 1.1 above the app's 1.0 makes the next check offer
        // an update.
        MeTabTest.server.store.get("version").addProperty("updateversion", "1.1");
        settings.findViewById(R.id.mine_version_update).performClick();
        Host.run(800);
        AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("有新版本", shadowOf(offer).getTitle().toString());
        assertTrue(offer.getButton(DialogInterface.BUTTON_NEGATIVE).isShown());
        // Accepting the offer downloads the package and then asks for an ACTION_VIEW with the
        // package-archive type, which is the install request checked below.
        offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Host.run(1500);
        Intent install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());

        // a forced update offers no "later"
        MeTabTest.server.store.get("version").addProperty("update", 2);
        settings.findViewById(R.id.mine_version_update).performClick();
        Host.run(800);
        AlertDialog forced = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(forced != offer);
        assertFalse(forced.getButton(DialogInterface.BUTTON_NEGATIVE).isShown());
    }

    @Test
    public void aboutAndPrivacyPagesOpen() throws Exception {
        assertEquals(AboutActivity.class.getName(), MeTabTest.opens(settings.findViewById(R.id.TextAbout)));
        assertEquals(PrivacyPolicyActivity.class.getName(), MeTabTest.opens(settings.findViewById(R.id.mine_privacy)));
        // The privacy page is also started directly, to check that its text is shown.
        assertTrue(Host.texts(Host.start(new Intent(settings, PrivacyPolicyActivity.class))).contains("隐私政策"));
    }

    @Test
    public void feedbackWithEmptyTextIsRefusedAndAFilledOneIsStored() throws Exception {
        settings.findViewById(R.id.helpText).performClick();
        CoupleBackActivity feedback = Host.start(Host.nextStarted(3000));
        feedback.findViewById(R.id.submitBtn).performClick();
        // Submitting with an empty box must show the toast and store no feedback row.
        Host.run(500);
        assertEquals("评论内容不能为空", ShadowToast.getTextOfLatestToast());
        assertEquals(0, MeTabTest.server.store.list("feedback").size());

        ((EditText) feedback.findViewById(R.id.editText)).setText("希望增加夜间课程");
        feedback.findViewById(R.id.submitBtn).performClick();
        Host.run(800);
        // The stored row holds both the typed text and the logged-in member's id, and the feedback
        // screen finishes after it is sent.
        assertEquals("希望增加夜间课程", MeTabTest.server.store.list("feedback").get(0).getAsJsonObject().get("commentcon").getAsString());
        assertEquals("10001", MeTabTest.server.store.list("feedback").get(0).getAsJsonObject().get("userid").getAsString());
        assertTrue(feedback.isFinishing());
    }

    /**
     * Sends only an ACTION_UP at (0,0) with the same down and event time, with no ACTION_DOWN
     * before it. The 800 ms wait lets the server call that follows the switch change be answered.
     */
    private static void slide(View view) throws InterruptedException {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 0, 0, 0));
        Host.run(800);
    }
}
