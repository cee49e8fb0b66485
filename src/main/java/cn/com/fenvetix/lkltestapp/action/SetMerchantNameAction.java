/*
 * Passes the merchant name set through setMerchantName to the device controller and reports
 * success without checking the result.
 */
package cn.com.fenvetix.lkltestapp.action;

public class SetMerchantNameAction extends BaseAction {

    private String mMerchantName;

    public String getMerchantName() {
        return mMerchantName;
    }

    public void setMerchantName(String merchantName) {
        this.mMerchantName = merchantName;
    }

    @Override
    public void execAction() {

        // The name is sent as given, with no length or content check, and null is passed through
        // if the setter was never called.
        getDeviceController().setMerchantName( mMerchantName );
        execProcessSuccess();

    }

    @Override
    public void processSuccess() {
        ((SetMerchantNameActionResultListener)getActionResultListener()).onSetMerchantNameSuccess();
    }

    public interface SetMerchantNameActionResultListener extends ActionResultListener{
        void onSetMerchantNameSuccess();
    }

    @Override
    public boolean isValidation() {
        return true;
    }
}
