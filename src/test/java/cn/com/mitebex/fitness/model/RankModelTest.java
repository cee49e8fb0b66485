/*
 * Runs RankModel against the test server while signed in as member 10001. getRankingLIst returns
 * the ranking types, each carrying the member's place, and getRanking returns one page of a type's
 * rows. Both calls answer asynchronously, so each result lands in an AtomicReference, and
 * ClubMember.await polls until it is set. Host.endProcess runs after every test.
 */
package cn.com.mitebex.fitness.model;

import static org.junit.Assert.assertEquals;

import cn.com.mitebex.fitness.ClubMember;
import cn.com.mitebex.fitness.Host;
import cn.com.mitebex.fitness.entity.RankingEntity;
import cn.com.mitebex.fitness.entity.RankingListEntity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.xutils.common.Callback;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

/** The ranking by type (no screen calls it): the ranking types with the member's place, and one type's rows. */
@RunWith(RobolectricTestRunner.class)
public class RankModelTest {

    @After
    public void tearDown() throws Exception {
        Host.endProcess();
    }

    @Test
    public void typesCarryTheMembersPlaceAndATypesRowsAreNumberedFromThePage() throws Exception {
        // Signs in the member whose place the first assertion expects in each ranking type.
        ClubMember.signIn("10001");
        RankModel model = new RankModel(RuntimeEnvironment.getApplication());
        AtomicReference<RankingListEntity> types = new AtomicReference<RankingListEntity>();
        model.getRankingLIst(new Answer<RankingListEntity>() {
            public void onSuccess(RankingListEntity result) { types.set(result); }
        });
        ClubMember.await(() -> types.get() != null);
        List<String> places = new ArrayList<String>();
        // Each type is flattened to its name and place, so the whole ordered list compares as one
        // string.
        for (RankingListEntity.RankEntity t : types.get().getRanklist()) places.add(t.getRanktypename() + " " + t.getRanknum());
        // every store: last week 钱进 500, 10002 250, 林晓 100; this week and today 孙立 900, 赵敏 450, 林晓 300
        assertEquals("[上周热量消耗排名 3, 本周热量消耗排名 3, 今日热量消耗排名 3]", places.toString());

        AtomicReference<RankingEntity> page2 = new AtomicReference<RankingEntity>();
        // With these arguments the page holds a single row ranked 3. Row numbers therefore
        // continue from earlier pages instead of restarting at 1 on each page.
        model.getRanking("11", "1", "2", "2", new Answer<RankingEntity>() {
            public void onSuccess(RankingEntity result) { page2.set(result); }
        });
        ClubMember.await(() -> page2.get() != null);
        RankingEntity.Ranking only = page2.get().getRanklist().get(0);
        assertEquals(1, page2.get().getRanklist().size());
        assertEquals("3 钱进", only.getRanking() + " " + only.getUsername());
    }

    /** xUtils reads the answer's type from the callback's class, so each call gets its own subclass. */
    private abstract static class Answer<T> implements Callback.CommonCallback<T> {
        /**
         * Any error fails the test at once, rather than leaving the reference empty for the await
         * to keep polling.
         */
        public void onError(Throwable ex, boolean isOnCallback) { throw new AssertionError(ex); }
        public void onCancelled(Callback.CancelledException cex) { }
        public void onFinished() { }
    }
}
