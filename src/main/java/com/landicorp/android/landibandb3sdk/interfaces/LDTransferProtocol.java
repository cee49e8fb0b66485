/*
 * Converts an object to and from a raw byte array.
 */
package com.landicorp.android.landibandb3sdk.interfaces;

public interface LDTransferProtocol {
    void generateFromLandiBytes(byte[] data) throws Exception;
    byte[] toLandiBytes();
}
