// Stand-in for the Landi B3 band and its API (a device; outside code, not on Maven Central): an in-memory band.
package com.landicorp.lklB3;

import android.content.Context;

import com.landicorp.command.DeviceInfo2;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

/**
 * One plain band kept in memory. It keeps what it is told (time, alarms, reminders, personal
 * info, sport goal, step length and the other settings) and answers it back, and holds a few days
 * of sport, sleep and heart-rate records plus an e-wallet balance to answer with. While no link is
 * up every read answers null (or 0/false) and every write is dropped, as a band out of reach would.
 * An empty or malformed address is refused. Record layouts (all numbers big-endian):
 * sport DF20+n: yyyy(2) MM dd, then per hour: hour walkCount(2) walkDistance(2) walkTime(2)
 * runCount(2) runDistance(2) runTime(2) calorie(2); sleep DF40+n: yyyy(2) MM dd, then per
 * segment: hh mm ss(start) hh mm ss(end) status, the segments of that calendar day only; DF3F/DF5F: the present sport/sleep tags, 2 bytes
 * each; heart file: epochSeconds(4) rate; running file: start(4) seconds(2) steps(2) metres(2)
 * kcal(2); trade file: aidLen aid dataLen data.
 */
public class LakalaBand {

    public static final int TAG_SPORT = 0xDF20;
    public static final int TAG_SPORT_LIST = 0xDF3F;
    public static final int TAG_SLEEP = 0xDF40;
    public static final int TAG_SLEEP_LIST = 0xDF5F;
    /** days of history kept besides today */
    public static final int HISTORY_DAYS = 3;
    static final byte[] AID_WALLET = {(byte) 0xA0, 0x00, 0x00, 0x03, 0x33, 0x01, 0x01, 0x06};

    private static LakalaBand instance;

    private boolean connected;
    private String address;
    private BluetoothConnectListener connectListener;
    private HeathDataChangeListener heathListener;
    private long clockOffset;
    private String btName = "B3";
    private byte[] sportTarget;
    private byte[] sittingRemind;
    private byte[] noonBreak;
    private byte[] handUpCtrl;
    private byte[] remind = new byte[12];
    private byte[] balanceRemind;
    private byte[] callRemind;
    private byte[] shortMsgRemind;
    private byte[] socialRemind;
    private final Map<Integer, byte[]> alarms = new HashMap<Integer, byte[]>();
    private final Map<Integer, byte[]> tlv = new TreeMap<Integer, byte[]>();
    private DeviceInfo2 personal;
    private final StepLenght stepLenght = new StepLenght();
    private int handUpBackLightTime = 3;
    private int touchBackLightTime = 5;
    private byte displayFlag = (byte) 0xFF;
    private byte runningDisplayFlag = 0x0F;
    private int heartRateWarning = 160;
    private int heartRate = 72;
    private boolean realTimeHeartRate;
    private String appData;
    private String batchNum;
    private String merchantName;
    private byte btSpeed;
    private final byte[][] sel78 = new byte[4][4];
    private boolean sePowered;
    private int balance = 12345;
    private byte[] heartFile;
    private byte[] runningFile;
    private byte[] tradeFile;
    private byte[] cardScript;
    private byte[] powerUpLogo;

    private LakalaBand() {
        stepLenght.walk = 65;
        stepLenght.run = 90;
        // The records are generated from the current date when the band is created, not measured,
        // whereas a real band answers with what it recorded.
        fillRecords();
    }

    public static synchronized LakalaBand getInstance(Context context) {
        if (instance == null) {
            instance = new LakalaBand();
        }
        return instance;
    }

    /** The band EmvTradeApi talks to (null before anyone asked for it). */
    static synchronized LakalaBand current() {
        return instance;
    }

    /** Walk and run distance from the default strides (65/90 cm), times weight; women x0.95. */
    public static double getCalorie(boolean female, int height, int weight, int age, int runSteps, int walkSteps) {
        double km = (walkSteps * height * 0.41 + runSteps * height * 0.55) / 100000.0;
        double kcal = weight * km * 1.036;
        return female ? kcal * 0.95 : kcal;
    }

