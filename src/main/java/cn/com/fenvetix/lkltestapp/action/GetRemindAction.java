/*
 * Reads the remind settings from the device controller as a raw byte array and hands the array,
 * unparsed, to the listener. A null array means failure.
 */
package cn.com.fenvetix.lkltestapp.action;

public class GetRemindAction extends BaseAction {

    private byte[] mRemindBytes;

    @Override
    public void execAction() {

        mRemindBytes = getDeviceController().getRemind();

        // A zero-length array is still non-null, so it counts as success.
        if( mRemindBytes != null ){
            execProcessSuccess();
        }else {
            execProcessFailed();
        }
    }

    @Override
    public void processSuccess() {

        ((GetRemindActionResultListener)getActionResultListener()).onGetRemindSuccess(mRemindBytes);
    }

    public interface GetRemindActionResultListener extends ActionResultListener{
        void onGetRemindSuccess(byte[] remindBytes);
    }

    @Override
    public boolean isValidation() {
        return true;
    }

}
