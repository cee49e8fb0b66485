/*
 * A single facade the app calls for every band operation. getInstance holds one shared manager and
 * its WatchControllerListener. setWatchType builds the adapter that all later calls are forwarded
 * to, and most methods pass their arguments straight through. setWatchType must run before any
 * other call, because adapter starts null and every forwarding method dereferences it.
 */
package cn.com.fenvetix.platform.watch;

import android.content.Context;

import cn.com.fenvetix.platform.bean.Device;
import cn.com.fenvetix.platform.device.entity.AlarmClockRecord;
import cn.com.fenvetix.platform.device.entity.SleepNewRecord;
import cn.com.fenvetix.platform.device.entity.SportsRecord;
import cn.com.fenvetix.platform.watch.adapter.B3WatchControllerAdapter;
import cn.com.fenvetix.platform.watch.adapter.WatchControllerAdapter;
import cn.com.fenvetix.platform.watch.adapter.WatchType;
import cn.com.fenvetix.platform.watch.bean.LKLAIDEntry;
import cn.com.fenvetix.platform.watch.bean.LKLConsumeRecord;
import cn.com.fenvetix.platform.watch.bean.LKLDeviceInfo;
import cn.com.fenvetix.platform.watch.bean.LKLFileResult;
import cn.com.fenvetix.platform.watch.bean.LKLFileType;
import cn.com.fenvetix.platform.watch.bean.LKLPBOCAccountInfo;
import cn.com.fenvetix.platform.watch.bean.LKLPersonalInfo;
import cn.com.fenvetix.platform.watch.bean.LKLTradeDetail;
import cn.com.fenvetix.platform.watch.listener.LKLDeviceConnectListener;
import cn.com.fenvetix.platform.watch.listener.LKLUpdateInOTAListener;
import cn.com.fenvetix.platform.watch.listener.WatchControllerListener;

import java.io.InputStream;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * One entry point for the watch, whatever its type: setWatchType picks the adapter, and every
 * call goes to it. The calls block on the device, so the actions run them on worker threads.
 */
public class WatchControllerManager {

    /**
     * Created lazily inside the synchronized getInstance, so concurrent first calls still get a
     * single manager.
     */
    private static WatchControllerManager instance;

    private WatchControllerListener listener;
    private WatchControllerAdapter adapter;

    private WatchControllerManager() {
    }

    /** The shared manager; a non-null listener replaces the previous one. */
    public static synchronized WatchControllerManager getInstance(WatchControllerListener listener) {
        if (instance == null) {
            instance = new WatchControllerManager();
        }
        // A null listener keeps the current one, so callers that only need the manager can pass
        // null. A new listener reaches an existing adapter immediately, and later adapters through
        // setWatchType.
        if (listener != null) {
            instance.listener = listener;
            if (instance.adapter != null) {
                instance.adapter.setControllerListener(listener);
            }
        }
        return instance;
    }

    /** Builds a new adapter of the type (FENVETIX_B3 is the only one). */
    public synchronized void setWatchType(Context context, WatchType type) {
        // Every call builds a fresh B3WatchControllerAdapter, whatever type is passed, and
        // replaces the previous one. Passing the application context keeps the adapter from
        // holding on to an Activity.
        adapter = new B3WatchControllerAdapter(context.getApplicationContext());
        // The current listener, possibly null, is copied in so that connection and EMV events
        // reach it.
        adapter.setControllerListener(listener);
    }

    /**
     * Null before setWatchType. It gives access to operations the manager does not forward, such
     * as icTransfer.
     */
    public WatchControllerAdapter getCurrentAdapter() {
        return adapter;
    }

    public void connectDevice(Device device, LKLDeviceConnectListener connectListener) {
        // The keys btaddr and name are the ones the adapter reads. btaddr also becomes the address
        // that getDeviceInfo reports.
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("btaddr", device.getAddress());
        params.put("name", device.getName());
        adapter.setConnectParams(params);
        adapter.connectBLEBlueTooth(connectListener);
    }

    public void disConnect() {
        adapter.disConnect();
    }

    public void setSysTime(Date time) {
        adapter.setSysTime(time);
    }

    public boolean deviceBinding(String unitSerialNo) {
        return adapter.deviceBinding(unitSerialNo);
    }

    public void restoreFactory() {
        adapter.restoreFactory();
    }

    public int getBattery() {
        return adapter.getBattery();
    }

    public LKLDeviceInfo getDeviceInfo() {
        return adapter.getDeviceInfo();
    }

    public void vibrate(byte[] duration) {
        adapter.vibrate(duration);
    }

