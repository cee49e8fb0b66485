/*
 * Drives the private-lesson booking flow under Robolectric against the club server that
 * Member.signIn seeds: home, coach list, coach profile, the coach's classes, course details, week
 * plan, booking, then the completed records. Each screen is reached the same way: click a view,
 * take the intent that the click started from Host.nextStarted, and start it with Host.start. Each
 * step therefore needs the screen from the step before. The week plan's pick goes back to the
 * details screen by hand through receiveResult. A second test makes the first coach-list load
 * fail, retries it, and checks that the rows are not duplicated.
 */
package cn.com.mitebex.fitness.tabhome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.RectF;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.mitebex.fitness.Host;
import cn.com.mitebex.fitness.MainActivity;
import cn.com.mitebex.fitness.R;

import com.date.weekview.WeekViewEvent;
import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

/** Jobs 2.8-2.10: pick a private coach from home, see the coach's profile and classes, pick a time on the week plan, book. */
@RunWith(RobolectricTestRunner.class)
public class CoachListActvityTest {

    @Before
    public void setUp() throws Exception {
        // Every test starts from member 10001 signed in with a fresh server, so the booking counts
        // read below begin from the seeded data.
        Member.signIn();
    }

    @After
    public void tearDown() throws Exception {
        // Pairs with the signIn in setUp, so no process state carries over into the next test.
        Host.endProcess();
    }

    @Test
    public void bookAPrivateLessonFromHomeAtATimeFromTheCoachsWeekPlan() throws Exception {
        MainActivity main = Host.start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        // Runs the main looper for half a second so the home page is in place before its
        // private-course entry is clicked.
        Host.run(500);
        main.findViewById(R.id.layout_opp_private_course).performClick();
        CoachListActvity coaches = Host.start(Host.nextStarted(3000));
        ListView list = ((PullToRefreshListView) coaches.findViewById(R.id.listview)).getRefreshableView();
        // waitRows stops once two rows exist, and asserting exactly 2 also shows that no extra row
        // came with the load.
        assertEquals(2, Member.waitRows(list, 2, 5000));
        // Position 1 counts in the unwrapped adapter from Member.rows, so the pull-to-refresh
        // header does not shift the index.
        View row = Member.rows(list).getView(1, null, list);
        assertEquals("李教练", ((TextView) row.findViewById(R.id.tv_coach_name)).getText().toString());
        assertEquals("示例健身 东区店", ((TextView) row.findViewById(R.id.tv_club_name)).getText().toString());
        row.performClick();

        Intent profile = Host.nextStarted(2000);
        // The clicked row must pass the coach's id as the string extra "coachid"; 102 belongs to
        // the coach whose name the row showed.
        assertEquals("102", profile.getStringExtra("coachid"));
        CoachDetailActivity coach = Host.start(profile);
        assertTrue(Member.waitFor(coach, "李教练", 5000));
        coach.findViewById(R.id.rl_release).performClick();
        OppintmentCourseNewActivity theirs = Host.start(Host.nextStarted(2000));
        // The coach's class list is found through OppintmentCourseNewActivityTest's list helper,
        // and the three seeded classes must load.
        assertEquals(3, Member.waitRows(OppintmentCourseNewActivityTest.list(theirs), 3, 5000));
        theirs.findViewById(R.id.title_click_view).performClick();
        assertTrue(OppintmentCourseNewActivityTest.tapRow(OppintmentCourseNewActivityTest.list(theirs), "力量训练"));

        CourseDetailsActivity details = Host.start(Host.nextStarted(2000));
        // the time row is open for a private lesson only
        assertTrue(details.findViewById(R.id.rl_date).isEnabled());
        details.findViewById(R.id.rl_date).performClick();
        Intent planned = Host.nextStarted(2000);
        CoachScheduleActivity plan = Host.start(planned);
        // Gives the plan time to load its events before onMonthChange is queried below.
        Host.run(1500);
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DAY_OF_MONTH, 1);
        WeekViewEvent slot = null;
        // onMonthChange takes a 1-based month, hence MONTH + 1. If several events start tomorrow,
        // the loop keeps the last one.
        for (WeekViewEvent e : plan.onMonthChange(tomorrow.get(Calendar.YEAR), tomorrow.get(Calendar.MONTH) + 1)) {
            // WeekViewEvent's startTime is read through reflection to compare its day of the year
            // with tomorrow's.
            java.lang.reflect.Field start = WeekViewEvent.class.getDeclaredField("startTime");
            start.setAccessible(true);
            if (((Calendar) start.get(e)).get(Calendar.DAY_OF_YEAR) == tomorrow.get(Calendar.DAY_OF_YEAR)) slot = e;
        }
        plan.onEventClick(slot, new RectF());
        // The positive button (button1) of the dialog that the event click opened confirms the
        // slot, which sets the plan's result.
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
        // Delivers the plan's result code and intent to the details screen under the intent that
        // started the plan, as a return from the plan would.
        shadowOf(details).receiveResult(planned, shadowOf(plan).getResultCode(), shadowOf(plan).getResultIntent());
        // HomeDay.of(1) gives tomorrow as yyyy-MM-dd, so the date row must read that date plus "
        // 10:00:00", the chosen slot's start.
        assertEquals(HomeDay.of(1) + " 10:00:00", ((TextView) details.findViewById(R.id.tv_date)).getText().toString());

