/*
 * Fetches the batch number string from the controller and passes it unchanged to the listener on
 * the UI thread. Success is reported even when the string is null.
 */
package cn.com.fenvetix.lkltestapp.action;

public class GetBatchNOAction extends BaseAction {

    private String mBatchNO;

    public GetBatchNOAction() {
        super();
    }

    @Override
    public void execAction() {
        mBatchNO = getDeviceController().getBatchNum();
        execProcessSuccess();
    }

    @Override
    public void processSuccess() {
        ((GetBatchNOResultListener) getActionResultListener()).onGetBatchNOSuccess(mBatchNO);
    }


    @Override
    public boolean isValidation() {
        return super.isValidation();
    }


    public interface GetBatchNOResultListener extends ActionResultListener {
        void onGetBatchNOSuccess(String mBatchNO);
    }
}
