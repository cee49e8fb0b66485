/*
 * Runs as a bound, sticky Android service that turns Messenger requests into BandManager calls.
 * onCreate builds the BandManager, a HandlerThread and an OperatorHandler on that thread's looper.
 * onBind hands out the Messenger's binder, so every client feeds the same queue and requests run
 * one at a time in arrival order. For each message, handleMessage calls answer, which handles the
 * codes below 200 itself and passes the rest to answerOther. It then sends a Message with the same
 * what and the filled Bundle back to replyTo. A CallStateListener, given this service, is
 * registered for call-state changes in onCreate and removed in onDestroy. sendCallerName and
 * sendCallState call bandManager directly, outside the handler queue.
 */
package com.landicorp.android.landibandb3sdk.services;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.landicorp.android.landibandb3sdk.bean.LDAIDEntry;
import com.landicorp.android.landibandb3sdk.bean.LDAlarmClockRecord;
import com.landicorp.android.landibandb3sdk.bean.LDCalCalorieParameter;
import com.landicorp.android.landibandb3sdk.bean.LDCardScriptFile;
import com.landicorp.android.landibandb3sdk.bean.LDConsumeRecord;
import com.landicorp.android.landibandb3sdk.bean.LDHeartRateRecord;
import com.landicorp.android.landibandb3sdk.bean.LDPersonalInfo;
import com.landicorp.android.landibandb3sdk.bean.LDSportRecord;
import com.landicorp.android.landibandb3sdk.emv.LDEMVGetInfoOperator;
import com.landicorp.android.landibandb3sdk.emv.LDGetEMVLogOperator;
import com.landicorp.android.landibandb3sdk.emv.bean.LDEMVTradeRecord;
import com.landicorp.android.landibandb3sdk.utils.LogUtil;
import com.landicorp.lklB3.ICCardSlot;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * The band's service side: every Messenger request of LDBandControllerProxy is answered through
 * BandManager on a worker thread, and every request gets a reply (an empty one when the band
 * fails), since the proxy waits for it. The request codes and keys below 200 are the ones the
 * LD*Operator classes use; the codes from 200 on carry the proxy's other calls, with the value
 * under KEY_VALUE (a second one under KEY_VALUE2) both ways.
 */
public class LDDeviceOperatorServices extends Service {

    /**
     * Also names the worker thread.
     */
    private static final String TAG = "LDDeviceOperatorServices";

    /**
     * The key for the single value of a code from 200 on, in both the request Bundle and the reply
     * Bundle.
     */
    public static final String KEY_VALUE = "KEY_VALUE";
    /**
     * Used only by codes that need a second value: the connect-with-retry int pair, the alarm
     * record bytes, the Sel78 byte argument, and the data list of the consume records in a reply.
     */
    public static final String KEY_VALUE2 = "KEY_VALUE2";

