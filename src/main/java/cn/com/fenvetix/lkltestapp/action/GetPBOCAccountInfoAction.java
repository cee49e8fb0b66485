/*
 * Reads PBOC account information from the device controller, passing null as the argument, and
 * delivers it to a GetPBOCAccountInfoActionResultListener. A null result goes to the failure path
 * instead.
 */
package cn.com.fenvetix.lkltestapp.action;

import cn.com.fenvetix.platform.watch.bean.LKLPBOCAccountInfo;

public class GetPBOCAccountInfoAction extends BaseAction {

    private LKLPBOCAccountInfo mLKLPBOCAccountInfo;

    @Override
    public void execAction() {

        mLKLPBOCAccountInfo = getDeviceController().getPBOCAccountInfo(null);

        if( mLKLPBOCAccountInfo != null ){
            execProcessSuccess();
        }else {
            execProcessFailed();
        }
    }

    /**
     * The registered listener must implement GetPBOCAccountInfoActionResultListener, or the cast
     * below throws ClassCastException.
     */
    @Override
    public void processSuccess() {

        ((GetPBOCAccountInfoActionResultListener)getActionResultListener()).onGetPBOCAccountInfoSuccess(mLKLPBOCAccountInfo);
    }

    public interface GetPBOCAccountInfoActionResultListener extends ActionResultListener {
        void onGetPBOCAccountInfoSuccess(LKLPBOCAccountInfo accountInfo);
    }

    @Override
    public boolean isValidation() {
        return true;
    }

}
