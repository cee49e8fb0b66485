/*
 * Receives a firmware update's progress as a float, error codes, and completion.
 */
package com.landicorp.android.landibandb3sdk.interfaces;

public interface LDUpdateFirmwareListener {
    void updateProgress(float progress);
    void updateError(int errorID);
    void updateComplete();
}
