/*
 * Home-tab screen that shows a fitness band's step, distance and calorie figures, last night's
 * sleep and a heart-rate bar chart, plus a banner that lets the user turn Bluetooth on, bind a
 * band or reconnect one. Figures arrive three ways: a server request through StoreModel whose
 * callback fills sleep and heart views and falls back to SharedPreferences copies; live callbacks
 * from the K2 BluetoothUtils, K3 BluetoothLeService broadcasts and the Fenvetix listener; and
 * system Bluetooth on/off broadcasts. The shared fields k2Andk3 and conType record which band type
 * is active and what the banner button does, and toOprateState reads them on each tap. Views,
 * receivers and listeners are set up once from onCreateView through initViews and released in
 * onDestroy.
 */
package cn.com.mitebex.fitness.tabhome;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.k3.BleParentActivity;
import cn.com.k3.BluetoothLeService;
import cn.com.mitebex.fitness.ApplicationInfo;
import cn.com.mitebex.fitness.BaseFragment;
import cn.com.mitebex.fitness.MainActivity;
import cn.com.mitebex.fitness.R;
import cn.com.mitebex.fitness.entity.BraceTopListEntity;
import cn.com.mitebex.fitness.entity.ExiciseEntity;
import cn.com.mitebex.fitness.entity.HeartEntity;
import cn.com.mitebex.fitness.entity.SleepEntity;
import cn.com.mitebex.fitness.entity.StepCountUploadEntity;
import cn.com.mitebex.fitness.model.StoreModel;
import cn.com.mitebex.fitness.receiver.UpdateUIListenner;
import cn.com.mitebex.fitness.receiver.UpdateUiReceived;
import cn.com.mitebex.fitness.tabme.BraceletTypeActivity;
import cn.com.mitebex.fitness.utils.BluetoothUtil;
import cn.com.mitebex.fitness.utils.BluetoothUtils;
import cn.com.mitebex.fitness.utils.DateUtils;
import cn.com.mitebex.fitness.utils.JumpUtils;
import cn.com.mitebex.fitness.utils.Lisener.FenvetixDataCallBack;
import cn.com.mitebex.fitness.utils.Lisener.ListenerManager;
import cn.com.mitebex.fitness.utils.Logger;
import cn.com.mitebex.fitness.utils.SharedPreferencesUtils;
import cn.com.mitebex.fitness.utils.StringUtil;
import cn.com.mitebex.fitness.utils.ToolBox;
import cn.com.mitebex.fitness.utils.YouMengSTA;
import cn.com.mitebex.fitness.widget.BraceletPopwindow;
import cn.com.mitebex.fitness.widget.histogramchart.HistogramBean;
import cn.com.mitebex.fitness.widget.histogramchart.HistogramChart;
import cn.com.fenvetix.platform.device.entity.SportsRecord;
import cn.com.fenvetix.utils.FenvetixUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.xutils.common.Callback;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * One instance serves as click listener, K2 status and step callback, K3 step callback from
 * MainActivity and Fenvetix data callback. setUserVisibleHint hands it to the K2 utils and
 * MainActivity, and initViews registers it with ListenerManager; onDestroy undoes the
 * ListenerManager and K2 registrations.
 */
public class K3AllDatasFragment extends BaseFragment implements View.OnClickListener, BluetoothUtils.BluetoothCallback, MainActivity.K3BluetoothCallback, BluetoothUtils.CurDataCallback, FenvetixDataCallBack {

    private static final String TAG = "<<<<K3AllDatasFragment>>>>>";
    private LinearLayout ll_top, ll_middle, ll_bottom;
    /**
     * Last K2 step record received through the handler; its values are also copied into the
     * current* fields and ApplicationInfo.
     */
    StepCountUploadEntity sEntity;

    /**
     * Taken from MainActivity when a GATT connect broadcast or the first K3 step update arrives,
     * so it is null until then; every K3 branch checks for null first.
     */
    BluetoothLeService mBluetoothLeService;//蓝牙相关
    private View view;
    private BraceletPopwindow popwindow;
    private RelativeLayout rl_connect;
    private TextView tv_open, tv_state, tv_step_num, tv_step_mile, tv_kalo_num, tv_aweek_time, tv_deep_sleep_time, tv_light_sleep_time, tv_sleep_time, tv_heart_rat_max, tv_heart_current, tv_heart_rat_min, tv_step_unit, tv_sleep;
    private HistogramChart hc_heart_rat;
    private ProgressBar sleep_progress;
    private StoreModel storeModel;
    /**
     * bluetoothStatus holds "on" or "off" for setBluetoothState. The current* strings are what the
     * step views show; while all three are still null, initViews shows "--" placeholders instead.
     */
    private String bluetoothStatus, currentStep, currentDistance, currentCal;
    /**
     * Read from the Fenvetix connection config in onResume and setUserVisibleHint; an empty value
     * is how this class decides that no Fenvetix band is stored.
     */
    private String fenvetixAddress;
    private UpdateUiReceived myReceiver;
    /**
     * Labelled sleep strings built by getSleepData from SharedPreferences: each holds a label plus
     * the stored value, or a placeholder when nothing is stored.
     */
    private String sleepDate;
    private String sleepTimeTotal;
    private String sleepTimeGo;
    private String sleepTimeGet;
    private String sleepTimeDeep;
    private String sleepTimeShallow;
    /**
     * Stored sleep progress percentage, shown by getSleepData on the sleep ProgressBar.
     */
    private int sleepTimeVbat;

    /**
     * Together with isHasLaodOnce, this gates load(): the first request runs only after onCreate
     * has set it and the tab is visible, and load() then clears it.
     */
    private boolean isCreate;//视图是否开始创建
    private boolean isHasLaodOnce;//数据是否已加载过

