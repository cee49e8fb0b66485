/*
 * Reads one sleep record at the caller's index offset by 0xDF40, the same offset the clear action
 * adds, so a given index yields the same tag value in both. A null record reports failure.
 */
package cn.com.fenvetix.lkltestapp.action;

import cn.com.fenvetix.platform.device.entity.SleepNewRecord;

public class GetHistorySleepRecordAction extends BaseAction {


    private SleepNewRecord mSleepRecord;
    private int mIndex;

    public GetHistorySleepRecordAction() {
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
        // Example: index 2 gives 0xDF42 (57154).
        int historySportIndex = mIndex + 0xDF40;
        mSleepRecord = getDeviceController().getHistorySleepRecord(historySportIndex);
        // A null record takes the failure path, ending in onActionFailed.
        if (mSleepRecord != null) {
            execProcessSuccess();
        } else {
            execProcessFailed();
        }
    }

    @Override
    public void processSuccess() {
        ((GetHistorySleepRecordActionResultListener) getActionResultListener()).onGetHistorySleepRecord(mSleepRecord);
    }

    @Override
    public boolean isValidation() {
        return super.isValidation();
    }


    public interface GetHistorySleepRecordActionResultListener extends ActionResultListener {
        void onGetHistorySleepRecord(SleepNewRecord mSportRecord);
    }
}