    /**
     * These values must match the codes the proxy sends. answerOther switches on them, and the
     * reply carries the same value as its what.
     */
    public static final int MSG_GET_CALORIE = 200;
    public static final int MSG_RESTORE_FACTORY = 201;
    public static final int MSG_SET_SYS_TIME = 202;
    public static final int MSG_CHANGE_BT_NAME = 203;
    public static final int MSG_GET_BATTERY = 204;
    public static final int MSG_FIND_DEVICE = 205;
    public static final int MSG_SET_SPORT_GOALS = 206;
    public static final int MSG_SET_SITTING_REMIND = 207;
    public static final int MSG_SET_NOON_BREAK = 208;
    public static final int MSG_GET_NOON_BREAK = 209;
    public static final int MSG_SET_HEART_RATE_OPTIONS = 210;
    public static final int MSG_SET_HAND_UP_CTRL = 211;
    public static final int MSG_GET_HAND_UP_CTRL = 212;
    public static final int MSG_SET_HAND_UP_LIGHT_TIME = 213;
    public static final int MSG_GET_HAND_UP_LIGHT_TIME = 214;
    public static final int MSG_SET_TOUCH_LIGHT_TIME = 215;
    public static final int MSG_GET_TOUCH_LIGHT_TIME = 216;
    public static final int MSG_GET_DISPLAY_FLAG = 217;
    public static final int MSG_SET_DISPLAY_FLAG = 218;
    public static final int MSG_GET_RUNNING_DISPLAY_FLAG = 219;
    public static final int MSG_SET_RUNNING_DISPLAY_FLAG = 220;
    public static final int MSG_SET_REMIND = 221;
    public static final int MSG_SET_BALANCE_REMIND = 222;
    public static final int MSG_GET_BALANCE_REMIND = 223;
    public static final int MSG_GET_ALARM_CLOCK = 224;
    public static final int MSG_SET_ALARM_CLOCK = 225;
    public static final int MSG_SET_PERSONAL_INFO = 226;
    public static final int MSG_SET_CALL_REMIND = 227;
    public static final int MSG_SET_SMS_REMIND = 228;
    public static final int MSG_GET_CONSUME_RECORDS = 229;
    public static final int MSG_WRITE_CARD_SCRIPT_FILE = 230;
    public static final int MSG_WRITE_BOOT_LOGO_FILE = 231;
    public static final int MSG_WRITE_CARD_SCRIPT_DATA = 232;
    public static final int MSG_WRITE_BOOT_LOGO_DATA = 233;
    public static final int MSG_READ_CARD_SCRIPT = 234;
    public static final int MSG_FLUSH_BALANCE = 235;
    public static final int MSG_FLUSH_AID_BALANCE = 236;
    public static final int MSG_EXEC_APDU = 237;
    public static final int MSG_SET_MERCHANT_NAME = 238;
    public static final int MSG_WRITE_SEL78 = 239;
    public static final int MSG_READ_SEL78 = 240;
    public static final int MSG_SET_BATCH_NUM = 241;
    public static final int MSG_GET_BATCH_NUM = 242;
    public static final int MSG_SET_BT_SPEED = 244;
    public static final int MSG_SET_APP_DATA = 245;
    public static final int MSG_GET_APP_DATA = 246;
    public static final int MSG_START_REAL_TIME_HEART_RATE = 247;
    public static final int MSG_STOP_REAL_TIME_HEART_RATE = 248;
    public static final int MSG_GET_HEART_RATE_WARNING = 249;
    public static final int MSG_CONNECT_WITH_RETRY = 250;

    /**
     * Created in onCreate. Used by the worker thread through answer and answerOther, and directly
     * by sendCallerName and sendCallState.
     */
    private BandManager bandManager;
    /**
     * The one thread that runs every queued request, so calls from clients through the Messenger
     * never overlap each other.
     */
    private HandlerThread workerThread;
    /**
     * Wraps OperatorHandler; its binder is what every bind receives.
     */
    private Messenger messenger;
    private CallStateListener callStateListener;

