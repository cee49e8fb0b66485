/*
 * Passes the batch number string set through setBatchNO straight to the device controller and then
 * reports success without checking any outcome.
 */
package cn.com.fenvetix.lkltestapp.action;

public class SetBatchNOAction extends BaseAction {

    private String mBatchNO;

    public String getBatchNO() {
        return mBatchNO;
    }

    public void setBatchNO(String batchNO) {
        this.mBatchNO = batchNO;
    }

    @Override
    public void execAction() {

        // mBatchNO is null unless setBatchNO was called first.
        getDeviceController().setBatchNum( mBatchNO );
        execProcessSuccess();

    }

    @Override
    public void processSuccess() {
        ((SetBatchNOActionResultListener)getActionResultListener()).onSetBatchNOSuccess();
    }

    public interface SetBatchNOActionResultListener extends ActionResultListener{
        void onSetBatchNOSuccess();
    }

    @Override
    public boolean isValidation() {
        return true;
    }

}
