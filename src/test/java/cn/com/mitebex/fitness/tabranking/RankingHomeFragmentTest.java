/*
 * Tests the ranking tab with member 10001 signed in. It opens Main, clicks the ranking tab, takes
 * the pager's page 2 and waits for the first load. It then changes the period and store dropdowns,
 * comparing the list rows as "name calories" strings and the member's own rank, calories and name
 * shown above the list. pick() opens a dropdown, finds the popup row whose text matches and clicks
 * it, then waits for the new ranking.
 */
package cn.com.mitebex.fitness.tabranking;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.com.mitebex.fitness.ClubMember;
import cn.com.mitebex.fitness.Host;
import cn.com.mitebex.fitness.MainActivity;
import cn.com.mitebex.fitness.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RankingHomeFragmentTest {

    @After
    public void tearDown() throws Exception {
        Host.endProcess();
    }

    /** Seeded today: 孙立 900 (东区店), 赵敏 450, 林晓 300, 钱进 200 (中心店); last week 钱进 500, 林晓 100, 赵敏 50. */
    @Test
    public void thisWeekAtTheCentreStoreListsItsMembersByCaloriesWithTheMembersOwnRankOnTop() throws Exception {
        // Sign-in comes before Main starts, so the first ranking load is made for this member.
        ClubMember.signIn("10001");
        MainActivity main = Host.start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        main.findViewById(R.id.main_tab_ranking).performClick();
        ViewPager pager = (ViewPager) main.findViewById(R.id.main_viewpager);
        // instantiateItem with index 2 returns the ranking page that the tab click brought up.
        View page = ((RankingHomeFragment) pager.getAdapter().instantiateItem(pager, 2)).getView();
        Host.run(1500);
        // today, every store: the first load
        assertEquals("[孙立 900, 赵敏 450, 林晓 300, 钱进 200]", rows(page).toString());
        // The first load covers today at every store, and the member is third.
        assertEquals("3", text(page, R.id.ranking_top_tv));

        pick(page, R.id.ranking_week_paiming_rl, "本周热量消耗排名");
        pick(page, R.id.ranking_all_mendian_rl, "示例健身 中心店");
        assertEquals("[赵敏 450, 林晓 300, 钱进 200]", rows(page).toString());
        // The store filter drops the other store's member, so the member's rank moves up to 2.
        assertEquals("2", text(page, R.id.ranking_top_tv));
        assertEquals("300", text(page, R.id.ranking_top_kalilu_tv));
        assertEquals("林晓", text(page, R.id.ranking_topview_username_tv));

        pick(page, R.id.ranking_week_paiming_rl, "上周热量消耗排名");
        // Last week's order differs from this week's, so the rows show that the period change
        // reached the server.
        assertEquals("[钱进 500, 林晓 100, 赵敏 50]", rows(page).toString());
        assertEquals("100", text(page, R.id.ranking_top_kalilu_tv));
    }

    /** Opens a dropdown and taps its row with the text, then waits for the new ranking. */
    private static void pick(View page, int dropdown, String row) throws Exception {
        // The popup's list is searched by building each row view through its adapter and comparing
        // tv_context. If no row matches, an AssertionError names the text that was sought.
        page.findViewById(dropdown).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView list = findList(popup.getContentView());
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View item = list.getAdapter().getView(i, null, list);
            if (row.equals(((TextView) item.findViewById(R.id.tv_context)).getText().toString())) {
                item.performClick();
                Host.run(1500);
                return;
            }
        }
        throw new AssertionError("no row " + row);
    }

    private static ListView findList(View root) {
        // The two dropdowns lay out their list under different ids, so the left id is tried first
        // and then the right one.
        View list = root.findViewById(R.id.pop_listview);
        return (ListView) (list != null ? list : root.findViewById(R.id.pop_listview_right));
    }

    private static List<String> rows(View page) {
        ListView list = ((com.handmark.pulltorefresh.library.PullToRefreshListView) page.findViewById(R.id.ranking_listview)).getRefreshableView();
        List<String> rows = new ArrayList<String>();
        // The pull-to-refresh list wraps its adapter to add headers; unwrapping it counts only
        // ranking rows.
        android.widget.ListAdapter rankings = ((android.widget.HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
        for (int i = 0; i < rankings.getCount(); i++) {
            View row = rankings.getView(i, null, list);
            rows.add(text(row, R.id.ranking_username_tv) + " " + text(row, R.id.ranking_kalilu_tv));
        }
        return rows;
    }

    /**
     * Throws if the view is missing or is not a TextView, which fails the test at the wrong id.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
