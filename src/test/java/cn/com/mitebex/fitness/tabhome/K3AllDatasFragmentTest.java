/*
 * Tests the bracelet tab, page 1 of the main pager: the day summary it loads from the server, and
 * the step, sleep and heart histories opened from its three sections. Member 10001 has kept
 * records and member 10002 has no bracelet, which gives the full case and the empty case. The step
 * history is paged by calling onPullUpToRefresh directly. A page request is made to fail by saving
 * an unknown user id in UserConfig.
 */
package cn.com.mitebex.fitness.tabhome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.ListView;

import cn.com.mitebex.fitness.ClubMember;
import cn.com.mitebex.fitness.Host;
import cn.com.mitebex.fitness.MainActivity;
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
import org.robolectric.shadows.ShadowToast;

/** Jobs 2.15-2.18: the bracelet tab's day summary from the server, and its step, sleep and heart histories. */
@RunWith(RobolectricTestRunner.class)
public class K3AllDatasFragmentTest {

    @Before
    public void setUp() throws Exception {
        Member.signIn();
    }

    @After
    public void tearDown() throws Exception {
        Host.endProcess();
    }

    /**
     * All three history screens keep their rows in card_listview inside a PullToRefreshListView;
     * this returns the inner ListView.
     */
    private static ListView list(Activity a) {
        return ((PullToRefreshListView) a.findViewById(R.id.card_listview)).getRefreshableView();
    }

    @Test
    public void theBandTabShowsLastNightAndTheHeartRangeAndOpensTheThreeHistories() throws Exception {
        MainActivity main = Host.start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        ((ViewPager) main.findViewById(R.id.main_viewpager)).setCurrentItem(1);
        // the seeded member's kept K3 records: the night of 2026-12-06 and that day's three readings
        assertTrue(Member.waitFor(main, "深睡时长3小时12分", 10000));
        assertTrue(Member.shows(main, "浅睡时长4小时12分"));
        assertTrue(Member.shows(main, "入睡时间23:48"));
        assertTrue(Member.shows(main, "最大值:96"));
        assertTrue(Member.shows(main, "最小值:60"));

        // ll_top, ll_middle and ll_bottom open the step, sleep and heart histories in that order.
        main.findViewById(R.id.ll_top).performClick();
        assertEquals(StepCountListActivity.class.getName(), Host.nextStarted(2000).getComponent().getClassName());
        main.findViewById(R.id.ll_middle).performClick();
        HisSleepListActivity sleep = Host.start(Host.nextStarted(2000));
        // This member's sleep history holds exactly 10 rows.
        assertEquals(10, Member.waitRows(list(sleep), 10, 5000));
        main.findViewById(R.id.ll_bottom).performClick();
        HeartListActivity heart = Host.start(Host.nextStarted(2000));
        assertTrue(Member.waitRows(list(heart), 10, 5000) >= 10);
        heart.findViewById(R.id.btn_measure).performClick();
        assertEquals("手环未连接", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void scrollTheStepHistoryToItsSecondPageAndAFailedPageLeavesTheListAsItWas() throws Exception {
        MainActivity main = Host.start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        ((ViewPager) main.findViewById(R.id.main_viewpager)).setCurrentItem(1);
        Host.run(500);
        main.findViewById(R.id.ll_top).performClick();
        StepCountListActivity steps = Host.start(Host.nextStarted(2000));
        int first = Member.waitRows(list(steps), 10, 5000);
        assertTrue(first >= 10);
        // Calls the pull-up handler directly instead of sending a gesture. The next page adds 10
        // rows, so the count must reach first + 10.
        steps.onPullUpToRefresh((PullToRefreshListView) steps.findViewById(R.id.card_listview));
        assertEquals(first + 10, Member.waitRows(list(steps), first + 10, 5000));

        // Saving a user id the server does not know makes the next page request fail.
        UserDataInfo stranger = new UserDataInfo();
        stranger.setUserid("99999");
        UserConfig.getInstance().saveUserInfo(stranger);
        steps.onPullUpToRefresh((PullToRefreshListView) steps.findViewById(R.id.card_listview));
        Host.run(1500);
        assertEquals("数据获取失败", ShadowToast.getTextOfLatestToast());
        // After the failed page the list must still hold exactly first + 10 rows.
        assertEquals(first + 10, Member.rows(list(steps)).getCount());
    }

    @Test
    public void aMemberWithNoBraceletSeesNoSleepAndEmptyHistories() throws Exception {
        // Replaces the session from setUp with member 10002, who has no bracelet data.
        ClubMember.signIn("10002");
        MainActivity main = Host.start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        ((ViewPager) main.findViewById(R.id.main_viewpager)).setCurrentItem(1);
        Host.run(1500);
        // The regex matches a sleep or heart label followed by a digit, so bare labels pass but
        // any filled-in value fails.
        assertTrue(Host.texts(main).stream().noneMatch(t -> t.matches("(昨晚睡眠|深睡时长|最大值:)\\d.*")));
        main.findViewById(R.id.ll_top).performClick();
        StepCountListActivity steps = Host.start(Host.nextStarted(2000));
        main.findViewById(R.id.ll_middle).performClick();
        HisSleepListActivity sleep = Host.start(Host.nextStarted(2000));
        Host.run(1500);
        // Both histories must stay empty, and the sleep screen must show its empty message.
        assertEquals(0, Member.rows(list(steps)).getCount());
        assertEquals(0, Member.rows(list(sleep)).getCount());
        assertTrue(Member.waitFor(sleep, "暂时还没有睡眠数据!", 5000));
    }

    @Test
    public void withBluetoothOnAndNoBandBoundTheTabOffersToBindOne() throws Exception {
        // Enabling the shadow Bluetooth adapter before start lets the tab's tv_open button lead to
        // BraceletTypeActivity to bind a band.
        org.robolectric.Shadows.shadowOf(android.bluetooth.BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        MainActivity main = Host.start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        ((ViewPager) main.findViewById(R.id.main_viewpager)).setCurrentItem(1);
        Host.run(1000);
        main.findViewById(R.id.tv_open).performClick();
        assertEquals(cn.com.mitebex.fitness.tabme.BraceletTypeActivity.class.getName(), Host.nextStarted(2000).getComponent().getClassName());
    }
}
