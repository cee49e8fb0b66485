/*
 * Test host shared by the tests. freshProcess and endProcess reset the singletons a real process
 * restart would drop, so static state from one test is cleared before the next.
 * phoneWithBluetoothLe makes the two bracelet services bindable. nextStarted and run advance the
 * Robolectric main looper in 20 ms steps that keep pace with the wall clock, which lets answers
 * from ClubServer arrive. start brings up the activity an intent names, and texts collects what a
 * screen shows.
 */
package cn.com.mitebex.fitness;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.IBinder;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import cn.com.mitebex.fitness.usermanager.UserConfig;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The host's part for the start command and the jobs' tests: a phone with Bluetooth LE, the main looper run while
 * the app waits on the servers' stand-in, the activity the app asks the system to start brought up, and the texts
 * a screen shows.
 */
public class Host {

    /**
     * A new app process: UserConfig keeps the user it read or saved in memory for the life of the process, and
     * Robolectric keeps that singleton from one test to the next, so it is set back to what a fresh start has.
     */
    public static void freshProcess() throws Exception {
        // endProcess runs first, so the bracelet singletons are dropped before the user state is
        // reset.
        endProcess();
        UserConfig config = UserConfig.getInstance();
        // udInfo and spu are reached by reflection. If either field is renamed in UserConfig, this
        // fails with NoSuchFieldException instead of silently keeping stale state.
        Field cached = UserConfig.class.getDeclaredField("udInfo");
        cached.setAccessible(true);
        cached.set(config, null);
        Field preferences = UserConfig.class.getDeclaredField("spu");
        preferences.setAccessible(true);
        // spu is pointed at the preferences ApplicationInfo gives now, so UserConfig reads and
        // writes through the current test's application.
        preferences.set(config, ApplicationInfo.getPreferences());
        // Each fresh process registers the service binders again on the current application.
        phoneWithBluetoothLe();
    }

    /**
     * Ends the app's process: the bracelet singletons MainActivity makes (K2 utility, YC service operator, band
     * utility and its listener list) go with it, so later tests bind their own.
     */
    public static void endProcess() throws Exception {
        // ApplicationInfo.utils is cleared by direct assignment; the other four fields are cleared
        // through setStatic by reflection.
        ApplicationInfo.utils = null;
        setStatic(cn.com.mitebex.fitness.utils.BluetoothUtils.class, "utils", null);
        setStatic(com.yc.peddemo.sdk.BLEServiceOperate.class, "instance", null);
        setStatic(cn.com.fenvetix.utils.FenvetixUtils.class, "utils", null);
        setStatic(cn.com.mitebex.fitness.utils.Lisener.ListenerManager.class, "instance", null);
    }

    /**
     * Passing null as the target only works for a static field; a non-static field would throw
     * here.
     */
    private static void setStatic(Class<?> cls, String name, Object value) throws Exception {
        Field field = cls.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    /** A phone with Bluetooth LE, where binding the app's two bracelet services hands back their binders. */
    public static void phoneWithBluetoothLe() {
        Application app = RuntimeEnvironment.getApplication();
        // Declaring the feature lets app code that checks for Bluetooth LE go on as on a capable
        // phone.
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        for (Class<? extends Service> cls : Arrays.<Class<? extends Service>>asList(
                cn.com.k3.BluetoothLeService.class, com.yc.peddemo.sdk.BluetoothLeService.class)) {
            Intent intent = new Intent(app, cls);
            // Each service is created through Robolectric and bound once to get a real binder.
            // That binder is registered so a later bindService with the same intent receives it.
            IBinder binder = Robolectric.setupService(cls).onBind(intent);
            shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent, intent.getComponent(), binder);
        }
    }

    /**
     * Runs the main looper, its clock going with the wall clock, until the app asks to start one of its own
     * activities (or the time is up); null when none. System screens it asks for (settings, permission prompts)
     * are passed by, as a user going back would.
     */
    public static Intent nextStarted(long millis) throws InterruptedException {
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            // Advancing the looper clock by 20 ms and then sleeping 20 ms keeps looper time and
            // wall time moving together. This lets answers from ClubServer be posted before the
            // deadline.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Intent next = app.getNextStartedActivity();
            // Intents with no component are implicit, such as settings or permission prompts. They
            // are taken off the queue and skipped, so only the app's own screens end the wait.
            if (next != null && next.getComponent() != null) {
                return next;
            }
            Thread.sleep(20);
        }
        // Returns null when the time runs out with only implicit intents started, or none at all.
        return null;
    }

    /** Runs the main looper for a while, its clock going with the wall clock (the servers' answers arrive on it). */
    public static void run(long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
    }

    /** Brings up the activity an intent names, as the system does. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T start(Intent intent) throws ClassNotFoundException {
        // The class comes from the intent's component, so an intent without one fails here.
        // setup() runs the activity through create, start, postCreate, resume and visible.
        Class<T> cls = (Class<T>) Class.forName(intent.getComponent().getClassName());
        ActivityController<T> controller = Robolectric.buildActivity(cls, intent);
        return controller.setup().get();
    }

    /** The texts (and the hints of empty fields) of the visible views of a screen, top to bottom. */
    public static List<String> texts(Activity activity) {
        List<String> texts = new ArrayList<String>();
        collect(activity.getWindow().getDecorView(), texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        // A view that is invisible or gone hides its whole subtree, so its children are not
        // walked.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView tv = (TextView) view;
            CharSequence text = tv.getText();
            // Only an empty EditText falls back to its hint, bracketed to tell it apart from typed
            // text. An empty plain TextView adds nothing.
            if (text.length() == 0 && view instanceof EditText && tv.getHint() != null) {
                text = "[" + tv.getHint() + "]";
            }
            if (text.length() > 0) {
                texts.add(text.toString());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            // The walk is depth-first in child order, so a group's own text comes before the texts
            // of its children.
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }
}
