/*
 * Opens the Fenvetix heart history and checks that it loads at least ten seeded readings. It then
 * checks that the measure button answers with the band-not-connected toast.
 */
package cn.com.mitebex.fitness.tabhome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListView;

import cn.com.mitebex.fitness.Host;
import cn.com.mitebex.fitness.R;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Jobs 2.18/2.19: the heart histories list the server's readings; live measuring needs a connected band. */
@RunWith(RobolectricTestRunner.class)
public class HeartListActivityTest {

    @Before
    public void setUp() throws Exception {
        Member.signIn();
    }

    @After
    public void tearDown() throws Exception {
        Host.endProcess();
    }

    @Test
    public void theFenvetixHeartHistoryListsTheReadingsAndRefusesToMeasureWithoutABand() throws Exception {
        FenvetixHeartListActivity heart = Host.start(new Intent(RuntimeEnvironment.getApplication(), FenvetixHeartListActivity.class));
        ListView list = ((PullToRefreshListView) heart.findViewById(R.id.card_listview)).getRefreshableView();
        // waitRows returns once 10 rows exist and more may already be there, hence >= rather than
        // an exact count.
        assertTrue(Member.waitRows(list, 10, 5000) >= 10);
        heart.findViewById(R.id.btn_measure).performClick();
        // The toast is read straight after the click with no looper run, so the refusal must be
        // shown synchronously.
        assertEquals("手环未连接", ShadowToast.getTextOfLatestToast());
    }
}
