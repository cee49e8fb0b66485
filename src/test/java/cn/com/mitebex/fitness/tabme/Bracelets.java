/*
 * Shared steps for the bracelet tests: it signs member 10001 into a main screen, reaches its tabs,
 * and plays the scanning, connecting and answering bracelet through Robolectric's Bluetooth
 * shadows. loggedInMain must run first, because main and mainController are static and every other
 * helper works through them. endProcess undoes it, also resetting two band-layer singletons by
 * reflection. The scan and connect helpers follow the order the app needs: a scan callback has to
 * be registered before advertise, a gatt has to exist before answerConnect, and a result is handed
 * back by hand after pickFromScan.
 */
package cn.com.mitebex.fitness.tabme;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattService;
import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.IBinder;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.wx.wheelview.widget.WheelView;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import com.landicorp.android.landibandb3sdk.services.LDDeviceOperatorServices;

import cn.com.fenvetix.lkltestapp.LDLKLConnectConfig;
import cn.com.fenvetix.platform.watch.WatchControllerManager;

import cn.com.mitebex.fitness.Host;
import cn.com.mitebex.fitness.MainActivity;
import cn.com.mitebex.fitness.R;
import cn.com.mitebex.fitness.usermanager.UserConfig;
import cn.com.mitebex.fitness.response.UserDataInfo;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowBluetoothGatt;

import java.lang.reflect.Field;
import java.time.Duration;

import java.util.List;

import device.k3.K3Bracelet;

/** The bracelet tests' shared steps: a signed-in member on the main screen, its tabs, and the K3 stand-in on the air. */
public class Bracelets {
    /**
     * These fields point at the last main screen built and are overwritten by every loggedInMain
     * call.
     */
    public static MainActivity main;
    public static ActivityController<MainActivity> mainController;

