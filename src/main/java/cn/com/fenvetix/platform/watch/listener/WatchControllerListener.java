/*
 * Callback interface whose methods all return void, so it only receives events: link state,
 * magnetic swipe and decoding, PIN entry, and the IC card flow.
 */
package cn.com.fenvetix.platform.watch.listener;

import cn.com.fenvetix.platform.watch.bean.LKLDecodeResult;
import cn.com.fenvetix.platform.watch.bean.LKLICCardInfo;

/**
 * Events of the watch controller (link state, card reading and the EMV flow).
 */
public interface WatchControllerListener {

    void onDeviceConnected();

    void onTimeout();

    void onDeviceDisconnected();

    void onInterrupted();

    void onNoDeviceDetected();

    void onWaitingForDevice();

    void onDevicePlugged();

    void onDeviceUnplugged();

    void onCardSwipeDetected();

    void onWaitingForCardSwipe();

    void onDecodingStart();

    /**
     * Swipe results arrive as separate strings and three track lengths rather than a bean, while
     * decoding errors come as one result object.
     */
    void onDecodeCompleted(String formatID, String ksn, String encTracks, int track1Length, int track2Length,
                           int track3Length, String randomNumber, String maskedPAN, String expiryDate,
                           String cardHolderName);

    /**
     * The EMV request callbacks and onFallback may throw any Exception, so whoever fires them must
     * catch or propagate it.
     */
    void onRequestTransferConfirm() throws Exception;

    void onRequestOnline(LKLICCardInfo cardInfo) throws Exception;

    void onEmvFinished(boolean success, LKLICCardInfo cardInfo) throws Exception;

    void onError(String message);

    void onDecodeError(LKLDecodeResult result);

    void onWaitingForPinEnter();

    void onRequestPinEntry() throws Exception;

    void onFallback() throws Exception;

    void onRequestSelectApplication() throws Exception;

    void onPinInputCompleted(String ksn, String encPin, int pinLength);

    void otherError(int code, String message);
}
