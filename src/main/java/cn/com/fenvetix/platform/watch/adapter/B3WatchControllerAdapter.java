/*
 * Implements WatchControllerAdapter over a single LDLKLBandControllerAdapter. Most methods forward
 * straight to that controller. Records, device info, personal settings, alarms and card data are
 * copied field by field between the SDK's LD types and the app's own beans. Connection changes and
 * EMV transaction steps arrive through SDK callbacks, which this class relays to the connect
 * listener and to controllerListener. Every conversion returns null when the SDK returns null.
 */
package cn.com.fenvetix.platform.watch.adapter;

import android.content.Context;
import android.os.Bundle;

import cn.com.fenvetix.platform.bean.HeartRateItemBean;
import cn.com.fenvetix.platform.device.entity.AlarmClockRecord;
import cn.com.fenvetix.platform.device.entity.SleepNewRecord;
import cn.com.fenvetix.platform.device.entity.SportsRecord;
import cn.com.fenvetix.platform.watch.bean.LKLAIDEntry;
import cn.com.fenvetix.platform.watch.bean.LKLConsumeRecord;
import cn.com.fenvetix.platform.watch.bean.LKLDeviceInfo;
import cn.com.fenvetix.platform.watch.bean.LKLFileResult;
import cn.com.fenvetix.platform.watch.bean.LKLFileType;
import cn.com.fenvetix.platform.watch.bean.LKLICCardInfo;
import cn.com.fenvetix.platform.watch.bean.LKLPBOCAccountInfo;
import cn.com.fenvetix.platform.watch.bean.LKLPersonalInfo;
import cn.com.fenvetix.platform.watch.bean.LKLTradeDetail;
import cn.com.fenvetix.platform.watch.listener.LKLDeviceConnectListener;
import cn.com.fenvetix.platform.watch.listener.LKLUpdateInOTAListener;
import cn.com.fenvetix.platform.watch.listener.WatchControllerListener;

import com.landicorp.android.landibandb3sdk.bean.LDAIDEntry;
import com.landicorp.android.landibandb3sdk.bean.LDAlarmClockRecord;
import com.landicorp.android.landibandb3sdk.bean.LDCardScriptFile;
import com.landicorp.android.landibandb3sdk.bean.LDConsumeRecord;
import com.landicorp.android.landibandb3sdk.bean.LDDeviceInfo;
import com.landicorp.android.landibandb3sdk.bean.LDHeartRateRecord;
import com.landicorp.android.landibandb3sdk.bean.LDPBOCAccountInfo;
import com.landicorp.android.landibandb3sdk.bean.LDPersonalInfo;
import com.landicorp.android.landibandb3sdk.bean.LDRestoreType;
import com.landicorp.android.landibandb3sdk.bean.LDSleepRecord;
import com.landicorp.android.landibandb3sdk.bean.LDSportRecord;
import com.landicorp.android.landibandb3sdk.emv.bean.LDEMVAccountInfo;
import com.landicorp.android.landibandb3sdk.emv.bean.LDEMVTradeRecord;
import com.landicorp.android.landibandb3sdk.emv.interfaces.LDLKLEMVFlowListener;
import com.landicorp.android.landibandb3sdk.interfaces.LDUpdateFirmwareListener;
import com.landicorp.android.ldlklsdkcontroller.LDLKLBandControllerAdapter;
import com.landicorp.lklB3.BluetoothConnectListener;
import com.landicorp.util.ByteUtils;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * The FENVETIX_B3 watch: the Landi B3 band through LDLKLBandControllerAdapter, with its LD* beans
 * turned into the platform's beans.
 */
public class B3WatchControllerAdapter extends WatchControllerAdapter {

    /**
     * Created once per adapter. WatchControllerManager builds a new adapter, and so a new
     * controller, on every setWatchType.
     */
    private final LDLKLBandControllerAdapter controller;
    /**
     * Read when each SDK callback fires, not when it is registered, so a listener set after
     * connecting still receives later events. May be null.
     */
    private WatchControllerListener controllerListener;
    /**
     * Used only by isInitConnectListener to tell whether connectBLEBlueTooth has run with a
     * non-null listener.
     */
    private LKLDeviceConnectListener connectListener;
    /**
     * Null until setConnectParams runs. It is copied into every LKLDeviceInfo.
     */
    private String address;

    public B3WatchControllerAdapter(Context context) {
        controller = new LDLKLBandControllerAdapter(context);
    }

