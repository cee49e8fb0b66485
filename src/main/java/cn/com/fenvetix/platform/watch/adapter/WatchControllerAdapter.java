/*
 * Declares, as abstract methods, the device operations a concrete watch class must implement:
 * connection and power, display and reminder settings, alarms, sport, sleep and heart-rate
 * records, balances and card payment calls, raw byte exchange, and firmware and profile transfer.
 * Callers hold this type and each subclass does the work. Results reach the caller as return
 * values or through listeners: one is registered with setControllerListener, and others are passed
 * per call to connectBLEBlueTooth and updateInOTAMode. Several methods return Object, so callers
 * cast to whatever the active subclass produces. The class keeps no state of its own and enforces
 * no call order.
 */
package cn.com.fenvetix.platform.watch.adapter;

import cn.com.fenvetix.platform.bean.HeartRateItemBean;
import cn.com.fenvetix.platform.device.entity.AlarmClockRecord;
import cn.com.fenvetix.platform.device.entity.SportsRecord;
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

import com.landicorp.android.landibandb3sdk.bean.LDHeartRateRecord;

import java.io.InputStream;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * 手表控制器<br>
 * 屏蔽不同设备之间的差异<br>
 */
public abstract class WatchControllerAdapter {

    /** 获得设备内部控制器 */
    public abstract Object getInnerController();

    /** 手表控制器监听 */
    public abstract void setControllerListener(WatchControllerListener listener);

    /** 设置连接参数 */
    public abstract void setConnectParams(HashMap<String, String> params);

    /** 连接蓝牙设备 */
    public abstract void connectBLEBlueTooth(LKLDeviceConnectListener listener);

    /** 手表当前显示项设置 */
    public abstract void setDisplayOptions(String options);

    /** 返回手表当前显示项设置 */
    public abstract String getDisplayOptions();

    /** 手表振动 */
    public abstract void vibrate(byte[] duration);

    /** 刷新余额 */
    public abstract void flushBalance();

    /** 刷新指定应用的余额 */
    public abstract void flushBalance(List<LKLAIDEntry> list);

    /**
     * Takes a file path, a version string and a listener, and returns void, so this signature has
     * no return value for progress or outcome; the listener argument is the channel it offers for
     * that.
     */
    public abstract void updateInOTAMode(String filePath, String newFrimVersion, LKLUpdateInOTAListener listener);

    /** 开始ic刷卡 */
    public abstract void icTransfer(String terminalId, String transAmount);

    /** 二次发卡 */
    public abstract void doSecondIssuance(String authCode, String remark);

    /**
     * 设置延迟亮屏时间
     */
    public abstract void setLightScreenTime(int ret);

    /**
     * 设置OTA升级模式
     */
    public abstract void changeOTAMode(byte flag);

    /**
     * 设置商户名
     */
    public abstract void setMerchantName(String merchantName);

    /**
     * 获取延迟亮屏设置
     */
    public abstract int getLightScreenTime();

    /**
     * 设置来电提醒
     */
    public abstract void setCallRemind(byte[] enable);

    /**
     * 获取提醒设置
     */
    public abstract byte[] getRemind();

    /**
     * 设置短信提醒
     */
    public abstract void setShortMsgRemind(byte[] enable);

    /**
     * 设置久坐提醒
     */
    public abstract void setSittingRemind(byte[] data);

    /**
     * 获取久坐提醒设置
     */
    public abstract byte[] getSittingRemind();

    /**
     * 设置久坐提醒配置
     */
    public abstract void setSittingRemindOptions(int beginHour, int beginMin, int endHour, int endMin, int alarmInterval,
            int todoOptions);

    /**
     * 设置抬手亮屏
     */
    public abstract void setRaise2WakeOptions(int beginHour, int beginMin, int endHour);

    /**
     * 获取抬手亮屏设置
     */
    public abstract int[] getRaise2WakeOptions();

    /**
     * 设置余额提醒
     */
    public abstract void setBalanceRemind(byte[] options);

    /**
     * 获取余额提醒设置
     */
    public abstract byte[] getBalanceRemind();

    /**
     * 设置心率预警值
     */
    public abstract boolean setHeartRateWarningValue(int value);

    /**
     * 获取心率报警值设置
     */
    public abstract int getHeartRateWarningValue();

    /**
     * 清除消费记录
     */
    public abstract void clearLocalConsumeRecords();

    /**
     * 获取消费记录
     */
    public abstract List<LKLConsumeRecord> fetchLocalConsumeRecords();

    /**
     * 获取PBOC账户信息
     * 
     * @param aid
     *            账户标识
     */
    public abstract LKLPBOCAccountInfo getPBOCAccountInfo(String aid);

    /**
     * 获取pboc应用交易记录
     * 
     * @param aid
     *            账户标识
     */
    public abstract List<LKLTradeDetail> fetchPbocLog(String aid);

    /**
     * 获取当前运动目标
     */
    public abstract int getCurrentSportTarget();

    /**
     * 清除心率记录
     */
    public abstract boolean clearHeartRateRecords();

    /**
     * 获取当前运动记录
     */
    public abstract SportsRecord getCurrentSportRecord();

    /**
     * 清除历史运动记录
     */
    public abstract void clearHistorySportRecord(int index);

    /**
     * Returns Object, so the caller must cast to the record type produced by the subclass in use.
     */
    public abstract Object getCurrentSleepRecord();