    // ---- link ----

    private static boolean validAddress(String addr) {
        return addr != null && addr.matches("([0-9A-Fa-f]{2}:){5}[0-9A-Fa-f]{2}");
    }

    public void connectDevice(String addr, BluetoothConnectListener listener) {
        connectDevice(addr, 0, 0, listener);
    }

    public void connectDevice(String addr, int timeout, int retry, BluetoothConnectListener listener) {
        boolean ok = connectDeviceSync(addr, timeout, retry);
        connectListener = listener;
        if (listener != null) {
            listener.onConnectStateChanged(ok);
        }
    }

    public boolean connectDeviceSync(String addr) {
        return connectDeviceSync(addr, 0, 0);
    }

    /**
     * Unlike the real band API, which connects to the band over Bluetooth, this stub opens no
     * link. Timeout and retry are ignored, and only the address form (six colon-separated hex
     * pairs) decides success. As a result, connectDevice hands the result to its listener before
     * returning, on the calling thread.
     */
    public synchronized boolean connectDeviceSync(String addr, int timeout, int retry) {
        connected = validAddress(addr);
        address = connected ? addr : null;
        return connected;
    }

    public void disconnectLink() {
        BluetoothConnectListener l;
        synchronized (this) {
            boolean was = connected;
            connected = false;
            sePowered = false;
            l = was ? connectListener : null;
        }
        if (l != null) {
            l.onConnectStateChanged(false);
        }
    }

    public synchronized boolean isConnected() {
        return connected;
    }

    public synchronized void cancelCommand() {
    }

    // ---- info and time ----

    public synchronized int getBattery() {
        // A fixed 80 in this stub while connected, where a real band reports its own battery
        // level.
        return connected ? 80 : 0;
    }

    public synchronized GetDeviceInfo getDeviceInfo() {
        if (!connected) {
            return null;
        }
        // Serial numbers, versions and capabilities are fixed in this stub, apart from bandType
        // (the last name changeBTName set) and cardScirptVer. A real band reports its own.
        GetDeviceInfo info = new GetDeviceInfo();
        info.sn = "B3000000000000000001";
        info.appVersion = "1.0.0";
        info.prodAllocation = "01";
        info.firmwareVersion = "B3-1.0";
        info.ksn = "B3SE0000000000000000000001";
        info.lakalasn = "CSN0000000000001";
        info.bandAllocation = "01";
        info.bandType = btName;
        info.cardScirptVer = cardScript == null ? "" : "1";
        info.bandCap = new GetDeviceInfo.BandCapability();
        info.bandCap.bluetooth = true;
        info.bandCap.se = true;
        info.bandCap.lcd = true;
        info.bandCap.gsensor = true;
        info.bandCap.heart = true;
        info.bandCap.longSitRemind = true;
        info.bandCap.callInRemind = true;
        info.bandCap.msgInRemind = true;
        info.bandCap.handUpRemind = true;
        info.bandCap.runningMode = true;
        return info;
    }

    public synchronized void findBracelet(byte[] param) {
    }

    public synchronized void setSysTime(Date date) {
        if (connected && date != null) {
            clockOffset = date.getTime() - System.currentTimeMillis();
        }
    }

    /** The band's clock (what setSysTime last set, running on). */
    public synchronized Date getSysTime() {
        return connected ? new Date(System.currentTimeMillis() + clockOffset) : null;
    }

    public synchronized void changeBTName(String name) {
        if (connected && name != null) {
            btName = name;
        }
    }

    public synchronized boolean deviceBinding(byte[] key) {
        return connected && key != null && key.length > 0;
    }

    public synchronized void restoreFactory(byte[] keep) {
        if (!connected) {
            return;
        }
        alarms.clear();
        remind = new byte[12];
        sittingRemind = noonBreak = handUpCtrl = balanceRemind = sportTarget = null;
        personal = null;
        appData = null;
    }

    public synchronized void setSysDormantTime(int dormancy, int sportDormancy, int dayDormancy) {
    }