    @Override
    public void onCreate() {
        super.onCreate();
        // Given the application context rather than this service.
        bandManager = new BandManager(getApplicationContext());
        workerThread = new HandlerThread(TAG);
        // Must be started before getLooper, which returns null for a thread that is not yet
        // running.
        workerThread.start();
        messenger = new Messenger(new OperatorHandler(workerThread.getLooper()));
        callStateListener = new CallStateListener(this);
        TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        // When no TelephonyManager is available the listener is never registered, and onDestroy
        // skips unregistering in the same way.
        if (tm != null) {
            tm.listen(callStateListener, PhoneStateListener.LISTEN_CALL_STATE);
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Every bind gets the same Messenger, so all clients share one worker queue.
        return messenger.getBinder();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_STICKY asks the system to recreate the service after it has been killed.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        if (tm != null) {
            // The listener is removed before the worker thread stops.
            tm.listen(callStateListener, PhoneStateListener.LISTEN_NONE);
        }
        // quit discards messages still queued, so those requests never get a reply.
        workerThread.quit();
        super.onDestroy();
    }

    /** Shows the caller's name (or number) on the band: incoming-call type 00, then the text. */
    public void sendCallerName(String name) {
        // Example: the name "Al" gives 2 text bytes and data {0, 'A', 'l'}. Slot 0 stays zero from
        // array initialisation and serves as the type byte. A null name sends just {0}.
        byte[] text = (name == null ? "" : name).getBytes(StandardCharsets.UTF_8);
        byte[] data = new byte[text.length + 1];
        System.arraycopy(text, 0, data, 1, text.length);
        bandManager.setCallRemind(data);
    }

    /** 1 answered, 2 missed, 3 rejected/ended. */
    public void sendCallState(byte state) {
        bandManager.setCallRemind(new byte[]{state});
    }

    private class OperatorHandler extends Handler {

        OperatorHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            // getData never returns null; a message sent without data yields an empty Bundle.
            Bundle in = msg.getData();
            // The request Bundle arrives parceled. Without this app's class loader, reading a
            // Parcelable such as LDPersonalInfo from it would fail to find the class.
            in.setClassLoader(getClassLoader());
            Bundle out = new Bundle();
            try {
                answer(msg.what, in, out);
            } catch (Exception e) {
                // the band failed: the caller still gets a reply, without a value
                LogUtil.printE(TAG, "request " + msg.what + " failed", e);
                // A fresh Bundle drops any value answer put in before the failure, so the caller
                // never sees a partial result. A missing array key or a bad cast also ends here.
                out = new Bundle();
            }
            // A request sent without replyTo still runs but gets no reply.
            if (msg.replyTo != null) {
                // what repeats the request code so the caller can match the reply. The target is
                // null because the message is delivered through replyTo.
                Message reply = Message.obtain(null, msg.what);
                reply.setData(out);
                try {
                    msg.replyTo.send(reply);
                } catch (RemoteException e) {
                    // Only logged when the reply cannot be delivered; whatever the request did on
                    // the band is not undone.
                    LogUtil.printE(TAG, "reply " + msg.what + " lost", e);
                }
            }
        }
    }

    /**
     * Example: "A0,,B1," gives [A0, B1], and an empty string gives an empty list. A null string
     * throws NullPointerException, which handleMessage turns into an empty reply.
     */
    private static ArrayList<String> split(String hexList) {
        ArrayList<String> list = new ArrayList<String>();
        for (String s : hexList.split(",")) {
            if (s.length() > 0) {
                list.add(s);
            }
        }
        return list;
    }

