/*
 * Robolectric tests of the splash screen ADActivity. Each test starts ClubServer and resets the
 * process state through Host. It then runs the main looper until the splash asks to start its next
 * screen. Which screen follows depends on whether UserConfig holds a saved user, and a login tap
 * during the splash must lead to exactly one start.
 */
package cn.com.mitebex.fitness;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;

import cn.com.mitebex.fitness.response.UserDataInfo;
import cn.com.mitebex.fitness.usermanager.UserConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

import stubs.server.ClubServer;

@RunWith(RobolectricTestRunner.class)
public class ADActivityTest {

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
    public void splashOpensLoginWithoutASavedUserAndMainWithOne() throws Exception {
        assertEquals(LoginActivity.class.getName(), screenAfterSplash());

        UserDataInfo user = new UserDataInfo();
        user.setUserid("10001");
        UserConfig.getInstance().saveUserInfo(user);
        // Saving alone does not prove the splash reads the saved user, because UserConfig keeps
        // the user in memory. freshProcess drops that in-memory copy while the preferences stay,
        // so the second splash must find the user the way a restarted app would.
        Host.freshProcess();
        assertEquals(MainActivity.class.getName(), screenAfterSplash());
    }

    @Test
    public void loginTappedBeforeTheSplashEndsOpensOnlyTheMemberCheck() throws Exception {
        ADActivity splash = Host.start(new Intent(RuntimeEnvironment.getApplication(), ADActivity.class));
        Field timer = ADActivity.class.getDeclaredField("timer");
        timer.setAccessible(true);
        // The private timer field is read by reflection and polled for up to 10 s of wall time.
        // This makes the click land only after the splash has set its timer, and the loop ends as
        // soon as the field is non-null.
        for (long end = System.currentTimeMillis() + 10000; timer.get(splash) == null && System.currentTimeMillis() < end; ) {
            Host.run(20);
        }
        splash.findViewById(R.id.loginBtn).performClick();
        assertEquals(VerificationUserInfoActivity.class.getName(), Host.nextStarted(1000).getComponent().getClassName());
        // Any second start within 3 s would mean the splash also went on to its own next screen
        // after the tap.
        assertNull(Host.nextStarted(3000));
    }

    private String screenAfterSplash() throws Exception {
        Host.start(new Intent(RuntimeEnvironment.getApplication(), ADActivity.class));
        return Host.nextStarted(10000).getComponent().getClassName();
    }
}
