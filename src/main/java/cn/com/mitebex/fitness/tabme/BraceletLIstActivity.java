/*
 * Lists the bracelets held in the history of the shared ApplicationInfo.utils and lets the user
 * connect, disconnect, swap or delete them, or open DeviceScanActivity to search for new ones.
 * onCreate creates the shared utils if needed, makes this screen its callback and checks BLE
 * support and whether Bluetooth is on; onResume rebuilds the rows. Each row is built in addDevice,
 * and the row for the current device shows an icon and label chosen by utils.getStatus(). localIm
 * and localStatus point at the row currently drawn as connecting or connected. Taps, long presses
 * and the confirmation dialogs end in utils.connect, disconnect or updateHistory, and utils
 * reports results back through updateStatue, which redraws the rows and can show a failure dialog.
 */
package cn.com.mitebex.fitness.tabme;

import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.mitebex.fitness.ApplicationInfo;
import cn.com.mitebex.fitness.R;
import cn.com.mitebex.fitness.SuperActivity;
import cn.com.mitebex.fitness.entity.DeviceEntity;
import cn.com.mitebex.fitness.utils.BluetoothUtils;
import cn.com.mitebex.fitness.utils.JumpUtils;
import cn.com.mitebex.fitness.utils.Logger;
import cn.com.mitebex.fitness.utils.TitleManager;

import com.yc.peddemo.sdk.BLEServiceOperate;

import java.util.ArrayList;
import java.util.List;

public class BraceletLIstActivity extends SuperActivity implements BluetoothUtils.BluetoothCallback {


    /**
     * Icon and label of the row last put into the connecting or connected state. Before another
     * row takes over they are reset to the idle icon and 未连接, so the old row stops spinning.
     */
    ImageView localIm;
    TextView localStatus;
    LinearLayout history_ln;

