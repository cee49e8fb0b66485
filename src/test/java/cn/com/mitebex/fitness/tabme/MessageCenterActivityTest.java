/*
 * Checks that MessageCenterActivity, set up directly by Robolectric, shows its title text and a
 * list holding zero rows.
 */
package cn.com.mitebex.fitness.tabme;

import static org.junit.Assert.assertEquals;

import android.widget.ListView;
import android.widget.TextView;

import cn.com.mitebex.fitness.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Job 4.16: the message centre opens under its title; the first commit gives it no data source, so its list is empty. */
@RunWith(RobolectricTestRunner.class)
public class MessageCenterActivityTest {

    @Test
    public void opensUnderItsTitleWithAnEmptyList() {
        // setupActivity takes the activity through create, start and resume, so its layout is in
        // place when the checks run.
        MessageCenterActivity centre = Robolectric.setupActivity(MessageCenterActivity.class);
        assertEquals("消息中心", ((TextView) centre.findViewById(R.id.title_text)).getText().toString());
        assertEquals(0, ((ListView) centre.findViewById(R.id.message_center_lv)).getCount());
    }
}
