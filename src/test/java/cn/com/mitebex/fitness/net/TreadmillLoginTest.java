/*
 * Calls DataService.huarenLogin as member 10001 with a device id and terminal type "21": once for
 * a device the server knows and once for one it doesn't. Each answer is reduced to its status and
 * message. The helper waits with ClubMember.await until onSuccess stores the response, and any
 * error fails the test.
 */
package cn.com.mitebex.fitness.net;

import static org.junit.Assert.assertEquals;

import cn.com.mitebex.fitness.ClubMember;
import cn.com.mitebex.fitness.Host;
import cn.com.mitebex.fitness.response.BaseResponse;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.xutils.common.Callback;

import java.util.concurrent.atomic.AtomicReference;

/** The treadmill's QR code (terminal type "21") logs the member in on it; no screen calls it yet. */
@RunWith(RobolectricTestRunner.class)
public class TreadmillLoginTest {

    @After
    public void tearDown() throws Exception {
        Host.endProcess();
    }

    @Test
    public void aMemberLogsInOnTheClubsTreadmillAndAnUnknownOneRefuses() throws Exception {
        ClubMember.signIn("10001");
        // A known device answers status 0, and an unknown one answers status 1 with a reason. Both
        // arrive through onSuccess.
        assertEquals("0 成功", login("T-01"));
        assertEquals("1 设备不存在", login("T-99"));
    }

    private static String login(String device) throws Exception {
        AtomicReference<BaseResponse> answer = new AtomicReference<BaseResponse>();
        // A fresh AtomicReference per call keeps the first answer from satisfying the second wait.
        new DataService().huarenLogin(RuntimeEnvironment.getApplication(), new Callback.CommonCallback<BaseResponse>() {
            public void onSuccess(BaseResponse result) { answer.set(result); }
            public void onError(Throwable ex, boolean isOnCallback) { throw new AssertionError(ex); }
            public void onCancelled(Callback.CancelledException cex) { }
            public void onFinished() { }
        }, device, "21");
        ClubMember.await(() -> answer.get() != null);
        return answer.get().getStatus() + " " + answer.get().getMsg();
    }
}
