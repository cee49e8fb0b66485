package cn.com.mitebex.fitness.updateapk;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/** The update check: the apk is downloaded from the URL given, then the installer is opened. */
@RunWith(RobolectricTestRunner.class)
public class UpdateManagerTest {
    private static final byte[] APK = "PK\u0003\u0004 not really an apk".getBytes();
    private HttpServer server;
    private String base;

    @Before
    public void startServer() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/app.apk", exchange -> {
            exchange.sendResponseHeaders(200, APK.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(APK);
            }
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    private static List<Boolean> run(Activity activity, String url) throws InterruptedException {
        final List<Boolean> results = new ArrayList<Boolean>();
        UpdateManager manager = new UpdateManager(activity, url);
        manager.setData(new UpdateManager.GetData() {
            @Override
            public void dataCallBack(boolean isget) {
                results.add(isget);
            }
        });
        manager.checkUpdateInfo();
        for (int i = 0; i < 250 && results.isEmpty(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return results;
    }

    @Test
    public void downloadsTheApkAndOpensTheInstaller() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        assertEquals("[true]", run(activity, base + "/app.apk").toString());

        File apk = new File(activity.getExternalFilesDir(null), UpdateManager.APK_NAME);
        assertArrayEquals(APK, Files.readAllBytes(apk.toPath()));
        Intent install = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("cn.com.mitebex.fitness.fileprovider", install.getData().getAuthority());
    }

    @Test
    public void aMissingApkReportsFailureAndInstallsNothing() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        assertEquals("[false]", run(activity, base + "/missing.apk").toString());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
