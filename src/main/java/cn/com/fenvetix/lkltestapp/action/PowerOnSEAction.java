/*
 * Tells the device controller to power on and then reports success unconditionally, because
 * powerOn returns nothing this code can check.
 */
package cn.com.fenvetix.lkltestapp.action;

public class PowerOnSEAction extends BaseAction {

    @Override
    public void execAction() {

        getDeviceController().powerOn();
        execProcessSuccess();
    }

    /**
     * The listener must implement PowerOnSEActionResultListener for this cast to succeed.
     */
    @Override
    public void processSuccess() {
        ((PowerOnSEActionResultListener)getActionResultListener()).onPowerOnSESuccess();
    }

    public interface PowerOnSEActionResultListener  extends ActionResultListener{
        void  onPowerOnSESuccess();
    }

    @Override
    public boolean isValidation() {
        return true;
    }

}
