/*
 * Scans for Bluetooth LE devices while this screen is shown and lets the user pick one, handing
 * its name and address back to the calling activity. onResume asks for Bluetooth to be enabled if
 * it is off, then starts a scan; a delayed runnable stops it after SCAN_PERIOD. Each scan hit is
 * moved to the UI thread, kept only if its name starts with HPLUS and it is not yet listed, and
 * added to mLeDevices, the list shown by the adapter. Tapping a row saves the name, sets result
 * 1002 with device_name and device_address extras, stops the scan and finishes. A scan that ends
 * with nothing found sets result 1005 and closes instead.
 */
package cn.com.mitebex.fitness.tabme;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import cn.com.mitebex.fitness.R;
import cn.com.mitebex.fitness.SuperActivity;
import cn.com.mitebex.fitness.adapter.K3BraceAdapter;
import cn.com.mitebex.fitness.utils.Logger;
import cn.com.mitebex.fitness.utils.SharedPreferencesUtils;
import cn.com.mitebex.fitness.utils.YouMengSTA;

import java.util.ArrayList;
import java.util.List;

public class BraceletK3DlgActivity extends SuperActivity implements View.OnClickListener {


	private Handler mHandler;

	private final static String TAG = BraceletK3DlgActivity.class
			.getSimpleName();
	private final int REQUEST_ENABLE_BT = 1;
	private BluetoothAdapter mBluetoothAdapter;
	private K3BraceAdapter mBraceAdapter;

