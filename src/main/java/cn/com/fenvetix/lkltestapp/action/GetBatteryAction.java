/*
 * Reads the battery value from the controller and reports it to the listener. Success is reported
 * whatever value comes back.
 */
package cn.com.fenvetix.lkltestapp.action;

public class GetBatteryAction extends BaseAction {

    private final String TAG = getClass().getSimpleName();

    /**
     * Starts at 0 and is replaced on the pool thread before processSuccess reads it on the UI
     * thread.
     */
    private int mBatterPercent = 0;

    public GetBatteryAction() {
        super();
    }

    @Override
    public void execAction() {
        mBatterPercent = getDeviceController().getBattery();

        execProcessSuccess();
    }

    @Override
    public void processSuccess() {
        ((GetBatteryActionResultListener) getActionResultListener()).onGetBatterySuccess(mBatterPercent);
    }


    @Override
    public boolean isValidation() {
        return super.isValidation();
    }


    public interface GetBatteryActionResultListener extends ActionResultListener {
        void onGetBatterySuccess(int BatterPercent);
    }
}
