/*
 * Tests the record screens opened from the Me dashboard. setUp logs in 10001 and loads the
 * dashboard. open() clicks an entry, starts the screen that was asked for and waits for its loads.
 * The checks then compare the visible texts with the server's seeded records, and follow rows into
 * the detail or rating screens they start. Several checks read adapter views built on demand
 * through row(), rather than the list's attached children.
 */
package cn.com.mitebex.fitness.tabme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;

import cn.com.mitebex.fitness.EqumenRecordActivity;
import cn.com.mitebex.fitness.Host;
import cn.com.mitebex.fitness.R;
import cn.com.mitebex.fitness.RunningDatilsActivity;
import cn.com.mitebex.fitness.tabhome.CommentActvity;
import cn.com.mitebex.fitness.utils.DateUtils;

import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import stubs.server.ClubServer;

/** The Me dashboard's record screens: consumption (3.8), fitness data (3.9), proficiency (3.10), workouts (3.11, 3.12). */
@RunWith(RobolectricTestRunner.class)
public class RecordsTest {
    /**
     * The dashboard root view for the current member. aMemberWithoutRecordsSeesTheNoDataViews
     * replaces it after logging in as a second member.
     */
    private View dashboard;

    @Before
    public void setUp() throws Exception {
        MeTabTest.server = ClubServer.start();
        Host.freshProcess();
        MeTabTest.logIn("10001");
        dashboard = MeTabTest.dashboard().getView();
    }

    @After
    public void tearDown() throws Exception {
        Host.endProcess();
    }

    /**
     * T is inferred from the assignment at the call site, so a wrong type there fails with
     * ClassCastException. The 1000 ms wait lets the screen's first load be answered.
     */
    private <T extends android.app.Activity> T open(int entry) throws Exception {
        dashboard.findViewById(entry).performClick();
        T screen = Host.start(Host.nextStarted(3000));
        Host.run(1000);
        return screen;
    }

    /** The view the list's adapter makes for data row i (after its headers). */
    private static View row(ListView list, int i) {
        // Adapter positions include header views, so data row i is at headers + i; with one
        // header, row 0 is position 1. Passing null as the convert view always makes a fresh row
        // view.
        return list.getAdapter().getView(list.getHeaderViewsCount() + i, null, list);
    }

