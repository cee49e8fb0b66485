/*
 * Asks the controller to vibrate with a one-byte pattern whose value is zero. execAction posts no
 * result, so this class never triggers processSuccess or onSearchDeviceSuccess itself.
 */
package cn.com.fenvetix.lkltestapp.action;

public class FindDeviceAction extends BaseAction {
    private final String TAG = getClass().getSimpleName();

    /**
     * A single-element array holding 0, passed to vibrate unchanged on every run.
     */
    private byte[] vibrateType = {0};

    public FindDeviceAction() {
    }

    @Override
    public void execAction() {
        getDeviceController().vibrate(vibrateType);
    }

    @Override
    public void processSuccess() {
        ((FindDeviceActionResultListener) getActionResultListener()).onSearchDeviceSuccess();
    }

    @Override
    public boolean isValidation() {
        return super.isValidation();
    }


    public interface FindDeviceActionResultListener extends ActionResultListener {
        void onSearchDeviceSuccess();
    }

}