    /**
     * Handles the codes the LD*Operator classes send, each reading and writing its own key names.
     * Exceptions are not caught here; they reach handleMessage.
     */
    private void answer(int what, Bundle in, Bundle out) throws Exception {
        BandManager bm = bandManager;
        switch (what) {
            case 1:
                // Code 1 connects but puts no result in the reply. Code 61 below returns the
                // outcome under KEY_RESULT.
                bm.connectDeviceSync(in.getString("KEY_ADDRESS"));
                break;
            case 61:
                out.putBoolean("KEY_RESULT", bm.connectDeviceSync(in.getString("KEY_CONNECT_DEVICE_SYNC_PARAM_ADDRESS")));
                break;
            case MSG_CONNECT_WITH_RETRY: {
                // p must hold at least two ints, which are passed after the address in order. A
                // missing or short array throws, and the reply is empty.
                int[] p = in.getIntArray(KEY_VALUE2);
                out.putBoolean(KEY_VALUE, bm.connectDeviceSync(in.getString(KEY_VALUE), p[0], p[1]));
                break;
            }
            case 2:
                bm.disconnect();
                break;
            case 60:
                out.putBoolean("KEY_IS_CONNNECT", bm.isConnected());
                break;
            case 4:
                out.putParcelable("KEY_DEVICE_INFO", bm.getDeviceInfo());
                break;
            case 8:
                // A value that is not a String throws ClassCastException, which ends in an empty
                // reply.
                out.putBoolean("KEY_BIND_DEVICE_RESULT", bm.bindDevice((String) in.getSerializable("KEY_BIND_DEVICE_PARAM")));
                break;
            case 10:
                out.putInt("KEY_GET_SPORT_GOALS_RESULT", bm.getSportTarget());
                break;
            case 12:
                out.putByteArray("KEY_GET_SITTING_REMIND_RESULT", bm.getSittingRemind());
                break;
            case 13:
                // the band lists its sport record tags (DF2x/DF3x, 2 bytes each) under DF3F
                out.putByteArray("KEY_GET_SPORT_TAGS_RESULT", bm.getExtraTlvData());
                break;
            case 14:
                out.putParcelable("KEY_GET_CURRENT_SPORT_RECORD_RESULT", bm.getSportRecord());
                break;
            case 15:
                out.putParcelable("KEY_GET_STEP_SIZE_RESULT", bm.getStepSize());
                break;
            case 16:
                // A missing int key reads as 0.
                out.putParcelable("KEY_GET_HISTORY_SPORT_RECORD_RESULT", bm.getHistorySportRecord(in.getInt("KEY_GET_HISTORY_SPORT_RECORD_PARAM")));
                break;
            case 17:
                bm.setHistorySportRecord(in.getInt("KEY_CLEAR_SPORT_RECORD_PARAM"));
                break;
            case 18:
                // and its sleep record tags (DF4x/DF5x) under DF5F
                out.putByteArray("KEY_GET_SLEEP_TAGS_RESULT", bm.getSettingsData());
                break;
            case 19:
                out.putParcelable("KEY_GET_CURRENT_SLEEP_RECORD_RESULT", bm.getSleepRecord());
                break;
            case 20:
                out.putParcelable("KEY_GET_HISTORY_SLEEP_RECORD_RESULT", bm.getHistorySleepRecord(in.getInt("KEY_GET_HISTORY_SLEEP_RECORD_PARAM")));
                break;
            case 21:
                bm.setHistorySleepRecord(in.getInt("KEY_CLEAR_SLEEP_RECORD_PARAM"));
                break;
            case 23:
                out.putByteArray("KEY_GET_REMIND_RESULT", bm.getRemind());
                break;
            case 29:
                out.putParcelable("KEY_GET_PERSONAL_INFO_RESULT", bm.getPersonalInfo());
                break;
            case 33:
                bm.deleteConsumeRecords();
                break;
            case 42:
                out.putByteArray("KEY_POWER_SE_ATR", bm.powerOn(ICCardSlot.IC_SLOT_SLE));
                break;
            case 43:
                bm.powerOff(ICCardSlot.IC_SLOT_SLE);
                break;
            case 44: {
                // Both EMV operators are built around bm.getEmvApi(), set up with the AID from the
                // request, and run by start() on this worker thread.
                LDGetEMVLogOperator op = new LDGetEMVLogOperator(bm.getEmvApi());
                op.setAID(in.getString("KEY_GET_EMV_LOG_PARAM"));
                List<LDEMVTradeRecord> log = op.start();
                // putParcelableArrayList needs an ArrayList, so the list is copied. A null log is
                // sent as null.
                out.putParcelableArrayList("KEY_GET_EMV_LOG_RESULT", log == null ? null : new ArrayList<LDEMVTradeRecord>(log));
                break;
            }
            case 45: {
                LDEMVGetInfoOperator op = new LDEMVGetInfoOperator(bm.getEmvApi());
                op.setAID(in.getString("KEY_GET_EMV_ACCOUNT_INFO_PARAM"));
                out.putParcelable("KEY_GET_EMV_ACCOUNT_INFO_RESULT", op.start());
                break;
            }
            case 68:
                out.putInt("KEY_GET_HEART_RATE_RESULT", bm.getHeartRate());
                break;
            case 70:
                bm.cancelCommand();
                break;
            case 72: {
                // Sums the hour items of today's record. Example: items with calorie 10 and 15,
                // and walk/run distances 100/50 and 200/0, give kcal 25 and metres 350. A null
                // record gives 0 for both.
                LDSportRecord today = bm.getSportRecord();
                int kcal = 0;
                int metres = 0;
                if (today != null) {
                    for (LDSportRecord.LDSportHourItem i : today.getItems()) {
                        kcal += i.calorie;
                        metres += i.walkDistance + i.runDistance;
                    }
                }
                out.putInt("KEY_GET_CURRENT_CALORIE_RESULT", kcal);
                out.putInt("KEY_GET_CURRENT_DISTANCE_RESULT", metres);
                break;
            }
            case 81: {
                ArrayList<LDHeartRateRecord> records = bm.getHeartRateRecords();
                out.putParcelableArrayList("KEY_GET_HEART_RATE_RECORDS", records);
                break;
            }
            case 82:
                out.putBoolean("KEY_CLEAR_HEART_RATE_RECORDS", bm.deleteHeartRateRecords());
                break;
            case 116:
                // A missing byte key reads as 0.
                out.putBoolean("KEY_SET_HEARTRATE_WARNVALUE_RESULT", bm.setHeartRateWarningValue(in.getByte("KEY_HEART_RATE_WARN_VALUE")));
                break;
            case 120:
                out.putBoolean("KEY_CLEAR_RUNNING_RECORDS", bm.deleteRunningRecords());
                break;
            case 121:
                out.putParcelableArrayList("KEY_GET_RUNNING_RECORDS", bm.getRunningRecords());
                break;
            case 123:
                // the heart-rate options are kept as the band's profile data (DF0F)
                out.putByteArray("KEY_GET_HEART_RATE_OPTION_RESULT", bm.getProfileData());
                break;
            default:
                // Codes below 200 that are not handled above also land here and reach its default.
                answerOther(what, in, out);
        }
    }

