/*
 * Sends the Date given through setSettingDateTime to the device controller as the system time and
 * reports success without checking any outcome.
 */
package cn.com.fenvetix.lkltestapp.action;

import java.util.Date;

public class SetDateTimeAction extends BaseAction {

    private final String TAG = this.getClass().getSimpleName();
    /**
     * There is no getter; execAction reads this field directly, and it is null until the setter is
     * called.
     */
    private Date settingDateTime;

    public void setSettingDateTime(Date settingDateTime) {
        this.settingDateTime = settingDateTime;
    }

    @Override
    public void execAction() {

        getDeviceController().setSysTime(settingDateTime);
        execProcessSuccess();

    }

    @Override
    public void processSuccess() {
        ((SetDateTimeActionResultListener)getActionResultListener()).onSetDateTimeSuccess();
    }

    public interface SetDateTimeActionResultListener extends ActionResultListener{
        void onSetDateTimeSuccess();
    }

    @Override
    public boolean isValidation() {
        return true;
    }

}
