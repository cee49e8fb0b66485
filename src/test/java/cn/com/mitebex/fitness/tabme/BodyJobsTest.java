package cn.com.mitebex.fitness.tabme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.mitebex.fitness.Host;
import cn.com.mitebex.fitness.R;
import cn.com.mitebex.fitness.response.UserDataInfo;
import cn.com.mitebex.fitness.usermanager.UserConfig;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import stubs.server.ClubServer;

/** The body-test jobs against the seeded tests of member 10001 (club.json "bodytests"). */
@RunWith(RobolectricTestRunner.class)
public class BodyJobsTest {

    @Before
    public void setUp() throws Exception {
        ClubServer.start();
        Host.freshProcess();
        UserDataInfo member = new UserDataInfo();
        member.setUserid("10001");
        member.setIsblue("yes");
        member.setLogin(true);
        UserConfig.getInstance().saveUserInfo(member);
    }

    @After
    public void tearDown() throws Exception {
        Host.endProcess();
    }

    @Test
    public void listPicksTwoInBodyTestsAndComparesThemSideBySide() throws Exception {
        DataOnHumanBodyListActivity list = Host.start(new Intent(RuntimeEnvironment.getApplication(), DataOnHumanBodyListActivity.class));
        Host.run(1500);
        ListView rows = ((PullToRefreshListView) list.findViewById(R.id.measure_listview)).getRefreshableView();
        ListAdapter adapter = rows.getAdapter();
        View begin = list.findViewById(R.id.begin_contrast);
        assertEquals(View.GONE, begin.getVisibility());

        list.findViewById(R.id.title_right_text).performClick();
        assertEquals(View.VISIBLE, begin.getVisibility());
        tick(adapter, rows, "n2");
        assertFalse(begin.isEnabled());
        tick(adapter, rows, "n1");
        assertTrue(begin.isEnabled());
        begin.performClick();
        Intent next = Host.nextStarted(1000);
        assertEquals(DataOnHumanBodyInBodyContrastActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("n2,n1", next.getStringExtra("ids"));

        DataOnHumanBodyInBodyContrastActivity contrast = Host.start(next);
        Host.run(1500);
        // each row: name, the first picked test's value and unit, the second's
        List<String> texts = Host.texts(contrast);
        assertEquals("81 76", row(texts, "体测评分", 1, 2));
        assertEquals("56.4 58.0", row(texts, "体重", 1, 3));
        assertEquals("26.4 30.0", row(texts, "体脂百分比", 1, 3));
        assertEquals("21.3 20.1", row(texts, "骨骼肌", 1, 3));
    }

    /** Two texts that follow a row's name on a screen, at the offsets given. */
    private static String row(List<String> texts, String name, int left, int right) {
        int at = texts.indexOf(name);
        assertTrue(name + " in " + texts, at >= 0);
        return texts.get(at + left) + " " + texts.get(at + right);
    }

    /** Ticks the list row of a test in compare mode. */
    private static void tick(ListAdapter adapter, ListView rows, String bodyid) {
        for (int i = 0; i < adapter.getCount(); i++) {
            Object item = adapter.getItem(i);
            if (item instanceof cn.com.mitebex.fitness.entity.MeasureListEntity.Measure
                    && ((cn.com.mitebex.fitness.entity.MeasureListEntity.Measure) item).getBodyid().equals(bodyid)) {
                adapter.getView(i, null, rows).findViewById(R.id.check_iv).performClick();
                return;
            }
        }
        throw new AssertionError("no row " + bodyid);
    }
}
