/*
 * Wraps a single LDBandControllerProxy and forwards band operations to it: connection, device
 * info, sport, sleep and heart-rate records, reminders, card-script and boot-logo files,
 * smart-card APDUs and EMV trade steps. Most methods pass their arguments straight through. The
 * rest convert between caller-facing values and the proxy's byte layouts: they insert or drop
 * padding bytes in sitting-remind data, pack decimal digits into hex strings so each digit fills
 * one nibble, and map '0'/'1' strings onto one flag byte. setConnectParams must run before
 * connectBLEBlueTooth, because it supplies the address.
 */
package com.landicorp.android.ldlklsdkcontroller;

import android.content.Context;

import com.landicorp.android.landibandb3sdk.LDBandControllerProxy;
import com.landicorp.android.landibandb3sdk.bean.LDAIDEntry;
import com.landicorp.android.landibandb3sdk.bean.LDAlarmClockRecord;
import com.landicorp.android.landibandb3sdk.bean.LDCalCalorieParameter;
import com.landicorp.android.landibandb3sdk.bean.LDCardScriptFile;
import com.landicorp.android.landibandb3sdk.bean.LDConsumeRecord;
import com.landicorp.android.landibandb3sdk.bean.LDDeviceInfo;
import com.landicorp.android.landibandb3sdk.bean.LDHeartRateRecord;
import com.landicorp.android.landibandb3sdk.bean.LDPersonalInfo;
import com.landicorp.android.landibandb3sdk.bean.LDRestoreType;
import com.landicorp.android.landibandb3sdk.bean.LDRunningRecord;
import com.landicorp.android.landibandb3sdk.bean.LDSleepRecord;
import com.landicorp.android.landibandb3sdk.bean.LDSportRecord;
import com.landicorp.android.landibandb3sdk.bean.LDStepSize;
import com.landicorp.android.landibandb3sdk.emv.LDGetEMVLogOperator;
import com.landicorp.android.landibandb3sdk.emv.bean.LDEMVAccountInfo;
import com.landicorp.android.landibandb3sdk.emv.bean.LDEMVTradeRecord;
import com.landicorp.android.landibandb3sdk.emv.interfaces.LDLKLEMVFlowListener;
import com.landicorp.android.landibandb3sdk.interfaces.LDUpdateFirmwareListener;
import com.landicorp.android.landibandb3sdk.utils.LDFileUtils;
import com.landicorp.android.landibandb3sdk.utils.LogUtil;
import com.landicorp.lklB3.BluetoothConnectListener;
import com.landicorp.lklB3.ICCardSlot;
import com.landicorp.util.ByteUtils;

