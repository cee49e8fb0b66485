/*
 * Starts a JDK HttpServer on the loopback address at port 8989. It answers /setSL with a status-0
 * JSON body and records the query string it received. The fitness.sl.host system property then
 * points setSL_GG at that server. The test checks that the parsed BaseResponse has status 0 and
 * that the query carries both switches. tearDown clears the property, stops the server and ends
 * the process, so later tests see neither.
 */
package cn.com.mitebex.fitness.net;

import static org.junit.Assert.assertEquals;

import cn.com.mitebex.fitness.ClubMember;
import cn.com.mitebex.fitness.Host;
import cn.com.mitebex.fitness.response.BaseResponse;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.xutils.common.Callback;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicReference;

/** The store's light/sound box, here a listener on this machine where the setting points the call. */
@RunWith(RobolectricTestRunner.class)
public class SetSLTest {
    /**
     * Kept in a field so tearDown can stop the server even when the test fails partway through.
     */
    private HttpServer box;

    @After
    public void tearDown() throws Exception {
        System.clearProperty("fitness.sl.host");
        // The null check covers a failure that happens before the server was created.
        if (box != null) box.stop(0);
        Host.endProcess();
    }

    @Test
    public void theLightAndSoundCallGoesWhereTheSettingPointsWithItsTwoSwitches() throws Exception {
        ClubMember.signIn("10001");
        AtomicReference<String> asked = new AtomicReference<String>();
        // A backlog of 0 leaves the system default. The port is fixed here, and the property below
        // supplies only the host.
        box = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 8989), 0);
        box.createContext("/setSL", exchange -> {
            asked.set(exchange.getRequestURI().getQuery());
            byte[] body = "{\"status\":0,\"msg\":\"ok\"}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        box.start();
        // Set before the call, so the request is aimed at this machine.
        System.setProperty("fitness.sl.host", "127.0.0.1");
        AtomicReference<BaseResponse> answer = new AtomicReference<BaseResponse>();
        new DataService().setSL_GG(RuntimeEnvironment.getApplication(), null, 0, new Callback.CommonCallback<BaseResponse>() {
            public void onSuccess(BaseResponse result) { answer.set(result); }
            public void onError(Throwable ex, boolean isOnCallback) { throw new AssertionError(ex); }
            public void onCancelled(Callback.CancelledException cex) { }
            public void onFinished() { }
        }, "1", "");
        ClubMember.await(() -> answer.get() != null);
        assertEquals(0, answer.get().getStatus());
        String query = asked.get();
        // Only containment is checked, so the parameter order and any extra parameters don't
        // matter. The query itself is the failure message.
        assertEquals(query, true, query.contains("s=1") && query.contains("l=0"));
    }
}
