package cn.com.mitebex.fitness.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;

import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

import cn.com.mitebex.fitness.R;
import cn.com.mitebex.fitness.entity.MeasureListEntity;

/** The body-test list rows: the score is drawn in the font the app ships in its assets (FontsManager). */
@RunWith(RobolectricTestRunner.class)
public class MeasureAdapterTest {

    @Test
    public void rowShowsTheTestWithTheScoreInTheAppFont() {
        MeasureListEntity.Measure test = new MeasureListEntity.Measure();
        test.setBodytime("2026-11-02");
        test.setScore("86");
        test.setDevicesource("inbody570");
        MeasureAdapter adapter = new MeasureAdapter(RuntimeEnvironment.getApplication());
        adapter.setList(new ArrayList<>(java.util.Collections.singletonList(test)));

        View row = adapter.getView(0, null, null);
        TextView score = row.findViewById(R.id.score_tv);
        assertEquals("86", score.getText().toString());
        assertEquals("来自  InBody 570", ((TextView) row.findViewById(R.id.tv_body_source)).getText().toString());
        assertNotNull(score.getTypeface());
        assertNotEquals(Typeface.DEFAULT, score.getTypeface());
    }
}
