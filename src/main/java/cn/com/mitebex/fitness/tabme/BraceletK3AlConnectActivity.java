/*
 * Runs a bracelet settings screen that shows battery, connection state, alarm, sit reminder,
 * screen display time and a heart-rate switch, and offers a manual data sync. A sync starts one
 * second after creation when the inherited mBluetoothLeService reports a connection, or when the
 * sync row is tapped. It calls the inherited getSleepData, getSportsData, synVbat, sync_Date and
 * sync_Time, then pushes stored settings back through the parent's setters. Exercise and sleep
 * records arrive one at a time through the overridden callbacks and collect in lists until a
 * record dated "0-0-0" closes the batch, which is then uploaded as JSON; the upload result sets
 * the last-sync label and stops the refresh animation. Live readings through OnTodayData update
 * the battery view and upload one current-day record per sync, while a receiver registered in
 * onResume tracks the phone's Bluetooth on/off state.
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
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.k3.BleParentActivity;
import cn.com.mitebex.fitness.ApplicationInfo;
import cn.com.mitebex.fitness.R;
import cn.com.mitebex.fitness.entity.BaseEntity;
import cn.com.mitebex.fitness.entity.ExiciseEntity;
import cn.com.mitebex.fitness.entity.SleepEntity;
import cn.com.mitebex.fitness.model.ExerciseRecordModel;
import cn.com.mitebex.fitness.utils.BluetoothUtil;
import cn.com.mitebex.fitness.utils.DateUtils;
import cn.com.mitebex.fitness.utils.JumpUtils;
import cn.com.mitebex.fitness.utils.Logger;
import cn.com.mitebex.fitness.utils.SharedPreferencesUtils;
import cn.com.mitebex.fitness.utils.TitleManager;
import cn.com.mitebex.fitness.utils.YouMengSTA;
import cn.com.mitebex.fitness.widget.BatteryView;
import cn.com.mitebex.fitness.widget.DisplayTimePopwindow;
import cn.com.mitebex.fitness.widget.DisplayTimePopwindow.OnGetData;
import cn.com.mitebex.fitness.widget.SlideSwitch;

import com.google.gson.Gson;

import org.xutils.common.Callback;
import org.xutils.common.Callback.CancelledException;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Relies on the parent BleParentActivity for mBluetoothLeService, mDeviceAddress and the device
 * commands it calls, and overrides its data callbacks to collect and upload what they deliver.
 */
