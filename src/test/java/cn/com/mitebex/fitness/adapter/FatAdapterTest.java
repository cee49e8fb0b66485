/*
 * Verifies FatAdapter's comparison rows. For each ComdataBean, the row must show the item name,
 * the left and right test values and the unit. The row's item_ln background must take c_same when
 * both values are equal and c_diffent when they differ. The second getView passes the first row
 * back as convertView, so a recycled row must be repainted rather than keep its old colour.
 */
package cn.com.mitebex.fitness.adapter;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import cn.com.mitebex.fitness.R;
import cn.com.mitebex.fitness.entity.ComdataBean;

/** The body-test comparison rows, inflated from the app's own layout and colours. */
@RunWith(RobolectricTestRunner.class)
public class FatAdapterTest {

    /**
     * The left test's value goes through setLeftnvalue and the right test's value through
     * setNvalue. The unit is fixed at kg for every item, so only the values vary between rows.
     */
    private static ComdataBean item(String name, double left, double right) {
        ComdataBean bean = new ComdataBean();
        bean.setItems(name);
        bean.setLeftnvalue(left);
        bean.setNvalue(right);
        bean.setNvalue_units("kg");
        return bean;
    }

    @Test
    public void rowsShowBothTestsAndMarkDifferences() {
        Context context = RuntimeEnvironment.getApplication();
        FatAdapter adapter = new FatAdapter(context,
                Arrays.asList(item("体脂肪", 12.5, 12.5), item("肌肉量", 30.0, 31.2)));

        View same = adapter.getView(0, null, null);
        assertEquals("体脂肪", ((TextView) same.findViewById(R.id.body_attr_name_tv)).getText().toString());
        assertEquals("12.5", ((TextView) same.findViewById(R.id.body_left_arrt_value_tv)).getText().toString());
        assertEquals("kg", ((TextView) same.findViewById(R.id.body_right_attr_value_unit_tv)).getText().toString());
        // 12.5 against 12.5 counts as the same, so the first row takes the c_same colour.
        assertEquals(context.getResources().getColor(R.color.c_same), background(same));

        // 31.2 differs from 30.0, so the reused row must switch its background away from the
        // c_same colour the first call left on it.
        View differs = adapter.getView(1, same, null);
        assertEquals("31.2", ((TextView) differs.findViewById(R.id.body_right_arrt_value_tv)).getText().toString());
        assertEquals(context.getResources().getColor(R.color.c_diffent), background(differs));
    }

    /**
     * Reads the solid colour of item_ln's background. The cast to ColorDrawable succeeds only when
     * the adapter sets a plain colour.
     */
    private static int background(View row) {
        LinearLayout line = row.findViewById(R.id.item_ln);
        return ((ColorDrawable) line.getBackground()).getColor();
    }
}