    // ---- settings ----

    public synchronized void setCurrentSportTarget(byte[] target) {
        if (connected) {
            sportTarget = copy(target);
        }
    }

    public synchronized byte[] getCurrentSportTarget() {
        return connected ? copy(sportTarget) : null;
    }

    public synchronized void setSittingRemind(byte[] data) {
        if (connected) {
            sittingRemind = copy(data);
        }
    }

    public synchronized byte[] getSittingRemind() {
        return connected ? copy(sittingRemind) : null;
    }

    public synchronized void setNoonBreak(byte[] data) {
        if (connected) {
            noonBreak = copy(data);
        }
    }

    public synchronized byte[] getNoonBreak() {
        return connected ? copy(noonBreak) : null;
    }

    public synchronized void setHandUpCtrl(byte[] data) {
        if (connected) {
            handUpCtrl = copy(data);
        }
    }

    public synchronized byte[] getHandUpCtrl() {
        return connected ? copy(handUpCtrl) : null;
    }

    public synchronized void setHandUpBackLightTime(int t) {
        if (connected) {
            handUpBackLightTime = t;
        }
    }

    public synchronized int getHandUpBackLightTime() {
        return connected ? handUpBackLightTime : 0;
    }

    public synchronized void setTouchBackLightTime(int t) {
        if (connected) {
            touchBackLightTime = t;
        }
    }

    public synchronized int getTouchBackLightTime() {
        return connected ? touchBackLightTime : 0;
    }

    public synchronized void setDisplayFlag(byte flag) {
        if (connected) {
            displayFlag = flag;
        }
    }

    public synchronized byte getDisplayFlag() {
        return connected ? displayFlag : 0;
    }

    public synchronized void setRunningDisplayFlag(byte flag) {
        if (connected) {
            runningDisplayFlag = flag;
        }
    }

    public synchronized byte getRunningDisplayFlag() {
        return connected ? runningDisplayFlag : 0;
    }

    public synchronized void setRemind(byte[] data) {
        if (connected && data != null) {
            remind = copy(data);
        }
    }

    public synchronized byte[] getRemind() {
        return connected ? copy(remind) : null;
    }

    public synchronized void setBalanceRemind(byte[] data) {
        if (connected) {
            balanceRemind = copy(data);
        }
    }

    public synchronized byte[] getBalanceRemind() {
        return connected ? copy(balanceRemind) : null;
    }

    public synchronized void setCallRemind(byte[] data) {
        if (connected) {
            callRemind = copy(data);
        }
    }

    public synchronized void setShortMsgRemind(byte[] data) {
        if (connected) {
            shortMsgRemind = copy(data);
        }
    }

    public synchronized void setSocialRemind(byte[] data) {
        if (connected) {
            socialRemind = copy(data);
        }
    }

    public synchronized void setAlarmClock(int id, byte[] data) {
        if (connected && data != null) {
            alarms.put(id, copy(data));
        }
    }

    public synchronized byte[] getAlarmClock(int id) {
        return connected ? copy(alarms.get(id)) : null;
    }

    public synchronized void setPersonalParams(DeviceInfo2 info) {
        if (connected && info != null) {
            DeviceInfo2 c = new DeviceInfo2();
            c.height = info.height;
            c.weight = info.weight;
            c.sex = info.sex;
            c.birthday = info.birthday;
            personal = c;
            // the band derives its strides from the height
            stepLenght.walk = info.height * 41 / 100;
            stepLenght.run = info.height * 55 / 100;
        }
    }

    public synchronized DeviceInfo2 getPersonalParams() {
        if (!connected || personal == null) {
            return null;
        }
        DeviceInfo2 c = new DeviceInfo2();
        c.height = personal.height;
        c.weight = personal.weight;
        c.sex = personal.sex;
        c.birthday = personal.birthday;
        return c;
    }

    public synchronized StepLenght getStepLenght() {
        if (!connected) {
            return null;
        }
        StepLenght s = new StepLenght();
        s.walk = stepLenght.walk;
        s.run = stepLenght.run;
        return s;
    }

