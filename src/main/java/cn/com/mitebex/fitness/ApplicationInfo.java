/*
 * Acts as the process-wide application object. attachBaseContext starts a daemon client for two
 * process configurations, and onCreate sets up networking, analytics, push, social sharing, xUtils
 * and shared preferences before any activity runs. Static members keep the instance, the
 * preferences and a list of open activities, which selectDEL and exit use to close screens.
 * Instance fields hold data shared between screens, such as club lists, a Bundle, a string, a
 * BluetoothLeService reference and the current step, distance and calorie strings.
 */
package cn.com.mitebex.fitness;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.provider.Settings;
import android.support.multidex.MultiDexApplication;
import android.telephony.TelephonyManager;

import cn.com.k3.BluetoothLeService;
import cn.com.mitebex.fitness.response.clubMode;
import cn.com.mitebex.fitness.tabme.BraceletK3AlConnectActivity;
import cn.com.mitebex.fitness.utils.BluetoothUtils;
import cn.com.mitebex.fitness.utils.CalazovaContextKeeper;
import cn.com.mitebex.fitness.utils.SharePreferenceUtil;
import cn.com.fenvetix.lkltestapp.services.DaemonService;
import cn.com.fenvetix.lkltestapp.services.Receiver1;
import cn.com.fenvetix.lkltestapp.services.Receiver2;
import cn.jpush.android.api.JPushInterface;

import com.landicorp.android.landibandb3sdk.services.LDDeviceOperatorServices;
import com.marswin89.marsdaemon.DaemonClient;
import com.marswin89.marsdaemon.DaemonConfigurations;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.UMShareAPI;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import org.xutils.x;

public class ApplicationInfo extends MultiDexApplication {

    /**
     * Activities stay in the order addActivity appended them. In this class only selectDEL removes
     * entries, and setmList replaces the whole list.
     */
    private static List<Activity> mList = new LinkedList<Activity>();
    private static ApplicationInfo instance;
    private static SharePreferenceUtil preferences;
    /**
     * Both club lists start empty and their setters ignore null, so their getters never return
     * null.
     */
    private List<clubMode> clublist = new ArrayList<clubMode>();
    private List<clubMode> gostorelist = new ArrayList<clubMode>();
    public static List<clubMode> clubmember;
    /**
     * status, ServicePollingTime, PollingFlag and pollingPush are public static values with
     * defaults; nothing in this class reads them.
     */
    public static String status = "0";
    public static String ServicePollingTime = "";
    public BraceletK3AlConnectActivity mainActivity = null;
    public MainActivity mActivity = null;
    public static boolean PollingFlag = true;// 轮询是否打开
    public static String pollingPush = "no";
    public static BluetoothUtils utils;
    public String cluLogo;
    private static ApplicationInfo myApplication;

    public BluetoothLeService getService() {
        return service;
    }

    public void setService(BluetoothLeService service) {
        this.service = service;
    }

    public BluetoothLeService service;

    public static ApplicationInfo getApplication() {
        // onCreate never assigns myApplication, so the object made here with new is separate from
        // the one getInstance returns.
        if (myApplication == null) {
            myApplication = new ApplicationInfo();
        }

        return myApplication;
    }

    /**
     * 不要阻塞该方法，必须尽快结束，否者影响activity生命周期
     *
     * @param base
     */
    @Override
    protected void attachBaseContext(Context base) {
        // The super call comes first so the base context is attached before the daemon client
        // receives it.
        super.attachBaseContext(base);
        DaemonClient client = new DaemonClient(getDaemonConfigurations());
        client.onAttachBaseContext(base);
    }

    protected DaemonConfigurations getDaemonConfigurations() {
        // Each configuration pairs a process name with the canonical names of a service and a
        // receiver; both pairs go to DaemonConfigurations together with the listener.
        DaemonConfigurations.DaemonConfiguration configuration1 = new DaemonConfigurations.DaemonConfiguration(
                "com.landicorp.android.lkltestapp:remote",
                LDDeviceOperatorServices.class.getCanonicalName(),
                Receiver1.class.getCanonicalName());
        DaemonConfigurations.DaemonConfiguration configuration2 = new DaemonConfigurations.DaemonConfiguration(
                "com.landicorp.landipedometer:daemonProcess",
                DaemonService.class.getCanonicalName(),
                Receiver2.class.getCanonicalName());
        DaemonConfigurations.DaemonListener listener = new MyDaemonListener();
        return new DaemonConfigurations(configuration1, configuration2, listener);
    }


    /**
     * All three callbacks are empty, so daemon events have no effect here.
     */
    class MyDaemonListener implements DaemonConfigurations.DaemonListener {
        @Override
        public void onPersistentStart(Context context) {

        }

        @Override
        public void onDaemonAssistantStart(Context context) {

        }

        @Override
        public void onWatchDaemonDaed() {

        }
    }

    /**
     * bundle and datas are shared holders with plain accessors; toString shows only datas.
     */
    Bundle bundle;

    public Bundle getBundle() {
        return bundle;
    }

    public void setBundle(Bundle bundle) {
        this.bundle = bundle;
    }

    String datas;

    public String getDatas() {
        return datas;
    }

    public void setDatas(String datas) {
        this.datas = datas;
    }

    @Override
    public String toString() {
        return "ApplicationInfo [datas=" + datas + "]";
    }

    public static ApplicationInfo getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // instance is set before the SDK setup so that getInstance already works during it; it is
        // null before onCreate runs.
        instance = this;

        UMShareAPI.get(this);

