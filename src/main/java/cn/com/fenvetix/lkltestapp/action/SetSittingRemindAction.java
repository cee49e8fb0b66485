/*
 * Sends a sitting-reminder schedule to the watch in two calls. First the raw options go to the
 * current adapter's setSittingRemindOptions, including a second start/end period and the flag.
 * Then an encoded byte frame goes to setSittingRemind. The frame holds the start and end times as
 * a digit string turned into bytes, followed by one weekday mask byte and one interval byte.
 * Success is reported right after both calls return.
 */
package cn.com.fenvetix.lkltestapp.action;

import com.landicorp.util.ByteUtils;
import com.umeng.socialize.utils.Log;

import java.nio.ByteBuffer;
import java.util.BitSet;

public class SetSittingRemindAction extends BaseAction {
    public interface SetSittingRemindActionResultListener extends ActionResultListener {
        public void onSetSittingRemindSuccess();
    }

    private final String TAG = getClass().getSimpleName();

    private int mInterval; // 时间提醒间隔
    private int mStartTime; // 开始时间
    private int mEndTime; // 结束时间
    private boolean mMonSelected;
    private boolean mTueSelected;
    private boolean mWedSelected;
    private boolean mThursSelected;
    private boolean mFriSelected;
    private boolean mSatSelected;
    private boolean mSunSelected;
    /**
     * This value is passed unchanged to setSittingRemindOptions and written to the log. It is not
     * part of the byte frame.
     */
    private int     flag;//智能久坐提醒的标示符


    public int getInterval() {
        return mInterval;
    }

    public void setInterval(int interval) {
        this.mInterval = interval;
    }

    public int getStartTime() {
        return mStartTime;
    }

    public void setStartTime(int startTime) {
        this.mStartTime = startTime;
    }

    public int getEndTime() {
        return mEndTime;
    }

    public void setEndTime(int endTime) {
        this.mEndTime = endTime;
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
    public int getFlag(){    return flag;    }

    public void setFlag(int flag){ this.flag = flag;   }

    @Override
    public void execAction() {
        // The backing array is always 8 bytes, and array() below returns all of it, so any space
        // the fields leave unused is sent as zeros.
        ByteBuffer byteBuffer = ByteBuffer.allocate(8);

        // Each time is zero-padded to four decimal digits before ByteUtils.hexString2ByteArray
        // converts the string. For example, start 900 and end 1800 give "09001800".
        byteBuffer.put(ByteUtils.hexString2ByteArray(String.format("%04d%04d", mStartTime, mEndTime)));



        // Bit 0 stands for Monday and bit 6 for Sunday. For example, selecting Monday and
        // Wednesday sets bits 0, 2 and 7, which gives the byte 0x85.
        BitSet bitSet = new BitSet();
        if (mMonSelected) {
            bitSet.set(0, true);
        } else {
            bitSet.set(0, false);
        }

        if (mTueSelected) {
            bitSet.set(1, true);
        } else {
            bitSet.set(1, false);
        }

        if (mWedSelected) {
            bitSet.set(2, true);
        } else {
            bitSet.set(2, false);
        }

        if (mThursSelected) {
            bitSet.set(3, true);
        } else {
            bitSet.set(3, false);
        }

        if (mFriSelected) {
            bitSet.set(4, true);
        } else {
            bitSet.set(4, false);
        }

        if (mSatSelected) {
            bitSet.set(5, true);
        } else {
            bitSet.set(5, false);
        }

        if (mSunSelected) {
            bitSet.set(6, true);
        } else {
            bitSet.set(6, false);
        }

        // Bit 7 is always set, so toByteArray returns exactly one byte. With no day selected and
        // bit 7 clear, it would return an empty array and move the interval byte forward.
        bitSet.set(7, true);
        byteBuffer.put(bitSet.toByteArray());

        // Only the low 8 bits of the interval are sent: 45 stays 45, but 300 becomes 44.
        byteBuffer.put((byte) (mInterval & 0xff));
        Log.d("设定久坐的内容",flag+"");
        //这块是请求下来的类型关联久坐提醒的
        getDeviceController().getCurrentAdapter().setSittingRemindOptions(mStartTime,mEndTime,mInterval,mStartTime1,mEndTime1,flag);
        // The frame is sent after the adapter options. The second period (mStartTime1/mEndTime1)
        // reaches the device only through the adapter call above.
        getDeviceController().setSittingRemind(byteBuffer.array());

        execProcessSuccess(); // 将action标记为执行成功
    }

    @Override
    public boolean isValidation() {
        return true;
    }

    @Override
    public void processSuccess() {
        ((SetSittingRemindActionResultListener) getActionResultListener()).onSetSittingRemindSuccess();
    }

    public int getmStartTime1() {
        return mStartTime1;
    }

    public void setmStartTime1(int mStartTime1) {
        this.mStartTime1 = mStartTime1;
    }

    public int getmEndTime1() {
        return mEndTime1;
    }

    public void setmEndTime1(int mEndTime1) {
        this.mEndTime1 = mEndTime1;
    }

    /**
     * This is the start and end of the second period, set through setmStartTime1 and setmEndTime1
     * and used only in the setSittingRemindOptions call.
     */
    private int mStartTime1; // 开始时间
    private int mEndTime1; // 结束时间
}