    public synchronized void setAppData(String data) {
        if (connected) {
            appData = data;
        }
    }

    public synchronized String getAppData() {
        return connected ? appData : null;
    }

    public synchronized void setBatchNum(String num) {
        if (connected) {
            batchNum = num;
        }
    }

    public synchronized String getBatchNum() {
        return connected ? batchNum : null;
    }

    public synchronized void setMerchantName(String name) {
        if (connected) {
            merchantName = name;
        }
    }

    public synchronized void setBlueToothSpeed(byte level) {
        if (connected) {
            btSpeed = level;
        }
    }

    // ---- heart rate ----

    public synchronized int getHearRate() {
        return connected ? heartRate : 0;
    }

    /**
     * A real band keeps sending readings while measuring. This stub calls the listener once, at
     * once and on the calling thread, with the stored rate, and only if the listener was set
     * before this call.
     */
    public synchronized boolean startRealTimeHeartRate() {
        realTimeHeartRate = connected;
        if (realTimeHeartRate && heathListener != null) {
            heathListener.onHeartRateChanged(heartRate);
        }
        return connected;
    }

    /** What the band's sensor reads from now on. */
    public synchronized void setHeartRate(int heartRate) {
        this.heartRate = heartRate;
    }

    public synchronized boolean stopRealTimeHeartRate() {
        realTimeHeartRate = false;
        return connected;
    }

    public synchronized void setHeathDataChangeListener(HeathDataChangeListener listener) {
        heathListener = listener;
    }

    public synchronized int getHeartRateWarningValue() {
        return connected ? heartRateWarning : 0;
    }

    public synchronized boolean setHeartRateWarningValue(byte value) {
        if (!connected) {
            return false;
        }
        heartRateWarning = value & 0xFF;
        return true;
    }

    // ---- TLV store and records ----

    public synchronized void setTLVData(int tag, byte[] data) {
        if (connected) {
            tlv.put(tag, copy(data));
        }
    }

    public synchronized byte[] getTLVData(int tag) {
        if (!connected) {
            return null;
        }
        if (tag == TAG_SPORT_LIST) {
            return tagList(TAG_SPORT + 1, TAG_SPORT_LIST);
        }
        if (tag == TAG_SLEEP_LIST) {
            return tagList(TAG_SLEEP + 1, TAG_SLEEP_LIST);
        }
        return copy(tlv.get(tag));
    }

    /** Deletes one history sport record (its tag). */
    public synchronized void setHistorySportRecord(int tag) {
        if (connected) {
            tlv.remove(tag);
        }
    }

    /** Deletes one history sleep record (its tag). */
    public synchronized void setHistorySleepRecord(int tag) {
        if (connected) {
            tlv.remove(tag);
        }
    }

    public synchronized byte[] readFilesOrRecords(FileType type, byte[] param) {
        if (!connected) {
            return null;
        }
        switch (type) {
            case HEART_RECORD:
                return copy(heartFile);
            case RUNNING_RECORD:
                return copy(runningFile);
            case TRADE_RECORD:
                return copy(tradeFile);
            case CARD_SCIRPT:
                return copy(cardScript);
            default:
                return copy(powerUpLogo);
        }
    }

    public synchronized boolean delFilesOrRecords(FileType type) {
        if (!connected) {
            return false;
        }
        switch (type) {
            case HEART_RECORD:
                heartFile = new byte[0];
                break;
            case RUNNING_RECORD:
                runningFile = new byte[0];
                break;
            case TRADE_RECORD:
                tradeFile = new byte[0];
                break;
            default:
                return false;
        }
        return true;
    }

    public synchronized void writeFile(FileType type, String path) {
        if (!connected || path == null) {
            return;
        }
        try {
            writeFile(type, java.nio.file.Files.readAllBytes(new java.io.File(path).toPath()));
        } catch (java.io.IOException e) {
            // an unreadable file is not sent
        }
    }

