/*
 * Reads an LKLDeviceInfo from the controller and passes it to the listener. There is no null
 * check, so success is reported even when the controller returns null.
 */
package cn.com.fenvetix.lkltestapp.action;

import cn.com.fenvetix.platform.watch.bean.LKLDeviceInfo;

public class GetDeviceInfoAction extends BaseAction {
    private final String TAG = getClass().getSimpleName();

    private LKLDeviceInfo mLKLDeviceInfo;

    public GetDeviceInfoAction() {
        super();
    }

    @Override
    public void execAction() {
        mLKLDeviceInfo = getDeviceController().getDeviceInfo();
        execProcessSuccess();
    }

    /**
     * The listener must implement GetDeviceInfoActionResultListener, or the cast throws.
     */
    @Override
    public void processSuccess() {
        ((GetDeviceInfoActionResultListener) getActionResultListener()).onGetDeviceInfoSuccess(mLKLDeviceInfo);
    }


    @Override
    public boolean isValidation() {
        return super.isValidation();
    }


    public interface GetDeviceInfoActionResultListener extends ActionResultListener {
        void onGetDeviceInfoSuccess(LKLDeviceInfo mLKLDeviceInfo);
    }
}