    /**
     * The initial "-1" matches no branch in toOprateState, so the banner button does nothing until
     * a state check assigns 0, 1 or 2.
     */
    private String conType = "-1"; //手环连接状态 0未打开蓝牙 1（未绑定） 2 (未连接)
    /**
     * heartList holds the raw rates used for max/min and hiList the chart bars built from the same
     * entries; both are cleared together before a refill so they stay the same length.
     */
    private List<Integer> heartList = new ArrayList<>();
    List<HistogramBean> hiList = new ArrayList<>();
    /**
     * Raw distance as reported by the band, before display scaling; the "0" default keeps
     * Double.parseDouble in onClick working before any band data has arrived.
     */
    private String distance = "0";
    //返回数据回调集合
    private Callback.CommonCallback<BraceTopListEntity> callBack = new Callback.CommonCallback<BraceTopListEntity>() {
        @Override
        public void onSuccess(BraceTopListEntity entity) {
            if (entity != null) {
                if (entity.getStatus() == 0) {
                    if (entity.getHeartlist() != null) {
                        setData(entity);
                    } else {
                        // With no server heart list the chart keeps its earlier bars, and the
                        // max/min labels are recomputed from whatever heartList already holds, or
                        // show "--" when it is empty.
                        setHeartMaxAndMin();
                        if (entity.getLastsleep() != null) {
                            setSleepData(entity.getLastsleep());
                        } else {
                            setLocalData();
                        }
                    }
                } else {
                    ToolBox.showToast(getActivity(), "数据获取失败");
                }
            }
        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            // The server gave nothing, so sleep and heart both come from local sources: the
            // Fenvetix record or SharedPreferences for sleep, the stored heart JSON for the chart.
            setLocalData();
            getLocalHeart();
        }


        @Override
        public void onCancelled(CancelledException cex) {
        }

        @Override
        public void onFinished() {

        }
    };
    /**
     * Sleep record last pushed by the Fenvetix listener through getTodayData; setLocalData prefers
     * it over the SharedPreferences copy.
     */
    private BraceTopListEntity.LastsleepBean todaySleepData;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated view is cached across onCreateView calls so views, receivers and the Fenvetix
        // listener are set up once; initViews must not run again for the same view or receivers
        // would be registered twice.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_k3_alldata_layout, container, false);
            initViews();
            loadData();
        }
        // A reused cached view may still be attached to the container of an earlier call, and
        // Android throws IllegalStateException when a view that already has a parent is added
        // again, so it is detached first.
        ViewGroup p = (ViewGroup) view.getParent();
        if (p != null) {
            p.removeView(view);
        }
        return view;

    }


    /**
     * Must run once per fragment: it registers this instance with ListenerManager and registers
     * three receivers on the Activity, all of which onDestroy unregisters. It also binds every
     * view field, so no other method may touch views before it has run.
     */
    private void initViews() {
        ListenerManager.getInstance().registerFenvetixListtener(this);
        Logger.i(TAG, "初始化数据");
        storeModel = new StoreModel(getActivity());

        ll_top = (LinearLayout) view.findViewById(R.id.ll_top);
        ll_middle = (LinearLayout) view.findViewById(R.id.ll_middle);
        ll_bottom = (LinearLayout) view.findViewById(R.id.ll_bottom);
        rl_connect = (RelativeLayout) view.findViewById(R.id.rl_connect);
        popwindow = new BraceletPopwindow(getActivity());

        tv_open = (TextView) view.findViewById(R.id.tv_open);
        tv_state = (TextView) view.findViewById(R.id.tv_state);
        tv_step_num = (TextView) view.findViewById(R.id.tv_step_num);
        tv_step_mile = (TextView) view.findViewById(R.id.tv_step_mile);
        tv_kalo_num = (TextView) view.findViewById(R.id.tv_kalo_num);
        tv_aweek_time = (TextView) view.findViewById(R.id.tv_aweek_time);
        tv_deep_sleep_time = (TextView) view.findViewById(R.id.tv_deep_sleep_time);
        tv_light_sleep_time = (TextView) view.findViewById(R.id.tv_light_sleep_time);
        tv_sleep_time = (TextView) view.findViewById(R.id.tv_sleep_time);
        tv_sleep = (TextView) view.findViewById(R.id.tv_sleep);
        sleep_progress = (ProgressBar) view.findViewById(R.id.sleep_progress);

        tv_heart_rat_max = (TextView) view.findViewById(R.id.tv_heart_rat_max);
        tv_heart_rat_min = (TextView) view.findViewById(R.id.tv_heart_rat_min);
        tv_heart_current = (TextView) view.findViewById(R.id.tv_heart_current);
        tv_step_unit = (TextView) view.findViewById(R.id.tv_step_unit);
        hc_heart_rat = (HistogramChart) view.findViewById(R.id.hc_heart_rat);

        tv_open.setOnClickListener(this);
        ll_top.setOnClickListener(this);
        ll_middle.setOnClickListener(this);
        ll_bottom.setOnClickListener(this);
        // Registered on the Activity rather than the fragment, so both receivers keep firing
        // across tab switches until onDestroy unregisters them.
        getActivity().registerReceiver(mReceiver, mFilter());//注册一个监听蓝牙状态改变的广播
        getActivity().registerReceiver(mGattUpdateReceiver, makeGattUpdateIntentFilter());
        registerUpdateUi();//注册一个更新UI的广播


        // At first creation no band has reported, so the step area shows "--" with its unit
        // hidden; the unit reappears when a step callback fills the figures.
        if (currentCal == null && currentDistance == null && currentStep == null) {
            tv_step_unit.setVisibility(View.GONE);
            tv_step_num.setText("--");
            tv_step_mile.setText("--");
            tv_kalo_num.setText("--");
        } else {
            tv_step_unit.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Any broadcast with the "is.update.ui" action triggers loadData through the listener,
     * whatever Boolean it carries; the receiver is stored in myReceiver so onDestroy can
     * unregister it.
     */
    private void registerUpdateUi() {
        myReceiver = new UpdateUiReceived();
        IntentFilter filter = new IntentFilter();
        filter.addAction("is.update.ui");//只有持有相同的action的接受者才能接收此广播
        getActivity().registerReceiver(myReceiver, filter);
        myReceiver.SetOnUpdateUIListenner(new UpdateUIListenner() {
            @Override
            public void UpdateUI(Boolean isUpdate) {
                loadData();
            }
        });
    }

    /**
     * True gives the connected look, green step figures and white heart and sleep labels; false
     * turns all eight views grey. Callers pair it with the banner visibility.
     */
    private void setTextColor(boolean isStart) {
        //True  绿色
        if (isStart) {
            tv_step_num.setTextColor(getResources().getColor(R.color.greentext));
            tv_step_mile.setTextColor(getResources().getColor(R.color.greentext));
            tv_kalo_num.setTextColor(getResources().getColor(R.color.greentext));
            tv_step_unit.setTextColor(getResources().getColor(R.color.greentext));
            tv_heart_current.setTextColor(getResources().getColor(R.color.white));
            tv_heart_rat_max.setTextColor(getResources().getColor(R.color.white));
            tv_heart_rat_min.setTextColor(getResources().getColor(R.color.white));
            tv_sleep.setTextColor(getResources().getColor(R.color.white));
        } else {
            tv_step_num.setTextColor(getResources().getColor(R.color.gray_9b));
            tv_step_mile.setTextColor(getResources().getColor(R.color.gray_9b));
            tv_kalo_num.setTextColor(getResources().getColor(R.color.gray_9b));
            tv_step_unit.setTextColor(getResources().getColor(R.color.gray_9b));
            tv_heart_current.setTextColor(getResources().getColor(R.color.gray_9b));
            tv_heart_rat_max.setTextColor(getResources().getColor(R.color.gray_9b));
            tv_heart_rat_min.setTextColor(getResources().getColor(R.color.gray_9b));
            tv_sleep.setTextColor(getResources().getColor(R.color.gray_9b));
        }
    }

//  *********************开始数据加载及相关处理********************

    private void loadData() {
        // Asynchronous; results come back through callBack. It is called from onCreateView,
        // onResume, the update broadcast, onActivityResult, onNetChange and load(), so the same
        // request can run several times.
        storeModel.getTopData(callBack);
    }

    /**
     * Clears both heart lists first so repeated loads replace the chart instead of appending to
     * it. Heart data come from the server list when non-empty, else from local storage; sleep
     * comes from the server record, else from the local chain.
     */
    private void setData(BraceTopListEntity entity) {
        hiList.clear();
        heartList.clear();
        if (entity.getHeartlist() != null && entity.getHeartlist().size() > 0) {
            setHeart(entity);
        } else {
            getLocalHeart();

        }
        //睡眠数据逻辑处理
        if (entity.getLastsleep() != null) {
            Logger.i(TAG, "服务器数据1==--->");
            setSleepData(entity.getLastsleep());
        } else {
            setLocalData();
        }

    }

    /**
     * Local sleep fallback: the Fenvetix record held in todaySleepData if one arrived, otherwise
     * the labelled values stored in SharedPreferences.
     */
    private void setLocalData() {
        //未连接拉卡拉
        if (todaySleepData != null) {
            Logger.i(TAG, "服务器数据1=fenvetix=--->");
            setSleepData(todaySleepData);
        } else {
            getSleepData();
        }
    }

    /**
     * Parses the JSON list of HeartEntity stored under "his_heart_rate". Each heartrate string
     * becomes a float bar height and an int for max/min; for example "72" gives a bar of 72.0
     * titled "72". When nothing is stored the lists stay empty and neither the chart nor the
     * labels change.
     */
    private void getLocalHeart() {
        Logger.i(TAG, "服务器数据1out-->本地心率=");
        hiList.clear();
        heartList.clear();
        if (!StringUtil.isEmpty(SharedPreferencesUtils.getHisHeartData(getActivity(), "his_heart_rate"))) {
            Logger.i(TAG, "服务器数据1-->本地心率=" + hiList.toString());
            String str = SharedPreferencesUtils.getHisHeartData(getActivity(), "his_heart_rate");
            List<HeartEntity> heartEntities = new Gson().fromJson(str, new TypeToken<List<HeartEntity>>() {
            }.getType());
            for (int i = 0; i < heartEntities.size(); i++) {
                HistogramBean bean = new HistogramBean();
                bean.setIntro("");
                bean.setNum(Float.parseFloat(heartEntities.get(i).getHeartrate()));
                bean.setTitle(String.valueOf(heartEntities.get(i).getHeartrate()));
                hiList.add(bean);
                heartList.add(Integer.parseInt(heartEntities.get(i).getHeartrate()));
            }
            setHeartMaxAndMin();
            hc_heart_rat.setBeanList(hiList);
        }
    }

    /**
     * Server heart rates are ints, added in server order as one bar and one list value per entry;
     * a bar's title is its rate as text.
     */
    private void setHeart(BraceTopListEntity entity) {
        for (int i = 0; i < entity.getHeartlist().size(); i++) {
            HistogramBean bean = new HistogramBean();
            bean.setIntro("");
            bean.setNum(entity.getHeartlist().get(i).getHeartrate());
            bean.setTitle(String.valueOf(entity.getHeartlist().get(i).getHeartrate()));
            hiList.add(bean);
            heartList.add(entity.getHeartlist().get(i).getHeartrate());
        }
        setHeartMaxAndMin();
        Logger.i(TAG, "返回页面心率数据=" + hiList.toString());
        hc_heart_rat.setBeanList(hiList);
    }

    /**
     * Durations are in minutes and split into hours and minutes; for example 95 deep minutes shows
     * "1小时35分". The progress bar shows the deep share of total sleep as a whole percent, so 120
     * deep of 480 total gives 25.
     */
    private void setSleepData(BraceTopListEntity.LastsleepBean lastsleep) {

        //处理值
        String gosleep = DateUtils.ConverToString(DateUtils.ConverToDate(lastsleep.getGosleeptime(), "HH:mm"), "HH:mm");
        // Both times go through parse and format with "HH:mm", which normalises the display form
        // of the server strings.
        String getup = DateUtils.ConverToString(DateUtils.ConverToDate(lastsleep.getGetuptime(), "HH:mm"), "HH:mm");

        tv_aweek_time.setText("起床时间" + getup);
        tv_deep_sleep_time.setText("深睡时长" + lastsleep.getDeepsleeptime() / 60 + "小时" + lastsleep.getDeepsleeptime() % 60 + "分");
        tv_light_sleep_time.setText("浅睡时长" + lastsleep.getShallowsleeptime() / 60 + "小时" + lastsleep.getShallowsleeptime() % 60 + "分");
        tv_sleep_time.setText("入睡时间" + gosleep);
        tv_sleep.setText("昨晚睡眠" + lastsleep.getSleeptime() / 60 + "小时" + lastsleep.getSleeptime() % 60 + "分");
        // Zero deep sleep sets the bar to 0 directly, without the division.
        if (lastsleep.getDeepsleeptime() == 0) {
            sleep_progress.setProgress(0);
        } else {
            sleep_progress.setProgress(lastsleep.getDeepsleeptime() * 100 / lastsleep.getSleeptime());
        }
    }

    /**
     * Max and min come from heartList, not from the chart beans; an empty or null list shows "--"
     * for both.
     */
    private void setHeartMaxAndMin() {
        if (heartList != null && heartList.size() > 0) {
            String heartMax = String.valueOf(Collections.max(heartList));
            String heartMin = String.valueOf(Collections.min(heartList));
            tv_heart_rat_max.setText("最大值:" + heartMax);
            tv_heart_rat_min.setText("最小值:" + heartMin);
        } else {
            tv_heart_rat_max.setText("最大值:--");
            tv_heart_rat_min.setText("最小值:--");
        }
    }

    @Override
    public void onClick(View v) {
        Bundle bundle;
        // Dispatches on view id: the banner button runs the state action, and the three panels
        // open step, sleep and heart detail screens.
        switch (v.getId()) {
            case R.id.tv_open://开启蓝牙、绑定或连接手环
                toOprateState();
                break;
            case R.id.ll_top:
                bundle = new Bundle();
                bundle.putString("current_step_", currentStep);
                bundle.putString("current_cal_", currentCal);
                if (k2Andk3.equals("k3")) {
                    // The raw distance is parsed as a double and cut to a whole number for the
                    // step list screen, so "1234.7" is passed as "1234".
                    bundle.putString("current_dis_", String.valueOf((int) Double.parseDouble(distance)));
                } else {
                    bundle.putString("current_dis_", String.valueOf((int) Double.parseDouble(distance)));
                }
                JumpUtils.JumpTo(getActivity(), StepCountListActivity.class, bundle);
                break;
            case R.id.ll_middle:
                // Started for a result so that onActivityResult can reload when the sleep history
                // screen returns.
                JumpUtils.JumpToForResult(getActivity(), HisSleepListActivity.class, 1003);
                break;
            case R.id.ll_bottom:
                // Only the "fenvetix" type opens the Fenvetix heart list; "k2", "k3" and the
                // initial "0" all open HeartListActivity.
                if (k2Andk3.equals("fenvetix")) {
                    JumpUtils.JumpTo(getActivity(), FenvetixHeartListActivity.class);
                } else {
                    JumpUtils.JumpTo(getActivity(), HeartListActivity.class);
                }
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The reload is keyed on resultCode 1003, the value the sleep history screen is expected
        // to return.
        if (1003 == resultCode) {
            Logger.i(TAG, "回调数据结果。。。。。。。。。。。。。。。。。");
            loadData();
        }
    }

    //    切换状态  0   1    2
    private void toOprateState() {
        if (conType.equals("0")) {
            Logger.i(TAG, "打开蓝牙。。。。。。。。。");
            BluetoothUtil.turnOnBluetooth();
        } else if (conType.equals("1")) {//需要绑定
            JumpUtils.JumpTo(getActivity(), BraceletTypeActivity.class);
        } else if (conType.equals("2")) {
            Logger.i(TAG, "连接断开手环");
            if (k2Andk3.equals("k2")) {
                if (ApplicationInfo.utils != null) {
                    // Taking the K2 callback before reconnecting makes the status change arrive in
                    // updateStatue.
                    ApplicationInfo.utils.setCallback(this);
                    Logger.i(TAG, "注册k2蓝牙回调监听............onResume");
                }
                ApplicationInfo.utils.getLastDevice();
            } else if (k2Andk3.equals("k3")) {
                if (mBluetoothLeService != null) {
                    // K3 reconnects to the MAC address saved in SharedPreferences; while the
                    // service is still null nothing is attempted, but the banner still says it is
                    // connecting.
                    mBluetoothLeService.connect(SharedPreferencesUtils.getBlueMacAddress(getActivity()));
                }
            } else if (k2Andk3.equals("fenvetix")) {
                FenvetixUtils.getInstance(getActivity()).reConnect();
            }
            tv_open.setText("连接中...");
            tv_state.setText("正在连接中");
        }
    }

    @Override
    public void onResume() {
        // The stored Fenvetix address is refreshed before the bind check because toCheckBindAndCon
        // uses an empty address to decide the band is unbound.
        fenvetixAddress = FenvetixUtils.getInstance(getActivity()).mLDLKLConnectConfig.readBLEDeviceAddress();
        // Data reload on every resume; then the banner is brought in line with the current
        // Bluetooth state.
        loadData();
        if (BluetoothUtil.isBluetoothEnabled()) {
            toCheckBindAndCon();
        } else {
            // Bluetooth off: conType 0 makes the banner button turn Bluetooth on, and
            // setBluetoothState("off") shows the turn-on banner.
            conType = "0";
            bluetoothStatus = "off";
            setBluetoothState(bluetoothStatus);
            setTextColor(false);
        }
        super.onResume();
        YouMengSTA.getInstance().Fragment_onResume(getClass().getName());
    }

    /**
     * Each key is read once for the empty check and again for the value. A non-empty value gets
     * its label prefix; an empty one gets a placeholder. The stored values are shown only when the
     * stored date, reduced to year-month-day, equals today's date; otherwise the views show
     * placeholders. The progress bar takes the stored percentage in both cases.
     */
    private void getSleepData() {
        sleepDate = SharedPreferencesUtils.getSleepData(getActivity(), "time_date");
        sleepTimeTotal = !SharedPreferencesUtils.getSleepData(getActivity(), "time_total").isEmpty() ? "昨晚睡眠" + SharedPreferencesUtils.getSleepData(getActivity(), "time_total") : "没有获取到昨晚的睡眠数据";
        sleepTimeGo = !SharedPreferencesUtils.getSleepData(getActivity(), "time_go").isEmpty() ? "入睡时间" + SharedPreferencesUtils.getSleepData(getActivity(), "time_go") : "入睡时间——";
        sleepTimeGet = !SharedPreferencesUtils.getSleepData(getActivity(), "time_getup").isEmpty() ? "起床时间" + SharedPreferencesUtils.getSleepData(getActivity(), "time_getup") : "起床时间——";
        sleepTimeDeep = !SharedPreferencesUtils.getSleepData(getActivity(), "time_deep").isEmpty() ? "深睡时长:" + SharedPreferencesUtils.getSleepData(getActivity(), "time_deep") : "深睡时长:——";
        sleepTimeShallow = !SharedPreferencesUtils.getSleepData(getActivity(), "time_shallow").isEmpty() ? "浅睡时长:" + SharedPreferencesUtils.getSleepData(getActivity(), "time_shallow") : "浅睡时长:——";
        sleepTimeVbat = SharedPreferencesUtils.getSleepVbat(getActivity(), "time_vbat") != 0 ? SharedPreferencesUtils.getSleepVbat(getActivity(), "time_vbat") : 0;
        Logger.i(TAG, "进度百分比=" + sleepTimeVbat + "-->sleepDate=" + sleepDate);
        //查看本地同步过的睡眠数据
        if (!StringUtil.isEmpty(sleepDate) && DateUtils.toDateYMDString(sleepDate).equals(DateUtils.getNowDate())) {
            //获取昨晚的睡眠数据
            Log.e(TAG, "getSleepData: ");
            tv_aweek_time.setText(sleepTimeGet);
            tv_deep_sleep_time.setText(sleepTimeDeep);
            tv_light_sleep_time.setText(sleepTimeShallow);
            tv_sleep_time.setText(sleepTimeGo);
            tv_sleep.setText(sleepTimeTotal);
            sleep_progress.setProgress(sleepTimeVbat);
        } else {
            tv_aweek_time.setText("起床时间——");
            tv_deep_sleep_time.setText("深睡时长:——");
            tv_light_sleep_time.setText("浅睡时长:——");
            tv_sleep_time.setText("入睡时间——");
            tv_sleep.setText("没有获取到昨晚的睡眠数据");
            sleep_progress.setProgress(sleepTimeVbat);
        }
    }

    //当前手环类型 k2/k3/fenvetix
    private String k2Andk3 = "0";

    /**
     * Shows the popup anchored at the top of the step panel together with the unbound banner;
     * conType 1 makes the banner button open the binding screen.
     */
    private void showBindBluetooth() {

        popwindow.showAtLocation(ll_top, Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
        tv_open.setText("去绑定");
        tv_state.setText("手环未绑定");
        conType = "1";
        setTextColor(false);
        rl_connect.setVisibility(View.VISIBLE);
    }

    private boolean checkBluetoothIsBind() {
        // A K3 band counts as bound when a non-empty Bluetooth name is stored in
        // SharedPreferences.
        return !SharedPreferencesUtils.getBluethName(getActivity()).isEmpty();
    }

    private boolean checkBlueIsConnected() {
        // Requires mBluetoothLeService to be non-null.
        return mBluetoothLeService.isConnected() ? true : false;
    }

    @Override
    public void onPause() {
        super.onPause();
        YouMengSTA.getInstance().Fragment_onPause(getClass().getName());
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Marks the fragment as created so that load() may run its first request once the tab is
        // visible.
        isCreate = true;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            fenvetixAddress = FenvetixUtils.getInstance(getActivity()).mLDLKLConnectConfig.readBLEDeviceAddress();
            ApplicationInfo.utils.setCallback(this);
            ApplicationInfo.utils.setCurcallback(this);
            Logger.i(TAG, "注册k2蓝牙回调监听");
            ((MainActivity) getActivity()).setCallback(this);
            Logger.i(TAG, "注册k3蓝牙回调监听");
            if (BluetoothUtil.isBluetoothEnabled()) {
                // "Unbound" means none of the three band types has a stored identity: no K3 name,
                // no K2 history and no Fenvetix address.
                if (!checkBluetoothIsBind()&&ApplicationInfo.utils.getHistory().isEmpty()&&StringUtil.isEmpty(fenvetixAddress)) {
                    showBindBluetooth();
                    Logger.i(TAG, "蓝牙未绑定。。。。。。。。。。。。。");
                } else {//蓝牙已绑定
                    //k2检测状态  可见
                    if(ApplicationInfo.utils.getStatus() == 3){
                        rl_connect.setVisibility(View.GONE);
                        setTextColor(true);
                        // Restores the last step figures that the handler saved in
                        // ApplicationInfo, so they show again after a tab switch.
                        getLongK2Data();
                        if (currentStep != null && currentDistance != null && currentCal != null) {
                            tv_step_num.setText(currentStep);
                            tv_step_mile.setText(currentDistance);
                            tv_kalo_num.setText(currentCal);
                        }
                        Logger.i(TAG, "k2实时步数首页显示currentCal====" + currentCal + "distance=" + distance + "currentStep=" + currentStep);
                        k2Andk3 = "k2";
                        Logger.i(TAG, "K2\u00a0手环连接状态。。。。。。。。。。");
                        return;
                    }
                    //k3检测状态
                    if (mBluetoothLeService != null) {
                        if (mBluetoothLeService.isConnected()) {//已连接
                            rl_connect.setVisibility(View.GONE);
                            setTextColor(true);
                            k2Andk3 = "k3";
                            return;
                        } else {//绑定未连接
                            Logger.i(TAG, "k3已连接");
                        }
                    }
                    //检测拉卡拉(不为空 已连接)
                    if (FenvetixUtils.getInstance(getActivity()).isConnect) {
                        rl_connect.setVisibility(View.GONE);
                        setTextColor(true);
                        k2Andk3 = "fenvetix";
                        return;
                    } else {
                        // Check order fixes precedence when several bands are stored: K2 history
                        // wins over a K3 binding, which wins over a Fenvetix address.
                        if (!ApplicationInfo.utils.getHistory().isEmpty()||checkBluetoothIsBind()||!StringUtil.isEmpty(fenvetixAddress)) {
                            conType = "2";
                            setTextColor(false);
                            if(!ApplicationInfo.utils.getHistory().isEmpty()) {
                                k2Andk3="k2";
                                tv_open.setText("去连接");
                                tv_state.setText("手环未连接");
                                rl_connect.setVisibility(View.VISIBLE);
                                Logger.i(TAG, "K2\u00a0手环未连接。。。。。。。。。。。。。。。。。");
                            }else if(checkBluetoothIsBind()){
                                k2Andk3 = "k3";
                                tv_open.setText("去连接");
                                tv_state.setText("手环未连接");
                                rl_connect.setVisibility(View.VISIBLE);
                                Logger.i(TAG, "K3\u00a0手环未连接。。。。。。。。。。。。。。。。。");
                            }else if(!StringUtil.isEmpty(fenvetixAddress)){
                                // isConnectState follows the last state reported by connectState;
                                // while connected, this branch fetches data instead of
                                // reconnecting.
                                if (!isConnectState) {
                                    k2Andk3 = "fenvetix";
                                    FenvetixUtils.getInstance(getActivity()).reConnect();
                                    Logger.i(TAG, "连接上次蓝牙设备");
                                }else{
                                    setTextColor(true);
                                    FenvetixUtils.getInstance(getActivity()).getSleepIndex();
                                    FenvetixUtils.getInstance(getActivity()).getFenvetixData(100);
                                    Logger.i(TAG, "今日睡眠步数获取");
                                }
                            }
                        }
                    }
                }
            } else {
                conType = "0";
                bluetoothStatus = "off";
                setBluetoothState(bluetoothStatus);
                setTextColor(false);
            }
            // Only the first visible pass issues a request here; later passes are stopped by the
            // load() flags.
            load();
        }
    }

    /**
     * Copies only non-null values from ApplicationInfo, so a field keeps its earlier value when
     * ApplicationInfo has none.
     */
    private void getLongK2Data() {
        if (ApplicationInfo.getInstance().getCurrentCal() != null) {
            currentCal = ApplicationInfo.getInstance().getCurrentCal();
        }
        if (ApplicationInfo.getInstance().getCurrentDistance() != null) {
            currentDistance = ApplicationInfo.getInstance().getCurrentDistance();
        }
        if (ApplicationInfo.getInstance().getCurrentStep() != null) {
            currentStep = ApplicationInfo.getInstance().getCurrentStep();
        }
        if (ApplicationInfo.getInstance().getDistance() != null) {
            distance = ApplicationInfo.getInstance().getDistance();
        }
    }


    /**
     * The first request needs the fragment both created and visible; it is called from
     * onActivityCreated and from setUserVisibleHint because either may happen last. Clearing
     * isCreate and setting isHasLaodOnce make every later call a no-op.
     */
    private void load() {
        if (isCreate && getUserVisibleHint() && !isHasLaodOnce) {
            Logger.i(TAG, "开始进行网络请求了");
            isCreate = false;
            isHasLaodOnce = true;
            loadData();
        }

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        load();
    }

    private IntentFilter mFilter() {
        // Only adapter on/off changes are listened for; the K3 GATT events use their own filter.
        IntentFilter myIntentFilter = new IntentFilter();
        myIntentFilter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        return myIntentFilter;
    }

    /**
     * "on" hands the banner to the bind and connect check; any other value shows the turn-on
     * banner and sets conType 0.
     */
    private void setBluetoothState(String bluetoothState) {
        if (bluetoothState.equals("on")) {
            toCheckBindAndCon();
        } else {
            setTextColor(false);
            tv_open.setText("开启");
            tv_state.setText("蓝牙未开启");
            rl_connect.setVisibility(View.VISIBLE);

            conType = "0";
        }

    }

    /**
     * The three checks below run in order and each may overwrite k2Andk3, conType and the banner,
     * so when several bands are stored the last matching one (Fenvetix, then K3, then K2) decides
     * the final state.
     */
    private void toCheckBindAndCon() {
        // With no K2 utils the whole check is skipped, leaving the banner and conType as they
        // were.
        if (ApplicationInfo.utils != null) {
            if (!checkBluetoothIsBind() && ApplicationInfo.utils.getHistory().isEmpty()&&StringUtil.isEmpty(fenvetixAddress)) {
                conType = "1";
                rl_connect.setVisibility(View.VISIBLE);
                tv_open.setText("去绑定");
                tv_state.setText("手环未绑定");
                setTextColor(false);
            } else {//让手环连接
                Logger.i(TAG, "检查手环绑定连接状态。。。。。。。。。。。");
                if (ApplicationInfo.utils != null) {
                    // The K2 current-data callback is set only when empty, so a listener that
                    // another screen registered is not replaced here.
                    if (ApplicationInfo.utils.getCurcallback() == null) {
                        ApplicationInfo.utils.setCurcallback(this);
                        Logger.i(TAG, "第一次连接k2 注册蓝牙回调。。。。。。。。。。");
                    }
                    if (!ApplicationInfo.utils.getHistory().isEmpty()) {
                        Logger.i(TAG, "ApplicationInfo.utils=" + ApplicationInfo.utils.getStatus());
                        k2Andk3 = "k2";
                        // Status 1 is treated as not connected; any other status counts as
                        // connected here, whereas setUserVisibleHint counts only status 3.
                        if (ApplicationInfo.utils.getStatus() == 1) {
                            rl_connect.setVisibility(View.VISIBLE);
                            tv_open.setText("连接");
                            tv_state.setText("手环未连接");
                            conType = "2";
                            setTextColor(false);
                            // The last known step figures stay visible while the K2 band is
                            // disconnected.
                            if (currentStep != null && currentDistance != null && currentCal != null) {
                                tv_step_num.setText(currentStep);
                                tv_step_mile.setText(currentDistance);
                                tv_kalo_num.setText(currentCal);
                            }
                            Logger.i(TAG, "k2手环未连接。。。。。。。。。。。");
                        } else {//已连接
                            Logger.i(TAG, "手环已连接。。。。。。。。。。。");
                            setTextColor(true);

                            rl_connect.setVisibility(View.GONE);
                        }
                    }
                }
                // The K3 check is skipped while the service is null, which is the case before any
                // GATT connect or K3 step update.
                if (mBluetoothLeService != null) {
                    if (checkBluetoothIsBind()) {//蓝牙绑定
                        k2Andk3 = "k3";
                        if (!mBluetoothLeService.isConnected()) {//绑定未连接
                            rl_connect.setVisibility(View.VISIBLE);
                            tv_open.setText("连接");
                            tv_state.setText("手环未连接");
                            conType = "2";
                            setTextColor(false);
                            Logger.i(TAG, "k3手环未连接。。。。。。。。。。。");
                        } else {//已连接
                            Logger.i(TAG, "手环已连接。。。。。。。。。。。");
                            setTextColor(true);
                            rl_connect.setVisibility(View.GONE);
                        }
                    }
                }
                if (!StringUtil.isEmpty(fenvetixAddress)) {//蓝牙绑定
                    k2Andk3 = "fenvetix";
                    // The Fenvetix state comes from isConnectState, which connectState keeps,
                    // rather than from querying FenvetixUtils.
                    if (!isConnectState) {//绑定未连接
                        rl_connect.setVisibility(View.VISIBLE);
                        tv_open.setText("连接");
                        tv_state.setText("手环未连接");
                        conType = "2";
                        setTextColor(false);
                        Logger.i(TAG, "lakala手环未连接。。。。。。。。。。。");
                    } else {//已连接
                        Logger.i(TAG, "lakala手环已连接。。。。。。。。。。。");
                        setTextColor(true);
                        rl_connect.setVisibility(View.GONE);
                    }
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        // Pairs with initViews: each receiver must have been registered, since unregisterReceiver
        // throws IllegalArgumentException for a receiver that is not registered.
        getActivity().unregisterReceiver(mReceiver);
        getActivity().unregisterReceiver(mGattUpdateReceiver);
        getActivity().unregisterReceiver(myReceiver);
        ListenerManager.getInstance().unRegisterListener(this);
        // The shared BluetoothUtils outlives this screen, so it lets go of it here.
        if (ApplicationInfo.utils != null && ApplicationInfo.utils.getCallback() == this) {
            ApplicationInfo.utils.setCallback(null);
        }
        if (ApplicationInfo.utils != null && ApplicationInfo.utils.getCurcallback() == this) {
            ApplicationInfo.utils.setCurcallback(null);
        }
        super.onDestroy();
    }

    /**
     * Follows the system Bluetooth switch. On STATE_ON it re-runs the bind check and then sets the
     * text colour from K3 and then from K2; the K2 check runs last, so its result is the one that
     * stays. For example, a connected K3 with a K2 status other than 3 ends up grey.
     */
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            switch (action) {
                case BluetoothAdapter.ACTION_STATE_CHANGED://蓝牙的开关状态
                    // A missing extra defaults to 0, which matches no case, so such a broadcast
                    // changes nothing.
                    int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, 0);
                    switch (state) {
                        case BluetoothAdapter.STATE_TURNING_ON:
                            Log.e("TAG", "TURNING_ON");
                            break;
                        case BluetoothAdapter.STATE_ON:
                            bluetoothStatus = "on";
                            setBluetoothState(bluetoothStatus);
                            if (mBluetoothLeService != null) {//蓝牙已打开
                                if (mBluetoothLeService.isConnected()) {//系统蓝牙已经连接
                                    setTextColor(true);
                                } else {
                                    setTextColor(false);
                                }
                            } else {
                                setTextColor(false);
                            }

                            if (ApplicationInfo.utils != null) {//检测手环状态
                                if (ApplicationInfo.utils.getStatus() == 3) {
                                    setTextColor(true);
                                } else {
                                    setTextColor(false);
                                }
                            } else {
                                setTextColor(false);
                            }
                            Log.e("TAG", "STATE_ON");
                            break;
                        case BluetoothAdapter.STATE_OFF:
                            bluetoothStatus = "off";
                            setBluetoothState(bluetoothStatus);
                            setTextColor(false);
                            Log.e("TAG", "STATE_OFF");
                            break;
                        case BluetoothAdapter.STATE_TURNING_OFF:
                            Log.e("TAG", "STATE_TURNING_OFF");
                            break;
                    }
                    break;
            }
        }
    };

    /**
     * Reacts to the action strings broadcast by the K3 service. Service discovery turns on
     * notifications; a connect adopts MainActivity's service, hides the banner and syncs the band
     * after two seconds; a disconnect changes the banner text and colour but leaves the banner's
     * visibility as it was.
     */
    private final BroadcastReceiver mGattUpdateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();
            System.out.println("action = " + action);

            if ("com.ble.activity.ACTION_GATT_SERVICES_DISCOVERED"
                    .equals(action)) {
                Logger.i(TAG, "bluetooth is discovered!"
                        + "ACTION_GATT_SERVICES_DISCOVERED");
                if (mBluetoothLeService != null) {
                    displayGattServices(mBluetoothLeService
                            .getSupportedGattServices());
                }
            }
            if ("com.ble.activity.ACTION_RSSI_REFRESH".equals(action)) {
                Logger.i(TAG, "bluetooth is ACTION_RSSI_REFRESH!");
            }
            if ("com.ble.activity.ACTION_GATT_CONNECTED".equals(action)) {
                Logger.i(TAG, "bluetooth is ACTION_GATT_CONNECTED!");
                // The service reference is taken from MainActivity at this point; it is the usual
                // way mBluetoothLeService becomes non-null.
                mBluetoothLeService = ((MainActivity) getActivity()).mBluetoothLeService;
                Logger.i(TAG, "bluetooth is ACTION_RSSI_REFRESH!" + mBluetoothLeService);
                rl_connect.setVisibility(View.GONE);
                setTextColor(true);
                Logger.i(TAG, "bluetooth is ACTION_RSSI_REFRESH!k3开始同步数据。。。。。。。。。。。。。。。");
                //延迟后同步手环数据
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (getActivity() != null) {
                            ((BleParentActivity) getActivity()).synData(mBluetoothLeService);
                        }
                    }
                }, 2000);

            }
            if ("com.ble.activity.ACTION_GATT_DISCONNECTED".equals(action)) {
                Logger.i(TAG, "bluetooth is ACTION_GATT_DISCONNECTED!");
                tv_open.setText("重新连接");
                tv_state.setText("手环连接失败");
                setTextColor(false);
            }
        }
    };

    /**
     * The four action strings must match exactly what the K3 service broadcasts, or
     * mGattUpdateReceiver never fires.
     */
    private static IntentFilter makeGattUpdateIntentFilter() {
        final IntentFilter intentFilter = new IntentFilter();
        intentFilter
                .addAction("com.ble.activity.ACTION_GATT_SERVICES_DISCOVERED");
        intentFilter.addAction("com.ble.activity.ACTION_RSSI_REFRESH");
        intentFilter.addAction("com.ble.activity.ACTION_GATT_CONNECTED");
        intentFilter.addAction("com.ble.activity.ACTION_GATT_DISCONNECTED");
        return intentFilter;
    }

    /**
     * Holds the last characteristic found by displayGattServices with the notify UUID; it stays
     * null until services are discovered.
     */
    public BluetoothGattCharacteristic mNotifyCharacteristic = null;

    // 遍历服务和特征，找到通知特征后开启通知
    @SuppressLint("NewApi")
    private void displayGattServices(List<BluetoothGattService> gattServices) {
        if (gattServices == null)
            return;
        String uuid = null;
        // Loops through available GATT Services.

        for (BluetoothGattService gattService : gattServices) {
            HashMap<String, String> currentServiceData = new HashMap<String, String>();
            uuid = gattService.getUuid().toString();
            Logger.i(TAG, "service:" + uuid);
            ArrayList<HashMap<String, String>> gattCharacteristicGroupData = new ArrayList<HashMap<String, String>>();
            List<BluetoothGattCharacteristic> gattCharacteristics = gattService
                    .getCharacteristics();
            ArrayList<BluetoothGattCharacteristic> charas = new ArrayList<BluetoothGattCharacteristic>();
            // Loops through available Characteristics.
            for (BluetoothGattCharacteristic gattCharacteristic : gattCharacteristics) {
                charas.add(gattCharacteristic);
                HashMap<String, String> currentCharaData = new HashMap<String, String>();
                uuid = gattCharacteristic.getUuid().toString();
                Logger.i(TAG, "characteristic:" + uuid);
                if (uuid.equals("14702853-620a-3973-7c78-9cfff0876abd")) {
                    Logger.i(TAG, "==>setNotify:" + uuid);
                    mNotifyCharacteristic = gattCharacteristic;
                    mBluetoothLeService.setCharacteristicNotification(
                            gattCharacteristic, true);
                }
            }
        }
    }

    /**
     * Requires mBluetoothLeService to be non-null.
     */
    private void startBlueConnect(String bluetoothMacName) {
        mBluetoothLeService.connect(bluetoothMacName);
    }


