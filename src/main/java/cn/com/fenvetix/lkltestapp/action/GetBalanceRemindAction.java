/*
 * Reads the balance reminder bytes from the device, converts them to an int with the SDK's
 * bytesToInt, and passes that int to the listener. Any value given through setBalance is
 * overwritten in execAction before it is reported.
 */
package cn.com.fenvetix.lkltestapp.action;

import com.landicorp.android.landibandb3sdk.utils.ByteUtils;

public class GetBalanceRemindAction extends BaseAction {

    private int mBalance;

    public GetBalanceRemindAction() {
        super();
    }

    public void setBalance(int mBalance) {
        this.mBalance = mBalance;
    }

    @Override
    public void execAction() {
        byte[] balanceRemind = getDeviceController().getBalanceRemind();
        // The byte order of the conversion is set by ByteUtils, not by this class.
        mBalance = ByteUtils.bytesToInt(balanceRemind);
        execProcessSuccess();
    }

    @Override
    public void processSuccess() {
        ((GetBalanceRemindActionResultListener) getActionResultListener()).onGetBalanceRemindSuccess(mBalance);
    }


    @Override
    public boolean isValidation() {
        return super.isValidation();
    }


    public interface GetBalanceRemindActionResultListener extends ActionResultListener {
        void onGetBalanceRemindSuccess(int balanceRemind);
    }
}
