/*
 * Reads one alarm clock record. The index is offset by 0xDF60 and then reduced by one before the
 * controller call, and a null record reports failure instead of success.
 */
package cn.com.fenvetix.lkltestapp.action;

import cn.com.fenvetix.platform.device.entity.AlarmClockRecord;

public class GetAlarmClockAction extends BaseAction {
    private final String TAG = getClass().getSimpleName();

    private AlarmClockRecord mAlarmClockRecord;
    private int mIndex;

    public GetAlarmClockAction() {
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
        // Example: index 1 gives 0xDF61, so 0xDF60 (57184) is passed on, and index 0 passes
        // 0xDF5F.
        int alarmIndex = mIndex + 0xDF60;
        mAlarmClockRecord = getDeviceController().getAlarmClock(alarmIndex - 1);
        // A null record takes the failure path, which BaseAction.processFailed forwards to
        // onActionFailed.
        if (mAlarmClockRecord != null) {
            execProcessSuccess();
        } else {
            execProcessFailed();
        }
    }

    @Override
    public void processSuccess() {
        ((GetAlarmClockActionResultListener) getActionResultListener()).onGetAlarmClockSuccess(mAlarmClockRecord);
    }

    @Override
    public boolean isValidation() {
        return super.isValidation();
    }


    public interface GetAlarmClockActionResultListener extends ActionResultListener {
        void onGetAlarmClockSuccess(AlarmClockRecord mSportRecord);
    }
}
