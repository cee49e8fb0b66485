/*
 * Checks the keep-alive service under Robolectric: starting it must start the band device service,
 * and each minute tick must start that service again only when the ActivityManager's running list
 * lacks it. getNextStartedService consumes the queue of started intents, so each assertion sees
 * only the starts made since the previous one.
 */
package cn.com.fenvetix.lkltestapp.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.landicorp.android.landibandb3sdk.services.LDDeviceOperatorServices;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

/** Job 5.11: the keep-alive service starts the band's device service, and on a minute's tick starts it again once it is gone. */
@RunWith(RobolectricTestRunner.class)
public class StartServiceTest {

    @Test
    public void aTickRestartsTheBandServiceOnlyWhenItIsNotRunning() {
        Application app = RuntimeEnvironment.getApplication();
        while (shadowOf(app).getNextStartedService() != null) ; // what the app's own start began
        // With the queue drained, the next started service can only come from StartService's own
        // start.
        Robolectric.setupService(StartService.class);
        assertEquals(LDDeviceOperatorServices.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());

        ActivityManager manager = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.RunningServiceInfo running = new ActivityManager.RunningServiceInfo();
        running.service = new ComponentName(app, LDDeviceOperatorServices.class);
        // Listing the band service as running should make the tick below start nothing.
        shadowOf(manager).setServices(Collections.singletonList(running));
        app.sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
        // The broadcast is delivered on the main looper, so the looper must be idled before
        // checking.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(app).getNextStartedService());

        shadowOf(manager).setServices(Collections.<ActivityManager.RunningServiceInfo>emptyList());
        app.sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(LDDeviceOperatorServices.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
    }
}
