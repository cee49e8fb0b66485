/*
 * Robolectric tests of the Me tab. Each test starts a ClubServer, begins a fresh process through
 * Host and saves member 10001 as logged in. It then shows MainActivity with page 3 in front and
 * checks the dashboard's visible texts and the screens its entries start. The static server field
 * and the logIn, account, dashboard, texts and opens helpers are shared with the other tab-me test
 * classes, which set server in their own setUp. Edits to server.store rows must come before
 * dashboard(), so that the dashboard's calls see them.
 */
package cn.com.mitebex.fitness.tabme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;

import cn.com.mitebex.fitness.Host;
import cn.com.mitebex.fitness.MainActivity;
import cn.com.mitebex.fitness.MyNewsListActivity;
import cn.com.mitebex.fitness.R;
import cn.com.mitebex.fitness.response.UserDataInfo;
import cn.com.mitebex.fitness.usermanager.UserConfig;

import com.alibaba.fastjson.JSON;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import stubs.server.ClubServer;

/** The Me tab (3.1): the dashboard and the screens its entries open. */
@RunWith(RobolectricTestRunner.class)
public class MeTabTest {
    /**
     * Static so the helpers and the other test classes reach the running server; every setUp
     * replaces it, so it refers only to the current test's server.
     */
    static ClubServer server;

    @Before
    public void setUp() throws Exception {
        // The server must be started before logIn, because logIn builds the saved user from the
        // server's account row.
        server = ClubServer.start();
        Host.freshProcess();
        logIn("10001");
    }

    @After
    public void tearDown() throws Exception {
        Host.endProcess();
    }

    /** The user as the login saved them. */
    static void logIn(String userid) {
        // The Gson account row is turned into text and parsed with fastjson into UserDataInfo, so
        // the saved user holds exactly the server's fields; setLogin(true) marks it as logged in
        // before UserConfig saves it.
        UserDataInfo user = JSON.parseObject(account(userid).toString(), UserDataInfo.class);
        user.setLogin(true);
        UserConfig.getInstance().saveUserInfo(user);
    }

    static JsonObject account(String userid) {
        // Tests change what the app will receive by editing the row this returns, for example the
        // username in the first test.
        return server.store.find("accounts", "userid", userid);
    }

    /** Main with the Me tab in front, after the dashboard's calls have been answered. */
    static MyHomeFragment dashboard() throws Exception {
        MainActivity main = Host.start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        ViewPager pager = (ViewPager) main.findViewById(R.id.main_viewpager);
        pager.setCurrentItem(3);
        // instantiateItem with the same index 3 hands back the pager's page for the Me tab, so the
        // test can reach that fragment's view.
        MyHomeFragment me = (MyHomeFragment) pager.getAdapter().instantiateItem(pager, 3);
        Host.run(1500);
        // Forgets every activity start made while Main and the dashboard loaded, so that opens()
        // sees only the screen a later click asks for.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        return me;
    }

    static List<String> texts(View view) {
        List<String> texts = new java.util.ArrayList<String>();
        collect(view, texts);
        return texts;
    }

    /**
     * Walks the tree depth first in child order. A view that is not VISIBLE is skipped together
     * with all its children, so a GONE layout adds nothing even if its TextViews hold text. Empty
     * texts are dropped.
     */
    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof android.widget.TextView) {
            CharSequence text = ((android.widget.TextView) view).getText();
            if (text.length() > 0) texts.add(text.toString());
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collect(group.getChildAt(i), texts);
        }
    }

    /** Clicks the view and returns the screen the app asks for. */
    static String opens(View view) throws Exception {
        view.performClick();
        // If no screen is asked for within 3000 ms, nextStarted gives null (RecordsTest relies on
        // this) and getComponent throws, which fails the test.
        return Host.nextStarted(3000).getComponent().getClassName();
    }

    @Test
    public void dashboardShowsTheServersUserAndBadgeAndOpensEachEntry() throws Exception {
        // The name is changed on the server before the dashboard loads, so the text shown can only
        // come from the dashboard's own refresh.
        account("10001").addProperty("username", "林小晓");
        MyHomeFragment me = dashboard();
        View v = me.getView();
        List<String> texts = texts(v);
        assertTrue(texts.toString(), texts.contains("林小晓"));
        assertTrue(texts.toString(), texts.contains("积分：120"));
        // The seeded unread messages make the badge visible.
        assertEquals(View.VISIBLE, v.findViewById(R.id.tv_msg_no).getVisibility());
        // the refreshed user is saved, keeping the club cards the login gave
        assertEquals("林小晓", UserConfig.getInstance().getUserinfo().getUsername());
        assertEquals(1, UserConfig.getInstance().getUserinfo().getClublist().size());

        // Each click's request is taken in turn, so the order of these checks does not matter.
        // Only the last one, the message list, is expected to hide the badge afterwards.
        assertEquals(TakeExerciseActivity.class.getName(), opens(v.findViewById(R.id.take_exercise_text)));
        assertEquals(FitnessDataActivity.class.getName(), opens(v.findViewById(R.id.motion_records_text)));
        assertEquals(FitnessProficiencyActivity.class.getName(), opens(v.findViewById(R.id.fitness_degree_text)));
        assertEquals(MyProfileActivity.class.getName(), opens(v.findViewById(R.id.home_personal_data_tv)));
        assertEquals(ConsumeRecodeActivity.class.getName(), opens(v.findViewById(R.id.consume_recode_tv)));
        assertEquals(MineSetActivity.class.getName(), opens(v.findViewById(R.id.consume_setting_ll)));
        assertEquals(MyNewsListActivity.class.getName(), opens(v.findViewById(R.id.iv_zoom)));
        assertEquals(View.GONE, v.findViewById(R.id.tv_msg_no).getVisibility());
    }

    @Test
    public void noUnreadMessagesLeaveTheBadgeHidden() throws Exception {
        // Marks every row of both message lists as read before the dashboard loads, so no unread
        // count is left for the badge.
        for (String messages : new String[]{"club_notices", "club_iotmessages"}) {
            for (com.google.gson.JsonElement m : server.store.list(messages)) m.getAsJsonObject().addProperty("isread", 1);
        }
        assertEquals(View.GONE, dashboard().getView().findViewById(R.id.tv_msg_no).getVisibility());
    }
}
