/*
 * Clears one stored sleep record by adding 0xDF40 to the caller's index before passing it to the
 * controller. Success is then reported without any result being checked.
 */
package cn.com.fenvetix.lkltestapp.action;

public class ClearHistorySleepRecordAction extends BaseAction {
    private int mIndex;

    public ClearHistorySleepRecordAction() {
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
        // Example: index 3 gives 0xDF43 (57155), and index 0 gives 0xDF40 itself.
        int historySleepIndex = mIndex + 0xDF40;
        getDeviceController().clearHistorySleepRecord(historySleepIndex);
        execProcessSuccess();
    }

    /**
     * The listener must implement ClearHistorySleepRecordActionResultListener, or the cast throws.
     */
    @Override
    public void processSuccess() {
        ((ClearHistorySleepRecordActionResultListener) getActionResultListener()).onClearHistorySleepRecord();
    }


    @Override
    public boolean isValidation() {
        return super.isValidation();
    }

    public interface ClearHistorySleepRecordActionResultListener extends ActionResultListener {
        void onClearHistorySleepRecord();
    }
}