    /**
     * Each case reads at most two keys and puts its result, if any, under KEY_VALUE. The set-style
     * codes put nothing, so their reply is an empty Bundle, the same as a failed request's.
     */
    private void answerOther(int what, Bundle in, Bundle out) throws Exception {
        BandManager bm = bandManager;
        switch (what) {
            case MSG_GET_CALORIE: {
                // The six ints are, in order: the female flag (any nonzero value means female),
                // height, weight, age, run steps and walk steps. For example, {1, 160, 50, 30, 0,
                // 8000} describes a 30-year-old female. An array shorter than six throws, and the
                // reply is empty.
                int[] p = in.getIntArray(KEY_VALUE);
                LDCalCalorieParameter c = new LDCalCalorieParameter();
                c.setFemale(p[0] != 0);
                c.setHeight(p[1]);
                c.setWeight(p[2]);
                c.setAge(p[3]);
                c.setRunsteps(p[4]);
                c.setWalksteps(p[5]);
                out.putInt(KEY_VALUE, bm.calculateCalorie(c));
                break;
            }
            case MSG_RESTORE_FACTORY:
                bm.restoreFactory(in.getIntArray(KEY_VALUE));
                break;
            case MSG_SET_SYS_TIME:
                // KEY_VALUE holds milliseconds since the epoch, as Date expects. A missing key
                // gives 0, which is the epoch itself.
                bm.setSysTime(new Date(in.getLong(KEY_VALUE)));
                break;
            case MSG_CHANGE_BT_NAME:
                bm.changeBluetoothName(in.getString(KEY_VALUE));
                break;
            case MSG_GET_BATTERY:
                out.putInt(KEY_VALUE, bm.getBattery());
                break;
            case MSG_FIND_DEVICE:
                bm.findBracelet(in.getByteArray(KEY_VALUE));
                break;
            case MSG_SET_SPORT_GOALS:
                bm.setSportTarget(in.getInt(KEY_VALUE));
                break;
            case MSG_SET_SITTING_REMIND:
                bm.setSittingRemind(in.getByteArray(KEY_VALUE));
                break;
            case MSG_SET_NOON_BREAK:
                bm.setNoonBreak(in.getByteArray(KEY_VALUE));
                break;
            case MSG_GET_NOON_BREAK:
                out.putByteArray(KEY_VALUE, bm.getNoonBreak());
                break;
            case MSG_SET_HEART_RATE_OPTIONS:
                bm.setProfileData(in.getByteArray(KEY_VALUE));
                break;
            case MSG_SET_HAND_UP_CTRL:
                bm.setHandUpCtrl(in.getByteArray(KEY_VALUE));
                break;
            case MSG_GET_HAND_UP_CTRL:
                out.putByteArray(KEY_VALUE, bm.getHandUpCtrl());
                break;
            case MSG_SET_HAND_UP_LIGHT_TIME:
                bm.setHandUpBackLightTime(in.getInt(KEY_VALUE));
                break;
            case MSG_GET_HAND_UP_LIGHT_TIME:
                out.putInt(KEY_VALUE, bm.getHandUpBackLightTime());
                break;
            case MSG_SET_TOUCH_LIGHT_TIME:
                bm.setTouchBackLightTime(in.getInt(KEY_VALUE));
                break;
            case MSG_GET_TOUCH_LIGHT_TIME:
                out.putInt(KEY_VALUE, bm.getTouchBackLightTime());
                break;
            case MSG_GET_DISPLAY_FLAG:
                out.putByte(KEY_VALUE, bm.getDisplayFlag());
                break;
            case MSG_SET_DISPLAY_FLAG:
                bm.setDisplayFlag(in.getByte(KEY_VALUE));
                break;
            case MSG_GET_RUNNING_DISPLAY_FLAG:
                out.putByte(KEY_VALUE, bm.getRunningDisplayFlag());
                break;
            case MSG_SET_RUNNING_DISPLAY_FLAG:
                bm.setRunningDisplayFlag(in.getByte(KEY_VALUE));
                break;
            case MSG_SET_REMIND:
                bm.setRemind(in.getByteArray(KEY_VALUE));
                break;
            case MSG_SET_BALANCE_REMIND:
                bm.setBalanceRemind(in.getByteArray(KEY_VALUE));
                break;
            case MSG_GET_BALANCE_REMIND:
                out.putByteArray(KEY_VALUE, bm.getBalanceRemind());
                break;
            case MSG_GET_ALARM_CLOCK: {
                LDAlarmClockRecord r = bm.getAlarmClock(in.getInt(KEY_VALUE));
                // Sent back as the bytes of toLandiBytes, the same form MSG_SET_ALARM_CLOCK reads
                // with generateFromLandiBytes. When there is no record, null is sent.
                out.putByteArray(KEY_VALUE, r == null ? null : r.toLandiBytes());
                break;
            }
            case MSG_SET_ALARM_CLOCK: {
                LDAlarmClockRecord r = new LDAlarmClockRecord();
                // The record bytes come under KEY_VALUE2 and the index under KEY_VALUE.
                r.generateFromLandiBytes(in.getByteArray(KEY_VALUE2));
                bm.setAlarmClock(in.getInt(KEY_VALUE), r);
                break;
            }
            case MSG_SET_PERSONAL_INFO:
                // Depends on the class loader set in handleMessage to unparcel LDPersonalInfo.
                bm.setPersonalInfo((LDPersonalInfo) in.getParcelable(KEY_VALUE));
                break;
            case MSG_SET_CALL_REMIND:
                bm.setCallRemind(in.getByteArray(KEY_VALUE));
                break;
            case MSG_SET_SMS_REMIND:
                bm.setShortMsgRemind(in.getByteArray(KEY_VALUE));
                break;
            case MSG_GET_CONSUME_RECORDS: {
                List<LDConsumeRecord> records = bm.getConsumeRecords();
                if (records != null) {
                    // Two parallel lists in record order: entry i of the AID hex list and entry i
                    // of the data list belong to the same record. When records is null, neither
                    // key is put.
                    ArrayList<String> aids = new ArrayList<String>();
                    ArrayList<String> data = new ArrayList<String>();
                    for (LDConsumeRecord r : records) {
                        aids.add(com.landicorp.util.ByteUtils.byteArray2HexString(r.getAid()));
                        data.add(r.getData());
                    }
                    out.putStringArrayList(KEY_VALUE, aids);
                    out.putStringArrayList(KEY_VALUE2, data);
                }
                break;
            }
            case MSG_WRITE_CARD_SCRIPT_FILE:
                // This is the String form; MSG_WRITE_CARD_SCRIPT_DATA passes the byte[] form of
                // the same method instead.
                bm.writeCardScript(in.getString(KEY_VALUE));
                break;
            case MSG_WRITE_BOOT_LOGO_FILE:
                bm.writePowerUpLogo(in.getString(KEY_VALUE));
                break;
            case MSG_WRITE_CARD_SCRIPT_DATA:
                bm.writeCardScript(in.getByteArray(KEY_VALUE));
                break;
            case MSG_WRITE_BOOT_LOGO_DATA:
                bm.writePowerUpLogo(in.getByteArray(KEY_VALUE));
                break;
            case MSG_READ_CARD_SCRIPT: {
                LDCardScriptFile f = bm.getCardScriptFile();
                out.putByteArray(KEY_VALUE, f == null ? null : f.toLandiBytes());
                break;
            }
            case MSG_FLUSH_BALANCE:
                bm.flushBalance();
                break;
            case MSG_FLUSH_AID_BALANCE: {
                List<LDAIDEntry> entries = new ArrayList<LDAIDEntry>();
                // KEY_VALUE holds comma-separated AIDs, and empty items are skipped by split.
                for (String aid : split(in.getString(KEY_VALUE))) {
                    entries.add(new LDAIDEntry(aid));
                }
                bm.flushAidEntries(entries);
                break;
            }
            case MSG_EXEC_APDU:
                // The command bytes go to the IC_SLOT_SLE slot, and the response bytes come back
                // under KEY_VALUE.
                out.putByteArray(KEY_VALUE, bm.communicate(ICCardSlot.IC_SLOT_SLE, in.getByteArray(KEY_VALUE)));
                break;
            case MSG_SET_MERCHANT_NAME:
                bm.setMerchantName(in.getString(KEY_VALUE));
                break;
            case MSG_WRITE_SEL78:
                // Here KEY_VALUE2 carries the byte argument and KEY_VALUE the data. The boolean
                // result comes back under KEY_VALUE.
                out.putBoolean(KEY_VALUE, bm.writeSel78Data(in.getByte(KEY_VALUE2), in.getByteArray(KEY_VALUE)));
                break;
            case MSG_READ_SEL78:
                // In this case the byte argument comes under KEY_VALUE, not KEY_VALUE2.
                out.putByteArray(KEY_VALUE, bm.readSel78Data(in.getByte(KEY_VALUE)));
                break;
            case MSG_SET_BATCH_NUM:
                bm.setBatchNum(in.getString(KEY_VALUE));
                break;
            case MSG_GET_BATCH_NUM:
                out.putString(KEY_VALUE, bm.getBatchNum());
                break;
            case MSG_SET_BT_SPEED:
                bm.setBluetoothSpeed(in.getByte(KEY_VALUE));
                break;
            case MSG_SET_APP_DATA:
                bm.setAppData(in.getString(KEY_VALUE));
                break;
            case MSG_GET_APP_DATA:
                out.putString(KEY_VALUE, bm.getAppData());
                break;
            case MSG_START_REAL_TIME_HEART_RATE:
                out.putBoolean(KEY_VALUE, bm.startRealTimeHeartRate());
                break;
            case MSG_STOP_REAL_TIME_HEART_RATE:
                out.putBoolean(KEY_VALUE, bm.stopRealTimeHeartRate());
                break;
            case MSG_GET_HEART_RATE_WARNING:
                out.putInt(KEY_VALUE, bm.getHeartRateWarningValue());
                break;
            default:
                // Unknown codes are only logged; handleMessage still sends an empty reply.
                LogUtil.printE(TAG, "unknown request " + what);
        }
    }
}
