/*
 * Wraps one band device object and one EMV trade API behind a single facade. The constructor gets
 * the band for the given context, and nearly every method forwards to that band object, converting
 * between the band's own structures and the SDK's LD bean classes. Stored data is read through
 * getTLVData or readFilesOrRecords and parsed by the bean classes; most of these reads turn a
 * parse failure into null. Card power-on and power-off share one lock, and a firmware update keeps
 * its callback in a field until the update ends. EMV calls are reached through getEmvApi, which
 * forwards to static EmvTradeApi methods.
 */
package com.landicorp.android.landibandb3sdk.services;

import android.content.Context;

import com.landicorp.android.landibandb3sdk.bean.LDAIDEntry;
import com.landicorp.android.landibandb3sdk.bean.LDAlarmClockRecord;
import com.landicorp.android.landibandb3sdk.bean.LDCalCalorieParameter;
import com.landicorp.android.landibandb3sdk.bean.LDCardScriptFile;
import com.landicorp.android.landibandb3sdk.bean.LDConsumeRecord;
import com.landicorp.android.landibandb3sdk.bean.LDDeviceInfo;
import com.landicorp.android.landibandb3sdk.bean.LDHeartRateRecord;
import com.landicorp.android.landibandb3sdk.bean.LDPersonalInfo;
import com.landicorp.android.landibandb3sdk.bean.LDRunningRecord;
import com.landicorp.android.landibandb3sdk.bean.LDSleepRecord;
import com.landicorp.android.landibandb3sdk.bean.LDSportRecord;
import com.landicorp.android.landibandb3sdk.bean.LDStepSize;
import com.landicorp.android.landibandb3sdk.interfaces.LDUpdateFirmwareListener;
import com.landicorp.android.landibandb3sdk.utils.ArraysUtils;
import com.landicorp.android.landibandb3sdk.utils.ByteUtils;
import com.landicorp.android.landibandb3sdk.utils.LogUtil;
import com.landicorp.band.EmvTradeApi;
import com.landicorp.command.DeviceInfo2;
import com.landicorp.firmware.update.FirmwareUpdater;
import com.landicorp.lklB3.BluetoothConnectListener;
import com.landicorp.lklB3.FileType;
import com.landicorp.lklB3.GetDeviceInfo;
import com.landicorp.lklB3.HeathDataChangeListener;
import com.landicorp.lklB3.ICCardSlot;
import com.landicorp.lklB3.LakalaBand;
import com.landicorp.lklB3.StepLenght;
import com.landicorp.robert.comm.api.CommunicationManagerBase;
import com.landicorp.robert.comm.api.DeviceInfo;
import com.landicorp.robert.comm.util.StringUtil;
import com.landicorp.update.listener.UpdateCallback;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class BandManager {

    /**
     * Kept for creating the band in the constructor and for passing to the firmware updater in
     * updateFirmware.
     */
    private Context context;
    /**
     * Assigned once in the constructor; a few getters and setters below check it for null before
     * use.
     */
    private LakalaBand band;
    /**
     * Created once in the constructor, so getEmvApi hands every caller this same instance.
     */
    private EmvApi emvApi;

    public BandManager(Context context)
    {
        this.context = context;
        band = LakalaBand.getInstance(this.context);
        emvApi = new EmvApiImpl();
    }

    /**
     * Holds no state of its own; each method passes its arguments straight to the matching static
     * EmvTradeApi call and returns that call's int result unchanged.
     */
    public class EmvApiImpl implements EmvApi
    {

        @Override
        public int getKernelVersion(int type, ByteArrayOutputStream bos) {
            return EmvTradeApi.emvGetKernelVersion(type,bos);
        }

        @Override
        public int init() {
            return EmvTradeApi.emvInit();
        }

        @Override
        public int getTradeLog(ByteArrayOutputStream bos) {
            return EmvTradeApi.emvGetTradeLog(bos);
        }

        @Override
        public int addAidItem(byte[] aidData) {
            // Adding without an index has the same effect as addAidItemWithIndex with index 0.
            return EmvTradeApi.emvAddAidItem(aidData,0);
        }

        @Override
        public int clearAids() {
            return EmvTradeApi.emvClearAids();
        }


        @Override
        public int addPuk(byte[] pukData) {
            return EmvTradeApi.emvAddPuk(pukData);
        }

        @Override
        public int clearPuks() {
            return EmvTradeApi.emvClearPuks();
        }

        @Override
        public int addAidItemWithIndex(byte[] aidData, int index)
        {
            return EmvTradeApi.emvAddAidItem(aidData, index);
        }


        @Override
        public int startTrade(int tradeFlag, int timeout, byte[] unPredictNum, int channel, ByteArrayOutputStream bos) {
            return EmvTradeApi.emvStartTrade(tradeFlag,timeout,unPredictNum,channel,bos);
        }

        @Override
        public int continueTrade(int flag, ByteArrayOutputStream bos) {
            return  EmvTradeApi.emvContinueTrade(flag,bos);
        }

        @Override
        public int secondIssuance(byte[] issuanceData, ByteArrayOutputStream bos) {
            return  EmvTradeApi.emvSecondIssuance(issuanceData,bos);
        }

        @Override
        public int stop() {
            return EmvTradeApi.emvStop();
        }

        @Override
        public int getDolData(byte[] dolData, ByteArrayOutputStream bos) {
            return EmvTradeApi.emvGetDolData(dolData,bos);
        }
    }

    public EmvApi getEmvApi()
    {
        return emvApi;
    }

    /**
     * Set in updateFirmware to the callback of the running update, and set back to null by that
     * callback when the update reports an error or completes.
     */
    private UpdateCallback firmwareUpdateListener;
    /**
     * The simple class name, used as the log tag for the messages below.
     */
    private final String tag = getClass().getSimpleName();
    /**
     * Serializes powerOn and powerOff, so each counter change and its band call run on one thread
     * at a time.
     */
    private  Object lock = new Object();
    /**
     * Raised by powerOn and lowered by powerOff, so it counts power-ons not yet matched by a
     * power-off; it goes negative if powerOff is called first.
     */
    private int activeCommands = 0;

    public void connectDevice(String addr, BluetoothConnectListener blueListener)
    {
        LogUtil.printE(tag,"connect"+addr);
        band.connectDevice(addr,blueListener);
    }

    public boolean connectDeviceSync(String addr,int timeout,int retryCount)
    {
        return band.connectDeviceSync(addr,timeout,retryCount);
    }

    /**
     * Unlike connectDeviceSync, this returns nothing; the outcome reaches the caller through
     * blueListener.
     */
    public void connectDeviceWithRetry(String addr, int timeout, int retryCount, BluetoothConnectListener blueListener)
    {
        LogUtil.printE(tag,"connect"+addr+"timeout:"+timeout+"retryTimes+"+retryCount);
        band.connectDevice(addr,timeout,retryCount,blueListener);
    }
    public void disconnect()
    {
        band.disconnectLink();

    }

    public boolean connectDeviceSync(String addr)
    {
        return band.connectDeviceSync(addr);
    }

    public boolean isConnected() {
        return band.isConnected();
    }

    public int getBattery()
    {
        return band.getBattery();
    }

    /**
     * Copies the band's GetDeviceInfo field by field into a new LDDeviceInfo. Returns null when
     * the band returns nothing, and leaves the capability unset when the band reports no bandCap.
     */
    public LDDeviceInfo getDeviceInfo()
    {
        GetDeviceInfo deviceInfo=band.getDeviceInfo();
        if(deviceInfo==null)
            return null;
        LDDeviceInfo ldDeviceInfo=new LDDeviceInfo();
        ldDeviceInfo.setSn(deviceInfo.sn);
        ldDeviceInfo.setAppVersion(deviceInfo.appVersion);
        ldDeviceInfo.setProdAllocation(deviceInfo.prodAllocation);
        ldDeviceInfo.setFirmwareVersion(deviceInfo.firmwareVersion);
        ldDeviceInfo.setKsn(deviceInfo.ksn);
        // The CSN is filled from the band's lakalasn field.
        ldDeviceInfo.setCsn(deviceInfo.lakalasn);
        ldDeviceInfo.setBandAllocation(deviceInfo.bandAllocation);
        ldDeviceInfo.setBandType(deviceInfo.bandType);
        ldDeviceInfo.setCardScriptVersion(deviceInfo.cardScirptVer);
        if(deviceInfo.bandCap!=null)
        {
            LDDeviceInfo.LDDeviceCapability deviceCapability = new LDDeviceInfo.LDDeviceCapability();
            deviceCapability.setSupportBlueTooth(deviceInfo.bandCap.bluetooth);
            deviceCapability.setSupportUSB(deviceInfo.bandCap.usb);
            deviceCapability.setSupportSE(deviceInfo.bandCap.se);
            deviceCapability.setSupportLCD(deviceInfo.bandCap.lcd);
            deviceCapability.setSupportGsensor(deviceInfo.bandCap.gsensor);
            deviceCapability.setSupportHeart(deviceInfo.bandCap.heart);
            deviceCapability.setSupportLongSitRemind(deviceInfo.bandCap.longSitRemind);
            deviceCapability.setSupportCallInRemind(deviceInfo.bandCap.callInRemind);
            deviceCapability.setSupportMsgInRemind(deviceInfo.bandCap.msgInRemind);
            deviceCapability.setSupportHandUpRemind(deviceInfo.bandCap.handUpRemind);
            deviceCapability.setSupportLostRemind(deviceInfo.bandCap.lostRemind);
            deviceCapability.setSupportWeChatSport(deviceInfo.bandCap.weChatSport);
            deviceCapability.setSupportDoubleNums(deviceInfo.bandCap.doubleNums);
            deviceCapability.setSupportRunningMode(deviceInfo.bandCap.runningMode);
            ldDeviceInfo.setDeviceCapability(deviceCapability);
        }
        return ldDeviceInfo;
    }

    public int calculateCalorie(LDCalCalorieParameter parameter)
    {

        // The static helper computes the calorie value from sex, height, weight, age and the run
        // and walk step counts. If it returns a fractional value, the int cast drops the fraction,
        // so 152.9 becomes 152.
        return (int) LakalaBand.getCalorie(parameter.isFemale(),parameter.getHeight(),parameter.getWeight(),parameter.getAge(),parameter.getRunsteps(),parameter.getWalksteps());
    }

    public void findBracelet(byte[] bytes)
    {
        band.findBracelet(bytes);
    }

    public void setSysTime(Date date)
    {
        band.setSysTime(date);
    }

    public void changeBluetoothName(String name)
    {
        band.changeBTName(name);
    }

    public boolean bindDevice(String key)
    {
        // The key arrives as a hex string and is converted to bytes before binding; the boolean
        // result comes from the band.
        byte[] key_bytes = StringUtil.hexStr2Bytes(key);
        return band.deviceBinding(key_bytes);
    }

    public void setSportTarget(int target)
    {
        // The short cast keeps only the low 16 bits of target. For example, 40000 becomes -25536
        // and 70000 becomes 4464, so only targets within the short range reach the band unchanged.
        byte[] sportTargetBytes = ByteUtils.shortToByteArray((short)target);
        band.setCurrentSportTarget(sportTargetBytes);
    }

    public int getSportTarget()
    {
        byte[] resultBytes = band.getCurrentSportTarget();
        // default target when the band returns nothing
        if (resultBytes == null){
            return 10000;
        }
        // Otherwise, the bytes the band returned are converted to an int.
        return ByteUtils.bytesToInt(resultBytes);
    }

    public void setSittingRemind(byte[] sittingRemindBytes)
    {
        band.setSittingRemind(sittingRemindBytes);
    }

    public byte[] getSittingRemind()
    {
        return band.getSittingRemind();
    }

    public void setProfileData(byte[] profileData)
    {
        // Profile data is written under TLV tag 57103, and getProfileData reads the same tag back.
        band.setTLVData(57103,profileData);
    }
    public byte[] getProfileData()
    {
        return band.getTLVData(57103);
    }

    public byte[] getExtraTlvData()
    {
        // Returns the raw value of TLV tag 0xDF3F without parsing it.
        return band.getTLVData(0xDF3F);
    }

    public LDSportRecord getSportRecord()
    {
        // Current sport data is read from tag 57120, while getHistorySportRecord reads a tag
        // chosen by the caller.
        byte[] recordBytes = band.getTLVData(57120);

        LDSportRecord ldSportRecord = new LDSportRecord();
        // Any exception from parsing makes the method return null instead of a partly filled
        // record.
        try
        {
            ldSportRecord.generateFromLandiBytes(recordBytes);
        }catch (Exception e)
        {
            ldSportRecord = null;
        }

        return ldSportRecord;

    }

    public LDStepSize getStepSize()
    {
        // A null from the band is passed on as null; otherwise the walk and run lengths are copied
        // into a new LDStepSize.
        StepLenght stepLenght = band.getStepLenght();

        if(stepLenght == null)
        {
            return null;
        }

        LDStepSize stepSize = new LDStepSize();

        stepSize.setWalkStep(stepLenght.walk);
        stepSize.setRunStep(stepLenght.run);

        return stepSize;
    }


    public boolean startRealTimeHeartRate()
    {
        return band.startRealTimeHeartRate();
    }

    public boolean stopRealTimeHeartRate()
    {
        return band.stopRealTimeHeartRate();
    }

    public void setAppData(String appData)
    {
        band.setAppData(appData);
    }

    public String getAppData()
    {
        // With no band object, this returns null instead of throwing.
        if(band == null)
        {
            return null;
        }
        return band.getAppData();
    }



    public void setHeathDataChangeListener(HeathDataChangeListener listener)
    {
        if(band == null)
        {
            return;
        }
        band.setHeathDataChangeListener(listener);
    }

    public int getHeartRateWarningValue()
    {
        // With no band object, the warning value is reported as 0.
        if(band!=null)
        return band.getHeartRateWarningValue();
        else
        return 0;
    }

    public boolean setHeartRateWarningValue(byte heartRateWarningValue)
    {
        if(band!=null)
        return band.setHeartRateWarningValue(heartRateWarningValue);
        else
            return false;
    }

    public void setRunningDisplayFlag(byte run_flag)
    {
        // The flag is logged as hex before it is sent.
        LogUtil.printE("setRunningDisplayFlag", com.landicorp.util.ByteUtils.byteArray2HexString(new byte[]{run_flag}));
        if(band!=null)
        band.setRunningDisplayFlag(run_flag);
    }

    public byte getRunningDisplayFlag()
    {
        // With no band object, the flag is reported as 0.
        if(band!=null)
        return band.getRunningDisplayFlag();
        else
            return 0;
    }

    public LDSportRecord getHistorySportRecord(int id)
    {
        // id is used directly as the TLV tag to read; as in getSportRecord, a parse failure gives
        // null.
        byte[] recordBytes = band.getTLVData(id);

        LDSportRecord ldSportRecord = new LDSportRecord();
        try
        {
            ldSportRecord.generateFromLandiBytes(recordBytes);
        }catch (Exception e)
        {
            ldSportRecord = null;
        }

        return ldSportRecord;
    }




    public void setHistorySportRecord(int id)
    {
        band.setHistorySportRecord(id);
    }

    public byte[] getSettingsData()
    {
        return band.getTLVData(57183);
    }



    public LDSleepRecord getSleepRecord()
    {
        // Today's sleep data is read from tag 57152 and parsed with generateFromLandiBytes2Today,
        // while getHistorySleepRecord uses generateFromLandiBytes on a tag chosen by the caller.
        byte[] recordBytes = band.getTLVData(57152);

        LDSleepRecord ldSleepRecord = new LDSleepRecord();
        try
        {
            ldSleepRecord.generateFromLandiBytes2Today(recordBytes);
        }catch (Exception e)
        {
            ldSleepRecord = null;
        }

        return ldSleepRecord;
    }

    public LDSleepRecord getHistorySleepRecord(int id)
    {
        // As with sport history, id is passed straight through as the TLV tag.
        byte[] recordBytes = band.getTLVData(id);

        LDSleepRecord ldSleepRecord = new LDSleepRecord();
        try
        {
            ldSleepRecord.generateFromLandiBytes(recordBytes);
        }catch (Exception e)
        {
            ldSleepRecord = null;
        }

        return ldSleepRecord;
    }

    public void setHistorySleepRecord(int id)
    {
        band.setHistorySleepRecord(id);
    }

    public byte[] getRemind()
    {
        return band.getRemind();
    }

    public void setRemind(byte[] data)
    {
        band.setRemind(data);
    }

    public byte[] getBalanceRemind()
    {
        return band.getBalanceRemind();
    }

    public void setBalanceRemind(byte[] data)
    {
        band.setBalanceRemind(data);
    }

    public void setAlarmClock(int id, LDAlarmClockRecord record)
    {
        // The record is serialized before the band call, so passing a null record throws a
        // NullPointerException here.
        byte[] in = record.toLandiBytes();
        band.setAlarmClock(id, in);
    }

    public LDAlarmClockRecord getAlarmClock(int id)
    {
        // The raw alarm bytes for id are parsed into a new record; any parse exception gives null.
        byte[] out = band.getAlarmClock(id);

        LDAlarmClockRecord record = new LDAlarmClockRecord();
        try
        {
            record.generateFromLandiBytes(out);
        }catch (Exception e)
        {
            record = null;
        }
        return record;
    }

    public void setPersonalInfo(LDPersonalInfo info)
    {
        // Only SEX_MALE maps to sex code 0. Every other value, including a null sex, maps to 1.
        DeviceInfo2 deviceInfo2 = new DeviceInfo2();

        deviceInfo2.height = info.getHeight();
        deviceInfo2.weight = info.getWeight();

        if (info.getSex() == LDPersonalInfo.SEX.SEX_MALE)
        {
            deviceInfo2.sex = 0;
        }else
        {
            deviceInfo2.sex = 1;
        }

        String birthday = info.getBirthday();
        // A null birthday is sent as an empty string rather than as null.
        if(birthday!=null)
        deviceInfo2.birthday = birthday;
        else
            deviceInfo2.birthday="";

        band.setPersonalParams(deviceInfo2);
    }

    public LDPersonalInfo getPersonalInfo()
    {
        LDPersonalInfo info = new LDPersonalInfo();
        // The band's sex code 0 is male, as setPersonalInfo writes it.
        DeviceInfo2 deviceInfo2 = band.getPersonalParams();

        info.setHeight(deviceInfo2.height);
        info.setWeight(deviceInfo2.weight);

        // Any code other than 0 reads back as female, matching the 1 that setPersonalInfo writes
        // for every non-male value.
        if (deviceInfo2.sex == 0)
        {
            info.setSex(LDPersonalInfo.SEX.SEX_MALE);
        }else
        {
            info.setSex(LDPersonalInfo.SEX.SEX_FEMALE);
        }

        info.setBirthday(deviceInfo2.birthday);

        return info;
    }

    public void setCallRemind(byte[] callRemind)
    {
        band.setCallRemind(callRemind);
    }

    public void setShortMsgRemind(byte[] shortMsgRemind)
    {
        band.setShortMsgRemind(shortMsgRemind);
    }

    public void setSocialRemind(byte[] socialRemind)
    {
        band.setSocialRemind(socialRemind);
    }

    public List<LDConsumeRecord> getConsumeRecords()
    {
        // Reads all trade records with null as the second argument. If parsing throws, the list
        // stays null, so a null result can mean either no data or unreadable data.
        byte[] resultBytes = band.readFilesOrRecords(FileType.TRADE_RECORD,null);

        List<LDConsumeRecord> consumeRecords = null;
        try
        {
            consumeRecords = LDConsumeRecord.generateRecordsFromLandiBytes(resultBytes);
        }catch (Exception e)
        {}
        return consumeRecords;
    }

    public void deleteConsumeRecords()
    {
        band.delFilesOrRecords(FileType.TRADE_RECORD);
    }

    public ArrayList<LDHeartRateRecord> getHeartRateRecords()
    {
        // Same pattern as getConsumeRecords: a parse exception leaves the result null.
        byte[] resultBytes = band.readFilesOrRecords(FileType.HEART_RECORD,null);

        ArrayList<LDHeartRateRecord> records = null;
        try
        {
            records = LDHeartRateRecord.generateRecordsFromLandiBytes(resultBytes);
        }catch (Exception e)
        {}
        return records;
    }



    public ArrayList<LDRunningRecord> getRunningRecords()
    {
        // Parsing here is not wrapped in a try block, so an exception from parseRecordList reaches
        // the caller.
        byte[] data=band.readFilesOrRecords(FileType.RUNNING_RECORD,null);
        return LDRunningRecord.parseRecordList(data);
    }

    public boolean deleteRunningRecords(){
        return band.delFilesOrRecords(FileType.RUNNING_RECORD);
    }

    public boolean deleteHeartRateRecords(){
        return band.delFilesOrRecords(FileType.HEART_RECORD);
    }



    public void updateFirmware(String addr,String filePath,final LDUpdateFirmwareListener updateListener)
    {
        // The update targets the device at addr over the raw vendor BLE channel in duplex mode. It
        // goes through FirmwareUpdater, not through the band object.
        FirmwareUpdater updater = FirmwareUpdater.getInstance();
        DeviceInfo deviceInfo = new DeviceInfo();
        deviceInfo.setDevChannel(CommunicationManagerBase.DeviceCommunicationChannel.BLUETOOTH_LOW_ENERGY_VENDOR_RAW);
        deviceInfo.setIdentifier(addr);

        // Each callback event is logged, then forwarded to updateListener as progress, an error
        // code or completion. The field is cleared on error and on completion, so it is non-null
        // only from the start of an update until it ends.
        firmwareUpdateListener = new UpdateCallback() {
            @Override
            public void onProgress(float v) {
                LogUtil.printE(tag, "Update Progress:" + v);
                updateListener.updateProgress(v);
            }

            @Override
            public void onError(int i) {
                LogUtil.printE(tag, "Update Error:" + i);
                firmwareUpdateListener = null;
                updateListener.updateError(i);
            }

            @Override
            public void onComplete() {
                LogUtil.printE(tag,"Update Success:");
                firmwareUpdateListener=null;
                updateListener.updateComplete();
            }
        };
        updater.beginUpdate(context,filePath,deviceInfo,firmwareUpdateListener,true,true,null,CommunicationManagerBase.CommunicationMode.MODE_DUPLEX);
    }

    public void writePowerUpLogo(String filePath)
    {
        // The logo and the card script can each be written from a file path or from a byte array;
        // both forms target the same FileType.
        band.writeFile(FileType.POWERUP_LOGO,filePath);
    }

    public void writeCardScript(String filePath)
    {
        band.writeFile(FileType.CARD_SCIRPT,filePath);
    }

    public void writePowerUpLogo(byte[] data)
    {
        band.writeFile(FileType.POWERUP_LOGO,data);
    }

    public void writeCardScript(byte[] data)
    {
        band.writeFile(FileType.CARD_SCIRPT,data);
    }

    public LDCardScriptFile getCardScriptFile()
    {
        // Reads the stored card script back and parses it; any parse exception gives null.
        byte[] result = band.readFilesOrRecords(FileType.CARD_SCIRPT,null);

        LDCardScriptFile cardScriptFile = new LDCardScriptFile();
        try
        {
            cardScriptFile.generateFromLandiBytes(result);
        }catch (Exception e)
        {
            cardScriptFile = null;
        }

        return cardScriptFile;
    }

    public void flushBalance()
    {
        // Passing null sends no AID data; flushAidEntries uses the same band call with the
        // entries' bytes.
        band.flushBalance(null);;
    }

    public void flushAidEntries(List<LDAIDEntry> aidEntries)
    {
        // Entries are serialized in list order and merged into one array. For an empty list, data
        // stays null, so the call acts like flushBalance(); a null list throws when the loop
        // starts.
        byte[] data = null;
        for(LDAIDEntry entry : aidEntries)
        {
            if(data!=null)
            {
                data = ArraysUtils.mergeByteArray(data,entry.toLandiBytes());
            }else
            {
                data = entry.toLandiBytes();
            }
        }
        band.flushBalance(data);
    }


    /**
     * SEL 卡通信
     * */

    public byte[] communicate(ICCardSlot slot, byte[] capdu) {



        // Sends the command APDU to the card in slot and returns the response. A null response is
        // logged and still returned as null.
        byte[] result=band.communication(slot, capdu);
        if(result==null)
        {
            LogUtil.printE(tag,"response apdu is null");

        }
        return result;

    }

    public byte[] powerOn(ICCardSlot slot) {
        synchronized (lock)
        {
            // The counter is raised before the band call, so an attempt counts even when powering
            // on returns null.
            ++activeCommands;
            return band.powerOn(slot);
        }

    }

    public void powerOff(ICCardSlot slot) {
        synchronized (lock)
        {
            // Lowered before the band call, matching the increment in powerOn.
            --activeCommands;
            band.poweroff(slot);
        }
    }

    public boolean writeSel78Data(byte slot,byte[] data)
    {
        return band.sel78Write(slot,data);
    }

    public byte[] readSel78Data(byte slot)
    {
        return band.sel78Read(slot);
    }

    public void setBluetoothSpeed(byte level)
    {
        band.setBlueToothSpeed(level);
    }

    public void setMerchantName(String merchantName)
    {
        band.setMerchantName(merchantName);
    }

    public void setBatchNum(String batchNum)
    {
        band.setBatchNum(batchNum);
    }

    public String getBatchNum()
    {
        return band.getBatchNum();
    }

    public byte[] getNoonBreak()
    {
        return band.getNoonBreak();
    }

    public void setNoonBreak(byte[] input)
    {
        band.setNoonBreak(input);
    }

    public byte[] getHandUpCtrl()
    {
        return band.getHandUpCtrl();
    }

    public void setHandUpCtrl(byte[] input)
    {
        band.setHandUpCtrl(input);
    }

    public void setHandUpBackLightTime(int mseconds)
    {
        band.setHandUpBackLightTime(mseconds);
    }

    public int getHandUpBackLightTime()
    {
        return band.getHandUpBackLightTime();
    }

    public void setTouchBackLightTime(int mseconds)
    {
        band.setTouchBackLightTime(mseconds);
    }

    public int getTouchBackLightTime()
    {
        return band.getTouchBackLightTime();
    }



    public void setSysDormantTime(int dormancyTime , int sportDormancyTime , int theDayDormancyTime)
    {
        band.setSysDormantTime(dormancyTime,sportDormancyTime,theDayDormancyTime);
    }

    public void setDisplayFlag(byte flag)
    {
        band.setDisplayFlag(flag);
    }

    public byte getDisplayFlag()
    {
        return band.getDisplayFlag();
    }

    public int getHeartRate()
    {
        return band.getHearRate();
    }

    public void restoreFactory(int[] bandInfo)
    {
        // The sum starts at 0, so an empty array sends 0. int addition wraps on overflow, keeping
        // the check to 32 bits; for {1, 2, 3} the check is 6.
        int check = 0x00000000;

        // the sum of all values is sent to the band
        for(int i = 0;i < bandInfo.length;i++)
        {
            check = check+bandInfo[i];
        }

        byte[] input = ByteUtils.intToByteArray(check);

        band.restoreFactory(input);

    }

    public void cancelCommand() {
        // With no band object, this does nothing.
        if (band != null) {
            band.cancelCommand();
        }
    }

}
