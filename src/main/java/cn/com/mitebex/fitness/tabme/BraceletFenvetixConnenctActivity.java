/*
 * Runs the connect screen for one bracelet type. It checks BLE support and reads a saved device
 * address from LDLKLConnectConfig once at creation. A tap on the connect row first checks that
 * Bluetooth is on, then starts a spinning loader and either calls reConnect when an address is
 * saved or opens BraceletFenvetixDailActivity to scan, with request code 1002. The scan result
 * comes back through onActivityResult, which connects the chosen device or shows the failure panel
 * on result 1005. The outcome arrives later through connectState, because initView registers this
 * activity with ListenerManager and onDestroy unregisters it.
 */
package cn.com.mitebex.fitness.tabme;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.k3.BluetoothLeService;
import cn.com.mitebex.fitness.ApplicationInfo;
import cn.com.mitebex.fitness.R;
import cn.com.mitebex.fitness.SuperActivity;
import cn.com.mitebex.fitness.entity.BraceTopListEntity;
import cn.com.mitebex.fitness.entity.SleepEntity;
import cn.com.mitebex.fitness.utils.JumpUtils;
import cn.com.mitebex.fitness.utils.Lisener.FenvetixDataCallBack;
import cn.com.mitebex.fitness.utils.Lisener.ListenerManager;
import cn.com.mitebex.fitness.utils.Logger;
import cn.com.mitebex.fitness.utils.SharedPreferencesUtils;
import cn.com.mitebex.fitness.utils.StringUtil;
import cn.com.mitebex.fitness.utils.TitleManager;
import cn.com.mitebex.fitness.utils.YouMengSTA;
import cn.com.fenvetix.lkltestapp.LDLKLConnectConfig;
import cn.com.fenvetix.platform.bean.Device;
import cn.com.fenvetix.platform.device.entity.SportsRecord;
import cn.com.fenvetix.platform.watch.WatchControllerManager;
import cn.com.fenvetix.platform.watch.listener.LKLDeviceConnectListener;
import cn.com.fenvetix.utils.FenvetixUtils;

import com.bumptech.glide.Glide;

import java.util.List;

/**
 * 连接拉卡拉手环界面
 */