    @Override
    public Object getInnerController() {
        return controller;
    }

    @Override
    public void setControllerListener(WatchControllerListener listener) {
        controllerListener = listener;
    }

    @Override
    public void setConnectParams(HashMap<String, String> params) {
        // Read before the map goes to the controller. A map without btaddr leaves address null.
        address = params.get("btaddr");
        controller.setConnectParams(params);
    }

    /** Reports code 1 when the band is linked, 0 when the link failed or was lost. */
    @Override
    public void connectBLEBlueTooth(final LKLDeviceConnectListener listener) {
        connectListener = listener;
        // Each state change reaches both listeners: first the per-call listener with a code, then
        // controllerListener. For example, a dropped link gives connectResult(false, 0) and then
        // onDeviceDisconnected.
        controller.connectBLEBlueTooth(new BluetoothConnectListener() {
            @Override
            public void onConnectStateChanged(boolean connected) {
                // This is the captured parameter, not the connectListener field, so a later
                // connect call does not redirect this callback.
                if (listener != null) {
                    listener.connectResult(connected, connected ? 1 : 0);
                }
                if (controllerListener != null) {
                    if (connected) {
                        controllerListener.onDeviceConnected();
                    } else {
                        controllerListener.onDeviceDisconnected();
                    }
                }
            }
        });
    }

    @Override
    public boolean isInitConnectListener() {
        // True only after connectBLEBlueTooth received a non-null listener. A later call with null
        // makes it false again.
        return connectListener != null;
    }

    @Override
    public void setDisplayOptions(String options) {
        controller.setDisplayOptions(options);
    }

    @Override
    public String getDisplayOptions() {
        return controller.getDisplayOptions();
    }

    @Override
    public void vibrate(byte[] duration) {
        controller.vibrate(duration);
    }

    @Override
    public void flushBalance() {
        controller.flushBalance();
    }

    @Override
    public void flushBalance(List<LKLAIDEntry> list) {
        // Builds a new list of SDK entries that hold only each aid. An empty input sends an empty
        // list, and a null input throws NullPointerException before the controller is called.
        List<LDAIDEntry> entries = new ArrayList<LDAIDEntry>();
        for (LKLAIDEntry e : list) {
            entries.add(new LDAIDEntry(e.getAid()));
        }
        controller.flushBalance(entries);
    }

    /** Progress is reported in percent, as one part of one. */
    @Override
    public void updateInOTAMode(String filePath, String newFrimVersion, final LKLUpdateInOTAListener listener) {
        // listener is used without a null check, so a null listener fails on the first progress,
        // error or completion event.
        controller.updateInOTAMode(filePath, newFrimVersion, new LDUpdateFirmwareListener() {
            @Override
            public void updateProgress(float progress) {
                // progress is multiplied by 100 and truncated, so 0.456 gives 45.
                listener.onOTAProgress((int) (progress * 100), 1, 1);
            }

            @Override
            public void updateError(int errorID) {
                listener.onOTAError(errorID);
            }

            @Override
            public void updateComplete() {
                listener.onOTACompleted();
            }
        });
    }

    /** Loads transAmount (yuan) into the e-wallet; the steps go to the controller listener. */
    @Override
    public void icTransfer(String terminalId, String transAmount) {
        // Each step of the SDK's transaction flow is relayed to controllerListener and skipped
        // when none is set. The data that comes with a step is passed on only for onRequestOnline.
        controller.icTransfer(transAmount, 60, null, new LDLKLEMVFlowListener() {
            @Override
            public void onRequestSelectApplication(LDPBOCAccountInfo data) throws Exception {
                if (controllerListener != null) {
                    controllerListener.onRequestSelectApplication();
                }
            }

            @Override
            public void onRequestPinEntry(LDPBOCAccountInfo data) throws Exception {
                if (controllerListener != null) {
                    controllerListener.onRequestPinEntry();
                }
            }

            @Override
            public void onRequestOnline(LDPBOCAccountInfo data) throws Exception {
                if (controllerListener != null) {
                    // Card details go on as an LKLICCardInfo carrying pan and balance.
                    controllerListener.onRequestOnline(cardInfo(data));
                }
            }

            @Override
            public void onFallback(LDPBOCAccountInfo data) throws Exception {
                if (controllerListener != null) {
                    controllerListener.onFallback();
                }
            }

            @Override
            public void onRequestTransferConfirm(LDPBOCAccountInfo data) throws Exception {
                if (controllerListener != null) {
                    controllerListener.onRequestTransferConfirm();
                }
            }

            @Override
            public void onEmvFinished(boolean bContinue, Bundle resultInfo) throws Exception {
                if (controllerListener != null) {
                    controllerListener.onEmvFinished(bContinue, new LKLICCardInfo());
                }
            }

            @Override
            public void otherError(int errorID, String exceptionMsg) {
                if (controllerListener != null) {
                    // Errors reach the listener with the SDK's id and message unchanged.
                    controllerListener.otherError(errorID, exceptionMsg);
                }
            }
        });
    }

