/*
 * Scans for Bluetooth LE wristbands, lists matching ones and connects to the one the user taps,
 * through the application-wide BluetoothUtils held in ApplicationInfo.utils. The activity
 * registers itself as that helper's callback, starts scanning in onResume and stops in onPause.
 * Scan results arrive through updateUI(device, rssi) and become rows in history_ln, which
 * addDevice builds. Tapping a row starts a connection, and updateStatue later reports the outcome,
 * closing the screen on success or showing a failure dialog otherwise. The connecting row's view
 * and icon are kept in mView and localIm so the callbacks can update that row.
 */
package cn.com.mitebex.fitness.tabme;

import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.mitebex.fitness.ApplicationInfo;
import cn.com.mitebex.fitness.R;
import cn.com.mitebex.fitness.SuperActivity;
import cn.com.mitebex.fitness.entity.DeviceEntity;
import cn.com.mitebex.fitness.utils.BluetoothUtils;
import cn.com.mitebex.fitness.utils.JumpUtils;
import cn.com.mitebex.fitness.utils.Logger;
import cn.com.mitebex.fitness.utils.TitleManager;

import java.util.ArrayList;

public class DeviceScanActivity extends SuperActivity implements
        BluetoothUtils.BluetoothCallback {
    protected static final String TAG = "bluetooth_msg_info";
    LinearLayout history_ln;
    TextView research_tv;
    TextView search_tv;
    ImageView localIm;
    /**
     * Devices already shown; it keeps addDevice from adding a second row when the scan reports the
     * same device again.
     */
    private ArrayList<BluetoothDevice> mLeDevices = new ArrayList<BluetoothDevice>();
    /**
     * Row last tapped, kept so updateStatue can write the connection result into its status text.
     */
    View mView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_device);
        // Views are looked up before the callback is registered, so callbacks that touch
        // research_tv or history_ln find them set.
        initView();
        // The helper is created only once and shared; later screens reuse it and just register
        // themselves as its callback.
        if (ApplicationInfo.utils == null) {
            ApplicationInfo.utils = BluetoothUtils
                    .getInstance(getApplicationContext());
        }
        ApplicationInfo.utils.setCallback(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        ApplicationInfo.utils.scanLeDevice(true);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_left_text:
                this.finish();
                break;
            case R.id.research_tv:
                // Both the rows and mLeDevices must be cleared, or the duplicate check in
                // addDevice would drop every device the new scan finds again.
                history_ln.removeAllViews();
                mLeDevices.clear();
                ApplicationInfo.utils.scanLeDevice(true);
                break;

            default:
                break;
        }
    }

    @Override
    public void initTitle() {
        new TitleManager(this, "搜索手环", this);
    }

    @Override
    public void initView() {
        history_ln = (LinearLayout) findViewById(R.id.history_ln);
        research_tv = (TextView) findViewById(R.id.research_tv);
        research_tv.setOnClickListener(this);
        search_tv = (TextView) findViewById(R.id.search_tv);
    }

    /**
     * Runs on the UI thread, reached through updateUI(device, rssi), so mLeDevices and history_ln
     * are only touched from that thread.
     */
    private void addDevice(final BluetoothDevice device) {
        // Devices without a name are skipped because the prefix filter below needs a name.
        if (mLeDevices.contains(device) || device.getName() == null) {
            return;
        }

        Logger.i(TAG, device.getAddress());
        Logger.i(TAG, device.getName());
        Logger.i(TAG, "device.getType()out=" + device.getType());
        Logger.i(TAG, "device.getUuids()out=" + device.getUuids());

        // Only devices whose names carry a supported band prefix are listed
        if (device.getName().startsWith("AT")
                || device.getName().startsWith("TW")
                || device.getName().startsWith("BL06")
                || device.getName().startsWith("RB")) {
            Logger.i(TAG, device.getAddress());
            Logger.i(TAG, device.getName());
            Logger.i(TAG, "device.getType()=" + device.getType());
            Logger.i(TAG, "device.getUuids()=" + device.getUuids());

            mLeDevices.add(device);
            final View view = getLayoutInflater()
                    .inflate(R.layout.device_item, null);
            TextView nameTv = (TextView) view.findViewById(R.id.device_name);
            ImageView operateIv = (ImageView) view
                    .findViewById(R.id.device_operate_iv);
            TextView statusTv = (TextView) view
                    .findViewById(R.id.device_status);
            nameTv.setText(device.getName());

            // The tag carries the address and name the click handler passes to connect, so each
            // row knows its own device.
            DeviceEntity entity = new DeviceEntity();
            entity.setAddress(device.getAddress());
            entity.setName(device.getName());
            view.setTag(entity);
            view.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Connect to the tapped device and stop scanning meanwhile
                    DeviceEntity en = (DeviceEntity) v.getTag();
                    mView = v;
                    // The status is set before connect is called, and scanning stops while the
                    // connection is made.
                    ApplicationInfo.utils.setStatus(1);
                    ApplicationInfo.utils.connect(en);
                    research_tv.setEnabled(false);
                    ApplicationInfo.utils.scanLeDevice(false);
                    // A row tapped earlier may still be spinning, so its animation is stopped and
                    // its icon reset before the new row becomes localIm.
                    if (localIm != null) {
                        localIm.clearAnimation();
                        localIm.setImageResource(R.drawable.device_cennect);
                    }
                    localIm = (ImageView) v
                            .findViewById(R.id.device_operate_iv);
                    localIm.setImageResource(R.drawable.device_conneting);
                    setAnim();
                }
            });
            history_ln.addView(view);
        }

    }

    /**
     * Starts the tip animation on localIm with a linear interpolator so it runs at an even speed;
     * localIm must already be set.
     */
    private void setAnim() {
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.tip);
        LinearInterpolator lin = new LinearInterpolator();
        animation.setInterpolator(lin);
        localIm.startAnimation(animation);
    }

    @Override
    protected void onPause() {
        super.onPause();
        ApplicationInfo.utils.scanLeDevice(false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The shared BluetoothUtils outlives this screen, so it lets go of it here.
        if (ApplicationInfo.utils != null && ApplicationInfo.utils.getCallback() == this) {
            ApplicationInfo.utils.setCallback(null);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent imageReturnIntent) {
        // Request code 1 is the enable-Bluetooth request from startForResult; result code 0 is
        // RESULT_CANCELED, so the screen closes when the user declines.
        if (requestCode == 1 && resultCode == 0) {
            finish();
        } else {
            super.onActivityResult(requestCode, resultCode, imageReturnIntent);
        }
    }

    @Override
    public void updateUI(boolean b) {
        if (b) {
            research_tv.setVisibility(View.VISIBLE);
            search_tv.setText("点击连接蓝牙手环");
        } else {
            search_tv.setText("正在搜索蓝牙手环...");
            research_tv.setVisibility(View.GONE);
        }
    }

    @Override
    public void finishUI() {
        finish();
    }

    @Override
    public void updateUI(final BluetoothDevice device, int rssi) {
        DeviceScanActivity.this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                addDevice(device);
            }
        });
    }

    @Override
    public void startForResult() {
        Intent enableBtIntent = new Intent(
                BluetoothAdapter.ACTION_REQUEST_ENABLE);
        startActivityForResult(enableBtIntent, 1);
    }

    @Override
    public void updateStatue(boolean isConnect) {
        // The research button, disabled when a row was tapped, is enabled again whatever the
        // outcome.
        research_tv.setEnabled(true);
        if (isConnect) {
            ApplicationInfo.utils.syncData();
            if (mView != null) {
                TextView status = (TextView) mView
                        .findViewById(R.id.device_status);
                status.setText("已连接");
            }
            if (localIm != null) {
                localIm.clearAnimation();
                localIm.setImageResource(R.drawable.device_connected);
            }
            finish();

        } else {
            if (mView != null) {
                TextView status = (TextView) mView
                        .findViewById(R.id.device_status);
                status.setText("未连接");
            }
            if (localIm != null) {
                localIm.clearAnimation();
                localIm.setImageResource(R.drawable.device_cennect);
            }
            // The failure dialog is only shown while this window has focus.
            if (hasWindowFocus()) {
                showpopwindow();
            }
        }
    }

    /**
     * Waits one second on a worker thread, so the UI thread is not blocked, before jumping to the
     * main activity.
     */
    private void toMain() {
        new Thread(new Runnable() {

            @Override
            public void run() {
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                JumpUtils.JumpToMainActivity(DeviceScanActivity.this);

            }
        }).start();
    }

    /**
     * Shows a connection-failure dialog whose only button dismisses it.
     */
    public void showpopwindow() {
        new AlertDialog.Builder(this).setMessage("请确保已打开手机的蓝牙，并将手环靠近手机").setTitle("连接失败")
                .setNegativeButton("好的", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).show();
    }
}