    /**
     * 设置批次号
     */
    public abstract void setBatchNum(String batchNum);

    /**
     * 写入业务数据到设备
     */
    public abstract void setAppData(String appData);

    /**
     * 是否已初始化连接监听
     */
    public abstract boolean isInitConnectListener();

    /**
     * 获取设备心率测量值
     */
    public abstract int getHeartRate();

    /**
     * 停止实时心率
     */
    public abstract boolean stopRealTimeHeartRate();

    /**
     * 开始实时心率
     */
    public abstract boolean startRealTimeHeartRate();

    /**
     * 设置运动目标
     */
    public abstract void setCurrentSportTarget(int target);

    /**
     * 设置运动显示标识
     */
    public abstract void setRunningDisplayFlag(String str);

    /**
     * 返回运动显示标识
     */
    public abstract String getRunningDisplayFlag();

    /**
     * Counterpart to updateInOTAMode; it returns void, so callers cannot tell from the call itself
     * whether an update was running or was stopped.
     */
    public abstract void stopOTAUpdate();

    /**
     * 获取电池电量
     */
    public abstract int getBattery();

    /** 获取设备信息 */
    public abstract LKLDeviceInfo getDeviceInfo();

    /** 设置默认选择的应用AID */
    public abstract void setSelectApplicationAid(String defAids);

    /**
     * Returns the landicorp SDK record type directly, whereas getHistoryHeartRateRecords returns
     * the platform's own HeartRateItemBean.
     */
    public abstract List<LDHeartRateRecord> getHeartRateRecords();

    /**
     * Indexed like getHistorySportRecord and clearHistorySleepRecord; the valid index range and
     * the concrete type behind the Object result are left to each subclass.
     */
    public abstract Object getHistorySleepRecord(int index);

    /** 设置提醒 */
    public abstract void setRemind(byte[] data);

    /** 计算卡路里 */
    public abstract int getCalorie(int height, int weight, int age, int sex, int step, int diTiInt);

    /** 获取历史运动记录 */
    public abstract SportsRecord getHistorySportRecord(int index);

    /** 获取闹钟 */
    public abstract AlarmClockRecord getAlarmClock(int index);

    /** 设置个人信息 */
    public abstract void setPersonalParams(LKLPersonalInfo personalParams);

    /** 获取批次号 */
    public abstract String getBatchNum();

    /** 设置闹钟 */
    public abstract void setAlarmClock(int index, AlarmClockRecord ACR);

    /** 恢复出厂设置 */
    public abstract void restoreFactory();

    /** 获取历史心率记录 */
    public abstract List<HeartRateItemBean> getHistoryHeartRateRecords();

    /** 睡眠记录 */
    public abstract byte[] effectiveSleepTaglist();

    /** 清除历史睡眠记录 */
    public abstract void clearHistorySleepRecord(int index);

    /** 运动记录 */
    public abstract byte[] effectiveSprotTaglist();

    /** 获取个人信息 */
    public abstract LKLPersonalInfo getPersonalParams();

    /** 获取久坐提醒配置 */
    public abstract int[] getSittingRemindOptions();

    /**
     * 设置手表时间
     */
    public abstract void setSysTime(Date time);

    /**
     * Takes one raw byte whose accepted values are not defined at this level.
     */
    public abstract void setBtSpeed(byte speed);

    /**
     * Declared alongside setBtSpeed; how an automatic setting and an explicit speed interact is
     * left to each subclass.
     */
    public abstract void setAutoBtSpeed(boolean auto);

    /**
     * Sends a byte command and returns bytes back, with no timeout argument, unlike readSEL78.
     */
    public abstract byte[] writeSEL78(byte[] cmd);

    /**
     * The timeout unit and the result on expiry are not defined at this level.
     */
    public abstract byte[] readSEL78(byte[] cmd, int timeout);

    /** 获取系统版本 */
    public abstract String getOSVersion();

    /**
     * Returns void, so a failed disconnect can only surface through a listener or an exception.
     */
    public abstract void disConnect();

    /**
     * The boolean result is the only outcome signal this declaration gives for binding to the
     * given serial number.
     */
    public abstract boolean deviceBinding(String unitSerialNo);
    
    /**
     * powerOn and powerOff both return void and take no arguments.
     */
    public abstract void powerOn();

    public abstract void powerOff();

    /**
     * Takes a smart-card APDU command as bytes and returns the card's response bytes.
     */
    public abstract byte[] execAPDU(byte[] apduS);

    /**
     * Read counterpart of setAppData.
     */
    public abstract String getAppData();
    
    /**
     * LKLDeviceInfo also carries an SEID field, but nothing here connects the two.
     */
    public abstract String getDeviceSeId();
    
    /**
     * Reports only a success or failure flag for the EMV flow.
     */
    public abstract void emvFinish(boolean successful);

    /**
     * Only this overload declares a checked Exception, so callers must catch or rethrow it, while
     * the InputStream overload below does not.
     */
    public abstract void writeProfile(String appData, LKLFileType add) throws Exception;

    /**
     * Takes the same LKLFileType used by writeProfile and returns its result wrapped in an
     * LKLFileResult.
     */
    public abstract LKLFileResult fetchProfile(LKLFileType add);

    /**
     * Whether this method closes the passed stream is not stated here.
     */
    public abstract void writeProfile(InputStream fileData, String appData, LKLFileType add);

}
