/*
 * Builds the calendar pop-up on a Robolectric activity and checks that its title follows the pager
 * as the arrows move it a month at a time. It then taps a day cell to check what the date callback
 * receives. The expected title and date strings are built from a Calendar set to the first of the
 * shown month, so the test holds for any current date.
 */
package cn.com.mitebex.fitness.widget;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import cn.com.calendar.CalendarView;
import cn.com.calendar.CustomViewPagerAdapter;
import cn.com.mitebex.fitness.R;

/** The calendar drop-down: the pager moves a month per page and reports the tapped day. */
@RunWith(RobolectricTestRunner.class)
public class CanlenderPopwindowTest {

    @Test
    public void pagingMovesTheMonthAndATapReportsTheDay() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final List<String> picked = new ArrayList<String>();
        // Each callback joins the tapped date, the month label and the flag with bars, so each tap
        // can be compared as one string.
        CanlenderPopwindow pop = new CanlenderPopwindow(activity,
                new CanlenderPopwindow.DateChooseInterface() {
                    @Override
                    public void getDateTime(String dateTime, String preDate, boolean isSet) {
                        picked.add(dateTime + "|" + preDate + "|" + isSet);
                    }
                });
        View root = pop.getContentView();
        TextView title = (TextView) root.findViewById(R.id.tv_date);
        ViewPager pager = (ViewPager) root.findViewById(R.id.viewpager);

        Calendar month = Calendar.getInstance();
        month.set(Calendar.DAY_OF_MONTH, 1);
        // The title is the year, 年, the two-digit month and 月; Locale.US keeps the digits ASCII.
        assertEquals(String.format(Locale.US, "%d年%02d月", month.get(Calendar.YEAR),
                month.get(Calendar.MONTH) + 1), title.getText().toString());

        // The right arrow moves one page on: the next month.
        root.findViewById(R.id.ll_right).performClick();
        month.add(Calendar.MONTH, 1);
        // One step right lands on page 499, so the current month sits on page 498.
        assertEquals(499, pager.getCurrentItem());
        assertEquals(String.format(Locale.US, "%d年%02d月", month.get(Calendar.YEAR),
                month.get(Calendar.MONTH) + 1), title.getText().toString());
        // Paging alone fires no date callback.
        assertEquals(0, picked.size());

        // Tap the 15th of that month in the grid (a week-day row, then six rows of days,
        // Sunday first).
        CalendarView view = (CalendarView) ((CustomViewPagerAdapter) pager.getAdapter())
                .getItem(pager.getCurrentItem());
        // Measuring and laying out at 700×700 makes each of the 7 columns and 7 rows 100 px, so a
        // cell centre lies at 100 × index + 50.
        view.measure(View.MeasureSpec.makeMeasureSpec(700, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(700, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 700, 700);
        // The 15th's index among the day cells is the week-day offset of the 1st (0 for Sunday)
        // plus 14. Example: if the 1st is a Wednesday, DAY_OF_WEEK is 4 and the 15th is cell 17,
        // in column 3 and day row 2.
        int cell = month.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY + 14;
        float x = 100 * (cell % 7) + 50;
        // One is added to the row to skip the week-day header row, so cell 17 gives x = 350 and y
        // = 350.
        float y = 100 * (cell / 7 + 1) + 50;
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));

        assertEquals(1, picked.size());
        // The date is yyyy-MM-15 with a padded month, but the second field is the month label
        // without padding, and the flag is false for a tap.
        assertEquals(String.format(Locale.US, "%d-%02d-15|%d年%d月|false",
                month.get(Calendar.YEAR), month.get(Calendar.MONTH) + 1,
                month.get(Calendar.YEAR), month.get(Calendar.MONTH) + 1), picked.get(0));

        // Back two pages: the month before this one.
        root.findViewById(R.id.ll_left).performClick();
        root.findViewById(R.id.ll_left).performClick();
        // Two steps left from next month land on the month before the current one.
        month.add(Calendar.MONTH, -2);
        assertEquals(String.format(Locale.US, "%d年%02d月", month.get(Calendar.YEAR),
                month.get(Calendar.MONTH) + 1), title.getText().toString());
    }
}
