/*
 * Connects the phone to a K3 bracelet over BLE. onCreate checks BLE support, borrows the
 * BluetoothLeService held by app.mActivity, registers a receiver for three service broadcasts, and
 * loads any saved MAC address. Tapping the connect row either asks the system to enable Bluetooth,
 * or connects to the saved address, or opens BraceletK3DlgActivity to find a device, whose address
 * comes back through onActivityResult. startBlueConnect starts the connection and posts a
 * 31-second check that shows a retry state if it has not connected. On the connected broadcast the
 * screen saves the MAC and moves on to BraceletK3AlConnectActivity. On service discovery it turns
 * on notifications for one characteristic.
 */
package cn.com.mitebex.fitness.tabme;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.k3.BluetoothLeService;
import cn.com.mitebex.fitness.ApplicationInfo;
import cn.com.mitebex.fitness.R;
import cn.com.mitebex.fitness.SuperActivity;
import cn.com.mitebex.fitness.utils.JumpUtils;
import cn.com.mitebex.fitness.utils.Logger;
import cn.com.mitebex.fitness.utils.SharedPreferencesUtils;
import cn.com.mitebex.fitness.utils.TitleManager;
import cn.com.mitebex.fitness.utils.YouMengSTA;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class BraceletK3ConnectActivity extends SuperActivity implements View.OnClickListener {

	private static final String TAG = "BraceletK3ConnectActivity";
	/**
	 * Request code for the system enable-Bluetooth dialog, matched in onActivityResult.
	 */
	private final static int REQUEST_ENABLE_BT = 1;

	private TitleManager titleManaget;
	private LinearLayout llConnect;
	private LinearLayout ll_fali;
	private TextView tv_k3_name;
	private TextView tv_ok;
	private ImageView iv_k3;
	private TextView tvConnect;
	private BluetoothAdapter mBluetoothAdapter;
	ApplicationInfo app;
	/**
	 * Stays null until a saved MAC is found or a device is picked. While it is null,
	 * checkBluethConnect opens the search screen instead of connecting.
	 */
	String mBlueAddress;
	BluetoothLeService mBluetoothLeService;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_braceletk3_layout);
		checkDeviceSupport();
		app = (ApplicationInfo) getApplicationContext();
		// The service is taken from app.mActivity rather than bound here, so every call on it
		// relies on that activity having set it.
		mBluetoothLeService = app.mActivity.mBluetoothLeService;
		registerReceiver(mGattUpdateReceiver, makeGattUpdateIntentFilter());
		// A stored empty string leaves mBlueAddress null.
		if (!SharedPreferencesUtils.getBlueMacAddress(this)
				.isEmpty()) {
			mBlueAddress = SharedPreferencesUtils.getBlueMacAddress(this);
		}
	}

	private void checkBluethConnect() {
		// When the adapter is off, only the enable request is made. No connection is started, and
		// the user taps again after enabling.
		if (!mBluetoothAdapter.isEnabled()) {
			if (!mBluetoothAdapter.isEnabled()) {
				Intent enableBtIntent = new Intent(
						BluetoothAdapter.ACTION_REQUEST_ENABLE);
				startActivityForResult(enableBtIntent, REQUEST_ENABLE_BT);
			}
		} else {
			// Shows the connecting texts and the loading icon before either path starts.
			setConnectState(R.string.k3_connect_state2, R.string.k3_connect_state1,
					R.string.k3_btn_connect1);
			setConnectStatus(R.drawable.ic_load);
			//已绑定。直接连接
			if(mBlueAddress != null){
				startBlueConnect(mBlueAddress);
				
				Logger.i(TAG, "已绑定，直接连接手环"+mBlueAddress);
			}else{
				// 重新搜索到可连接蓝牙
				JumpUtils.JumpToForResult(this,
						BraceletK3DlgActivity.class, 1002);
			}
			
		}
	}

	/**
	 * Takes three string resource ids and applies them to the name, status and button labels, in
	 * that order.
	 */
	private void setConnectState(int tv1, int tv2, int tv3) {
		tv_k3_name.setText(tv1);
		tv_ok.setText(tv2);
		tvConnect.setText(tv3);
	}

	private void checkDeviceSupport() {
		if (!getPackageManager().hasSystemFeature(
				PackageManager.FEATURE_BLUETOOTH_LE)) {
			Toast.makeText(this, R.string.body_btn_check, Toast.LENGTH_SHORT)
					.show();
			finish();
		}
		final BluetoothManager bluetoothManager = (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
		// checkBluethConnect relies on mBluetoothAdapter being set here.
		mBluetoothAdapter = bluetoothManager.getAdapter();

		if (mBluetoothAdapter == null) {
			Toast.makeText(this, R.string.error_bluetooth_not_supported,
					Toast.LENGTH_SHORT).show();
			finish();
			return;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Declining the enable dialog closes the screen.
		if (requestCode == REQUEST_ENABLE_BT
				&& resultCode == Activity.RESULT_CANCELED) {
			// User chose not to enable Bluetooth.
			finish();
			return;
		}
		// The search screen signals through resultCode 1002, not requestCode, and puts the chosen
		// address in "device_address".
		if (resultCode == 1002) {
			// 搜索到第一个已绑定的蓝牙，然后连接
			mBlueAddress = data.getStringExtra("device_address");
			startBlueConnect(mBlueAddress);
		}

		// Result 1005 shows the failure panel with a "reconnect" label, the same state the
		// 31-second timeout shows. Any other result shows the bracelet image.
		if (resultCode == 1005) {
			// 显示按钮
			ll_fali.setVisibility(View.VISIBLE);
			iv_k3.setVisibility(View.GONE);
			tvConnect.setText("重新连接");
			setConnectStatus(R.drawable.ic_re_search);
		} else {
			ll_fali.setVisibility(View.GONE);
			// 显示图片
			iv_k3.setVisibility(View.VISIBLE);

		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * These action strings must match the ones the service broadcasts, or the receiver never
	 * fires.
	 */
	private static IntentFilter makeGattUpdateIntentFilter() {
		final IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.ble.activity.ACTION_GATT_SERVICES_DISCOVERED");
		intentFilter.addAction("com.ble.activity.ACTION_RSSI_REFRESH");
		intentFilter.addAction("com.ble.activity.ACTION_GATT_CONNECTED");
		return intentFilter;
	}

	/**
	 * The receiver is registered without a handler, so onReceive runs on the main thread and can
	 * update views directly.
	 */
	private final BroadcastReceiver mGattUpdateReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			final String action = intent.getAction();
			System.out.println("action = " + action);
			if ("com.ble.activity.ACTION_GATT_SERVICES_DISCOVERED".equals(action)) {
				Log.i(TAG, "bluetooth is discovered!"
						+ "ACTION_GATT_SERVICES_DISCOVERED");
				// 获取并显示服务列表
				displayGattServices(mBluetoothLeService.getSupportedGattServices());
			}
			if ("com.ble.activity.ACTION_RSSI_REFRESH".equals(action)) {
				Log.i(TAG, "bluetooth is ACTION_RSSI_REFRESH!");
			}
			if ("com.ble.activity.ACTION_GATT_CONNECTED".equals(action)) {
				Log.i(TAG, "bluetooth is ACTION_GATT_CONNECTED!");
				tv_k3_name.setText(R.string.k3_connect_state3);
				tv_ok.setText("");
				tvConnect.setText(R.string.k3_btn_connect2);
				setConnectStatus(R.drawable.ic_ok);
				Log.i(TAG, "bluetooth is ACTION_GATT_CONNECTED!"+"开始保存蓝牙地址");
				//保存蓝牙Mac地址
				if(mBlueAddress != null){
					SharedPreferencesUtils.setBlueMacAddress(BraceletK3ConnectActivity.this,
							"blueth_mac_address", mBlueAddress);
				}
				// The screen navigates only if the service also reports a connection, and it
				// finishes so back does not return here.
				if (mBluetoothLeService.isConnected()) {
					JumpUtils.JumpTo(
							BraceletK3ConnectActivity.this,
							BraceletK3AlConnectActivity.class);
					finish();
				}

			}

		}
	};

	/**
	 * Holds the characteristic with the notify UUID once services are discovered. If several
	 * services carry it, the last one found wins.
	 */
	public BluetoothGattCharacteristic mNotifyCharacteristic = null;

	/**
	 * Walks every service and characteristic, logging each UUID, and enables notifications on the
	 * characteristic whose UUID matches the fixed string. A null list returns at once.
	 */
	private void displayGattServices(List<BluetoothGattService> gattServices) {

		if (gattServices == null)
			return;
		for (BluetoothGattService gattService : gattServices) {

			HashMap<String, String> currentServiceData = new HashMap<String, String>();

			Log.i(TAG, "service:" + gattService.getUuid().toString());

			List<BluetoothGattCharacteristic> gattCharacteristics = new ArrayList<BluetoothGattCharacteristic>();
			List<BluetoothGattCharacteristic> tempList = gattService
					.getCharacteristics();

			ArrayList<BluetoothGattCharacteristic> charas = new ArrayList<BluetoothGattCharacteristic>();

			for (BluetoothGattCharacteristic gattCharacteristic : tempList) {
				charas.add(gattCharacteristic);

				HashMap<String, String> currentCharaData = new HashMap<String, String>();

				String uuid = gattCharacteristic.getUuid().toString();
				Log.i(TAG, "characteristic:" + uuid);

				if (uuid
						.equals("14702853-620a-3973-7c78-9cfff0876abd")) {
					Log.i(TAG, "==>setNotify:" + uuid);
					mNotifyCharacteristic = gattCharacteristic;
					mBluetoothLeService.setCharacteristicNotification(gattCharacteristic, true);
				}

			}

		}

	}

	/**
	 * The check is posted before connect() is called. After 31000 ms it does nothing if the
	 * service reports connected. Otherwise it disconnects and shows the failure panel with the
	 * re-search icon.
	 */
	private void startBlueConnect(String stringExtra) {
		// 延时31秒检测是否连接成功
		new Handler().postDelayed(new Runnable() {
			public void run() {
				if (!mBluetoothLeService.isConnected()) {
					mBluetoothLeService.disconnect();
					ll_fali.setVisibility(View.VISIBLE);
					iv_k3.setVisibility(View.GONE);
					tvConnect.setText("重新连接");
					setConnectStatus(R.drawable.ic_re_search);
				}
			}
		}, 31000);
		mBluetoothLeService.connect(stringExtra);
	}

	@Override
	public void initTitle() {
		titleManaget = new TitleManager(this, "连接K3手环", this);
	}

	@Override
	public void initView() {
		llConnect = (LinearLayout) findViewById(R.id.ll_connect);
		llConnect.setOnClickListener(this);
		ll_fali = (LinearLayout) findViewById(R.id.ll_fali);
		tv_k3_name = (TextView) findViewById(R.id.tv_k3_name);
		tv_ok = (TextView) findViewById(R.id.tv_ok);
		iv_k3 = (ImageView) findViewById(R.id.iv_k3);
		tvConnect = (TextView) findViewById(R.id.tv_connect);
		// Loads the large bracelet picture, resized to fit 700 by 700.
		Glide.with(this).load(R.drawable.k3big)
				.override(700, 700).fitCenter().into(iv_k3);
	}

	private void setConnectStatus(int iconID) {
		// setCompoundDrawables draws with the drawable's own bounds, so they are set to its
		// minimum size first, or the icon would not show.
		Drawable drawable = getResources().getDrawable(iconID);
		drawable.setBounds(0, 0, drawable.getMinimumWidth(),
				drawable.getMinimumHeight());
		tvConnect.setCompoundDrawables(null, null, drawable, null);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_connect:
			checkBluethConnect();
			break;
		case R.id.title_left_text:
			// Title back: with no bound bracelet it just closes, and with one bound it goes to the
			// main activity.
			if (!checkBluetoothIsBind()) {
				finish();
			} else {
				JumpUtils.JumpToMainActivity(this);
			}
			break;
		}
	}

	private boolean checkBluetoothIsBind() {
		String bluetoothName = SharedPreferencesUtils
				.getBluethName(this);
		// A bracelet counts as bound when a non-empty Bluetooth name is stored.
		return !bluetoothName.isEmpty();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The hardware back key always just finishes, unlike the title button.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onResume() {
		super.onResume();
		YouMengSTA.getInstance().FragmentActivity_onResume(this, this.getClass().getName());
	}

	@Override
	protected void onPause() {
		super.onPause();
		YouMengSTA.getInstance().FragmentActivity_onPause(this, this.getClass().getName());
	}

	@Override
	protected void onDestroy() {
		// Pairs with the registerReceiver call in onCreate.
		unregisterReceiver(mGattUpdateReceiver);
		super.onDestroy();
	}
}
