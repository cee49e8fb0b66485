/*
 * Reads the current sport target as an int from the device controller and always reports success,
 * because an int result has no null case to check against.
 */
package cn.com.fenvetix.lkltestapp.action;

public class GetSportGoalsAction extends BaseAction {

    private int mSportGoals;

    @Override
    public void execAction() {

        mSportGoals = getDeviceController().getCurrentSportTarget();
        execProcessSuccess();
    }

    @Override
    public void processSuccess() {
        ((GetSportGoalsActionResultListener)getActionResultListener()).onGetSportGoalsSuccess(mSportGoals);
    }

    @Override
    public boolean isValidation() {
        return true;
    }

    public interface GetSportGoalsActionResultListener extends ActionResultListener {
        void onGetSportGoalsSuccess(int steps);
    }

}
