/*
 * Base activity for talking to a Bluetooth LE wearable. onCreate checks for BLE support, gets the
 * adapter, reuses the BluetoothLeService held by the application's activity, and registers a
 * receiver for data-available broadcasts. Each notification payload goes to DecodeData, which
 * switches on its first byte, rebuilds little-endian 16-bit fields and passes the results to
 * overridable hooks such as OnTodayData, OnDayData, OnSleepData and updateHisData. Outgoing
 * commands are small byte arrays with an opcode in byte 0, written through mBluetoothLeService.
 * Every sender dereferences that shared field, so synData or onCreate must set it before any
 * command is sent.
 */
package cn.com.k3;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.IBinder;
import android.text.format.Time;
import android.util.Log;
import android.view.View;

import cn.com.mitebex.fitness.ApplicationInfo;
import cn.com.mitebex.fitness.SuperActivity;
import cn.com.mitebex.fitness.entity.ExiciseEntity;
import cn.com.mitebex.fitness.entity.SleepEntity;
import cn.com.mitebex.fitness.utils.Logger;
import cn.com.mitebex.fitness.utils.SharedPreferencesUtils;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

@SuppressLint("NewApi")
public class BleParentActivity extends SuperActivity {
    public static final int REQUEST_SELECT_DEVICE = 2;
    public static final int REQUEST_SETTINGS = 3;
    public static final int RSSI_LOW_ALERT = -100;

    /**
     * Opcodes go in byte 0 of every outgoing command, and DecodeData switches on byte 0 of
     * incoming payloads. CMD_TYPE_FINDME_ON and CMD_TYPE_FINDME_OFF equal the 1 and 2 that setLost
     * writes as its argument byte.
     */
    public static final byte CMD_TYPE_NONE = 0B00;
    public static final byte CMD_TYPE_FINDME_ON = 0B01;
    public static final byte CMD_TYPE_FINDME_OFF = 0B10;
    public static final byte CMD_TYPE_SENSITIVITY = 0B11;
    public static final byte CMD_TYPE_BODYHEIGHT = 0x04;
    public static final byte CMD_TYPE_BODYWEIGHT = 0x05;
    public static final byte CMD_TYPE_TELIN = 0x06;
    public static final byte CMD_TYPE_MSGIN = 0x07;
    public static final byte CMD_TYPE_DATE = 0x08;
    public static final byte CMD_TYPE_TIME = 0x09;
    public static final byte CMD_TYPE_FINDME = 0x0a;
    public static final byte CMD_TYPE_DISPLAY_TIME = 0x0b;
    public static final byte CMD_TYPE_ALERT_TIME = 0x0c;
    public static final byte CMD_TYPE_IMA_PHONE = 0x0d;
    public static final byte CMD_TYPE_IMA_PHONE_ON = 0x0e;

    /**
     * The literal cases 0x34 and 0x36 in DecodeData equal CMD_TYPE_UPDATE_DAY and
     * CMD_TYPE_SPORT_RECORD.
     */
    public static final byte CMD_TYPE_UPDATE_CURRENT = 0x33;
    public static final byte CMD_TYPE_UPDATE_DAY = 0x34;
    public static final byte CMD_TYPE_PRESENT = 0x1c;
    public static final byte CMD_TYPE_WISH = 0x1b;
    public static final byte CMD_TYPE_TELIN_NUM = 0x23;
    public static final byte CMD_TYPE_SEND_SLEEP = 0x1a;
    public static final byte CMD_TYPE_GET_SLEEP = 0x19;
    public static final byte CMD_TYPE_PROMPT_SIT = 0x1e;
    public static final byte CMD_TYPE_PROMPT_MEAD = 0x1f;
    public static final byte CMD_TYPE_GETDAY_DATA = 0x15;
    public static final byte CMD_TYPE_GETCURR_DATA = 0x16;
    public static final byte CMD_TYPE_GET_VERSION = 0x17;
    public static final byte CMD_TYPE_SEND_VERSION = 0x18;
    public static final byte CMD_TYPE_INCOME = (byte) 0xAA;
    public static final byte CMD_TYPE_CURRENT_HEART = 0x32;
    public static final byte CMD_TYPE_CURRENT_HEART_ALLDAY = 0x35;
    public static final byte CMD_TYPE_SPORT_RECORD = 0x36;
    /**
     * 0xff is used both as the mask that turns a signed byte into 0..255 and as the exclusive
     * upper bound for a valid heart rate in DecodeData.
     */
    public final int HIDE_MSB_8BITS_OUT_OF_16BITS = 0xff;

    /**
     * This connection is shared by all command senders. onCreate may copy it from the
     * application's activity, synData replaces it, and onServiceDisconnected clears it to null.
     */
    public BluetoothLeService mBluetoothLeService;
    /**
     * The address connected to in onServiceConnected. It has to be set through setmDeviceAddress
     * before the service binds.
     */
    public String mDeviceAddress;
    /**
     * Filled by displayGattServices when a characteristic with the matching UUID is found.
     */
    public BluetoothGattCharacteristic mNotifyCharacteristic = null;
    public static final String STORE_NAME = "bleSettings";

    public BluetoothAdapter mBluetoothAdapter;    //蓝牙适配器
    public String TAG = "BleActivity";
    private List<HisRecordBean> hiList = new ArrayList<HisRecordBean>();
    ApplicationInfo app;