public class BraceletFenvetixConnenctActivity extends SuperActivity implements View.OnClickListener, FenvetixDataCallBack {
    private final static String TAG = "BraceletFenvetixConnenctActivity";
    private TitleManager titleManaget;
    /**
     * 拉卡拉
     */
    private LKLDeviceConnectListener lklDeviceConnectListener;
    private ImageView iv_gif_load;
    private ImageView iv_k3;
    /**
     * Request code for the system enable-Bluetooth dialog; onActivityResult closes the screen when
     * this request comes back cancelled.
     */
    private final int REQUEST_ENABLE_BT = 1;
    private LinearLayout llConnect;
    private TextView tv_k3_name, tv_ok, tvConnect;
    private RelativeLayout ll_fali;
    private Device mLKLDevice;
    private BluetoothAdapter mBluetoothAdapter;
    private BluetoothDevice bluetoothDevice;
    /**
     * Created anew by animotion on each connect attempt; cancelled on a failed connection and in
     * onDestroy.
     */
    ObjectAnimator animator;
    public LDLKLConnectConfig mLDLKLConnectConfig;
    private ListenerManager listenerManagerUtil;
    FenvetixUtils lakalautils;
    LDLKLConnectConfig lakalafig;
    /**
     * Read once in onCreate. Non-empty means a bracelet was bound before, which picks reconnecting
     * over scanning and decides where the title back button goes.
     */
    String readbleAddress;
    BluetoothLeService mBluetoothLeService;
    ApplicationInfo app;
    public WatchControllerManager mWatchControllerManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bracelet_fenvetix_connenct);
        checkDeviceSupport();
        // Reads the stored address a single time, so an address saved elsewhere later is not seen
        // until the activity is created again.
        lakalafig = LDLKLConnectConfig.createInstance(this);
        readbleAddress = lakalafig.readBLEDeviceAddress();
    }

    @Override
    public void initTitle() {
        titleManaget = new TitleManager(this, "连接拉卡拉手环", this);
    }

    @Override
    public void initView() {
        listenerManagerUtil = ListenerManager.getInstance();
        lakalautils = FenvetixUtils.getInstance(this);
        // Registration is what lets connectState reach this screen; it is paired with
        // unRegisterListener in onDestroy so the manager drops the activity once it is destroyed.
        listenerManagerUtil.registerFenvetixListtener(this);
        llConnect = (LinearLayout) findViewById(R.id.ll_connect);
        llConnect.setOnClickListener(this);

        ll_fali = (RelativeLayout) findViewById(R.id.ll_fali);
        tv_k3_name = (TextView) findViewById(R.id.tv_k3_name);
        tv_ok = (TextView) findViewById(R.id.tv_ok);
        iv_k3 = (ImageView) findViewById(R.id.iv_k3);
        iv_gif_load = (ImageView) findViewById(R.id.iv_gif_load);
        tvConnect = (TextView) findViewById(R.id.tv_connect);
        // Glide scales the large bracelet image to fit within 700 by 700 pixels.
        Glide.with(this).load(R.drawable.lakalabig).override(700, 700).fitCenter().into(iv_k3);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_connect:
                checkBluethConnect();
                break;
            // The title back button finishes back to the previous screen when no address is
            // stored, and otherwise jumps to the main screen.
            case R.id.title_left_text:
                if (StringUtil.isEmpty(readbleAddress)) {//没有Mac地址表示尚未连接
                    finish();
                } else {//有Mac地址则返回主界面
                    JumpUtils.JumpToMainActivity(this);
                }
                break;
        }
    }

    private void checkDeviceSupport() {
        if (!getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)) {
            Toast.makeText(this, R.string.body_btn_check, Toast.LENGTH_SHORT).show();
            finish();
        }

        final BluetoothManager bluetoothManager =
                (BluetoothManager) getSystemService(BLUETOOTH_SERVICE);
        mBluetoothAdapter = bluetoothManager.getAdapter();
        if (mBluetoothAdapter == null)
        {
            Toast.makeText(this, R.string.error_bluetooth_not_supported, Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
    }

    /**
     * 检查蓝牙是否开启，已开启则开始连接手环
     */
    private void checkBluethConnect() {
        // With Bluetooth off, only the enable dialog is shown; onActivityResult does not restart
        // the connection, so the user has to tap connect again after enabling.
        if (!mBluetoothAdapter.isEnabled()) {
            if (!mBluetoothAdapter.isEnabled()) {
                // 请求用户允许将应用程序打开蓝牙
                Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                startActivityForResult(enableBtIntent, REQUEST_ENABLE_BT);
            }
        } else {
            // Switches the name, hint and button texts to their in-progress resources before any
            // connect call is made.
            setConnectState(R.string.fenvetix_connect_state2, R.string.fenvetix_connect_state1, R.string.k3_btn_connect1);
            iv_gif_load.setVisibility(View.VISIBLE);
            animotion();
            if (!StringUtil.isEmpty(readbleAddress)) {
                lakalautils.reConnect();
            } else {
                // Here 1002 is the request code; the scan screen also uses 1002 as its result code
                // when a device is picked, and that result code is what onActivityResult checks.
                JumpUtils.JumpToForResult(this, BraceletFenvetixDailActivity.class, 1002);
            }
        }
    }

    /**
     * 设置过程
     *
     * @param nameState
     * @param okState
     * @param btnState
     */
    private void setConnectState(int nameState, int okState, int btnState) {
        // All three arguments are string resource ids, so setText(int) resolves them to text.
        tv_k3_name.setText(nameState);
        tv_ok.setText(okState);
        tvConnect.setText(btnState);
    }

    /**
     * 设置状态
     *
     * @param drawbalId
     */
    private void setConnectStatus(int drawbalId) {
        // Hides the loader and puts the drawable at the right end of the button text. setBounds is
        // needed because setCompoundDrawables draws with the bounds as given, unlike
        // setCompoundDrawablesWithIntrinsicBounds.
        iv_gif_load.setVisibility(View.GONE);
        Drawable drawable = getResources().getDrawable(drawbalId);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        tvConnect.setCompoundDrawables(null, null, drawable, null);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 用户不允许打开蓝牙则关闭界面
        Log.d("wewew+resultCode", resultCode + "");
        // Branches go by resultCode: 1002 carries the device picked in the scan list, 1005 comes
        // from the scan timing out with no match, and any other result hides the failure panel
        // again.
        if (requestCode == REQUEST_ENABLE_BT && resultCode == Activity.RESULT_CANCELED) {
            finish();
            return;
        } else if (resultCode == 1002) {
            String address = data.getStringExtra("device_address");
            BluetoothDevice fenvetixDevice = data.getParcelableExtra("device");
            // Only the Parcelable device is used to connect. Success or failure is reported later
            // through connectState.
            startBlueConnect(fenvetixDevice);
        }
        // Result 1005 shows the failure panel in place of the bracelet image and turns the button
        // into a retry button with the re-search icon.
        if (resultCode == 1005) {
            ll_fali.setVisibility(View.VISIBLE);
            iv_k3.setVisibility(View.GONE);
            tvConnect.setText("重新连接");
            setConnectStatus(R.drawable.ic_re_search);
        } else {
            ll_fali.setVisibility(View.GONE);
            iv_k3.setVisibility(View.VISIBLE);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 连接拉卡拉手环
     *
     * @param bluetoothDevice 要连接的蓝牙设备
     */
    private void startBlueConnect(BluetoothDevice bluetoothDevice) {
        lakalautils.connectBluetoothDevice(bluetoothDevice);
    }

    /**
     * The data callbacks below are part of FenvetixDataCallBack but are not needed on this screen
     * and are left empty; only connectState drives the UI here.
     */
    @Override
    public void upLoadSucessful(boolean result) {

    }

    @Override
    public void getHeart(int heartRate) {

    }

    @Override
    public void getbattry(int list) {


    }

    @Override
    public void getHisSleepData(List<SleepEntity> bean) {
    }

    @Override
    public void getTodayData(BraceTopListEntity.LastsleepBean bean) {
    }

    @Override
    public void getFenvetixData(SportsRecord bean) {
    }

    @Override
    public void getFenvetixListData(List<SportsRecord> bean) {

    }

    /**
     * 是否安装过手环----或者说是否连接过手环
     *
     * @return
     */
    private boolean checkBluetoothIsBind() {
        // True when a bracelet name is stored in preferences; this assumes getBluethName returns a
        // non-null string, since isEmpty is called on it directly.
        String bluetoothAddress = SharedPreferencesUtils.getBluethName(this);
        return !bluetoothAddress.isEmpty();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    //点击后退键处理的事件
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware back key always just finishes, unlike the title back button, which may open
        // the main screen.
        if ((keyCode == KeyEvent.KEYCODE_BACK)) { //监控/拦截/屏蔽返回键
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The YouMengSTA page hooks are called in a pair from onResume and onPause, with the class
        // name as the page name.
        YouMengSTA.getInstance().FragmentActivity_onResume(this, getClass().getName());
    }

    @Override
    protected void onPause() {
        super.onPause();
        YouMengSTA.getInstance().FragmentActivity_onPause(this, getClass().getName());
    }

    @Override
    protected void onDestroy() {
        // Unregisters first so no late connectState call touches this screen's views, then stops
        // the spinner and frees the loader bitmap.
        listenerManagerUtil.unRegisterListener(this);
        if (animator != null) {
            this.animator.cancel();
        }
        releaseImageViewResouce(iv_gif_load);
        super.onDestroy();
    }

    @Override
    public void connectState(boolean isSucess) {
        // On success it shows the connected texts and the OK icon, then opens
        // BracelectFenvetixAlConenetActivity and closes this screen.
        if (isSucess) {
            tv_k3_name.setText("拉卡拉手环已经连接");
            tv_ok.setText("");
            tvConnect.setText(R.string.k3_btn_connect2);
            setConnectStatus(R.drawable.ic_ok);
            startActivity(new Intent(this, BracelectFenvetixAlConenetActivity.class));
            finish();
        } else if (!isSucess) {
            Logger.i(TAG, "连接失败,code:");
            if (animator != null) {
                animator.cancel();
            }
            ll_fali.setVisibility(View.VISIBLE);
            iv_k3.setVisibility(View.GONE);
            tvConnect.setText("重新连接");
            setConnectStatus(R.drawable.ic_re_search);
        }

    }

    public void animotion() {
        // Rotating from 0 to 3600 degrees over 5000 ms gives ten turns per cycle, which is 720
        // degrees a second. RESTART jumps back to 0 each cycle, and that jump does not show
        // because 3600 is a multiple of 360.
        animator = ObjectAnimator.ofFloat(iv_gif_load, "rotation", 0, 3600);
        animator.setDuration(5000).setRepeatCount(ValueAnimator.INFINITE);
        animator.setRepeatMode(ValueAnimator.RESTART);
        animator.start();
    }


    /**
     * 释放ImageView 资源,释放由ReomteViews构建的ImageView资源时要小心谨慎！！！！
     *
     * @param imageView
     */

    public static void releaseImageViewResouce(ImageView imageView) {
        // Null-safe. It only recycles the bitmap of a BitmapDrawable that has not been recycled
        // yet, and leaves other drawable types alone.
        if (imageView == null) return;
        Drawable drawable = imageView.getDrawable();
        if (drawable != null && drawable instanceof BitmapDrawable) {

            BitmapDrawable bmpDraw = (BitmapDrawable) drawable;

            Bitmap bmp = bmpDraw.getBitmap();
            if (bmp != null && !bmp.isRecycled()) {
                bmp.recycle();
            }
        }
    }
}