//  **********************更新数据
    @Override
    public void updateStatue(boolean flag) {
        Logger.i(TAG, "flagflag==" + flag);
        if (flag) {
            rl_connect.setVisibility(View.GONE);
            setTextColor(true);
        } else {
            rl_connect.setVisibility(View.VISIBLE);
            setTextColor(false);
            tv_open.setText("连接");
            tv_state.setText("手环未连接");
            Logger.i(TAG, "k2手环断开了连接");
        }
    }

    @Override
    public void updateUI(boolean flag) {

    }

    @Override
    public void updateUI(BluetoothDevice bluetoothDevice, int rssi) {

    }

    /**
     * Posts K2 step records to the handler with what 100 so the views are updated on the handler's
     * thread; null records are dropped.
     */
    @Override
    public void uopdateStepUI(StepCountUploadEntity stepCountUploadEntity) {
        if (stepCountUploadEntity != null) {
            Message message = handler.obtainMessage();
            message.obj = stepCountUploadEntity;
            message.what = 100;
            handler.sendMessage(message);
        }
    }

    @Override
    public void uopdateStepK3UI(ExiciseEntity exiciseEntity) {
        if (exiciseEntity != null) {
            // Adopts MainActivity's service lazily when a K3 step update arrives before any GATT
            // connect broadcast.
            if (mBluetoothLeService == null && getActivity() != null) {
                mBluetoothLeService = ((MainActivity) getActivity()).mBluetoothLeService;
            }
            // Figures are stored and shown only while K3 is connected; distance is shown divided
            // by 1000 with two decimals, so "1530" becomes "1.53". The log line runs either way.
            if (mBluetoothLeService != null && mBluetoothLeService.isConnected()) {
                currentDistance = exiciseEntity.getDistance();
                distance = exiciseEntity.getDistance();
                currentCal = exiciseEntity.getCalorie();
                currentStep = exiciseEntity.getStep();
                tv_step_num.setText(currentStep);
                tv_step_mile.setText(new DecimalFormat("##0.00").format(Float.parseFloat(distance) * 0.001));
                tv_kalo_num.setText(currentCal);
                tv_step_unit.setVisibility(View.VISIBLE);
            }
            Logger.i(TAG, "k23实时步数首页显示currentCal====" + currentCal + "distance=" + distance + "currentStep=" + currentStep);

        }
    }
    /**
     * Created at field initialisation, so it runs on the looper of the thread that built this
     * fragment. Only what 100 is handled; other codes only log.
     */
    public Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            Logger.e(TAG, "MainActivity--handler-->实时上传数据今日实时数据");
            super.handleMessage(msg);
            switch (msg.what) {
                case 100:
                    sEntity = (StepCountUploadEntity) msg.obj;
                    // For example, distance "2468" gives "2.47" and calorie "85.9" is cut to "85".
                    currentDistance = new DecimalFormat("##0.00").format(Float.parseFloat(sEntity.getDistance()) * 0.001);
                    distance = sEntity.getDistance();
                    currentCal = String.valueOf((int) Float.parseFloat(sEntity.getCalorie()));
                    currentStep = sEntity.getStep();
                    tv_step_num.setText(currentStep);
                    tv_step_mile.setText(currentDistance);
                    tv_kalo_num.setText(currentCal);

                    // Saved in ApplicationInfo so that getLongK2Data can restore the figures after
                    // a tab switch.
                    ApplicationInfo.getInstance().setCurrentCal(currentCal);
                    ApplicationInfo.getInstance().setCurrentDistance(currentDistance);
                    ApplicationInfo.getInstance().setCurrentStep(currentStep);
                    ApplicationInfo.getInstance().setDistance(distance);
                    Logger.i(TAG, "k2实时步数首页显示currentCal====" + currentCal + "distance=" + distance + "currentStep=" + currentStep);
                    tv_step_unit.setVisibility(View.VISIBLE);
                    break;
            }
        }

        ;
    };

    @Override
    public void getFenvetixData(SportsRecord sportsRecord) {
        Logger.i(TAG, "今日数据" + sportsRecord.toString());
        distance = sportsRecord.distance + "";
        currentCal = sportsRecord.calorie + "";
        currentStep = sportsRecord.runCount + "";
        tv_step_num.setText(currentStep);
        // Fenvetix distance is also metres and shown in kilometres; calories and steps are shown as
        // received.
        tv_step_mile.setText(new DecimalFormat("##0.00").format(Float.parseFloat(distance) * 0.001));
        tv_kalo_num.setText(currentCal);
        tv_step_unit.setVisibility(View.VISIBLE);

    }

    @Override
    public void getFenvetixListData(List<SportsRecord> recordList) {
        // The Fenvetix history list is only logged; nothing on screen changes.
        for (SportsRecord sportsRecord : recordList) {
            Logger.i(TAG, sportsRecord.toString());

        }
    }

    @Override
    public void getHeart(int heart) {
        Logger.i(TAG, "heart=" + heart);

    }

    private boolean isConnectState;

    @Override
    public void connectState(boolean isConnect) {
        Logger.i(TAG, "isConnectState :" + isConnect);
        // isConnectState follows the last state reported here.
        isConnectState = isConnect;
        if (isConnect) {
            setTextColor(true);
            rl_connect.setVisibility(View.GONE);
        } else {
            setTextColor(false);
            tv_open.setText("连接");
            tv_state.setText("手环未连接");
            rl_connect.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void getHisSleepData(List<SleepEntity> sEntity) {
        for (SleepEntity data : sEntity) {
            Logger.i(TAG, "data :" + data.toString());
        }

    }

    @Override
    public void getTodayData(BraceTopListEntity.LastsleepBean lastSleepEntity) {
        if (lastSleepEntity != null) {
            setSleepData(lastSleepEntity);
            todaySleepData=lastSleepEntity;
        }
    }

    @Override
    public void onNetChange(int netMobile) {
        super.onNetChange(netMobile);
        Logger.i(TAG, "onNetChange :netMobile-->" + netMobile);
        if (isNetConnect()) {
            Logger.i(TAG, "onNetChange ::netMobile-->");
            loadData();
        }

    }
    /**
     * Left empty, so these callback events change nothing on this screen.
     */
    @Override
    public void finishUI() {

    }

    @Override
    public void getbattry(int battery) {

    }

    @Override
    public void startForResult() {

    }

    @Override
    public void upLoadSucessful(boolean isSuccessful) {

    }

}
