/*
 * Books lessons on two details screens through bookWithATime. The first press of the book button
 * is refused until a time is chosen. The date row then opens CoachScheduleActivity, a result
 * carrying startdate is fed back, and the second press posts a booking the stub server stores
 * under homeBookings. The coach-class test checks the start time, the coach and the confirmation
 * dialog. The private-lesson test checks the course type, the success toast and the package's
 * remaining lessons.
 */
package cn.com.mitebex.fitness.tabhome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import cn.com.mitebex.fitness.Host;
import cn.com.mitebex.fitness.R;

import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Job 2.11 and the private branch of 2.6: a private lesson needs a time from the coach's week plan before it books. */
@RunWith(RobolectricTestRunner.class)
public class CoachCourseDetailsActivityTest {

    @Before
    public void setUp() throws Exception {
        Member.signIn();
    }

    @After
    public void tearDown() throws Exception {
        Host.endProcess();
    }

    /** Books without a time (refused), then picks one on the week plan it opens, then books; the booking made. */
    private JsonObject bookWithATime(Activity details, String time) throws Exception {
        // The first press comes before any time is set, so the refusal toast can be checked.
        details.findViewById(R.id.tv_opp_btn).performClick();
        assertEquals("请选择预约时间", ShadowToast.getTextOfLatestToast());
        details.findViewById(R.id.rl_date).performClick();
        Intent plan = Host.nextStarted(2000);
        assertEquals(CoachScheduleActivity.class.getName(), plan.getComponent().getClassName());
        // Result code 300 with the startdate extra is what the details screen reads back from the
        // schedule. receiveResult delivers it as if the schedule had finished.
        shadowOf(details).receiveResult(plan, 300, new Intent().putExtra("startdate", time));
        // Counting before and after proves exactly one booking was added, and the new booking sits
        // at index before.
        int before = Member.server.store.list("homeBookings").size();
        details.findViewById(R.id.tv_opp_btn).performClick();
        // Gives the booking request time to reach the server and its answer time to return before
        // the store is read.
        Host.run(1500);
        assertEquals(before + 1, Member.server.store.list("homeBookings").size());
        return Member.server.store.list("homeBookings").get(before).getAsJsonObject();
    }

    @Test
    public void aCoachPublishedClassBooksAtTheTimePickedOnThePlan() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CoachCourseDetailsActivity.class);
        intent.putExtra("courseid", "g1");
        intent.putExtra("coachid", "101");
        intent.putExtra("clubid", "1");
        intent.putExtra("isintentflag", true);
        CoachCourseDetailsActivity details = Host.start(intent);
        Host.run(1000);
        String time = CoachListActvityTest.HomeDay.of(1) + " 19:05";
        JsonObject booked = bookWithATime(details, time);
        // The stored starttime is the picked time with :00 appended, so seconds are added to the
        // picker's value before it is sent.
        assertEquals(time + ":00", booked.get("starttime").getAsString());
        assertEquals("101", booked.get("coachId").getAsString());
        // A coach-class booking ends with a dialog showing, rather than with the toast the private
        // lesson gets.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void aPrivateLessonBooksWithItsLessonsAndAStartTime() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CourseDetailsActivity.class);
        intent.putExtra("coursetype", "私教课");
        intent.putExtra("coursename", "私教课");
        intent.putExtra("coachid", "101");
        intent.putExtra("clubid", "11");
        intent.putExtra("isfree", 3);
        intent.putExtra("coachBuy", "buy2");
        // coachBuy names the bought lesson package whose surplusNum is checked at the end, and
        // surplusCourseNum passes its current count.
        intent.putExtra("surplusCourseNum", 8);
        CourseDetailsActivity details = Host.start(intent);
        Host.run(1000);
        String time = CoachListActvityTest.HomeDay.of(2) + " 09:30";
        JsonObject booked = bookWithATime(details, time);
        assertEquals(0, booked.get("courseType").getAsInt());
        assertEquals(time + ":00", booked.get("starttime").getAsString());
        assertEquals("预约成功", ShadowToast.getTextOfLatestToast());
        // The stored package ends at 7, one below the 8 passed in surplusCourseNum, so booking one
        // private lesson uses up one lesson.
        assertEquals(7, Member.server.store.find("homeLessons", "id", "buy2").get("surplusNum").getAsInt());
    }
}
