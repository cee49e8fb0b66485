// Stand-in for the Landi comm library's receive callback (outside code, not on Maven Central).
package com.landicorp.robert.comm.api;

public interface CommunicationCallBack {

    void onReceive(byte[] data);

    void onError(int code, String message);
}
