/*
 * Tests WuLianListActivity, the list of a member's device messages, and the screens its rows open:
 * a run record, a strength record and a report page. Each row is opened through open, which checks
 * the started intent's class before bringing the screen up. The values shown must match the
 * records seeded in ClubServer, and opening a record also marks its message read there. A second
 * test checks that an unknown record id leaves the running screen empty.
 */
package cn.com.mitebex.fitness;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.server.ClubServer;

@RunWith(RobolectricTestRunner.class)
public class WuLianListActivityTest {

    @After
    public void tearDown() throws Exception {
        Host.endProcess();
    }

    /** Seeded for 林晓 (M0001): i1 run r1 (3.2 km), i2 strength s1 (36 reps), i3 VisBody report v1. */
    @Test
    public void rowsOpenTheRunningRecordTheStrengthRecordAndTheVisBodyReportAndAreMarkedRead() throws Exception {
        ClubServer server = ClubMember.signIn("10001");
        WuLianListActivity messages = Host.start(new Intent(RuntimeEnvironment.getApplication(), WuLianListActivity.class));
        ListView list = (ListView) messages.findViewById(R.id.lv_bell);
        // More than 3 rows means the header plus the three seeded messages have loaded.
        ClubMember.await(() -> list.getAdapter() != null && list.getAdapter().getCount() > 3);

        Activity run = open(list, 1, RunningDatilsActivity.class);
        // The test waits on the distance, which fills in only when the record's answer arrives.
        // Once it shows, calorie and pace are checked without further waiting.
        ClubMember.await(() -> text(run, R.id.tv_atr_distance).equals("3.20"));
        assertEquals("215", text(run, R.id.tv_art_calorie));
        assertEquals("6'43\"", text(run, R.id.tv_art_pace));
        ClubMember.await(() -> ClubMember.isRead(server, "club_iotmessages", "i1"));

        // Opening a row from the same list again works because open only taps and reads the next
        // started intent.
        Activity strength = open(list, 2, EqumenRecordActivity.class);
        ClubMember.await(() -> text(strength, R.id.tv_atr_force_distance).equals("36"));
        assertEquals("85", text(strength, R.id.tv_art_force_calorie));
        ClubMember.await(() -> ClubMember.isRead(server, "club_iotmessages", "i2"));

        Activity report = open(list, 3, SuanNiWebViewActivity.class);
        // The report page's url must end with the member's userid and the report id from the
        // message, so the query is built from both.
        String url = shadowOf((WebView) report.findViewById(R.id.wv_load_page)).getLastLoadedUrl();
        assertTrue(url, url.endsWith("/suanier/index?userid=10001&testdataid=v1"));
    }

    @Test
    public void anUnknownRecordLeavesTheRunningScreenAtItsDefaults() throws Exception {
        ClubMember.signIn("10001");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RunningDatilsActivity.class);
        // r404 is a master id with no seeded record.
        intent.putExtra("masterId", "r404");
        RunningDatilsActivity run = Host.start(intent);
        // 800 ms of looper time gives any answer the chance to arrive before the distance is
        // checked for being empty.
        Host.run(800);
        assertEquals("", text(run, R.id.tv_atr_distance));
    }

    /** Taps the row (row 0 is the pull-down header) and brings up the screen it asks for. */
    private static Activity open(ListView list, int row, Class<? extends Activity> expected) throws Exception {
        // Position and id are both set to the row number, so the list's listener gets the same
        // value whichever one it reads.
        list.performItemClick(null, row, row);
        Intent next = Host.nextStarted(1000);
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return Host.start(next);
    }

    private static String text(Activity activity, int id) {
        // The view is cast to TextView, so an id that names another view type fails with
        // ClassCastException.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