    /** The member 10001 signed in, the main screen up with its bracelet service bound. */
    public static MainActivity loggedInMain() throws Exception {
        // The adapter is on, the band service's binder registered and the member saved before the
        // main screen is built, so its setup already sees all three.
        BluetoothAdapter.getDefaultAdapter().enable();
        bandService();
        UserDataInfo user = new UserDataInfo();
        user.setUserid("10001");
        user.setLogin(true);
        UserConfig.getInstance().saveUserInfo(user);
        // setup() takes the activity through create, start and resume to a visible screen, and the
        // run lets the work it posted finish.
        mainController = Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).setup();
        main = mainController.get();
        Host.run(200);
        return main;
    }

    /**
     * Ends the process as Host does, and also the band layer's singletons (the saved-address config and the watch
     * manager keep the context of the process that made them).
     */
    public static void endProcess() throws Exception {
        Host.endProcess();
        // Each class declares only one of the two names, so the other lookup throws
        // NoSuchFieldException and is skipped. Setting with a null receiver clears a static field,
        // and the next process then builds new singletons.
        for (Class<?> cls : new Class<?>[]{LDLKLConnectConfig.class, WatchControllerManager.class}) {
            for (String name : new String[]{"mReconnectConfig", "instance"}) {
                try {
                    Field field = cls.getDeclaredField(name);
                    field.setAccessible(true);
                    field.set(null, null);
                } catch (NoSuchFieldException e) {
                    // the other class's name
                }
            }
        }
    }

    /** Binding the band's service (the Landi layer under the Fenvetix band) hands back its binder. */
    static void bandService() {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(app, LDDeviceOperatorServices.class);
        // setupService creates the service, and its onBind binder is registered, so a later
        // bindService from the app with an equal intent connects to it.
        IBinder binder = Robolectric.setupService(LDDeviceOperatorServices.class).onBind(intent);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent, intent.getComponent(), binder);
    }

    public static Fragment tab(int index) {
        ViewPager pager = (ViewPager) main.findViewById(R.id.main_viewpager);
        // instantiateItem hands back the fragment the adapter already made for that index, so
        // tests reach the live tab; these tests use 1 for the data tab and 3 for the Me tab.
        return (Fragment) pager.getAdapter().instantiateItem(pager, index);
    }

    /** Taps the Me tab's "my bracelet" entry and returns the screen it opens. */
    public static Intent tapMyBracelet() throws Exception {
        // A zero-wait call comes first to take any intent already waiting, so the one returned
        // below belongs to this tap.
        Host.nextStarted(0);
        tab(3).getView().findViewById(R.id.consume_bracelet_ll).performClick();
        return Host.nextStarted(2000);
    }

    /** The main looper's clock moves on (delayed work runs), with the servers' answers handled meanwhile. */
    public static void later(long millis) throws InterruptedException {
        // idleFor moves the main looper's clock by millis and runs every task that falls due; the
        // run then handles the server replies that this work caused.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        Host.run(300);
    }

    /** The member taps a switch of the app's own SlideSwitch kind. */
    public static void tapSwitch(View slide) {
        // A single ACTION_UP at the origin with zero times is enough to toggle the switch; no DOWN
        // event is sent.
        slide.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
    }

    /** In the time popup that is up, turns the wheels to hour and minute and saves. */
    public static void pickTime(int hour, int minute) {
        // This reads the application's latest popup window, so the click that opens the time popup
        // must come right before this call.
        View pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((WheelView) pop.findViewById(R.id.hour_wheelview)).setSelection(hour);
        ((WheelView) pop.findViewById(R.id.minute_wheelview)).setSelection(minute);
        pop.findViewById(R.id.tv_save).performClick();
    }

    /**
     * The scan screen the connect screen opened lists the bracelet (another one nearby is of the other kind), the member
     * picks it and the connect screen gets the result. Returns how many rows the scan listed.
     */
    public static int pickFromScan(Activity connect, Intent scan, String address, String name, String other) throws Exception {
        Activity dialog = Host.start(scan);
        // The other name is advertised first, so it would be row 0 if it were listed; the caller's
        // check of the count shows it was filtered out.
        advertise("00:11:22:33:44:55", other);
        advertise(address, name);
        Host.run(50);
        ListView found = (ListView) dialog.findViewById(R.id.lv_bracelet_lsit);
        found.performItemClick(null, 0, 0);
        // Robolectric doesn't route a finished activity's result back on its own, so the dialog's
        // result code and intent are delivered to the connect screen here.
        shadowOf(connect).receiveResult(scan, shadowOf(dialog).getResultCode(), shadowOf(dialog).getResultIntent());
        return found.getAdapter().getCount();
    }

    /** Unbind on a settings screen, confirmed in its dialog; returns the screen it opens. */
    public static Intent unbind(Activity settings) throws Exception {
        settings.findViewById(R.id.btn_connect).performClick();
        // In this dialog the negative button is the one that confirms the unbind.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        return Host.nextStarted(1000);
    }

    /** The bracelet is seen by the phone's scan under its name. */
    public static BluetoothDevice advertise(String address, String name) {
        BluetoothDevice device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(address);
        shadowOf(device).setName(name);
        // Only scan callbacks registered at this moment see the device, so the scanning screen
        // must already be started; each one gets an RSSI of -50 and an empty scan record.
        for (BluetoothAdapter.LeScanCallback callback : shadowOf(BluetoothAdapter.getDefaultAdapter()).getLeScanCallbacks()) {
            callback.onLeScan(device, -50, new byte[0]);
        }
        return device;
    }

    /** Answers the phone's last GATT connection to the bracelet's address with the bracelet itself: connected, services found. */
    public static void answerConnect(K3Bracelet bracelet) throws Exception {
        List<BluetoothGatt> gatts = shadowOf(BluetoothAdapter.getDefaultAdapter().getRemoteDevice(bracelet.getAddress()))
                .getBluetoothGatts();
        // Only the newest gatt is answered, because every connect attempt to the address adds one
        // to the shadow's list.
        BluetoothGatt gatt = gatts.get(gatts.size() - 1);
        ShadowBluetoothGatt peer = shadowOf(gatt);
        BluetoothGattService k3 = bracelet.getGattService();
        // The service and notification on MEASUREMENT are set up before notifyConnection, so the
        // app's connected path finds both. The gatt's callback is swapped for the one attach
        // builds from the gatt and the app's own callback.
        peer.addDiscoverableService(k3);
        peer.allowCharacteristicNotification(k3.getCharacteristic(K3Bracelet.MEASUREMENT));
        peer.setGattCallback(bracelet.attach(gatt, peer.getGattCallback()));
        peer.notifyConnection(bracelet.getAddress());
        Host.run(100);
    }
}
