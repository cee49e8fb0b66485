// Stand-in for MarsDaemon's settings (a keep-alive service, not rebuilt): only holds what it is given.
package com.marswin89.marsdaemon;

import android.content.Context;

public class DaemonConfigurations {

    public static class DaemonConfiguration {
        public DaemonConfiguration(String processName, String serviceClassName, String receiverClassName) {
        }
    }

    public interface DaemonListener {
        void onPersistentStart(Context context);

        void onDaemonAssistantStart(Context context);

        void onWatchDaemonDaed();
    }

    /**
     * Both constructors drop their arguments here, whereas MarsDaemon's DaemonConfigurations keeps
     * them for DaemonClient.
     */
    public DaemonConfigurations(DaemonConfiguration persistent, DaemonConfiguration assistant, DaemonListener listener) {
    }
}
