package cn.com.mitebex.fitness.tabhome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import cn.com.mitebex.fitness.Host;
import cn.com.mitebex.fitness.MainActivity;
import cn.com.mitebex.fitness.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HomePageFragmentTest {

    @Before
    public void setUp() throws Exception {
        Member.signIn();
    }

    @After
    public void tearDown() throws Exception {
        Host.endProcess();
    }

    private MainActivity main() throws Exception {
        return Host.start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
    }

    @Test
    public void dashboardShowsTheMembersLevelAndCounts() throws Exception {
        MainActivity main = main();
        assertTrue(Member.waitFor(main, "Lv 12", 10000));
        assertTrue(Member.shows(main, "健身达人"));
        assertTrue(Member.shows(main, "23"));
        assertTrue(Member.shows(main, "15"));
        assertTrue(Member.shows(main, "30"));
    }
}
