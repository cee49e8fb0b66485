/*
 * Tests of SuanNiScanActivity, opened with the scan and device ids as extras. The member picks a
 * sex in a popup and confirms. For a known member, the profile is saved to ClubServer and
 * MainActivity opens. A member without a first measurement instead gets the server's message in a
 * dialog and stays on the screen.
 */
package cn.com.mitebex.fitness;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stubs.server.ClubServer;

/** The VisBody device's QR code names its scan and device; the member checks their body data and logs the device in. */
@RunWith(RobolectricTestRunner.class)
public class SuanNiScanActivityTest {

    @After
    public void tearDown() throws Exception {
        Host.endProcess();
    }

    @Test
    public void aKnownMemberSavesTheProfileLogsTheDeviceInAndGoesToMain() throws Exception {
        ClubServer server = ClubMember.signIn("10001");
        SuanNiScanActivity scan = start();
        // Lets pending looper work run before the confirm tap; the second test taps without this
        // pause.
        Host.run(300);
        scan.findViewById(R.id.tv_leave_btn).performClick();
        Intent next = Host.nextStarted(8000);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // The choice picked in start() must reach the server's account row as its sex field.
        assertEquals("男", server.store.find("accounts", "userid", "10001").get("sex").getAsString());
    }

    @Test
    public void aFirstUseIsTurnedBackWithTheServersMessage() throws Exception {
        ClubMember.signIn("10002");
        SuanNiScanActivity scan = start();
        scan.findViewById(R.id.tv_leave_btn).performClick();
        // No screen opens within 3 s, and the dialog's content view holds the text the server
        // returned.
        assertNull(Host.nextStarted(3000));
        assertEquals("请先在体测仪上完成首次测量",
                ((android.widget.TextView) ShadowDialog.getLatestDialog().findViewById(R.id.ecit_dilog_content)).getText().toString());
    }

    private static SuanNiScanActivity start() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SuanNiScanActivity.class);
        // The scan and device ids arrive as extras, the way the screen receives them when it is
        // opened.
        intent.putExtra("scan_id", "S1");
        intent.putExtra("device_id", "VB-01");
        SuanNiScanActivity scan = Host.start(intent);
        // Tapping rl_time opens the popup, and its man_choose_rl option is clicked. The popup is
        // found as the application's latest one, so it must already be shown when this lookup
        // runs.
        scan.findViewById(R.id.rl_time).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.man_choose_rl).performClick();
        return scan;
    }
}