        // Counting bookings first lets the new one be found at index before once the submit adds
        // it.
        int before = Member.server.store.list("homeBookings").size();
        details.findViewById(R.id.tv_opp_btn).performClick();
        Host.run(1500);
        assertEquals("预约成功", ShadowToast.getTextOfLatestToast());
        assertEquals(before + 1, Member.server.store.list("homeBookings").size());
        JsonObject kept = Member.server.store.list("homeBookings").get(before).getAsJsonObject();
        // The stored booking must carry courseType 0 and the same start string that the date row
        // showed.
        assertEquals(0, kept.get("courseType").getAsInt());
        assertEquals(HomeDay.of(1) + " 10:00:00", kept.get("starttime").getAsString());

        // the record names the course sent with the booking and ends after its hour, in the list and in its detail
        theirs.findViewById(R.id.title_right_text).performClick();
        // The right title text on the coach's class list opens the completed private records.
        CompletePrivateOppintmentCourseActivity records = Host.start(Host.nextStarted(3000));
        ListView recordList = OppintmentCourseNewActivityTest.list(records);
        Member.waitRows(recordList, 3, 5000);
        View first = Member.rows(recordList).getView(0, null, recordList);
        assertEquals("力量训练", ((TextView) first.findViewById(R.id.tv_course_name)).getText().toString());
        // The booked 10:00 start appears as a one-hour range, "10:00~11:00".
        assertEquals("10:00~11:00", ((TextView) first.findViewById(R.id.tv_time)).getText().toString());
        first.performClick();
        CourseDetailsActivity detail = Host.start(Host.nextStarted(3000));
        assertTrue(Member.waitFor(detail, "李教练", 5000));
        assertTrue(Host.texts(detail).contains("力量训练"));
    }

    @Test
    public void retryAfterAFailedFirstLoadListsEachCoachOnce() throws Exception {
        MainActivity main = Host.start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        Host.run(500);
        // Taking account 10001 out of the server store makes the coach list's first request fail.
        // The same object is added back before the retry.
        JsonObject account = Member.server.store.find("accounts", "userid", "10001");
        Member.server.store.list("accounts").remove(account);
        main.findViewById(R.id.layout_opp_private_course).performClick();
        CoachListActvity coaches = Host.start(Host.nextStarted(3000));
        // The list screen must show the connection-failure text instead of rows.
        assertTrue(Member.waitFor(coaches, "服务器连接失败,请重试", 5000));

        Member.server.store.list("accounts").add(account);
        coaches.findViewById(R.id.refresh_image).performClick();
        ListView list = ((PullToRefreshListView) coaches.findViewById(R.id.listview)).getRefreshableView();
        // Waits for up to 3 rows but expects 2: if the retry appended to rows from an earlier
        // load, the count would reach 3 or more.
        assertEquals(2, Member.waitRows(list, 3, 3000));
    }

    /** A day from today as the app writes it. */
    static class HomeDay {
        /**
         * Adds fromToday days to the current time and formats the result as yyyy-MM-dd, so the
         * month rolls over: of(1) on the 31st gives the 1st of the next month.
         */
        static String of(int fromToday) {
            Calendar c = Calendar.getInstance();
            c.add(Calendar.DAY_OF_MONTH, fromToday);
            return new java.text.SimpleDateFormat("yyyy-MM-dd").format(c.getTime());
        }
    }
}