    public void setmDeviceAddress(String value) {
        mDeviceAddress = value;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast requires the application class to be ApplicationInfo. Its mActivity field lets
        // this activity reuse an already bound service.
        app = (ApplicationInfo) this.getApplicationContext();
        // 如果设备不支持蓝牙4.0
        if (!getPackageManager().hasSystemFeature(
                PackageManager.FEATURE_BLUETOOTH_LE)) {
            finish();
        }

        // Initializes Bluetooth adapter.
        final BluetoothManager bluetoothManager =
                (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
        mBluetoothAdapter = bluetoothManager.getAdapter();

        // 检查设备上是否支持蓝牙
        if (mBluetoothAdapter == null) {
            finish();
            return;
        }

        // Both levels are null-checked, so a missing shared activity or service leaves
        // mBluetoothLeService as it was.
        if (app.mActivity != null) {
            if (app.mActivity.mBluetoothLeService != null) {
                mBluetoothLeService = app.mActivity.mBluetoothLeService;
            }
        }
        // Registration only happens once the adapter check has passed. onDestroy uses the same
        // adapter check before unregistering, so the two stay paired.
        registerReceiver(mBluetoothReceiver, setRegisterReceiver());
    }

    @Override
    public void initTitle() {

    }

    @Override
    public void initView() {

    }

    /**
     * Clears the stored preferences before disconnecting. mBluetoothLeService must be non-null
     * here.
     */
    protected void disConnectedBlueth() {
        Logger.i(TAG, "解除绑定");
        SharedPreferencesUtils.clearAllPreference(this);
        SharedPreferencesUtils.clearPreference(this);
        mBluetoothLeService.disconnect();
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    protected void onDestroy() {
        // 注销广播
        if (mBluetoothAdapter != null) {
            // Guarded by the same condition under which onCreate registered the receiver.
            unregisterReceiver(mBluetoothReceiver);
        }
        super.onDestroy();
    }

    //监视蓝牙服务的连接状态
    public ServiceConnection mServiceConnection = new ServiceConnection() {

        // The binder argument is not used. The method works on the mBluetoothLeService field, so
        // that field must already hold the service. If initialize fails, the activity finishes.
        // Otherwise it connects to mDeviceAddress.
        @Override
        public void onServiceConnected(ComponentName componentName,
                                       IBinder service) {
            Log.e(TAG, "初始化蓝牙，连接蓝牙.......");
            if (!mBluetoothLeService.initialize()) {
                Log.e(TAG, "Unable to initialize Bluetooth");
                finish();
            } else {
                mBluetoothLeService.connect(mDeviceAddress);
                Log.e(TAG, "初始化蓝牙，连接蓝牙11" + mDeviceAddress);
            }

        }

        // After this runs, any command method would dereference a null service until synData or
        // onCreate supplies one again.
        @Override
        public void onServiceDisconnected(ComponentName arg0) {
            Logger.i(TAG, "服务已断开。。。。。。。。。。。。。。。。。。。。。。。。。");
            mBluetoothLeService = null;
        }
    };

    /**
     * 适配器监听广播
     */
    private final BroadcastReceiver mGattUpdateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();
            System.out.println("action = " + action);
            if ("com.ble.activity.ACTION_GATT_SERVICES_DISCOVERED"
                    .equals(action)) {
                Log.i(TAG, "bluetooth is discovered!"
                        + "ACTION_GATT_SERVICES_DISCOVERED");
                // 处理所有支持的服务
                displayGattServices(mBluetoothLeService.getSupportedGattServices());
            }
            if ("com.ble.activity.ACTION_RSSI_REFRESH".equals(action)) {
                Log.i(TAG, "bluetooth is ACTION_RSSI_REFRESH!");
            }
            if ("com.ble.activity.ACTION_GATT_CONNECTED".equals(action)) {
                Log.i(TAG, "bluetooth is ACTION_GATT_CONNECTED!");
            }
        }
    };
    // 广播接收器
    private final BroadcastReceiver mBluetoothReceiver = new BroadcastReceiver() {
        // Only ACTION_DATA_AVAILABLE is in the registered filter. The byte array from EXTRA_DATA
        // goes straight to DecodeData, and its return code is ignored.
        @Override
        public void onReceive(Context arg0, Intent intent) {
            final String action = intent.getAction();
            System.out.println("today activity action = " + action);
            if ("com.ble.activity.ACTION_DATA_AVAILABLE".equals(action)) {
                DecodeData(intent.getByteArrayExtra("com.ble.activity.EXTRA_DATA"));
            }
        }
    };

    /**
     * Walks every service and each of its characteristics, logging their UUIDs. A null list
     * returns immediately.
     */
    private void displayGattServices(List<BluetoothGattService> gattServices) {
        if (gattServices == null)
            return;
        String uuid = null;

        // Loops through available GATT Services.
        for (BluetoothGattService gattService : gattServices) {
            // 获取服务列表
            HashMap<String, String> currentServiceData = new HashMap<String, String>();
            uuid = gattService.getUuid().toString();
            Log.i(TAG, "service:" + uuid);

            // 从服务中获取特征值列表
            ArrayList<BluetoothGattCharacteristic> gattCharacteristics = new ArrayList<BluetoothGattCharacteristic>();
            List<BluetoothGattCharacteristic> gattcar = gattService
                    .getCharacteristics();
            ArrayList<BluetoothGattCharacteristic> gattCharacteristic = new ArrayList<BluetoothGattCharacteristic>();
            // 循环可用的特征值
            for (BluetoothGattCharacteristic gattCharacteristic1 : gattcar) {
                gattCharacteristic.add(gattCharacteristic1);
                HashMap<String, String> currentCharaData = new HashMap<String, String>();
                uuid = gattCharacteristic1.getUuid().toString();
                Log.i(TAG, "characteristic:" + uuid);

                // The comparison is exact and case-sensitive on the lowercase UUID string. If
                // several characteristics match, the last one found stays in
                // mNotifyCharacteristic, and notifications are enabled on each match.
                if (uuid.equals("14702853-620a-3973-7c78-9cfff0876abd")) {
                    Log.i(TAG, "==>setNotify:" + uuid);
                    mNotifyCharacteristic = gattCharacteristic1;
                    mBluetoothLeService.setCharacteristicNotification(gattCharacteristic1, true);
                }
            }
        }
    }

