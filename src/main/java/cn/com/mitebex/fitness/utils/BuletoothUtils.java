/*
 * Wraps the wristband SDK's BLE service behind one process-wide instance that scans for devices,
 * connects by address, keeps a most-recent-first history of connected devices in shared
 * preferences, and uploads step data after a sync. Status flags arrive through OnResult, which
 * posts codes to contectedHandler; on connect the handler saves the device to history and starts
 * syncData. When the device reports OFFLINE_STEP_SYNC_OK, OnResult uploads the newest entry of
 * deviceEventList and clears the list on success. Step changes from the SDK are pushed to the head
 * of that list. UI owners register IStatus, IUIOperate, IStartForRs and IFinish callbacks, and
 * each is checked for null before use.
 */
package cn.com.mitebex.fitness.utils;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import cn.com.mitebex.fitness.entity.BaseEntity;
import cn.com.mitebex.fitness.entity.DeviceEntity;
import cn.com.mitebex.fitness.entity.DeviceEvent;
import cn.com.mitebex.fitness.entity.StepCountUploadEntity;
import cn.com.mitebex.fitness.model.ExerciseRecordModel;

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

import org.xutils.common.Callback;

import java.util.ArrayList;
import java.util.List;

/**
 * 蓝牙手环的操作类
 */
public class BuletoothUtils implements DeviceScanInterfacer, ICallback {
    /**
     * Preference key under which saveHistory stores deviceList as a Gson JSON array, and from
     * which getHistory and updateHistory read it back.
     */
    private static final String HISTORYLIST = "history_list";
    /**
     * Message codes exchanged only between OnResult, the step listener and contectedHandler in
     * this class, so their values only need to stay distinct.
     */
    private final int UPDATE_STEP_UI_MSG = 0;
    private final int DISCONNECT_MSG = 18;
    private final int CONNECTED_MSG = 19;
    private final int RATE_SYNC_FINISH_MSG = 21;

    /**
     * 请求打开蓝牙
     */
    public static final int REQUEST_ENABLE_BT = 1;
    /**
     * 扫描超时 单位ms
     */
    private final long SCAN_PERIOD = 60000;

    private Context mContext;

    /**
     * Single instance created on the first getInstance call; the Context passed then is kept for
     * the life of the process.
     */
    private static BuletoothUtils utils;

    private BLEServiceOperate mBLEServiceOperate;//蓝牙操作
    private WriteCommandToBLE mWriteCommand;

    /**
     * sharedPreference 操作类
     */
    private SharedPreferences sp;

    /**
     * 数据库操作类
     */
    private UTESQLOperate mySQLOperate;
    private DataProcessing mDataProcessing;
    private BluetoothLeService mBluetoothLeService;
    private boolean mScanning;
    private Handler mHandler = new Handler();

    /**
     * In-memory copy of the connection history, most recent first; getHistory and updateHistory
     * refill it from preferences and saveHistory writes it back.
     */
    List<DeviceEntity> deviceList = new ArrayList<DeviceEntity>();
    /**
     * Step readings from the SDK, newest at index 0; getContent uploads only that head entry, and
     * a successful upload clears the whole list.
     */
    List<DeviceEvent> deviceEventList = new ArrayList<DeviceEvent>();
    /**
     * True from connect or getLastDevice until the handler processes a connected or disconnected
     * status.
     */
    boolean connecting = false;
    /**
     * Device being connected or already connected; saveHistory records it when the connection
     * completes, and it is cleared on disconnect.
     */
    DeviceEntity device;

    IStatus iStatus;
    IStartForRs iStartForRs;
    IUIOperate iUiOperate;
    IFinish iFinish;
    private SharedPreferences.Editor editor;

    // 获取步数、距离、卡路里变化监听器
    private StepChangeListener mOnStepChangeListener = new StepChangeListener() {
        @Override
        public void onStepChange(int step, float distance, int calories) {
            DeviceEvent entity = new DeviceEvent();
            entity.step = step;
            entity.distance = distance;
            entity.calories = calories;
            // Inserting at index 0 keeps the newest reading first, which is the one getContent
            // reads.
            deviceEventList.add(0, entity);
            // The handler's switch accepts UPDATE_STEP_UI_MSG and takes no further action for it.
            contectedHandler.sendEmptyMessage(UPDATE_STEP_UI_MSG);
        }
    };

