/*
 * Scans for BLE bracelets and hands one back to the screen that started it for a result. onResume
 * starts a scan, and each scan callback is moved to the UI thread and listed only if its name
 * contains "B3" and it is not listed yet. Tapping a row stops the scan and returns that device
 * with result code 1002. A Runnable posted for SCAN_PERIOD stops the scan and, when nothing
 * matched, returns 1005 and closes.
 */
package cn.com.mitebex.fitness.tabme;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import cn.com.mitebex.fitness.R;
import cn.com.mitebex.fitness.SuperActivity;
import cn.com.mitebex.fitness.adapter.FenveTixBraceAdpter;
import cn.com.mitebex.fitness.utils.Logger;
import cn.com.mitebex.fitness.utils.YouMengSTA;

import java.util.ArrayList;
import java.util.List;

public class BraceletFenvetixDailActivity extends SuperActivity {
    private static final String TAG = BraceletFenvetixDailActivity.class.getSimpleName();
    private ListView lvK3List;
    private FenveTixBraceAdpter mBraceAdapter;
    /**
     * 蓝牙适配器
     */
    private BluetoothAdapter mBluetoothAdapter;
    private final int REQUEST_ENABLE_BT = 1;

    private boolean mScanning;
    private Handler mHandler;
    /**
     * 60 × 1000 ms, so a scan runs for one minute.
     */
    private static final long SCAN_PERIOD = 60 * 1000;
    /**
     * The adapter holds this same list; addDevice appends to it and then notifies the adapter.
     */
    private ArrayList<BluetoothDevice> mLeDevices = new ArrayList<BluetoothDevice>();
    private List<String> listName = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bracelet_fenvetix_dail);
        // Portrait is forced on every API level except 26.
        if (Build.VERSION.SDK_INT != 26) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);//强制为竖屏
        }
        mHandler = new Handler();
        if (!getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)) {
            Toast.makeText(this, R.string.ble_not_supported, Toast.LENGTH_SHORT).show();
            finish();
        }
        final BluetoothManager bluetoothManager =
                (BluetoothManager) getSystemService(BLUETOOTH_SERVICE);
        // 初始化蓝牙适配器.
        mBluetoothAdapter = bluetoothManager.getAdapter();
        // 检查设备是否支持蓝牙
        if (mBluetoothAdapter == null) {
            Toast.makeText(this, R.string.error_bluetooth_not_supported, Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
    }

    @Override
    public void initTitle() {

    }

    @Override
    public void initView() {
        // Keeps the dialog-style window open when the user touches outside it.
        setFinishOnTouchOutside(false);
        lvK3List = (ListView) findViewById(R.id.lv_bracelet_lsit);
        lvK3List.setFadingEdgeLength(0);
        mBraceAdapter = new FenveTixBraceAdpter(this, mLeDevices);
        lvK3List.setAdapter(mBraceAdapter);
        lvK3List.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // 连接拉卡拉手环设备
                Logger.e(TAG, "开始连接拉卡拉手环......");
                // Stops the scan before returning so no further callbacks add rows after the pick.
                if (mScanning) {
                    stopScanDevice();
                }
                Logger.i(TAG, mLeDevices.get(position).getName());
                Intent getAddress = new Intent();
                Log.e(TAG, "onItemClick: " + mLeDevices.get(position).getAddress());
                // Both the address string and the Parcelable BluetoothDevice are returned; the
                // connect screen connects using the "device" extra.
                getAddress.putExtra("device_address", mLeDevices.get(position).getAddress());
                getAddress.putExtra("device", mLeDevices.get(position));
                // 1002 is the result code that BraceletFenvetixConnenctActivity checks before
                // connecting.
                setResult(1002, getAddress);
                finish();

            }
        });
    }

    @Override
    public void onClick(View v) {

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
            // Back also reopens the type screen with back_flag "1". No result is set, so the
            // caller gets the default cancelled result and just hides its failure panel.
            Intent intent = new Intent(this, BraceletTypeActivity.class);
            intent.putExtra("back_flag", "1");
            startActivity(intent);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Consumes every touch that reaches the activity itself.
        return true;
    }

    private void scanLeDevice(final boolean enable) {
        if (enable) {
            // Stops scanning after a pre-defined scan period.
            mHandler.postDelayed(runnable, SCAN_PERIOD);
            mScanning = true;
            mBluetoothAdapter.startLeScan(mLeScanCallback);
        } else {
            stopScanDevice();
        }
    }

    /**
     * 停止扫描运行器
     */
    private final Runnable runnable = new Runnable() {
        @Override
        public void run() {
            stopScanDevice();
            // Only an empty list closes the screen on timeout; otherwise the found devices stay
            // listed for a pick even though scanning has stopped.
            if (mLeDevices == null || mLeDevices.isEmpty()) {
                // Result 1005 makes the connect screen show its failure panel and retry button.
                setResult(1005);
                Toast.makeText(BraceletFenvetixDailActivity.this, "未发现手环，请重新连接", Toast.LENGTH_SHORT).show();
                finish();
            }
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        // The enable dialog is shown when Bluetooth is off, but the scan below is started anyway.
        if (!mBluetoothAdapter.isEnabled()) {
            if (!mBluetoothAdapter.isEnabled()) {
                // 请求用户允许将应用程序打开蓝牙
                Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                startActivityForResult(enableBtIntent, REQUEST_ENABLE_BT);
            }
        }
        scanLeDevice(true);
        YouMengSTA.getInstance().FragmentActivity_onResume(this, getClass().getName());
    }

    @Override
    protected void onPause() {
        super.onPause();
        YouMengSTA.getInstance().FragmentActivity_onPause(this,getClass().getName());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the scan before the adapter is cleared. removeCallbacksAndMessages(null) then
        // drops anything still pending on the handler, including the timeout.
        scanLeDevice(false);
        mBluetoothAdapter = null;
        mHandler.removeCallbacks(runnable);
        mHandler.removeCallbacksAndMessages(null);
        mHandler = null;
    }

    // Device scan callback.
    private BluetoothAdapter.LeScanCallback mLeScanCallback =
            new BluetoothAdapter.LeScanCallback() {
                @Override
                public void onLeScan(final BluetoothDevice device, final int rssi,
                                     byte[] scanRecord) {
                    // Scan results may arrive off the main thread, while the list and adapter must
                    // only be changed on the UI thread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            addDevice(device);
                        }
                    });
                }
            };

    /**
     * 将设备添加到列表
     *
     * @param device 搜索到的蓝牙设备。
     */
    private void addDevice(final BluetoothDevice device) {
        // BluetoothDevice.equals compares hardware addresses, so repeated advertisements from the
        // same bracelet add only one row.
        if (!mLeDevices.contains(device)) {
            String bluName = device.getName();
            // Devices with no name are skipped; only names containing the substring "B3" are
            // listed.
            if (bluName != null && bluName.contains("B3")) {
                Logger.i(TAG, "bluName=" + bluName);
                mLeDevices.add(device);
                mBraceAdapter.mDevices = mLeDevices;
                mBraceAdapter.notifyDataSetChanged();
                Logger.i(TAG, "获取手环列表");
            }
        }
    }

    /**
     * 停止扫描
     */
    private void stopScanDevice() {
        mScanning = false;
        // The null check covers calls made after onDestroy has cleared the adapter field.
        if (mBluetoothAdapter != null) {
            mBluetoothAdapter.stopLeScan(mLeScanCallback);
        }
    }

}
