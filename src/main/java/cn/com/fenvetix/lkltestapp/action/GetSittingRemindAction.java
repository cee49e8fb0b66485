/*
 * Asks the controller's current adapter for the sitting-remind options and forwards the int array
 * unchanged to the listener, or takes the failure path on null.
 */
package cn.com.fenvetix.lkltestapp.action;

public class GetSittingRemindAction extends BaseAction {

    private int[] mSittingRemindBytes;

    @Override
    public void execAction() {
        // getCurrentAdapter() is dereferenced directly, so a null adapter throws
        // NullPointerException here.
        mSittingRemindBytes = getDeviceController().getCurrentAdapter().getSittingRemindOptions();

        if( mSittingRemindBytes != null ){
            execProcessSuccess();
        }else {
            execProcessFailed();
        }
    }

    @Override
    public void processSuccess() {
        ((GetSittingRemindActionResultListener)getActionResultListener()).onGetSittingRemindSuccess(mSittingRemindBytes);
    }

    public interface GetSittingRemindActionResultListener extends ActionResultListener{
        void onGetSittingRemindSuccess(int[] sittingRemindBytes);
    }

    @Override
    public boolean isValidation() {
        return true;
    }

}
