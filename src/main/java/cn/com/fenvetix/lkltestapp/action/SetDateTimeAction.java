package cn.com.fenvetix.lkltestapp.action;

import java.util.Date;

/**
 * Sets the device clock from settingDateTime and always reports success.
 */
public class SetDateTimeAction extends BaseAction {

    private final String TAG = this.getClass().getSimpleName();
    /**
     * This field has no setter in this class, so it is null unless it is assigned some other way.
     */
    private Date settingDateTime;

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
