package com.landicorp.android.landibandb3sdk.emv.interfaces;

import android.os.Bundle;

import com.landicorp.android.landibandb3sdk.bean.LDPBOCAccountInfo;

/**
 * Interface of EMV flow callbacks
 */
public interface LDLKLEMVFlowListener {
    /**
     * callback to select aid
     *
     * @param data account data
     * @throws Exception not handle
     */
    void onRequestSelectApplication(LDPBOCAccountInfo data) throws Exception;

    /**
     * callback to request pin entry
     *
     * @param data account data
     * @throws Exception not handle
     */
    void onRequestPinEntry(LDPBOCAccountInfo data) throws Exception;

    /**
     * callback to request online processing
     *
     * @param data account data
     * @throws Exception not handle
     */
    void onRequestOnline(LDPBOCAccountInfo data) throws Exception;


    /**
     * callback on fallback
     *
     * @param data account data
     * @throws Exception not handle
     */
    void onFallback(LDPBOCAccountInfo data) throws Exception;

    /**
     * callback transfer data
     *
     * @param data account data
     * @throws Exception not handle
     */
    void onRequestTransferConfirm(LDPBOCAccountInfo data)
            throws Exception;

    /**
     * callback emv result
     *
     * @param bContinue  bool
     * @param resultInfo result data
     * @throws Exception not handle
     */
    void onEmvFinished(boolean bContinue, Bundle resultInfo)
            throws Exception;


    /**
     * callback of error
     *
     * @param errorID      error code
     * @param exceptionMsg error msg
     */
    void otherError(int errorID, String exceptionMsg);
}