    public synchronized void writeFile(FileType type, byte[] data) {
        if (!connected) {
            return;
        }
        if (type == FileType.CARD_SCIRPT) {
            cardScript = copy(data);
        } else if (type == FileType.POWERUP_LOGO) {
            powerUpLogo = copy(data);
        }
    }

    /** Refreshes the wallet balance shown on the band (null = every application). */
    public synchronized void flushBalance(byte[] aids) {
    }

    // ---- SE ----

    public synchronized byte[] powerOn(ICCardSlot slot) {
        if (!connected) {
            return null;
        }
        sePowered = true;
        // A fixed answer-to-reset in this stub, where the real band returns the one its secure
        // element sends.
        return new byte[]{0x3B, 0x6E, 0x00, 0x00, (byte) 0x80, 0x31, (byte) 0x80, 0x66, (byte) 0xB0};
    }

    public synchronized void poweroff(ICCardSlot slot) {
        sePowered = false;
    }

    /**
     * Answers an APDU: SELECT by name gives an FCI with the AID + 9000, GET DATA CPLC (80CA9F7F)
     * gives 9F7F 2D + 45 bytes + 9000, GET BALANCE (805C0002) the balance in cents (4 bytes) +
     * 9000; anything else 6D00. Null while the SE is off or the link is down.
     */
    public synchronized byte[] communication(ICCardSlot slot, byte[] apdu) {
        if (!connected || !sePowered || apdu == null || apdu.length < 4) {
            return null;
        }
        int cla = apdu[0] & 0xFF;
        int ins = apdu[1] & 0xFF;
        // Any SELECT succeeds here and echoes the asked AID, or the wallet AID when no data
        // follows. A real secure element answers an absent AID with an error status instead.
        if (ins == 0xA4) {
            byte[] aid = apdu.length > 5 ? Arrays.copyOfRange(apdu, 5, 5 + (apdu[4] & 0xFF)) : AID_WALLET;
            ByteArrayOutputStream fci = new ByteArrayOutputStream();
            fci.write(0x6F);
            fci.write(aid.length + 2);
            fci.write(0x84);
            fci.write(aid.length);
            fci.write(aid, 0, aid.length);
            return withSw(fci.toByteArray(), 0x9000);
        }
        if (cla == 0x80 && ins == 0xCA && (apdu[2] & 0xFF) == 0x9F && (apdu[3] & 0xFF) == 0x7F) {
            // The CPLC body is filler in this stub, the bytes 0 to 44 in order, where a real chip
            // fills it with its own data.
            byte[] cplc = new byte[3 + 45];
            cplc[0] = (byte) 0x9F;
            cplc[1] = 0x7F;
            cplc[2] = 0x2D;
            for (int i = 0; i < 45; i++) {
                cplc[3 + i] = (byte) i;
            }
            return withSw(cplc, 0x9000);
        }
        if (cla == 0x80 && ins == 0x5C) {
            return withSw(new byte[]{(byte) (balance >>> 24), (byte) (balance >>> 16), (byte) (balance >>> 8), (byte) balance}, 0x9000);
        }
        // Every command not matched above gets 6D00 here, while a real secure element passes
        // commands on to its applets.
        return new byte[]{0x6D, 0x00};
    }

    public synchronized boolean sel78Write(byte block, byte[] data) {
        if (!connected || block < 0 || block > 3 || data == null || data.length != 4) {
            return false;
        }
        sel78[block] = copy(data);
        return true;
    }

    public synchronized byte[] sel78Read(byte block) {
        if (!connected || block < 0 || block > 3) {
            return null;
        }
        return copy(sel78[block]);
    }

    // ---- EMV side (used by EmvTradeApi) ----

    synchronized boolean isSeReady() {
        return connected && sePowered;
    }

    synchronized int getBalance() {
        return balance;
    }

    synchronized void addBalance(int cents) {
        balance += cents;
    }

    // ---- helpers ----

    private static byte[] withSw(byte[] data, int sw) {
        byte[] out = Arrays.copyOf(data, data.length + 2);
        out[data.length] = (byte) (sw >> 8);
        out[data.length + 1] = (byte) sw;
        return out;
    }