public class BraceletK3AlConnectActivity extends BleParentActivity implements
        OnClickListener{
    private static final String TAG = BraceletK3AlConnectActivity.class.getSimpleName();
    private Button btnConnect;
    private RelativeLayout rl_alarm;
    private RelativeLayout rl_long_sit;
    private RelativeLayout rl_time;
    AlertDialog.Builder alert;
    private TitleManager titleManaget;
    private TextView tv_long_sit;
    private BatteryView horizontalBattery;
    private TextView tv_vbat;
    private TextView tv_connect_state;
    ApplicationInfo app;
    private TextView tv_alarm;
    private TextView tv_time;
    private String deviceName;
    private DisplayTimePopwindow diTimePopwindow;
    private TextView synData;
    private ImageView iv_refresh;
    Animation operatingAnim;
    private RelativeLayout rl_syn_data;
    private TextView tv_open_blueth;
    private String bluetoothStatus;
    private String deviceAddress;
    /**
     * Exercise records gathered after a sync until the "0-0-0" end marker arrives; emptied in
     * syndata.
     */
    private List<ExiciseEntity> hisList=new ArrayList<>();
    /**
     * Sleep records gathered the same way, uploaded when their own "0-0-0" marker arrives.
     */
    private List<SleepEntity> sleepList=new ArrayList<>();
    /**
     * Follows the heart-rate switch as toggled through mySlidelis; when true, each sync also calls
     * checkHeartRat(10). It starts false and is not read back from preferences.
     */
    private boolean sitState=false;
    private SlideSwitch slide_swith_two;
    private TextView tv_syn_tip;
    /**
     * Last successful upload time, read from preferences keyed by the Bluetooth name; an empty
     * string means no sync has been recorded.
     */
    private String synTime;
    /**
     * Holds at most one record, the current day's live totals built in OnTodayData.
     */
    private List<ExiciseEntity> hisCuList=new ArrayList<ExiciseEntity>();
    /**
     * Allows one live upload per sync: syndata sets it true, and the first OnTodayData with a
     * nonzero battery uploads and sets it false.
     */
    private boolean isUpLoad=true;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        app = (ApplicationInfo) getApplicationContext();
        app.mainActivity = this;
        setContentView(R.layout.activity_braceletk3_set_layout);
        // The address from the launching intent is kept locally and also copied into the inherited
        // mDeviceAddress field.
        deviceAddress= getIntent().getStringExtra("device_address");
        mDeviceAddress = deviceAddress;
        deviceName= getIntent().getStringExtra("device_name");
        Log.i(TAG, "mDeviceAddress子类=="+mDeviceAddress);
        initDialog();
        // Syncs automatically only when already connected; the Handler is created on the main
        // thread here, so after the one-second delay syndata and the spin animation run on that
        // thread.
        if(mBluetoothLeService.isConnected()){
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    syndata();
                    startSynDataAnim();
                }
            },1000);
        }
    }


    /**
     * Builds the unbind confirmation that the connect button shows. The positive button only
     * closes the dialog; the negative one disconnects, returns to the main screen and finishes
     * this activity.
     */
    private void initDialog() {
        alert = new AlertDialog.Builder(this);
        alert.setTitle("温馨提示")
                .setMessage("解除绑定后将停止同步手环的运动数据").setPositiveButton("暂不解绑", new DialogInterface.OnClickListener(){
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        }).setNegativeButton("继续解绑", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                disConnectedBlueth();
                JumpUtils.JumpToMainActivity(BraceletK3AlConnectActivity.this);
                finish();
            }
        });
        alert.create();
    }

    @Override
    public void initTitle() {
        titleManaget = new TitleManager(this, "K3手环设置", this);
    }

    @Override
    public void initView() {
        // Read before setDefultSetting, at the end of this method, uses it for the sync label.
        synTime=(String) SharedPreferencesUtils.getParam(this,"syn_data_last_time","", SharedPreferencesUtils.getBluethName(this));
        btnConnect = (Button) findViewById(R.id.btn_connect);
        rl_alarm = (RelativeLayout) findViewById(R.id.rl_alarm);
        rl_long_sit = (RelativeLayout) findViewById(R.id.rl_long_sit);
        rl_time = (RelativeLayout) findViewById(R.id.rl_time);
        tv_long_sit = (TextView) findViewById(R.id.tv_long_sit);
        horizontalBattery = (BatteryView) findViewById(R.id.horizontalBattery);
        tv_vbat = (TextView) findViewById(R.id.tv_vbat);
        tv_connect_state = (TextView) findViewById(R.id.tv_connect_state);
        tv_alarm = (TextView) findViewById(R.id.tv_alarm);
        synData = (TextView) findViewById(R.id.tv_data_syn);
        tv_open_blueth= (TextView) findViewById(R.id.tv_open);
        iv_refresh = (ImageView) findViewById(R.id.iv_refresh);
        tv_alarm = (TextView) findViewById(R.id.tv_alarm);
        rl_syn_data = (RelativeLayout) findViewById(R.id.rl_syn_data);
        tv_syn_tip = (TextView) findViewById(R.id.tv_syn_tip);
        rl_syn_data.setOnClickListener(this);
        rl_time.setOnClickListener(this);
        rl_long_sit.setOnClickListener(this);
        rl_alarm.setOnClickListener(this);
        btnConnect.setOnClickListener(this);
        tv_open_blueth.setOnClickListener(this);
        tv_time = (TextView) findViewById(R.id.tv_time);
        slide_swith_two = (SlideSwitch) findViewById(R.id.slide_swith_two);
        // The listener is created with status 1, the only value mySlidelis acts on.
        slide_swith_two.setSlideListener(new mySlidelis(1));
        operatingAnim = AnimationUtils.loadAnimation(this, R.anim.syn_data_anim);
        LinearInterpolator lin = new LinearInterpolator();
        // Overrides the loaded animation's duration to 800 ms and uses a linear interpolator so
        // the refresh icon spins at an even speed.
        operatingAnim.setDuration(800);
        operatingAnim.setInterpolator(lin);
        diTimePopwindow = new DisplayTimePopwindow(this, "4");
        // Restores full window opacity after showDisplayPop dimmed it to 0.5.
        diTimePopwindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });
        diTimePopwindow.setOnData(new OnGetData() {
            // A non-null seconds string is sent to the device as a byte, stored under deviceName
            // and shown; for example "15" sends 15 and shows "15秒". A null value falls back to 10
            // seconds and is not stored.
            public void onDataCallBack(int index, String seconds) {
                if (seconds != null) {
                    setDisplayTime((byte) (Integer.parseInt(seconds)));
                    SharedPreferencesUtils.setParam(BraceletK3AlConnectActivity.this, "display_time", seconds, deviceName);
                    tv_time.setText(seconds+"秒");
                } else {
                    setDisplayTime((byte) 10);
                    tv_time.setText("10秒");
                }
            }
        });
        setDefultSetting();
    }

    /**
     * Fills the labels from stored state. The alarm time is shown in white when the alarm status
     * is "1", otherwise "未开启" in gray. The connection text comes from the service, the tip shows
     * the last upload time or "未同步数据", and then the sit reminder and heart switch are refreshed.
     */
    private void setDefultSetting() {
        if(SharedPreferencesUtils.getAlarmStatus(this).equals("1")){
            tv_alarm.setTextColor(getResources().getColor(R.color.white));
            tv_alarm.setText(SharedPreferencesUtils.getAlarmTime(this));
        } else {
            tv_alarm.setText("未开启");
            tv_alarm.setTextColor(getResources().getColor(R.color.gray_9b));
        }
        if(mBluetoothLeService.isConnected()){
            tv_connect_state.setText("K3手环已连接");
        } else {
            tv_connect_state.setText("K3手环未连接");
        }
        if(!synTime.isEmpty()){
            tv_syn_tip.setText("上传时间："+synTime);
        }else{
            tv_syn_tip.setText("未同步数据");
        }
        setSitLongState();
        setHeartState();
    }

    /**
     * The switch is on only when the stored "heart_rat_state" is exactly "1"; an empty or any
     * other value turns it off.
     */
    private void setHeartState() {
        if(!SharedPreferencesUtils.getK3ComData(BraceletK3AlConnectActivity.this,"heart_rat_state").isEmpty()) {
            if (SharedPreferencesUtils.getK3ComData(this, "heart_rat_state").equals("1")) {
                slide_swith_two.setState(true);
            } else {
                slide_swith_two.setState(false);
            }
        }else{
            slide_swith_two.setState(false);
        }
    }

    private void syndata() {
        // Re-arms the live upload so the next OnTodayData reading is uploaded, then calls the
        // parent's read and clock commands before pushing stored settings.
        isUpLoad=true;
        tv_syn_tip.setText("同步数据中...");
        getSleepData();
        getSportsData();
        synVbat();
        sync_Date();
        sync_Time();
        // Records that reach updateHisData and OnSleepData after this point accumulate into
        // freshly emptied lists.
        hisList.clear();
        sleepList.clear();
        // The display time is sent only when a value has been stored.
        if (!SharedPreferencesUtils.getAlarmVal(this, "display_time").isEmpty()) {
            setDisplayTime((byte) Integer.parseInt(SharedPreferencesUtils.getAlarmVal(this, "display_time")));
        }
        setAlermTime();
        String hor_start = SharedPreferencesUtils.getAlarmUnit(this, "alarm_time_sit_start_h");
        String min_start = SharedPreferencesUtils.getAlarmUnit(this, "alarm_time_sit_start_m");
        String hor_end = SharedPreferencesUtils.getAlarmUnit(this, "alarm_time_sit_end_h");
        String min_end = SharedPreferencesUtils.getAlarmUnit(this, "alarm_time_sit_end_m");
        String sitVal = SharedPreferencesUtils.getAlarmVal(this, "sit_time_val");
        Logger.i(TAG,"时间间隔sitVal=="+sitVal);
        String cyengdu=null;
        // The sit reminder is sent only when start hour, start minute, end hour, end minute and
        // interval are all stored.
        if(!hor_start.isEmpty()&&!min_start.isEmpty()&&!hor_end.isEmpty()&&!min_end.isEmpty()&&!sitVal.isEmpty()
                ){
            // Maps the stored interval in minutes to a level: "45" gives 1, "60" gives 2 and "120"
            // gives 3. For example, 60 with 9:00 to 18:00 sends setSitPrompt(2, 9, 0, 18, 0).
            if(sitVal.equals("45")){
                cyengdu="1";
            }else if(sitVal.equals("60")){
                cyengdu="2";
            }else if(sitVal.equals("120")){
                cyengdu="3";
            }
            setSitPrompt(Integer.parseInt(cyengdu),Integer.parseInt(hor_start),Integer.parseInt(min_start),Integer.parseInt(hor_end),Integer.parseInt(min_end));
        }
        if(sitState){
            checkHeartRat(10);
        }
    }

    private void startSynDataAnim() {
        if (operatingAnim != null) {
            iv_refresh.startAnimation(operatingAnim);
        }
    }
    /**
     * Collects each exercise record. A record dated "0-0-0" is not stored; it ends the batch and
     * uploads hisList with no sleep data.
     */
    @Override
    public void updateHisData(ExiciseEntity cu){
        super.updateHisData(cu);
        if(!cu.getStatdate().equals("0-0-0")){
            hisList.add(cu);
        }else{
            upLoadHisData(hisList,null);
        }
    }

    /**
     * Collects each sleep record. A record dated "0-0-0" is not stored; it ends the batch and
     * uploads sleepList with no exercise data.
     */
    @Override
    public void OnSleepData(SleepEntity sleepRecord){
        super.OnSleepData(sleepRecord);
        Logger.i(TAG,"睡眠数据"+sleepRecord.getStatdate());
        if(!sleepRecord.getStatdate().equals("0-0-0")){
            sleepList.add(sleepRecord);
        }else{
            upLoadHisData(null,sleepList);
        }
    }

    /**
     * Gson turns a null list into the JSON text "null", so each upload carries one real list and
     * one "null". Status 0 records the sync time, status 1 shows a toast asking for a manual sync,
     * and every callback, including onFinished, stops the animation.
     */
    private void upLoadHisData(List<ExiciseEntity> history, List<SleepEntity> sleepHistories) {
        new ExerciseRecordModel(this).uploadHisData("k3", new Gson().toJson(history), new Gson().toJson(sleepHistories), null, new Callback.CommonCallback<BaseEntity>() {
            @Override
            public void onSuccess(BaseEntity baseEntity) {
                if(baseEntity.getStatus()==0){
                    Log.e(TAG, "onSuccess:---设置---> "+ getCurrentTime());
                    saveSynTime();
                    stopAnim();
                }else if(baseEntity.getStatus()==1){
                    Logger.i(TAG, "手动页面同步数据失败"+baseEntity.getMsg());
                    Toast.makeText(BraceletK3AlConnectActivity.this,"数据同步失败，请手动同步数据",Toast.LENGTH_SHORT).show();
                    stopAnim();
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                Logger.i(TAG, "请求异常");
                stopAnim();
            }
            @Override
            public void onCancelled(CancelledException e) {
                Logger.i(TAG, "撤销请求");
                stopAnim();
            }
            @Override
            public void onFinished() {
                Logger.i(TAG, "请求结束");
                stopAnim();
            }
        });
    }
    /**
     * Shows the current time as the last sync and stores it under "syn_data_last_time", keyed by
     * the Bluetooth name, where initView reads it back.
     */
    private void saveSynTime() {
        tv_syn_tip.setText("上次同步时间:"+getCurrentTime());
        SharedPreferencesUtils.setParam(BraceletK3AlConnectActivity.this,"syn_data_last_time",getCurrentTime(),SharedPreferencesUtils.getBluethName(BraceletK3AlConnectActivity.this));
    }

    /**
     * Formats the current moment as "yyyy-MM-dd HH:mm:ss" in the device's default locale and time
     * zone.
     */
    private String getCurrentTime(){
        Date date = new Date(); //此时date为当前的时间
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss"); //设置当前时间的格式，为年-月-日 时-分-秒
        String dateStr = dateFormat.format(date); //得到String类型的当前时间
        return dateStr;
    }

    private void stopAnim() {
        iv_refresh.clearAnimation();
    }

    @Override
    public void OnTodayData(int step, float distance, int calorie, int sport, int heartRat, int vbat) {
        super.OnTodayData(step, distance, calorie, sport, heartRat, vbat);
        // A zero battery reading skips the whole update, including the upload.
        if (vbat != 0) {
            horizontalBattery.setPower(vbat);
            tv_vbat.setText(String.valueOf(vbat + "%"));
            // Cleared first so the list only ever holds this latest reading.
            hisCuList.clear();
            Logger.i(TAG, "k3\u00a0实时运动数据==" +
                    ",steps=" + step + ",distance" + distance +",calories="+calorie );
            Log.e(TAG, "DecodeData: heart="+ DateUtils.getStringToday("yyyy-MM-dd"));
            ExiciseEntity cu=new ExiciseEntity();
            cu.setCalorie(Integer.toString(calorie));
            // Distance is multiplied by 10 and formatted to two decimals; for example, 1.234 gives
            // "12.34".
            cu.setDistance(new DecimalFormat("0.00").format(distance*10)+"");
            cu.setStatdate(DateUtils.getStringToday("yyyy-MM-dd"));
            cu.setStep(Integer.toString(step));
            cu.setTotaltimes("0");
            hisCuList.add(cu);
            // Only the first nonzero reading after each sync is uploaded.
            if(isUpLoad){
                upLoadCurHisData();
                isUpLoad=false;
            }
        }
    }

    /**
     * Uploads only the live list, passing null for sleep and the last data argument. Only a
     * status-0 success is logged; errors, cancels and other statuses are ignored.
     */
    private void upLoadCurHisData() {
        new ExerciseRecordModel(this).uploadHisData("k3", new Gson().toJson(hisCuList), null, null,
                new Callback.CommonCallback<BaseEntity>() {
                    @Override
                    public void onSuccess(BaseEntity baseEntity) {
                        if(baseEntity.getStatus()==0){
                            Logger.i(TAG,"k3实Al时步数上传成功"+baseEntity.toString());
                        }
                    }
                    @Override
                    public void onError(Throwable throwable, boolean b) {

                    }
                    @Override
                    public void onCancelled(CancelledException e) {

                    }
                    @Override
                    public void onFinished() {

                    }
                });
    }

    /**
     * Sets the window's alpha, 0.5 while the display-time popup is up and 1 after it closes;
     * FLAG_DIM_BEHIND is added on every call.
     */
    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getWindow().setAttributes(lp);
    }

    /**
     * The alarm and sit rows start their screens with codes 1000 and 1001, matching the result
     * codes handled in onActivityResult. A tap on the sync row restarts the sync and its
     * animation.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_left_text:
                JumpUtils.JumpToMainActivity(this);
                break;
            case R.id.rl_syn_data:
                syndata();
                startSynDataAnim();
                break;
            case R.id.rl_alarm:
                JumpUtils.JumpToForResult(this, BraceletK3AlarmActivity.class, 1000);
                break;
            case R.id.rl_long_sit:
                JumpUtils.JumpToForResult(this, BraLongSitNotifyActivity.class, 1001);
                break;
            case R.id.rl_time:
                showDisplayPop();
                break;
            case R.id.btn_connect:
                alert.show();
                break;
            case R.id.tv_open:
                BluetoothUtil.turnOnBluetooth();
                break;
            default:
                break;
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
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

    private void setSitLongState() {
        if (SharedPreferencesUtils.getSitState(this).equals("1")) {
            tv_long_sit.setText("已开启");
            tv_long_sit.setTextColor(getResources().getColor(R.color.white));
        } else {
            tv_long_sit.setText("未开启");
            tv_long_sit.setTextColor(getResources().getColor(R.color.gray_9b));
        }
    }

    /**
     * A missing "switchstate" extra defaults to 1, which counts as on and shows the "alramTime"
     * extra in white.
     */
    private void setAlarmStatus(Intent data) {
        if (data.getIntExtra("switchstate", 1) == 1) {
            tv_alarm.setText(data.getStringExtra("alramTime"));
            tv_alarm.setTextColor(getResources().getColor(R.color.white));
        } else {
            tv_alarm.setText("未开启");
            tv_alarm.setTextColor(getResources().getColor(R.color.gray_9b));
        }
    }

    private void showDisplayPop() {
        backgroundAlpha(0.5f);
        // btnConnect is the view whose window hosts the popup, which appears at the bottom center
        // over the dimmed window.
        diTimePopwindow.showAtLocation(btnConnect, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }
    protected void onStop() {
        super.onStop();
    }

    /**
     * On a back press, dispatchKeyEvent sees the key first and opens the main screen; its super
     * call then delivers the key here, which finishes this activity and consumes the key.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            this.finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
    /**
     * Registers the Bluetooth state receiver on each resume, refreshes the display-time label and
     * reports the resume to YouMengSTA.
     */
    protected void onResume() {
        super.onResume();
        registerReceiver(mReceiver, mFilter());
        setDefultSet();
        YouMengSTA.getInstance().FragmentActivity_onResume(this,getClass().getName());
    }

    /**
     * With nothing stored, this shows 10 seconds and sends 10 to the device. Otherwise it only
     * updates the label from the value stored under deviceName and sends nothing.
     */
    private void setDefultSet() {
        if (SharedPreferencesUtils.getAlarmUnit(this, "display_time").isEmpty()) {
            tv_time.setText("10秒");
            setDisplayTime((byte) 10);
        } else {
            String dis_time= (String) SharedPreferencesUtils.getParam(this, "display_time", "", deviceName);
            tv_time.setText(dis_time+"秒");
        }
    }

    protected void onPause() {
        super.onPause();
        YouMengSTA.getInstance().FragmentActivity_onPause(this,getClass().getName());
    }
    /**
     * Listens only for adapter state changes.
     */
    private IntentFilter mFilter() {
        final IntentFilter mFilter = new IntentFilter();
        mFilter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        return mFilter;
    }
    /**
     * "on" hides the open-Bluetooth link and shows the refresh icon; any other value does the
     * reverse and says phone Bluetooth is off.
     */
    private void setBluetoothState(String bluetoothStatus){
        if(bluetoothStatus.equals("on")){
            tv_open_blueth.setVisibility(View.GONE);
            iv_refresh.setVisibility(View.VISIBLE);
            synData.setText("同步数据");
        }else {
            tv_open_blueth.setVisibility(View.VISIBLE);
            iv_refresh.setVisibility(View.GONE);
            synData.setText("手机蓝牙未开启");
        }
    }
    /**
     * Only STATE_ON and STATE_OFF change the screen; the turning states are just logged. A missing
     * EXTRA_STATE reads as 0, which matches no case.
     */
    private android.content.BroadcastReceiver mReceiver = new BroadcastReceiver() {
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            switch (action){
                case BluetoothAdapter.ACTION_STATE_CHANGED:
                    int blueState = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, 0);
                    switch (blueState) {
                        case BluetoothAdapter.STATE_TURNING_ON:
                            Log.e("TAG","TURNING_ON");
                            break;
                        case BluetoothAdapter.STATE_ON:
                            bluetoothStatus="on";
                            setBluetoothState(bluetoothStatus);
                            Log.e("TAG","STATE_ON");
                            break;
                        case BluetoothAdapter.STATE_TURNING_OFF:
                            Log.e("TAG","STATE_TURNING_OFF");
                            break;
                        case BluetoothAdapter.STATE_OFF:
                            bluetoothStatus="off";
                            setBluetoothState(bluetoothStatus);
                            Log.e("TAG","STATE_OFF");
                            break;
                        default:
                            break;
                    }
                    break;
            }
        }
    };
    @Override
    protected void onDestroy() {
        // Unregisters the receiver and clears the application's reference to this activity. The
        // popup is dismissed and released only if it is showing.
        unregisterReceiver(mReceiver);
        app.mainActivity = null;
        if (diTimePopwindow != null && diTimePopwindow.isShowing()) {
            diTimePopwindow.dismiss();
            diTimePopwindow=null;
        }
        alert.show().dismiss();
        alert=null;
        super.onDestroy();
    }
    public boolean dispatchKeyEvent(KeyEvent event) {

        // Only an ACTION_DOWN with repeat count 0 opens the main screen, so holding the key does
        // not repeat the jump. The super result is always returned, so the key still reaches
        // onKeyDown.
        if(event.getKeyCode() == KeyEvent.KEYCODE_BACK){
            if(event.getAction() == KeyEvent.ACTION_DOWN && event.getRepeatCount() == 0){
                JumpUtils.JumpToMainActivity(BraceletK3AlConnectActivity.this);
            }
            else if(event.getAction() == KeyEvent.ACTION_UP){

                int i = event.getRepeatCount();

            }
        }
        return super.dispatchKeyEvent(event);
    }
    /**
     * Listener for the heart-rate switch; status selects which switch it serves, and for any value
     * other than 1, open and close do nothing.
     */
    private class mySlidelis implements SlideSwitch.SlideListener{
        private int status;
        private mySlidelis(int i){
            status=i;
        }

        @Override
        public void open() {
            switch (status){
                case 1:
                    sitState=true;
                    SharedPreferencesUtils.setK3ComData(BraceletK3AlConnectActivity.this,"heart_rat_state","1");
                    checkHeartRat(10);
                    sendBroadcast(new Intent().setAction("is.on.close").putExtra("key",true));
                    break;
            }
        }
        @Override
        public void close() {
            switch (status){
                case 1:
                    sitState=false;
                    SharedPreferencesUtils.setK3ComData(BraceletK3AlConnectActivity.this,"heart_rat_state","0");
                    checkHeartRat(255);
                    sendBroadcast(new Intent().setAction("is.on.close").putExtra("key",false));
                    break;
            }
        }
    }
}
