/*
 * Collects six int inputs from the caller and passes them to the controller's getCalorie in the
 * fixed order sex, height, weight, age, run, walk. The int result is stored and reported. Any
 * input left unset stays 0, and a value given through setCalorie is overwritten in execAction.
 */
package cn.com.fenvetix.lkltestapp.action;

public class GetCalorieAction extends BaseAction {

    private int mCalorie;

    /**
     * None of these inputs is checked here, so range and unit handling is left to the controller.
     */
    private int mSex;
    private int mHeight;
    private int mWeight;
    private int mAge;
    private int mRun;
    private int mWalk;


    public GetCalorieAction() {
        super();
    }


    public int getCalorie() {
        return mCalorie;
    }

    public void setCalorie(int mCalorie) {
        this.mCalorie = mCalorie;
    }

    public int getSex() {
        return mSex;
    }

    public void setSex(int mSex) {
        this.mSex = mSex;
    }

    public int getHeight() {
        return mHeight;
    }

    public void setHeight(int mHeight) {
        this.mHeight = mHeight;
    }

    public int getWeight() {
        return mWeight;
    }

    public void setWeight(int mWeight) {
        this.mWeight = mWeight;
    }

    public int getAge() {
        return mAge;
    }

    public void setAge(int mAge) {
        this.mAge = mAge;
    }

    public int getRun() {
        return mRun;
    }

    public void setRun(int mRun) {
        this.mRun = mRun;
    }

    public int getWalk() {
        return mWalk;
    }

    public void setWalk(int mWalk) {
        this.mWalk = mWalk;
    }

    @Override
    public void execAction() {
        // All six parameters are int, so the compiler would not catch two arguments passed in the
        // wrong order, which makes this order matter.
        mCalorie = getDeviceController().getCalorie(getSex(), getHeight(), getWeight(), getAge(), getRun(), getWalk());
        execProcessSuccess();
    }

    @Override
    public void processSuccess() {
        ((GetCalorieActionResultListener) getActionResultListener()).onGetCalorieSuccess(mCalorie);
    }

    @Override
    public boolean isValidation() {
        return super.isValidation();
    }


    public interface GetCalorieActionResultListener extends ActionResultListener {
        void onGetCalorieSuccess(int Calorie);
    }
}
