/*
 * Fetches the personal parameters from the device controller and passes them to a
 * GetPersonalInfoActionResultListener when they are non-null; otherwise it takes the failure path.
 */
package cn.com.fenvetix.lkltestapp.action;

import cn.com.fenvetix.platform.watch.bean.LKLPersonalInfo;

public class GetPersonalInfoAction extends BaseAction {

    private final String TAG = this.getClass().getSimpleName();
    private LKLPersonalInfo mPersonalInfo;

    @Override
    public void execAction() {

        // The result is stored in a field because processSuccess runs separately and reads it from
        // there.
        mPersonalInfo = getDeviceController().getPersonalParams();

        if( mPersonalInfo != null ){
            execProcessSuccess();
        }else {
            execProcessFailed();
        }

    }

    @Override
    public void processSuccess() {
        ((GetPersonalInfoActionResultListener)getActionResultListener()).onGetPersonalInfoSuccess(mPersonalInfo);
    }

    public interface GetPersonalInfoActionResultListener extends ActionResultListener{
        void onGetPersonalInfoSuccess(LKLPersonalInfo personalInfo);
    }

    @Override
    public boolean isValidation() {
        return true;
    }

}
