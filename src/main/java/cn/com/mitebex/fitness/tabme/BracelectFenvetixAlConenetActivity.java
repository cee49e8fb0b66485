/*
 * Shows and controls the settings of a connected wristband: connection state, battery level, alarm
 * and sedentary-reminder summaries, a heart-rate switch, data sync and unbinding. initView wires
 * the views, reads the last sync time from preferences and, while the device helper reports a
 * connection, starts the sync animation. The helper reports back through the FenvetixDataCallBack
 * methods registered with ListenerManager, which update the battery, connection and sync-result
 * views. The alarm and sedentary screens return through onActivityResult, and a Bluetooth state
 * receiver registered in onResume toggles the open-Bluetooth prompt. releaseMemory undoes the
 * registrations when the activity is destroyed.
 */
package cn.com.mitebex.fitness.tabme;

import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.mitebex.fitness.ApplicationInfo;
import cn.com.mitebex.fitness.R;
import cn.com.mitebex.fitness.SuperActivity;
import cn.com.mitebex.fitness.entity.BraceTopListEntity;
import cn.com.mitebex.fitness.entity.SleepEntity;
import cn.com.mitebex.fitness.utils.BluetoothUtil;
import cn.com.mitebex.fitness.utils.JumpUtils;
import cn.com.mitebex.fitness.utils.Lisener.FenvetixDataCallBack;
import cn.com.mitebex.fitness.utils.Lisener.ListenerManager;
import cn.com.mitebex.fitness.utils.Logger;
import cn.com.mitebex.fitness.utils.SharedPreferencesUtils;
import cn.com.mitebex.fitness.utils.TitleManager;
import cn.com.mitebex.fitness.utils.YouMengSTA;
import cn.com.mitebex.fitness.widget.BatteryView;
import cn.com.mitebex.fitness.widget.DisplayTimePopwindow;
import cn.com.mitebex.fitness.widget.SlideSwitch;
import cn.com.fenvetix.platform.device.entity.SportsRecord;
import cn.com.fenvetix.utils.FenvetixUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 已连接拉卡拉手环界面的activity
 */
