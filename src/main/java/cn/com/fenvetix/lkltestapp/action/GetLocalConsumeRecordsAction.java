/*
 * Fetches the consume records stored on the device through the device controller and reports them
 * to a listener. A null list is treated as failure, and any non-null list, even an empty one,
 * counts as success.
 */
package cn.com.fenvetix.lkltestapp.action;

import cn.com.fenvetix.platform.watch.bean.LKLConsumeRecord;

import java.util.List;

public class GetLocalConsumeRecordsAction extends BaseAction {

    private List<LKLConsumeRecord> mLKLConsumeRecords;

    @Override
    public void execAction() {

        // processSuccess reads this field later, so it must be set before success is reported.
        mLKLConsumeRecords = getDeviceController().fetchLocalConsumeRecords();

        if( mLKLConsumeRecords != null ){
            execProcessSuccess();
        }else{
            execProcessFailed();
        }

    }

    @Override
    public void processSuccess() {
        ((GetLocalConsumeRecordsActionResultListener)getActionResultListener()).onGetLocalConsumeRecordsSuccess(mLKLConsumeRecords);
    }


    @Override
    public boolean isValidation() {
        return true;
    }

    public interface GetLocalConsumeRecordsActionResultListener extends  ActionResultListener{
        void onGetLocalConsumeRecordsSuccess( List<LKLConsumeRecord> lklConsumeRecords );
    }

}
