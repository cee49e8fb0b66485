/*
 * Taps a SlideSwitch by sending down and up touch events at one point and records which listener
 * method each tap fires; the setState calls in between fire nothing.
 */
package cn.com.mitebex.fitness.widget;

import static org.junit.Assert.assertEquals;

import android.os.SystemClock;
import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The settings switches: a tap flips the switch and reports open or close; setState is silent. */
@RunWith(RobolectricTestRunner.class)
public class SlideSwitchTest {

    @Test
    public void tapsReportOpenThenClose() {
        SlideSwitch sw = new SlideSwitch(RuntimeEnvironment.getApplication());
        final StringBuilder calls = new StringBuilder();
        sw.setSlideListener(new SlideSwitch.SlideListener() {
            @Override
            public void open() {
                calls.append("open ");
            }

            @Override
            public void close() {
                calls.append("close ");
            }
        });
        // Starting closed, the first tap opens and the second closes; setState(true) then opens it
        // silently, so the third tap closes.
        sw.setState(false);
        tap(sw);
        tap(sw);
        sw.setState(true);
        tap(sw);
        assertEquals("open close close ", calls.toString());
    }

    /**
     * A tap is a down and an up at the same point, 50 ms apart, with no move in between.
     */
    private static void tap(SlideSwitch sw) {
        long t = SystemClock.uptimeMillis();
        sw.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        sw.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 5, 5, 0));
    }
}
