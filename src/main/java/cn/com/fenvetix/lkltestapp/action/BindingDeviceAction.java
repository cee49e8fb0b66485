/*
 * Sends the binding string to the device and then reports success without checking the controller
 * call's result. The default data is used until setBindingData replaces it.
 */
package cn.com.fenvetix.lkltestapp.action;

public class BindingDeviceAction extends BaseAction {
    private final String TAG = getClass().getSimpleName();

    private String mBindingData = "11111111111111111111111111111111";

    public BindingDeviceAction() {
    }

    public String getBindingData() {
        return mBindingData;
    }

    public void setBindingData(String mBindingData) {
        this.mBindingData = mBindingData;
    }

    @Override
    public void execAction() {
        // Success is posted only after the controller call returns on the pool thread.
        getDeviceController().deviceBinding(mBindingData);
        execProcessSuccess();
    }

    /**
     * The listener must implement BindingDeviceActionResultListener, or the cast throws
     * ClassCastException.
     */
    @Override
    public void processSuccess() {
        ((BindingDeviceActionResultListener) getActionResultListener()).onBindingDeviceSuccess();
    }

    @Override
    public boolean isValidation() {
        return super.isValidation();
        //继承BaseAction的方法,默认true
    }

    public interface BindingDeviceActionResultListener extends ActionResultListener {
        void onBindingDeviceSuccess();
    }
}
