// Stand-in for the Landi B3 band API's live heart-rate callback (outside code, not on Maven Central).
package com.landicorp.lklB3;

public interface HeathDataChangeListener {

    void onHeartRateChanged(int heartRate);
}
