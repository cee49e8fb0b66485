/*
 * Fetches the current sport record from the device controller and hands it to
 * onGetSportSportRecord on the listener, or takes the failure path when the result is null.
 */
package cn.com.fenvetix.lkltestapp.action;

import cn.com.fenvetix.platform.device.entity.SportsRecord;

public class GetTodaySportRecordAction extends BaseAction {

    private SportsRecord mSportRecord;

    @Override
    public void execAction() {

        mSportRecord = getDeviceController().getCurrentSportRecord();

        if( mSportRecord != null ){
            execProcessSuccess();
        }else{
            execProcessFailed();
        }

    }

    @Override
    public void processSuccess() {
        ((GetTodaySportRecordActionResultListener)getActionResultListener()).onGetSportSportRecord(mSportRecord);
    }

    @Override
    public boolean isValidation() {
        return true;
    }

    /**
     * The static modifier changes nothing here, since a nested interface is implicitly static.
     */
    public static interface GetTodaySportRecordActionResultListener extends ActionResultListener{
        void onGetSportSportRecord(SportsRecord sportRecord);
    }
}
