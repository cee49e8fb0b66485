/*
 * Parses the goal string as an integer, passes it to setCurrentSportTarget and reports success at
 * once.
 */
package cn.com.fenvetix.lkltestapp.action;

public class SetSportGoalsAction extends BaseAction {

    public interface SetSportGoalsActionResultListener extends ActionResultListener {
        public void onSetSportGoalsSuccess();
    }

    private String mGoals;

    public String getGoals() {
        return mGoals;
    }

    public void setGoals(String goals) {
        this.mGoals = goals;
    }

    @Override
    public void execAction() {
        // mGoals must hold a decimal integer such as "8000". Null or non-numeric text makes
        // parseInt throw NumberFormatException before anything is sent.
        int sportGoal = Integer.parseInt(mGoals);
        getDeviceController().setCurrentSportTarget(sportGoal);
        execProcessSuccess(); // 将action标记为执行成功
    }

    @Override
    public boolean isValidation() {
        return true;
    }

    @Override
    public void processSuccess() {
        ((SetSportGoalsActionResultListener) getActionResultListener()).onSetSportGoalsSuccess();
    }
}
