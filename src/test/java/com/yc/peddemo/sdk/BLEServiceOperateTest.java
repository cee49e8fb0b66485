/*
 * Hands a Robolectric-created BluetoothLeService to the app's bindService and lets
 * BLEServiceOperate bind to it. The test then connects to a fixed address and feeds a failed GATT
 * connection into the callback that the connection registered. The ICallback set beforehand
 * records each status it is given. The test expects exactly one DISCONNECT_STATUS and the
 * ble_connected flag in SettingSP stored as false.
 */
package com.yc.peddemo.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothProfile;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import com.yc.peddemo.utils.GlobalVariable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** The K2 connect path: the bound SDK service dials the band; a failed link reports DISCONNECT_STATUS. */
@RunWith(RobolectricTestRunner.class)
public class BLEServiceOperateTest {
    private static final String ADDRESS = "D4:36:39:00:00:02";

    @Test
    public void bindsTheServiceConnectsAndReportsAFailedLink() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT);
        BluetoothLeService service = Robolectric.setupService(BluetoothLeService.class);
        // Makes bindService for this component return the binder of the service created above, so
        // the binding reaches this very instance, which the assertSame below checks.
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, BluetoothLeService.class), service.onBind(new Intent()));
        final List<Integer> results = new ArrayList<>();
        // registered before the service is bound, as BluetoothUtils does
        BluetoothLeService.setICallback(new ICallback() {
            public void OnResult(boolean isSuccess, int status) { results.add(status); }
            public void OnDataResult(boolean isSuccess, int status, byte[] data) { }
        });

        BLEServiceOperate operate = BLEServiceOperate.getInstance(app);
        // The binding completes on the main looper, so the looper is run before the bound service
        // is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(service, operate.getBleService());

        operate.connect(ADDRESS);
        shadowOf(Looper.getMainLooper()).idle();
        // Robolectric's shadow device keeps the GATT connections opened on it; the first is the
        // one that connect made.
        BluetoothGatt gatt = shadowOf(BluetoothAdapter.getDefaultAdapter().getRemoteDevice(ADDRESS))
                .getBluetoothGatts().get(0);
        // Calls the callback passed to connectGatt the way the stack would, with a non-zero status
        // and STATE_DISCONNECTED, which is a link that failed.
        shadowOf(gatt).getGattCallback().onConnectionStateChange(gatt, 133, BluetoothProfile.STATE_DISCONNECTED);

        assertEquals(1, results.size());
        assertEquals(ICallbackStatus.DISCONNECT_STATUS, (int) results.get(0));
        // The default is true, so this passes only if the code wrote the key as false.
        assertFalse(app.getSharedPreferences(GlobalVariable.SettingSP, 0).getBoolean("ble_connected", true));
    }
}