	private static final long SCAN_PERIOD = 60000; // 60秒后停止查找搜索.
	/**
	 * The adapter, the scan callback and the row click handler all use this one list instance. The
	 * callback appends to it and the click handler reads it by position.
	 */
	private ArrayList<BluetoothDevice> mLeDevices = new ArrayList<>();
	private ListView lvK3List;
	/**
	 * True from startLeScan until stopScanDevice runs. The row click checks it so that a pick made
	 * mid-scan stops the scan before the activity finishes.
	 */
	private boolean mScanning;
	private List<String> listName = new ArrayList<>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_braceletk3_dlg_layout);

		mHandler = new Handler();
		if (!getPackageManager().hasSystemFeature(
				PackageManager.FEATURE_BLUETOOTH_LE)) {
			Toast.makeText(this, R.string.ble_not_supported, Toast.LENGTH_SHORT)
					.show();
			finish();
		}
		final BluetoothManager bluetoothManager = (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
		mBluetoothAdapter = bluetoothManager.getAdapter();

		// getAdapter returns null on hardware without Bluetooth. The return keeps onCreate from
		// going on with no adapter.
		if (mBluetoothAdapter == null) {
			Toast.makeText(this, R.string.error_bluetooth_not_supported,
					Toast.LENGTH_SHORT).show();
			finish();
			return;
		}

	}

	@Override
	public void initTitle() {

	}

	@Override
	public void initView() {
		// Together with onTouchEvent consuming every touch, this keeps a touch outside the window
		// from closing the screen. Only back, a pick or the timeout closes it.
		setFinishOnTouchOutside(false);
		lvK3List = (ListView) findViewById(R.id.lv_bracelet_lsit);
		lvK3List.setFadingEdgeLength(0);
		// The adapter gets the same list object that addDevice appends to, so notifyDataSetChanged
		// is enough to show new rows.
		mBraceAdapter = new K3BraceAdapter(this, mLeDevices);
		lvK3List.setAdapter(mBraceAdapter);
		lvK3List.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {
				Logger.e(TAG, "开始连接k3手环");
				Logger.i(TAG, mLeDevices.get(position).getName());
				// The chosen name is stored through SharedPreferencesUtils under the keys shown
				// here before the result is built.
				SharedPreferencesUtils.setParam(BraceletK3DlgActivity.this, "blueth_name",
						mLeDevices.get(position).getName(),"blueth_file_name");
				Intent extras = new Intent();
				extras.putExtra("device_name", mLeDevices.get(position)
						.getName());
				extras.putExtra("device_address", mLeDevices.get(position)
						.getAddress());

				// 1002 is the result code for a successful pick. The timeout runnable sets 1005
				// when nothing was found.
				setResult(1002, extras);
				if (mScanning) {
					stopScanDevice();
				}
				finish();
			}
		});

	}

	private List<String> testData() {
		for (int i = 0; i < 5; i++) {
			listName.add("AT" + i);
		}
		return listName;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return true;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back finishes without calling setResult, so the caller gets the default canceled result.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	// 开始扫描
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
	 * Runs SCAN_PERIOD after a scan starts and always stops the scan. Only when no HPLUS device
	 * was collected does it set 1005, show a toast and finish; if devices were found the list
	 * stays open for a pick.
	 */
	private final Runnable runnable = new Runnable() {
		@Override
		public void run() {
			stopScanDevice();
			if (mLeDevices == null || mLeDevices.isEmpty()) {
				setResult(1005);
				Toast.makeText(BraceletK3DlgActivity.this, "未发现手环，请重新连接",
						Toast.LENGTH_SHORT).show();
				finish();
			}
		}
	};

	// 设备扫描回调函数
	private BluetoothAdapter.LeScanCallback mLeScanCallback = new BluetoothAdapter.LeScanCallback() {

		@Override
		public void onLeScan(final BluetoothDevice device, int rssi,
							 byte[] scanRecord) {
			// The list and the adapter are changed only on the UI thread, so mLeDevices is never
			// modified from the thread that delivers scan results.
			runOnUiThread(new Runnable() {
				@Override
				public void run() {// 对搜索到的设备进行列表显示。
					addDevice(device);
				}
			});

		}
	};

	@Override
	protected void onResume() {
		super.onResume();
		// The enable request is launched and scanLeDevice runs right after it, without waiting for
		// the request's result.
		if (!mBluetoothAdapter.isEnabled()) {
			if (!mBluetoothAdapter.isEnabled()) {
				Intent enableBtIntent = new Intent(
						BluetoothAdapter.ACTION_REQUEST_ENABLE);
				startActivityForResult(enableBtIntent, REQUEST_ENABLE_BT);
			}
		}
		scanLeDevice(true);
		YouMengSTA.getInstance().FragmentActivity_onResume(this,getClass().getName());
	}

	@Override
	protected void onPause() {
		super.onPause();
		YouMengSTA.getInstance().FragmentActivity_onPause(this,getClass().getName());
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stopping the scan comes before the adapter is cleared, because stopScanDevice skips
		// stopLeScan once mBluetoothAdapter is null.
		scanLeDevice(false);
		mBluetoothAdapter = null;
		// Clearing every pending callback means the timeout cannot call finish or show a toast
		// after the activity is destroyed.
		mHandler.removeCallbacks(runnable);
		mHandler.removeCallbacksAndMessages(null);
		mHandler = null;
	}

	private void stopScanDevice() {

		mScanning = false;
		if (mBluetoothAdapter != null) {
			mBluetoothAdapter.stopLeScan(mLeScanCallback);
		}
	}


	/**
	 * 添加扫描到的设备
	 */
	private void addDevice(BluetoothDevice device) {
		// 判断是否已经有了该设备，如果有就不需要保存，没有就将该设备保存起来
		if (!mLeDevices.contains(device)) {

			// contains uses BluetoothDevice.equals, which compares addresses. A device that keeps
			// advertising therefore adds only one row.
			String bluName = device.getName();
			Logger.i(TAG, "bluName=" + bluName);
			// 只显示名称以HPLUS开头的设备

			if(bluName!=null){
				// For example, a report with a null name is skipped but not recorded. A later
				// report from the same device that carries the name HPLUS-xx can still add it,
				// while a device named K3 never appears.
				if (bluName.startsWith("HPLUS")) {
					mLeDevices.add(device);
					// The field is set to the same list it already holds, and then the adapter
					// redraws its rows.
					mBraceAdapter.mLDevices = mLeDevices;
					mBraceAdapter.notifyDataSetChanged();
					Logger.i(TAG, "获取手环列表");
				}
			}


		}
	}
}
