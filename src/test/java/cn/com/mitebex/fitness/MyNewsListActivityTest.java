/*
 * Tests of the message hub MyNewsListActivity for a signed-in member. The hub shows the latest
 * club notice and device message, each with an unread badge. Opening a notice from its list marks
 * it read on ClubServer, so its badge is gone when the member returns, and marking all read clears
 * both kinds of message. Each test waits on the looper for the server's answers before checking
 * views.
 */
package cn.com.mitebex.fitness;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import cn.com.mitebex.fitness.newbell.BellListActivity;
import cn.com.mitebex.fitness.newbell.InformDatilsActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import stubs.server.ClubServer;

@RunWith(RobolectricTestRunner.class)
public class MyNewsListActivityTest {

    @After
    public void tearDown() throws Exception {
        Host.endProcess();
    }

    /** Seeded for 林晓: notice n1 unread (停水通知), n2 read; IoT i1 (run) and i2 (strength) unread, i3 read. */
    @Test
    public void openingANoticeMarksItReadAndTheBadgeDropsOnReturn() throws Exception {
        ClubServer server = ClubMember.signIn("10001");
        // Built with an ActivityController instead of Host.start, so the test can pause and resume
        // the hub around the visit to the notice list.
        ActivityController<MyNewsListActivity> hub = Robolectric.buildActivity(MyNewsListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MyNewsListActivity.class)).setup();
        // The badge view is fetched once and kept; the same view is checked again after resume.
        View badge = hub.get().findViewById(R.id.tv_msg_chcil);
        // Waits until both summary lines have text, since each one fills in when its own answer
        // arrives.
        ClubMember.await(() -> text(hub.get(), R.id.tv_details).length() > 0 && text(hub.get(), R.id.tv_details_wulian).length() > 0);
        assertEquals(View.VISIBLE, badge.getVisibility());
        assertEquals("中心店周六上午停水, 淋浴暂停开放", text(hub.get(), R.id.tv_details));
        assertEquals("您在跑步机上跑了3.20公里", text(hub.get(), R.id.tv_details_wulian));

        hub.get().findViewById(R.id.ll_mes).performClick();
        Intent next = Host.nextStarted(1000);
        assertEquals(BellListActivity.class.getName(), next.getComponent().getClassName());
        // Pausing the hub puts it in the background while the notice list is on top, so that
        // resume can later refresh it.
        hub.pause();
        BellListActivity bells = Host.start(next);
        android.widget.ListView list = (android.widget.ListView) bells.findViewById(R.id.lv_bell);
        // More than 2 rows means the header plus the member's two seeded notices have loaded.
        ClubMember.await(() -> list.getAdapter() != null && list.getAdapter().getCount() > 2);
        // row 0 is the list's pull-down header
        list.performItemClick(null, 1, 1);
        Intent detail = Host.nextStarted(1000);
        assertEquals(InformDatilsActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("停水通知", detail.getStringExtra("title"));
        // The detail intent carries the notice's title and the store's phone as extras.
        assertEquals("01000000011", detail.getStringExtra("storePhone"));
        // The read flag is set on ClubServer after the tap, so the test waits for it rather than
        // checking at once.
        ClubMember.await(() -> ClubMember.isRead(server, "club_notices", "n1"));

        hub.resume();
        // On resume the hub asks again and hides the notice badge. The device badge stays, because
        // i1 and i2 are still unread.
        ClubMember.await(() -> badge.getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, hub.get().findViewById(R.id.tv_msg_chcil_wulian).getVisibility());
    }

    @Test
    public void markAllReadClearsBothKindsOfMessageOnTheServer() throws Exception {
        ClubServer server = ClubMember.signIn("10001");
        MyNewsListActivity hub = Host.start(new Intent(RuntimeEnvironment.getApplication(), MyNewsListActivity.class));
        ClubMember.await(() -> text(hub, R.id.tv_details).length() > 0 && text(hub, R.id.tv_details_wulian).length() > 0);
        hub.findViewById(R.id.title_right_text).performClick();
        // Confirming through the dialog's OK button is what sends the mark-all request.
        ShadowDialog.getLatestDialog().findViewById(R.id.ecit_dilog_ok_ll).performClick();
        ClubMember.await(() -> hub.findViewById(R.id.tv_msg_chcil_wulian).getVisibility() == View.GONE
                && hub.findViewById(R.id.tv_msg_chcil).getVisibility() == View.GONE);
        assertTrue(ClubMember.isRead(server, "club_notices", "n1") && ClubMember.isRead(server, "club_iotmessages", "i1")
                && ClubMember.isRead(server, "club_iotmessages", "i2"));
        // another member's notice stays unread
        assertFalse(ClubMember.isRead(server, "club_notices", "n3"));
    }

    private static String text(android.app.Activity activity, int id) {
        // The view is cast to TextView, so an id that names another view type fails with
        // ClassCastException.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
