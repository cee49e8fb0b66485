/*
 * Drives a wristband over BLE as a process-wide singleton. It scans for devices, connects and
 * disconnects, keeps a most-recent-first device history, sends the user's stature and weight to
 * the band, and uploads today's step summary. SDK results, scan hits and step changes are turned
 * into messages on contectedHandler. handleMessage moves status through CONNECT, CONNECTTING,
 * CONNECTED and DISCONNECTING and notifies the BluetoothCallback and CurDataCallback. Switching
 * devices goes through prepareDevice and reConnect: the current link is dropped first, and the
 * queued device is connected once the SDK reports the disconnect.
 */
package cn.com.mitebex.fitness.utils;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import cn.com.mitebex.fitness.entity.BaseEntity;
import cn.com.mitebex.fitness.entity.DeviceEntity;
import cn.com.mitebex.fitness.entity.StepCountUploadEntity;
import cn.com.mitebex.fitness.model.ExerciseRecordModel;
import cn.com.mitebex.fitness.usermanager.UserConfig;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.yc.peddemo.sdk.BLEServiceOperate;
import com.yc.peddemo.sdk.BluetoothLeService;
import com.yc.peddemo.sdk.DataProcessing;
import com.yc.peddemo.sdk.DeviceScanInterfacer;
import com.yc.peddemo.sdk.ICallback;
import com.yc.peddemo.sdk.ICallbackStatus;
import com.yc.peddemo.sdk.StepChangeListener;
import com.yc.peddemo.sdk.UTESQLOperate;
import com.yc.peddemo.sdk.WriteCommandToBLE;
import com.yc.peddemo.utils.GlobalVariable;
import com.yc.pedometer.info.StepInfo;

import org.xutils.common.Callback;

import java.util.ArrayList;
import java.util.List;

public class BluetoothUtils implements DeviceScanInterfacer, ICallback {
    private static final String TAG = "BluetoothUtils";
    public static final int REQUEST_ENABLE_BT = 1;
    private DataProcessing mDataProcessing;
    private BluetoothLeService mBluetoothLeService;
    private Context mContext;
    private WriteCommandToBLE mWriteCommand;
    private UTESQLOperate mySQLOperate;
    private BLEServiceOperate mBLEServiceOperate;
    private Handler mHandler = new Handler();
    private SharedPreferences sp;
    /**
     * Message codes handled by contectedHandler; they must stay distinct because handleMessage
     * switches on them.
     */
    private final int UPDATE_STEP_UI_MSG = 0;
    private final int DISCONNECT_MSG = 18;
    private final int CONNECTED_MSG = 19;// 连接
    private final int RATE_SYNC_FINISH_MSG = 21;

    /**
     * Scan timeout in milliseconds: a scan started by scanLeDevice(true) is stopped after 60
     * seconds.
     */
    private final long SCAN_PERIOD = 60000;

    //未连接
    public final static int CONNECT = 1;
    //连接中
    public final static int CONNECTTING = 2;
    //已连接
    public final static int CONNECTED = 3;
    //断开中
    public final static int DISCONNECTING = 4;

    private final static String HISTORYLIST = "history_list";
    /** 连接状态 */
    private int status = CONNECT;

    /**
     * Set by connect when a device is requested while another is connecting or connected;
     * DISCONNECT_MSG then connects prepareDevice instead of clearing it.
     */
    private boolean reConnect = false;

    DeviceEntity device; //当前蓝牙设备
    DeviceEntity prepareDevice; //待连接的蓝牙设备
    private static BluetoothUtils utils;
    private boolean mScanning = false;
    /**
     * In-memory device history, most recent first; getHistory and updateHistory reload it from
     * preferences and saveHistory writes it back.
     */
    List<DeviceEntity> deviceList = new ArrayList<>();
    BluetoothCallback callback;
    CurDataCallback curcallback;
    private SharedPreferences.Editor editor;

