/*
 * Fetches the sleep tag list as a byte array from effectiveSleepTaglist and hands it to the
 * listener. Success is reported even when the array is null or empty.
 */
package cn.com.fenvetix.lkltestapp.action;

public class GetHistorySleepRecordIndexAction extends BaseAction {
    private final String TAG = getClass().getSimpleName();

    /**
     * Stays null until execAction assigns the controller's result.
     */
    private byte[] mSleepRecordTags = null;

    public GetHistorySleepRecordIndexAction() {
        super();
    }

    @Override
    public void execAction() {
        mSleepRecordTags = getDeviceController().effectiveSleepTaglist();
        execProcessSuccess();
    }

    @Override
    public void processSuccess() {
        ((GetHistorySleepRecordIndexActionResultListener) getActionResultListener()).onGetSleepRecordIndexSuccess(mSleepRecordTags);
    }


    @Override
    public boolean isValidation() {
        return super.isValidation();
    }


    public interface GetHistorySleepRecordIndexActionResultListener extends ActionResultListener {
        void onGetSleepRecordIndexSuccess(byte[] mSleepRecordTags);
    }
}
