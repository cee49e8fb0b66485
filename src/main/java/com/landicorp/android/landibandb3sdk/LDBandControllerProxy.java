/*
 * Turns each band operation into one request for the band service and returns the reply as a plain
 * value. Every request passes through exec, which first waits on bindLock for the binding started
 * in the constructor and then runs the operator through ServiceBinder. Requests are built in three
 * ways: typed operator classes, the generic send and get, and the Bundle-based Call. A few fields
 * carry state between calls: connectDevice stores the address that updateFirmware later uses,
 * setSelectApplicationAid picks the AID for icTransfer, and pendingOnline holds the EMV online
 * step until doSecondIssuance or emvFinish.
 */
package com.landicorp.android.landibandb3sdk;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.landicorp.android.landibandb3sdk.bean.LDAIDEntry;
import com.landicorp.android.landibandb3sdk.bean.LDAlarmClockRecord;
import com.landicorp.android.landibandb3sdk.bean.LDCalCalorieParameter;
import com.landicorp.android.landibandb3sdk.bean.LDCardScriptFile;
import com.landicorp.android.landibandb3sdk.bean.LDConsumeRecord;
import com.landicorp.android.landibandb3sdk.bean.LDDeviceInfo;
import com.landicorp.android.landibandb3sdk.bean.LDHeartRateRecord;
import com.landicorp.android.landibandb3sdk.bean.LDPBOCAccountInfo;
import com.landicorp.android.landibandb3sdk.bean.LDPersonalInfo;
import com.landicorp.android.landibandb3sdk.bean.LDRunningRecord;
import com.landicorp.android.landibandb3sdk.bean.LDSleepRecord;
import com.landicorp.android.landibandb3sdk.bean.LDSportRecord;
import com.landicorp.android.landibandb3sdk.bean.LDStepSize;
import com.landicorp.android.landibandb3sdk.emv.LDEMVTradeOperator;
import com.landicorp.android.landibandb3sdk.emv.bean.LDCandidateAID;
import com.landicorp.android.landibandb3sdk.emv.bean.LDCardHolderAuthenticationData;
import com.landicorp.android.landibandb3sdk.emv.bean.LDEMVAccountInfo;
import com.landicorp.android.landibandb3sdk.emv.bean.LDIssueData;
import com.landicorp.android.landibandb3sdk.emv.interfaces.LDEMVFlowListener;
import com.landicorp.android.landibandb3sdk.emv.interfaces.LDLKLEMVFlowListener;
import com.landicorp.android.landibandb3sdk.interfaces.LDUpdateFirmwareListener;
import com.landicorp.android.landibandb3sdk.services.BandManager;
import com.landicorp.android.landibandb3sdk.services.EmvApi;
import com.landicorp.android.landibandb3sdk.services.LDDeviceOperatorServices;
import com.landicorp.android.landibandb3sdk.services.RequestOperator;
import com.landicorp.android.landibandb3sdk.services.ResponseOperator;
import com.landicorp.android.landibandb3sdk.services.ServiceBinder;
import com.landicorp.android.landibandb3sdk.services.bean.*;
import com.landicorp.android.landibandb3sdk.utils.LogUtil;
import com.landicorp.lklB3.BluetoothConnectListener;
import com.landicorp.lklB3.ICCardSlot;
import com.landicorp.util.ByteUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Client side of the band service: each call is one Messenger request to LDDeviceOperatorServices
 * (through ServiceBinder, blocking until the reply). Until the service is bound, or when it is
 * called on the main thread before the binding arrived, a call returns its empty value (null, 0,
 * false) without waiting. The EMV kernel and the firmware update run in the caller's process.
 */
public class LDBandControllerProxy {

    private static final String TAG = "LDBandControllerProxy";
    /** Longest wait for the service binding. */
    private static final long BIND_TIMEOUT = 5000;

    /**
     * Bundle keys shared with the service. Each request and reply puts its values under these
     * keys.
     */
    private static final String KEY = LDDeviceOperatorServices.KEY_VALUE;
    private static final String KEY2 = LDDeviceOperatorServices.KEY_VALUE2;

