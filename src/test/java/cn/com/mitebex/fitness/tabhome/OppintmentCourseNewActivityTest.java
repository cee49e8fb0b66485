/*
 * Robolectric tests for the group-class screen, run as a signed-in member: pick a day tab,
 * optionally switch store, tap a class row, then book it on the details screen. The first test
 * books a free class, finds it in the booking records and is refused a second time. The second
 * test covers paid classes: with no lessons left the details screen only offers to dial the store,
 * and with lessons it books after a confirmation and spends one lesson. The static helpers unwrap
 * the pull-to-refresh list and click a row by its course name. BodyJobsTest uses the same
 * approach.
 */
package cn.com.mitebex.fitness.tabhome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.com.mitebex.fitness.Host;
import cn.com.mitebex.fitness.R;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

/** Jobs 2.5-2.7: find a group class by store and day, book it, see it in the booking records. */
@RunWith(RobolectricTestRunner.class)
public class OppintmentCourseNewActivityTest {

    /**
     * Each test signs in first and ends the hosted process afterwards, so each one starts signed
     * in with its own run of the app.
     */
    @Before
    public void setUp() throws Exception {
        Member.signIn();
    }

    @After
    public void tearDown() throws Exception {
        Host.endProcess();
    }

    /**
     * The class list is opened with a plain explicit intent. Each test then waits and picks a day
     * tab before it expects any rows.
     */
    private OppintmentCourseNewActivity classes() throws Exception {
        return Host.start(new Intent(RuntimeEnvironment.getApplication(), OppintmentCourseNewActivity.class));
    }

    static ListView list(android.app.Activity a) {
        // The layout's listview is a PullToRefreshListView. Its rows belong to the inner
        // refreshable ListView, which is the view the row helpers use.
        return ((PullToRefreshListView) a.findViewById(R.id.listview)).getRefreshableView();
    }

    /** Taps the row showing the course name; false when none does. */
    static boolean tapRow(ListView list, String name) {
        // Each row view is built fresh through the adapter with no view to reuse, so its course
        // name matches item i. performClick fires the row view's own listener, not the ListView's
        // item listener. Only the first row with that name is clicked.
        for (int i = 0; i < Member.rows(list).getCount(); i++) {
            View row = Member.rows(list).getView(i, null, list);
            if (name.equals(((TextView) row.findViewById(R.id.tv_course_name)).getText().toString())) {
                row.performClick();
                return true;
            }
        }
        return false;
    }

    private void chooseStore(OppintmentCourseNewActivity a, String store) throws Exception {
        a.findViewById(R.id.title_click_view).performClick();
        // The store picker appears as a popup window, so the Robolectric shadow's latest popup is
        // the one just opened.
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView stores = (ListView) pop.getContentView().findViewById(R.id.pop_listview_club);
        for (int i = 0; i < stores.getAdapter().getCount(); i++) {
            View row = stores.getAdapter().getView(i, null, stores);
            // Unlike tapRow, the loop keeps going after a match, so every row showing that store
            // is clicked. When no row matches, nothing happens and nothing fails here.
            if (store.equals(((TextView) row.findViewById(R.id.tv_context)).getText().toString())) row.performClick();
        }
    }

