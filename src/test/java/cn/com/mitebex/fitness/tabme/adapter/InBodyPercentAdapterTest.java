/*
 * Builds InBodyPercentAdapter rows from three PercentdataBean values and reads the layout weight
 * of each row's green bar. The weight shows how the adapter turns a percent fraction into a share
 * of 100, capped at 100 and kept at least 1, and the row's value and status texts are checked as
 * well.
 */
package cn.com.mitebex.fitness.tabme.adapter;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.mitebex.fitness.R;
import cn.com.mitebex.fitness.response.InbodyDetailResponse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

/** The InBody bars: the share of the standard a value reaches, drawn as green and orange weights of 100. */
@RunWith(RobolectricTestRunner.class)
public class InBodyPercentAdapterTest {

    /**
     * Every row gets the units kg, so the value text is the number followed by kg.
     */
    private static InbodyDetailResponse.PercentdataBean row(String name, double value, double percent, String status) {
        InbodyDetailResponse.PercentdataBean bean = new InbodyDetailResponse.PercentdataBean();
        bean.setItems(name);
        bean.setNvalue(value);
        bean.setNvalue_units("kg");
        bean.setPercent(percent);
        bean.setRsstatus(status);
        return bean;
    }

    @Test
    public void barsCapAboveTheStandardAndKeepATinyShareVisible() {
        InBodyPercentAdapter adapter = new InBodyPercentAdapter(RuntimeEnvironment.getApplication(), Arrays.asList(
                row("体重", 56.4, 0.62, "正常"), row("体脂肪", 17.4, 1.338, "超标"), row("骨骼肌", 0.1, 0.004, "偏低")));

        View half = adapter.getView(0, null, null);
        // 0.62 becomes a green weight of 62.
        assertEquals(62f, green(half), 0.001f);
        assertEquals("56.4kg", ((TextView) half.findViewById(R.id.tv_percent)).getText().toString());
        assertEquals("正常", ((TextView) half.findViewById(R.id.tv_type)).getText().toString());
        // 1.338 would be 133.8, which is capped at 100.
        assertEquals(100f, green(adapter.getView(1, null, null)), 0.001f);
        // 0.004 would be 0.4, which is raised to 1, so a tiny value still shows a sliver of green.
        assertEquals(1f, green(adapter.getView(2, null, null)), 0.001f);
    }

    /**
     * Reads the weight from the green bar's LinearLayout params; the test does not look at the
     * orange bar's weight.
     */
    private static float green(View row) {
        return ((LinearLayout.LayoutParams) row.findViewById(R.id.iv_bg_green).getLayoutParams()).weight;
    }
}
