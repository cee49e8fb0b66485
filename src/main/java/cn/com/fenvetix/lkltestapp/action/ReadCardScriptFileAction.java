/*
 * Fetches the profile of type SCRIPT from the device controller and passes the resulting
 * LKLFileResult to the listener, or takes the failure path when the controller returns null.
 */
package cn.com.fenvetix.lkltestapp.action;

import cn.com.fenvetix.platform.watch.bean.LKLFileResult;
import cn.com.fenvetix.platform.watch.bean.LKLFileType;

public class ReadCardScriptFileAction extends BaseAction {

    private LKLFileResult mReadCardScriptFileResult;

    @Override
    public void execAction() {
        // Only a null result counts as failure here; the contents of a non-null result are not
        // checked.
        mReadCardScriptFileResult = getDeviceController().fetchProfile(LKLFileType.SCRIPT);

        if( mReadCardScriptFileResult != null ){
            execProcessSuccess();
        }else{
            execProcessFailed();
        }

    }

    @Override
    public void processSuccess() {

        ((ReadCardScriptFileActionResultListener)getActionResultListener()).onReadCardScriptFileSuccess(mReadCardScriptFileResult);

    }

    public interface ReadCardScriptFileActionResultListener extends  ActionResultListener{
        void onReadCardScriptFileSuccess(LKLFileResult result);
    }

    @Override
    public boolean isValidation() {
        return true;
    }

}