    LinearLayout history_list;
    TextView search_tv;
    private final int REQUEST_ENABLE_BT = 1;
    private BLEServiceOperate mBLEServiceOperate;
    View mView;
    /**
     * Replaced with utils.getHistory() on every rebuild and after every delete, not edited in
     * place.
     */
    List<DeviceEntity> deviceList = new ArrayList<>();
    /**
     * Set by the swap branch of discontectDialog. While it is true, the next updateStatue(false)
     * only clears it and returns, skipping the redraw and the failure dialog; updateStatue(true)
     * also clears it.
     */
    boolean reConnect = false;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_device);
        // initView is called here, before the utils and BLE setup, so that the view fields exist
        // when history rows are added later.
        initView();
        // Built only while the static field is still null, and from the application context, so
        // the instance is shared by every screen that reads ApplicationInfo.utils.
        if (ApplicationInfo.utils == null) {
            ApplicationInfo.utils = BluetoothUtils.getInstance(this
                    .getApplicationContext());
        }
        ApplicationInfo.utils.setCallback(this);
        initBracelet();
    }

    private void initBracelet() {

        mBLEServiceOperate = BLEServiceOperate.getInstance(this
                .getApplicationContext());
        // Without BLE 4.0 support the screen closes. The return keeps checkBluetooth from
        // launching an enable request on a finishing activity.
        if (!mBLEServiceOperate.isSupportBle4_0()) {
            Toast.makeText(this, "Device does not support Bluetooth4.0",
                    Toast.LENGTH_SHORT).show();
            this.finish();
            return;
        }
        checkBluetooth();

    }

    /**
     * 检查蓝牙是否已开启，未开启时请求开启
     *
     * @return 蓝牙已开启时返回true
     */
    private boolean checkBluetooth() {
        // The check passes when mBLEServiceOperate is null. Otherwise, with Bluetooth off, it
        // launches the system enable request and returns false, and callers then drop the current
        // click. onActivityResult only calls super, so the user taps again once Bluetooth is on.
        if (mBLEServiceOperate != null && !mBLEServiceOperate.isBleEnabled()) {
            Intent enableBtIntent = new Intent(
                    BluetoothAdapter.ACTION_REQUEST_ENABLE); // 开启蓝牙功能
            startActivityForResult(enableBtIntent, REQUEST_ENABLE_BT);
            return false;
        }
        return true;
    }

    protected void onResume() {
        super.onResume();
        initHIstory();
    }


    private void initHIstory() {
        // Every row is removed first, so calling this from both onResume and updateStatue never
        // duplicates rows. history_ln is only made visible here; only deleteHistory hides it.
        history_list.removeAllViews();
        deviceList = ApplicationInfo.utils.getHistory();
        if (deviceList.size() > 0) {
            history_ln.setVisibility(View.VISIBLE);
            for (DeviceEntity entity : deviceList) {
                addDevice(entity);
            }
        }
    }

    protected void onStop() {
        super.onStop();
    }

    @Override
    public void updateUI(boolean status) {

    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_left_text:
                // With an empty history the back title just closes this screen; otherwise
                // JumpUtils opens the main activity.
                if (ApplicationInfo.utils.getHistory().isEmpty()) {
                    finish();
                } else {
                    JumpUtils.JumpToMainActivity(BraceletLIstActivity.this);
                }
                break;
            case R.id.search_tv:
                if (!checkBluetooth()) {
                    return;
                }
                // When utils still holds a device, the user must confirm before it is disconnected
                // and the scan screen opens. Choosing cancel leaves the connection untouched.
                if (ApplicationInfo.utils.getDevice() != null) {
                    new AlertDialog.Builder(this)
                            .setMessage(
                                    "搜索新手环将断开与当前手环的连接，继续搜索？")
                            .setPositiveButton("搜索",
                                    new DialogInterface.OnClickListener() {

                                        @Override
                                        public void onClick(
                                                DialogInterface dialog,
                                                int which) {
                                            ApplicationInfo.utils
                                                    .disconnect();
                                            Intent intent = new Intent(
                                                    BraceletLIstActivity.this,
                                                    DeviceScanActivity.class);
                                            startActivity(intent);
                                        }
                                    })
                            .setNegativeButton("取消",
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(
                                                DialogInterface dialog,
                                                int which) {
                                            dialog.dismiss();
                                        }
                                    }).setCancelable(false).show();
                } else {

                    startActivity(new Intent(this, DeviceScanActivity.class));
                }
                break;
        }
    }

    @Override
    public void initTitle() {
        new TitleManager(this, "我的手环", this);
    }

    @Override
    public void initView() {

        search_tv = (TextView) findViewById(R.id.search_tv);
        search_tv.setOnClickListener(this);
        history_ln = (LinearLayout) findViewById(R.id.history_ln);
        history_list = (LinearLayout) findViewById(R.id.history_list);
    }

    private void addDevice(DeviceEntity entity) {
        // Inflated with no parent; the row is attached to history_list at the end of this method.
        View convertView = getLayoutInflater().inflate(R.layout.device_item,
                null);
        TextView nameView = (TextView) convertView
                .findViewById(R.id.device_name);
        ImageView operateView = (ImageView) convertView
                .findViewById(R.id.device_operate_iv);
        TextView status = (TextView) convertView.findViewById(R.id.device_status);
        nameView.setText(entity.getName());
        // Only the row whose address matches the current device gets a status-driven icon. Every
        // other row keeps what the layout defines.
        if (ApplicationInfo.utils.getDevice() != null && ApplicationInfo.utils.getDevice().getAddress().equals(entity.getAddress())) {

            // Status 2 shows the connecting icon and starts the spin through setAnim. Status 3
            // shows the connected icon and 已连接, and any other value shows the idle icon. All three
            // branches point localIm and localStatus at this row.
            if (ApplicationInfo.utils.getStatus() == 2) {
                status.setText("未连接");

                localIm = (ImageView) convertView
                        .findViewById(R.id.device_operate_iv);
                localStatus = (TextView) convertView
                        .findViewById(R.id.device_status);
                localIm.setImageResource(R.drawable.device_conneting);
                setAnim();
            } else if (ApplicationInfo.utils.getStatus() == 3) {
                status.setText("已连接");
                operateView.setImageResource(R.drawable.device_connected);
                mView = convertView;
                localIm = operateView;
                localStatus = status;
            } else {
                status.setText("未连接");

                localIm = (ImageView) convertView
                        .findViewById(R.id.device_operate_iv);
                localStatus = (TextView) convertView
                        .findViewById(R.id.device_status);
                localIm.setImageResource(R.drawable.device_cennect);
            }
        }


        // The click handlers read the entity back from this tag instead of using the method
        // parameter.
        convertView.setTag(entity);
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {

                if (!checkBluetooth()) {
                    return;
                }
                DeviceEntity entity = (DeviceEntity) v.getTag();
                mView = v;
                // Three cases by status and address. If status is 3 and the addresses match, flag
                // 0 offers a disconnect; if status is 3 with another address, flag 1 offers a
                // swap. In every other case (no device, or any status but 3) the handler connects
                // at once. For example, tapping row B while status is 2 for A skips both dialogs
                // and calls connect(B).
                if ((ApplicationInfo.utils.getDevice() != null)
                        && ApplicationInfo.utils.getStatus() == 3
                        && entity.getAddress().equals(ApplicationInfo.utils.getDevice().getAddress())) {
                    discontectDialog(0, entity, v, "确定断开与手环\"kisFit\"的连接吗？");
                } else if ((ApplicationInfo.utils.getDevice() != null)
                        && ApplicationInfo.utils.getStatus() == 3
                        && !entity.getAddress().equals(ApplicationInfo.utils.getDevice().getAddress())) {
                    discontectDialog(1, entity, v, "确定连接新手环么？连接后将与当前手环断开连接");
                } else {
                    Logger.i("ApplicationInfo.utils.getStatus()", "ApplicationInfo.utils.getStatus()=" + ApplicationInfo.utils.getStatus());
                    // Status is set to 1 before connect is called.
                    ApplicationInfo.utils.setStatus(1);
                    ApplicationInfo.utils.connect(entity);
                    // localIm is null until some row has been drawn as connecting or connected, so
                    // the reset is skipped on the first connect.
                    if (localIm != null) {
                        localIm.clearAnimation();
                        localIm.setImageResource(R.drawable.device_cennect);
                        localStatus.setText("未连接");
                    }
                    localIm = (ImageView) v.findViewById(R.id.device_operate_iv);
                    localStatus = (TextView) v.findViewById(R.id.device_status);

                    localIm.setImageResource(R.drawable.device_conneting);
                    setAnim();
                }
            }
        });
        convertView
                .setOnLongClickListener(new View.OnLongClickListener() {

                    @Override
                    public boolean onLongClick(final View v) {

                        new AlertDialog.Builder(BraceletLIstActivity.this)
                                .setMessage("是否删除历史记录？")
                                .setPositiveButton("删除",
                                        new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(
                                                    DialogInterface dialog,
                                                    int which) {

                                                DeviceEntity entity = (DeviceEntity) v
                                                        .getTag();
                                                // Deleting the current device goes through the flag
                                                // 2 dialog, so it is disconnected before its row and
                                                // history entry are removed.
                                                if (ApplicationInfo.utils.getDevice() != null
                                                        && ApplicationInfo.utils.getDevice().getAddress()
                                                        .equals(entity.getAddress())) {
                                                    discontectDialog(2, entity, v, "确定断开与手环\"kisFit\"的连接吗？");
                                                } else {
                                                    deleteHistory(entity, v);
                                                }
                                            }
                                        })
                                .setNegativeButton("取消",
                                        new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(
                                                    DialogInterface dialog,
                                                    int which) {
                                                dialog.dismiss();
                                            }
                                        }).setCancelable(false).show();
                        return false;
                    }
                });

        history_list.addView(convertView);

    }

    /**
     * The row view is removed directly, and visibility then follows the re-read history. For
     * example, deleting the only entry leaves a size of 0 and hides history_ln.
     */
    private void deleteHistory(DeviceEntity entity, View v) {
        history_list.removeView(v);
        ApplicationInfo.utils.updateHistory(entity.getAddress());
        deviceList = ApplicationInfo.utils.getHistory();
        if (deviceList.size() > 0) {
            history_ln.setVisibility(View.VISIBLE);
        } else {
            history_ln.setVisibility(View.GONE);
        }
    }

    /**
     * @param flag :0 断开当前设备，1：断开当前连接连接新设备，2，断开当前设备同时删除设备
     */
    private void discontectDialog(
            final int flag, final DeviceEntity entity, final View v, String message) {
        new AlertDialog.Builder(this)
                .setMessage(
                        message)
                .setPositiveButton("断开",
                        new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(
                                    DialogInterface dialog,
                                    int which) {
                                // Every flag disconnects first. The branches below only change the
                                // history or the row drawing.
                                ApplicationInfo.utils.disconnect();
                                if (flag == 2) {
                                    deleteHistory(entity, v);
                                } else if (flag == 1) {
                                    // The flag is set after disconnect() has returned, and before
                                    // the delayed connect is posted.
                                    reConnect = true;
                                    // The chosen device is connected 2000 ms later.
                                    new Handler().postDelayed(
                                            new Runnable() {
                                                public void run() {
                                                    ApplicationInfo.utils.setStatus(1);
                                                    ApplicationInfo.utils
                                                            .connect(entity);
                                                }
                                            }, 2000);

                                    // As in the direct connect path, the previous row returns to
                                    // idle before the tapped row starts spinning.
                                    if (localIm != null) {
                                        localIm.clearAnimation();
                                        localIm.setImageResource(R.drawable.device_cennect);
                                        if (localStatus != null) {
                                            localStatus
                                                    .setText("未连接");
                                        }
                                    }

                                    localIm = (ImageView) v
                                            .findViewById(R.id.device_operate_iv);
                                    localStatus = (TextView) v
                                            .findViewById(R.id.device_status);
                                    localIm.setImageResource(R.drawable.device_conneting);
                                    setAnim();
                                } else if (flag == 0) {
                                    // The tapped row is drawn as idle right away, without waiting
                                    // for a status report from utils.
                                    localIm = (ImageView) v
                                            .findViewById(R.id.device_operate_iv);
                                    localStatus = (TextView) v
                                            .findViewById(R.id.device_status);
                                    localIm.setImageResource(R.drawable.device_cennect);
                                    localStatus.setText("未连接");
                                }
                            }
                        })
                .setNegativeButton("取消",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(
                                    DialogInterface dialog,
                                    int which) {
                                dialog.dismiss();
                            }
                        }).setCancelable(false).show();
    }

    /**
     * A linear interpolator gives R.anim.tip a constant speed. localIm must already point at the
     * row to animate.
     */
    private void setAnim() {
        Animation operatingAnim = AnimationUtils.loadAnimation(this,
                R.anim.tip);
        LinearInterpolator lin = new LinearInterpolator();
        operatingAnim.setInterpolator(lin);
        localIm.startAnimation(operatingAnim);
        // This screen is registered as the callback again, so reports about the connect that was
        // just started reach updateStatue.
        ApplicationInfo.utils.setCallback(this);
    }

    protected void onPause() {
        super.onPause();
    }


    protected void onDestroy() {
        super.onDestroy();
        // The shared BluetoothUtils outlives this screen, so it lets go of it here.
        if (ApplicationInfo.utils != null && ApplicationInfo.utils.getCallback() == this) {
            ApplicationInfo.utils.setCallback(null);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void startForResult() {

    }

    @Override
    public void updateStatue(boolean isScuess) {

        // A success clears the swap flag and redraws the rows, so the connected row picks up its
        // status 3 icon.
        if (isScuess) {
            reConnect = false;
            initHIstory();
        } else {

            if (reConnect) {
                reConnect = false;
                return;
            }
            initHIstory();
            // The device is cleared before the status check, so even a status 4 failure, which
            // skips the dialog, leaves no current device.
            ApplicationInfo.utils.setDevice(null);
            if (ApplicationInfo.utils.getStatus() == 4) {
                return;
            }
            // The dialog is not shown when reConnect was set or the status is 4.
            new AlertDialog.Builder(this)
                    .setMessage(
                            "请确保已打开手机的蓝牙，"
                                    + "并将手环靠近手机")
                    .setTitle("连接失败")
                    .setNegativeButton("好的",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(
                                        DialogInterface dialog,
                                        int which) {
                                    dialog.dismiss();
                                }
                            }).setCancelable(false).show();
            // show() does not block, so this rebuild runs at once. The first rebuild above drew
            // the rows while the old device was still set; this one runs after setDevice(null), so
            // no row is highlighted.
            initHIstory();
        }
    }

    @Override
    public void finishUI() {
    }

    @Override
    public void updateUI(BluetoothDevice device, int rssi) {
    }


    private void toMain() {
        new Thread(new Runnable() {

            @Override
            public void run() {
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                JumpUtils.JumpToMainActivity(BraceletLIstActivity.this);
            }
        }).start();
    }


}