    private static byte[] copy(byte[] b) {
        return b == null ? null : b.clone();
    }

    private byte[] tagList(int from, int to) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (Integer tag : tlv.keySet()) {
            if (tag >= from && tag < to) {
                out.write(tag >> 8);
                out.write(tag);
            }
        }
        return out.toByteArray();
    }

    private static void date(ByteArrayOutputStream out, Calendar c) {
        int y = c.get(Calendar.YEAR);
        out.write(y >> 8);
        out.write(y);
        out.write(c.get(Calendar.MONTH) + 1);
        out.write(c.get(Calendar.DAY_OF_MONTH));
    }

    private static void u16(ByteArrayOutputStream out, int v) {
        out.write(v >> 8);
        out.write(v);
    }

    private static void u32(ByteArrayOutputStream out, long v) {
        out.write((int) (v >>> 24));
        out.write((int) (v >>> 16));
        out.write((int) (v >>> 8));
        out.write((int) v);
    }

    /** Today and HISTORY_DAYS days back: sport 08-20h, sleep 22:30-07:00, a heart rate each hour. */
    private void fillRecords() {
        ByteArrayOutputStream heart = new ByteArrayOutputStream();
        ByteArrayOutputStream running = new ByteArrayOutputStream();
        for (int day = 0; day <= HISTORY_DAYS; day++) {
            Calendar c = Calendar.getInstance();
            c.add(Calendar.DAY_OF_MONTH, -day);
            ByteArrayOutputStream sport = new ByteArrayOutputStream();
            date(sport, c);
            for (int hour = 8; hour <= 20; hour += 4) {
                int walk = 400 + 100 * hour + 10 * day;
                int run = hour == 20 ? 1000 : 0;
                sport.write(hour);
                u16(sport, walk);
                u16(sport, walk * 65 / 100);
                u16(sport, walk / 100);
                u16(sport, run);
                u16(sport, run * 90 / 100);
                u16(sport, run / 160);
                u16(sport, (walk + 2 * run) / 25);
            }
            tlv.put(TAG_SPORT + day, sport.toByteArray());

            ByteArrayOutputStream sleep = new ByteArrayOutputStream();
            date(sleep, c);
            // one calendar day: the end of last night, then the start of tonight (up to 24:00:00)
            int[][] seg = {{0, 0, 0, 1, 40, 0, 1}, {1, 40, 0, 4, 0, 0, 0}, {4, 0, 0, 6, 30, 0, 2},
                    {6, 30, 0, 7, 0, 0, 3}, {22, 30, 0, 23, 10, 0, 3}, {23, 10, 0, 24, 0, 0, 1}};
            for (int[] s : seg) {
                for (int v : s) {
                    sleep.write(v);
                }
            }
            tlv.put(TAG_SLEEP + day, sleep.toByteArray());

            Calendar h = (Calendar) c.clone();
            h.set(Calendar.MINUTE, 0);
            h.set(Calendar.SECOND, 0);
            h.set(Calendar.MILLISECOND, 0);
            for (int hour = 9; hour <= 18; hour += 3) {
                h.set(Calendar.HOUR_OF_DAY, hour);
                u32(heart, h.getTimeInMillis() / 1000);
                heart.write(64 + hour + day);
            }
            h.set(Calendar.HOUR_OF_DAY, 19);
            u32(running, h.getTimeInMillis() / 1000);
            u16(running, 1800);
            u16(running, 4200 + day);
            u16(running, 3800);
            u16(running, 260);
        }
        heartFile = heart.toByteArray();
        runningFile = running.toByteArray();
        ByteArrayOutputStream trade = new ByteArrayOutputStream();
        for (int i = 0; i < 2; i++) {
            trade.write(AID_WALLET.length);
            trade.write(AID_WALLET, 0, AID_WALLET.length);
            byte[] data = ("-" + (150 + i * 100)).getBytes(StandardCharsets.US_ASCII);
            trade.write(data.length);
            trade.write(data, 0, data.length);
        }
        tradeFile = trade.toByteArray();
    }
}
