/*
 * Parses the balance threshold text as a short, converts it to bytes with the SDK's ByteUtils, and
 * sends those bytes to the device controller before reporting success.
 */
package cn.com.fenvetix.lkltestapp.action;

import com.landicorp.android.landibandb3sdk.utils.ByteUtils;

public class SetBalanceRemindAction extends BaseAction {

    private final String TAG = this.getClass().getSimpleName();
    private String mBalance;

    public String getBalance() {
        return mBalance;
    }

    public void setBalance(String balance) {
        this.mBalance = balance;
    }

    @Override
    public void execAction() {
        // Text that is not a whole number, or that lies outside -32768 to 32767, makes
        // Short.parseShort throw NumberFormatException, which is not caught here.
        byte[] bytes = ByteUtils.shortToByteArray(Short.parseShort(mBalance));
        getDeviceController().setBalanceRemind(bytes);
        execProcessSuccess();
    }

    @Override
    public void processSuccess() {
        ((SetBalanceRemindActionResultListener)getActionResultListener()).onSetBalanceRemindSuccess();
    }

    public interface SetBalanceRemindActionResultListener  extends ActionResultListener{
        void onSetBalanceRemindSuccess();
    }

    @Override
    public boolean isValidation() {
        return true;
    }

}
