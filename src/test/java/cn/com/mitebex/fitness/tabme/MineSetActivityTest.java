/*
 * Logs in through the real login screen, then logs out from the settings screen. It checks that
 * logout finishes Main, clears ApplicationInfo's activity and the saved user JSON, starts
 * LoginActivity, and empties JPush's alias, which login set to the member's id.
 */
package cn.com.mitebex.fitness.tabme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import cn.jpush.android.api.JPushInterface;

import cn.com.mitebex.fitness.ApplicationInfo;
import cn.com.mitebex.fitness.Host;
import cn.com.mitebex.fitness.LoginActivity;
import cn.com.mitebex.fitness.MainActivity;
import cn.com.mitebex.fitness.R;
import cn.com.mitebex.fitness.usermanager.UserConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;

import stubs.server.ClubServer;

@RunWith(RobolectricTestRunner.class)
public class MineSetActivityTest {

    @Before
    public void setUp() throws Exception {
        // The server is started but not kept, because this test reaches it only through the app's
        // own calls.
        ClubServer.start();
        Host.freshProcess();
    }

    @After
    public void tearDown() throws Exception {
        Host.endProcess();
    }

    /** Also job 5.12: the push alias is the member's id from login until logout. */
    @Test
    public void logoutClosesMainClearsTheSavedUserAndThePushAliasAndReturnsToLogin() throws Exception {
        LoginActivity login = Host.start(new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class));
        ((EditText) login.findViewById(R.id.nameEdit)).setText("13800000001");
        ((EditText) login.findViewById(R.id.passwordEdit)).setText("12345678");
        login.findViewById(R.id.loginBtn).performClick();
        // Up to 10 s is allowed for the login request to be answered and Main to be asked for;
        // Host.start then brings that Main up.
        MainActivity main = Host.start(Host.nextStarted(10000));
        assertTrue(UserConfig.getInstance().getUserinfoFromJson().contains("10001"));
        assertEquals("10001", pushAlias());

        MineSetActivity settings = Host.start(new Intent(main, MineSetActivity.class));
        settings.findViewById(R.id.exitApp).performClick();
        // Logout needs confirming: the OK row of the dialog shown last is clicked.
        ShadowDialog.getLatestDialog().findViewById(R.id.ecit_dilog_ok_ll).performClick();

        assertTrue(main.isFinishing());
        assertNull(ApplicationInfo.getInstance().mActivity);
        assertEquals("", UserConfig.getInstance().getUserinfoFromJson());
        assertEquals(LoginActivity.class.getName(), Host.nextStarted(5000).getComponent().getClassName());
        assertEquals("", pushAlias());
    }

    /**
     * Reads JPushInterface's private static alias by reflection. get(null) works only because the
     * field is static; getDeclaredField throws NoSuchFieldException if the class on the test
     * classpath has no field with that name.
     */
    static String pushAlias() throws Exception {
        Field alias = JPushInterface.class.getDeclaredField("alias");
        alias.setAccessible(true);
        return (String) alias.get(null);
    }
}
