/*
 * Drives a Bluetooth wristband through WatchControllerManager. It scans for the band or reconnects
 * to it, pulls today's and past sport, sleep, heart-rate and battery data, sends reminder and
 * alarm settings, and uploads history to the server. Each device request is an action object that
 * gets a listener and the shared manager and is then run through execAction; its callbacks
 * broadcast results through ListenerManager. A connect that succeeds with code 1 saves the address
 * and starts synData, which sends index requests. Per-index replies collect in sportDatas and
 * sleepNewRecords until they reach sportItemNum or sleepItemNum, and then upLoadHisData runs.
 * Heart readings merge into a capped list kept in SharedPreferences, and its JSON in strHeart goes
 * with every upload.
 */
package cn.com.fenvetix.utils;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.ServiceConnection;
import android.util.Log;

import cn.com.mitebex.fitness.entity.BaseEntity;
import cn.com.mitebex.fitness.entity.BraceTopListEntity;
import cn.com.mitebex.fitness.entity.ExiciseEntity;
import cn.com.mitebex.fitness.entity.HeartEntity;
import cn.com.mitebex.fitness.entity.SleepEntity;
import cn.com.mitebex.fitness.model.ExerciseRecordModel;
import cn.com.mitebex.fitness.utils.DateUtils;
import cn.com.mitebex.fitness.utils.Lisener.FenvetixDataCallBack;
import cn.com.mitebex.fitness.utils.Lisener.ListenerManager;
import cn.com.mitebex.fitness.utils.Logger;
import cn.com.mitebex.fitness.utils.SharedPreferencesUtils;
import cn.com.mitebex.fitness.utils.StringUtil;
import cn.com.fenvetix.lkltestapp.LDLKLConnectConfig;
import cn.com.fenvetix.lkltestapp.action.AbstractAction;
import cn.com.fenvetix.lkltestapp.action.ActionResultListener;
import cn.com.fenvetix.lkltestapp.action.CancelCommandAction;
import cn.com.fenvetix.lkltestapp.action.GetBatteryAction;
import cn.com.fenvetix.lkltestapp.action.GetHeartRateAction;
import cn.com.fenvetix.lkltestapp.action.GetHistorySleepRecordAction;
import cn.com.fenvetix.lkltestapp.action.GetHistorySleepRecordIndexAction;
import cn.com.fenvetix.lkltestapp.action.GetHistorySportRecordAction;
import cn.com.fenvetix.lkltestapp.action.GetHistorySportRecordIndexAction;
import cn.com.fenvetix.lkltestapp.action.GetTodaySleepRecordAction;
import cn.com.fenvetix.lkltestapp.action.GetTodaySportRecordAction;
import cn.com.fenvetix.lkltestapp.action.SetAlarmClockAction;
import cn.com.fenvetix.lkltestapp.action.SetSittingRemindAction;
import cn.com.fenvetix.lkltestapp.utils.DateUtil;
import cn.com.fenvetix.lkltestapp.utils.LDBluetoothHelper;
import cn.com.fenvetix.platform.bean.Device;
import cn.com.fenvetix.platform.device.entity.SleepNewRecord;
import cn.com.fenvetix.platform.device.entity.SportsRecord;
import cn.com.fenvetix.platform.watch.WatchControllerManager;
import cn.com.fenvetix.platform.watch.adapter.WatchType;
import cn.com.fenvetix.platform.watch.bean.LKLDecodeResult;
import cn.com.fenvetix.platform.watch.bean.LKLICCardInfo;
import cn.com.fenvetix.platform.watch.listener.LKLDeviceConnectListener;
import cn.com.fenvetix.platform.watch.listener.WatchControllerListener;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.landicorp.android.landibandb3sdk.openmobileapi.SEService;
import com.landicorp.util.ByteUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import org.xutils.common.Callback;

/**
 * 拉卡拉工具类。负责拉卡拉的配置以及数据同步等功能
 */

public class FenvetixUtils {

    private static final String TAG = "FenvetixUtils";
    /**
     * Shared instance, created on the first getInstance call and null until then.
     */
    private static FenvetixUtils utils = null;
    /**
     * Application context from getInstance, used for preferences, the scan helper and the upload
     * model.
     */
    private Context mContext;

    /**
     * Number of sleep days expected in the current batch. getIndexsSleep sets it, and
     * getHisSleepData lowers it once when index 0 comes back empty; the batch is complete when it
     * equals sleepNewRecords.size().
     */
    private int sleepItemNum;
    /**
     * Number of sport days requested in the current batch, set by getIsIndexSports; the history
     * upload fires when sportDatas reaches this size.
     */
    private int sportItemNum;

    /**
     * 当前上传是否为历史运动数据
     */
    public boolean isSportsRecord;

    /**
     * 初始化对象
     */
    public WatchControllerManager mWatchControllerManager;
    /**
     * Holds the last address saved by a code-1 connect, which reConnect reads back.
     */
    public LDLKLConnectConfig mLDLKLConnectConfig;
    /**
     * Device of the current or latest connect attempt. Both connect paths set it before
     * connectDevice, because connectResult reads its address; disConnect clears it.
     */
    private Device mLKLDevice;
    public boolean isConnect = false;//拉卡拉是否连接成功

    private SEService mSEService;
    private ServiceConnection mSmartCardServiceConnection;

    /**
     * 睡眠集合
     */
    private List<SleepEntity> sleepEntities = new ArrayList<>();
    /**
     * 某天睡眠集合
     */
    private List<SleepNewRecord> sleepNewRecords = new ArrayList<>();
    /**
     * 运动集合
     */
    private List<SportsRecord> sportsRecords = new ArrayList<>();
    /**
     * Per-day sport entities gathered for one history batch. It is emptied in synData, on each
     * sport index reply and in saveSearchHis, and it is uploaded once it is full.
     */
    List<ExiciseEntity> sportDatas = new ArrayList<>();
    private FenvetixDataCallBack callback;
    /**
     * When true, saveSearchHis also writes each positive heart reading to preferences and uploads
     * it at once.
     */
    public boolean tenIsOn = false;//开启传输历史心率记录

    /*心率信息*/
    private List<HeartEntity> hisHeartList = new ArrayList<>();
    private StringBuffer mLoggerBuffer = new StringBuffer();
    /**
     * JSON of hisHeartList from the latest save; upLoadHisData sends whatever it holds, which is
     * null before the first save.
     */
    String strHeart;
    /**
     * No-op listener. Action callbacks pass progress and failure on to it, so those events have no
     * further effect.
     */
    private ActionResultListener mResultListener = new ActionResultListener() {
        @Override
        public void onActionProgress() {
        }

        @Override
        public void onActionFailed() {
        }
    };

    /**
     * Stores the context and builds the SDK objects at once. mWatchControllerListener is a field
     * initializer, so it is already set when initFenvetix passes it to the manager.
     */
    private FenvetixUtils(Context context) {
        this.mContext = context;
        initFenvetix();
    }

