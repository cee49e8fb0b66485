/*
 * Builds a 12-byte table of reminder settings, sends it with the controller's setRemind and
 * reports success at once. Every slot starts at 3. Slots 0 to 2 take the incoming-call, SMS and
 * raise values. Four more slots, found through LDRemindType tags, take the heart, WeChat, Weibo
 * and QQ values. The fields must be set before execAction reads them.
 */
package cn.com.fenvetix.lkltestapp.action;

import com.landicorp.android.landibandb3sdk.bean.LDRemindType;

public class SetRemindAction extends BaseAction {
    public interface SetRemindActionResultListener extends ActionResultListener {
        public void onSetRemindSuccess();
    }


    private final String TAG = getClass().getSimpleName();

    private byte mInComingCallNotice;
    private byte mSMSNotice;
    private byte mRaiseNotice;
    private byte mHeartRemind;
    private byte mWechatRemind;
    private byte mWEIBOREMIND;
    private byte mQQRemind;


    public byte getInComingCallNotice() {
        return mInComingCallNotice;
    }

    public void setInComingCallNotice(byte mInComingCallNotice) {
        this.mInComingCallNotice = mInComingCallNotice;
    }

    public byte getSMSNotice() {
        return mSMSNotice;
    }

    public void setSMSNotice(byte mSMSNotice) {
        this.mSMSNotice = mSMSNotice;
    }

    public byte getRaiseNotice() {
        return mRaiseNotice;
    }

    public void setRaiseNotice(byte mRaiseNotice) {
        this.mRaiseNotice = mRaiseNotice;
    }

    @Override
    public void execAction() {

        // The table always has 12 slots. Slots that no field covers keep the default 3 when they
        // are sent, and at least five of the twelve are such slots.
        int remindLength = 12;
        byte[] remindBytes = new byte[remindLength];

        for (int i = 0; i < remindLength; i++) {
            remindBytes[i] = 3;
        }
        remindBytes[0] = mInComingCallNotice;
        remindBytes[1] = mSMSNotice;
        remindBytes[2] = mRaiseNotice;
        // Each getLklTag() result is used directly as an index, so it must lie between 0 and 11 or
        // an ArrayIndexOutOfBoundsException is thrown. A tag equal to 0, 1 or 2 would replace a
        // value written just above.
        remindBytes[LDRemindType.HEART_REMIND.getLklTag()] = mHeartRemind;
        remindBytes[LDRemindType.WECHAT_REMIND.getLklTag()] = mWechatRemind;
        remindBytes[LDRemindType.WEIBO_REMIND.getLklTag()] = mWEIBOREMIND;
        remindBytes[LDRemindType.QQ_REMIND.getLklTag()] = mQQRemind;



        getDeviceController().setRemind(remindBytes);
        execProcessSuccess(); // 将action标记为执行成功
    }
    @Override
    public boolean isValidation() {
        return true;
    }

    @Override
    public void processSuccess() {
        ((SetRemindActionResultListener) getActionResultListener()).onSetRemindSuccess();
    }

    public void setmHeartRemind(byte mHeartRemind) {
        this.mHeartRemind = mHeartRemind;
    }

    public void setmWEIBOREMIND(byte mWEIBOREMIND) {
        this.mWEIBOREMIND = mWEIBOREMIND;
    }

    public void setmWechatRemind(byte mWechatRemind) {
        this.mWechatRemind = mWechatRemind;
    }

    public void setmQQRemind(byte mQQRemind) {
        this.mQQRemind = mQQRemind;
    }
}
