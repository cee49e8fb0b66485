/*
 * Opens the club screens as member 10001 through open, which starts each activity with a club id
 * and store 11. Each test then waits with ClubMember.await until the server's data appears among
 * the screen's texts. The card-list and membership-list tests click a row and read the next
 * started intent to check which detail screen it targets. The membership test also starts that
 * intent and checks the detail's texts. Club 9 shows the server's refusal text.
 */
package cn.com.mitebex.fitness.tabclub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import cn.com.mitebex.fitness.ClubMember;
import cn.com.mitebex.fitness.Host;
import cn.com.mitebex.fitness.R;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** The club screens a member's card row opens, each with the card's club id. */
@RunWith(RobolectricTestRunner.class)
public class MyClubScreensTest {

    @After
    public void tearDown() throws Exception {
        Host.endProcess();
    }

    @Test
    public void myClubShowsTheStorePhoneAndTheMembersCardsThereAndACardOpensItsDetail() throws Exception {
        ClubMember.signIn("10001");
        Activity club = open(MineClubActivity.class, "1");
        // Waits on one card label, then reads the texts once for the store phone, scope and
        // validity lines.
        ClubMember.await(() -> Host.texts(club).contains("会籍卡名称: 年卡"));
        List<String> texts = Host.texts(club);
        assertTrue(texts.toString(), texts.contains("联系电话: 01000000011") && texts.contains("适用范围: 示例健身 中心店")
                && texts.contains("有效期: 2026年01月01日 ~ 2026年12月31日"));

        ListView cards = (ListView) club.findViewById(R.id.lv_club_details);
        // The adapter's row view is clicked directly, so the row's own click handler is what
        // starts the detail screen.
        cards.getAdapter().getView(0, null, cards).performClick();
        // Waits up to 1000 ms for the next started intent, so the target class can be checked
        // without launching it.
        Intent next = Host.nextStarted(1000);
        assertEquals(MineClubDetailActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void aClubTheMemberHasNoCardAtShowsTheServersRefusal() throws Exception {
        ClubMember.signIn("10001");
        Activity club = open(MineClubActivity.class, "9");
        ClubMember.await(() -> Host.texts(club).contains("您不是该俱乐部的会员"));
    }

    @Test
    public void membershipTypesListTheMembersTypesAndARowOpensItsDetail() throws Exception {
        ClubMember.signIn("10001");
        Activity types = open(MyMemberListActivity.class, "1");
        ClubMember.await(() -> Host.texts(types).contains("私教十次卡"));
        assertTrue(Host.texts(types).toString(), Host.texts(types).containsAll(java.util.Arrays.asList("年卡", "17天", "2026-12-31")));

        ListView list = ((PullToRefreshListView) types.findViewById(R.id.plistview)).getRefreshableView();
        // performItemClick with a null view and position and id 2 goes to the list's item-click
        // listener, not to a row view.
        list.performItemClick(null, 2, 2);
        Intent next = Host.nextStarted(1000);
        assertEquals(MyMemberDetailActivity.class.getName(), next.getComponent().getClassName());
        // Host.start launches the detail activity from the captured intent so its texts can be
        // read.
        Activity detail = Host.start(next);
        assertTrue(Host.texts(detail).toString(), Host.texts(detail).containsAll(java.util.Arrays.asList("名称: 私教十次卡", "示例健身 中心店")));
    }

    @Test
    public void trainingRecordsListTheMembersVisitsToTheClubsStores() throws Exception {
        ClubMember.signIn("10001");
        Activity records = open(StoreRecordListActivity.class, "1");
        ClubMember.await(() -> Host.texts(records).contains("2026年12月10日"));
        // Besides the awaited date, the texts must carry the other visit's date, a figure and a
        // clock time from the stored records.
        assertTrue(Host.texts(records).toString(), Host.texts(records).containsAll(java.util.Arrays.asList("520", "19:30:00", "2026年12月08日")));
    }

    /**
     * Every screen gets the same store id 11; only the club id varies between tests.
     */
    private static Activity open(Class<? extends Activity> screen, String clubid) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
        intent.putExtra("clubid", clubid);
        intent.putExtra("storeid", "11");
        return Host.start(intent);
    }
}
