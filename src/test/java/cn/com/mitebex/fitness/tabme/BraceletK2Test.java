/*
 * Drives the K2 bracelet flow from the Me tab's bracelet chooser under Robolectric. Row 2 of the
 * chooser opens the bracelet list, and its search button opens the scan screen. Advertised devices
 * fill the scan rows, and tapping a row makes the shared Bluetooth utility in ApplicationInfo open
 * a GATT connection. Tests play the bracelet's side through the shadow GATTs recorded per remote
 * device: they add a service, then call notifyConnection. Status, current device and callback are
 * read back from ApplicationInfo.utils, which every screen shares, and setUp gives each test a
 * fresh process.
 */
package cn.com.mitebex.fitness.tabme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.mitebex.fitness.ApplicationInfo;
import cn.com.mitebex.fitness.Host;
import cn.com.mitebex.fitness.R;
import cn.com.mitebex.fitness.utils.BluetoothUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowBluetoothGatt;

import java.util.List;
import java.util.UUID;

import stubs.server.ClubServer;

/**
 * The K2 (YC) bracelet from the Me tab: list, search, pick. The YC SDK's GATT UUIDs and commands are blanked in this
 * copy, so the job goes as far as the GATT link to the picked bracelet and stops at its first command.
 */
@RunWith(RobolectricTestRunner.class)
public class BraceletK2Test {
    /**
     * The bracelet each test connects first; the GATT counts and the answer calls are keyed by it.
     */
    static final String ADDRESS = "E0:11:22:00:00:02";
    /**
     * A second bracelet, connected after ADDRESS in the switching test so that the list's history
     * holds two rows.
     */
    static final String OTHER = "E0:11:22:00:00:03";

    /**
     * Runs the club server stub, then a fresh process, then a logged-in main screen, in that
     * order, before every test.
     */
    @Before
    public void setUp() throws Exception {
        ClubServer.start();
        Host.freshProcess();
        Bracelets.loggedInMain();
    }

    @After
    public void tearDown() throws Exception {
        Bracelets.endProcess();
    }

    @Test
    public void searchListsTheK2BraceletAndPickingItOpensAGattLinkToIt() throws Exception {
        BraceletTypeActivity chooser = Host.start(Bracelets.tapMyBracelet());
        ((ListView) chooser.findViewById(R.id.lv_bracelet_lsit)).performItemClick(null, 2, 2);
        // The list screen is the next activity started within 1000 ms of tapping chooser row 2.
        BraceletLIstActivity list = Host.start(Host.nextStarted(1000));
        list.findViewById(R.id.search_tv).performClick();
        DeviceScanActivity scan = Host.start(Host.nextStarted(1000));
        // Two devices advertise, but only the one named AT-K2 gets a row below, so the scan screen
        // leaves the HPLUS K3 device out.
        Bracelets.advertise("00:11:22:33:44:55", "HPLUS K3");
        Bracelets.advertise(ADDRESS, "AT-K2");
        Host.run(50);
        LinearLayout rows = (LinearLayout) scan.findViewById(R.id.history_ln);
        assertEquals(1, rows.getChildCount());
        assertEquals("AT-K2", ((TextView) rows.getChildAt(0).findViewById(R.id.device_name)).getText().toString());

        // Tapping the row starts the connection: the status turns CONNECTTING and exactly one GATT
        // to ADDRESS is recorded before the bracelet answers.
        rows.getChildAt(0).performClick();
        Host.run(100);
        assertEquals(BluetoothUtils.CONNECTTING, ApplicationInfo.utils.getStatus());
        List<BluetoothGatt> gatts = shadowOf(BluetoothAdapter.getDefaultAdapter().getRemoteDevice(ADDRESS)).getBluetoothGatts();
        assertEquals(1, gatts.size());
        ShadowBluetoothGatt peer = shadowOf(gatts.get(0));
        // the bracelet's service, with a characteristic (made-up UUIDs)
        BluetoothGattService service = new BluetoothGattService(UUID.fromString("8a1c0001-5e2d-4b7f-9c3a-6d4e2f1b0a91"),
                BluetoothGattService.SERVICE_TYPE_PRIMARY);
        service.addCharacteristic(new BluetoothGattCharacteristic(UUID.fromString("8a1c0002-5e2d-4b7f-9c3a-6d4e2f1b0a91"),
                BluetoothGattCharacteristic.PROPERTY_WRITE, BluetoothGattCharacteristic.PERMISSION_WRITE));
        // The service is registered before notifyConnection so that the discovery following the
        // connection finds the write characteristic.
        peer.addDiscoverableService(service);
        try {
            peer.notifyConnection(ADDRESS);
            // later advances time so that the post-connect commands run. Their
            // IllegalArgumentException must reach this frame; otherwise fail ends the test.
            Bracelets.later(5000);
            fail("the first command (the time sync) looks up a blanked UUID");
        } catch (IllegalArgumentException blanked) {
            // UUID.fromString("") in WriteCommandToBLE.writeChara: the job stops here
        }
        // The exception cuts the link short, so the status never reaches CONNECTED.
        assertEquals(BluetoothUtils.CONNECTTING, ApplicationInfo.utils.getStatus());
    }

