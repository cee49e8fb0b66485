/*
 * Creates an SEService and passes it to the caller's callback once the service reports it is
 * connected. The listener is held in a static field until the connection or disconnection event
 * clears it.
 */
package com.landicorp.android.landibandb3sdk.openmobileapi;

import android.content.Context;

public class LDSEServiceFactory {

    private static SEService.ServiceListener serviceListener;

    public static SEService newInstance(Context context, final SEServiceCreateCallBack callback){

        serviceListener = new SEService.ServiceListener() {
            @Override
            public void onServiceConnected(SEService seService) {
                // Clearing the field first releases the listener before the caller's code runs.
                serviceListener = null;
                callback.serviceConnected(seService);
            }

            @Override
            public void onServiceDisconnected() {
                serviceListener = null;
            }
        };

        // This may not be connected yet, so callers should wait for serviceConnected.
        SEService client =  new SEService(context,serviceListener);

        return client;
    }
}
