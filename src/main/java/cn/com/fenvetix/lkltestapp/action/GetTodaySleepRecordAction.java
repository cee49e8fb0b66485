/*
 * Fetches the current sleep record from the device controller and delivers it to a
 * GetTodaySleepRecordActionResultListener, or takes the failure path if the controller returns
 * null.
 */
package cn.com.fenvetix.lkltestapp.action;

import cn.com.fenvetix.platform.device.entity.SleepNewRecord;

public class GetTodaySleepRecordAction extends BaseAction {

    private SleepNewRecord mSleepRecord;

    @Override
    public void execAction() {

        mSleepRecord = getDeviceController().getCurrentSleepRecord();

        if( mSleepRecord != null ){
            execProcessSuccess();
        }else {
            execProcessFailed();
        }
    }

    /**
     * The listener must implement the nested interface below, or this cast fails with
     * ClassCastException.
     */
    @Override
    public void processSuccess() {
        ((GetTodaySleepRecordActionResultListener)getActionResultListener()).onGetTodaySleepRecord(mSleepRecord);
    }

    @Override
    public boolean isValidation() {
        return true;
    }

    public interface GetTodaySleepRecordActionResultListener extends ActionResultListener{
        void onGetTodaySleepRecord(SleepNewRecord sleepRecord);
    }

}
