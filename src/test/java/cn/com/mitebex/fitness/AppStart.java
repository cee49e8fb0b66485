/*
 * A single JUnit test used as a launch entry point. It resolves the launcher activity through the
 * package manager as the system does, starts it through Host, and prints the visible texts of the
 * splash. It then prints the texts of the screen the splash opens next. ClubServer and the
 * Bluetooth LE setup are put in place before the launch, because the launched screens run against
 * both.
 */
package cn.com.mitebex.fitness;

import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.server.ClubServer;

/**
 * The app's start command (`mvn -q test -Dtest=AppStart`): starts the servers' stand-in, launches the manifest's
 * launcher activity as the system would, and prints the texts of the screen that comes up after the splash.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        ClubServer.start();
        Host.phoneWithBluetoothLe();
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // Setting the package on the intent limits resolution to this app's own activities. A null
        // result fails the assertion below with a message rather than a NullPointerException.
        ResolveInfo launcher = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(launch, 0);
        assertNotNull("the manifest names no launcher activity", launcher);
        launch.setClassName(launcher.activityInfo.packageName, launcher.activityInfo.name);
        Activity splash = Host.start(launch);
        System.out.println("== " + splash.getClass().getSimpleName() + ": " + Host.texts(splash));

        // Waits up to 10 s of looper time. A null result means the splash never asked for one of
        // the app's screens.
        Intent next = Host.nextStarted(10000);
        assertNotNull("the splash opened no screen", next);
        Activity screen = Host.start(next);
        System.out.println("== " + screen.getClass().getSimpleName() + ": " + Host.texts(screen));
    }
}
