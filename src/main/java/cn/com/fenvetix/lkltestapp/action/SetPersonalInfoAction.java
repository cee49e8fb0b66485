/*
 * Packs the stored height, weight and sex into an LKLPersonalInfo and hands it to the device
 * controller's setPersonalParams. It then marks the action successful as soon as that call
 * returns, without waiting for any reply from the watch. The setters must run before execAction,
 * because it reads the fields only at that moment.
 */
package cn.com.fenvetix.lkltestapp.action;

import cn.com.fenvetix.platform.watch.bean.LKLPersonalInfo;

public class SetPersonalInfoAction extends BaseAction {
    public interface SetPersonalInfoActionResultListener extends ActionResultListener {
        public void onSetPersonalInfoSuccess();
    }
    private String mBirthday;
    private int mHeight;
    private int mWeight;
    private int mSex;

    public String getBirthday() {
        return mBirthday;
    }

    public void setBirthday(String birthday) {
        this.mBirthday = birthday;
    }

    public int getHeight() {
        return mHeight;
    }

    public void setHeight(int height) {
        this.mHeight = height;
    }

    public int getWeight() {
        return mWeight;
    }

    public void setWeight(int weight) {
        this.mWeight = weight;
    }

    public int getSex() {
        return mSex;
    }

    public void setSex(int sex) {
        this.mSex = sex;
    }

    @Override
    public void execAction() {
        LKLPersonalInfo personalInfo = new LKLPersonalInfo();
        personalInfo.setHeight(mHeight);
        personalInfo.setWeight(mWeight);
        personalInfo.setSex(mSex);
        getDeviceController().setPersonalParams(personalInfo);

        execProcessSuccess();
    }

    @Override
    public boolean isValidation() {
        return true;
    }

    /**
     * This casts the action's listener, so whoever starts this action must register a
     * SetPersonalInfoActionResultListener, or a ClassCastException is thrown here.
     */
    @Override
    public void processSuccess() {
        ((SetPersonalInfoActionResultListener) getActionResultListener()).onSetPersonalInfoSuccess();
    }
}
