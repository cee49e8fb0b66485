/*
 * Drives MeasureAdapter in two ways. A display test checks a row's score, its source label, and
 * that the score TextView's typeface is set and differs from Typeface.DEFAULT. An edit-mode test
 * ticks rows through their check_iv views to exercise the two-item limit. Selected ids come back
 * from getIds as a comma-joined string. Each tick attempt reports the current count to the
 * callback, the refused one included.
 */
package cn.com.mitebex.fitness.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;

import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import cn.com.mitebex.fitness.R;
import cn.com.mitebex.fitness.entity.MeasureListEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The body-test list rows: the score in the font the app ships in its assets (FontsManager); ticking tests for a
 * comparison: two at most, both from one device; the count goes to the list screen.
 */
@RunWith(RobolectricTestRunner.class)
public class MeasureAdapterTest {

    private static MeasureListEntity.Measure test(String id, String source) {
        MeasureListEntity.Measure m = new MeasureListEntity.Measure();
        m.setBodyid(id);
        m.setDevicesource(source);
        return m;
    }

    @Test
    public void rowShowsTheTestWithTheScoreInTheAppFont() {
        MeasureListEntity.Measure test = test("f1", "inbody570");
        test.setBodytime("2026-11-02");
        test.setScore("86");
        MeasureAdapter adapter = new MeasureAdapter(RuntimeEnvironment.getApplication());
        // The list is copied into an ArrayList, so the adapter holds a resizable list instead of
        // the fixed-size view Arrays.asList returns.
        adapter.setList(new ArrayList<>(Arrays.asList(test)));

        View row = adapter.getView(0, null, null);
        TextView score = row.findViewById(R.id.score_tv);
        assertEquals("86", score.getText().toString());
        // The raw source "inbody570" shows up in display form after the prefix, so the row maps
        // the device code to a name rather than echoing it.
        assertEquals("来自  InBody 570", ((TextView) row.findViewById(R.id.tv_body_source)).getText().toString());
        assertNotNull(score.getTypeface());
        assertNotEquals(Typeface.DEFAULT, score.getTypeface());
    }

    @Test
    public void aThirdTickIsRefusedAndUntickingReportsTheCount() {
        MeasureAdapter adapter = new MeasureAdapter(RuntimeEnvironment.getApplication());
        adapter.setList(new ArrayList<>(Arrays.asList(test("a", "InBody"), test("b", "InBody"), test("c", "InBody"))));
        // Edit mode is switched on before any click, so the check views act as selectors.
        adapter.setEdit(true);
        List<Integer> counts = new ArrayList<>();
        // Collecting every count the callback receives lets the test check the whole sequence of
        // changes at the end.
        adapter.setCallback(counts::add);

        tick(adapter, 0);
        tick(adapter, 2);
        // Rows 0 and 2 are already ticked, so this third tick is refused with a toast and leaves
        // the selection as it was.
        tick(adapter, 1);
        assertEquals("最多支持两条数据进行对比", ShadowToast.getTextOfLatestToast());
        assertEquals("a,c", adapter.getIds());
        tick(adapter, 0);
        assertEquals("c", adapter.getIds());
        // The counts trace each step: 1 after ticking a, 2 after ticking c, 2 again for the
        // refused tick on b, and 1 after unticking a.
        assertEquals(Arrays.asList(1, 2, 2, 1), counts);
    }

    /**
     * Each tick inflates a new row for the position and clicks its check view. The selection state
     * must therefore live in the adapter, not in a row view.
     */
    private static void tick(MeasureAdapter adapter, int position) {
        View row = adapter.getView(position, null, null);
        row.findViewById(R.id.check_iv).performClick();
    }
}
