/*
 * Checks that CourseTypeAdapter, once given two course beans through updateAdapter, builds one
 * radio-button row per course. The first row comes back checked and the second unchecked. The info
 * label tells a buyType 0 course from a buyType 1 course. The time label appends the purchase date
 * only when buyTime is set.
 */
package cn.com.mitebex.fitness.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import cn.com.mitebex.fitness.R;
import cn.com.mitebex.fitness.response.AccountCourseTypeResponse;

/** The course-type rows: their views come from @ViewInject through ViewUtils.inject(adapter, row). */
@RunWith(RobolectricTestRunner.class)
public class CourseTypeAdapterTest {

    /**
     * Builds a DatasBean by setting its public fields directly. buyTime may be null, and the
     * second row relies on that to show the remaining count alone.
     */
    private static AccountCourseTypeResponse.DatasBean course(int buyType, String buyTime, int left) {
        AccountCourseTypeResponse.DatasBean bean = new AccountCourseTypeResponse.DatasBean();
        bean.buyType = buyType;
        bean.buyTime = buyTime;
        bean.surplusNum = left;
        return bean;
    }

    @Test
    public void rowsShowEachCourseAndPreselectTheFirst() {
        Context context = RuntimeEnvironment.getApplication();
        CourseTypeAdapter adapter = new CourseTypeAdapter();
        // updateAdapter takes the context along with the list. Each later getView call passes a
        // null convertView and a null parent, so every row is inflated fresh.
        adapter.updateAdapter(Arrays.asList(course(0, "2026-03-05 10:20:00", 8), course(1, null, 2)), context);

        View bought = adapter.getView(0, null, null);
        assertTrue(((RadioButton) bought.findViewById(R.id.rb_course_select)).isChecked());
        assertEquals("使用购买课", ((TextView) bought.findViewById(R.id.tv_course_info)).getText().toString());
        // The time part of the stored timestamp is dropped, and the date is rewritten with year,
        // month and day markers after the remaining count of 8.
        assertEquals("剩余8节 购买于2026年03月05日",
                ((TextView) bought.findViewById(R.id.tv_course_buy_time)).getText().toString());

        View gift = adapter.getView(1, null, null);
        assertFalse(((RadioButton) gift.findViewById(R.id.rb_course_select)).isChecked());
        assertEquals("使用赠送课", ((TextView) gift.findViewById(R.id.tv_course_info)).getText().toString());
        assertEquals("剩余2节", ((TextView) gift.findViewById(R.id.tv_course_buy_time)).getText().toString());
    }
}
