/*
 * Tests of LoginActivity against ClubServer's seeded accounts. A correct phone and password must
 * save the user in UserConfig and lead to MainActivity, whose setup is then checked. Wrong or
 * too-short passwords must keep the user on the login screen with a toast. login fills both fields
 * and taps the button, and each outcome is read from the next started intent and the latest toast.
 */
package cn.com.mitebex.fitness;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.EditText;
import android.widget.RadioGroup;

import cn.com.mitebex.fitness.tabhome.HomePageFragment;
import cn.com.mitebex.fitness.tabhome.K3AllDatasFragment;
import cn.com.mitebex.fitness.tabme.MyHomeFragment;
import cn.com.mitebex.fitness.tabranking.RankingHomeFragment;
import cn.com.mitebex.fitness.usermanager.UserConfig;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubs.server.ClubServer;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    @Before
    public void setUp() throws Exception {
        ClubServer.start();
        Host.freshProcess();
    }

    @After
    public void tearDown() throws Exception {
        Host.endProcess();
    }

    @Test
    public void rightPasswordSavesTheUserAndOpensMainWithItsFourTabsTheClubsAndThePolling() throws Exception {
        login("13800000001", "12345678");
        Intent next = Host.nextStarted(10000);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("10001", UserConfig.getInstance().getUserID());
        // The saved JSON must carry the userid as a quoted string field, as the login stored it.
        assertTrue(UserConfig.getInstance().getUserinfoFromJson().contains("\"userid\":\"10001\""));
        assertTrue(UserConfig.getInstance().getUserinfo().isLogin());

        MainActivity main = Host.start(next);
        // Bringing MainActivity up must register it as ApplicationInfo's current activity and load
        // the club list, whose first entry has club id 1.
        assertEquals(main, ApplicationInfo.getInstance().mActivity);
        assertEquals("1", ApplicationInfo.getInstance().getGoStorelist().get(0).getClubid());
        List<String> started = new ArrayList<String>();
        // Drains every service start queued so far. The polling service only has to be among them,
        // whatever else MainActivity starts.
        for (Intent service; (service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null; ) {
            started.add(service.getComponent().getClassName());
        }
        assertTrue(started.contains(PolingService.class.getName()));
        assertEquals(4, ((RadioGroup) main.findViewById(R.id.main_tabs)).getChildCount());
        ViewPager pager = (ViewPager) main.findViewById(R.id.main_viewpager);
        Class<?>[] tabs = {HomePageFragment.class, K3AllDatasFragment.class, RankingHomeFragment.class, MyHomeFragment.class};
        // instantiateItem is asked for each of the four positions, which pins both the fragment
        // classes and their order in the pager.
        for (int i = 0; i < tabs.length; i++) {
            assertEquals(tabs[i], pager.getAdapter().instantiateItem(pager, i).getClass());
        }
    }

    @Test
    public void wrongPasswordShowsTheServersMessageAndATooShortOneIsRefusedBeforeTheServer() throws Exception {
        login("13800000001", "87654321");
        // A wrong password must open no screen within 3 s. The toast text checked afterwards
        // therefore comes from the server's answer.
        assertNull(Host.nextStarted(3000));
        assertEquals("手机号或密码错误", ShadowToast.getTextOfLatestToast());

        // A seven-character password gets its toast checked right after the click, with no looper
        // run. This shows the refusal happens before any request is made.
        login("13800000001", "1234567");
        assertEquals("请输入正确密码", ShadowToast.getTextOfLatestToast());
        // an answer from the server would replace the toast
        assertNull(Host.nextStarted(2000));
        assertEquals("请输入正确密码", ShadowToast.getTextOfLatestToast());
    }

    private void login(String phone, String password) throws Exception {
        // Each call starts a new LoginActivity, so a second attempt in one test does not depend on
        // the first screen's state.
        LoginActivity login = Host.start(new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class));
        ((EditText) login.findViewById(R.id.nameEdit)).setText(phone);
        ((EditText) login.findViewById(R.id.passwordEdit)).setText(password);
        login.findViewById(R.id.loginBtn).performClick();
    }
}
