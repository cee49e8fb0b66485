/*
 * Builds an XListView with a two-row adapter inside a Robolectric activity, drives it with
 * synthetic drags and footer clicks, and logs each listener call. The checks show that refresh
 * needs a long enough pull, and that a load-more already running is not started again until
 * stopLoadMore. They also show that disabling pull-load stops footer clicks.
 */
package cn.com.mitebex.fitness.xlistview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ArrayAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The message lists: pulling down refreshes, the footer loads more, both reach the listener. */
@RunWith(RobolectricTestRunner.class)
public class XListViewTest {

    @Test
    public void pullDownRefreshesAndFooterLoadsMore() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        XListView list = new XListView(activity);
        list.setPullLoadEnable(true);
        list.setPullRefreshEnable(true);
        final StringBuilder calls = new StringBuilder();
        list.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                calls.append("refresh ");
            }

            @Override
            public void onLoadMore() {
                calls.append("more ");
            }
        });
        list.setAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1,
                new String[]{"a", "b"}));
        // The list is attached and given a fixed 480×800 size so its children, the footer
        // included, are laid out and can be reached by index.
        activity.setContentView(list);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        // header row + 2 rows + footer row: rows start at position 1
        assertEquals(4, list.getCount());

        // A short pull springs back without refreshing; a long one refreshes.
        drag(list, 20);
        assertEquals("", calls.toString());
        // The 20 px drag stays below the refresh threshold, and 600 px passes it.
        drag(list, 600);
        assertEquals("refresh ", calls.toString());
        assertTrue(list.isRefreshing());
        list.stopRefresh();
        assertFalse(list.isRefreshing());

        // With only two rows in 800 px, every row is on screen, so the last child is the footer.
        View footer = list.getChildAt(list.getChildCount() - 1);
        footer.performClick();
        footer.performClick(); // still loading: not asked twice
        assertEquals("refresh more ", calls.toString());
        list.stopLoadMore();
        // After stopLoadMore the footer accepts a click again.
        footer.performClick();
        assertEquals("refresh more more ", calls.toString());

        // Turning pull-load off makes the same footer view ignore clicks.
        list.setPullLoadEnable(false);
        footer.performClick();
        assertEquals("refresh more more ", calls.toString());
    }

    /**
     * Drags from y = 100 in four equal MOVE steps 10 ms apart, ending dy lower, then releases; for
     * dy = 600 the moves reach 250, 400, 550 and 700.
     */
    private static void drag(XListView list, float dy) {
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
        for (int i = 1; i <= 4; i++) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * i, MotionEvent.ACTION_MOVE,
                    100, 100 + dy * i / 4, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, 100, 100 + dy, 0));
    }
}