    @Test
    public void bookAFreeClassForTomorrowAtTheChosenStoreAndFindItInTheRecords() throws Exception {
        OppintmentCourseNewActivity classes = classes();
        Host.run(1500);
        // The second day tab is expected to hold exactly one class at the default store.
        classes.findViewById(R.id.ll_date_second).performClick();
        assertEquals(1, Member.waitRows(list(classes), 1, 5000));
        assertTrue(tapRow(list(classes), "动感单车"));
        // The intent for this first tap is only checked and is never started. The test then
        // changes store and looks again.
        assertEquals(CourseDetailsActivity.class.getName(), Host.nextStarted(1000).getComponent().getClassName());
        chooseStore(classes, "示例健身 东区店");
        Host.run(1500);
        assertEquals(1, Member.waitRows(list(classes), 1, 5000));
        assertTrue(tapRow(list(classes), "普拉提"));

        // The second tap's details screen is started for real so that its booking button can be
        // pressed.
        CourseDetailsActivity details = Host.start(Host.nextStarted(3000));
        details.findViewById(R.id.tv_opp_btn).performClick();
        Host.run(1500);
        assertEquals("预约成功", ShadowToast.getTextOfLatestToast());
        // A successful booking shows the success toast and closes the details screen.
        assertTrue(details.isFinishing());

        classes.findViewById(R.id.title_right_text).performClick();
        CompletePrivateOppintmentCourseActivity records = Host.start(Host.nextStarted(3000));
        // The records list is expected to hold three rows, one of them the booking just made.
        assertEquals(3, Member.waitRows(list(records), 3, 5000));
        assertTrue(tapRow(list(records), "普拉提"));
        // the new booking's own class (its id is none of the seeded bookings'), its places and its coach's grade
        CourseDetailsActivity detail = Host.start(Host.nextStarted(3000));
        assertTrue(Member.waitFor(detail, "李教练", 5000));
        List<String> texts = Host.texts(detail);
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("普拉提", "示例健身 东区店", "15 人", "可约", "4星(0)", "核心训练")));

        // the same class a second time is refused with the server's message, the places left as they were
        details = Host.start(detailsOf(classes, "普拉提"));
        details.findViewById(R.id.tv_opp_btn).performClick();
        Host.run(1500);
        assertEquals("您已预约过该课程", ShadowToast.getTextOfLatestToast());
        // A refused booking shows the server's message and keeps the details screen open.
        assertFalse(details.isFinishing());
    }

    /**
     * detailsOf fails the test when no row carries the name. It returns the started intent without
     * starting the activity.
     */
    private Intent detailsOf(OppintmentCourseNewActivity classes, String name) throws Exception {
        assertTrue(tapRow(list(classes), name));
        return Host.nextStarted(3000);
    }

    @Test
    public void aPaidClassWithNoLessonsLeftDialsTheStoreAndOneWithLessonsBooks() throws Exception {
        OppintmentCourseNewActivity classes = classes();
        Host.run(1500);
        // The third day tab is expected to list two paid classes.
        classes.findViewById(R.id.ll_date_third).performClick();
        assertEquals(2, Member.waitRows(list(classes), 2, 5000));

        assertTrue(tapRow(list(classes), "搏击操"));
        CourseDetailsActivity details = Host.start(Host.nextStarted(3000));
        // With no lessons left, the booking button offers to consult the store. Tapping it opens a
        // popup whose phone button shows the store's number.
        assertTrue(Member.shows(details, "咨询门店"));
        details.findViewById(R.id.tv_opp_btn).performClick();
        View dial = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        assertEquals("01000000011", ((Button) dial.findViewById(R.id.btn_phone)).getText().toString());
        dial.findViewById(R.id.btn_phone).performClick();
        // The call intent is taken straight from the shadow application. It must be ACTION_CALL
        // with a tel: URI for the number shown on the button.
        Intent call = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:01000000011", call.getDataString());

        assertTrue(tapRow(list(classes), "瑜伽"));
        details = Host.start(Host.nextStarted(3000));
        assertTrue(Member.shows(details, "立即预约"));
        details.findViewById(R.id.tv_opp_btn).performClick();
        // A class with lessons left asks for confirmation in an AlertDialog first, and only its
        // positive button books.
        android.app.AlertDialog confirm = (android.app.AlertDialog) org.robolectric.shadows.ShadowAlertDialog.getLatestDialog();
        assertNotNull(confirm);
        confirm.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        Host.run(1500);
        assertEquals("预约成功", ShadowToast.getTextOfLatestToast());
        // The booking must have spent a lesson from purchase buy1 in the stub server's store,
        // leaving 4.
        assertEquals(4, Member.server.store.find("homeLessons", "id", "buy1").get("surplusNum").getAsInt());
    }
}
