// Stand-in for MarsDaemon (a keep-alive service, not rebuilt): starts no daemon process.
package com.marswin89.marsdaemon;

import android.content.Context;

public class DaemonClient {

    public DaemonClient(DaemonConfigurations configurations) {
    }

    public void onAttachBaseContext(Context base) {
    }
}
