/*
 * Application subclass that starts a keep-alive daemon client in attachBaseContext, which runs
 * before onCreate in every process of the app. The client is set up with two configurations, each
 * pairing a process name with a service class and a receiver class. It also gets a listener whose
 * three callbacks have empty bodies, so daemon events trigger no work here.
 */
package cn.com.fenvetix.lkltestapp.services;

import android.app.Application;
import android.content.Context;

import com.landicorp.android.landibandb3sdk.services.LDDeviceOperatorServices;
import com.marswin89.marsdaemon.DaemonClient;
import com.marswin89.marsdaemon.DaemonConfigurations;

public class PedometerApp extends Application {
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);

        // Created only after super.attachBaseContext, so the base context is already attached when
        // the client receives it.
        DaemonClient daemonClient = new DaemonClient(getDaemonConfigurations());
        daemonClient.onAttachBaseContext(base);
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    class MyDaemonListener implements DaemonConfigurations.DaemonListener {

        @Override
        public void onDaemonAssistantStart(Context context) {

        }

        @Override
        public void onWatchDaemonDaed() {

        }

        @Override
        public void onPersistentStart(Context context) {

        }
    }

    /**
     * Classes are passed by canonical name, so renaming or moving LDDeviceOperatorServices,
     * Receiver1, DaemonService or Receiver2 changes these strings with them.
     */
    protected DaemonConfigurations getDaemonConfigurations() {
        // The first configuration pairs the ":remote" process with LDDeviceOperatorServices and
        // Receiver1.
        final DaemonConfigurations.DaemonConfiguration configuration1 = new DaemonConfigurations.DaemonConfiguration(
                "com.landicorp.android.lkltestapp:remote",
                                LDDeviceOperatorServices.class.getCanonicalName(),
                                Receiver1.class.getCanonicalName());

        // The second configuration pairs the ":daemonProcess" process with DaemonService and
        // Receiver2.
        final DaemonConfigurations.DaemonConfiguration configuration2 = new DaemonConfigurations.DaemonConfiguration(
                "com.landicorp.landipedometer:daemonProcess",
                                DaemonService.class.getCanonicalName(),
                                Receiver2.class.getCanonicalName());

        DaemonConfigurations.DaemonListener listener = new MyDaemonListener();
        return new DaemonConfigurations(configuration1, configuration2, listener);
    }
}
