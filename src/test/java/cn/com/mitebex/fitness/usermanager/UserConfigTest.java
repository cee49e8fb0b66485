/*
 * Saves a logged-in user record through one UserConfig and reads it back through fresh instances,
 * so the values must come from the preferences store and not from an in-memory copy. It then
 * clears the history and checks that the record is gone.
 */
package cn.com.mitebex.fitness.usermanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import cn.com.mitebex.fitness.ApplicationInfo;
import cn.com.mitebex.fitness.response.UserDataInfo;
import cn.com.mitebex.fitness.response.clubMode;
import cn.com.mitebex.fitness.utils.SharePreferenceUtil;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UserConfigTest {

    @Test
    public void aSavedLoggedInUserIsReadBackUntilCleared() {
        // Installs the preferences store on the Robolectric application before any UserConfig
        // saves or reads through it.
        ApplicationInfo.setPreferences(new SharePreferenceUtil(RuntimeEnvironment.getApplication()));
        UserDataInfo user = new UserDataInfo();
        user.setUserid("10001");
        user.setUsername("林晓");
        user.setStature(165);
        user.setLogin(true);
        user.clubMember = "M0001";
        clubMode club = new clubMode();
        club.setClubid("1");
        List<clubMode> clubs = new ArrayList<>();
        clubs.add(club);
        user.setClublist(clubs);
        new UserConfig().saveUserInfo(user);

        // A new UserConfig has no copy in memory and reads the stored record.
        UserConfig config = new UserConfig();
        UserDataInfo stored = config.getUserinfo();
        assertEquals("10001", stored.getUserid());
        assertEquals(165, stored.getStature());
        assertEquals("M0001", stored.clubMember);
        // The club list comes back as elements needing a cast, so this checks that the nested club
        // survived storage with its id.
        assertEquals("1", ((clubMode) stored.getClublist().get(0)).getClubid());
        assertEquals("10001", config.getUserID());
        assertEquals("林晓", config.getNickName());
        assertTrue(config.exist("10001"));

        config.clearHistory();
        assertFalse(new UserConfig().exist("10001"));
        // After clearing, getUserinfo still returns an object rather than null, but one with no
        // user id.
        assertEquals(null, new UserConfig().getUserinfo().getUserid());
    }
}
