/*
 * Collects alarm settings through setters, encodes them into an AlarmClockRecord, and writes that
 * record to the device controller in execAction before reporting success. The seven day flags
 * become a space-separated string of day indexes, with Monday as 0 and Sunday as 6. The one-based
 * alarm index is offset into the controller's slot numbering. All setters must be called before
 * execAction, since it reads the fields only then.
 */
package cn.com.fenvetix.lkltestapp.action;

import cn.com.fenvetix.platform.device.entity.AlarmClockRecord;

public class SetAlarmClockAction extends BaseAction {

    private final String TAG = this.getClass().getSimpleName();

    /**
     * A one-based alarm number; execAction subtracts one after adding the base offset.
     */
    private int mIndex;
    private int mHour;
    private int mMinutes;
    private boolean mOpen;
    private String mAlarmClockTitle;
    private boolean mMonSelected;
    private boolean mTueSelected;
    private boolean mWedSelected;
    private boolean mThursSelected;
    private boolean mFriSelected;
    private boolean mSatSelected;
    private boolean mSunSelected;

    /**
     * There is one record per action object, and each execAction overwrites the five fields it
     * sets before sending it.
     */
    private AlarmClockRecord mRecord = new AlarmClockRecord();


    public int getHour() {
        return mHour;
    }

    public void setHour(int hour) {
        this.mHour = hour;
    }

    public int getMinutes() {
        return mMinutes;
    }

    public void setMinutes(int minutes) {
        this.mMinutes = minutes;
    }

    public boolean isMonSelected() {
        return mMonSelected;
    }

    public void setMonSelected(boolean monSelected) {
        this.mMonSelected = monSelected;
    }

    public boolean isTueSelected() {
        return mTueSelected;
    }

    public void setTueSelected(boolean tueSelected) {
        this.mTueSelected = tueSelected;
    }

    public boolean isWedSelected() {
        return mWedSelected;
    }

    public void setWedSelected(boolean wedSelected) {
        this.mWedSelected = wedSelected;
    }

    public boolean isThursSelected() {
        return mThursSelected;
    }

    public void setThursSelected(boolean thursSelected) {
        this.mThursSelected = thursSelected;
    }

    public boolean isFriSelected() {
        return mFriSelected;
    }

    public void setFriSelected(boolean friSelected) {
        this.mFriSelected = friSelected;
    }

    public boolean isSatSelected() {
        return mSatSelected;
    }

    public void setSatSelected(boolean satSelected) {
        this.mSatSelected = satSelected;
    }

    public boolean isSunSelected() {
        return mSunSelected;
    }

    public void setSunSelected(boolean sunSelected) {
        this.mSunSelected = sunSelected;
    }

    public int getIndex() {
        return mIndex;
    }

    public void setIndex(int index) {
        this.mIndex = index;
    }

    public boolean isOpen() {
        return mOpen;
    }

    public void setOpen(boolean open) {
        this.mOpen = open;
    }

    public String getAlarmClockTitle() {
        return mAlarmClockTitle;
    }

    public void setAlarmClockTitle(String alarmClockTitle) {
        this.mAlarmClockTitle = alarmClockTitle;
    }

    @Override
    public void execAction() {

        StringBuffer sb = new StringBuffer();
        // Slot i is 1 when day i is selected, with 0 to 6 running from Monday to Sunday.
        byte[] repeat = new byte[]{0, 0, 0, 0, 0, 0, 0};
        if (mMonSelected) repeat[0] = 1;
        if (mTueSelected) repeat[1] = 1;
        if (mWedSelected) repeat[2] = 1;
        if (mThursSelected) repeat[3] = 1;
        if (mFriSelected) repeat[4] = 1;
        if (mSatSelected) repeat[5] = 1;
        if (mSunSelected) repeat[6] = 1;

        // Example: with Monday, Wednesday and Friday selected this builds "0 2 4 " before
        // trimming; with no days selected the repeat string stays empty.
        for (int i = 0; i < repeat.length; i++) {
            if (repeat[i] == 1) {
                sb.append(i + " ");
            }
        }
        // drop the trailing space, if any day was selected
        if (sb.length() > 0) {
            sb.deleteCharAt(sb.length() - 1);
        }
        // Only the low eight bits are kept, so hours 0 to 23 and minutes 0 to 59 pass through
        // unchanged.
        mRecord.setHour((byte) (mHour & 0xff));
        mRecord.setMinute((byte) (mMinutes & 0xff));
        mRecord.setOpen(mOpen);
        mRecord.setTitle(mAlarmClockTitle);
        mRecord.setRepeat(sb.toString());

        // The slot number is the index plus 0xDF60 minus one, so index 1 gives 0xDF60 and index 3
        // gives 0xDF62. Success is reported without checking any result from the controller.
        getDeviceController().setAlarmClock(mIndex + 0xDF60 - 1, mRecord);
        execProcessSuccess();
    }

    @Override
    public void processSuccess() {
        ((SetAlarmClockActionResultListener)getActionResultListener()).onSetAlarmClockSuccess();
    }

    @Override
    public boolean isValidation() {
        return true;
    }

    public interface SetAlarmClockActionResultListener  extends ActionResultListener{
        void onSetAlarmClockSuccess();
    }

}
