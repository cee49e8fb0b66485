/*
 * Clears one stored sport record by adding 0xDF20 to the caller's index before passing it to the
 * controller. Success is then reported without any result being checked.
 */
package cn.com.fenvetix.lkltestapp.action;

public class ClearHistorySportRecordAction extends BaseAction {
    private int mIndex;


    public ClearHistorySportRecordAction() {
        super();
    }

    public int getIndex() {
        return mIndex;
    }

    public void setIndex(int mIndex) {
        this.mIndex = mIndex;
    }

    @Override
    public void execAction() {
        // Example: index 3 gives 0xDF23 (57123), and index 0 gives 0xDF20 itself.
        int historySportIndex = mIndex + 0xDF20;
        getDeviceController().clearHistorySportRecord(historySportIndex);
        execProcessSuccess();
    }

    /**
     * The listener must implement ClearHistorySportRecordActionResultListener, or the cast throws.
     */
    @Override
    public void processSuccess() {
        ((ClearHistorySportRecordActionResultListener) getActionResultListener()).onClearHistorySportRecord();
    }


    @Override
    public boolean isValidation() {
        return super.isValidation();
    }

    public interface ClearHistorySportRecordActionResultListener extends ActionResultListener {
        void onClearHistorySportRecord();
    }
}
