/*
 * Logs in through DataService.LoginAccount_GG against the ClubServer stub and checks the parsed
 * UserDataInfo for a right password and a wrong one. The login helper hands a Result callback to
 * the service and blocks in Result.await, which idles Robolectric's main looper until xUtils
 * reports onFinished. setUp starts the stub and initialises xUtils with the test application
 * before every test.
 */
package cn.com.mitebex.fitness.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import cn.com.mitebex.fitness.request.AccountLoginRequest;
import cn.com.mitebex.fitness.response.UserDataInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.xutils.common.Callback;
import org.xutils.x;

import stubs.server.ClubServer;

@RunWith(RobolectricTestRunner.class)
public class DataServiceTest {

    @Before
    public void setUp() throws Exception {
        ClubServer.start();
        x.Ext.init(RuntimeEnvironment.getApplication());
    }

    @Test
    public void loginDeliversTheUserForTheRightPasswordAndTheFailureCodeForAWrongOne() throws Exception {
        UserDataInfo user = login("13800000001", "12345678");
        // Status 0 marks success. The profile, the club list and the request token all come from
        // the stub's record for that phone.
        assertEquals(0, user.getStatus());
        assertEquals("10001", user.getUserid());
        assertEquals("林晓", user.getUsername());
        assertEquals(165, user.getStature());
        assertEquals("M0001", user.clubMember);
        assertEquals("1", user.getClublist().get(0).getClubid());
        assertNotNull(user.getReqtoken());

        UserDataInfo refused = login("13800000001", "87654321");
        // A wrong password still arrives through onSuccess, carrying status 1 and a message in
        // place of the user fields.
        assertEquals(1, refused.getStatus());
        assertEquals("手机号或密码错误", refused.getMsg());
        assertEquals(null, refused.getUserid());
    }

    private UserDataInfo login(String phone, String password) throws Exception {
        AccountLoginRequest request = new AccountLoginRequest();
        request.setPhone(phone);
        request.setPassword(password);
        request.setToken("test-device");
        // xUtils reads the answer's class from the callback's type argument, so the callback is a subclass naming it.
        Result<UserDataInfo> result = new Result<UserDataInfo>() {
        };
        // The answer reaches the test only through result; the null and 0 arguments play no part
        // in the assertions.
        new DataService().LoginAccount_GG(RuntimeEnvironment.getApplication(), null, 0, result, request);
        return result.await();
    }

    /** x.http() posts its callbacks to the main looper: idle it until the answer comes. */
    static class Result<T> implements Callback.CommonCallback<T> {
        T value;
        Throwable error;
        boolean finished;

        /**
         * Waits at most ten seconds. Each pass runs the callbacks queued on the main looper, then
         * sleeps 10 ms so the HTTP thread can move on.
         */
        T await() throws Exception {
            long end = System.currentTimeMillis() + 10000;
            while (!finished && System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(10);
            }
            // Checked after the loop, so a timeout fails with a message. An error or cancel
            // recorded earlier then fails the test; otherwise the value is returned.
            assertTrue("no answer from the server", finished);
            if (error != null) throw new AssertionError(error);
            return value;
        }

        @Override
        public void onSuccess(T result) {
            value = result;
        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            error = ex;
        }

        @Override
        public void onCancelled(CancelledException cex) {
            error = cex;
        }

        @Override
        public void onFinished() {
            // onFinished follows success, error or cancel alike, so this flag alone ends the wait
            // in await.
            finished = true;
        }
    }
}