public class BracelectFenvetixAlConenetActivity extends SuperActivity implements
        View.OnClickListener, FenvetixDataCallBack {
    private static final String TAG = "BracelectFenvetixAlConenetActivity";
    private BatteryView horizontalBattery;// 电池图形显示
    private TextView tv_vbat;// 电池显示的百分比
    private TitleManager titleManaget;// 沉浸式标题
    private TextView tv_connect_state;// 连接状态
    private boolean isUpLoad = true;
    FenvetixUtils lacala;
    private TextView tv_alarm, tv_long_sit;
    private SlideSwitch slide_swith_two;
    private TextView synData;// 同步数据状态显示
    /**
     * Read in initView from the preference key syn_lakal_data_last_time with an empty default,
     * which setDefultSetting shows as not yet synced.
     */
    private String synTime;// 上次同步时间
    private String bluetoothStatus;// 蓝牙状态
    private TextView tv_open_blueth;// 开启蓝牙按钮
    ImageView iv_refresh;// 同步数据旋转动画
    Animation operatingAnim;// 旋转动画对象
    FenvetixUtils lakalautils;// 拉卡拉工具对象
    ApplicationInfo app;
    private Button btnConnect;// 未连接时的连接按钮
    private TextView tv_time;// 时间
    boolean isconnect;
    AlertDialog.Builder alert;// 提示框
    private boolean sitState = true;// 久坐提醒开启或关闭的标记
    /**
     * Both lists are cleared in initView when the helper reports a connection; the data callbacks
     * in this class do not touch them.
     */
    ArrayList<SportsRecord> SportsRecord_list = new ArrayList<SportsRecord>();// 存储获取的运动数据
    ArrayList<SleepEntity> sleepList = new ArrayList<SleepEntity>();// 存储获取的睡眠数据
    private DisplayTimePopwindow diTimePopwindow;
    private RelativeLayout rl_alarm;// 闹钟relat
    private RelativeLayout rl_long_sit;// 久坐relat
    private TextView tv_syn_tip;// 同步数据提示
    private RelativeLayout rl_syn_data;// 同步数据 relat
    /**
     * Mirrors the stored heart-rate switch state: setHeartState seeds it from preferences, and the
     * slide listener flips it after each stored change.
     */
    boolean isheartopen;// 心率开启状态

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bracelect_fenvetix_al_conenet);
        lacala = FenvetixUtils.getInstance(this);
        // Builds the unbind confirmation that btn_connect shows and releaseMemory dismisses.
        initDialog();
    }

    @Override
    public void initTitle() {
        titleManaget = new TitleManager(this, "拉卡拉手环设置", this);
    }

    @Override
    public void initView() {
        lakalautils = FenvetixUtils.getInstance(this);
        // Registering lets this activity receive battery, connection and sync-result callbacks;
        // releaseMemory removes it again.
        ListenerManager.getInstance().registerFenvetixListtener(this);// 外部工具类回调接口
        // 获取上次同步的时间
        synTime = (String) SharedPreferencesUtils.getParam(this,"syn_lakal_data_last_time", "",SharedPreferencesUtils.getBluethName(this));
            btnConnect = (Button) findViewById(R.id.btn_connect);
            // 点击设置闹钟
            rl_alarm = (RelativeLayout) findViewById(R.id.rl_alarm);
            // 久坐提醒设置
            rl_long_sit = (RelativeLayout) findViewById(R.id.rl_long_sit);
            // 久坐提醒开 关 opne close
            tv_long_sit = (TextView) findViewById(R.id.tv_long_sit);
            horizontalBattery = (BatteryView) findViewById(R.id.horizontalBattery);// 电池显示
            tv_vbat = (TextView) findViewById(R.id.tv_vbat);// 电量
            // 连接状态
            tv_connect_state = (TextView) findViewById(R.id.tv_connect_state);
            // 闹钟时间显示
            tv_alarm = (TextView) findViewById(R.id.tv_alarm);
            // 同步数据布局和 内容显示
            synData = (TextView) findViewById(R.id.tv_data_syn);
            // 打开手机蓝牙
            tv_open_blueth = (TextView) findViewById(R.id.tv_open);
            // 同步数据旋转动画
            iv_refresh = (ImageView) findViewById(R.id.iv_refresh);
            // 显示闹钟数据 闹钟时间
            tv_alarm = (TextView) findViewById(R.id.tv_alarm);
            rl_syn_data = (RelativeLayout) findViewById(R.id.rl_syn_data);
            tv_syn_tip = (TextView) findViewById(R.id.tv_syn_tip);
            rl_syn_data.setOnClickListener(this);
            rl_long_sit.setOnClickListener(this);
            rl_alarm.setOnClickListener(this);
            btnConnect.setOnClickListener(this);
            tv_open_blueth.setOnClickListener(this);
            tv_time = (TextView) findViewById(R.id.tv_time);
            // 心率开启或关闭
            slide_swith_two = (SlideSwitch) findViewById(R.id.slide_swith_two);
            // 设置滑动监听器
            slide_swith_two.setSlideListener(new mySlidelis(1));
            // Loads the sync icon's rotation and overrides its duration to 800 ms with a linear
            // interpolator, so each turn runs at an even speed.
            operatingAnim = AnimationUtils.loadAnimation(this,
                    R.anim.syn_data_anim);
            LinearInterpolator lin = new LinearInterpolator();
            operatingAnim.setDuration(800);
            operatingAnim.setInterpolator(lin);
            // Reads synTime and lakalautils, so both must be set above.
            setDefultSetting();// 初始化时设置显示数据
            // This replaces the last-sync text that setDefultSetting has just written.
            tv_syn_tip.setText("同步数据中...");
        // Only a connected device clears the lists and starts the spinner. A sync request is sent
        // only when the caller passed is_setting as true; otherwise the spinner keeps turning
        // until upLoadSucessful or releaseMemory stops it.
        if (lakalautils.isConnect) {
            SportsRecord_list.clear();
            sleepList.clear();
            if ((getIntent() != null)) {
                boolean isSetting = getIntent().getBooleanExtra("is_setting",
                        false);
                if (isSetting) {
                    lakalautils.synData();
                    Log.e(TAG, "getIsIndexSports:   ------>setting() ");
                }
            }
            startSynDataAnim();
        }
    }

    /**
     * 点击事件
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_connect:
                alert.show();
                break;
            // Opens the alarm screen for a result; the data it returns is read in setAlarmStatus.
            case R.id.rl_alarm:
                JumpUtils.JumpToForResult(this, FenvetixBraceleAlarmActivity.class,
                        1000);
                break;
            case R.id.rl_long_sit:
                JumpUtils.JumpToForResult(this,FenvetixBraLongSitNotifyActivity.class,
                        1001);
                break;
            // A manual sync sends the request and spins the icon; upLoadSucessful later stops it.
            case R.id.rl_syn_data:
                lakalautils.synData();
                startSynDataAnim();
                break;
            // The title back control closes this screen and opens the main screen.
            case R.id.title_left_text:
                finish();
                JumpUtils.JumpToMainActivity(this);
                break;
            case R.id.tv_open:
                // Only asks the system to enable Bluetooth; the view update comes later from
                // mReceiver when STATE_ON arrives.
                BluetoothUtil.turnOnBluetooth();
                break;
        }
    }

    private void initDialog() {
        // The positive button's empty handler only lets the dialog close. The negative button
        // performs the unbind, returns to the main screen and finishes this one.
        alert = new AlertDialog.Builder(this);
        alert.setTitle("温馨提示").setMessage("解除绑定后将停止同步手环的运动数据")
                .setPositiveButton("暂不解绑", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {

                    }
                }).setNegativeButton("继续解绑", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        disConnectedBlueth();
                        JumpUtils.JumpToMainActivity(BracelectFenvetixAlConenetActivity.this);
                        finish();
                    }
                });
        // The created dialog is not kept; each alert.show() builds a new dialog from this builder.
        alert.create();
    }

    /**
     * 设置activity 的alph值
     *
     * @param bgAlpha
     */
    public void backgroundAlpha(float bgAlpha) {
        // An alpha below 1 makes the window translucent. FLAG_DIM_BEHIND is added on every call,
        // and setAttributes applies the change.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getWindow().setAttributes(lp);
    }

    @Override
    public void upLoadSucessful(boolean flog) {// 上次指令是否成功
        // A successful result stores and shows the current time. Either result stops the spinner
        // started by startSynDataAnim.
        if (flog == true) {
            saveSynTime();
            stopAnim();
        } else if (flog == false) {
            stopAnim();
            tv_syn_tip.setText("同步数据失败,请重新同步");
        }
    }

    @Override
    public void getbattry(int batteryPercent) {
        Log.d("batteryPercent+电量=", batteryPercent + "电量");
        horizontalBattery.setPower(batteryPercent);
        // The int is concatenated before valueOf is called, so 80 becomes the text 80%.
        tv_vbat.setText(String.valueOf(batteryPercent + "%"));
    }

    @Override
    public void connectState(boolean connectState) {// 是否连接上是否可用

        Log.d("connectState+是否连接", connectState + "");
        // The battery views are hidden while disconnected and shown again on the next connected
        // report.
        if (connectState == false) {
            Log.d("connectState+是否连接", "未连接");
            tv_connect_state.setText("拉卡拉手环未连接");
            horizontalBattery.setVisibility(View.GONE);
            tv_vbat.setVisibility(View.GONE);
        } else if (connectState != false) {
            Log.d("connectState+是否连接", "已连接");
            tv_connect_state.setText("拉卡拉手环已连接");
            horizontalBattery.setVisibility(View.VISIBLE);
            tv_vbat.setVisibility(View.VISIBLE);
        }
    }

    private void setDefultSetting() {
        // 根据开启或关闭显示闹钟时间
        if (SharedPreferencesUtils.getAlarmStatus(this).equals("1")) {
            tv_alarm.setTextColor(getResources().getColor(R.color.white));
            tv_alarm.setText(SharedPreferencesUtils.getAlarmTime(this));
        } else {
            tv_alarm.setText("未开启");
            tv_alarm.setTextColor(getResources().getColor(R.color.gray_9b));
            lakalautils.set_alram_clock("12:30", this, "0");
        }
        // 根据是否连接显示连接状态
        if (lakalautils.isConnect) {
            tv_connect_state.setText("拉卡拉手环已连接");
        } else if (!lakalautils.isConnect) {
            tv_connect_state.setText("拉卡拉手环未连接");
        }
        // 根据不同状态显示同步数据时间
        if (!synTime.isEmpty()) {
            tv_syn_tip.setText("上传时间：" + synTime);
        } else {
            tv_syn_tip.setText("未同步数据");
        }
        setSitLongState();
        setHeartState();
    }

    // 设置心率开启或关闭状态
    private void setHeartState() {
        // Only a stored 1 turns the switch on. A missing (empty) or any other value sets both
        // isheartopen and the switch to off, so the guards in mySlidelis start from the stored
        // state.
        if (!SharedPreferencesUtils.getFenveTixComData(this, "fenvetix_heart_rat_state").isEmpty()) {
            if (SharedPreferencesUtils.getFenveTixComData(this,"fenvetix_heart_rat_state").equals("1")) {
                isheartopen = true;
                slide_swith_two.setState(true);
                Log.i("手环开启状态", sitState + "1");
            } else {
                Log.i("手环开启状态", sitState + "2");
                isheartopen = false;
                slide_swith_two.setState(false);
            }
        } else {
            Log.i("手环开启状态", sitState + "3");
            isheartopen = false;
            slide_swith_two.setState(false);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Branches on resultCode, not requestCode, so a child result of 1000 or 1001 is handled
        // whichever screen sent it. Other codes, including a cancelled result, change nothing.
        switch (resultCode) {
            case 1000:
                setAlarmStatus(data);
                break;
            case 1001:
                setSitLongState();
                break;

            default:
                break;
        }
    }

    // 设置显示闹钟相关
    private void setAlarmStatus(Intent data) {
        // A missing switchstate extra defaults to 1 and is treated as on, and data must be
        // non-null. When the alarm is off, the same set_alram_clock call as in setDefultSetting is
        // sent.
        if (data.getIntExtra("switchstate", 1) == 1) {
            tv_alarm.setText(data.getStringExtra("alramTime"));
            tv_alarm.setTextColor(getResources().getColor(R.color.white));

        } else {
            tv_alarm.setText("未开启");
            tv_alarm.setTextColor(getResources().getColor(R.color.gray_9b));
            lakalautils.set_alram_clock("12:30", this, "0");
        }
    }

    // 设置显示久坐提醒相关
    private void setSitLongState() {
        // Only a stored 1 shows the reminder as on; otherwise sedentary_reminder is called with
        // five 0 values and a final 2.
        if (SharedPreferencesUtils.getSitState(this).equals("1")) {
            tv_long_sit.setText("已开启");
            tv_long_sit.setTextColor(getResources().getColor(R.color.white));
        } else {
            tv_long_sit.setText("未开启");
            tv_long_sit.setTextColor(getResources().getColor(R.color.gray_9b));
            lakalautils.sedentary_reminder("0", "0", "0", "0", "0", this, "2");
        }
    }

    /**
     * 开启同步动画
     */
    public void startSynDataAnim() {
        // operatingAnim is set in initView; before that, this does nothing, so neither the tip
        // text nor the icon changes.
        if (operatingAnim!=null){
            tv_syn_tip.setText("同步数据中...");
            iv_refresh.startAnimation(operatingAnim);
        }
    }


    /**
     * 保存同步时间
     */
    private void saveSynTime() {
        // getCurrentTime is called separately for the text and for the stored value; the stored
        // string is what initView later reads back as synTime.
        tv_syn_tip.setText("上次同步时间:" + getCurrentTime());
        SharedPreferencesUtils.setParam(this, "syn_lakal_data_last_time", getCurrentTime(),SharedPreferencesUtils.getBluethName(this));
    }

    /**
     * 获取当前时间
     */
    private String getCurrentTime() {
        Date date = new Date();
        // The pattern yields a 19-character, 24-hour timestamp in the default time zone, ordered
        // year-month-day hour:minute:second.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return simpleDateFormat.format(date);
    }

    /**
     * 蓝牙状态广播过滤器
     */
    private IntentFilter mFilter() {
        // Only ACTION_STATE_CHANGED is admitted, so mReceiver only sees adapter state transitions.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        return intentFilter;
    }

    // 蓝牙广播监听
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            switch (action) {
                case BluetoothAdapter.ACTION_STATE_CHANGED:
                    // A missing EXTRA_STATE yields 0, which matches no case. The turning states
                    // only log, so the views change only once the adapter is fully off or fully
                    // on.
                    switch (intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, 0)) {
                        case BluetoothAdapter.STATE_OFF:
                            bluetoothStatus = "off";
                            setBluetoothState(bluetoothStatus);
                            Log.e("TAG", "STATE_OFF");
                            break;
                        case BluetoothAdapter.STATE_TURNING_OFF:
                            Log.e("TAG", "STATE_TURNING_OFF");
                            break;
                        case BluetoothAdapter.STATE_ON:
                            bluetoothStatus = "on";
                            setBluetoothState(bluetoothStatus);
                            Log.e("TAG", "STATE_ON");
                            break;
                        case BluetoothAdapter.STATE_TURNING_ON:
                            Log.e("TAG", "TURNING_ON");
                            break;
                        default:
                            break;
                    }
            }
        }
    };

    // 根据蓝牙状态显示
    private void setBluetoothState(String bluetoothState) {
        // Any value other than on shows the open-Bluetooth prompt and hides the sync icon.
        if (bluetoothState.equals("on")) {
            tv_open_blueth.setVisibility(View.GONE);// 打开蓝牙
            iv_refresh.setVisibility(View.VISIBLE);
            synData.setText("同步数据");
        } else {
            tv_open_blueth.setVisibility(View.VISIBLE);
            iv_refresh.setVisibility(View.GONE);
            synData.setText("手机蓝牙未开启");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registered here on each resume and unregistered only in releaseMemory during onDestroy.
        registerReceiver(mReceiver, mFilter()); // 注册蓝牙广播
        YouMengSTA.getInstance().FragmentActivity_onResume(this, getClass()
                .getName());
    }

    @Override
    protected void onPause() {
        super.onPause();
        YouMengSTA.getInstance().FragmentActivity_onPause(this, getClass()
                .getName());
    }

    @Override
    protected void onDestroy() {
        // Cleanup runs before super.onDestroy, while the receiver, listener and views are still
        // held.
        releaseMemory();
        super.onDestroy();
    }

    /**
     * 释放内存
     */
    private void releaseMemory() {
        unregisterReceiver(mReceiver);// 注销广播
        ListenerManager.getInstance().unRegisterListener(this);
        // show() creates and displays a dialog from the builder, which is dismissed at once. alert
        // is then set to null, so btn_connect cannot show the dialog after this.
        alert.show().dismiss();
        alert = null;
        stopAnim();
    }

    // 系统返回按钮进入主界面
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // The first down event of the back key opens the main screen, then falls through to
        // default, so super still handles the event. Every key returns super's result.
        switch (event.getKeyCode()) {
            case KeyEvent.KEYCODE_BACK:
                if (event.getAction() == KeyEvent.ACTION_DOWN
                        && event.getRepeatCount() == 0) {
                    JumpUtils.JumpToMainActivity(this);
                } else if (event.getAction() == KeyEvent.ACTION_UP) {
                    int i = event.getRepeatCount();
                }
            default:
                return super.dispatchKeyEvent(event);
        }
    }

    /**
     * Listener for the heart-rate SlideSwitch; status is stored, but open and close act only on
     * isheartopen.
     */
    public class mySlidelis implements SlideSwitch.SlideListener {
        private int status;

        private mySlidelis(int status) {
            this.status = status;
        }

        @Override
        public void open() {
            int state = status;
            // isheartopen is set in setHeartState and after each toggle, so it follows the switch
            // and only a repeated open or close in the same state is skipped.
            if (!isheartopen) {
                Log.i("开启的状态", "开启的状态");
                SharedPreferencesUtils.setFenveTixComData(
                        BracelectFenvetixAlConenetActivity.this,
                        "fenvetix_heart_rat_state",
                        "1");// 拉卡拉手环开启
                // Receivers of is.on.close get key true here and key false from close, matching
                // the value just stored.
                Intent intent = new Intent();
                intent.setAction("is.on.close");
                intent.putExtra("key", true);
                sendBroadcast(intent);
                isheartopen = true;
            }
        }

        @Override
        public void close() {
            Log.i("关闭的状态", "关闭的状态");
            if (isheartopen) {
                SharedPreferencesUtils.setFenveTixComData(
                        BracelectFenvetixAlConenetActivity.this,
                        "fenvetix_heart_rat_state",
                        "0");// 拉卡拉手环关闭
                Intent intent = new Intent();
                intent.setAction("is.on.close");
                intent.putExtra("key", false);
                sendBroadcast(intent);
                isheartopen = false;
            }
        }
    }

    /**
     * 解除绑定
     */
    protected void disConnectedBlueth() {
        Logger.i(TAG, "解除绑定");
        // The helper is disconnected and its saved device address removed before the preferences
        // are cleared. The local reference is dropped last, because each earlier step still uses
        // lakalautils.
        lakalautils.disConnect();// 解除绑定
        lakalautils.mLDLKLConnectConfig.removeBLEDeviceAddress();// 去除保存的地址
        lakalautils.isConnect = false;// 关闭连接标记
        // 清空所有存储的记录
        SharedPreferencesUtils.clearAllPreference(this);
        SharedPreferencesUtils.clearPreference(this);
        // After this, lakalautils is null; in the dialog handler, only the navigation to the main
        // screen and finish follow.
        lakalautils = null;
    }

    private void stopAnim() {
        // Stops the rotation started by startSynDataAnim; it has no effect when no animation is
        // running.
        iv_refresh.clearAnimation();
    }

    /**
     * FenvetixDataCallBack requires the sport, sleep, today-data and heart callbacks, but this
     * screen ignores them.
     */
    @Override
    public void getFenvetixListData(List<SportsRecord> sportList) {
    }

    @Override
    public void getHisSleepData(List<SleepEntity> sleepList) {
    }

    @Override
    public void getFenvetixData(SportsRecord sportList) {
    }

    @Override
    public void getTodayData(BraceTopListEntity.LastsleepBean bean) {
    }

    @Override
    public void getHeart(int fenvetix_heart) {

    }
}
