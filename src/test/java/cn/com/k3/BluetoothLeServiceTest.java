/*
 * Exercises the K3 BluetoothLeService through a full session under Robolectric. A K3Bracelet is
 * loaded with one day of activity and one night of sleep, its GATT service is wired into the
 * shadow BluetoothGatt the service opened, and a receiver records every broadcast action and data
 * payload. The test then checks the connect and discovery broadcasts, switches notifications on
 * the way the screens do, and sends two sync commands. It decodes the five reply packets field by
 * field and finally expects a disconnect broadcast.
 */
package cn.com.k3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBluetoothGatt;

import java.util.ArrayList;
import java.util.List;

import device.k3.K3Bracelet;

/** The K3 link: connect to the stand-in bracelet, switch notifications on, sync, disconnect. */
@RunWith(RobolectricTestRunner.class)
public class BluetoothLeServiceTest {
    private static final String ADDRESS = "C8:FD:19:00:00:01";

    /**
     * Reads a little-endian unsigned 16-bit value: 8532 arrives as 0x54 then 0x21, and 0x54 + 0x21
     * * 256 = 84 + 8448 = 8532.
     */
    private static int u16(byte[] p, int at) {
        return (p[at] & 0xff) + (p[at + 1] & 0xff) * 256;
    }

    @Test
    public void syncRepliesReachTheDataBroadcastInTheLayoutBleParentActivityDecodes() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT);
        K3Bracelet bracelet = new K3Bracelet(ADDRESS);
        bracelet.addDay(2026, 12, 13, 8532, 6120, 310, 75);
        bracelet.addNight(2026, 12, 13, 22, 30, 240, 180, 30);

        final List<String> actions = new ArrayList<>();
        final List<byte[]> data = new ArrayList<>();
        IntentFilter filter = new IntentFilter();
        filter.addAction(BluetoothLeService.ACTION_GATT_CONNECTED);
        filter.addAction(BluetoothLeService.ACTION_GATT_DISCONNECTED);
        filter.addAction(BluetoothLeService.ACTION_GATT_SERVICES_DISCOVERED);
        filter.addAction(BluetoothLeService.ACTION_DATA_AVAILABLE);
        app.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                actions.add(intent.getAction());
                if (BluetoothLeService.ACTION_DATA_AVAILABLE.equals(intent.getAction())) {
                    data.add(intent.getByteArrayExtra("com.ble.activity.EXTRA_DATA"));
                }
            }
        }, filter);

        BluetoothLeService service = Robolectric.setupService(BluetoothLeService.class);
        assertTrue(service.initialize());
        assertTrue(service.connect(ADDRESS));
        // The service's connect opened one GATT on this device, and the test fetches it to attach
        // the bracelet.
        BluetoothGatt gatt = shadowOf(BluetoothAdapter.getDefaultAdapter().getRemoteDevice(ADDRESS))
                .getBluetoothGatts().get(0);
        ShadowBluetoothGatt peer = shadowOf(gatt);
        BluetoothGattService k3 = bracelet.getGattService();
        peer.addDiscoverableService(k3);
        peer.allowCharacteristicNotification(k3.getCharacteristic(K3Bracelet.MEASUREMENT));
        // The bracelet's attach returns the callback the shadow now uses, which places the
        // bracelet between the GATT and the service's own callback.
        peer.setGattCallback(bracelet.attach(gatt, peer.getGattCallback()));

        // The connection triggers the service's own discovery, so after idling the second
        // broadcast is already SERVICES_DISCOVERED.
        peer.notifyConnection(ADDRESS);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(service.isConnected());
        assertEquals(BluetoothLeService.ACTION_GATT_CONNECTED, actions.get(0));
        assertEquals(BluetoothLeService.ACTION_GATT_SERVICES_DISCOVERED, actions.get(1));

        // what the screens do on ACTION_GATT_SERVICES_DISCOVERED
        for (BluetoothGattService s : service.getSupportedGattServices()) {
            for (BluetoothGattCharacteristic c : s.getCharacteristics()) {
                if (c.getUuid().toString().equals("14702853-620a-3973-7c78-9cfff0876abd")) {
                    service.setCharacteristicNotification(c, true);
                }
            }
        }
        // BleParentActivity.getSleepData and getSportsData
        service.writeData(new byte[]{0x19});
        service.writeData(new byte[]{0x15});
        // The replies to both commands are delivered on the main looper, so one idle collects all
        // five packets.
        shadowOf(Looper.getMainLooper()).idle();

        // Replies arrive in this order: the sleep record, a packet whose first 16-bit field is 0,
        // the activity record, a packet with 0 at offset 9, and the day summary.
        assertEquals(5, data.size());
        byte[] sleep = data.get(0);
        assertEquals(0x1A, sleep[0]);
        assertEquals(2026, u16(sleep, 1));
        assertEquals(12, sleep[3]);
        assertEquals(13, sleep[4]);
        // Offsets 7, 9 and 11 carry the three durations given to addNight, and bytes 17 and 18
        // carry its start hour and minute.
        assertEquals(240, u16(sleep, 7));
        assertEquals(180, u16(sleep, 9));
        assertEquals(30, u16(sleep, 11));
        assertEquals(22, sleep[17]);
        assertEquals(30, sleep[18]);
        assertEquals(0, u16(data.get(1), 1));
        byte[] record = data.get(2);
        assertEquals(0x36, record[0]);
        assertTrue(record.length >= 19);
        // Offsets 1, 3, 5 and 13 echo addDay's values; the first of them, 8532, also opens the
        // summary packet checked below.
        assertEquals(8532, u16(record, 1));
        assertEquals(6120, u16(record, 3));
        assertEquals(310, u16(record, 5));
        assertEquals(2026, u16(record, 9));
        assertEquals(75, u16(record, 13));
        assertEquals(0, u16(data.get(3), 9));
        byte[] day = data.get(4);
        assertEquals(0x34, day[0]);
        assertEquals(8532, u16(day, 1));
        assertEquals(13, day[12]);

        // The disconnect must clear isConnected and end with DISCONNECTED as the last recorded
        // action.
        service.disconnect();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(service.isConnected());
        assertEquals(BluetoothLeService.ACTION_GATT_DISCONNECTED, actions.get(actions.size() - 1));
    }
}
