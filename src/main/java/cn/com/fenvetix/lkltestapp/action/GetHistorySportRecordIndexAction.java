/*
 * Fetches the sport tag list as a byte array from effectiveSprotTaglist and hands it to the
 * listener. Success is reported even when the array is null or empty.
 */
package cn.com.fenvetix.lkltestapp.action;

public class GetHistorySportRecordIndexAction extends BaseAction {
    private final String TAG = getClass().getSimpleName();

    /**
     * Stays null until execAction assigns the controller's result.
     */
    private byte[] mSportRecordTags = null;

    public GetHistorySportRecordIndexAction() {
        super();
    }

    @Override
    public void execAction() {
        mSportRecordTags = getDeviceController().effectiveSprotTaglist();
        execProcessSuccess();
    }

    @Override
    public void processSuccess() {
        ((GetHistorySportRecordIndexActionResultListener) getActionResultListener()).onGetSportRecordIndexSuccess(mSportRecordTags);
    }


    @Override
    public boolean isValidation() {
        return super.isValidation();
    }


    public interface GetHistorySportRecordIndexActionResultListener extends ActionResultListener {
        void onGetSportRecordIndexSuccess(byte[] mSportRecordTags);
    }
}