    @Test
    public void consumptionListsTheServersRowsRefreshesAndACourseRowOpensItsRating() throws Exception {
        ConsumeRecodeActivity consume = open(R.id.consume_recode_tv);
        List<String> texts = Host.texts(consume);
        assertTrue(texts.toString(), texts.containsAll(java.util.Arrays.asList("团课消费", "动感单车", "刷卡进店", "2026-11-05 10:00")));

        JsonObject added = new JsonObject();
        added.addProperty("expendid", "E3");
        added.addProperty("time", "2026-11-09 09:00");
        added.addProperty("con", "私教课");
        added.addProperty("consumetype", 2);
        // The new record is appended to member 10001's array under me/expend, so only a refresh
        // can show it.
        MeTabTest.server.store.get("me").getAsJsonObject("expend").getAsJsonArray("10001").add(added);
        // Calls the pull-down handler directly with a null view instead of performing a pull
        // gesture.
        consume.onPullDownToRefresh(null);
        Host.run(1000);
        ListView list = ((PullToRefreshListView) consume.findViewById(R.id.consume_listview)).getRefreshableView();
        // Headers and footers are taken off the adapter count, leaving the two seeded rows plus
        // the one added, so 3.
        assertEquals(3, list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());

        row(list, 1).performClick(); // 刷卡进店: nothing to rate
        // A short 300 ms wait is enough to show that no screen is asked for.
        assertNull(Host.nextStarted(300));
        row(list, 0).performClick();
        Intent rate = Host.nextStarted(2000);
        assertEquals(CommentActvity.class.getName(), rate.getComponent().getClassName());
        // The course row passes its course id on to the rating screen as courseid.
        assertEquals("g5", rate.getStringExtra("courseid"));
        // the record names a seeded class the member attended, so it can be rated
        CommentActvity comment = Host.start(rate);
        Host.run(1000);
        assertTrue(Host.texts(comment).toString(), Host.texts(comment).containsAll(java.util.Arrays.asList("动感单车", "张教练")));
        ((android.widget.RatingBar) comment.findViewById(R.id.room_ratingbar)).setRating(5);
        comment.findViewById(R.id.tv_submit).performClick();
        Host.run(1000);
        assertEquals("评价成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void fitnessDataShowsTheUsersFiguresAndFavouriteCourse() throws Exception {
        List<String> texts = Host.texts(open(R.id.motion_records_text));
        // The expected age is computed with the app's own DateUtils from the seeded birth date, so
        // the check keeps passing as years go by.
        int age = DateUtils.getAgeFromBirthTime("1990-05-12");
        assertTrue(texts.toString(), texts.containsAll(java.util.Arrays.asList(
                age + "", "55", "165", "动感单车", "仅为全国用户平均消耗的85.5%", "仅为全国用户平均一周总消耗的40.25%")));
    }

    @Test
    public void proficiencyListsEachExercisesLevel() throws Exception {
        List<String> texts = Host.texts(open(R.id.fitness_degree_text));
        assertTrue(texts.toString(), texts.containsAll(java.util.Arrays.asList("动感单车", "(熟练)", " · LV3", "瑜伽", "(入门)", " · LV1")));
    }

    @Test
    public void runAndStrengthRowsOpenTheirDetailsAndShareSaysThereIsNoData() throws Exception {
        TakeExerciseActivity exercise = open(R.id.take_exercise_text);
        assertTrue(Host.texts(exercise).containsAll(java.util.Arrays.asList("8.50", "距离 5.0", "320卡")));
        ListView runs = ((PullToRefreshListView) exercise.findViewById(R.id.runRefreshlist)).getRefreshableView();
        // performItemClick takes a raw ListView position, with header views counted, and the run
        // at that position passes its id as id2.
        runs.performItemClick(null, 3, 0);
        Intent run = Host.nextStarted(2000);
        assertEquals(RunningDatilsActivity.class.getName(), run.getComponent().getClassName());
        assertEquals("R2", run.getStringExtra("id2"));

        ((ViewPager) exercise.findViewById(R.id.myorder_viewpager)).setCurrentItem(1);
        Host.run(1000);
        assertTrue(Host.texts(exercise).containsAll(java.util.Arrays.asList("36", "坐姿推胸")));
        ListView strengths = ((PullToRefreshListView) exercise.findViewById(R.id.forceRefreshlist)).getRefreshableView();
        strengths.performItemClick(null, 2, 0);
        Intent strength = Host.nextStarted(2000);
        assertEquals(EqumenRecordActivity.class.getName(), strength.getComponent().getClassName());
        assertEquals("S1", strength.getStringExtra("id"));

        // nothing in the app fetches a workout's share data, so the share button says there is none
        exercise.findViewById(R.id.right_image).performClick();
        assertEquals("没有数据时不能分享", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aMemberWithoutRecordsSeesTheNoDataViews() throws Exception {
        // Logs in as 10002 after setUp has already loaded 10001's dashboard, so the dashboard is
        // rebuilt to make open() click the new member's entries.
        MeTabTest.logIn("10002");
        dashboard = MeTabTest.dashboard().getView();
        assertTrue(Host.texts(open(R.id.consume_recode_tv)).contains("您还没有消费记录哦"));
        TakeExerciseActivity exercise = open(R.id.take_exercise_text);
        assertEquals(View.VISIBLE, exercise.findViewById(R.id.ll_body_nodata_layout).getVisibility());
    }

    @Test
    public void strengthItemShowsTheServersLatestRecordOrTheOneHandedOver() throws Exception {
        // Without an item extra the screen shows the server's latest strength record.
        ForceItemActivity item = Host.start(new Intent(RuntimeEnvironment.getApplication(), ForceItemActivity.class));
        Host.run(1000);
        assertTrue(Host.texts(item).toString(), Host.texts(item).containsAll(java.util.Arrays.asList("5:3", "42", "20", "12", "25", "10")));

        // With an item extra, that JSON is shown instead. Minute 12 and second 30 appear as 12:30,
        // and each kgs entry shows its weight and count.
        item = Host.start(new Intent(RuntimeEnvironment.getApplication(), ForceItemActivity.class)
                .putExtra("item", "{\"minute\":12,\"second\":30,\"calorie\":99,\"kgs\":[{\"kg\":40,\"count\":8}]}"));
        Host.run(1000);
        assertTrue(Host.texts(item).toString(), Host.texts(item).containsAll(java.util.Arrays.asList("12:30", "99", "40", "8")));
    }
}