    /**
     * Creates the instance on the first call from the application context, so an Activity passed
     * here is not held. Later calls ignore their context argument.
     */
    public static FenvetixUtils getInstance(Context context) {
        if (utils == null) {
            utils = new FenvetixUtils(context.getApplicationContext());
        }
        return utils;
    }

    /**
     * 初始化拉卡拉的配置
     */
    private void initFenvetix() {
        // Order matters: the manager is obtained with the controller listener and given the watch
        // type before any connect. The connect listener is built here because
        // connectBluetoothDevice and reConnect both hand it to connectDevice.
        mLDLKLConnectConfig = LDLKLConnectConfig.createInstance(mContext.getApplicationContext());
        mWatchControllerManager = WatchControllerManager.getInstance(mWatchControllerListener);
        mWatchControllerManager.setWatchType(mContext, WatchType.FENVETIX_B3);
        lklDeviceConnectListener = new LKLDeviceConnectListener() {
            @Override
            public void connectResult(boolean result, int code) {
                Log.e(TAG, "connectResult: ----------------------------result-----------------" + result);
                // Success sets isConnect and broadcasts it. Only code 1 also saves the address and
                // starts a full sync, so other success codes just report the connection.
                if (result) {
                    Logger.i(TAG, "连接成功,code:" + code);
                    isConnect = true;
                    /**
                     * 发送广播通知连接成功
                     */
                    ListenerManager.getInstance().sendBroadCastConnect(isConnect);
                    if (code == 1) {
                        // Depends on mLKLDevice having been set before connectDevice was called.
                        mLDLKLConnectConfig.writeBLEDeviceAddress(mLKLDevice.getAddress());
                        Log.e(TAG, "getIsIndexSports:   ------>connectResult");
                        synData();
                    }
                } else {
                    // Failure clears the flag and broadcasts false; it does not touch mLKLDevice
                    // or the saved address.
                    isConnect = false;
                    Logger.i(TAG, "连接失败,code:" + code);
                    ListenerManager.getInstance().sendBroadCastConnect(isConnect);
                }
                Logger.i(TAG, "isConnect :" + isConnect);

            }
        };
    }

    /**
     * 同步首页数据
     */
    public void synHomePageData() {
        // Requests only today's sport and sleep data: no history, battery or clock.
        getTodayExciseData();
        getTodaySleepData();
    }

    public void synData() {
        // Sends requests in this order: clock, battery, today's sport, then the history indices
        // for sport and sleep. Each index reply then starts one request per day.
        Logger.i(TAG, "同步数据中。。。。。。");
        getNowDate();//同步时间
        getbattry();//获取电量
        getTodayExciseData();//同步运动数据
        // Emptied before the sport index request so that the batch count in getHistoryExciseData
        // starts from zero.
        if (sportDatas != null) sportDatas.clear();
        Log.e(TAG, "getIsIndexSports:   ------>synData() ");
        getHisExiseIndex();
        getSleepIndex();
    }

