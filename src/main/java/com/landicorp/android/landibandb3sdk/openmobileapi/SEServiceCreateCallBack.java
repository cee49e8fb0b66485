/*
 * Receives the SEService that LDSEServiceFactory.newInstance created, once it is connected.
 */
package com.landicorp.android.landibandb3sdk.openmobileapi;

public interface SEServiceCreateCallBack {
    void serviceConnected(SEService seService);
}