    private final Context context;
    private final ServiceBinder binder;
    /**
     * Guards bound. It is also the monitor that waitBound sleeps on and onConnected notifies.
     */
    private final Object bindLock = new Object();
    private volatile boolean bound;
    private boolean btEventOnCrossThread;
    /**
     * Read in the disconnect callback to decide whether to bind again.
     */
    private boolean reconnect;
    /**
     * Only setBTSpeed reads this, and it is never sent to the service.
     */
    private boolean autoBtSpeed;
    /**
     * The last address passed to connectDevice. It is stored before the connection result is
     * known.
     */
    private String address;
    private String selectedAid;
    /**
     * Completion callback for the EMV online step, held from onRequestOnlineAuthentication until
     * doSecondIssuance or emvFinish.
     */
    private LDEMVFlowListener.CompleteOnlineAuthenticationListener pendingOnline;
    /**
     * Created on first use by getEMVTradeInterface and reused after that.
     */
    private EmvApi emvApi;

    public LDBandControllerProxy(Context context) {
        this.context = context;
        binder = new ServiceBinder(context, LDDeviceOperatorServices.class);
        // Binding starts at once. A call made before it completes waits in waitBound, off the main
        // thread, for up to BIND_TIMEOUT.
        bind();
    }

    private void bind() {
        binder.bindService(new ServiceBinder.ConnectionCallback() {
            @Override
            public void onConnected() {
                synchronized (bindLock) {
                    bound = true;
                    // Wakes every thread blocked in waitBound.
                    bindLock.notifyAll();
                }
            }

            @Override
            public void onDisconnected() {
                synchronized (bindLock) {
                    bound = false;
                }
                LogUtil.printE(TAG, "band service disconnected");
                // Binds again with a new callback. Without the flag the proxy stays unbound, and
                // every later call returns its empty value.
                if (reconnect) {
                    bind();
                }
            }
        });
    }

    private boolean waitBound() {
        synchronized (bindLock) {
            // The main thread never waits; it gets the flag as it stands.
            if (bound || Looper.myLooper() == Looper.getMainLooper()) {
                return bound;
            }
            // The deadline is fixed once and the time left is recomputed on each pass, so early
            // wake-ups do not stretch the total wait. A binding after 2 s ends the wait then; with
            // no binding the wait ends after 5 s.
            long end = System.currentTimeMillis() + BIND_TIMEOUT;
            long left;
            while (!bound && (left = end - System.currentTimeMillis()) > 0) {
                try {
                    bindLock.wait(left);
                } catch (InterruptedException e) {
                    // An interrupt gives up the wait and counts as unbound.
                    return false;
                }
            }
            return bound;
        }
    }

    /** Runs one request; false when the service is not there or gave no reply. */
    private boolean exec(LDAbstractOperator op) {
        if (!waitBound()) {
            LogUtil.printE(TAG, "band service not bound");
            return false;
        }
        try {
            return binder.execute(op);
        } catch (RuntimeException e) {
            // no reply came (ServiceBinder hands a null reply on)
            LogUtil.printE(TAG, "no reply", e);
            return false;
        }
    }

    private void send(int what, Object value) {
        // The value goes under KEY. The outcome is not returned, so callers of send cannot tell a
        // failed set from a successful one.
        RequestOperator<Object> op = new RequestOperator<Object>(what, KEY);
        op.setValue(value);
        exec(op);
    }

    private <T> T get(int what, T empty) {
        ResponseOperator<T> op = new ResponseOperator<T>(what, KEY);
        // The caller's empty value stands for both a failed request and a reply with no value, so
        // getBattery returning 0 does not say which happened.
        if (!exec(op) || op.getValue() == null) {
            return empty;
        }
        return op.getValue();
    }

