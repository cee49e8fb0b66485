/*
 * Starts the treadmill WebView screen for the signed-in member and checks the URL it loaded, which
 * ends with the member's id. It then calls the JavaScript bridge registered under "test" as the
 * page's script would: "scan" starts the barcode capture activity and "finish" closes the screen.
 */
package cn.com.mitebex.fitness.tabhome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import cn.com.mitebex.fitness.Host;
import cn.com.mitebex.fitness.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import zxing.app.CaptureActivity;

/** Job 2.20: the treadmill page, pointed at this machine by the treadmill.server setting; its page scans and closes it. */
@RunWith(RobolectricTestRunner.class)
public class StepRunDataActivityTest {

    @Before
    public void setUp() throws Exception {
        Member.signIn();
    }

    @After
    public void tearDown() throws Exception {
        Host.endProcess();
    }

    @Test
    public void theTreadmillPageLoadsFromTheSetServerForTheMemberAndItsScriptScansAndCloses() throws Exception {
        StepRunDataActivity run = Host.start(new Intent(RuntimeEnvironment.getApplication(), StepRunDataActivity.class));
        WebView page = (WebView) run.findViewById(R.id.wv_load_page);
        // The loaded URL carries the member's id, M0001, as its userid parameter.
        assertEquals("http://127.0.0.1:7075/guigongInterface-employee/run/index.jsp?userid=M0001", shadowOf(page).getLastLoadedUrl());

        // The bridge must be registered under the name "test". Calling its methods directly has
        // the same effect as the page script calling them.
        StepRunDataActivity.AndroidtoJs js = (StepRunDataActivity.AndroidtoJs) shadowOf(page).getJavascriptInterface("test");
        js.hello("scan");
        assertEquals(CaptureActivity.class.getName(), Host.nextStarted(1000).getComponent().getClassName());
        js.finishPager("finish");
        assertTrue(run.isFinishing());
    }
}