    private BluetoothUtils(Context context) {
        mContext = context;
        initBracelet();
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public DeviceEntity getDevice() {
        return device;
    }

    public void setDevice(DeviceEntity device) {
        this.device = device;
    }

    public DeviceEntity getPrepareDevice() {
        return prepareDevice;
    }

    public void setPrepareDevice(DeviceEntity prepareDevice) {
        this.prepareDevice = prepareDevice;
    }

    public BluetoothCallback getCallback() {
        return callback;
    }

    public void setCallback(BluetoothCallback callback) {
        Logger.i(TAG, "\u8fdb\u5165K2 \u84dd\u7259\u76d1\u542c\u6ce8\u518c\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002");
        this.callback = callback;
    }

    /**
     * Creates the singleton on first use with the application context, so it never holds the
     * caller's Activity; later calls ignore their context argument.
     */
    public static BluetoothUtils getInstance(Context context) {
        if (utils == null) {
            utils = new BluetoothUtils(context.getApplicationContext());
        }
        return utils;
    }


    public void initBLEService(Context context) {
        this.mBLEServiceOperate = BLEServiceOperate.getInstance(context);
    }

    /**
     * Wires the SDK objects in order: the BLE service comes from mBLEServiceOperate, and
     * DataProcessing gets the step listener. If the phone lacks BLE 4.0 the method returns before
     * the scan listener is registered, so LeScanCallback never fires.
     */
    private void initBracelet() {
        Logger.i(TAG, "初始化手环参数");
        mHandler = new Handler();
        // History, the "ble_connected" flag and the last device address are all read from this one
        // preferences file, which deleteHisData wipes entirely.
        sp = mContext.getSharedPreferences(GlobalVariable.SettingSP,
                Context.MODE_PRIVATE);
        this.editor = sp.edit();
        mySQLOperate = new UTESQLOperate(mContext);
        mBLEServiceOperate = BLEServiceOperate.getInstance(mContext);
        mBluetoothLeService = mBLEServiceOperate.getBleService();
        // 当打开BLE连接后，BLE SDK会有回调值，因此先初始化回调方法
        mBluetoothLeService.setICallback(this);
        mDataProcessing = DataProcessing.getInstance(mContext);
        mDataProcessing.setOnStepChangeListener(mOnStepChangeListener);
        mWriteCommand = new WriteCommandToBLE(mContext);
        // 判断手机是否支持BLE连接，若不支持BLE功能，则关闭该页面
        if (!mBLEServiceOperate.isSupportBle4_0()) {
            Toast.makeText(mContext, "Device does not support Bluetooth4.0",
                    Toast.LENGTH_SHORT).show();
            if (callback != null) {
                callback.finishUI();
            }
            return;
        }

        if (!mBLEServiceOperate.isBleEnabled()) {
            if (callback != null)
                callback.startForResult();
        }

        mBLEServiceOperate.setDeviceScanListener(this);// 监听扫描到的设备信息
    }

    /**
     * 扫描蓝牙设备
     *
     * @param enable
     */
    public void scanLeDevice(final boolean enable) {
        // updateUI(false) tells the listener a scan is running, and updateUI(true) that it
        // stopped, by timeout or by scanLeDevice(false).
        if (enable) {
            // SCAN_PERIOD时间段之后停止扫描设备
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mScanning = false;
                    mBLEServiceOperate.stopLeScan();
                    if (callback != null)
                        callback.updateUI(true);
                }
            }, SCAN_PERIOD);