    @Test
    public void switchingToTheOtherListedBraceletConnectsIt() throws Exception {
        BraceletTypeActivity chooser = Host.start(Bracelets.tapMyBracelet());
        // Connects ADDRESS, then OTHER, through the same chooser, so both end up in the list's
        // history.
        for (String address : new String[]{ADDRESS, OTHER}) {
            ((ListView) chooser.findViewById(R.id.lv_bracelet_lsit)).performItemClick(null, 2, 2);
            BraceletLIstActivity list = Host.start(Host.nextStarted(1000));
            list.findViewById(R.id.search_tv).performClick();
            // While a bracelet is already held, search first asks for confirmation in a dialog,
            // and only its positive button lets the scan screen open.
            if (ApplicationInfo.utils.getDevice() != null) {
                ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            }
            DeviceScanActivity scan = Host.start(Host.nextStarted(1000));
            Bracelets.advertise(address, "AT-K2");
            Host.run(50);
            ((LinearLayout) scan.findViewById(R.id.history_ln)).getChildAt(0).performClick();
            Host.run(100);
            // answer plays the bracelet on the newest GATT, and 500 ms later the status must be
            // CONNECTED.
            answer(address);
            Bracelets.later(500);
            assertEquals(BluetoothUtils.CONNECTED, ApplicationInfo.utils.getStatus());
        }

        ((ListView) chooser.findViewById(R.id.lv_bracelet_lsit)).performItemClick(null, 2, 2);
        BraceletLIstActivity list = Host.start(Host.nextStarted(1000));
        LinearLayout rows = (LinearLayout) list.findViewById(R.id.history_list);
        // Both bracelets are listed. Row 1 holds ADDRESS, the one connected first, as the GATT
        // count below confirms.
        assertEquals(2, rows.getChildCount());
        rows.getChildAt(1).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Within 2500 ms of confirming the switch, a second GATT to ADDRESS exists: one from the
        // loop and one from this switch.
        Bracelets.later(2500);
        assertEquals(2, shadowOf(BluetoothAdapter.getDefaultAdapter().getRemoteDevice(ADDRESS)).getBluetoothGatts().size());
        answer(ADDRESS);
        Bracelets.later(500);
        assertEquals(ADDRESS, ApplicationInfo.utils.getDevice().getAddress());
        // The first row's status label reads 已连接, the connected text.
        assertEquals("已连接", ((TextView) rows.getChildAt(0).findViewById(R.id.device_status)).getText().toString());
    }

    @Test
    public void leavingTheBraceletListLetsTheSharedBluetoothGoOfIt() throws Exception {
        BraceletTypeActivity chooser = Host.start(Bracelets.tapMyBracelet());
        ((ListView) chooser.findViewById(R.id.lv_bracelet_lsit)).performItemClick(null, 2, 2);
        // Built with buildActivity rather than Host.start, so the test can drive pause, stop and
        // destroy itself.
        ActivityController<BraceletLIstActivity> list = Robolectric.buildActivity(BraceletLIstActivity.class, Host.nextStarted(1000)).setup();
        // While it is shown, the list screen is the shared utility's callback.
        assertSame(list.get(), ApplicationInfo.utils.getCallback());
        list.get().findViewById(R.id.title_left_text).performClick();
        list.pause().stop().destroy();
        // After the back tap and the full teardown, the shared utility holds no callback.
        assertNull(ApplicationInfo.utils.getCallback());
    }

    /**
     * The bracelet answers the phone's last GATT connection to it: connected, and a service without characteristics
     * found, so the SDK's commands (blanked UUIDs) find nothing to write and the link completes.
     */
    private static void answer(String address) {
        // A device can hold several GATTs (the switching test opens two to ADDRESS), and only the
        // newest one is answered.
        List<BluetoothGatt> gatts = shadowOf(BluetoothAdapter.getDefaultAdapter().getRemoteDevice(address)).getBluetoothGatts();
        ShadowBluetoothGatt peer = shadowOf(gatts.get(gatts.size() - 1));
        peer.addDiscoverableService(new BluetoothGattService(UUID.fromString("8a1c0001-5e2d-4b7f-9c3a-6d4e2f1b0a91"),
                BluetoothGattService.SERVICE_TYPE_PRIMARY));
        peer.notifyConnection(address);
    }
}
