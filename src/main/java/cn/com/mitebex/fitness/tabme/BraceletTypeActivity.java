/*
 * Lists three bracelet types and sends a tap to the matching connect screen, but only while
 * Bluetooth is on; otherwise the tap asks the system to enable it. Bluetooth is checked again on
 * every resume, and cancelling the enable dialog closes this screen. BLE support is checked once
 * in onCreate. The BluetoothUtils.BluetoothCallback methods are implemented with empty bodies.
 */
package cn.com.mitebex.fitness.tabme;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import cn.com.mitebex.fitness.R;
import cn.com.mitebex.fitness.SuperActivity;
import cn.com.mitebex.fitness.adapter.BraceAdapter;
import cn.com.mitebex.fitness.utils.BluetoothUtils;
import cn.com.mitebex.fitness.utils.JumpUtils;
import cn.com.mitebex.fitness.utils.TitleManager;
import cn.com.mitebex.fitness.utils.YouMengSTA;

/**
 * 手环类型选择界面
 */
public class BraceletTypeActivity extends SuperActivity implements View.OnClickListener, BluetoothUtils.BluetoothCallback {
    private TitleManager titleManaget;
    private ListView lvBraceletList;
    private BraceAdapter mBraceAdapter;
    /**
     * Request code for the enable-Bluetooth dialog; onActivityResult closes this screen when the
     * dialog is cancelled.
     */
    private final int REQUEST_ENABLE_BT = 1;
    /**
     * 蓝牙适配器
     */
    private BluetoothAdapter mBluetoothAdapter;
    /**
     * ivBrace and braceName are parallel arrays; list position 0, 1 and 2 open the Fenvetix, K3 and
     * K2 connect screens, so reordering one requires reordering the other and the click branches.
     */
    int[] ivBrace = new int[]{R.drawable.fenvetix, R.drawable.iv_k3_third, R.drawable.iv_k2_third};
    String[] braceName = new String[]{"拉卡拉手环", "K3手环", "K2手环"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bracelet_layout);
        checkDeviceSupport();
    }

    @Override
    public void initTitle() {
        titleManaget = new TitleManager(this, "我的手环", this);
    }

    @Override
    public void initView() {
        lvBraceletList = (ListView) findViewById(R.id.lv_bracelet_lsit);
        // The adapter gets both parallel arrays, so a row's position is the index into each of
        // them.
        mBraceAdapter = new BraceAdapter(this, ivBrace, braceName);
        lvBraceletList.setAdapter(mBraceAdapter);
        lvBraceletList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A tap with Bluetooth off only shows the enable dialog; the user has to tap the
                // row again once it is on.
                if (!mBluetoothAdapter.isEnabled()) {
                    checkBluethConnect();
                } else {
                    // Position 1 opens the K3 connect screen, position 2 opens
                    // BraceletLIstActivity, and position 0 opens the bracelet connect screen.
                    if (position == 1) {
                        JumpUtils.JumpTo(BraceletTypeActivity.this, BraceletK3ConnectActivity.class);
                    } else if (position == 2) {
                        JumpUtils.JumpTo(BraceletTypeActivity.this, BraceletLIstActivity.class);
                    } else if (position == 0) {
                        JumpUtils.JumpTo(BraceletTypeActivity.this, BraceletFenvetixConnenctActivity.class);
                    }
                }

            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_left_text:
                // The title back button finishes, the same as the hardware back key below.
                finish();
                break;
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    //点击后退键处理的事件
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK)) { //监控/拦截/屏蔽返回键
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    /**
     * 检查蓝牙是否开启，未开启则请求打开
     */
    private void checkBluethConnect() {
        // Does nothing when Bluetooth is already on, so it is fine to call on every resume.
        if (!mBluetoothAdapter.isEnabled()) {
            if (!mBluetoothAdapter.isEnabled()) {
                // 请求用户允许将应用程序打开蓝牙
                Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                startActivityForResult(enableBtIntent, REQUEST_ENABLE_BT);
            }
        }
    }

    private void checkDeviceSupport() {
        // Both failures show a toast and finish; getAdapter returns null on a device that has no
        // Bluetooth.
        if (!getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)) {
            Toast.makeText(this, R.string.body_btn_check, Toast.LENGTH_SHORT).show();
            finish();
        }

        final BluetoothManager bluetoothManager =
                (BluetoothManager) getSystemService(BLUETOOTH_SERVICE);
        mBluetoothAdapter = bluetoothManager.getAdapter();
        if (mBluetoothAdapter == null) {
            Toast.makeText(this, R.string.error_bluetooth_not_supported, Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 用户不允许打开蓝牙则关闭界面
        if (requestCode == REQUEST_ENABLE_BT && resultCode == Activity.RESULT_CANCELED) {
            finish();
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Checking on every resume means coming back here with Bluetooth off brings up the enable
        // dialog again.
        checkBluethConnect();
        YouMengSTA.getInstance().FragmentActivity_onResume(this, getClass().getName());
    }

    @Override
    protected void onPause() {
        super.onPause();
        YouMengSTA.getInstance().FragmentActivity_onPause(this, getClass().getName());
    }

    /**
     * These BluetoothCallback methods are not needed on this screen and are left empty.
     */
    @Override
    public void finishUI() {

    }

    @Override
    public void startForResult() {

    }

    @Override
    public void updateStatue(boolean isSucess) {

    }

    @Override
    public void updateUI(BluetoothDevice device, int rssi) {

    }

    @Override
    public void updateUI(boolean isWaike) {

    }
}