    /**
     * Built with the no-argument constructor, so messages run on the looper of the thread that
     * created this instance; OnResult posts here so state changes and listener calls happen on
     * that thread.
     */
    private Handler contectedHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case UPDATE_STEP_UI_MSG:
                    break;
                case DISCONNECT_MSG:
                    connecting = false;
                    if (iStatus != null)
                        iStatus.updateStatue(false);
                    // Once device is cleared, a later saveHistory writes the list without
                    // re-adding any device.
                    device = null;
                    break;
                case CONNECTED_MSG:
                    // Order matters: saveHistory needs the device set by connect or getLastDevice,
                    // syncData then starts the step sync, and only after that are listeners told
                    // the link is up.
                    connecting = false;
                    saveHistory();
                    syncData();
                    if (iStatus != null)
                        iStatus.updateStatue(true);
                    break;
                case RATE_SYNC_FINISH_MSG:
                    break;
            }
        }
    };

    public boolean isConnecting() {
        return connecting;
    }

    public void setConnecting(boolean connecting) {
        this.connecting = connecting;
    }

    public DeviceEntity getDevice() {
        return device;
    }

    public void setDevice(DeviceEntity device) {
        this.device = device;
    }

    public List<DeviceEvent> getDeviceEventList() {
        return deviceEventList;
    }

    public void setDeviceEventList(List<DeviceEvent> deviceEventList) {
        this.deviceEventList = deviceEventList;
    }

    public IStatus getiStatus() {

        return iStatus;
    }

    public void setiStatus(IStatus iStatus) {
        this.iStatus = iStatus;
    }


    public IStartForRs getiStartForRs() {
        return iStartForRs;
    }

    public void setiStartForRs(IStartForRs iStartForRs) {
        this.iStartForRs = iStartForRs;
    }

    public IUIOperate getiUiOperate() {
        return iUiOperate;
    }

    public void setiUiOperate(IUIOperate iUiOperate) {
        this.iUiOperate = iUiOperate;
    }

    public IFinish getiFinish() {
        return iFinish;
    }

    public void setiFinish(IFinish iFinish) {
        this.iFinish = iFinish;
    }

    private BuletoothUtils(Context mContext) {
        this.mContext = mContext;
        initBracelet();
    }

    /**
     * Lazily creates the single instance; context arguments after the first call are ignored
     * because the first one is already held.
     */
    public static BuletoothUtils getInstance(Context context) {
        if (utils == null) {
            utils = new BuletoothUtils(context);
        }
        return utils;
    }

    private void initBracelet() {
        mHandler = new Handler();
        // The same preference file supplies the ble_connected flag, the last connected address and
        // the device history.
        sp = mContext.getSharedPreferences(GlobalVariable.SettingSP,
                Context.MODE_PRIVATE);
        editor=sp.edit();
        mySQLOperate = new UTESQLOperate(mContext);
        mBLEServiceOperate = BLEServiceOperate.getInstance(mContext);
        mBluetoothLeService = mBLEServiceOperate.getBleService();
        // The ICallback and step listener are registered before the checks below, so results and
        // step changes are delivered even if those checks return early.
        mBluetoothLeService.setICallback(this);
        mDataProcessing = DataProcessing.getInstance(mContext);
        mDataProcessing.setOnStepChangeListener(mOnStepChangeListener);

        mWriteCommand = new WriteCommandToBLE(mContext);

        // Returning here skips setDeviceScanListener, so without BLE 4.0 support scan results
        // never reach LeScanCallback.
        if (!mBLEServiceOperate.isSupportBle4_0()) {
            Toast.makeText(mContext, "Device does not support Bluetooth4.0",
                    Toast.LENGTH_SHORT).show();
            if (iFinish != null) {
                iFinish.finishUI();
            }
            return;
        }
        // 开启蓝牙功能
        if (!mBLEServiceOperate.isBleEnabled()) {
            // This only asks the registered owner to start the enable request; the scan listener
            // is still set below whether or not Bluetooth is on.
            if (iStartForRs != null) {
                iStartForRs.startForResult();
            }
        }
        mBLEServiceOperate.setDeviceScanListener(this);

    }

    /**
     * 搜索设备
     *
     * @param enabled 开始或停止搜索
     */
    public void scanLeDevice(final boolean enabled) {
        if (enabled) {
            // Each start posts its own timeout, which stops the scan after SCAN_PERIOD (60000 ms,
            // one minute) and reports updateUI(true).
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mScanning = false;
                    mBLEServiceOperate.stopLeScan();
                    if (iUiOperate != null)
                        iUiOperate.updateUI(true);
                }
            }, SCAN_PERIOD);
            mScanning = true;
            mBLEServiceOperate.startLeScan();
            // updateUI(false) marks that a scan is in progress; every stop path reports true.
            if (iUiOperate != null)
                iUiOperate.updateUI(false);
        } else {
            // This branch does not remove a timeout posted by an earlier start, so that timeout
            // still fires later and repeats stopLeScan and updateUI(true).
            mScanning = false;
            mBLEServiceOperate.stopLeScan();
            if (iUiOperate != null)
                iUiOperate.updateUI(true);
        }

    }

    @Override
    public void OnResult(boolean isSuccess, int flag) {
        // When the device finishes its offline step sync, the newest reading is uploaded; if no
        // readings were collected, nothing is sent.
        if (flag == ICallbackStatus.OFFLINE_STEP_SYNC_OK) {
            System.out.println("离线步数同步完成");
            if (getDeviceEventList().size() <= 0)
                return;

            ExerciseRecordModel model = new ExerciseRecordModel(mContext);
            try {
                // Success clears every stored reading; error and cancel leave the list intact, so
                // the next sync completion sends the current head entry again.
                model.uploadSteps("bracelet", getContent(), new Callback.CommonCallback<BaseEntity>() {
                    @Override
                    public void onSuccess(BaseEntity baseEntity) {
                        getDeviceEventList().clear();
                    }

                    @Override
                    public void onError(Throwable throwable, boolean b) {

                    }

                    @Override
                    public void onCancelled(Callback.CancelledException e) {

                    }

                    @Override
                    public void onFinished() {

                    }
                });
            } catch (RemoteException e) {
                e.printStackTrace();
            }

        } else if (flag == ICallbackStatus.GET_SPORT_STATUS_OK) {
            System.out.println("获取运动状态(计步或睡眠)操作完成");
        } else if (flag == ICallbackStatus.SYNC_TIME_OK) {
        } else if (flag == ICallbackStatus.GET_BLE_VERSION_OK) {
        } else if (flag == ICallbackStatus.DISCONNECT_STATUS) {
            // Status flags are only forwarded here as messages; the state changes happen in
            // contectedHandler.
            contectedHandler.sendEmptyMessage(DISCONNECT_MSG);
        } else if (flag == ICallbackStatus.CONNECTED_STATUS) {
            contectedHandler.sendEmptyMessage(CONNECTED_MSG);
        } else if (flag == ICallbackStatus.DISCOVERY_DEVICE_SHAKE) {
        } else if (flag == ICallbackStatus.OFFLINE_RATE_SYNC_OK) {
            contectedHandler.sendEmptyMessage(RATE_SYNC_FINISH_MSG);
        } else if (flag == ICallbackStatus.SET_METRICE_OK) {
        } else if (flag == ICallbackStatus.SET_METRICE_OK) {
        } else if (flag == ICallbackStatus.SET_FIRST_ALARM_CLOCK_OK
                || flag == ICallbackStatus.SET_SECOND_ALARM_CLOCK_OK
                || flag == ICallbackStatus.SET_THIRD_ALARM_CLOCK_OK) {
        }
    }

    @Override
    public void OnDataResult(boolean isSuccess, int flag, byte[] data) {
        // Each byte is logged as two uppercase hex digits, so bytes 0x0A and 0xFF give 0AFF; null
        // or empty data logs nothing.
        if (data != null && data.length > 0) {
            final StringBuilder stringBuilder = new StringBuilder(data.length);
            for (byte byteChar : data)
                stringBuilder.append(String.format("%02X", byteChar));
            Log.i("testChannel", "BLE---->APK data =" + stringBuilder.toString());
        }
    }

    @Override
    public void LeScanCallback(BluetoothDevice device, int rssi) {
        // Each scanned device and its signal strength go to the UI owner; results are dropped when
        // no owner is registered.
        if (iUiOperate != null)
            iUiOperate.updateUI(device, rssi);
    }


    /**
     * 同步数据
     */
    public void syncData() {
        // A new thread is used so the one-second sleep does not block the caller; the sync command
        // is sent only if the ble_connected preference is true at that moment.
        new Thread(new Runnable() {

            @Override
            public void run() {
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                if (sp.getBoolean("ble_connected", false)) {
                    mWriteCommand.syncAllStepData();
                    System.out.println("设备在线");
                } else {
                    System.out.println("设备不在线");
                }
            }
        }).start();
    }

    /**
     * Builds a one-element JSON array from the newest reading, or returns an empty string when
     * there is none. Distance is multiplied by 1000 before formatting, so 1.5 becomes "1500.0".
     * The start date is today as yyyy-MM-dd, and total times is always "0".
     */
    public String getContent() throws RemoteException {
        if (deviceEventList.size() <= 0) {
            return "";
        }
        StepCountUploadEntity entity = new StepCountUploadEntity();
        entity.setCalorie(Float.toString(deviceEventList.get(0).calories));
        entity.setDistance(Float.toString(deviceEventList.get(0).distance * 1000));
        entity.setStartdate(DateUtils.getStringToday("yyyy-MM-dd"));
        entity.setStep(Integer.toString(deviceEventList.get(0).step));
        entity.setTotaltimes("0");
        List<StepCountUploadEntity> entityList = new ArrayList<StepCountUploadEntity>();
        entityList.add(entity);
        return new Gson().toJson(entityList);
    }


    private void saveHistory() {
        // Finds the history entry whose address matches the current device; if several match, only
        // the last one is removed.
        DeviceEntity hasHistory = null;
        for (DeviceEntity bean : deviceList) {
            if (device != null && (bean.getAddress().equals(device.getAddress()))) {
                hasHistory = bean;
            }
        }
        if (hasHistory != null)
            deviceList.remove(hasHistory);
        // A fresh entry copied from device goes to the front, so the list stays most recent first:
        // [A, B, C] with B connected becomes [B, A, C]. With no device, the list is written
        // unchanged.
        if (device != null) {
            DeviceEntity deviceEntity = new DeviceEntity();
            deviceEntity.setAddress(device.getAddress());
            deviceEntity.setName(device.getName());
            deviceList.add(0, deviceEntity);
        }
        // commit writes synchronously and replaces the whole stored list with the in-memory one.
        editor.putString(HISTORYLIST, new Gson().toJson(deviceList));
        editor.commit();
    }

    public List<DeviceEntity> getHistory() {
        // With nothing stored, the in-memory list is returned unchanged; otherwise it is replaced
        // by the stored list.
        String historyList = sp.getString(HISTORYLIST, "");
        if (!TextUtils.isEmpty(historyList)) {
            deviceList.clear();
            List<DeviceEntity> tempList = new Gson().fromJson(historyList, new TypeToken<List<DeviceEntity>>() {
            }.getType());
            deviceList.addAll(tempList);
        }
        return deviceList;
    }

    /**
     * Drops the entry for address from the stored list, then saveHistory writes the rest back.
     * Because saveHistory re-adds the current device at the front, removing the connected device's
     * own address leaves that device in history.
     */
    public void updateHistory(String address) {
        String historyList = sp.getString(HISTORYLIST, "");
        if (!TextUtils.isEmpty(historyList)) {
            deviceList.clear();
            List<DeviceEntity> tempList = new Gson().fromJson(historyList, new TypeToken<List<DeviceEntity>>() {
            }.getType());
            DeviceEntity bean = getDevice(tempList, address);
            if (bean != null) {
                tempList.remove(bean);
            }
            deviceList.addAll(tempList);
            saveHistory();
        }
    }

    /**
     * Returns the first entry whose address equals address, or null.
     */
    private DeviceEntity getDevice(List<DeviceEntity> list, String address) {
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getAddress().equals(address)) {
                return list.get(i);
            }
        }
        return null;
    }


    public void disconnect() {
        // device is cleared at once; the disconnect status that follows sets connecting to false
        // and notifies iStatus.
        device = null;
        mBLEServiceOperate.disConnect();
    }

    public void connect(DeviceEntity bean) {
        // device must be set before connecting, because the connected-status handler saves it to
        // history.
        connecting = true;
        this.device = bean;
        mBLEServiceOperate.connect(bean.getAddress());
    }

    public void getLastDevice() {
        // Reconnects to the address stored under last_connect_device_address. device is set only
        // if that address appears in history, and the last match wins. A connect is attempted
        // whenever history is non-empty, even with no match. With empty history nothing is
        // attempted and connecting stays true.
        connecting = true;
        String lastConnecAddress = sp.getString("last_connect_device_address", "");
        getHistory();
        if (deviceList.size() > 0) {
            for (DeviceEntity bean : deviceList) {
                if (bean.getAddress().equals(lastConnecAddress)) {
                    device = bean;
                }
            }
            mBLEServiceOperate.connect(lastConnecAddress);
        }
    }

    public void unBindService() {
        mBLEServiceOperate.unBindService();
    }


    /**
     * Receives true after a connection has been recorded and a sync started, and false after a
     * disconnect.
     */
    public interface IStatus {
        void updateStatue(boolean connected);
    }

    /**
     * Asked to start the Bluetooth enable request when initBracelet finds Bluetooth off.
     */
    public interface IStartForRs {
        void startForResult();
    }

    /**
     * updateUI(boolean) gets false when a scan starts and true when it stops; the two-argument
     * form receives each scan result.
     */
    public interface IUIOperate {
        void updateUI(boolean flag);

        void updateUI(BluetoothDevice device, int rssi);
    }

    /**
     * Asked to close the UI when the device lacks BLE 4.0 support.
     */
    public interface IFinish {
        void finishUI();

    }


}