    /**
     * Never returns null: a null SDK account gives an empty LKLICCardInfo, so onRequestOnline
     * always receives an object.
     */
    private static LKLICCardInfo cardInfo(LDPBOCAccountInfo data) {
        LKLICCardInfo info = new LKLICCardInfo();
        if (data != null) {
            info.setPan(data.getPan());
            info.setBalance(data.getBalance());
        }
        return info;
    }

    @Override
    public void doSecondIssuance(String authCode, String remark) {
        controller.doSecondIssuance(authCode, remark);
    }

    @Override
    public void setLightScreenTime(int ret) {
        controller.setLightScreenTime(ret);
    }

    @Override
    public void changeOTAMode(byte flag) {
        controller.changeOTAMode(flag);
    }

    @Override
    public void setMerchantName(String merchantName) {
        controller.setMerchantName(merchantName);
    }

    @Override
    public int getLightScreenTime() {
        return controller.getLightScreenTime();
    }

    @Override
    public void setCallRemind(byte[] enable) {
        controller.setCallRemind(enable);
    }

    @Override
    public byte[] getRemind() {
        return controller.getRemind();
    }

    @Override
    public void setShortMsgRemind(byte[] enable) {
        controller.setShortMsgRemind(enable);
    }

    @Override
    public void setSittingRemind(byte[] data) {
        controller.setSittingRemind(data);
    }

    @Override
    public byte[] getSittingRemind() {
        return controller.getSittingRemind();
    }

    @Override
    public void setSittingRemindOptions(int beginHour, int beginMin, int endHour, int endMin, int alarmInterval,
                                        int todoOptions) {
        controller.setSittingRemindOptions(beginHour, beginMin, endHour, endMin, alarmInterval, todoOptions);
    }

    @Override
    public int[] getSittingRemindOptions() {
        return controller.getSittingRemindOptions();
    }

    @Override
    public void setRaise2WakeOptions(int beginHour, int beginMin, int endHour) {
        controller.setRaise2WakeOptions(beginHour, beginMin, endHour);
    }

    @Override
    public int[] getRaise2WakeOptions() {
        return controller.getRaise2WakeOptions();
    }

    @Override
    public void setBalanceRemind(byte[] options) {
        controller.setBalanceRemind(options);
    }

    @Override
    public byte[] getBalanceRemind() {
        return controller.getBalanceRemind();
    }

    @Override
    public boolean setHeartRateWarningValue(int value) {
        return controller.setHeartRateWarningValue(value);
    }

    @Override
    public int getHeartRateWarningValue() {
        return controller.getHeartRateWarningValue();
    }

    @Override
    public void clearLocalConsumeRecords() {
        controller.clearLocalConsumeRecords();
    }

    @Override
    public List<LKLConsumeRecord> fetchLocalConsumeRecords() {
        // A null SDK list stays null, so callers must check for it. An empty list gives an empty
        // list.
        List<LDConsumeRecord> records = controller.fetchLocalConsumeRecords();
        if (records == null) {
            return null;
        }
        List<LKLConsumeRecord> list = new ArrayList<LKLConsumeRecord>();
        for (LDConsumeRecord r : records) {
            LKLConsumeRecord c = new LKLConsumeRecord();
            // aidLen is the byte count of the raw aid, taken before the aid is turned into a hex
            // string.
            c.setAidLen(r.getAid().length);
            c.setAid(ByteUtils.byteArray2HexString(r.getAid()));
            // dataLen is the character length of the data string.
            c.setDataLen(r.getData().length());
            c.setData(r.getData());
            list.add(c);
        }
        return list;
    }