            mScanning = true;
            mBLEServiceOperate.startLeScan();
            if (callback != null)
                callback.updateUI(false);
        } else {
            mScanning = false;
            mBLEServiceOperate.stopLeScan();
            if (callback != null)
                callback.updateUI(true);
        }
    }

    /**
     * A finished offline step sync uploads getContent's summary under the type "bracelet".
     * Disconnect and connect statuses are posted as messages, so the state changes run on
     * contectedHandler's looper.
     */
    @Override
    public void OnResult(boolean arg0, int arg1) {
        if (arg1 == ICallbackStatus.OFFLINE_STEP_SYNC_OK) {// 离线步数同步完成
            System.out.println("离线步数同步完成");
            Logger.i(TAG, "离线步数同步完成" + "0=");
            ExerciseRecordModel exerciseRecordModel = new ExerciseRecordModel(mContext);
            exerciseRecordModel
                    .uploadSteps("bracelet", getContent(), new Callback.CommonCallback<BaseEntity>() {
                        @Override
                        public void onSuccess(BaseEntity entry) {
                            Logger.i(TAG, "离线步数同步完成=" + getContent());
                        }

                        @Override
                        public void onError(Throwable ex, boolean isOnCallback) {

                        }

                        @Override
                        public void onCancelled(Callback.CancelledException cex) {

                        }

                        @Override
                        public void onFinished() {

                        }
                    });

        } else if (arg1 == ICallbackStatus.DISCONNECT_STATUS) {
            contectedHandler.sendEmptyMessage(DISCONNECT_MSG);

        } else if (arg1 == ICallbackStatus.CONNECTED_STATUS) {
            contectedHandler.sendEmptyMessage(CONNECTED_MSG);

        }

    }

    @Override
    public void OnDataResult(boolean arg0, int arg1, byte[] arg2) {
    }


    /**
     * Forwards each scanned device and its signal strength; with no callback set the hit is
     * dropped.
     */
    @Override
    public void LeScanCallback(BluetoothDevice device, int rssi) {
        if (callback != null)
            callback.updateUI(device, rssi);
    }

    /**
     * On a new thread, waits one second, then asks the band for all step data only if the
     * "ble_connected" flag is set. Completion returns through OnResult as OFFLINE_STEP_SYNC_OK,
     * which triggers the upload.
     */
    public void syncData() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(1 * 1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

                // 获取是否打开了蓝牙连接的状态值
                boolean isOPen = sp.getBoolean("ble_connected", false);
                Logger.i(TAG, "\u5f00\u59cb----\u300b\u300b\u300b\u300b\u300b\u300b\u300b\u00a0\u83b7\u53d6\u5f53\u524d\u6b65\u6570");
                if (isOPen) {
                    mWriteCommand.syncAllStepData();

                    System.out.println("设备在线");
                } else {
                    System.out.println("设备不在线");
                }

            }
        }).start();
    }

    /**
     * 获取手环内容
     *
     * @return
     */
    private String getContent() {
        //查询什么日期的数据，就获取什么日期的 年月日. 如要查询 手环sdk端保存的 某天的数据
        StepInfo stepInfo = mySQLOperate.queryStepInfo(DateUtils.getStringToday("yyyyMMdd"));

        // Always yields a one-element JSON array; with no SDK record for today the element keeps
        // StepCountUploadEntity's defaults. Distance is multiplied by 1000, so a stored 2.5
        // becomes "2500.0".
        StepCountUploadEntity entry = new StepCountUploadEntity();
        if (stepInfo != null) {
            entry.setCalorie(Float.toString(stepInfo.getCalories()));
            entry.setDistance(Float.toString(stepInfo.getDistance() * 1000));
            entry.setStartdate(DateUtils.getStringToday("yyyy-MM-dd"));
            entry.setStep(Integer.toString(stepInfo.getStep()));
            entry.setTotaltimes("0");
        }
        List<StepCountUploadEntity> countUploadEntities = new ArrayList<>();
        countUploadEntities.add(entry);
        String mContent = new Gson().toJson(countUploadEntities);
        return mContent;

    }

    /**
     * 保存蓝牙设备历史记录
     */
    private void saveHistory() {
        // Moves the current device to the front and drops any older entry with its address, then
        // commits synchronously. For example, [A, B, C] with device B becomes [B, A, C]. With
        // device null the list is saved unchanged, and every entry needs a non-null address.
        DeviceEntity del = null;
        for (DeviceEntity entity : deviceList) {
            if (device != null && entity.getAddress().equals(device.getAddress())) {
                del = entity;
            }
        }
        if (del != null) {
            deviceList.remove(del);
        }

        if (device != null) {
            // Stores a fresh entity holding only address and name, not the device object itself.
            DeviceEntity entityN = new DeviceEntity();
            entityN.setAddress(device.getAddress());
            entityN.setName(device.getName());
            deviceList.add(0, entityN);
        }
        editor.putString(HISTORYLIST, new Gson().toJson(deviceList));
        editor.commit();
    }


    /**
     * 获取绑定蓝牙设备历史信息
     *
     * @return
     */
    public List<DeviceEntity> getHistory() {
        // Replaces deviceList with the stored list when one exists, and otherwise leaves it as is.
        // The return is the live internal list, so a caller's edits reach storage at the next
        // saveHistory.
        String history = sp.getString(HISTORYLIST, "");
        if (!TextUtils.isEmpty(history)) {
            deviceList.clear();
            List<DeviceEntity> list = new Gson().fromJson(history, new TypeToken<List<DeviceEntity>>() {
            }.getType());
            deviceList.addAll(list);
        }
        return deviceList;
    }

    /**
     * 从历史记录中移除指定地址的蓝牙设备
     *
     * @param device
     */
    public void updateHistory(String device) {
        // Drops the entry with the given address and rewrites the history. Clearing device first
        // keeps saveHistory from re-adding the current device at the front. Nothing happens when
        // no history is stored.
        String history = sp.getString(HISTORYLIST, "");
        if (!TextUtils.isEmpty(history)) {
            deviceList.clear();
            List<DeviceEntity> list = new Gson().fromJson(history, new TypeToken<List<DeviceEntity>>() {
            }.getType());
            DeviceEntity entry = this.getDevice(list, device);
            if (entry != null) {
                list.remove(entry);
            }
            deviceList.addAll(list);
            this.device = null;
            saveHistory();
        }
    }

    /**
     * 清除本地蓝牙设备的绑定历史信息
     */
    public void deleteHisData() {
        // Clears the whole settings file, not just the history key, so "ble_connected" and
        // "last_connect_device_address" are erased too.
        sp.edit().clear().commit();
        deviceList.clear();
    }

    private DeviceEntity getDevice(List<DeviceEntity> list, String mac) {
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getAddress().equals(mac)) {
                return list.get(i);
            }
        }
        return null;
    }


    /**
     * Built with the looper of the thread that constructs the singleton; every status change and
     * listener call below runs there.
     */
    Handler contectedHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case UPDATE_STEP_UI_MSG:
                    Logger.i(TAG, "\u56de\u8c03k2\u8fd0\u52a8\u6570\u636e\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002");
                    if(curcallback!=null){
                        Logger.i(TAG, "\u56de\u8c03k2\u8fd4\u56de\u8fd0\u52a8\u6570\u636e\u3002\u3002\u3002\u3002\u4f20\u9012\u6570\u636e\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002");
                        StepCountUploadEntity entity = (StepCountUploadEntity) msg.obj;
                        curcallback.uopdateStepUI(entity);
                    }
                    break;
                case DISCONNECT_MSG:// 断开连接

                    // status returns to CONNECT before connect is called, so connect takes its
                    // CONNECT branch and opens the queued prepareDevice; otherwise both device
                    // fields are cleared.
                    status = CONNECT;
                    if (callback != null) {
                        callback.updateStatue(false);
                    }
                    Logger.i(TAG, "\u65ad\u5f00\u4e86\u624b\u73af\u8fde\u63a5\u3002\u3002\u3002\u3002\u3002");
                    if (reConnect && prepareDevice != null) {
                        connect(prepareDevice);
                    } else {
                        device = null;
                        prepareDevice = null;
                    }

                    break;
                case CONNECTED_MSG:// 连接成功
                    // saveHistory runs with device already set by connect or getLastDevice, moving
                    // it to the front. A weight string that isn't an integer, such as "65.5",
                    // makes parseInt throw. status becomes CONNECTED only after the sync thread
                    // starts.
                    prepareDevice = null;
                    saveHistory();
                    int stepLen = UserConfig.getInstance().getUserinfo().getStature();
                    int weight;
                    if (!StringUtil.isEmpty(UserConfig.getInstance().getUserinfo().getWeight())) {
                        weight = Integer.parseInt(UserConfig.getInstance().getUserinfo().getWeight());
                    } else {
                        weight = 0;
                    }
                    mWriteCommand.sendStepLenAndWeightToBLE(
                            stepLen, weight, 5);
                    Logger.i(TAG, "身高=" + UserConfig.getInstance().getUserinfo().getStature());
                    Logger.i(TAG, "体重=" + UserConfig.getInstance().getUserinfo().getWeight());
                    //在连接时候得到当前的数据，
                    syncData();
                    status = CONNECTED;
                    Logger.i(TAG, "👀k2蓝牙连接成功");
                    if (callback != null) {
                        Logger.i(TAG, "\u8bbe\u7f6ek2\u56de\u8c03\u3002\u3002\u3002\u3002\u3002\u3002\u3002");
                        callback.updateStatue(true);
                    }

                    break;
                default:
                    break;
            }
        }

    };

    /**
     * Only a connecting or connected link is torn down. status stays DISCONNECTING until the SDK
     * reports DISCONNECT_STATUS, and calls in any other state do nothing.
     */
    public void disconnect() {
        switch (status) {
            case CONNECTTING:
            case CONNECTED:
                status = DISCONNECTING;
                mBLEServiceOperate.disConnect();
                break;
            default:
                break;
        }
    }


    /**
     * Worked case: while connected to A, connect(B) stores B in prepareDevice, sets reConnect and
     * calls disconnect. When DISCONNECT_MSG arrives, the handler calls connect(B) in state
     * CONNECT, which connects B. While DISCONNECTING, a request is ignored.
     */
    public void connect(DeviceEntity device) {

        switch (status) {
            case CONNECT:
                Logger.i("开始蓝牙连接", "\u84dd\u7259\u8fde\u63a5\u72b6\u6001\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002CONNECT==1device_name=" + device.getAddress());
                this.device = device;
                mBLEServiceOperate.connect(device.getAddress());
                status = CONNECTTING;
                break;
            case CONNECTTING:
            case CONNECTED:
                prepareDevice = device;
                reConnect = true;
                this.disconnect();
                break;
            default:
                break;
        }

    }

    /**
     * 获取本地之前保存过的蓝牙设备，若有则直接绑定
     */
    public void getLastDevice() {
        // Returns early only when a service exists and Bluetooth is off. It points device at the
        // history entry matching the last address, and connects to that address whenever the
        // history is non-empty; with no match, device keeps its old value.
        if (mBLEServiceOperate!=null&&!mBLEServiceOperate.isBleEnabled()) {
            return;
        }
        String last_connect_device_address = sp.getString(
                "last_connect_device_address", "");
        // 开始连接
        getHistory();
        if (deviceList.size() > 0) {
            for (DeviceEntity entity : deviceList) {
                if (entity.getAddress().equals(last_connect_device_address)) {
                    device = entity;
                }
            }
            status = CONNECTTING;
            mBLEServiceOperate.connect(last_connect_device_address);
        }
    }


    public void unBindService() {
        mBLEServiceOperate.unBindService();
    }

    /**
     * Turns each real-time step change into an upload entity and posts it to contectedHandler, so
     * curcallback gets it on the handler's looper; distance is scaled by 1000, as in getContent.
     */
    StepChangeListener mOnStepChangeListener = new StepChangeListener() {

        @Override
        public void onStepChange(int steps, float distance, int calories) {
            Logger.i(TAG, "k2\u00a0\u5b9e\u65f6\u8fd0\u52a8\u6570\u636e\u3002\u3002\u3002\u3002\u3002\u3002==,steps=" + steps + ",distance" + distance + ",calories=" + calories);
            StepCountUploadEntity entry = new StepCountUploadEntity();
            entry.setCalorie(Integer.toString(calories));
            entry.setDistance(String.valueOf(distance * 1000));
            entry.setStartdate(DateUtils.getStringToday("yyyy-MM-dd"));
            entry.setStep(Integer.toString(steps));
            entry.setTotaltimes("0");
            Message msg = contectedHandler.obtainMessage();
            msg.what = UPDATE_STEP_UI_MSG;
            msg.obj = entry;
            Logger.i(TAG, "k2\u00a0\u5b9e\u65f6\u8fd0\u52a8\u6570\u636e=...\u76d1\u542c....=,steps=" + steps + ",distance" + distance + ",calories=" + calories + "entry=" + entry.toString());
            contectedHandler.sendMessage(msg);

        }
    };


    /**
     * Listener for scan, connection and setup events: updateUI(device, rssi) gets each scan hit
     * and updateStatue gets the link state.
     */
    public interface BluetoothCallback {
        public void updateUI(boolean enable);

        public void updateUI(BluetoothDevice device, int rssi);

        public void updateStatue(boolean connected);

        public void finishUI();

        public void startForResult();
    }

    /**
     * Receives the real-time step entities built by mOnStepChangeListener.
     */
    public interface CurDataCallback {
        public void uopdateStepUI(StepCountUploadEntity entity);
    }

    public CurDataCallback getCurcallback() {
        return curcallback;
    }

    public void setCurcallback(CurDataCallback curcallback) {
        this.curcallback = curcallback;
    }


}
