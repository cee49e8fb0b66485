package cn.com.mitebex.fitness.tabme;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattService;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import com.wx.wheelview.widget.WheelView;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import cn.com.mitebex.fitness.Host;
import cn.com.mitebex.fitness.MainActivity;
import cn.com.mitebex.fitness.R;
import cn.com.mitebex.fitness.usermanager.UserConfig;
import cn.com.mitebex.fitness.response.UserDataInfo;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowBluetoothGatt;

import java.time.Duration;

import java.util.List;

import device.k3.K3Bracelet;

/** The bracelet tests' shared steps: a signed-in member on the main screen, its tabs, and the K3 stand-in on the air. */
public class Bracelets {
    public static MainActivity main;
    public static ActivityController<MainActivity> mainController;

    /** The member 10001 signed in, the main screen up with its bracelet service bound. */
    public static MainActivity loggedInMain() throws Exception {
        BluetoothAdapter.getDefaultAdapter().enable();
        UserDataInfo user = new UserDataInfo();
        user.setUserid("10001");
        user.setLogin(true);
        UserConfig.getInstance().saveUserInfo(user);
        mainController = Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).setup();
        main = mainController.get();
        Host.run(200);
        return main;
    }

    public static Fragment tab(int index) {
        ViewPager pager = (ViewPager) main.findViewById(R.id.main_viewpager);
        return (Fragment) pager.getAdapter().instantiateItem(pager, index);
    }

    /** Taps the Me tab's "my bracelet" entry and returns the screen it opens. */
    public static Intent tapMyBracelet() throws Exception {
        Host.nextStarted(0);
        tab(3).getView().findViewById(R.id.consume_bracelet_ll).performClick();
        return Host.nextStarted(2000);
    }

    /** The main looper's clock moves on (delayed work runs), with the servers' answers handled meanwhile. */
    public static void later(long millis) throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        Host.run(300);
    }

    /** The member taps a switch of the app's own SlideSwitch kind. */
    public static void tapSwitch(View slide) {
        slide.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
    }

    /** In the time popup that is up, turns the wheels to hour and minute and saves. */
    public static void pickTime(int hour, int minute) {
        View pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((WheelView) pop.findViewById(R.id.hour_wheelview)).setSelection(hour);
        ((WheelView) pop.findViewById(R.id.minute_wheelview)).setSelection(minute);
        pop.findViewById(R.id.tv_save).performClick();
    }

    /** The bracelet is seen by the phone's scan under its name. */
    public static BluetoothDevice advertise(String address, String name) {
        BluetoothDevice device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(address);
        shadowOf(device).setName(name);
        for (BluetoothAdapter.LeScanCallback callback : shadowOf(BluetoothAdapter.getDefaultAdapter()).getLeScanCallbacks()) {
            callback.onLeScan(device, -50, new byte[0]);
        }
        return device;
    }

    /** Answers the phone's last GATT connection to the bracelet's address with the bracelet itself: connected, services found. */
    public static void answerConnect(K3Bracelet bracelet) throws Exception {
        List<BluetoothGatt> gatts = shadowOf(BluetoothAdapter.getDefaultAdapter().getRemoteDevice(bracelet.getAddress()))
                .getBluetoothGatts();
        BluetoothGatt gatt = gatts.get(gatts.size() - 1);
        ShadowBluetoothGatt peer = shadowOf(gatt);
        BluetoothGattService k3 = bracelet.getGattService();
        peer.addDiscoverableService(k3);
        peer.allowCharacteristicNotification(k3.getCharacteristic(K3Bracelet.MEASUREMENT));
        peer.setGattCallback(bracelet.attach(gatt, peer.getGattCallback()));
        peer.notifyConnection(bracelet.getAddress());
        Host.run(100);
    }
}