    /**
     * 获取时间
     */
    public void getNowDate() {
        // Runs on a new thread, so the caller returns before the band clock is set from the
        // phone's current time.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Date calendar = Calendar.getInstance().getTime();
                mWatchControllerManager.setSysTime(calendar);
            }
        }).start();
    }

    /**
     * Description 执行action
     */
    private void execAction(AbstractAction action) {

        // Only an action whose isValidation() returns true is started; any other action is
        // dropped, and this method gives no callback for it.
        if (action.isValidation()) {
            action.start();
            action.cancelAction();
        }
    }

    /**
     * 扫描手环
     */
    public void scanDevice() {

        // Scans with the limit 20 passed to the helper. Every reported device whose name equals
        // the fixed name below starts a connect, so a repeated report of that device calls
        // connectBluetoothDevice again.
        LDBluetoothHelper.startScanDevice(20, mContext, new LDBluetoothHelper.SearchResultListener() {
            @Override
            public void onSearchOneDevice(BluetoothDevice bluetoothDevice, int rssi) {
                Log.e(TAG, "onSearchOneDevice,name:"
                        + bluetoothDevice.getName() + " mac:"
                        + bluetoothDevice.getAddress() + " rssi: " + rssi);
                if (bluetoothDevice.getName() != null && bluetoothDevice.getName().equals("FenvetixB3_873")) {
                    Logger.i(TAG, "开始连接手环");
                    connectBluetoothDevice(bluetoothDevice);
                }

            }
        });

    }

    /**
     * 连接手环
     */
    public void connectBluetoothDevice(BluetoothDevice bluetoothDevice) {
        // Wraps the Bluetooth device in the SDK Device type and stores it in mLKLDevice before
        // connecting, because connectResult reads its address.
        Device device = new Device();
        device.setName(bluetoothDevice.getName());
        device.setAddress(bluetoothDevice.getAddress());
        mLKLDevice = device;
        mWatchControllerManager.connectDevice(device, lklDeviceConnectListener);

    }

    /**
     * Built in initFenvetix. The constructor calls initFenvetix before the instance is returned,
     * so this is set before any connect can use it.
     */
    private LKLDeviceConnectListener lklDeviceConnectListener;

    /**
     * 断开手环
     */
    public void disConnect() {
        Logger.i(TAG, "断开拉卡拉连接");
        final Device disconnectingDevice = mLKLDevice;
        new Thread(new Runnable() {
            @Override
            public void run() {

                mWatchControllerManager.disConnect();

                // The device is cleared after disconnecting, on the worker thread, unless a newer
                // connection has already replaced it.
                if (mLKLDevice == disconnectingDevice) {
                    mLKLDevice = null;
                }
            }
        }).start();
    }

    /**
     * 重连手环
     */
    public void reConnect() {
        // Reconnects to the address saved by a code-1 connect. The name is left empty because only
        // the address is stored, and a null address means nothing was saved, so no connect is
        // made.
        String address = mLDLKLConnectConfig.readBLEDeviceAddress();
        if (address != null) {
            Logger.i(TAG, "连接设备,蓝牙地址:" + address);
            Device device = new Device();
            device.setName("");
            device.setAddress(address);
            mLKLDevice = device;
            mWatchControllerManager.connectDevice(mLKLDevice, lklDeviceConnectListener);
        } else {
            Logger.i(TAG, "当前无设备可连接");
        }
    }

    /**
     * 获取启拉卡拉的数据指令
     *
     * @param dataCode
     */
    public void getFenvetixData(int dataCode) {
        Logger.i(TAG, "datacode=" + dataCode);
        // Command codes: 100 today's sport, 111 current heart rate, 103 battery, 105 sleep history
        // (index first, then days), 112 cancel. Any other code is ignored.
        switch (dataCode) {
            case 100://获取运动数据
                getTodayExciseData();
                break;
            case 111://获取心跳数据
                getHeart();
                Logger.i(TAG, "已经进入获取心率");

                break;
            case 103:
                getbattry();
                break;
            case 105://获取睡眠数据
                getSleepIndex();
                break;
            case 112:
                cancelAction();
                break;
        }
    }

    /**
     * 取消心率
     */
    private void cancelAction() {
        // Sends a cancel command through the shared manager. Success only logs, and the progress
        // and failure callbacks are empty.
        CancelCommandAction action = new CancelCommandAction();
        action.setDevice(mWatchControllerManager);
        action.setActionResultListener(new CancelCommandAction.CancelCommandActionListener() {
            @Override
            public void CancelCommandSuccessed() {
                Logger.i(TAG, "取消心率成功");
            }

            @Override
            public void onActionProgress() {

            }

            @Override
            public void onActionFailed() {
            }
        });

        execAction(action);
    }


    /**
     * 是否需要上传数据
     */
    boolean isUploaddata;
    /**
     * Stores the flag. On true it writes hisHeartList as JSON into strHeart and into preferences
     * under the band name from SharedPreferencesUtils, uploads with no sport or sleep list, and
     * resets the flag, so the field reads false after any call.
     */
    public void isUploadd(boolean isUpload) {
        isUploaddata = isUpload;
        if (isUpload) {//为ture 时开始保存心率数据并上传
            strHeart = new Gson().toJson(hisHeartList);
            SharedPreferencesUtils.setParam(mContext, "his_heart_rate", strHeart, SharedPreferencesUtils.getBluethName(mContext));
            // Gson writes the two null lists as the text null, so only strHeart carries data in
            // this upload.
            upLoadHisData(null,null);
            isUploaddata = false;
        }
    }

    /**
     * 获取当前心率值
     */
    public void getHeart() {
        // Reads one heart-rate value. Only a positive value is broadcast and stored; a zero or
        // negative reading is just logged.
        GetHeartRateAction action = new GetHeartRateAction();
        action.setActionResultListener(new GetHeartRateAction.GetHeartRateResultListener() {
            @Override
            public void onGetHeartRateSuccess(int result) {
                Logger.i(TAG, "获取心率:" + result);
                if (result > 0) {
                    ListenerManager.getInstance().sendBroadCastHeartData(result);
                    saveHisHeartRat(result);
                }

            }

            @Override
            public void onActionProgress() {

            }

            @Override
            public void onActionFailed() {
                Logger.i(TAG, "获取心率失败");
            }
        });

        action.setDevice(mWatchControllerManager);
        execAction(action);
    }

    /**
     * 获取今日睡眠数据
     */
    private void getTodaySleepData() {


        // Builds today's sleep summary from the band's detail items and broadcasts it; nothing is
        // uploaded here.
        GetTodaySleepRecordAction action = new GetTodaySleepRecordAction();
        action.setActionResultListener(new GetTodaySleepRecordAction.GetTodaySleepRecordActionResultListener() {


            @Override
            public void onActionProgress() {
                mResultListener.onActionProgress();
            }

            @Override
            public void onActionFailed() {
                mResultListener.onActionFailed();
            }

            @Override
            public void onGetTodaySleepRecord(SleepNewRecord sleepNewRecord) {
                Logger.i(TAG, "获取今日睡眠数据");
                Logger.i(TAG, "日期:" + sleepNewRecord.getDate());
                Logger.i(TAG, "详情：" + sleepNewRecord.toString());
                String getUpTime = null;//醒来时间
                long deepSleep = 0;//深睡
                long lightSleep = 0;//浅睡
                BraceTopListEntity.LastsleepBean lastsleepBean = new BraceTopListEntity.LastsleepBean();
                String goSleepTime = null;
                String date = sleepNewRecord.getDate();
                // The falling-asleep time comes from the first item's end time and the wake-up
                // time from the last item's start time. Both stay null when there are no items.
                if (sleepNewRecord.getRecord().size() > 0) {
                    goSleepTime = sleepNewRecord.getRecord().get(0).getEndTime();//第一条EndTime的时间就是入睡时间，但是状态为3，
                    getUpTime = sleepNewRecord.getRecord().get(sleepNewRecord.getRecord().size() - 1).getStartTime();
                }

                // Status 0 adds to deep sleep and status 1 or 2 to light sleep; other statuses,
                // such as the 3 on the first item, add nothing. Each span is the difference from
                // start to end on the record's date, in the unit that DateUtils.getTimeDiffence
                // returns.
                for (int i = 0; i < sleepNewRecord.getRecord().size(); i++) {
                    if (sleepNewRecord.getRecord().get(i).getStatus() == 0) {
                        long sleep = DateUtils.getTimeDiffence(date + " " + sleepNewRecord.getRecord().get(i).getStartTime(), date + " " + sleepNewRecord.getRecord().get(i).getEndTime());
                        deepSleep += sleep;
                    }
                    if (sleepNewRecord.getRecord().get(i).getStatus() == 1 || sleepNewRecord.getRecord().get(i).getStatus() == 2) {
                        long sleep = DateUtils.getTimeDiffence(date + " " + sleepNewRecord.getRecord().get(i).getStartTime(), date + " " + sleepNewRecord.getRecord().get(i).getEndTime());
                        lightSleep += sleep;
                    }

                }
                // The casts narrow the long sums to int. The total sleep time passes the sum
                // through String and parseInt, which throws NumberFormatException if the sum is
                // outside int range.
                lastsleepBean.setDeepsleeptime((int) deepSleep);
                lastsleepBean.setShallowsleeptime((int) lightSleep);
                lastsleepBean.setGetuptime(getUpTime);
                lastsleepBean.setGosleeptime(goSleepTime);
                lastsleepBean.setSleeptime(Integer.parseInt(String.valueOf(deepSleep + lightSleep)));
                lastsleepBean.setDate(date);
                Logger.i(TAG, "date :" + date + ",goSleepTime :" + goSleepTime + ",getUpTime :" + getUpTime + ",deepSleep :" + deepSleep + "," + "lightSleep :" + lightSleep);
                // Broadcasts only when there is at least one item, so an empty day sends nothing.
                if (sleepNewRecord.getRecord() != null && sleepNewRecord.getRecord().size() > 0)
                    ListenerManager.getInstance().sendBroadCastTodaySleepData(lastsleepBean);

            }
        });

        action.setDevice(mWatchControllerManager);
        execAction(action);
    }

    /**
     * 获取今日运动数据
     */
    public void getTodayExciseData() {


        // Holder for the broadcast summary; it is created once per request and filled only in the
        // callback.
        final SportsRecord sportRecord = new SportsRecord();
        GetTodaySportRecordAction action = new GetTodaySportRecordAction();
        action.setActionResultListener(new GetTodaySportRecordAction.GetTodaySportRecordActionResultListener() {


            @Override
            public void onActionProgress() {
                mResultListener.onActionProgress();
            }

            @Override
            public void onActionFailed() {
                mResultListener.onActionFailed();
            }

            @Override
            public void onGetSportSportRecord(SportsRecord record) {
                Logger.i(TAG, "获取今日运动数据");
                Logger.i(TAG, "日期:" + DateUtils.ConverToString(record.getDate(), "yyyy-MM-dd"));
                int totalStep = 0;
                int totalDistance = 0;
                int totalCalorie = 0;
                if(record.getRecord().size()>0&&record!=null){
                    for (SportsRecord.SportsRecordHourItem recordItem : record.getRecord()) {
                        // The step total sums getRunCount only, not walk counts. Distance and
                        // calorie are summed here and divided by the item count below.
                        totalStep += recordItem.getRunCount();
                        totalDistance += recordItem.getDistance();
                        totalCalorie += recordItem.getCalorie();
                        StringBuffer buffer = new StringBuffer()
                                .append("WalkCount:" + recordItem.getWalkCount() + "\n")
                                .append("WalkDistance:" + recordItem.getWalkDistance() + "\n")
                                .append("WalkTime:" + recordItem.getWalkTime() + "\n")
                                .append("RunCount:" + recordItem.getRunCount() + "\n")
                                .append("RunDistance:" + recordItem.getRunDistance() + "\n")
                                .append("RunTime:" + recordItem.getRunTime() + "\n")
                                .append("\n")
                                .append("distance:" + recordItem.getDistance() + "\n")
                                .append("calorie" + recordItem.getCalorie());
                        Logger.i(TAG, buffer.toString());
                    }
                    // Integer means per hourly item. For example, distances 100, 200 and 300 give
                    // 600 / 3 = 200, and 100 and 101 give 201 / 2 = 100. The step count stays a
                    // plain total.
                    sportRecord.calorie = totalCalorie / record.getRecord().size();
                    sportRecord.distance = totalDistance / record.getRecord().size();
                    sportRecord.runCount = totalStep;
                    if (record.getRecord() != null && record.getRecord().size() > 0)
                        ListenerManager.getInstance().sendBroadCastTodayStepData(sportRecord);
                }


            }
        });

        action.setDevice(mWatchControllerManager);
        execAction(action);
    }

    /**
     * 解析运动索引
     * 十六进制字符串每四个字符为一组，
     * 倒数第二位按十进制解析后减2再乘16，加上最后一位的十六进制值，即为索引
     **/
    private List<Integer> getIndexsSports(byte[] bytes) {
        String hexString;
        List<Integer> intArrayList = new ArrayList<>();
        // Splits the hex text from ByteUtils into four-character groups and turns each group into
        // an index. Example: group 0035 gives high 3 and low 5, so (3 - 2) * 16 + 5 = 21; group
        // 002A gives high 2 and low 10, so the index is 10.
        String deal = ByteUtils.byteArray2HexString(bytes);
        hexString = deal;// hexString为解析数据
        int length1 = hexString.length();
        // Leftover text shorter than four characters is dropped, and an empty array gives an empty
        // list.
        while (length1 >= 4) {

            String substring = hexString.substring(0, 4);
            // Only the last two characters of a group are read, and the first two play no part.
            // The second-last character must be a decimal digit, or parseInt throws
            // NumberFormatException.
            int high = Integer.parseInt(substring.substring(substring.length() - 2, substring.length() - 1));//倒数第二位按十进制解析
            int low = Integer.parseInt(substring.substring(substring.length() - 1, substring.length()), 16);//最后一位按十六进制解析
            int j = high - 2;
            // A second-last digit below 2 gives a negative index; for example, a group ending in
            // 15 gives (1 - 2) * 16 + 5 = -11.
            int realIndex = j * 16 + low;//十进制
            intArrayList.add(realIndex);
            hexString = hexString.substring(4, hexString.length());
            length1 = hexString.length();
        }
        return intArrayList;
    }

    /**
     * 睡眠索引转换规则
     * 十六进制字符串每四个字符为一组，
     * 倒数第二位按十进制解析后减4再乘16，加上最后一位的十六进制值，即为索引
     *
     * @param bytes
     */
    private List<Integer> getIndexsSleep(byte[] bytes) {
        String hexString;
        List<Integer> intArrayList = new ArrayList<>();
        String deal = ByteUtils.byteArray2HexString(bytes);
        hexString = deal;// hexString为解析数据
        int length1 = hexString.length();
        while (length1 >= 4) {

            String substring = hexString.substring(0, 4);
            // Same layout as getIndexsSports but with an offset of 4. A group ending in 52 gives
            // (5 - 4) * 16 + 2 = 18, and one ending in 4F gives 0 * 16 + 15 = 15.
            int high = Integer.parseInt(substring.substring(substring.length() - 2, substring.length() - 1));//倒数第二位按十进制解析
            int low = Integer.parseInt(substring.substring(substring.length() - 1, substring.length()), 16);//最后一位按十六进制解析
            int j = high - 4;
            int realIndex = j * 16 + low;//十进制
            intArrayList.add(realIndex);
            hexString = hexString.substring(4, hexString.length());
            length1 = hexString.length();
        }
        // Sets the expected sleep count as a side effect, so every call resets sleepItemNum to the
        // number of indices parsed.
        sleepItemNum = intArrayList.size();
        return intArrayList;
    }

    /**
     * 获取运动历史索引
     */
    public void getHisExiseIndex() {
        Log.e(TAG, "getIsIndexSports:   ------> ");
        // Asks the band which past days hold sport data. A non-empty reply resets the batch and
        // requests each index; a null or empty reply only logs.
        GetHistorySportRecordIndexAction action = new GetHistorySportRecordIndexAction();
        action.setActionResultListener(new GetHistorySportRecordIndexAction.GetHistorySportRecordIndexActionResultListener() {

            @Override
            public void onActionProgress() {
                mResultListener.onActionProgress();
            }

            @Override
            public void onActionFailed() {
                mResultListener.onActionFailed();
            }

            @Override
            public void onGetSportRecordIndexSuccess(byte[] results) {
                if (results != null && results.length > 0) {
                    if (sportsRecords != null) sportsRecords.clear();
                    // Emptied before the per-day requests, so sportDatas.size() counts only the
                    // replies of this batch.
                    sportDatas.clear();
                    getIsIndexSports(getIndexsSports(results));
                    // The log parses the bytes a second time; getIndexsSports changes no fields,
                    // so this has no effect on the batch.
                    Logger.i(TAG, "获取有效运动记录:\n" + ByteUtils.byteArray2HexString(results) + " [][][] " + String.valueOf(getIndexsSports(results)));


                } else {
                    Logger.i(TAG, "无有效运动记录");
                }
            }
        });

        action.setDevice(mWatchControllerManager);
        execAction(action);

    }

    /**
     * 获取历史睡眠索引
     */
    public void getSleepIndex() {

        GetHistorySleepRecordIndexAction action = new GetHistorySleepRecordIndexAction();
        action.setActionResultListener(new GetHistorySleepRecordIndexAction.GetHistorySleepRecordIndexActionResultListener() {

            @Override
            public void onActionProgress() {
                mResultListener.onActionProgress();
            }

            @Override
            public void onActionFailed() {
                mResultListener.onActionFailed();
            }

            @Override
            public void onGetSleepRecordIndexSuccess(byte[] results) {
                if (results != null && results.length > 0) {
                    // Both lists are reset before any per-day request, so completion counting
                    // starts from an empty sleepNewRecords.
                    if (sleepEntities != null) sleepEntities.clear();
                    if (sleepNewRecords != null) sleepNewRecords.clear();
                    // getIndexsSleep runs twice, once for this log and once for the requests. Both
                    // calls set sleepItemNum to the same count, so the second call leaves it
                    // unchanged.
                    Logger.i(TAG, "获取有效睡眠记录:\n" + ByteUtils.byteArray2HexString(results) + " [][][] " + String.valueOf(getIndexsSleep(results)));
                    getIsIndexSleep(getIndexsSleep(results));


                } else {
                    Logger.i(TAG, "无有效睡眠记录");
                }


            }
        });
        action.setDevice(mWatchControllerManager);
        execAction(action);

    }

    /**
     * 遍历运动索引,查询每天运动数
     * 调用历史记录
     *
     * @param isIndeos
     */
    private void getIsIndexSports(List<Integer> isIndeos) {
        // Sets the expected reply count before any request goes out, then requests each index in
        // list order. A duplicate index is requested and counted each time it appears.
        sportItemNum = isIndeos.size();
        Log.e(TAG, "getIsIndexSports: =" + sportItemNum);
        for (int isIndex : isIndeos) {
            getHistoryExciseData(isIndex);
        }

    }

    /**
     * 遍历睡眠索引,查询每天睡眠数
     * 调用历史记录
     *
     * @param isIndeos
     */
    private void getIsIndexSleep(List<Integer> isIndeos) {
        // Unlike the sport path, the expected count was already set by getIndexsSleep.
        for (int isIndex : isIndeos) {
            getHisSleepData(isIndex);
        }

    }


    /**
     * 获取历史睡眠数据
     */
    private void getHisSleepData(final int index) {

        // Requests one past sleep day by index. A reply with items is collected. An empty reply
        // for index 0 lowers sleepItemNum by one, and an empty reply for any other index changes
        // neither count.
        GetHistorySleepRecordAction action = new GetHistorySleepRecordAction();
        action.setIndex(index);
        action.setActionResultListener(new GetHistorySleepRecordAction.GetHistorySleepRecordActionResultListener() {

            @Override
            public void onActionProgress() {
                mResultListener.onActionProgress();
            }

            @Override
            public void onActionFailed() {
                mResultListener.onActionFailed();
            }

            @Override
            public void onGetHistorySleepRecord(SleepNewRecord sleepNewRecord) {
                //获取实际有数据的索引数量
                if (sleepNewRecord.getRecord() != null && sleepNewRecord.getRecord().size() > 0)
                    sleepNewRecords.add(sleepNewRecord);
                else if (index == 0)//索引0没有数据时不计入有效索引数量
                    sleepItemNum--;

                Logger.i(TAG, "获取今日睡眠数据");
                Logger.i(TAG, "日期:" + sleepNewRecord.getDate());
                Logger.i(TAG, "详情：" + sleepNewRecord.toString());

                // The upload runs once the number of collected days equals the expected count.
                // Example: indices 0, 3 and 5 set the count to 3; an empty index 0 lowers it to 2;
                // days 3 and 5 arrive with items, the size reaches 2, and transUploadSleepData
                // runs. isSportsRecord is cleared first so the upload callback does not report
                // this as a sport result.
                if (sleepItemNum == sleepNewRecords.size()) {//所得睡眠数据如果等于睡眠索引条数说明是全部数据，则传输
                    isSportsRecord = false;
                    transUploadSleepData();
                    Log.e(TAG, "onGetHistorySleepRecord: 111111");
                }
            }
        });
        action.setDevice(mWatchControllerManager);
        execAction(action);


    }

    /**
     * 整理历史睡眠数据：当天20点前的记录加上前一天20点后的记录，然后上传
     */
    private void transUploadSleepData() {
        // Builds one SleepEntity per collected day D. It counts D's items that start from 00:00
        // and before 20:00, plus the previous day's items that start from 20:00 on, found among
        // the other collected days. The wake-up time comes from D's part only.
        for (int i = 0; i < sleepNewRecords.size(); i++) {
            long deepSleep = 0;
            long lightSleep = 0;
            String goSleepStr = null, getUpTimeStr = null;
            String date1End = null, date1Start = null;
            String date1 = null, date2 = null;

            // Dates are yyyy-MM-dd strings. date2 is D minus one day in the same format and is
            // matched by string equality against the other collected days.
            String date = sleepNewRecords.get(i).getDate();
            date1 = date;
            Date nowDate = DateUtils.stringToDate(date, "yyyy-MM-dd");
            Date addDay = DateUtils.addDay(nowDate, -1);
            String ConverToString = DateUtils.ConverToString(addDay, "yyyy-MM-dd");
            date2 = ConverToString;

            //开始时间
            int startStatus = sleepNewRecords.get(i).getRecord().get(0).getStatus();
            //只有第一条数据是状态为3，即入睡时间即开始时间
            if (startStatus == 3) {
                // Every record here has at least one item, because getHisSleepData only adds
                // non-empty ones, so get(0) is valid. A leading status 3 uses its end time and
                // statuses 0 to 2 use their start time; any other status leaves the time null
                // unless the previous evening sets it.
                goSleepStr = sleepNewRecords.get(i).getRecord().get(0).getEndTime();
            }
            if (startStatus == 2 || startStatus == 1 || startStatus == 0) {
                goSleepStr = sleepNewRecords.get(i).getRecord().get(0).getStartTime();
            }

            //结束时间
            List<SleepNewRecord.SleepDetailItem> list1 = sleepNewRecords.get(i).getRecord();
            // Scans D: an item counts when its start is at or after 00:00 and strictly before
            // 20:00. For example, 06:30 counts, but 20:00 and 21:15 do not.
            for (int j = 0; j < list1.size(); j++) {
                String startTime1 = list1.get(j).getStartTime();
                String endTime1 = list1.get(j).getEndTime();
                date1Start = date1 + " " + "00:00:00";
                date1End = date1 + " " + "20:00:00";
                long l = DateUtils.getTimeDiffence(date1Start, date1 + " " + startTime1);

                long l1 = DateUtils.getTimeDiffence(date1 + " " + startTime1, date1End);
                // The wake-up time becomes the end time of the last counted item with status 0, 1
                // or 2, so it stays null if D has no such item before 20:00.
                if (l >= 0 && l1 > 0) {
                    //深睡
                    if (list1.get(j).getStatus() == 0) {
                        long sleep = DateUtils.getTimeDiffence(date1 + " " + list1.get(j).getStartTime(), date1 + " " + list1.get(j).getEndTime());
                        deepSleep += sleep;
                        getUpTimeStr = list1.get(j).getEndTime();
                    }
                    //浅睡
                    if (list1.get(j).getStatus() == 1 || list1.get(j).getStatus() == 2) {
                        long sleep = DateUtils.getTimeDiffence(date1 + " " + list1.get(j).getStartTime(), date1 + " " + list1.get(j).getEndTime());
                        lightSleep += sleep;

                        //醒来时间
                        getUpTimeStr = list1.get(j).getEndTime();
                    }
                }
            }
            // Looks through all collected days for the one equal to D minus one day; if that day
            // was not collected, only D's own part is counted.
            for (int k = 0; k < sleepNewRecords.size(); k++) {
                String sdt = date2;
                String datenow = sleepNewRecords.get(k).getDate();
                Log.e(TAG, "transUploadSleepData: date1=" + sdt + ",date2" + datenow + ",date=" + date);
                if (sdt.equals(datenow)) {
                    List<SleepNewRecord.SleepDetailItem> record = sleepNewRecords.get(k).getRecord();
                    for (int j = 0; j < record.size(); j++) {
                        String startTime1 = record.get(j).getStartTime();
                        // l1 measures how far the start is past 20:00 and l how far it is before
                        // 24:00 of that evening; when both are non-negative, the item lies in the
                        // evening window.
                        long l1 = DateUtils.getTimeDiffence(sdt + " " + "20:00:00", sdt + " " + startTime1);
                        long l = DateUtils.getTimeDiffence(sdt + " " + startTime1, sdt + " " + "24:00:00");
                        //入睡时间
                        if (j == 0 && l1 >= 0) {
                            if (record.get(0).getStatus() == 3)
                                goSleepStr = record.get(0).getEndTime();
                            if (record.get(j).getStatus() == 1 || record.get(j).getStatus() == 2 || record.get(j).getStatus() == 0)
                                goSleepStr = record.get(0).getStartTime();
                        }
                        // For later items, the falling-asleep time resets at the first item that
                        // starts at or after 20:00 when the item before it started before 20:00; a
                        // first item already past 20:00 was handled just above. This overrides the
                        // time taken from D itself.
                        if (j != 0) {
                            if (l1 >= 0 && DateUtils.getTimeDiffence(sdt + " " + "20:00:00", sdt + " " + record.get(j - 1).getStartTime()) < 0) {
                                //入睡时间
                                if (record.get(j).getStatus() == 3)
                                    goSleepStr = record.get(j).getEndTime();
                                if (record.get(j).getStatus() == 1 || record.get(j).getStatus() == 2 || record.get(j).getStatus() == 0)
                                    goSleepStr = record.get(j).getStartTime();
                            }
                        }

                        // Evening items add to the same deep and light totals as D's items, by the
                        // same status rules.
                        if (l1 >= 0 && l >= 0) {

                            //深睡
                            if (record.get(j).getStatus() == 0) {
                                long sleep = DateUtils.getTimeDiffence(datenow + " " + record.get(j).getStartTime(), datenow + " " + record.get(j).getEndTime());
                                deepSleep += sleep;
                            }
                            //浅睡
                            if (record.get(j).getStatus() == 1 || record.get(j).getStatus() == 2) {
                                long sleep = DateUtils.getTimeDiffence(datenow + " " + record.get(j).getStartTime(), datenow + " " + record.get(j).getEndTime());
                                lightSleep += sleep;
                            }
                        }
                    }


                }
            }
            // A day is kept only when both the falling-asleep and wake-up times were found;
            // otherwise it is skipped and not uploaded.
            if (list1 != null && goSleepStr != null && getUpTimeStr != null) {
                SleepEntity sleepEntity = new SleepEntity();
                sleepEntity.setDeepsleeptime(String.valueOf(deepSleep));
                sleepEntity.setShallowsleeptime(String.valueOf(lightSleep));
                sleepEntity.setGetuptime(getUpTimeStr);
                sleepEntity.setGosleeptime(goSleepStr);
                sleepEntity.setSleeptime(String.valueOf(deepSleep + lightSleep));
                sleepEntity.setStatdate(date);
                sleepEntities.add(sleepEntity);
                // The entity was just appended, so removeRepeatSleepData removes it along with any
                // older entry of the same date and appends it again. This leaves exactly one entry
                // per date.
                removeRepeatSleepData(sleepEntity);
            }
        }
        for (SleepEntity sleepEntity : sleepEntities) {
            Logger.i(TAG, "sleepData 11:" + sleepEntity.toString());
        }

        for (int i = 0; i < sleepEntities.size(); i++) {
            Logger.i(TAG, "开始的日期" + sleepEntities.get(i).getStatdate() + "    " + "前一天的日期" + DateUtil.getNextDay(0));
            /**
             * 如果日期和今天一样，发送今日睡眠数据广播
             */
            if (!StringUtil.isEmpty(sleepEntities.get(i).getStatdate()) && sleepEntities.get(i).getStatdate().equals(DateUtils.getNowDate())) {
                // A summary whose date equals today is also broadcast as today's sleep. The stored
                // strings came from String.valueOf of long sums, so parseInt throws if one is
                // outside int range.
                BraceTopListEntity.LastsleepBean sleepBean = new BraceTopListEntity.LastsleepBean();
                sleepBean.setDeepsleeptime(Integer.parseInt(sleepEntities.get(i).getDeepsleeptime()));
                sleepBean.setShallowsleeptime(Integer.parseInt(sleepEntities.get(i).getShallowsleeptime()));
                sleepBean.setGetuptime(sleepEntities.get(i).getGetuptime());
                sleepBean.setGosleeptime(sleepEntities.get(i).getGosleeptime());
                sleepBean.setSleeptime(Integer.parseInt(String.valueOf(sleepEntities.get(i).getSleeptime())));
                sleepBean.setDate(sleepEntities.get(i).getStatdate());
                ListenerManager.getInstance().sendBroadCastTodaySleepData(sleepBean);
            }
        }

        // sleepEntities is a field set at construction and never set to null, so the batch is
        // uploaded even when it is empty.
        if (sleepEntities != null) {
            upLoadHisData(null,sleepEntities);

        }
    }

    /**
     * 去除重复的日期的睡眠数据
     *
     * @param sleepEntity
     */
    private void removeRepeatSleepData(SleepEntity sleepEntity) {
        // Removes every entry with the new entity's date, then appends the new one at the end.
        Iterator<SleepEntity> iterator = sleepEntities.iterator();
        while (iterator.hasNext()) {
            SleepEntity next = iterator.next();
            if (sleepEntity.getStatdate().equals(next.getStatdate())) {
                iterator.remove();
            }
        }
        sleepEntities.add(sleepEntity);
    }

    /**
     * 获取历史运动数据
     */
    private void getHistoryExciseData(final int index) {

        // Requests one past sport day by index. Every reply, even one with no hourly items, adds
        // an entity to sportDatas, so the batch completes after one reply per requested index.
        GetHistorySportRecordAction action = new GetHistorySportRecordAction();
        action.setIndex(index);
        action.setActionResultListener(new GetHistorySportRecordAction.GetHistorySportRecordActionResultListener() {

            @Override
            public void onActionProgress() {
                mResultListener.onActionProgress();
            }

            @Override
            public void onActionFailed() {
                mResultListener.onActionFailed();
            }

            @Override
            public void onGetHistorySportRecord(SportsRecord record) {
                Logger.i(TAG, "获取历史运动数据");
                Logger.i(TAG, "日期:" + DateUtils.ConverToString(record.getDate(), "yyyy-MM-dd"));
                for (SportsRecord.SportsRecordHourItem recordItem : record.getRecord()) {
                    StringBuffer buffer1 = new StringBuffer()
                            .append("WalkCount:" + recordItem.getWalkCount() + "\n")
                            .append("WalkDistance:" + recordItem.getWalkDistance() + "\n")
                            .append("WalkTime:" + recordItem.getWalkTime() + "\n")
                            .append("RunCount:" + recordItem.getRunCount() + "\n")
                            .append("RunDistance:" + recordItem.getRunDistance() + "\n")
                            .append("RunTime:" + recordItem.getRunTime() + "\n");
                    Logger.i(TAG, buffer1.toString());
                }

                // Averages work as in today's data: distance and calorie are per-item integer
                // means, so calories 30 and 45 give 75 / 2 = 37. With no items they stay unset,
                // and only the step count and date are filled.
                ExiciseEntity entity = new ExiciseEntity();
                int totalStep = 0;
                int totalDistance = 0;
                int totalCalorie = 0;
                List<SportsRecord.SportsRecordHourItem> record1 = record.getRecord();
                for (SportsRecord.SportsRecordHourItem recordItem : record1) {
                    totalStep += recordItem.getRunCount();
                    totalCalorie += recordItem.getCalorie();
                    totalDistance += recordItem.getDistance();


                }
                //距离和卡路里按小时记录条数取平均值
                if (record1.size() > 0) {
                    entity.distance = (totalDistance / record1.size()) + "";
                    entity.calorie = (totalCalorie / record1.size()) + "";
                }

                // The step count is the sum of run counts, as in getTodayExciseData.
                entity.step = totalStep + "";
                entity.statdate = DateUtils.ConverToString(record.getDate(), "yyyy-MM-dd");
                sportDatas.add(entity);
                Log.e(TAG, "getIsIndexSports   1: =" + sportDatas.size());
                // When this reply fills the list, isSportsRecord is set so the upload callback
                // broadcasts the outcome.
                if (sportDatas != null && sportDatas.size() == sportItemNum) {
                    isSportsRecord = true;
                    upLoadHisData(sportDatas,null);
                    Log.e(TAG, "onGetHistorySportRecord:1 上传历史运动数据 " );
                }
            }
        });
        action.setDevice(mWatchControllerManager);
        execAction(action);


    }

    /**
     * 将数据上传到服务器
     *
     * @param exciseEntities
     */
    public void upLoadHisData(List<ExiciseEntity> exciseEntities, List<SleepEntity> sleepEntities) {
        // Sends the sport list, the sleep list and the current strHeart to the upload model under
        // the fixed source name; Gson writes a null list as the text null. Only uploads flagged as
        // sport report success or failure.
        new ExerciseRecordModel(mContext).uploadHisData("fenvetix", new Gson().toJson(exciseEntities), new Gson().toJson(sleepEntities), strHeart, new Callback.CommonCallback<BaseEntity>() {
            @Override
            public void onSuccess(BaseEntity result) {
                //上传完毕需要更新列表
                if (isSportsRecord) {//只有运动数据上传完毕才提示上传成功
                    // Status 0 counts as success and any other status as failure. The flag is then
                    // cleared, so later uploads not flagged as sport stay silent.
                    if (result.getStatus() == 0) {
                        Logger.i(TAG, "历史上传成功" + result.getMsg());
                        ListenerManager.getInstance().sendBroadCastIsUploadSucess(true);
                    } else ListenerManager.getInstance().sendBroadCastIsUploadSucess(false);
                    isSportsRecord = false;
                }

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // An error reports failure only for an upload flagged as sport; the cancel and
                // finish callbacks do nothing.
                if (isSportsRecord) {
                    ListenerManager.getInstance().sendBroadCastIsUploadSucess(false);
                    isSportsRecord = false;
                }
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * 保存历史心率数据
     */
    private void saveHisHeartRat(int heart) {
        // Stamps the reading with the current time from DateUtils.getNow and merges it into the
        // list stored under his_heart_rate.
        HeartEntity heartEntity = new HeartEntity();
        heartEntity.setHeartrate(String.valueOf(heart));
        heartEntity.setStatdate(DateUtils.getNow());
        saveSearchHis(heartEntity, "his_heart_rate");
    }

    /**
     * 保存心率历史数据，同一时间不重复，最多保留10条
     * tenIsOn 为 true 时保存并上传
     *
     * @param heartEntity
     */
    public void saveSearchHis(HeartEntity heartEntity, String saveKey) {//默认为历史记录的搜索历史保存键
        // Rebuilds hisHeartList from preferences on every call: stored JSON is loaded whole;
        // otherwise the list starts with just this reading. A null entity does nothing.
        if (heartEntity != null) {
            hisHeartList.clear();
            if (!StringUtil.isEmpty((String) SharedPreferencesUtils.getParam(mContext, saveKey, "", SharedPreferencesUtils.getBluethName(mContext)))) {
                String strJson = (String) SharedPreferencesUtils.getParam(mContext, saveKey, "", SharedPreferencesUtils.getBluethName(mContext));
                Logger.i(TAG, "定时历史及记录strJson=" + strJson);
                List<HeartEntity> heartList = new Gson().fromJson(strJson, new TypeToken<List<HeartEntity>>() {
                }.getType());
                Logger.i(TAG, "历史及记录=" + heartList.toString());

                // The stored text is parsed as a JSON array of HeartEntity and appended to the
                // emptied list.
                hisHeartList.addAll(heartList);
            } else {
                hisHeartList.add(heartEntity);
            }

            if (hisHeartList.size() > 0) {
                // Drops entries with the same timestamp and appends the new reading, so a reading
                // at a time already stored replaces the old one. When nothing was stored, the
                // single entry is removed and added back.
                removeRepeatData(heartEntity);
            }
            // Removes only the oldest entry at index 0, so a list of 11 becomes 10.
            if (hisHeartList.size() > 10) {//超过10条时移除最早的一条
                hisHeartList.remove(0);
            }
            // Clears the sport and sleep lists that the history batches also use.
            sportDatas.clear();
            sleepEntities.clear();
            // Without tenIsOn, the merged list is not written back here, so the next call reloads
            // the list stored before. isUploadd(true) is the other path that saves it.
            if (tenIsOn) {
                strHeart = new Gson().toJson(hisHeartList);
                SharedPreferencesUtils.setParam(mContext, "his_heart_rate", strHeart, SharedPreferencesUtils.getBluethName(mContext));
                upLoadHisData(null,null);
            }
            Logger.i(TAG, "定时heart历史记录=" + SharedPreferencesUtils.getParam(mContext, saveKey, "", SharedPreferencesUtils.getBluethName(mContext)));
        }
    }

    /**
     * 去除相同时间的心率历史记录
     *
     * @param heartEntity
     */
    private void removeRepeatData(HeartEntity heartEntity) {
        Iterator<HeartEntity> iterator = hisHeartList.iterator();
        while (iterator.hasNext()) {
            HeartEntity next = iterator.next();
            if (heartEntity.getStatdate().equals(next.getStatdate())) {
                iterator.remove();
            }
        }
        hisHeartList.add(heartEntity);
    }

    /**
     * 获取拉卡拉设备电量
     */
    public void getbattry() {
        // Reads the battery level and broadcasts the value as received; a failure goes to the
        // no-op listener.
        GetBatteryAction action = new GetBatteryAction();
        action.setActionResultListener(new GetBatteryAction.GetBatteryActionResultListener() {

            @Override
            public void onActionProgress() {
                mResultListener.onActionProgress();
            }

            @Override
            public void onActionFailed() {
                mResultListener.onActionFailed();
            }

            @Override
            public void onGetBatterySuccess(int result) {
                ListenerManager.getInstance().sendBroadCastBattery(result);
            }
        });

        action.setDevice(mWatchControllerManager);
        execAction(action);
    }

    /**
     * 拉卡拉设备接口设置（各项指标）
     *
     * @param shour
     * @param sminute
     * @param ehour
     * @param eminute
     * @param inter
     * @param context
     * @param isOpen
     */
    public void sedentary_reminder(String shour, String sminute, String ehour, String eminute, String inter, final Context context, String isOpen) {

        SetSittingRemindAction action = new SetSittingRemindAction();
        //重复时间
        if (isOpen.equals("1")) {
            // Start and end are built by joining the hour and minute strings and parsing the
            // result: 08 and 30 give 0830, parsed as 830, and 22 and 00 give 2200. All these
            // strings must be digits, or parseInt throws.
            action.setStartTime(Integer.parseInt(shour + sminute));
            action.setEndTime(Integer.parseInt(ehour + eminute));
            action.setInterval(Integer.parseInt(inter));//间隔时间
            //设置久坐提醒上班时间
            action.setmEndTime1(1300);
            action.setmStartTime1(1200);

            // An enabled reminder applies on all seven days with flag 1, and a second period is
            // fixed at 1200 to 1300. isOpen is compared with equals, so it must not be null.
            action.setMonSelected(true);
            action.setTueSelected(true);
            action.setWedSelected(true);
            action.setThursSelected(true);
            action.setFriSelected(true);
            action.setSatSelected(true);
            action.setSunSelected(true);
            //flag，设置开关
            action.setFlag(1);
            Log.i("手环的内容久坐提醒", "开始时间时" + Integer.parseInt(shour + sminute) + "结束时间分" + Integer.parseInt(ehour + eminute)
                    + "持续时间" + inter);
            Log.i("设置久坐提醒", "开启");


        } else {
            //重复时间
            action.setStartTime(0);
            // A disabled reminder zeroes the times and interval, selects no days and sends flag 0,
            // but keeps the same fixed second period.
            action.setEndTime(0);
            //设置久坐提醒上班时间
            action.setmEndTime1(1300);
            action.setmStartTime1(1200);

            action.setMonSelected(false);
            action.setTueSelected(false);
            action.setWedSelected(false);
            action.setThursSelected(false);
            action.setFriSelected(false);
            action.setSatSelected(false);
            action.setSunSelected(false);
            //间隔时间
            action.setInterval(0);
            //flag，设置开关
            action.setFlag(0);
            Log.i("设置久坐提醒", "关闭");
        }
        // Every callback is empty, so the result of the setting is not reported.
        SetSittingRemindAction.SetSittingRemindActionResultListener actionResultListener = new SetSittingRemindAction.SetSittingRemindActionResultListener() {

            @Override
            public void onActionProgress() {
            }

            @Override
            public void onActionFailed() {
            }

            @Override
            public void onSetSittingRemindSuccess() {

            }
        };
        action.setActionResultListener(actionResultListener);
        action.setDevice(mWatchControllerManager);
        execAction(action);

    }


    /**
     * 发送闹钟
     *
     * @param time
     * @param context
     * @param isOpen
     */
    public void set_alram_clock(String time, final Context context, String isOpen) {
        SetAlarmClockAction action = new SetAlarmClockAction();
        Log.d("time时长", time + "分段");
        // The time must be hour and minute separated by a colon, so 07:30 gives hour 7 and minute
        // 30. Without a colon, strs has one element and strs[1] throws
        // ArrayIndexOutOfBoundsException.
        String strs[] = time.split(":");
        action.setHour(Integer.parseInt(strs[0]));
        action.setMinutes(Integer.parseInt(strs[1]));
        action.setMonSelected(true);
        action.setTueSelected(true);
        action.setWedSelected(true);
        action.setThursSelected(true);
        action.setFriSelected(true);
        action.setSatSelected(true);
        action.setSunSelected(true);

        // Always writes alarm slot 1, repeating on every day; an isOpen of 1 turns it on and
        // anything else turns it off.
        action.setIndex(1);

        if (isOpen.equals("1")) {
            action.setOpen(true);
        } else {
            action.setOpen(false);
        }
        SetAlarmClockAction.SetAlarmClockActionResultListener actionResultListener = new SetAlarmClockAction.SetAlarmClockActionResultListener() {
            @Override
            public void onActionProgress() {
            }


            @Override
            public void onActionFailed() {
            }

            @Override
            public void onSetAlarmClockSuccess() {

            }
        };
        action.setActionResultListener(actionResultListener);


        action.setDevice(mWatchControllerManager);
        execAction(action);
    }


    /**
     * Controller-level listener passed in initFenvetix. Only connect, timeout and disconnect are
     * logged; the card, PIN and decode callbacks are empty.
     */
    private WatchControllerListener mWatchControllerListener = new WatchControllerListener() {
        @Override
        public void onDeviceConnected() {
            Logger.i(TAG, "连接,:onDeviceConnected");
        }

        @Override
        public void onTimeout() {
            Logger.i(TAG, "连接,:onTimeout");
        }

        @Override
        public void onDeviceDisconnected() {
            Logger.i(TAG, "连接,:onDeviceDisconnected");
        }

        @Override
        public void onInterrupted() {

        }

        @Override
        public void onNoDeviceDetected() {

        }

        @Override
        public void onWaitingForDevice() {

        }

        @Override
        public void onDevicePlugged() {

        }

        @Override
        public void onDeviceUnplugged() {

        }

        @Override
        public void onCardSwipeDetected() {

        }

        @Override
        public void onWaitingForCardSwipe() {

        }

        @Override
        public void onDecodingStart() {

        }

        @Override
        public void onDecodeCompleted(String s, String s1, String s2, int i, int i1, int i2, String s3, String s4, String s5, String s6) {

        }

        @Override
        public void onRequestTransferConfirm() throws Exception {

        }

        @Override
        public void onRequestOnline(LKLICCardInfo lklicCardInfo) throws Exception {

        }

        @Override
        public void onEmvFinished(boolean b, LKLICCardInfo lklicCardInfo) throws Exception {

        }

        @Override
        public void onError(String s) {

        }

        @Override
        public void onDecodeError(LKLDecodeResult lklDecodeResult) {

        }

        @Override
        public void onWaitingForPinEnter() {

        }

        @Override
        public void onRequestPinEntry() throws Exception {

        }

        @Override
        public void onFallback() throws Exception {

        }

        @Override
        public void onRequestSelectApplication() throws Exception {

        }

        @Override
        public void onPinInputCompleted(String s, String s1, int i) {

        }

        @Override
        public void otherError(int i, String s) {

        }
    };


}
