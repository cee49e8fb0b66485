/*
 * Main screen with four pages in a ViewPager, kept in step with a RadioGroup of tabs. onCreate
 * publishes the activity through ApplicationInfo, binds BluetoothLeService and starts
 * PolingService. When the binder arrives, the service is shared through ApplicationInfo, the saved
 * band address is set, and BleParentActivity's own connection callback runs. Live totals reaching
 * OnTodayData are packed into an ExiciseEntity and pushed to the callback registered through
 * setCallback. onDestroy unbinds and clears the shared reference only if it still points here.
 */
package cn.com.mitebex.fitness;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.widget.RadioGroup;

import cn.com.k3.BleParentActivity;
import cn.com.k3.BluetoothLeService;
import cn.com.mitebex.fitness.entity.ExiciseEntity;
import cn.com.mitebex.fitness.tabhome.HomePageFragment;
import cn.com.mitebex.fitness.tabhome.K3AllDatasFragment;
import cn.com.mitebex.fitness.tabme.MyHomeFragment;
import cn.com.mitebex.fitness.tabranking.RankingHomeFragment;
import cn.com.mitebex.fitness.usermanager.UserConfig;
import cn.com.mitebex.fitness.utils.BluetoothUtils;
import cn.com.mitebex.fitness.utils.Logger;
import cn.com.mitebex.fitness.utils.SharedPreferencesUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 主界面：首页、手环数据、排行、我的四个标签。
 * 持有K3手环的蓝牙服务（其他界面经 ApplicationInfo.mActivity.mBluetoothLeService 取用），
 * 把手环的实时数据交给 K3AllDatasFragment，并启动体测数据轮询服务。
 */
public class MainActivity extends BleParentActivity {
    private static final String TAG = "MainActivity";

    /** 首页俱乐部数据加载结束或精灵动画走完时收到 what=1 */
    public static Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Only what=1 is handled, and it only logs; other messages are ignored.
            if (msg.what == 1) {
                Logger.i(TAG, "首页数据加载结束");
            }
        }
    };

    /** K3手环实时数据的接收者（K3AllDatasFragment） */
    public interface K3BluetoothCallback {
        /**
         * Gets one new entity per OnTodayData call.
         */
        void uopdateStepK3UI(ExiciseEntity exiciseEntity);
    }

    /**
     * Holds a single callback: setCallback replaces the previous one, and null stops forwarding.
     */
    private K3BluetoothCallback k3Callback;
    /**
     * Holds the bindService result, so onDestroy unbinds only a binding that was actually made.
     */
    private boolean k3Bound;

    private ViewPager viewPager;
    private RadioGroup tabs;
    /**
     * Index i here is page i in getItem, so adding or reordering a tab means changing both.
     */
    private final int[] tabIds = {R.id.main_tab_home, R.id.main_tab_bracelet, R.id.main_tab_ranking, R.id.main_tab_me};

    /** 绑定K3蓝牙服务：拿到服务后交给 BleParentActivity 的连接回调去初始化并连接已绑定的手环 */
    private final android.content.ServiceConnection k3Connection = new android.content.ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // Any other binder type is ignored, leaving mBluetoothLeService unset.
            if (service instanceof BluetoothLeService.LocalBinder) {
                mBluetoothLeService = ((BluetoothLeService.LocalBinder) service).getService();
                ApplicationInfo.getInstance().setService(mBluetoothLeService);
                // The saved address must be set before the parent callback runs so that it
                // connects to that band.
                setmDeviceAddress(SharedPreferencesUtils.getBlueMacAddress(MainActivity.this));
                mServiceConnection.onServiceConnected(name, service);
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            mServiceConnection.onServiceDisconnected(name);
        }
    };

    public void setCallback(K3BluetoothCallback callback) {
        this.k3Callback = callback;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Published before super.onCreate, so code run from the parent's onCreate already sees
        // this activity.
        ApplicationInfo.getInstance().mActivity = this;
        // Created once and then reused by later MainActivity instances.
        if (ApplicationInfo.utils == null) {
            ApplicationInfo.utils = BluetoothUtils.getInstance(this);
        }
        // 首页“进店”用登录时保存的俱乐部列表
        if (UserConfig.getInstance().getUserinfo() != null) {
            ApplicationInfo.getInstance().setGoStoreList(UserConfig.getInstance().getUserinfo().getClublist());
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // BIND_AUTO_CREATE creates the service if needed; the binding lasts until onDestroy.
        k3Bound = bindService(new Intent(this, BluetoothLeService.class), k3Connection, Context.BIND_AUTO_CREATE);
        // Started rather than bound, so it keeps running after this activity is destroyed until
        // something stops it.
        startService(new Intent(this, PolingService.class));
    }

    @Override
    public void initView() {
        viewPager = (ViewPager) findViewById(R.id.main_viewpager);
        tabs = (RadioGroup) findViewById(R.id.main_tabs);
        // A limit of 3 keeps all four pages alive, so tab switches do not recreate fragments and
        // K3AllDatasFragment stays able to receive data.
        viewPager.setOffscreenPageLimit(tabIds.length - 1);
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                switch (position) {
                    case 0:
                        return new HomePageFragment();
                    case 1:
                        return new K3AllDatasFragment();
                    case 2:
                        return new RankingHomeFragment();
                    // Covers position 3, the last tab.
                    default:
                        return new MyHomeFragment();
                }
            }

            @Override
            public int getCount() {
                return tabIds.length;
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Checking the tab fires onCheckedChanged, where the current-item test stops this
                // from looping back.
                tabs.check(tabIds[position]);
            }
        });
        tabs.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                for (int i = 0; i < tabIds.length; i++) {
                    // Switching only when the page differs avoids a loop with onPageSelected;
                    // false switches without animation.
                    if (tabIds[i] == checkedId && viewPager.getCurrentItem() != i) {
                        viewPager.setCurrentItem(i, false);
                    }
                }
            }
        });
    }

    /** 手环实时数据：步数、距离、卡路里、运动时长，交给手环数据页 */
    @Override
    public void OnTodayData(int totalstep, float distance, int calories, int sportTime, int heartRate, int vbat) {
        // The parent handles the data first; heartRate and vbat are not passed on to the page.
        super.OnTodayData(totalstep, distance, calories, sportTime, heartRate, vbat);
        if (k3Callback != null) {
            ExiciseEntity entity = new ExiciseEntity();
            // The date is the phone's current day in yyyy-MM-dd form, not a date sent by the band.
            entity.setStatdate(new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date()));
            entity.setStep(String.valueOf(totalstep));
            // The cast drops the fraction, so 3.9 becomes "3".
            entity.setDistance(String.valueOf((int) distance));
            entity.setCalorie(String.valueOf(calories));
            entity.setTotaltimes(String.valueOf(sportTime));
            k3Callback.uopdateStepK3UI(entity);
        }
    }

    @Override
    protected void onDestroy() {
        if (k3Bound) {
            unbindService(k3Connection);
        }
        // Cleared only if it still points here, so a newer MainActivity created before this
        // onDestroy keeps its reference.
        if (ApplicationInfo.getInstance().mActivity == this) {
            ApplicationInfo.getInstance().mActivity = null;
        }
        super.onDestroy();
    }
}
