/*
 * Reads one sport record at the caller's index offset by 0xDF20, the same offset the clear action
 * adds, so a given index yields the same tag value in both. A null record reports failure.
 */
package cn.com.fenvetix.lkltestapp.action;

import cn.com.fenvetix.platform.device.entity.SportsRecord;

public class GetHistorySportRecordAction extends BaseAction {


    private SportsRecord mSportRecord;
    private int mIndex;

    public GetHistorySportRecordAction() {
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
        // Example: index 2 gives 0xDF22 (57122).
        int historySportIndex = mIndex + 0xDF20;
        mSportRecord = getDeviceController().getHistorySportRecord(historySportIndex);
        // A null record takes the failure path, ending in onActionFailed.
        if (mSportRecord != null) {
            execProcessSuccess();
        } else {
            execProcessFailed();
        }
    }

    @Override
    public void processSuccess() {
        ((GetHistorySportRecordActionResultListener) getActionResultListener()).onGetHistorySportRecord(mSportRecord);
    }

    @Override
    public boolean isValidation() {
        return super.isValidation();
    }


    public interface GetHistorySportRecordActionResultListener extends ActionResultListener {
        void onGetHistorySportRecord(SportsRecord mSportRecord);
    }
}
