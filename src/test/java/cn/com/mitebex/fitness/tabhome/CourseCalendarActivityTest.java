/*
 * Checks that the calendar picker opened from the class list returns the tapped day and that the
 * list reloads for it. The test searches the view tree for the CalendarView showing the wanted
 * month, flipping to the next month when tomorrow falls there. It then sends a finger tap to
 * tomorrow's cell. The picker must finish with result 200 and the date, which is fed back to the
 * list by hand.
 */
package cn.com.mitebex.fitness.tabhome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import cn.com.calendar.CalendarView;
import cn.com.calendar.CustomDate;
import cn.com.mitebex.fitness.Host;
import cn.com.mitebex.fitness.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/** Job 2.12: the older class list picks its day on the calendar: one tap on a day gives that day's classes. */
@RunWith(RobolectricTestRunner.class)
public class CourseCalendarActivityTest {

    @Before
    public void setUp() throws Exception {
        Member.signIn();
    }

    @After
    public void tearDown() throws Exception {
        Host.endProcess();
    }

    /**
     * Depth-first search for the first CalendarView whose shown month and year both match, so
     * calendar pages for other months are skipped; returns null if none matches.
     */
    private static CalendarView showing(View v, CustomDate month) {
        if (v instanceof CalendarView && ((CalendarView) v).getShowDate().getMonth() == month.getMonth()
                && ((CalendarView) v).getShowDate().getYear() == month.getYear()) return (CalendarView) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                CalendarView found = showing(((ViewGroup) v).getChildAt(i), month);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Taps the day's cell once, as a finger does. */
    private static void tap(CalendarView calendar, Calendar day) {
        // Lays the calendar out at 700x700 so each of the 7 columns is 100 px wide; the tap
        // coordinates below depend on that size.
        calendar.measure(View.MeasureSpec.makeMeasureSpec(700, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(700, View.MeasureSpec.EXACTLY));
        calendar.layout(0, 0, 700, 700);
        // Scans a 6x7 grid through getCellDate. CustomDate months are 1-based, hence MONTH + 1 on
        // the Calendar side.
        for (int row = 0; row < 6; row++) {
            for (int col = 0; col < 7; col++) {
                CustomDate d = calendar.getCellDate(row, col);
                if (d.getYear() == day.get(Calendar.YEAR) && d.getMonth() == day.get(Calendar.MONTH) + 1
                        && d.getDay() == day.get(Calendar.DAY_OF_MONTH)) {
                    // Centre of the cell, with rows pushed down by one 100 px band: column 2, row
                    // 0 gives x=250, y=150.
                    float x = 100 * col + 50, y = 100 * (row + 1) + 50;
                    long t = SystemClock.uptimeMillis();
                    // A DOWN and an UP at the same point 50 ms apart make a plain tap rather than
                    // a drag.
                    calendar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
                    calendar.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
                    // If no cell matches, nothing is dispatched and the finishing assertion below
                    // fails.
                    return;
                }
            }
        }
    }

    @Test
    public void oneTapOnTomorrowListsTomorrowsClasses() throws Exception {
        OppintmentCourseActivity list = Host.start(new Intent(RuntimeEnvironment.getApplication(), OppintmentCourseActivity.class));
        Host.run(1500);
        list.findViewById(R.id.right_image).performClick();
        Intent open = Host.nextStarted(2000);
        CourseCalendarActivity calendar = Host.start(open);

        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DAY_OF_MONTH, 1);
        CalendarView month = showing(calendar.getWindow().getDecorView(), CustomDate.today());
        assertNotNull(month);
        // When tomorrow is in the next month, the right arrow flips the calendar and the search
        // runs again for that month.
        if (tomorrow.get(Calendar.MONTH) + 1 != CustomDate.today().getMonth()) {
            calendar.findViewById(R.id.ll_right).performClick();
            month = showing(calendar.getWindow().getDecorView(),
                    new CustomDate(tomorrow.get(Calendar.YEAR), tomorrow.get(Calendar.MONTH) + 1, 1));
        }
        tap(month, tomorrow);
        assertTrue(calendar.isFinishing());
        // The picker reports its choice with result code 200, and the date extra must be tomorrow
        // as yyyy-MM-dd.
        assertEquals(200, shadowOf(calendar).getResultCode());
        Intent picked = shadowOf(calendar).getResultIntent();
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(tomorrow.getTime()), picked.getStringExtra("date"));

        // Hands the picked date to the class list under the intent that opened the picker. The
        // list must then load the 2 classes for that day.
        shadowOf(list).receiveResult(open, 200, picked);
        assertEquals(2, Member.waitRows(OppintmentCourseNewActivityTest.list(list), 2, 5000));
    }
}
