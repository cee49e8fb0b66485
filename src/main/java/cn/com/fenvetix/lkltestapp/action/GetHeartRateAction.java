/*
 * Reads the heart rate from the controller and reports it to the listener. Success is reported
 * whatever int comes back.
 */
package cn.com.fenvetix.lkltestapp.action;

public class GetHeartRateAction extends BaseAction {

    private int mHeartRate;

    public GetHeartRateAction() {
        super();
    }

    @Override
    public void execAction() {
        mHeartRate = getDeviceController().getHeartRate();
        execProcessSuccess();
    }

    @Override
    public void processSuccess() {
        ((GetHeartRateResultListener) getActionResultListener()).onGetHeartRateSuccess(mHeartRate);
    }


    @Override
    public boolean isValidation() {
        return super.isValidation();
    }


    public interface GetHeartRateResultListener extends ActionResultListener {
        void onGetHeartRateSuccess(int HeartRate);
    }
}