import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.BitSet;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class LDLKLBandControllerAdapter {

    /**
     * Created once in the constructor and never reassigned; every public method delegates to it.
     */
    private LDBandControllerProxy bandProxy;
    private HashMap<String, String> connectParams;
    /**
     * Taken from connectParams by setConnectParams; stays null until then.
     */
    private String btAddress;

    private String logTag = getClass().getSimpleName();

    public LDLKLBandControllerAdapter(Context context) {
        // The proxy gets the application context rather than the caller's context, so it does not
        // keep a reference tied to the caller's lifetime.
        bandProxy = new LDBandControllerProxy(context.getApplicationContext());
    }

    public void setConnectParams(HashMap<String, String> connectParams) {
        this.connectParams = connectParams;
        // A map without a "btaddr" entry leaves btAddress null, and a null map throws
        // NullPointerException here.
        btAddress = this.connectParams.get("btaddr");
    }

    public void connectBLEBlueTooth(BluetoothConnectListener l) {
        // Uses the address captured by setConnectParams, so calling this first passes null.
        bandProxy.connectDevice(btAddress, l);
    }


    public void setBTEvenCBFlag(boolean isCBOnCrossThread) {
        bandProxy.setBTEvenCBFlag(isCBOnCrossThread);
    }

    public void setReconnectFlag(boolean flag) {
        bandProxy.setReconnectFlag(flag);
    }

    public String getDeviceSeId() {
        LDDeviceInfo info = bandProxy.getDeviceInfo();
        // The device's KSN serves as the SE id; this returns null when the proxy returns no device
        // info.
        return info != null ? info.getKsn() : null;
    }

    public int getCalorie(int sexFlag, int uHeightCm, int uWeightKg, int uAge, int iStepsOfRun, int iStepsOfWalk) {
        // A nonzero sexFlag means female, as in the band's own sex code (0 is male).
        boolean isFemale = (sexFlag != 0);
        LDCalCalorieParameter calorieParameter = new LDCalCalorieParameter();
        calorieParameter.setFemale(isFemale);
        calorieParameter.setHeight(uHeightCm);
        calorieParameter.setWeight(uWeightKg);
        calorieParameter.setAge(uAge);
        calorieParameter.setRunsteps(iStepsOfRun);
        calorieParameter.setWalksteps(iStepsOfWalk);
        // The calorie figure is computed by the proxy from this parameter object; this adapter
        // only fills in the fields.
        return bandProxy.getCalorie(calorieParameter);
    }

    public void restoreFactory(LDRestoreType[] keepDatas) {
        // Converts each LDRestoreType to its integer tag, keeping the same order. An empty array
        // sends an empty list and a null array throws.
        int[] types = new int[keepDatas.length];
        for (int i = 0; i < keepDatas.length; i++) {
            types[i] = keepDatas[i].getTag();
        }
        bandProxy.restoreFactory(types);
    }

    public void setSysTime(Date date) {
        bandProxy.setSysTime(date);
    }

    public void setBTName(String btName) {
        bandProxy.changeBTName(btName);
    }

    public int getBattery() {
        return bandProxy.getBattery();
    }

    public void vibrate(byte[] investigateParam) {
        bandProxy.findDevice(investigateParam);
    }

    public boolean deviceBinding(String timeStamp) {
        return bandProxy.bindingDevice(timeStamp);
    }

    public LDDeviceInfo getDeviceInfo() {
        return bandProxy.getDeviceInfo();
    }

    public String getOSVersion() {
        LDDeviceInfo info = bandProxy.getDeviceInfo();
        // Reports the firmware version as the OS version; null when no device info is available.
        String firmwareInfo = info != null ? info.getFirmwareVersion() : null;

        return firmwareInfo;
    }

    public void disConnect() {
        bandProxy.disconnectDevice();
    }

    public void changeOTAMode(byte flag) {
        //Not Implement
    }

    public void stopOTAUpdate() {
        //Not Implement
    }

    public void closeChannel(String channel) {
        //Not Implement
    }

    public boolean isChannelOpen(String channel) {
        return false;
    }

    public void openChannel(String channel, boolean isChecked) {
        //Not Implement
    }

    public void setCurrentSportTarget(int steps) {
        bandProxy.setSportGoals(steps);
    }

    public int getCurrentSportTarget() {
        return bandProxy.getSportGoals();
    }

    public void setSittingRemind(byte[] params) {
        // Widens the caller's layout by two bytes, putting a zero after byte 0 and another after
        // byte 1. For example {09,30,01,3C} becomes {09,00,30,00,01,3C}. Input shorter than two
        // bytes throws ArrayIndexOutOfBoundsException.
        ByteBuffer buffer = ByteBuffer.allocate(params.length + 2);
        buffer.put(params[0]);
        buffer.put((byte) 0x00);
        buffer.put(params[1]);
        buffer.put((byte) 0x00);
        buffer.put(params, 2, params.length - 2);
        bandProxy.setSittingRemind(buffer.array());
    }

    public byte[] getSittingRemind() {
        byte[] buffer = bandProxy.getSittingRemind();
        // Reverses setSittingRemind(byte[]) by dropping the padding bytes at indexes 1 and 3, so
        // {09,00,30,00,01,3C} comes back as {09,30,01,3C}. A null reply or one of four bytes or
        // fewer returns null.
        if (buffer == null || buffer.length <= 4) {
        } else {
            ByteBuffer buf = ByteBuffer.allocate(buffer.length - 2);
            buf.put(buffer[0]);
            buf.put(buffer[2]);
            buf.put(buffer, 4, buffer.length - 4);
            return buf.array();
        }
        return null;
    }

    public byte[] effectiveSprotTaglist() {
        return bandProxy.getEffectiveSportTagIndexs();
    }

    public LDSportRecord getCurrentSportRecord() {
        return bandProxy.getCurrentSportRecord();
    }

    public LDSportRecord getHistorySportRecord(int i) {
        return bandProxy.getHistorySportRecord(i);
    }

    public LDStepSize getStepSize() {
        return bandProxy.getStepLength();
    }

    public void clearHistorySportRecord(int i) {
        bandProxy.clearHistorySportRecord(i);
    }

    public byte[] effectiveSleepTaglist() {
        return bandProxy.getEffectiveSleepTagIndexs();
    }

    public LDSleepRecord getCurrentSleepRecord() {
        return bandProxy.getCurrentSleepReocrd();
    }

    public LDSleepRecord getHistorySleepRecord(int i) {
        return bandProxy.getHistorySleepRecord(i);
    }

    public void clearHistorySleepRecord(int i) {
        bandProxy.clearHistorySleepRecord(i);
    }

    public byte[] getRemind() {
        byte[] initsedReminds = bandProxy.getRemind();
        return initsedReminds;
    }

    public void setRemind(byte[] bArr) {
        bandProxy.setRemind(bArr);
    }

    public void setBalanceRemind(byte[] balanceRemindParams) {
        bandProxy.setBalanceRemind(balanceRemindParams);
    }

    public byte[] getBalanceRemind() {
        return bandProxy.getBalanceRemind();
    }

    public LDAlarmClockRecord getAlarmClock(int id) {
        return bandProxy.getAlarmClock(id);
    }

    public void setAlarmClock(int id, LDAlarmClockRecord alarmClockParams) {
        bandProxy.setAlarmClock(id, alarmClockParams);
    }

    public LDPersonalInfo getPersonalParams() {
        return bandProxy.getPersonalInfo();
    }

    public void setPersonalParams(LDPersonalInfo perInfo) {
        // A null argument is ignored and nothing is sent to the band.
        if (perInfo == null) return;

        bandProxy.setPersonalInfo(perInfo);
    }

    public void setCallRemind(byte[] recommendParams) {
        bandProxy.setCallRemind(recommendParams);
    }

    public void setShortMsgRemind(byte[] recommendParams) {
        bandProxy.setSMSRemind(recommendParams);
    }

    public List<LDConsumeRecord> fetchLocalConsumeRecords() {
        return bandProxy.getLocalConsumeRecords();
    }

    public void clearLocalConsumeRecords() {
        bandProxy.deleteLocalConsumeRecords();
    }

    public void updateInOTAMode(String firmwarePath, String md5, LDUpdateFirmwareListener listener) {
        bandProxy.updateFirmware(firmwarePath, md5, listener);
    }

    public byte[] transmit(byte[] sendData) {
        return null;
    }


    // resourceType: 1 = card script config file, 0 = boot logo
    public void writeProfile(String resourcePath, int resourceType) throws Exception {
        // On a card script, the file is written only if the main name parsed from its own content
        // matches the path's file name without extension, ignoring case. On a mismatch it silently
        // does nothing. Read and parse exceptions propagate to the caller, and resource types
        // other than 0 and 1 are ignored.
        if (resourceType == 1) {

            String originMainFileName = LDFileUtils.getFileNameWithNOExt(resourcePath);
            byte[] cardscriptFileData = LDFileUtils.readFile2Bytes(resourcePath);

            LDCardScriptFile file = new LDCardScriptFile();
            file.generateFromLandiBytes(cardscriptFileData);
            if (file.getMainName().equalsIgnoreCase(originMainFileName)) {
                bandProxy.writeCardScriptFile(resourcePath);
            }
        } else if (resourceType == 0) {
            bandProxy.writeBootLogoFile(resourcePath);
        }
    }

    /**
     * Stream variant: the caller supplies the expected main name, and the bytes already read are
     * written instead of a path. Exceptions are caught and printed, so the caller gets no failure
     * signal.
     */
    public void writeProfile(InputStream inputStream, String originMainFileName, int resourceType) {
        if (resourceType == 1) {
            try {
                byte[] cardscriptFileData = LDFileUtils.readInputStream2Bytes(inputStream);

                LDCardScriptFile file = new LDCardScriptFile();
                file.generateFromLandiBytes(cardscriptFileData);
                // A name mismatch skips the write without any error.
                if (file.getMainName().equalsIgnoreCase(originMainFileName)) {
                    bandProxy.writeCardScriptData(cardscriptFileData);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }


        } else if (resourceType == 0) {
            // 获取开机logo文件的内容
            try {
                byte[] bootLogoFileData = LDFileUtils.readInputStream2Bytes(inputStream);
                bandProxy.writeBootLogoData(bootLogoFileData);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Only resource type 1 reads anything; every other type returns null.
     */
    public LDCardScriptFile fetchProfile(int resourceType) {

        LDCardScriptFile file = null;
        if (resourceType == 1) {
            file = bandProxy.readCardScriptConfigFile();
        }
        return file;
    }

    public void flushBalance() {
        bandProxy.flushBalance();
    }

    public void flushBalance(List<LDAIDEntry> aids) {
        bandProxy.flushBalance(aids);

    }

    public byte[] execAPDU(byte[] sendData) {
        // Every slot-taking card call in this class targets ICCardSlot.IC_SLOT_SLE.
        return bandProxy.execApdu(ICCardSlot.IC_SLOT_SLE, sendData);
    }

    public void powerOn() {
        bandProxy.powerOn(ICCardSlot.IC_SLOT_SLE);
    }

    public void powerOff() {
        bandProxy.powerOff(ICCardSlot.IC_SLOT_SLE);
    }
    public void setMerchantName(String name){
        bandProxy.setMerchantName(name);
    }

    public byte[] writeSEL78(byte[] desData) {
        // Needs at least six bytes: byte 1 divided by 8 selects the block, and bytes 2 to 5 are
        // its four data bytes. For example desData[1] = 16 writes block 2. Shorter or null input
        // writes nothing, and the method returns null in every case.
        if (desData != null && desData.length >= 6) {
            byte index = (byte) (desData[1] / 8);
            byte[] data = new byte[4];
            System.arraycopy(desData, 2, data, 0, data.length);

            this.bandProxy.writeSEL7816(index, data);
        }
        return null;
    }

    public byte[] readSEL78(byte[] bArr, int i) {
        // Reads blocks 0 to 3 in order and concatenates them into 16 bytes. If any block comes
        // back null or not exactly four bytes, the whole result is null and the later blocks are
        // not read.
        ByteBuffer buffer = ByteBuffer.allocate(4 * 4);
        for (byte index = 0; index < 4; index++) {
            byte[] bytes = bandProxy.readSEL7816(index);
            if (bytes == null || bytes.length != 4) {
                return null;
            }
            buffer.put(bytes);
        }
        return buffer.array();
    }

    public List<LDEMVTradeRecord> fetchPbocLog(String logFileName) {
        // Powers the slot on before the log operator reads through the proxy's EMV trade
        // interface.
        bandProxy.powerOn(ICCardSlot.IC_SLOT_SLE);


        LDGetEMVLogOperator logOperator = new LDGetEMVLogOperator(bandProxy.getEMVTradeInterface());
        return logOperator.start();

    }

    public LDEMVAccountInfo getPBOCAccountInfo(String AIDs) {
        // Powers the slot on before querying account info.
        bandProxy.powerOn(ICCardSlot.IC_SLOT_SLE);

        LDEMVAccountInfo acctInfo = bandProxy.getPBOCAccountInfo(AIDs);

        if (acctInfo == null) {
            return null;
        }

        return acctInfo;

    }

    /** 推送充值金额给设备，开始交易 */
    public void icTransfer(String amount, int time, String expectedTag9f79, final LDLKLEMVFlowListener l) {
        // 执行交易
        bandProxy.icTransfer(amount, time, expectedTag9f79, l);
    }

    public void setSelectApplicationAid(String AID) {
        bandProxy.setSelectApplicationAid(AID);
    }

    public void doSecondIssuance(String scriptResult, String SessionKey) {
        bandProxy.doSecondIssuance(scriptResult, SessionKey);
    }

    public void emvFinish(boolean isSuccess) {
        bandProxy.emvFinish(isSuccess);
    }

    public void setBatchNum(String batchNum) {
        bandProxy.setBatchNum(batchNum);
    }

    public String getBatchNum() {
        return bandProxy.getBatchNum();
    }

    public int getHeartRate() {
        return bandProxy.getHeartRate();
    }

    public List<LDHeartRateRecord> getHearRateHistoryRecord() {
        List<LDHeartRateRecord> bandHeartRecord = bandProxy.getLocalHeartRateRecord();
        return bandHeartRecord;
    }

    public void setAutoBtSpeed(boolean isAuto) {
        bandProxy.setAutoBTspeed(isAuto);
    }

    public void setBtSpeed(byte level) {
        bandProxy.setBTSpeed(level);
    }

    public void setAppData(String data) {
        bandProxy.setAppData(data);
    }

    public String getAppData() {
        if (bandProxy != null) {
            return bandProxy.getAppData();
        }
        return null;
    }

    public boolean clearHeartRateRecords() {
        return bandProxy.clearHeartRateRecord();
    }

    public boolean startRealTimeHearRate() {
        return bandProxy.startRealTimeHeartRate();
    }

    public boolean stopRealTimeHearRate() {
        return bandProxy.stopRealTimeHeartRate();
    }

    public void cancelCommand() {
        bandProxy.cancelCommand();
    }

    public void setSittingRemindOptions(int startHour, int startMinute, int cycle, int breakTimeStart, int breakTimeEnd, int breakFlag) {
        // The cycle is written as two hex digits, so 60 becomes "3c". Hour and minute go through
        // joinPaddedInts, so their decimal digits land in nibbles: 9, 30, 60 gives bytes 00 09 00
        // 30 FF 3C. This writes the proxy's six-byte layout directly, without the padding step in
        // setSittingRemind(byte[]). A cycle above 255 yields more than two hex digits and
        // lengthens the array.
        String cycleStr = Integer.toHexString(cycle);
        if(cycleStr.length() == 1) cycleStr = "0" + cycleStr;
        bandProxy.setSittingRemind(ByteUtils.hexString2ByteArray(joinPaddedInts(startHour, startMinute) + "ff" + cycleStr));
        // The noon-break payload is a flag byte (01 only when breakFlag is 1) followed by start
        // and end times. For example 1, 1200, 1400 gives 01 12 00 14 00.
        bandProxy.setNoonBreak((ByteUtils.hexString2ByteArray((breakFlag == 1 ? "01" : "00")+ joinPaddedInts(breakTimeStart, breakTimeEnd))));
    }

    /**
     * Left-pads each decimal value with zeros to four characters, so 9 becomes "0009". A value of
     * 10000 or more keeps all its digits and shifts every later field.
     */
    private String joinPaddedInts(int ...nums){
        StringBuilder sb = new StringBuilder();
        for(int e : nums){
            String tmp = "" + e;

            while (tmp.length() < 4) tmp = "0" + tmp;

            sb.append(tmp);
        }
        return sb.toString();
    }

    /**
     * Inverse of setSittingRemindOptions. The hex text of each field is parsed as decimal, so 00
     * 09 reads as 9. The cycle byte at index 5 is parsed as hex, so 3C gives 60, and byte 4 is
     * skipped. Noon break: byte 0 is the flag, bytes 1-2 the start and bytes 3-4 the end. If
     * either reply is too short or null, the result is null.
     */
    public int[] getSittingRemindOptions() {
        byte[] noonBreak = bandProxy.getNoonBreak();//00 0000 0000
        byte[] sittingRemind = bandProxy.getSittingRemind();

        if (noonBreak != null && noonBreak.length >= 5 && sittingRemind != null && sittingRemind.length >= 6) {
            int startHour = Integer.parseInt(ByteUtils.byteArray2HexString(Arrays.copyOfRange(sittingRemind, 0, 2)));
            int startMinute = Integer.parseInt(ByteUtils.byteArray2HexString(Arrays.copyOfRange(sittingRemind, 2, 4)));
            int cycle = Integer.parseInt(ByteUtils.byteArray2HexString(Arrays.copyOfRange(sittingRemind, 5, 6)), 16);
            int breakTimeStart = Integer.parseInt(ByteUtils.byteArray2HexString(Arrays.copyOfRange(noonBreak, 1, 3)));
            int breakTimeEnd = Integer.parseInt(ByteUtils.byteArray2HexString(Arrays.copyOfRange(noonBreak, 3, 5)));
            int breakFlag = Integer.parseInt(ByteUtils.byteArray2HexString(Arrays.copyOfRange(noonBreak, 0, 1)));
            return new int[]{startHour, startMinute, cycle, breakTimeStart, breakTimeEnd, breakFlag};
        }

        return null;
    }

    public void setHeartRateOptions(int heartTestTime, int heartAllTimeFlag, int testPeriod) {
        // heartTestTime is HHMM. Values outside 0..2399 fall back to 1000. Otherwise 60 is
        // subtracted while the minutes part is 60 or more, so 1075 becomes 1015; the hour is not
        // incremented.
        if (heartTestTime < 0 || heartTestTime >= 2400) {
            heartTestTime = 1000;//默认10:00
        } else {
            while (heartTestTime % 100 >= 60) heartTestTime -= 60;
        }

        // testPeriod is in minutes and must be between 1 and 1440, otherwise 60 is used.
        if (testPeriod < 1 || testPeriod > 1440) {
            testPeriod = 60;//默认60分
        }


        // Zero-padding to four digits and then reading the text as hex puts each decimal digit in
        // one nibble.
        String heartTestTimeStr = String.format("%04d", heartTestTime);
        String testPeriodStr = String.format("%04d",testPeriod);

        ByteBuffer bb = ByteBuffer.allocate(8);
        bb.put(ByteUtils.hexString2ByteArray(heartTestTimeStr));

        BitSet bs = new BitSet();
        bs.set(0, heartAllTimeFlag);
        int test = testPeriod & 0xFF;
        bb.put((byte)test);

        // The payload sent is time, flag byte, then period, where any flag other than 1 encodes
        // 00. For example 1015, 1, 60 gives 10 15 01 00 60.
        LDLKLBandControllerAdapter.this.bandProxy.setHeartRateOptions(ByteUtils.hexString2ByteArray(heartTestTimeStr + (heartAllTimeFlag == 1 ? "01" : "00") + testPeriodStr));

    }

    public int[] getHeartRateOptions() {
        byte[] bytes = LDLKLBandControllerAdapter.this.bandProxy.getHeartRateOptions();
        // Reads the five-byte layout written by setHeartRateOptions, parsing the hex text of each
        // field as decimal, so 10 15 01 00 60 gives {1015, 1, 60}. Shorter or null replies return
        // null.
        if (bytes != null && bytes.length >= 5) {
            int heartTestTime = Integer.parseInt(ByteUtils.byteArray2HexString(Arrays.copyOfRange(bytes, 0, 2)));
            int heartAllTimeFlag = Integer.parseInt(ByteUtils.byteArray2HexString(Arrays.copyOfRange(bytes, 2, 3)));
            int testPeriod = Integer.parseInt(ByteUtils.byteArray2HexString(Arrays.copyOfRange(bytes, 3, 5)));

            return new int[]{heartTestTime, heartAllTimeFlag, testPeriod};
        }
        return null;
    }

    public void setRaise2WakeOptions(int backLightTime, int raise2WakeFlag, int lightScreenTime) {
        // The payload is a fixed 01 byte followed by two four-digit fields. For example
        // backLightTime 5 and flag 1 give 01 00 05 00 01. The light-screen time goes through a
        // separate proxy call.
        LDLKLBandControllerAdapter.this.bandProxy.setHandUpCtrl(ByteUtils.hexString2ByteArray("01" + joinPaddedInts(backLightTime, raise2WakeFlag)));
        LDLKLBandControllerAdapter.this.bandProxy.setHandUpCtrlLightTime(lightScreenTime);
    }

    public int[] getRaise2WakeOptions() {
        byte[] handUpCtrl = LDLKLBandControllerAdapter.this.bandProxy.getHandUpCtrl();
        // Fetched before the length check, so it is queried even when the method returns null.
        int lightScreenTime = LDLKLBandControllerAdapter.this.bandProxy.getHandUpCtrlLightTime();
        // Byte 0, the fixed 01 written by setRaise2WakeOptions, is skipped; bytes 1-2 and 3-4 are
        // parsed as decimal text.
        if (handUpCtrl != null && handUpCtrl.length >= 5) {
            int backLightTime = Integer.parseInt(ByteUtils.byteArray2HexString(Arrays.copyOfRange(handUpCtrl, 1, 3)));
            int raise2WakeFlag = Integer.parseInt(ByteUtils.byteArray2HexString(Arrays.copyOfRange(handUpCtrl, 3, 5)));

            return new int[]{backLightTime, raise2WakeFlag, lightScreenTime};
        }
        return null;
    }

    public void setLightScreenTime(int lightScreenTime) {
        LDLKLBandControllerAdapter.this.bandProxy.setTouchBackLightTime(lightScreenTime);
    }

    public int getLightScreenTime() {
        int lightScreenTimeFlag = LDLKLBandControllerAdapter.this.bandProxy.getTouchBackLightTime();
        return lightScreenTimeFlag;
    }
    public String getDisplayOptions(){
        byte flag = LDLKLBandControllerAdapter.this.bandProxy.getDisplayFlag();

        StringBuilder sb = new StringBuilder();

        // BitSet.valueOf puts the byte's least significant bit at index 0.
        BitSet bs = BitSet.valueOf(new byte[]{flag});

        for(int i = 0; i < 8; i++){
            if(bs.get(i)) sb.append("1");
            else sb.append("0");
        }

        // The characters are collected from bit 0 upward and then reversed, so the string reads
        // from bit 7 down to bit 0; flag 0x05 gives "00000101".
        return sb.reverse().toString();
    }

    public void setDisplayOptions(String displayOptions){
        // Starts from the band's current flag, so bits the string does not cover keep their value.
        BitSet bs = BitSet.valueOf(new byte[]{LDLKLBandControllerAdapter.this.bandProxy.getDisplayFlag()});

        // the last character maps to bit 0
        char[] chars = displayOptions.toCharArray();
        int i = 0;
        for(int j = chars.length - 1; j >= 0; j--){
            char e = chars[j];
            // Any character other than '0' or '1' leaves its bit unchanged but still uses a
            // position. For example "1x0" on flag 0x00 clears bit 0, keeps bit 1 and sets bit 2,
            // giving 0x04. Characters beyond the eighth touch bits 8 and up, which do not reach
            // the byte sent.
            if(e == '0' || e == '1') bs.set(i, e == '1');
            i++;
        }

        // toByteArray returns an empty array when no bit is set, so that case sends 0 explicitly.
        if(bs == null || bs.toByteArray() == null || bs.toByteArray().length <= 0) {
            LDLKLBandControllerAdapter.this.bandProxy.setDisplayFlag((byte)0);
        }else {
            LDLKLBandControllerAdapter.this.bandProxy.setDisplayFlag(bs.toByteArray()[0]);
        }

    }

    public boolean clearRunningRecords(){
        return LDLKLBandControllerAdapter.this.bandProxy.clearRunningRecord();
    }

    public ArrayList<LDRunningRecord> getLocalRunningRecords(){
        return LDLKLBandControllerAdapter.this.bandProxy.getLocalRunningRecord();
    }

    public int getHeartRateWarningValue(){
        int warningValue = LDLKLBandControllerAdapter.this.bandProxy.getHeartRateWarningValue();
        return  warningValue;
    }

    public boolean setHeartRateWarningValue(int value){
        // Only one byte of the int, array element 3 from ByteUtils.intToByteArray, is sent to the
        // band.
        byte[] intByte = ByteUtils.intToByteArray(value);
        byte valueByte = intByte[3];
        boolean result = LDLKLBandControllerAdapter.this.bandProxy.setHeartRateWarningValue(valueByte);
        return result;
    }

    public void setRunningDisplayFlag(String runningDisplayFlag){
        LogUtil.print(logTag, "setRunningDisplayFlag:" + runningDisplayFlag);

        // Same read-modify-write as setDisplayOptions: unmapped bits keep their current value, and
        // non-binary characters are skipped but still use a position.
        BitSet bs = BitSet.valueOf(new byte[]{LDLKLBandControllerAdapter.this.bandProxy.getRunningDisplayFlag()});

        // the last character maps to bit 0
        char[] chars = runningDisplayFlag.toCharArray();
        int i = 0;
        for(int j = chars.length - 1; j >= 0; j--){
            char e = chars[j];
            if(e == '0' || e == '1') bs.set(i, e == '1');
            i++;
        }

        // With every bit clear, toByteArray is empty, so 0 is sent instead of indexing the array.
        if(bs == null || bs.toByteArray() == null || bs.toByteArray().length <= 0) {
            LDLKLBandControllerAdapter.this.bandProxy.setRunningDisplayFlag((byte)0);
        }else {
            LDLKLBandControllerAdapter.this.bandProxy.setRunningDisplayFlag(bs.toByteArray()[0]);
        }
    }

    public String getRunningDisplauFlag(){
        byte flag = LDLKLBandControllerAdapter.this.bandProxy.getRunningDisplayFlag();

        StringBuilder sb = new StringBuilder();

        BitSet bs = BitSet.valueOf(new byte[]{flag});

        for(int i = 0; i < 8; i++){
            if(bs.get(i)) sb.append("1");
            else sb.append("0");
        }
        // Reversal puts bit 7 first, matching the string format that setRunningDisplayFlag
        // accepts.
        String result = sb.reverse().toString();
        LogUtil.print(logTag, "getRunningDisplauFlag:" + result);
        return result;

    }

}