    @Override
    public LKLPBOCAccountInfo getPBOCAccountInfo(String aid) {
        // Null from the controller gives null. Otherwise pan, sequence number, expiry and currency
        // code are copied, and balance is taken from the offline balance.
        LDEMVAccountInfo a = controller.getPBOCAccountInfo(aid);
        if (a == null) {
            return null;
        }
        LKLPBOCAccountInfo info = new LKLPBOCAccountInfo();
        info.setPan(a.getPan());
        info.setPanSN(a.getPanSN());
        info.setExpireDate(a.getExpireDate());
        info.setBalance(a.getOfflineBalance());
        info.setCurrencyCode(a.getCurrencyCode());
        return info;
    }

    @Override
    public List<LKLTradeDetail> fetchPbocLog(String aid) {
        // Null stays null, and an empty log gives an empty list.
        List<LDEMVTradeRecord> log = controller.fetchPbocLog(aid);
        if (log == null) {
            return null;
        }
        List<LKLTradeDetail> list = new ArrayList<LKLTradeDetail>();
        for (LDEMVTradeRecord r : log) {
            // Copies date, time, amount and type in the order the LKLTradeDetail constructor takes
            // them.
            list.add(new LKLTradeDetail(r.getDate(), r.getTime(), r.getAmount(), r.getType()));
        }
        return list;
    }

    @Override
    public int getCurrentSportTarget() {
        return controller.getCurrentSportTarget();
    }

    @Override
    public void setCurrentSportTarget(int target) {
        controller.setCurrentSportTarget(target);
    }

    @Override
    public boolean clearHeartRateRecords() {
        return controller.clearHeartRateRecords();
    }

    /**
     * Package-private and static so both sport getters share it. Only the date and the hourly
     * items are filled, leaving calorie, distance and runCount at 0.
     */
    static SportsRecord sportsRecord(LDSportRecord r) {
        if (r == null) {
            return null;
        }
        SportsRecord s = new SportsRecord();
        s.setDate(r.getDate());
        // Fields are read directly from each SDK item, in the order the SportsRecordHourItem
        // constructor expects, and appended to the live list from getRecord.
        for (LDSportRecord.LDSportHourItem i : r.getItems()) {
            s.getRecord().add(new SportsRecord.SportsRecordHourItem(i.hour, i.walkCount, i.walkDistance, i.walkTime,
                    i.runCount, i.runDistance, i.runTime, i.calorie));
        }
        return s;
    }

    /**
     * Same pattern for sleep: the date and segments are copied, and null in gives null out.
     */
    static SleepNewRecord sleepRecord(LDSleepRecord r) {
        if (r == null) {
            return null;
        }
        SleepNewRecord s = new SleepNewRecord();
        s.setDate(r.getDate());
        for (LDSleepRecord.LDSleepItem i : r.getItems()) {
            s.getRecord().add(new SleepNewRecord.SleepDetailItem(i.startTime, i.endTime, i.status));
        }
        return s;
    }

    @Override
    public SportsRecord getCurrentSportRecord() {
        return sportsRecord(controller.getCurrentSportRecord());
    }

    @Override
    public SportsRecord getHistorySportRecord(int index) {
        return sportsRecord(controller.getHistorySportRecord(index));
    }

    @Override
    public void clearHistorySportRecord(int index) {
        controller.clearHistorySportRecord(index);
    }

    /** A SleepNewRecord. */
    @Override
    public Object getCurrentSleepRecord() {
        // The base type declares Object, so WatchControllerManager casts the result back.
        return sleepRecord(controller.getCurrentSleepRecord());
    }

    /** A SleepNewRecord. */
    @Override
    public Object getHistorySleepRecord(int index) {
        return sleepRecord(controller.getHistorySleepRecord(index));
    }

    @Override
    public void clearHistorySleepRecord(int index) {
        controller.clearHistorySleepRecord(index);
    }

    @Override
    public byte[] effectiveSleepTaglist() {
        return controller.effectiveSleepTaglist();
    }

    @Override
    public byte[] effectiveSprotTaglist() {
        return controller.effectiveSprotTaglist();
    }

    @Override
    public void setBatchNum(String batchNum) {
        controller.setBatchNum(batchNum);
    }

    @Override
    public String getBatchNum() {
        return controller.getBatchNum();
    }

    @Override
    public void setAppData(String appData) {
        controller.setAppData(appData);
    }

    @Override
    public String getAppData() {
        return controller.getAppData();
    }