        // okhttp网络请求
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(10000L, TimeUnit.MILLISECONDS)
                .readTimeout(10000L, TimeUnit.MILLISECONDS)
                .build();
        // Connect and read timeouts are both 10000 ms, that is 10 seconds, for requests made
        // through OkHttpUtils.
        OkHttpUtils.initClient(client);
        // 统计
        MobclickAgent.setDebugMode(true);
        MobclickAgent.openActivityDurationTrack(false);
        MobclickAgent.setScenarioType(this, MobclickAgent.EScenarioType.E_UM_NORMAL);
        CalazovaContextKeeper.setInstance(instance);
        x.Ext.init(this);
        x.Ext.setDebug(true);
        JPushInterface.setDebugMode(true);
        JPushInterface.init(this);
        instance = this;
        // getPreferences returns null until this line has run.
        preferences = new SharePreferenceUtil(this.getApplicationContext());
        PlatformConfig.setWeixin("YOUR_WEIXIN_APP_ID", "YOUR_WEIXIN_APP_SECRET");
        PlatformConfig.setSinaWeibo("YOUR_SINA_APP_KEY",
                "YOUR_SINA_APP_SECRET", "");
        PlatformConfig.setQQZone("YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");
    }

    public static SharePreferenceUtil getPreferences() {
        return preferences;
    }

    public List<clubMode> getGoStorelist() {
        return gostorelist;
    }

    public void setGoStoreList(List<clubMode> gostorelist) {
        if (gostorelist != null) {
            this.gostorelist = gostorelist;
        }
    }

    public static List<Activity> getmList() {
        return mList;
    }

    public static void setmList(List<Activity> mList) {
        ApplicationInfo.mList = mList;
    }

    public static void setInstance(ApplicationInfo instance) {
        ApplicationInfo.instance = instance;
    }

    public static void setPreferences(SharePreferenceUtil preferences) {
        ApplicationInfo.preferences = preferences;
    }

    public List<clubMode> getClublist() {
        return clublist;
    }

    public void setClublist(List<clubMode> clublist) {
        if (clublist != null) {
            this.clublist = clublist;
        }
    }

    /**
     * 记录打开的界面
     */

    public static void addActivity(Activity activity) {
        // Entries are not checked for duplicates; adding the same activity twice stores it twice.
        mList.add(activity);
    }

    /**
     * 关闭除MainActivity以外的界面
     */
    @SuppressLint("NewApi")
    public static void selectDEL() {
        // Example: with [MainActivity, A, B], i=0 keeps MainActivity; at i=1, A is finished and
        // removed, i drops to 0 and then becomes 1 again, now pointing at B, which is removed the
        // same way, leaving [MainActivity]. The i-- keeps the index on the element that shifted
        // down.
        for (int i = 0; i < mList.size(); i++) {
            Activity activity = mList.get(i);
            if (activity.getClass() != MainActivity.class) {
                activity.finish();
                mList.remove(activity);
                i--;
            }
        }
    }

    public static void exit() {
        try {
            // Finishes every non-null entry but leaves them all in the list; an exception from any
            // call ends the loop and is only printed.
            for (int i = 0; i < mList.size(); i++) {
                Activity activity = mList.get(i);
                if (null != activity) {
                    activity.finish();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private Typeface tf;

    public Typeface gettf() {
        // Returns the tf field when it is set; otherwise loads fonts/num.ttf into a local
        // variable, so this method does not fill the field.
        if (tf != null) {
            return tf;
        } else {
            Typeface tf = Typeface.createFromAsset(getAssets(), "fonts/num.ttf");
            return tf;
        }
    }

    public Typeface getsf() {
        // Loads the font from assets on every call.
        Typeface BratDisplay = Typeface.createFromAsset(getAssets(),
                "fonts/AlternateGothicNo2BT-Regular.otf");
        return BratDisplay;
    }

    /**
     * 获取当前设备的标识
     *
     * @return UUID形式的设备标识
     */
    public String getDeviceID() {
        final TelephonyManager tm = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);

        final String tmDevice, tmSerial, androidId;

        // Concatenating with an empty string turns a null result into the text "null", so hashCode
        // never receives null.
        tmDevice = "" + tm.getDeviceId();

        tmSerial = "" + tm.getSimSerialNumber();

        androidId = "" + Settings.Secure.getString(getContentResolver(),

                Settings.Secure.ANDROID_ID);

        // The high 64 bits come from androidId's hash. The low 64 bits put tmDevice's hash in the
        // upper half and OR in tmSerial's hash, so hashes 1 and 2 give low bits
        // 0x0000000100000002. The same three inputs always give the same UUID string.
        UUID deviceUuid = new UUID(androidId.hashCode(),

                ((long) tmDevice.hashCode() << 32) | tmSerial.hashCode());

        String deviceId = deviceUuid.toString();

        return deviceId;

    }


    //手环蓝牙连接
    private String currentStep;//当前步数
    private String currentDistance;//当前距离
    private String currentCal;//当前热量
    private String distance;



    /**
     * Bracelet values are stored and returned exactly as given, with no parsing or checking.
     */
    public String getCurrentStep() {
        return currentStep;
    }
    public void setCurrentStep(String currentStep) {
        this.currentStep = currentStep;
    }
    public String getCurrentDistance() {
        return currentDistance;
    }
    public void setCurrentDistance(String currentDistance) {
        this.currentDistance = currentDistance;
    }
    public String getCurrentCal() {
        return currentCal;
    }
    public void setCurrentCal(String currentCal) {
        this.currentCal = currentCal;
    }
    public String getDistance() {
        return distance;
    }
    public void setDistance(String distance) {
        this.distance = distance;
    }




}