    /** sex: 0 male, nonzero female. */
    public int getCalorie(int sex, int height, int weight, int age, int run, int walk) {
        // Reorders the arguments: callers give sex first, and the adapter takes height, weight,
        // age, sex, then run and walk.
        return adapter.getCalorie(height, weight, age, sex, run, walk);
    }

    public int getCurrentSportTarget() {
        return adapter.getCurrentSportTarget();
    }

    public void setCurrentSportTarget(int target) {
        adapter.setCurrentSportTarget(target);
    }

    public int getHeartRate() {
        return adapter.getHeartRate();
    }

    public LKLPersonalInfo getPersonalParams() {
        return adapter.getPersonalParams();
    }

    public void setPersonalParams(LKLPersonalInfo info) {
        adapter.setPersonalParams(info);
    }

    public byte[] getRemind() {
        return adapter.getRemind();
    }

    public void setRemind(byte[] data) {
        adapter.setRemind(data);
    }

    public void setCallRemind(byte[] data) {
        adapter.setCallRemind(data);
    }

    public void setShortMsgRemind(byte[] data) {
        adapter.setShortMsgRemind(data);
    }

    public void setSittingRemind(byte[] data) {
        adapter.setSittingRemind(data);
    }

    public byte[] getBalanceRemind() {
        return adapter.getBalanceRemind();
    }

    public void setBalanceRemind(byte[] data) {
        adapter.setBalanceRemind(data);
    }

    // ---- records ----

    public byte[] effectiveSprotTaglist() {
        return adapter.effectiveSprotTaglist();
    }

    public byte[] effectiveSleepTaglist() {
        return adapter.effectiveSleepTaglist();
    }

    public SportsRecord getCurrentSportRecord() {
        return adapter.getCurrentSportRecord();
    }

    /**
     * index selects a stored day's record. When the band returns none, the adapter returns null.
     */
    public SportsRecord getHistorySportRecord(int index) {
        return adapter.getHistorySportRecord(index);
    }

    public void clearHistorySportRecord(int index) {
        adapter.clearHistorySportRecord(index);
    }

    public SleepNewRecord getCurrentSleepRecord() {
        // The adapter's declared return type is Object. The cast holds because the B3 adapter
        // returns either a SleepNewRecord or null.
        return (SleepNewRecord) adapter.getCurrentSleepRecord();
    }

    public SleepNewRecord getHistorySleepRecord(int index) {
        return (SleepNewRecord) adapter.getHistorySleepRecord(index);
    }

    public void clearHistorySleepRecord(int index) {
        adapter.clearHistorySleepRecord(index);
    }

    public AlarmClockRecord getAlarmClock(int index) {
        return adapter.getAlarmClock(index);
    }

    public void setAlarmClock(int index, AlarmClockRecord record) {
        adapter.setAlarmClock(index, record);
    }

    // ---- card and payment ----

    public byte[] execAPDU(byte[] apdu) {
        return adapter.execAPDU(apdu);
    }

    public void powerOn() {
        adapter.powerOn();
    }

    public void powerOff() {
        adapter.powerOff();
    }

    public List<LKLConsumeRecord> fetchLocalConsumeRecords() {
        return adapter.fetchLocalConsumeRecords();
    }

    public List<LKLTradeDetail> fetchPbocLog(String aid) {
        return adapter.fetchPbocLog(aid);
    }

    public LKLPBOCAccountInfo getPBOCAccountInfo(String aid) {
        return adapter.getPBOCAccountInfo(aid);
    }

    public void flushBalance() {
        adapter.flushBalance();
    }

    /**
     * entries must be non-null, because the B3 adapter loops over it to map each aid to the SDK
     * type.
     */
    public void flushBalance(List<LKLAIDEntry> entries) {
        adapter.flushBalance(entries);
    }

    public void setMerchantName(String name) {
        adapter.setMerchantName(name);
    }

    public void setBatchNum(String batchNum) {
        adapter.setBatchNum(batchNum);
    }

    public String getBatchNum() {
        return adapter.getBatchNum();
    }

    // ---- files and firmware ----

    public LKLFileResult fetchProfile(LKLFileType type) {
        return adapter.fetchProfile(type);
    }

    /**
     * Any exception thrown by the adapter's profile write passes through to the caller.
     */
    public void writeProfile(String path, LKLFileType type) throws Exception {
        adapter.writeProfile(path, type);
    }

    public void writeProfile(InputStream data, String name, LKLFileType type) {
        adapter.writeProfile(data, name, type);
    }

    /** Updates the band at address (the connected one) from the firmware file at path. */
    public void updateInOTAMode(String address, String path, LKLUpdateInOTAListener otaListener) {
        // Progress, errors and completion arrive on otaListener. It must be non-null, because the
        // B3 adapter calls it without a check.
        adapter.updateInOTAMode(path, null, otaListener);
    }
}