    private static IntentFilter makeGattUpdateIntentFilter() {
        final IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.ble.activity.ACTION_GATT_SERVICES_DISCOVERED");
        intentFilter.addAction("com.ble.activity.ACTION_RSSI_REFRESH");
        intentFilter.addAction("com.ble.activity.ACTION_GATT_CONNECTED");
        return intentFilter;
    }

    // 设置广播接收器
    private IntentFilter setRegisterReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter
                .addAction("com.ble.activity.ACTION_DATA_AVAILABLE");
        return intentFilter;
    }

    /**
     * Sends a heart-rate command at once with argument 0x0b, logged as switching real-time heart
     * rate on. A one-shot TimerTask then sends argument 0x16 after 2000 ms, logged as switching it
     * off. The delayed write runs on the Timer's own thread, and each call creates a new Timer.
     */
    public void synVbat() {
        Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            public void run() {
                Log.i(TAG, "bluetooth is delaytime!");
                setCurrentHeart((byte) 0x16);
                this.cancel();
                Logger.i(TAG, "\u00a0关闭实时心率。。。。。。。");
            }
        }, 2000);
        Logger.i(TAG, "\u00a0开启实时心率。。。。。。。");
        setCurrentHeart((byte) 0x0b);
    }

    /**
     * Returns a code for the record type it handled: 3 for version, 4 for sleep, 5 for a sport
     * record, 1 for current data and 2 for day data. It returns 0 for an empty buffer, a buffer
     * shorter than the type requires, or an unhandled opcode. Multi-byte fields are read low byte
     * first, as low + high * 256.
     */
    public int DecodeData(byte[] buf) {
        if (buf.length < 1)
            return 0;

        switch (buf[0]) {
            case CMD_TYPE_SEND_VERSION:
                if (buf.length < 3)
                    return 0;
                // Byte 1 is the minor part and byte 2 the major part. For example, bytes 5 and 1
                // give 261, so 261 / 256 = 1 and 261 % 256 = 5.
                short bb = (short) (convertNegativeByteToPositiveShort(buf[1]) + convertNegativeByteToPositiveShort(buf[2]) * 256);
                String strFF = String.valueOf(bb / 256);
                String strMM = String.valueOf(bb % 256);
                String mVersion = "";

                // Pads the minor part to two digits, so 1 and 5 format as "1.05" while 1 and 12
                // format as "1.12".
                if (strMM.length() == 1) {
                    mVersion = strFF + ".0" + strMM;
                } else {
                    mVersion = strFF + "." + strMM;
                }

                OnVersion(bb / 256, bb % 256);
                return 3;
            case CMD_TYPE_SEND_SLEEP:
                if (buf.length < 19)
                    return 0;

                // The sleep layout is year in bytes 1-2, month in 3, day in 4, then five 16-bit
                // minute counts in bytes 5-14: drop-before, light, deep, rem and sleepfrom. Bytes
                // 15-16 are not read.
                int year = convertNegativeByteToPositiveShort(buf[1]) + convertNegativeByteToPositiveShort(buf[2]) * 256;
                short month = convertNegativeByteToPositiveShort(buf[3]);
                short day = convertNegativeByteToPositiveShort(buf[4]);

                int sleep_dropbefore = convertNegativeByteToPositiveShort(buf[5]) + convertNegativeByteToPositiveShort(buf[6]) * 256;
                int sleep_light_time = convertNegativeByteToPositiveShort(buf[7]) + convertNegativeByteToPositiveShort(buf[8]) * 256;
                int sleep_deep_time = convertNegativeByteToPositiveShort(buf[9]) + convertNegativeByteToPositiveShort(buf[10]) * 256;
                int sleep_rem_time = convertNegativeByteToPositiveShort(buf[11]) + convertNegativeByteToPositiveShort(buf[12]) * 256;
                int sleepfrom = (convertNegativeByteToPositiveShort(buf[13]) + convertNegativeByteToPositiveShort(buf[14]) * 256);

                short sleep_start_hour = convertNegativeByteToPositiveShort(buf[17]);
                short sleep_start_min = convertNegativeByteToPositiveShort(buf[18]);

                // The wake time is the start time in minutes plus the light, deep, rem and
                // sleepfrom counts. The drop-before count is left out. For example, a start of
                // 1:15 is 75 minutes, and with 400 minutes of sleep the total is 475.
                int total = sleep_start_hour * 60 + sleep_start_min + sleep_light_time + sleep_deep_time + sleep_rem_time + sleepfrom;
                int sleep_getup_hour;
                // A start hour from 21 to 23 wraps past midnight by subtracting 24; other start
                // hours wrap modulo 24. With 1830 minutes, 30 - 24 gives a wake hour of 6. If the
                // total is still under 24 hours, the unwrapped hour is kept.
                if (sleep_start_hour < 24 && sleep_start_hour >= 21) {
                    int a = total / 60;
                    a = a - 24;
                    sleep_getup_hour = a >= 0 ? a : total / 60;
                } else
                    sleep_getup_hour = (total / 60) % 24;

                Log.e(TAG, "DecodeData: -->,total=" + total + ",sleep_getup_hour=" + sleep_getup_hour);
                // Continuing the example, 475 % 60 = 55 and (475 / 60) % 24 = 7, giving a wake
                // time of "07:55".
                int sleep_getup_min = total % 60;
                // The total duration uses the same four counts as the wake time, so drop-before is
                // excluded. For example, 480 minutes gives 8 hours 0 minutes.
                int totlaTime = sleep_light_time + sleep_deep_time + sleep_rem_time + sleepfrom;
                int hour = totlaTime / 60;
                int min = totlaTime % 60;

                String hour1 = "";
                if (sleep_getup_hour < 10) {
                    hour1 = "0" + sleep_getup_hour;
                } else
                    hour1 = String.valueOf(sleep_getup_hour);
                String mim1 = "";
                if (sleep_getup_min < 10) {
                    mim1 = "0" + sleep_getup_min;
                } else
                    mim1 = String.valueOf(sleep_getup_min);

                String mims = "";
                // A start hour of 10 or more is shown without a leading zero. The minute part
                // below always comes from sleep_start_min.
                if (sleep_start_hour < 10) {
                    mims = "0" + sleep_start_hour + ":";
                } else
                    mims = String.valueOf(sleep_start_hour) + ":";
                if (sleep_start_min < 10) {
                    mims = mims + "0" + sleep_start_min;
                } else
                    mims = mims + String.valueOf(sleep_start_min);
                String mims1 = hour1 + ":" + mim1;
                // Month and day are not zero-padded, so single-digit values appear as one
                // character in the stored date string.
                String strTime = String.valueOf(year) + "-" + String.valueOf(month) + "-" + String.valueOf(day);
                String strTim1 = String.valueOf(hour) + "小时" + String.valueOf(min) + "分钟";
                String strTim2 = String.valueOf(sleep_deep_time / 60) + "小时" + String.valueOf(sleep_deep_time % 60) + "分钟";
                String strTim3 = String.valueOf(sleep_rem_time / 60) + "小时" + String.valueOf(sleep_rem_time % 60) + "分钟";


                Logger.i(TAG, "睡眠时间日期====,strTime1====" + strTim1 + ",strTim2====" + strTim2 + ",strTim3===="
                        + strTim3 + ",strTime=" + strTime);


                // Records whose year is later than the current year are dropped without calling
                // OnSleepData.
                if (year <= Calendar.getInstance().get(Calendar.YEAR)) {
                    Log.e(TAG, "DecodeData:sleep= " + year);
                    Logger.i(TAG, "睡眠起床时间===,tatal=" + total + ",sleep_start_hour=" + sleep_start_hour + ",strTime=" + strTime + ",sleep_deep_time=" + sleep_deep_time + ",sleep_rem_time=" + sleep_rem_time);
                    SleepEntity sleepEntity = new SleepEntity();
                    sleepEntity.setDeepsleeptime(String.valueOf(sleep_deep_time));
                    sleepEntity.setGetuptime(mims1);
                    sleepEntity.setGosleeptime(mims);
                    // The shallow-sleep field receives sleep_rem_time. The light count only
                    // contributes to the total and the wake time.
                    sleepEntity.setShallowsleeptime(String.valueOf(sleep_rem_time));
                    sleepEntity.setStatdate(strTime);
                    sleepEntity.setSleeptime(String.valueOf(totlaTime));
                    OnSleepData(sleepEntity);
                    Logger.i(TAG, "历史睡眠数据====" + sleepEntity.toString());
                    int yyyy = Calendar.getInstance().get(Calendar.YEAR);
                    int mmm = Calendar.getInstance().get(Calendar.MONTH) + 1;
                    int ddd = Calendar.getInstance().get(Calendar.DATE);
                    // ddd becomes yesterday's day of the month. The record is persisted only if
                    // year is non-zero, month equals the current month, and day is ddd or ddd + 1.
                    // For example, on the 15th only days 14 and 15 are stored.
                    ddd = ddd - 1;
                    Logger.i(TAG, "昨日当前时间====" + yyyy + "--" + mmm + "--" + ddd);
                    if (year != 0) {
                        if (mmm == month) {
                            if (ddd <= day && day <= ddd + 1) {
                                Logger.i(TAG, "存储昨日睡眠数据====" + yyyy + "--" + mmm + "--" + ddd);
                                SharedPreferencesUtils.setParam(this, "time_date", strTime, SharedPreferencesUtils.getBluethName(this));
                                SharedPreferencesUtils.setParam(this, "time_total", strTim1, SharedPreferencesUtils.getBluethName(this));
                                SharedPreferencesUtils.setParam(this, "time_go", mims, SharedPreferencesUtils.getBluethName(this));
                                SharedPreferencesUtils.setParam(this, "time_getup", mims1, SharedPreferencesUtils.getBluethName(this));
                                SharedPreferencesUtils.setParam(this, "time_deep", strTim2, SharedPreferencesUtils.getBluethName(this));
                                SharedPreferencesUtils.setParam(this, "time_shallow", strTim3, SharedPreferencesUtils.getBluethName(this));
                                // The check avoids dividing by zero. The percentage uses integer
                                // division, so 120 deep minutes out of 480 total gives 25.
                                if (totlaTime > 0) {
                                    int percentage = (int) (sleep_deep_time * 100 / totlaTime);
                                    SharedPreferencesUtils.setParam(this, "time_vbat", percentage, SharedPreferencesUtils.getBluethName(this));
                                    Logger.i(TAG, "睡眠百分比=" + percentage);
                                }

                            }
                        }
                    }

                }
                return 4;
            case 0x36:
                if (buf.length < 19)
                    return 0;
                // The sport record layout is steps in bytes 1-2, distance in 3-4, calories in 5-6,
                // a second calorie field in 7-8 that is only logged, year in 9-10, month in 11,
                // day in 12 and sport time in 13-14. Bytes 15-16 are only logged, as the minimum
                // and maximum heart rate.
                int tamp_stepstotal = convertNegativeByteToPositiveShort(buf[1]) + convertNegativeByteToPositiveShort(buf[2]) * 256;
                int tamp_distancetotal = convertNegativeByteToPositiveShort(buf[3]) + convertNegativeByteToPositiveShort(buf[4]) * 256;
                int tamp_caloriestotal = convertNegativeByteToPositiveShort(buf[5]) + convertNegativeByteToPositiveShort(buf[6]) * 256;
                int tamp_caloriestotal1 = convertNegativeByteToPositiveShort(buf[7]) + convertNegativeByteToPositiveShort(buf[8]) * 256;
                int tamp_sportdate_yy = convertNegativeByteToPositiveShort(buf[9]) + convertNegativeByteToPositiveShort(buf[10]) * 256;

                short tamp_sportdate_mm = convertNegativeByteToPositiveShort(buf[11]);
                short tamp_sportdate_dd = convertNegativeByteToPositiveShort(buf[12]);

                int tamp_sporttime = convertNegativeByteToPositiveShort(buf[13]) + convertNegativeByteToPositiveShort(buf[14]) * 256;
                Log.i("MainActivity日历运动数据", "total data:,step=" + tamp_stepstotal + ",distance=" + tamp_distancetotal +
                        ",calroies=" + tamp_caloriestotal + "<<>>" + tamp_caloriestotal1 + ",year=" + tamp_sportdate_yy +
                        ",month=" + tamp_sportdate_mm + ",day=" + tamp_sportdate_dd + ",heartmin=" + convertNegativeByteToPositiveShort(buf[15])
                        + ",hearthigh=" + convertNegativeByteToPositiveShort(buf[16])
                );

                String strTime1 = String.valueOf((tamp_sportdate_yy)) + "-" + String.valueOf((tamp_sportdate_mm)) + "-" + String.valueOf((tamp_sportdate_dd));
                Logger.i(TAG, "日运动日期<>>><>><<<<><><><><><><>,.,.,.,.====" + strTime1);
                SimpleDateFormat smf = new SimpleDateFormat("yyyy-MM-dd");
                // SimpleDateFormat.parse with a ParsePosition returns null instead of throwing
                // when the text does not match.
                Date sportDate = smf.parse(strTime1, new ParsePosition(0));
                // As with sleep, records dated after the current year are skipped. Accepted
                // records are handed to updateHisData as an ExiciseEntity.
                if (tamp_sportdate_yy <= Calendar.getInstance().get(Calendar.YEAR)) {
                    Log.e(TAG, "DecodeData:sport= " + tamp_sportdate_yy);
                    ExiciseEntity exerciseEntity = new ExiciseEntity();
                    exerciseEntity.setCalorie(String.valueOf(tamp_caloriestotal));
                    exerciseEntity.setDistance(String.valueOf(tamp_distancetotal));
                    exerciseEntity.setStatdate(strTime1);
                    exerciseEntity.setStep(String.valueOf(tamp_stepstotal));
                    exerciseEntity.setTotaltimes(String.valueOf(tamp_sporttime));
                    updateHisData(exerciseEntity);
                }
                return 5;
            case CMD_TYPE_UPDATE_CURRENT:

                if (buf.length < 15) {
                    return 0;
                }
                // The current-data layout is steps in bytes 1-2, distance in 3-4 and calories in
                // 5-6. Bytes 7-10 hold two further totals, byte 11 the heart rate, byte 12 the
                // value passed as vbat, and bytes 13-14 the sport time.
                int totalstep1 = convertNegativeByteToPositiveShort(buf[1]) + convertNegativeByteToPositiveShort(buf[2]) * 256;
                int totaldistance1 = convertNegativeByteToPositiveShort(buf[3]) + convertNegativeByteToPositiveShort(buf[4]) * 256;
                int totalKcal1 = (convertNegativeByteToPositiveShort(buf[5])) + convertNegativeByteToPositiveShort(buf[6]) * 256;
                int alltotalstep1 = convertNegativeByteToPositiveShort(buf[7]) + convertNegativeByteToPositiveShort(buf[8]) * 256;
                int alltotaldistance1 = convertNegativeByteToPositiveShort(buf[9]) + convertNegativeByteToPositiveShort(buf[10]) * 256;
                int sporttime = convertNegativeByteToPositiveShort(buf[13]) + convertNegativeByteToPositiveShort(buf[14]) * 256;
                int mybvat = convertNegativeByteToPositiveShort(buf[12]);

                // A heart rate byte is kept only if it is between 1 and 254. Both 0 and 0xFF (255)
                // become 0.
                short mHeartRate = convertNegativeByteToPositiveShort(buf[11]) > 0
                        && convertNegativeByteToPositiveShort(buf[11]) < HIDE_MSB_8BITS_OUT_OF_16BITS ?
                        convertNegativeByteToPositiveShort(buf[11]) : 0;
                OnTodayData(totalstep1, (float) totaldistance1, totalKcal1, sporttime, mHeartRate, mybvat);
                return 1;
            case 0x34:
                if (buf.length < 15) {
                    return 0;
                }
                // Day-data fields are narrowed to short before they are passed to OnDayData.
                short totalstep = (short) (convertNegativeByteToPositiveShort(buf[1]) + convertNegativeByteToPositiveShort(buf[2]) * 256);
                // The raw distance is divided by 100 and truncated, so a raw value of 12345
                // becomes 123.
                short totaldistance = (short) ((convertNegativeByteToPositiveShort(buf[3]) + convertNegativeByteToPositiveShort(buf[4]) * 256) / 100.0f);
                short totalKcal = (short) ((convertNegativeByteToPositiveShort(buf[5])) + convertNegativeByteToPositiveShort(buf[6]) * 256);
                short totalKcal2 = (short) ((convertNegativeByteToPositiveShort(buf[7])) + convertNegativeByteToPositiveShort(buf[8]) * 256);
                int yy = convertNegativeByteToPositiveShort(buf[9]) + convertNegativeByteToPositiveShort(buf[10]) * 256;
                short mm = convertNegativeByteToPositiveShort(buf[11]);
                short dd = convertNegativeByteToPositiveShort(buf[12]);
                short exrTime = (short) (convertNegativeByteToPositiveShort(buf[13]) + convertNegativeByteToPositiveShort(buf[14]) * 256);
                String strDate = String.valueOf(yy) + "-" + String.valueOf(mm) + "-" + String.valueOf(dd);
                SimpleDateFormat smf1 = new SimpleDateFormat("yyyy-MM-dd");
                Date demoDate = smf1.parse(strDate, new ParsePosition(0));
                // A zero year means no day record, so OnDayData is not called. demoDate can still
                // be null when the year is non-zero but the string fails to parse. The two calorie
                // fields are summed.
                if (yy != 0) {
                    OnDayData(demoDate, totalstep, totaldistance, totalKcal + totalKcal2, exrTime);
                }
                return 2;

            case CMD_TYPE_IMA_PHONE:
                short reserve = convertNegativeByteToPositiveShort(buf[1]);
                break;
        }
        return 0;
    }

    /**
     * Receives the major and minor version parts from DecodeData. It is empty here.
     */
    public void OnVersion(int i, int j) {

    }

    /**
     * Called by DecodeData with a sleep record whose year passed the year check. It is empty here.
     */
    public void OnSleepData(SleepEntity sleepEntity) {

    }

    public void updateEverydayData(List<HisRecordBean> hiList) {
        int year = Calendar.getInstance().get(Calendar.YEAR);
        Logger.i(TAG, "当前年份" + year);
    }

    /**
     * Called for each sport record that passes the year check. Here it only logs the current year.
     */
    public void updateHisData(ExiciseEntity exerciseEntity) {
        int year = Calendar.getInstance().get(Calendar.YEAR);
        Logger.i(TAG, "当前年份" + year);
    }

    /**
     * Receives decoded current-day values. The heart rate is already clamped to 0 or 1..254. Here
     * the values are only logged.
     */
    public void OnTodayData(int totalstep, float distance, int calories, int sportTime, int heartRate, int vbat) {
        Log.i("MainActivity", "实时刷新数据day vbat:" + String.valueOf(totalstep) + ",step=" + totalstep + ",distance=" + distance +
                ",vbat=" + vbat + ",,hr=" + heartRate + ",calries=" + calories);
    }

    /**
     * Receives decoded day totals. demoDate may be null if parsing failed. Here the values are
     * only logged.
     */
    public void OnDayData(Date demoDate, int totalstep, int totaldistance, int totalKcal,
                          int exrTime) {
        Log.i("MainActivity", "day data:" + demoDate + ",step=" + totalstep + ",distance=" + totaldistance +
                ",calroies=" + totalKcal + "," + exrTime);
    }

    public void OnSleepData(Date demoDate, int dropminutes, int sleep_deep_time, int sleep_light_time, int sleep_rem_time, int sleepinterrupt, Date hourid1, Date hourid2) {
        Logger.i(TAG, "日睡眠数据=,drop_time=" + dropminutes +
                ",light_time=" + sleep_light_time +
                ",deep_time=" + sleep_deep_time +
                ",awake_time=" + sleep_rem_time +
                ",awake_count=" + sleepinterrupt
        );
    }

    /**
     * 同步日期
     */
    public void sync_Date() {
        // Builds a five-byte command: the opcode, the year high byte, the year low byte, the month
        // and the day of the month.
        Logger.i(TAG, "同步日期...................");
        byte[] value = new byte[]{0x01, 0x02, 0x03, 0x04, 0x05};
        value[0] = CMD_TYPE_DATE;
        Time mTime = new Time();
        mTime.setToNow();
        int year = mTime.year;
        // The year is written high byte first, whereas DecodeData reads its incoming 16-bit fields
        // low byte first.
        value[1] = (byte) (year / 256);
        value[2] = (byte) (year % 256);
        // Time.month is zero-based, so 1 is added to send months as 1..12.
        value[3] = (byte) (mTime.month + 1);
        value[4] = (byte) (mTime.monthDay);
        mBluetoothLeService.writeData(value);
    }

    /**
     * Stores the given service first, because every following command dereferences
     * mBluetoothLeService.
     */
    public void synData(BluetoothLeService mBluetoothLeService) {
        this.mBluetoothLeService = mBluetoothLeService;
        Logger.i(TAG, "首页开始同步数据。。。。。。。。。。");
        // The commands are issued in this order: heart rate on, sleep request, sport request,
        // date, then time. The heart-rate off command from synVbat follows about 2 s later from
        // the timer thread.
        synVbat();
        getSleepData();
        getSportsData();
        sync_Date();
        sync_Time();
    }

    /**
     * 同步时间
     */
    public void sync_Time() {
        Logger.i(TAG, "同步时间.................");
        // Sends hour (0-23), minute and second as single bytes after the opcode.
        byte[] value = new byte[]{0x00, 0x00, 0x00, 0x00};
        value[0] = CMD_TYPE_TIME;
        Time mTime = new Time();
        mTime.setToNow();
        value[1] = (byte) (mTime.hour);
        value[2] = (byte) (mTime.minute);
        value[3] = (byte) (mTime.second);
        mBluetoothLeService.writeData(value);
    }

    /**
     * Reads "wish" from the bleSettings preferences, defaulting to 0. The byte cast keeps only the
     * low 8 bits, so a stored 300 is sent as 44.
     */
    public void setWish() {
        byte[] value = new byte[]{0x00, 0x00};
        SharedPreferences store = this.getSharedPreferences(STORE_NAME, 0);
        int wish = store.getInt("wish", 0);
        value[0] = CMD_TYPE_WISH;
        value[1] = (byte) (wish);
        mBluetoothLeService.writeData(value);
    }

    /**
     * Same pattern as setWish, using the "present" preference and the CMD_TYPE_PRESENT opcode.
     */
    public void setPresent() {
        byte[] value = new byte[]{0x00, 0x00};
        SharedPreferences store = this.getSharedPreferences(STORE_NAME, 0);
        int present = store.getInt("present", 0);
        value[0] = CMD_TYPE_PRESENT;
        value[1] = (byte) (present);
        mBluetoothLeService.writeData(value);
    }

    /**
     * Packs the five int arguments into bytes 1-5 after the sit-reminder opcode. Each is truncated
     * to its low 8 bits. longtimeSitNotify sends the same layout from byte arguments.
     */
    public void setSitPrompt(int oneday, int ss, int sm, int es, int em) {
        byte[] value = new byte[]{0x00, 0x00, 0x00, 0x00, 0x00, 0x00};
        Logger.i(TAG, "久坐时间 设置结果==，val=" + oneday + ",starth=" + ss + ",startm=" + sm + ",endh=" + es + ",endm" + em);
        value[0] = CMD_TYPE_PROMPT_SIT;    //久坐提醒
        value[1] = (byte) (oneday);
        value[2] = (byte) (ss);
        value[3] = (byte) (sm);
        value[4] = (byte) (es);
        value[5] = (byte) (em);
        mBluetoothLeService.writeData(value);
    }

    /**
     * The interval goes out as one byte. The start and end values are each split into two bytes,
     * high first. For example, a start of 1000 becomes 3 and 232, where 232 is sent as the signed
     * byte -24. Missing preferences default to 0.
     */
    public void setMediPrompt() {
        byte[] value = new byte[]{0x00, 0x00, 0x00, 0x00, 0x00, 0x00};
        SharedPreferences store = this.getSharedPreferences(STORE_NAME, 0);
        int inter = store.getInt("meadInterval", 0);
        int start = store.getInt("meadStartTime", 0);
        int endt = store.getInt("meadEndTime", 0);
        value[0] = CMD_TYPE_PROMPT_MEAD;
        value[1] = (byte) (inter);
        value[2] = (byte) (start / 256);
        value[3] = (byte) (start % 256);
        value[4] = (byte) (endt / 256);
        value[5] = (byte) (endt % 256);
        mBluetoothLeService.writeData(value);
    }

    /**
     * 设置体重
     */
    public void setWeight(byte weight) {
        byte[] value = new byte[]{0x00, 0x00};
        value[0] = CMD_TYPE_BODYWEIGHT;
        value[1] = weight;
        mBluetoothLeService.writeData(value);
    }

    /**
     * 设置身高
     */
    public void setHeight(byte height) {
        byte[] value = new byte[]{0x00, 0x00};
        value[0] = CMD_TYPE_BODYHEIGHT;
        value[1] = height;
        mBluetoothLeService.writeData(value);
    }

    /**
     * 设置显示时间
     */
    public void setDisplayTime(byte disTime) {
        byte[] value = new byte[]{0x00, 0x00};
        value[0] = CMD_TYPE_DISPLAY_TIME;
        value[1] = disTime;
        mBluetoothLeService.writeData(value);
    }

    /**
     * 设置震动闹钟时间0x0c 小时 分钟
     */
    public void setAlermTime() {
        byte[] value = new byte[]{0x00, 0x00, 0x00};
        value[0] = CMD_TYPE_ALERT_TIME;
        String hh = SharedPreferencesUtils.getAlarmUnit(this, "alarm_time_hour");
        String nn = SharedPreferencesUtils.getAlarmUnit(this, "alarm_time_min");
        Logger.i(TAG, "hour=" + hh + ",min=" + nn);
        // If either stored unit is empty, both time bytes become -1 (0xFF), the same payload
        // setCloseAlermTime sends.
        if (hh.isEmpty() || nn.isEmpty()) {
            value[1] = -1;
            value[2] = -1;
        } else {
            // Integer.parseInt throws NumberFormatException for a non-numeric stored value, and
            // the result is truncated to one byte.
            value[1] = (byte) Integer.parseInt(hh);
            value[2] = (byte) Integer.parseInt(nn);
        }
        mBluetoothLeService.writeData(value);
    }

    /**
     * 闹钟关闭命令
     */
    public void setCloseAlermTime() {
        byte[] value = new byte[]{0x00, 0x00, 0x00};
        value[0] = CMD_TYPE_ALERT_TIME;
        // 0xFF in both the hour and minute bytes is the payload this class uses to switch the
        // alarm off.
        value[1] = -1;
        value[2] = -1;
        mBluetoothLeService.writeData(value);
    }

    /**
     * 防丢失
     */
    public void setLost() {
        byte[] value = new byte[]{0x00, 0x00};
        SharedPreferences store = this.getSharedPreferences(STORE_NAME, 0);
        value[0] = CMD_TYPE_FINDME;
        Boolean findMe = store.getBoolean("FindMe", false);
        // Sends 1 when "FindMe" is true and 2 when it is false or unset. These match
        // CMD_TYPE_FINDME_ON and CMD_TYPE_FINDME_OFF.
        if (findMe) {
            value[1] = 1;
        } else {
            value[1] = 2;
        }
        mBluetoothLeService.writeData(value);
    }

    /**
     * 同步睡眠数据
     */
    public void getSleepData() {
        Log.i(TAG, "开始同步睡眠数据...........................");
        // This is a one-byte request. The sleep reply arrives later as a CMD_TYPE_SEND_SLEEP
        // notification handled by DecodeData.
        byte[] value = new byte[]{0x00};
        value[0] = CMD_TYPE_GET_SLEEP;
        mBluetoothLeService.writeData(value);
    }

    /**
     * 实时心率
     */
    public void setCurrentHeart(byte value) {
        Logger.i(TAG, "valueheart=" + value);
        // Two bytes: the heart-rate opcode and the caller's argument. synVbat uses 0x0b and 0x16.
        byte[] valueInfo = new byte[]{0x00, 0x00};
        valueInfo[0] = CMD_TYPE_CURRENT_HEART;
        valueInfo[1] = value;
        Logger.i(TAG, "实时心率开启");
        mBluetoothLeService.writeData(valueInfo);
    }

    /**
     * The reply arrives as CMD_TYPE_SEND_VERSION and is decoded into OnVersion.
     */
    public void getVersion() {
        byte[] value = new byte[]{0x00};
        value[0] = CMD_TYPE_GET_VERSION;
        mBluetoothLeService.writeData(value);
    }

    /**
     * 获取运动数据
     */
    public void getSportsData() {
        Logger.i(TAG, "开始同步运动数据。。。。。。。。。");
        // This is a one-byte request for day sport data.
        byte[] value = new byte[]{0x00, };
        value[0] = CMD_TYPE_GETDAY_DATA;
        mBluetoothLeService.writeData(value);
    }

    /**
     * 通话
     */
    public void SendTelIn() {
        byte[] value = new byte[]{0x00, 0x00};
        value[0] = CMD_TYPE_TELIN;
        // Byte 1 carries the 0xAA marker, also used by SendMsgIn.
        value[1] = CMD_TYPE_INCOME;
        mBluetoothLeService.writeData(value);
    }

    /**
     * 通话号码接收
     */
    public void SendIncomingNum(String mTelNum) {
        // The buffer is always 13 bytes: the opcode plus 12 bytes for the number. Unused trailing
        // bytes stay 0.
        byte[] value = new byte[13];
        char[] chars = mTelNum.toCharArray();
        // Numbers longer than 12 characters are cut to their first 12. For example, "12345" fills
        // bytes 1-5 and leaves bytes 6-12 as 0.
        int length = mTelNum.length() > 12 ? 12 : mTelNum.length();
        value[0] = CMD_TYPE_TELIN_NUM;
        for (int i = 0; i < length; i++) {
            // The char-to-byte cast keeps the low 8 bits, so digits and '+' are sent as their
            // ASCII codes.
            value[i + 1] = (byte) chars[i];
        }
        mBluetoothLeService.writeData(value);
    }


    /**
     * 信息发送
     */
    public void SendMsgIn() {
        SharedPreferences preferences = this.getSharedPreferences(STORE_NAME, 0);
        // "msgIncome" defaults to true, so the message alert is sent unless the preference has
        // been explicitly set to false.
        boolean isSendmsg = preferences.getBoolean("msgIncome", true);
        if (isSendmsg) {
            byte[] value = new byte[]{0x00, 0x00};
            value[0] = CMD_TYPE_MSGIN;
            value[1] = CMD_TYPE_INCOME;
            mBluetoothLeService.writeData(value);
        }
    }

    /**
     * Same six-byte layout as setSitPrompt, but the values are taken as bytes already.
     */
    public void longtimeSitNotify(byte oneday, byte ss, byte sm, byte es, byte em) {
        byte[] value = new byte[]{0x00, 0x00, 0x00, 0x00, 0x00, 0x00};
        value[0] = CMD_TYPE_PROMPT_SIT;    //久坐提醒
        value[1] = (byte) (oneday);
        value[2] = (byte) (ss);
        value[3] = (byte) (sm);
        value[4] = (byte) (es);
        value[5] = (byte) (em);
        mBluetoothLeService.writeData(value);
    }

    public void checkHeartRat(int heartRate) {
        byte[] value = new byte[]{0x00, 0x00};
        value[0] = CMD_TYPE_CURRENT_HEART_ALLDAY;
        // The int is truncated to its low 8 bits, so values above 255 wrap. For example, 260 is
        // sent as 4.
        value[1] = (byte) (heartRate);
        mBluetoothLeService.writeData(value);
    }
    /**
     * Returns the unsigned value 0..255 of a byte. For example, -1 gives 255 and -56 gives 200,
     * while non-negative bytes are returned unchanged.
     */
    private short convertNegativeByteToPositiveShort(byte b) {
        return (short) (b < 0 ? (b & HIDE_MSB_8BITS_OUT_OF_16BITS) : b);
    }
}
