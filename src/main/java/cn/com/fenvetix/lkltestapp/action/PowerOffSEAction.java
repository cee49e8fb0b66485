/*
 * Tells the device controller to power off and then reports success unconditionally, because
 * powerOff returns nothing this code can check.
 */
package cn.com.fenvetix.lkltestapp.action;

public class PowerOffSEAction extends BaseAction {

    @Override
    public void execAction() {
        getDeviceController().powerOff();
        execProcessSuccess();
    }

    /**
     * The listener must implement PowerOffSEActionResultListener for this cast to succeed.
     */
    @Override
    public void processSuccess() {
        ((PowerOffSEActionResultListener)getActionResultListener()).onPowerOffSESuccess();
    }

    public interface PowerOffSEActionResultListener  extends ActionResultListener{
        void onPowerOffSESuccess();
    }

    @Override
    public boolean isValidation() {
        return true;
    }

}