    @Override
    public int getHeartRate() {
        return controller.getHeartRate();
    }

    @Override
    public boolean stopRealTimeHeartRate() {
        return controller.stopRealTimeHearRate();
    }

    @Override
    public boolean startRealTimeHeartRate() {
        return controller.startRealTimeHearRate();
    }

    @Override
    public void setRunningDisplayFlag(String str) {
        controller.setRunningDisplayFlag(str);
    }

    @Override
    public String getRunningDisplayFlag() {
        return controller.getRunningDisplauFlag();
    }

    @Override
    public void stopOTAUpdate() {
        controller.stopOTAUpdate();
    }

    @Override
    public int getBattery() {
        return controller.getBattery();
    }

    @Override
    public LKLDeviceInfo getDeviceInfo() {
        // Null from the band gives null. address comes from the last setConnectParams, not from
        // the band, so it is null if that never ran.
        LDDeviceInfo d = controller.getDeviceInfo();
        if (d == null) {
            return null;
        }
        LKLDeviceInfo info = new LKLDeviceInfo();
        info.setSN(d.getSn());
        info.setKsn(d.getKsn());
        info.setSeid(d.getKsn());
        info.setFirmwareVersion(d.getFirmwareVersion());
        info.setProfileVer(d.getCardScriptVersion());
        info.setTypeCode(d.getBandType());
        info.setAddress(address);
        return info;
    }

    @Override
    public void setSelectApplicationAid(String defAids) {
        controller.setSelectApplicationAid(defAids);
    }

    @Override
    public List<LDHeartRateRecord> getHeartRateRecords() {
        // Returns the SDK's own record type unconverted. getHistoryHeartRateRecords is the
        // converted form.
        return controller.getHearRateHistoryRecord();
    }

    @Override
    public List<HeartRateItemBean> getHistoryHeartRateRecords() {
        // Reads the same SDK history as getHeartRateRecords and wraps each entry in a
        // HeartRateItemBean. Null stays null.
        List<LDHeartRateRecord> records = controller.getHearRateHistoryRecord();
        if (records == null) {
            return null;
        }
        List<HeartRateItemBean> list = new ArrayList<HeartRateItemBean>();
        for (LDHeartRateRecord r : records) {
            // new Date(long) treats getTime as milliseconds since the epoch.
            list.add(new HeartRateItemBean(new Date(r.getTime()), r.getHeartRate()));
        }
        return list;
    }

    @Override
    public void setRemind(byte[] data) {
        controller.setRemind(data);
    }

    /** sex: nonzero = female. */
    @Override
    public int getCalorie(int height, int weight, int age, int sex, int step, int diTiInt) {
        // The controller takes sex first, so the arguments are reordered here.
        return controller.getCalorie(sex, height, weight, age, step, diTiInt);
    }

    /** repeat "0 2 4" becomes bits 0, 2 and 4 of the band's repeat byte. */
    @Override
    public AlarmClockRecord getAlarmClock(int index) {
        LDAlarmClockRecord r = controller.getAlarmClock(index);
        if (r == null) {
            return null;
        }
        AlarmClockRecord a = new AlarmClockRecord();
        // Hour, minute, open state and title are copied unchanged; only repeat needs converting.
        a.setHour(r.getHour());
        a.setMinute(r.getMinute());
        a.setOpen(r.isOpen());
        a.setTitle(r.getTitle());
        StringBuilder sb = new StringBuilder();
        // Only bits 0 to 6 are read. Each set bit adds its index, with a space before every index
        // except the first. For example, a repeat byte of 21 (binary 10101) gives 0 2 4, and 0
        // gives an empty repeat.
        for (int d = 0; d < 7; d++) {
            if ((r.getRepeat() & (1 << d)) != 0) {
                sb.append(sb.length() > 0 ? " " : "").append(d);
            }
        }
        a.setRepeat(sb.toString());
        return a;
    }

    @Override
    public void setAlarmClock(int index, AlarmClockRecord acr) {
        LDAlarmClockRecord r = new LDAlarmClockRecord();
        r.setHour(acr.getHour());
        r.setMinute(acr.getMinute());
        r.setOpen(acr.isOpen());
        r.setTitle(acr.getTitle());
        int bits = 0;
        if (acr.getRepeat() != null) {
            // Trims, then splits on runs of spaces, so " 1  3 " gives days 1 and 3, that is bits 2
            // and 8, byte 10. A blank string splits into one empty token, which the length check
            // skips. A non-number throws NumberFormatException.
            for (String d : acr.getRepeat().trim().split(" +")) {
                if (d.length() > 0) {
                    bits |= 1 << Integer.parseInt(d);
                }
            }
        }
        // The cast keeps only the low 8 bits, so days from 8 to 31 are lost.
        r.setRepeat((byte) bits);
        controller.setAlarmClock(index, r);
    }