    /** A request with its own Bundle whose reply Bundle is kept. */
    private static class Call extends LDAbstractOperator {
        private final int what;
        final Bundle request = new Bundle();
        /**
         * Starts as an empty Bundle so callers can read it even when no reply came: getInt then
         * gives 0, getByteArray null and getBoolean false.
         */
        Bundle reply = new Bundle();

        Call(int what) {
            this.what = what;
        }

        @Override
        public boolean isLegal() {
            return true;
        }

        @Override
        public Message createMessage() {
            Message msg = Message.obtain(null, what);
            msg.setData(request);
            return msg;
        }

        @Override
        public void processMessage(Message message) {
            // Replaces the empty Bundle with the data of the reply.
            reply = message.getData();
        }
    }

    private Call call(Call c) {
        exec(c);
        // Returns the Call whether or not exec succeeded; callers read reply either way.
        return c;
    }

    // ---- link ----

    public void connectDevice(final String addr, final BluetoothConnectListener listener) {
        address = addr;
        // Decided on the calling thread before any worker starts. Results go back to the main
        // thread only when the call came from it and cross-thread delivery was not allowed.
        final boolean toMain = !btEventOnCrossThread && Looper.myLooper() == Looper.getMainLooper();
        Runnable connect = new Runnable() {
            @Override
            public void run() {
                LDOpenDeviceSyncOperator op = new LDOpenDeviceSyncOperator();
                op.setDeviceAddress(addr);
                // ok is false both when the service gave no answer and when the band did not
                // connect.
                final boolean ok = exec(op) && op.isSuccessResult();
                if (listener != null && toMain) {
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onConnectStateChanged(ok);
                        }
                    });
                } else if (listener != null) {
                    listener.onConnectStateChanged(ok);
                }
            }
        };
        // exec blocks, so a call from the main thread runs on a new thread. From any other thread
        // the connect runs inline, and the listener is called before connectDevice returns.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            new Thread(connect, "band-connect").start();
        } else {
            connect.run();
        }
    }

    /** Whether connect results may be reported on the connecting thread (otherwise a call from the main thread gets them there). */
    public void setBTEvenCBFlag(boolean isCBOnCrossThread) {
        btEventOnCrossThread = isCBOnCrossThread;
    }

    /** Whether the proxy binds the service again after losing it. */
    public void setReconnectFlag(boolean flag) {
        reconnect = flag;
    }

    public boolean isConnected() {
        LDGetDeviceConnectOperator op = new LDGetDeviceConnectOperator();
        // True only when the service replied and reported a connected band.
        return exec(op) && op.isConnected();
    }

    public void disconnectDevice() {
        exec(new LDCloseDeviceOperator());
    }

    // ---- info ----

    public LDDeviceInfo getDeviceInfo() {
        LDGetDeviceInfoOperator op = new LDGetDeviceInfoOperator();
        // null when the service was not bound or did not reply.
        return exec(op) ? op.getDeviceInfo() : null;
    }

    public int getCalorie(LDCalCalorieParameter p) {
        Call c = new Call(LDDeviceOperatorServices.MSG_GET_CALORIE);
        // Six ints in a fixed order that the service must read back the same way: female flag (1
        // or 0), height, weight, age, run steps, walk steps.
        c.request.putIntArray(KEY, new int[]{p.isFemale() ? 1 : 0, p.getHeight(), p.getWeight(), p.getAge(),
                p.getRunsteps(), p.getWalksteps()});
        // 0 when no reply arrived.
        return call(c).reply.getInt(KEY);
    }

    public void restoreFactory(int[] types) {
        send(LDDeviceOperatorServices.MSG_RESTORE_FACTORY, types);
    }

    public void setSysTime(Date date) {
        // Sent as milliseconds since the epoch, a long.
        send(LDDeviceOperatorServices.MSG_SET_SYS_TIME, date.getTime());
    }

    public void changeBTName(String name) {
        send(LDDeviceOperatorServices.MSG_CHANGE_BT_NAME, name);
    }

    public int getBattery() {
        return get(LDDeviceOperatorServices.MSG_GET_BATTERY, 0);
    }

    public void findDevice(byte[] param) {
        send(LDDeviceOperatorServices.MSG_FIND_DEVICE, param);
    }

    public boolean bindingDevice(String key) {
        LDBindingDeviceOperator op = new LDBindingDeviceOperator();
        op.setData(key);
        // False when there was no reply as well as when the band refused the key.
        return exec(op) && op.isBindSuccess();
    }

    // ---- settings ----

    public void setSportGoals(int goals) {
        send(LDDeviceOperatorServices.MSG_SET_SPORT_GOALS, goals);
    }

    public int getSportGoals() {
        LDGetSportGoalsOperator op = new LDGetSportGoalsOperator();
        return exec(op) ? op.getSportGoals() : 0;
    }

    public void setSittingRemind(byte[] data) {
        send(LDDeviceOperatorServices.MSG_SET_SITTING_REMIND, data);
    }

    public byte[] getSittingRemind() {
        LDGetSittingRemindOperator op = new LDGetSittingRemindOperator();
        return exec(op) ? op.getData() : null;
    }

    public void setNoonBreak(byte[] data) {
        send(LDDeviceOperatorServices.MSG_SET_NOON_BREAK, data);
    }

    public byte[] getNoonBreak() {
        return get(LDDeviceOperatorServices.MSG_GET_NOON_BREAK, null);
    }

    public void setHeartRateOptions(byte[] data) {
        send(LDDeviceOperatorServices.MSG_SET_HEART_RATE_OPTIONS, data);
    }

    public byte[] getHeartRateOptions() {
        LDGetHeartRateOptionsOperator op = new LDGetHeartRateOptionsOperator();
        return exec(op) ? op.getData() : null;
    }

    public void setHandUpCtrl(byte[] data) {
        send(LDDeviceOperatorServices.MSG_SET_HAND_UP_CTRL, data);
    }

    public byte[] getHandUpCtrl() {
        return get(LDDeviceOperatorServices.MSG_GET_HAND_UP_CTRL, null);
    }

    public void setHandUpCtrlLightTime(int time) {
        send(LDDeviceOperatorServices.MSG_SET_HAND_UP_LIGHT_TIME, time);
    }

    public int getHandUpCtrlLightTime() {
        return get(LDDeviceOperatorServices.MSG_GET_HAND_UP_LIGHT_TIME, 0);
    }

    public void setTouchBackLightTime(int time) {
        send(LDDeviceOperatorServices.MSG_SET_TOUCH_LIGHT_TIME, time);
    }

    public int getTouchBackLightTime() {
        return get(LDDeviceOperatorServices.MSG_GET_TOUCH_LIGHT_TIME, 0);
    }

    public byte getDisplayFlag() {
        // The cast makes the empty value a Byte, so T matches the reply type.
        return get(LDDeviceOperatorServices.MSG_GET_DISPLAY_FLAG, (byte) 0);
    }

    public void setDisplayFlag(byte flag) {
        send(LDDeviceOperatorServices.MSG_SET_DISPLAY_FLAG, flag);
    }

    public byte getRunningDisplayFlag() {
        return get(LDDeviceOperatorServices.MSG_GET_RUNNING_DISPLAY_FLAG, (byte) 0);
    }

    public void setRunningDisplayFlag(byte flag) {
        send(LDDeviceOperatorServices.MSG_SET_RUNNING_DISPLAY_FLAG, flag);
    }

    public byte[] getRemind() {
        LDGetRemindOperator op = new LDGetRemindOperator();
        return exec(op) ? op.getData() : null;
    }

    public void setRemind(byte[] data) {
        send(LDDeviceOperatorServices.MSG_SET_REMIND, data);
    }

    public void setBalanceRemind(byte[] data) {
        send(LDDeviceOperatorServices.MSG_SET_BALANCE_REMIND, data);
    }

    public byte[] getBalanceRemind() {
        return get(LDDeviceOperatorServices.MSG_GET_BALANCE_REMIND, null);
    }

    public LDAlarmClockRecord getAlarmClock(int id) {
        Call c = new Call(LDDeviceOperatorServices.MSG_GET_ALARM_CLOCK);
        c.request.putInt(KEY, id);
        // The id goes under KEY. A missing reply gives null data and therefore a null record.
        byte[] data = call(c).reply.getByteArray(KEY);
        if (data == null) {
            return null;
        }
        LDAlarmClockRecord r = new LDAlarmClockRecord();
        try {
            r.generateFromLandiBytes(data);
        } catch (Exception e) {
            return null;
        }
        return r;
    }

    public void setAlarmClock(int id, LDAlarmClockRecord record) {
        Call c = new Call(LDDeviceOperatorServices.MSG_SET_ALARM_CLOCK);
        c.request.putInt(KEY, id);
        // The id goes under KEY, as in getAlarmClock, and the record's bytes go under KEY2.
        c.request.putByteArray(KEY2, record.toLandiBytes());
        call(c);
    }

    public LDPersonalInfo getPersonalInfo() {
        LDGetPersonalInfoOperator op = new LDGetPersonalInfoOperator();
        return exec(op) ? op.getPersonalInfo() : null;
    }

    public void setPersonalInfo(LDPersonalInfo info) {
        Call c = new Call(LDDeviceOperatorServices.MSG_SET_PERSONAL_INFO);
        c.request.putParcelable(KEY, info);
        call(c);
    }

    public void setCallRemind(byte[] data) {
        send(LDDeviceOperatorServices.MSG_SET_CALL_REMIND, data);
    }

    public void setSMSRemind(byte[] data) {
        send(LDDeviceOperatorServices.MSG_SET_SMS_REMIND, data);
    }

    public void setAutoBTspeed(boolean auto) {
        // Only stored here; no request is sent.
        autoBtSpeed = auto;
    }

    /** Ignored while the speed is left to the band (setAutoBTspeed(true)). */
    public void setBTSpeed(byte level) {
        if (!autoBtSpeed) {
            send(LDDeviceOperatorServices.MSG_SET_BT_SPEED, level);
        }
    }

    public void setAppData(String data) {
        send(LDDeviceOperatorServices.MSG_SET_APP_DATA, data);
    }

    public String getAppData() {
        return get(LDDeviceOperatorServices.MSG_GET_APP_DATA, null);
    }

    public void cancelCommand() {
        exec(new LDCancelCommandOperator());
    }

    // ---- records ----

    public byte[] getEffectiveSportTagIndexs() {
        LDGetEffectiveSportTagIndexsOperator op = new LDGetEffectiveSportTagIndexsOperator();
        return exec(op) ? op.getTags() : null;
    }

    public byte[] getEffectiveSleepTagIndexs() {
        LDGetEffectiveSleepTagIndexsOperator op = new LDGetEffectiveSleepTagIndexsOperator();
        return exec(op) ? op.getTags() : null;
    }

    public LDSportRecord getCurrentSportRecord() {
        LDGetCurrentSportRecordOperator op = new LDGetCurrentSportRecordOperator();
        return exec(op) ? op.getSportRecord() : null;
    }

    /** index is the record's tag (0xDF20 + days back). */
    public LDSportRecord getHistorySportRecord(int index) {
        LDGetHistorySportRecordOperator op = new LDGetHistorySportRecordOperator();
        op.setIndex(index);
        return exec(op) ? op.getSportRecord() : null;
    }

    public void clearHistorySportRecord(int index) {
        LDClearSportRecordOperator op = new LDClearSportRecordOperator();
        op.setIndex(index);
        exec(op);
    }

    public LDSleepRecord getCurrentSleepReocrd() {
        LDGetCurrentSleepRecordOperator op = new LDGetCurrentSleepRecordOperator();
        return exec(op) ? op.getSleepRecord() : null;
    }

    /** index is the record's tag (0xDF40 + days back). */
    public LDSleepRecord getHistorySleepRecord(int index) {
        LDGetHistorySleepRecordOperator op = new LDGetHistorySleepRecordOperator();
        op.setIndex(index);
        return exec(op) ? op.getSleepRecord() : null;
    }

    public void clearHistorySleepRecord(int index) {
        LDClearSleepRecordOperator op = new LDClearSleepRecordOperator();
        op.setIndex(index);
        exec(op);
    }

    public LDStepSize getStepLength() {
        LDGetStepLengthOperator op = new LDGetStepLengthOperator();
        return exec(op) ? op.getStepSize() : null;
    }

    public List<LDConsumeRecord> getLocalConsumeRecords() {
        // The reply holds two parallel string lists: AIDs in hex under KEY and record data under
        // KEY2.
        Bundle reply = call(new Call(LDDeviceOperatorServices.MSG_GET_CONSUME_RECORDS)).reply;
        ArrayList<String> aids = reply.getStringArrayList(KEY);
        ArrayList<String> data = reply.getStringArrayList(KEY2);
        if (aids == null || data == null) {
            return null;
        }
        StringBuilder hex = new StringBuilder();
        for (int i = 0; i < aids.size(); i++) {
            // Each pair is rebuilt as length-prefixed hex: one byte for the AID length (hex
            // characters / 2), the AID, one byte for the data length, then the data's ASCII bytes.
            // AID "1234" with data "xy" becomes 02 1234 02 7879.
            byte[] d = data.get(i).getBytes(java.nio.charset.StandardCharsets.US_ASCII);
            hex.append(String.format("%02X", aids.get(i).length() / 2)).append(aids.get(i))
                    .append(String.format("%02X", d.length)).append(ByteUtils.byteArray2HexString(d));
        }
        // The joined hex is turned back into bytes and parsed as one buffer of records.
        return LDConsumeRecord.generateRecordsFromLandiBytes(ByteUtils.hexString2ByteArray(hex.toString()));
    }

    public void deleteLocalConsumeRecords() {
        exec(new LDDeleteConsumeReocrdOperator());
    }

    public int getHeartRate() {
        LDGetHeartRateOperator op = new LDGetHeartRateOperator();
        return exec(op) ? op.getHeartRate() : 0;
    }

    public List<LDHeartRateRecord> getLocalHeartRateRecord() {
        LDGetHeartRateRecordOperator op = new LDGetHeartRateRecordOperator();
        return exec(op) ? op.getRecords() : null;
    }

    public boolean clearHeartRateRecord() {
        LDClearHeartRateOperator op = new LDClearHeartRateOperator();
        // True only when the service replied and the band reported success.
        return exec(op) && op.getResult();
    }

    public boolean startRealTimeHeartRate() {
        // false when no reply or no value came back.
        return get(LDDeviceOperatorServices.MSG_START_REAL_TIME_HEART_RATE, false);
    }

    public boolean stopRealTimeHeartRate() {
        return get(LDDeviceOperatorServices.MSG_STOP_REAL_TIME_HEART_RATE, false);
    }

    public boolean clearRunningRecord() {
        LDClearRunningRecordsOperator op = new LDClearRunningRecordsOperator();
        return exec(op) && op.getResult();
    }

    public ArrayList<LDRunningRecord> getLocalRunningRecord() {
        LDGetRunningRecordsOperator op = new LDGetRunningRecordsOperator();
        return exec(op) ? op.getRecords() : null;
    }

    public int getHeartRateWarningValue() {
        return get(LDDeviceOperatorServices.MSG_GET_HEART_RATE_WARNING, 0);
    }

    public boolean setHeartRateWarningValue(byte value) {
        SetHeartRateWarningValueOperator op = new SetHeartRateWarningValueOperator();
        op.setData(value);
        return exec(op) && op.getResult();
    }

    // ---- files ----

    /** Runs here, over its own BLE link to the band last connected. */
    public void updateFirmware(String path, String md5, LDUpdateFirmwareListener listener) {
        // Uses the address from the last connectDevice call. A new BandManager is made for each
        // update.
        new BandManager(context).updateFirmware(address, path, listener);
    }

    public void writeCardScriptFile(String path) {
        send(LDDeviceOperatorServices.MSG_WRITE_CARD_SCRIPT_FILE, path);
    }

    public void writeBootLogoFile(String path) {
        send(LDDeviceOperatorServices.MSG_WRITE_BOOT_LOGO_FILE, path);
    }

    public void writeCardScriptData(byte[] data) {
        send(LDDeviceOperatorServices.MSG_WRITE_CARD_SCRIPT_DATA, data);
    }

    public void writeBootLogoData(byte[] data) {
        send(LDDeviceOperatorServices.MSG_WRITE_BOOT_LOGO_DATA, data);
    }

    public LDCardScriptFile readCardScriptConfigFile() {
        // Missing or unparseable data gives null.
        byte[] data = get(LDDeviceOperatorServices.MSG_READ_CARD_SCRIPT, null);
        if (data == null) {
            return null;
        }
        LDCardScriptFile f = new LDCardScriptFile();
        try {
            f.generateFromLandiBytes(data);
        } catch (Exception e) {
            return null;
        }
        return f;
    }

    // ---- card ----

    public void flushBalance() {
        // The request carries a null value.
        send(LDDeviceOperatorServices.MSG_FLUSH_BALANCE, null);
    }

    public void flushBalance(List<LDAIDEntry> entries) {
        StringBuilder sb = new StringBuilder();
        // Each AID is followed by a comma, the last one too: AIDs A1 and B2 give "A1,B2,". An
        // empty list sends an empty string.
        for (LDAIDEntry e : entries) {
            sb.append(e.getAid()).append(',');
        }
        send(LDDeviceOperatorServices.MSG_FLUSH_AID_BALANCE, sb.toString());
    }

    public byte[] execApdu(ICCardSlot slot, byte[] apdu) {
        Call c = new Call(LDDeviceOperatorServices.MSG_EXEC_APDU);
        c.request.putByteArray(KEY, apdu);
        // null when no reply came.
        return call(c).reply.getByteArray(KEY);
    }

    /** The SE's ATR, or null. */
    public byte[] powerOn(ICCardSlot slot) {
        LDPowerOnSEOperator op = new LDPowerOnSEOperator();
        return exec(op) ? op.getATR() : null;
    }

    public void powerOff(ICCardSlot slot) {
        exec(new LDPowerOffSEOperator());
    }

    public void setMerchantName(String name) {
        send(LDDeviceOperatorServices.MSG_SET_MERCHANT_NAME, name);
    }

    public boolean writeSEL7816(byte block, byte[] data) {
        Call c = new Call(LDDeviceOperatorServices.MSG_WRITE_SEL78);
        // Here the block goes under KEY2 and the data under KEY, while readSEL7816 puts the block
        // under KEY.
        c.request.putByte(KEY2, block);
        c.request.putByteArray(KEY, data);
        // false when no reply came.
        return call(c).reply.getBoolean(KEY);
    }

    public byte[] readSEL7816(byte block) {
        Call c = new Call(LDDeviceOperatorServices.MSG_READ_SEL78);
        c.request.putByte(KEY, block);
        return call(c).reply.getByteArray(KEY);
    }

    public void setBatchNum(String num) {
        send(LDDeviceOperatorServices.MSG_SET_BATCH_NUM, num);
    }

    public String getBatchNum() {
        return get(LDDeviceOperatorServices.MSG_GET_BATCH_NUM, null);
    }

    // ---- EMV ----

    /** The band's EMV kernel, called in this process. */
    public synchronized EmvApi getEMVTradeInterface() {
        // synchronized keeps two concurrent first calls from creating two instances.
        if (emvApi == null) {
            emvApi = new BandManager(context).getEmvApi();
        }
        return emvApi;
    }

    public LDEMVAccountInfo getPBOCAccountInfo(String aid) {
        LDGetEMVAccountInfoOperator op = new LDGetEMVAccountInfoOperator();
        op.setAID(aid);
        return exec(op) ? op.getEMVAccountInfo() : null;
    }

    public void setSelectApplicationAid(String aid) {
        selectedAid = aid;
    }

    /**
     * Runs a load of amount (yuan) into the SE's e-wallet; the steps are reported to l, and the
     * online step waits for doSecondIssuance.
     */
    public void icTransfer(String amount, int time, String tag9f79, final LDLKLEMVFlowListener l) {
        // Each trade wraps the shared EmvApi. The flow listener below turns the kernel's steps
        // into calls on l.
        final LDEMVTradeOperator trade = new LDEMVTradeOperator(getEMVTradeInterface());
        trade.setAmount(amount);
        trade.setAID(selectedAid);
        // Filled in during cardholder authentication and handed to l at every later step.
        final LDPBOCAccountInfo info = new LDPBOCAccountInfo();
        trade.setEMVFlowListener(new LDEMVFlowListener() {
            @Override
            public void onRequestSelectApplication(List<LDCandidateAID> candidates, CompleteSelectApplicationListener listener) {
                try {
                    // If l throws, the error goes to otherError with code 255, and the kernel's
                    // selection is never completed.
                    l.onRequestSelectApplication(info);
                } catch (Exception e) {
                    l.otherError(255, e.getMessage());
                    return;
                }
                // Picks the candidate whose AID hex matches selectedAid, ignoring case. With no
                // match the first is used; if several match, the last one wins.
                LDCandidateAID chosen = candidates.get(0);
                for (LDCandidateAID c : candidates) {
                    if (ByteUtils.byteArray2HexString(c.getAID()).equalsIgnoreCase(selectedAid)) {
                        chosen = c;
                    }
                }
                listener.onCompleteSelectionApplication(chosen);
            }

            @Override
            public void onRequestCardholderAuthentication(LDCardHolderAuthenticationData data, CompleteCardholderAuthenticationListener listener) {
                // The card's PAN and offline balance are copied into info before l sees it.
                info.setPan(data.getPan());
                info.setBalance(data.getOfflineBalance());
                try {
                    l.onRequestPinEntry(info);
                } catch (Exception e) {
                    l.otherError(255, e.getMessage());
                    return;
                }
                listener.onCompleteCardholderAuthentication();
            }

            @Override
            public void onRequestOnlineAuthentication(byte[] pan, CompleteOnlineAuthenticationListener listener) {
                // Kept for doSecondIssuance. This step is not completed here, so the trade waits
                // for the issuer's answer. If l throws, the listener is dropped so a later
                // doSecondIssuance does nothing.
                pendingOnline = listener;
                try {
                    l.onRequestOnline(info);
                } catch (Exception e) {
                    pendingOnline = null;
                    l.otherError(255, e.getMessage());
                }
            }

            @Override
            public void onEMVSuccess(Bundle bundle) {
                try {
                    // A failure inside l is reported through otherError with code 255, after the
                    // kernel has already succeeded.
                    l.onEmvFinished(true, bundle);
                } catch (Exception e) {
                    l.otherError(255, e.getMessage());
                }
            }

            @Override
            public void onEMVFailed(int errorID, String message) {
                // Kernel failures keep their own code and message.
                l.otherError(errorID, message);
            }
        });
        // Starts the trade; the listener above receives the kernel's steps.
        trade.start();
    }

    /** The issuer's answer to the online step: response code and script (hex). */
    public void doSecondIssuance(String scriptResult, String sessionKey) {
        // Taken and cleared before use, so the online step is completed at most once. A second
        // call, or one after emvFinish, does nothing.
        LDEMVFlowListener.CompleteOnlineAuthenticationListener l = pendingOnline;
        pendingOnline = null;
        if (l != null) {
            l.onCompleteOnlineAuthentication(new LDIssueData(sessionKey, null, scriptResult));
        }
    }

    public void emvFinish(boolean success) {
        // Cleared first so that any doSecondIssuance arriving later does nothing, then the shared
        // kernel is stopped.
        pendingOnline = null;
        getEMVTradeInterface().stop();
    }
}
