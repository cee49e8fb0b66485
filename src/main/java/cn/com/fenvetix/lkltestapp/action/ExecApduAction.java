/*
 * Converts the hex string set by setApdu to bytes, sends it through the controller, and hands the
 * response back as a hex string to onExecApduSuccess. resultstr is written on a pool thread and
 * read on the UI thread once the post runs.
 */
package cn.com.fenvetix.lkltestapp.action;

import com.landicorp.util.ByteUtils;

public class ExecApduAction extends BaseAction {
    private final String TAG = getClass().getSimpleName();

    private String mApdu;
    private String resultstr;

    public ExecApduAction() {
        super();
    }

    public String getApdu() {
        return mApdu;
    }

    public void setApdu(String mApdu) {
        this.mApdu = mApdu;
    }

    @Override
    public void execAction() {
        // setApdu must be called before start, since mApdu is converted here exactly as stored.
        byte[] bytes = ByteUtils.hexString2ByteArray(mApdu);
        resultstr = ByteUtils.byteArray2HexString(getDeviceController().execAPDU(bytes));
        execProcessSuccess();
    }

    /**
     * The listener must implement ExecApduActionResultListener to receive the hex response.
     */
    @Override
    public void processSuccess() {
        ((ExecApduActionResultListener) getActionResultListener()).onExecApduSuccess(resultstr);
    }


    @Override
    public boolean isValidation() {
        return super.isValidation();
    }


    public interface ExecApduActionResultListener extends ActionResultListener {
        void onExecApduSuccess(String result);
    }
}
