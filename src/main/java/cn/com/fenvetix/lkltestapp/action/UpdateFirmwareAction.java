/*
 * Starts an over-the-air firmware update for the watch at the given Bluetooth address, using the
 * firmware file path, and returns at once. Results arrive later through an LKLUpdateInOTAListener.
 * Progress and error callbacks are posted to the main thread before they reach the
 * UpdateFirmwareActionResultListener. Completion calls execProcessSuccess, and processSuccess then
 * forwards success to onUpdateFirmwareSuccess.
 */
package cn.com.fenvetix.lkltestapp.action;

import android.os.Handler;
import android.os.Looper;

import cn.com.fenvetix.platform.watch.listener.LKLUpdateInOTAListener;

public class UpdateFirmwareAction extends BaseAction {
    public interface UpdateFirmwareActionResultListener extends ActionResultListener {
        public void onUpdateFirmwareProgress(int progress, int currentPart, int totalParts);

        public void onUpdateFirmwareError(int errorCode);

        public void onUpdateFirmwareSuccess();
    }

    private String mFirmwarePath;
    private String mBluetoothDeviceAddress;

    public String getFirmwarePath() {
        return mFirmwarePath;
    }

    public void setFirmwarePath(String mFirmwarePath) {
        this.mFirmwarePath = mFirmwarePath;
    }

    public String getBluetoothDeviceAddress() {
        return mBluetoothDeviceAddress;
    }

    public void setBluetoothDeviceAddress(String bluetoothDeviceAddress) {
        this.mBluetoothDeviceAddress = bluetoothDeviceAddress;
    }

    @Override
    public void execAction() {
        getDeviceController().updateInOTAMode(mBluetoothDeviceAddress, mFirmwarePath, new LKLUpdateInOTAListener() {
            @Override
            public void onOTAProgress(final int progress, final int currentpart, final int totalparts) {
                // Posting to a Handler on the main Looper makes the listener run on the UI thread,
                // whatever thread the OTA code reports from. A new Handler is created for each
                // callback.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        ((UpdateFirmwareActionResultListener) getActionResultListener()).onUpdateFirmwareProgress(progress, currentpart, totalparts);
                    }
                });
            }

            @Override
            public void onOTAError(final int errorcode) {
                // The error code is forwarded unchanged on the main thread. No failure method of
                // the action is called here.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        ((UpdateFirmwareActionResultListener) getActionResultListener()).onUpdateFirmwareError(errorcode);
                    }
                });
            }

            @Override
            public void onOTACompleted() {
                // Unlike the two callbacks above, completion is not posted to the main thread, so
                // execProcessSuccess runs on whichever thread the OTA code calls from.
                execProcessSuccess();
            }
        });
    }

    @Override
    public boolean isValidation() {
        return true;
    }

    @Override
    public void processSuccess() {
        ((UpdateFirmwareActionResultListener) getActionResultListener()).onUpdateFirmwareSuccess();
    }
}