    /** sex 0 = male, anything else female. */
    @Override
    public void setPersonalParams(LKLPersonalInfo personalParams) {
        // A null argument sends nothing to the band.
        if (personalParams == null) {
            return;
        }
        LDPersonalInfo p = new LDPersonalInfo();
        p.setHeight(personalParams.getHeight());
        p.setWeight(personalParams.getWeight());
        // Only sex is translated; height, weight and birthday are copied as they are.
        p.setSex(personalParams.getSex() == 0 ? LDPersonalInfo.SEX.SEX_MALE : LDPersonalInfo.SEX.SEX_FEMALE);
        p.setBirthday(personalParams.getBirthday());
        controller.setPersonalParams(p);
    }

    @Override
    public LKLPersonalInfo getPersonalParams() {
        LDPersonalInfo p = controller.getPersonalParams();
        if (p == null) {
            return null;
        }
        LKLPersonalInfo info = new LKLPersonalInfo();
        info.setHeight(p.getHeight());
        info.setWeight(p.getWeight());
        // Reading back maps anything other than male to 1, so a sex of 2 written earlier returns
        // as 1.
        info.setSex(p.getSex() == LDPersonalInfo.SEX.SEX_MALE ? 0 : 1);
        info.setBirthday(p.getBirthday());
        return info;
    }

    /** Keeps nothing: every record and setting goes. */
    @Override
    public void restoreFactory() {
        controller.restoreFactory(new LDRestoreType[0]);
    }

    @Override
    public void setSysTime(Date time) {
        controller.setSysTime(time);
    }

    @Override
    public void setBtSpeed(byte speed) {
        controller.setBtSpeed(speed);
    }

    @Override
    public void setAutoBtSpeed(boolean auto) {
        controller.setAutoBtSpeed(auto);
    }

    @Override
    public byte[] writeSEL78(byte[] cmd) {
        return controller.writeSEL78(cmd);
    }

    @Override
    public byte[] readSEL78(byte[] cmd, int timeout) {
        return controller.readSEL78(cmd, timeout);
    }

    @Override
    public String getOSVersion() {
        return controller.getOSVersion();
    }

    @Override
    public void disConnect() {
        controller.disConnect();
    }

    @Override
    public boolean deviceBinding(String unitSerialNo) {
        return controller.deviceBinding(unitSerialNo);
    }

    @Override
    public void powerOn() {
        controller.powerOn();
    }

    @Override
    public void powerOff() {
        controller.powerOff();
    }

    @Override
    public byte[] execAPDU(byte[] apduS) {
        return controller.execAPDU(apduS);
    }

    @Override
    public String getDeviceSeId() {
        return controller.getDeviceSeId();
    }

    @Override
    public void emvFinish(boolean successful) {
        controller.emvFinish(successful);
    }

    /** SCRIPT is resource type 1, TURNON (boot logo) 0. */
    private static int resourceType(LKLFileType type) {
        // Any type other than SCRIPT maps to 0, not just TURNON.
        return type == LKLFileType.SCRIPT ? 1 : 0;
    }

    @Override
    public void writeProfile(String appData, LKLFileType add) throws Exception {
        // Here appData carries the file path that WatchControllerManager.writeProfile passes in.
        controller.writeProfile(appData, resourceType(add));
    }

    @Override
    public void writeProfile(InputStream fileData, String appData, LKLFileType add) {
        // In the stream variant, the data comes from fileData, and appData holds the name passed
        // by WatchControllerManager.
        controller.writeProfile(fileData, appData, resourceType(add));
    }

    @Override
    public LKLFileResult fetchProfile(LKLFileType add) {
        LDCardScriptFile f = controller.fetchProfile(resourceType(add));
        if (f == null) {
            return null;
        }
        // The result keeps the requested type, not one read from the file. Null from the band
        // gives null.
        return new LKLFileResult(add, f.getMainName(), f.toLandiBytes());
    }
}
