/*
 * Provides an activity base class that talks to a wrist band over Bluetooth LE. Outgoing requests
 * and settings are packed into short byte arrays whose first byte is an opcode, then handed to the
 * shared BluetoothLeService's writeData. Incoming notification bytes arrive as
 * ACTION_DATA_AVAILABLE broadcasts and are parsed by DecodeData, which switches on the first byte,
 * reads little-endian 16-bit fields and passes the results to public hook methods (OnTodayData,
 * OnDayData, OnSleepData, OnVersion, updateHisData) that only log or do nothing here. The service
 * instance is shared state: onCreate borrows it from the application's mActivity and synData
 * replaces it, and every writer dereferences it, so one of these must run before any command is
 * sent.
 */
package cn.com.mitebex.fitness.tabme;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.IBinder;
import android.text.format.Time;
import android.util.Log;
import android.view.View;

import cn.com.k3.BluetoothLeService;
import cn.com.k3.HisRecordBean;
import cn.com.mitebex.fitness.ApplicationInfo;
import cn.com.mitebex.fitness.SuperActivity;
import cn.com.mitebex.fitness.entity.ExiciseEntity;
import cn.com.mitebex.fitness.entity.SleepEntity;
import cn.com.mitebex.fitness.utils.Logger;
import cn.com.mitebex.fitness.utils.SharedPreferencesUtils;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 手环蓝牙通信的父类
 */
public class FenveTixParentActicity extends SuperActivity {
	public final static int REQUEST_SELECT_DEVICE = 2; // 选择绑定的蓝牙设备
	public final static int REQUEST_SETTINGS = 3; // 设置
	public final static int RSSI_LOW_ALERT = -100;
	/**
	 * Name of the private SharedPreferences file read by setWish, setPresent, setMediPrompt,
	 * setLost and SendMsgIn.
	 */
	public final static String STORE_NAME = "bleSettings";
	/**
	 * Opcodes that form byte 0 of each packet. The send methods below write the same values as
	 * literals: sync_Date puts 0x08 (CMD_TYPE_DATE) in command[0] and getSleepData puts 0x19
	 * (CMD_TYPE_GET_SLEEP). Changing a constant here therefore does not change what is sent.
	 */
	public final static byte CMD_TYPE_NONE = (byte)0x00;
	public final static byte CMD_TYPE_FINDME_ON = (byte)0x01;
	public final static byte CMD_TYPE_FINDME_OFF = (byte)0x02;
	public final static byte CMD_TYPE_SENSITIVITY = (byte)0x03;
	public final static byte CMD_TYPE_BODYHEIGHT = (byte)0x04;
	public final static byte CMD_TYPE_BODYWEIGHT = (byte)0x05;
	public final static byte CMD_TYPE_TELIN = (byte)0x06;
	public final static byte CMD_TYPE_MSGIN = (byte)0x07;
	public final static byte CMD_TYPE_DATE = (byte)0x08;
	public final static byte CMD_TYPE_TIME = (byte)0x09;
	public final static byte CMD_TYPE_FINDME = (byte)0x0a;
	public final static byte CMD_TYPE_DISPLAY_TIME = (byte)0x0b;
	public final static byte CMD_TYPE_ALERT_TIME = (byte)0x0c;
	public final static byte CMD_TYPE_IMA_PHONE = (byte)0x0d;
	public final static byte CMD_TYPE_IMA_PHONE_ON = (byte)0x0e;
	public final static byte CMD_TYPE_GETDAY_DATA = (byte)0x15;
	public final static byte CMD_TYPE_GETCURR_DATA = (byte)0x16;
	public final static byte CMD_TYPE_GET_VERSION = (byte)0x17;
	public final static byte CMD_TYPE_SEND_VERSION = 0x18;
	public final static byte CMD_TYPE_GET_SLEEP = 0x19;
	public final static byte CMD_TYPE_SEND_SLEEP = 0x1a;
	public final static byte CMD_TYPE_WISH = 0x1b;
	public final static byte CMD_TYPE_PRESENT = 0x1c;
	public final static byte CMD_TYPE_PROMPT_SIT = 0x1e;
	public final static byte CMD_TYPE_PROMPT_MEAD = 0x1f;
	public final static byte CMD_TYPE_TELIN_NUM = 0x23;	// 电话号码
	public final static byte CMD_TYPE_CURRENT_HEART = 0x32;
	public final static byte CMD_TYPE_UPDATE_CURRENT = 0x33;// 实时数据
	public final static byte CMD_TYPE_UPDATE_DAY = 0x34;//一天的数据包
	public final static byte CMD_TYPE_CURRENT_HEART_ALLDAY = 0x35;
	public final static byte CMD_TYPE_SPORT_RECORD = 0x36;
	/**
	 * 0xaa is also the payload byte of the call and message alerts in SendTelIn and SendMsgIn; as
	 * a signed Java byte it equals -86.
	 */
	public final static byte CMD_TYPE_INCOME = (byte) 0xaa;
	private List<HisRecordBean> hiList=new ArrayList<HisRecordBean>();
	/**
	 * Mask that keeps only the low 8 bits when a byte is widened; used by
	 * convertNegativeByteToPositiveShort.
	 */
	public final int HIDE_MSB_8BITS_OUT_OF_16BITS = 0xff;
	public BluetoothAdapter mBluetoothAdapter;
	/**
	 * Holds the last characteristic whose UUID matched in displayGattServices; it stays null until
	 * services have been discovered.
	 */
	public BluetoothGattCharacteristic mNotifyCharacteristic=null;
	public String mDeviceAddress;
	/**
	 * Reassigned by onCreate, synData and onServiceDisconnected. Every write method dereferences
	 * it directly, so it must be set before they run.
	 */
	public BluetoothLeService mBluetoothLeService;
	ApplicationInfo app;
	public String TAG="BleActivity";
	/**
	 * 设置蓝牙设备地址
	 *
	 * @param mDeviceAddress
	 */
	public void setmDeviceAddress(String mDeviceAddress) {
		this.mDeviceAddress = mDeviceAddress;

	}

	@Override
	public void onClick(View v) {

	}

	@Override
	public void initTitle() {

	}

	@Override
	public void initView() {

	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		app=(ApplicationInfo)getApplicationContext();	
		// finish() only schedules the activity to close and does not return, so execution falls
		// through to the adapter lookup.
		if (!getPackageManager().hasSystemFeature(
				PackageManager.FEATURE_BLUETOOTH_LE)) {
			finish();
		}
		BluetoothManager bluetoothManager = (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
		mBluetoothAdapter=bluetoothManager.getAdapter();
		// Registered before the adapter check so that the early-return path still leaves a
		// registration for onDestroy to remove; unregistering a receiver that was never registered
		// throws IllegalArgumentException.
		registerReceiver(mBluetoothReceiver, setRegisterReceiver());
		if (mBluetoothAdapter == null) {
			finish();
			return;
		}
		// Reuses the service already held by the application's main activity when there is one;
		// otherwise the field stays unset until synData supplies it.
		if(app.mActivity!=null&&app.mActivity.mBluetoothLeService!=null){
			mBluetoothLeService =app.mActivity.mBluetoothLeService;	
		}
	}
	/**
	 * 解除蓝牙绑定
	 */
	protected void disConnectedBlueth() {
		// Drops the current link, then clears both preference stores handled by
		// SharedPreferencesUtils.
		Logger.i(TAG, "解除绑定");
		mBluetoothLeService.disconnect();
		SharedPreferencesUtils.clearAllPreference(this);
		SharedPreferencesUtils.clearPreference(this);
	}
	
	/**
	 * 开启实时心率，两秒后关闭
	 */
	public void synVbat() {
		// The 0x0b write below happens at once, and this one-shot task sends 0x16 on a Timer
		// thread 2000 ms later, giving two 0x32 packets two seconds apart. The cancel() call stops
		// only this TimerTask.
		new Timer().schedule(new TimerTask() {
			
			@Override
			public void run() {
				Log.i(TAG, "bluetooth is delaytime!");
				setCurrentHeart((byte) 0x16);
				cancel();
				Logger.i(TAG, "\u00a0关闭实时心率。。。。。。。");
				
			}
		}, 2000);
		Logger.i(TAG, "\u00a0开启实时心率。。。。。。。");
		setCurrentHeart((byte) 0x0b);
	}
	@Override
	protected void onDestroy() {
		// Pairs with the registerReceiver call in onCreate.
		unregisterReceiver(mBluetoothReceiver);
		super.onDestroy();
	}
	
	/**
	 * Drives the connection once a bind completes. It ignores the IBinder and uses the
	 * mBluetoothLeService field instead, so that field and mDeviceAddress must already be set when
	 * binding. A failed initialize closes the activity instead of connecting.
	 */
	public ServiceConnection mServiceConnection = new ServiceConnection() {

		@Override
		public void onServiceConnected(ComponentName componentName,
				IBinder service) {
				Log.e(TAG, "初始化蓝牙，连接蓝牙.......");
				if (!mBluetoothLeService.initialize()) {
					Log.e(TAG, "Unable to initialize Bluetooth");
					finish();
				}
				else {
					mBluetoothLeService.connect(mDeviceAddress);
					Log.e(TAG, "初始化蓝牙，连接蓝牙11"+mDeviceAddress);
				}
		}

		@Override
		public void onServiceDisconnected(ComponentName componentName) {
			Logger.i(TAG, "服务已断开。。。。。。。。。。。。。。。。。。。。。。。。。");
			// After this, the field must be reassigned, for example through synData, before any
			// further command is written.
			mBluetoothLeService = null;
		}
	};

	/**
	 * Handles connection-state broadcasts, and only service discovery does work, by passing the
	 * discovered services to displayGattServices. The matching action set is built by
	 * makeGattUpdateIntentFilter.
	 */
	private final BroadcastReceiver mGattUpdateReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			final String action = intent.getAction();
			System.out.println("action = " + action);
			if ("com.ble.activity.ACTION_GATT_SERVICES_DISCOVERED"
					.equals(action)) {
				//抛出蓝牙可以使用的小提示信息
				Log.i(TAG, "bluetooth is discovered!ACTION_GATT_SERVICES_DISCOVERED");
				displayGattServices(mBluetoothLeService
						.getSupportedGattServices());
			}
			else if ("com.ble.activity.ACTION_RSSI_REFRESH"
					.equals(action)) {
				Log.i(TAG, "bluetooth is ACTION_RSSI_REFRESH!");
			}
			else if ("com.ble.activity.ACTION_GATT_CONNECTED"
					.equals(action)) {
				Log.i(TAG, "bluetooth is ACTION_GATT_CONNECTED!");
			}

		}
	};
	/**
	 * Entry point for every reply from the band: the raw bytes under EXTRA_DATA go straight to
	 * DecodeData, and its return code is ignored here.
	 */
	private final BroadcastReceiver mBluetoothReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();
            System.out.println("today activity action = " + action);
            if ("com.ble.activity.ACTION_DATA_AVAILABLE".equals(action)) {
            	byte[] latestBeans=intent.getByteArrayExtra("com.ble.activity.EXTRA_DATA");
				DecodeData(latestBeans);
            }
        }
    };
	
	/**
	 * 遍历服务与特征，找到通知特征后开启通知
	 * 
	 * @param gattServices
	 */
	private void displayGattServices(List<BluetoothGattService> gattServices) {
		// A null list leaves notifications untouched and mNotifyCharacteristic at its previous
		// value.
		if (gattServices == null)
			return;
		String uuid = null;
		// 请求notify所需的固定内容
		String sUpdateCharUuid = "14702853-620a-3973-7c78-9cfff0876abd";
		for (BluetoothGattService gattService : gattServices) {

			uuid = gattService.getUuid().toString();
			Log.i(TAG, "service:" + uuid);

			List<BluetoothGattCharacteristic> gattCharacteristics = gattService.getCharacteristics();
			ArrayList<BluetoothGattCharacteristic> charas = new ArrayList<BluetoothGattCharacteristic>();
			// Loops through available Characteristics.
			for (BluetoothGattCharacteristic gattCharacteristic : gattCharacteristics) {
				charas.add(gattCharacteristic);
				uuid = gattCharacteristic.getUuid().toString();
				Log.i(TAG, "characteristic:" + uuid);
				// Compared as a lowercase string, as UUID.toString() produces. On a match,
				// notifications are turned on for that characteristic. Every characteristic of
				// every service is checked, so a later match replaces the stored one.
				if (uuid.equals(sUpdateCharUuid)) {
					Log.i(TAG, "==>setNotify:" + uuid);
					mNotifyCharacteristic = gattCharacteristic;
					mBluetoothLeService.setCharacteristicNotification(gattCharacteristic, true);
				}
			}
		}
	}
	/**
	 * Lists exactly the three actions mGattUpdateReceiver branches on.
	 */
	private static IntentFilter makeGattUpdateIntentFilter() {
		final IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.ble.activity.ACTION_GATT_SERVICES_DISCOVERED");
		intentFilter.addAction("com.ble.activity.ACTION_RSSI_REFRESH");
		intentFilter.addAction("com.ble.activity.ACTION_GATT_CONNECTED");
		return intentFilter;
	}
	 /**
	  * Covers only data arrivals, which mBluetoothReceiver forwards to DecodeData.
	  */
	 private IntentFilter setRegisterReceiver() {
	        final IntentFilter intentFilter = new IntentFilter();
	        intentFilter.addAction("com.ble.activity.ACTION_DATA_AVAILABLE");
	      
	        return intentFilter;
	    }
	 /**
	  * Parses one notification packet and returns a code for its kind: 1 live data, 2 day summary,
	  * 3 version, 4 sleep, 5 sport record. It returns 0 for null, empty, too-short or unknown
	  * packets, and for CMD_TYPE_IMA_PHONE and CMD_TYPE_GETCURR_DATA. Multi-byte fields are low
	  * byte first: bytes 0x10, 0x27 give 16 + 39*256 = 10000.
	  */
	 public int DecodeData(byte[] value)
	{
		if(value == null || value.length < 1)
			return 0;
		
		int ret = 0;
		byte cmnd = value[0];
		byte type;
		short sVal0,sVal1;
		// The int cast sign-extends the opcode byte, so only opcodes below 0x80 can match the
		// positive case labels.
		switch((int)cmnd)
		{
		case (int)CMD_TYPE_IMA_PHONE:
			if(value.length < 2)
				return 0;
			type = value[1];
			break;
		case (int)CMD_TYPE_UPDATE_CURRENT://now data
		{
			if(value.length < 15)
				return 0;
			// Steps, distance, calories and rest time are 16-bit fields at bytes 1-2, 3-4, 5-6 and
			// 7-8; byte 9 is a single-byte vbat value. Bytes 10 and 12 are not read.
			int step = convertNegativeByteToPositiveShort(value[1]) 
					+ convertNegativeByteToPositiveShort(value[2]) * 256;
			 int distance =(int) (convertNegativeByteToPositiveShort(value[3]) 
						+ convertNegativeByteToPositiveShort(value[4]) * 256);
			 int calories = convertNegativeByteToPositiveShort(value[5]) 
						+ convertNegativeByteToPositiveShort(value[6]) * 256;
				 int rest_time=(int)(convertNegativeByteToPositiveShort(value[7]) + convertNegativeByteToPositiveShort(value[8]) * 256);
				 int vbat=convertNegativeByteToPositiveShort(value[9]) ;
				 
				 short hrm=0;
				 // Heart rate counts only when byte 11 is between 1 and 254; both 0 and 255 leave
				 // hrm at 0.
				 if(convertNegativeByteToPositiveShort(value[11])>0&&convertNegativeByteToPositiveShort(value[11])<255)
				 {
					 hrm=convertNegativeByteToPositiveShort(value[11]);
				 }
				 int active_time = convertNegativeByteToPositiveShort(value[13]) 
							+ convertNegativeByteToPositiveShort(value[14]) * 256;
				 OnTodayData(step, distance, calories,active_time,hrm,vbat);
				ret = 1;
		}
			break;
		case (int)CMD_TYPE_GETCURR_DATA: // now data
			break;
		case (int)CMD_TYPE_SEND_VERSION:
		{
			if(value.length < 3)
				return 0;
		
			// Bytes 1 and 2 are combined into one value and split again, so s0 is byte 2 and s1 is
			// byte 1. Bytes 5, 1 give 261, then s0 = 1 and s1 = 5. comBsStr becomes 1.05 because a
			// one-digit minor part is zero-padded.
			sVal0  = convertNegativeByteToPositiveShort(value[1]);
	        sVal1  = convertNegativeByteToPositiveShort(value[2]);
	        sVal0 +=  sVal1 * 256;
	        String tmpStr = String.valueOf(sVal0/256);
	        String comBsStr="";
	        int s0=sVal0/256;
	        int s1=sVal0%256;
	      
	        String appendStr = String.valueOf(sVal0%256);
	        if(appendStr.length()==1){
	        	comBsStr=tmpStr;
	        	appendStr="0"+appendStr;
	        	comBsStr=comBsStr+"."+appendStr;
	        }else{
	        	comBsStr=tmpStr+"."+appendStr;
	        }
	         OnVersion(s0, s1);
	        
	        ret = 3;
		}
			break;
		case (int)CMD_TYPE_SEND_SLEEP:
		{
			if(value.length < 19)
				return 0;
			 // Year is 16-bit at bytes 1-2, and month and day are single bytes. Five 16-bit fields
			 // follow at bytes 5-16, and the start hour and minute sit at bytes 17 and 18.
			 int year=convertNegativeByteToPositiveShort(value[1])+convertNegativeByteToPositiveShort(value[2])*256;
			 int month=convertNegativeByteToPositiveShort(value[3]);
			 int day=convertNegativeByteToPositiveShort(value[4]);
			 int sleep_go_all=convertNegativeByteToPositiveShort(value[5])+convertNegativeByteToPositiveShort(value[6])*256;
			 int sleep_rem_time=convertNegativeByteToPositiveShort(value[7])+convertNegativeByteToPositiveShort(value[8])*256;
			 int sleep_deep_time=convertNegativeByteToPositiveShort(value[9])+convertNegativeByteToPositiveShort(value[10])*256;
			 int sleep_light_time=convertNegativeByteToPositiveShort(value[11])+convertNegativeByteToPositiveShort(value[12])*256;
			 int sleep_drop_time=convertNegativeByteToPositiveShort(value[13])+convertNegativeByteToPositiveShort(value[14])*256;
			 int sleep_sober_count=convertNegativeByteToPositiveShort(value[15])+convertNegativeByteToPositiveShort(value[16])*256;
			 int sleep_start_hour=convertNegativeByteToPositiveShort(value[17]);
			 int sleep_start_minute=convertNegativeByteToPositiveShort(value[18]);
			 
			 // tatal is the wake time in minutes from midnight of the start day: the four stage
			 // durations plus the start time. A 22:30 start with 480 stage minutes gives 480 +
			 // 22*60 + 30 = 1830.
			 int tatal=sleep_drop_time+sleep_light_time+sleep_deep_time+sleep_rem_time+sleep_start_hour*60+sleep_start_minute;
			 // With 1830 and a start hour in 21..23, the hour is 1830/60 - 24 = 6. A 01:00 start
			 // with 420 minutes gives 480, and (480/60) % 24 = 8.
			 int sleep_end_hour=0;
			 // 21点到24点之间入睡时，起床时间跨过零点
			 if(sleep_start_hour<24&&sleep_start_hour>=21){
				 sleep_end_hour=tatal/60-24;
			}else{
				sleep_end_hour=(tatal/60)%24;
			}
			 
			 // Minutes come from the same total: 1830 % 60 = 30, so the wake time reads 06:30.
			 int sleep_end_minute=tatal%60;
			 
			 // Total sleep is the same four-stage sum without the start offset: 480 in the
			 // example, shown as 8 hours 0 minutes via /60 and %60.
			 int sleep_total_time =sleep_rem_time+sleep_light_time+sleep_deep_time+sleep_drop_time;
			 int sleep_total_hour =sleep_total_time/60;
			 int sleep_total_minute =sleep_total_time%60;
			 
			 
			 // Values below 10 get a leading zero so the times read as HH:mm.
			 String sleep_end_hour_str = 
						(sleep_end_hour<10)?("0"+sleep_end_hour):(String.valueOf(sleep_end_hour));
			 String sleep_end_minute_str = 
						(sleep_end_minute<10)?("0"+sleep_end_minute):(String.valueOf(sleep_end_minute));
			 String sleep_start_hour_str = 
					 (sleep_start_hour<10)?("0"+sleep_start_hour):(String.valueOf(sleep_start_hour));
			 String sleep_start_minute_str = 
					 (sleep_start_minute<10)?("0"+(int)sleep_start_minute):(String.valueOf(sleep_start_minute));
			 
			 String strTim0= sleep_start_hour_str+":"+sleep_start_minute_str;
			 String strTime=sleep_end_hour_str+":"+sleep_end_minute_str;
			 // The date text is not padded, so month 5, day 7 is written as year-5-7.
			 String strTime1=String.valueOf(year)+"-"+String.valueOf(month)+"-"+String.valueOf(day);
			 String strTim2= String.valueOf(sleep_total_hour)+"小时"+String.valueOf(sleep_total_minute)+"分钟";
			 String strTim3= String.valueOf(sleep_deep_time/60)+"小时"+String.valueOf(sleep_deep_time%60)+"分钟";
			 String strTim4= String.valueOf(sleep_light_time/60)+"小时"+String.valueOf(sleep_light_time%60)+"分钟";
			 
			 Logger.i(TAG,"睡眠时间日期====,strTime1===="+strTim2+",strTim2===="+strTim3+",strTim3===="+strTim4+",strTime="+strTime1);
			 int currentYear= Calendar.getInstance().get(Calendar.YEAR);
			 // Records dated after the current calendar year are neither passed on nor stored; ret
			 // ends up 4 either way.
			 if(year<=currentYear){
				 Logger.i(TAG,"睡眠起床时间===,tatal="+tatal+",sleep_start_hour="+sleep_start_hour+",strTime="+strTime1+",sleep_deep_time="+sleep_deep_time+",sleep_rem_time="+sleep_light_time);
				 SleepEntity entity = new SleepEntity();
				 entity.setDeepsleeptime(String.valueOf(sleep_deep_time));
				 entity.setGetuptime(strTime);
				 entity.setGosleeptime(strTim0);
				 entity.setShallowsleeptime(String.valueOf(sleep_light_time));
				 entity.setStatdate(strTime1);
				 entity.setSleeptime(String.valueOf(sleep_total_time));
				 OnSleepData(entity);
				 Logger.i(TAG,"历史睡眠数据===="+entity.toString());
				// Only month and day are compared, and the year just has to be non-zero. With
				// today the 15th, day 14 or 15 of the current month is accepted. On the 1st,
				// currentDay_yedt is 0, so only day 1 passes.
				int currentYear_yedt= Calendar.getInstance().get(Calendar.YEAR);
				int currentMonth_yedt= Calendar.getInstance().get(Calendar.MONTH)+1;
				int currentDay_yedt= Calendar.getInstance().get(Calendar.DAY_OF_MONTH)-1;
				Logger.i(TAG,"昨日当前时间===="+currentYear_yedt+"--"+currentMonth_yedt+"--"+currentDay_yedt);
				if(year!=0&&currentMonth_yedt==month){
					if(currentDay_yedt<=day&&day<=(currentDay_yedt+1)){
						Logger.i(TAG,"存储昨日睡眠数据===="+currentYear_yedt+"--"+currentMonth_yedt+"--"+currentDay_yedt);
						//存储蓝牙配置
						SharedPreferencesUtils.setParam(this, "time_total", strTim2,SharedPreferencesUtils.getBluethName(this) );
						SharedPreferencesUtils.setParam(this, "time_go", strTim0,SharedPreferencesUtils.getBluethName(this));
						SharedPreferencesUtils.setParam(this, "time_getup", strTime,SharedPreferencesUtils.getBluethName(this));
						SharedPreferencesUtils.setParam(this, "time_deep",strTim3,SharedPreferencesUtils.getBluethName(this));
						SharedPreferencesUtils.setParam(this, "time_shallow", strTim4,SharedPreferencesUtils.getBluethName(this));
						 // The guard avoids division by zero. The stored value is deep sleep over
						 // total sleep, truncated: 120 of 480 minutes gives 25, saved under
						 // time_vbat.
						 if(sleep_total_time>0){
							 int lightPrecent=(sleep_deep_time*100/sleep_total_time);
							 SharedPreferencesUtils.setParam(this, "time_vbat", lightPrecent,SharedPreferencesUtils.getBluethName(this));
							 Logger.i(TAG,"睡眠百分比="+lightPrecent);
						 }

					}
				}
				
				ret = 4;
			 }
			ret = 4;

		}
			break;

		case (int)CMD_TYPE_UPDATE_DAY:
		{
			if(value.length < 15)
				return 0;
			short step=(short)(convertNegativeByteToPositiveShort(value[1])+convertNegativeByteToPositiveShort(value[2])*256);
			// Distance is divided by 100 and truncated, so a raw 12345 becomes 123.
			short distance=(short)(int)((convertNegativeByteToPositiveShort(value[3])+convertNegativeByteToPositiveShort(value[4])*256)/100.0f);
			short calories_part1=(short)(convertNegativeByteToPositiveShort(value[5])+convertNegativeByteToPositiveShort(value[6])*256);
			// Calories arrive as two 16-bit parts at bytes 5-8 and are summed when passed on: 300
			// and 45 give 345.
			short calories_part2=(short)(convertNegativeByteToPositiveShort(value[7])+convertNegativeByteToPositiveShort(value[8])*256);
			int year=convertNegativeByteToPositiveShort(value[9])+convertNegativeByteToPositiveShort(value[10])*256;
			int month=convertNegativeByteToPositiveShort(value[11]);
			int day=convertNegativeByteToPositiveShort(value[12]);
			short active_time=(short)(convertNegativeByteToPositiveShort(value[13])+convertNegativeByteToPositiveShort(value[14])*256);
			String strDate=String.valueOf(year)+"-"+String.valueOf(month)+"-"+String.valueOf(day);
			// With a ParsePosition, parse returns null instead of throwing when the text does not
			// match. OnDayData is called only when the year field is non-zero.
			Date date = new SimpleDateFormat("yyyy-MM-dd").parse(strDate, new ParsePosition(0));
			if(year!=0){
				OnDayData(date, step, distance, calories_part1+calories_part2, active_time);
			}
			ret = 2;
		}
			break;

		// Same value as CMD_TYPE_SPORT_RECORD. Totals are at bytes 1-8, year/month/day at bytes
		// 9-12 and a 16-bit count at bytes 13-14; bytes 15 and 16 are only logged.
		case (byte) 0x36:
			if(value.length < 19)
				return 0;
			int total_step=convertNegativeByteToPositiveShort(value[1])+convertNegativeByteToPositiveShort(value[2])*256;
			int total_distance=convertNegativeByteToPositiveShort(value[3])+convertNegativeByteToPositiveShort(value[4])*256;
			int total_calories=convertNegativeByteToPositiveShort(value[5])+convertNegativeByteToPositiveShort(value[6])*256;
			int active_time=convertNegativeByteToPositiveShort(value[7])+convertNegativeByteToPositiveShort(value[8])*256;
			int year=convertNegativeByteToPositiveShort(value[9])+convertNegativeByteToPositiveShort(value[10])*256;
			int month=convertNegativeByteToPositiveShort(value[11]);
			int day=convertNegativeByteToPositiveShort(value[12]);
			 int total_times=convertNegativeByteToPositiveShort(value[13])+convertNegativeByteToPositiveShort(value[14])*256;
			
		
			 Log.i("MainActivity日历运动数据","total data:"+",step="+total_step+",distance="+total_distance+",calroies="+total_calories+"<<>>"+active_time
					 +",year="+year+",month="+month+",day="+day
					 +",heartmin="+(int)convertNegativeByteToPositiveShort(value[15])+",hearthigh="+(int)convertNegativeByteToPositiveShort(value[16]));
			String strTime1=String.valueOf(year)+"-"+String.valueOf(month)+"-"+String.valueOf(day);
			Logger.i(TAG,"日运动日期<>>><>><<<<><><><><><><>,.,.,.,.===="+strTime1);
			SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
			ParsePosition pos = new ParsePosition(0);
			Date strtodate0 = format.parse(strTime1, pos);
			
			int currentYear= Calendar.getInstance().get(Calendar.YEAR);
			// As with sleep data, a record from a later year is not passed on. Accepted values are
			// stored as decimal strings.
			if(year<=currentYear){	
				ExiciseEntity exiciseEntity=new ExiciseEntity();
				exiciseEntity.setCalorie(String.valueOf(total_calories));
				exiciseEntity.setDistance(String.valueOf(total_distance));
				exiciseEntity.setStatdate(strTime1);
				exiciseEntity.setStep(String.valueOf(total_step));
				exiciseEntity.setTotaltimes(String.valueOf(total_times));
				updateHisData(exiciseEntity);
			}
			
			
			
			ret = 5;
			
			break;

		}
		return ret;
	}

	 /**
	  * Only logs the current year; the list is not read.
	  */
	 public void updateEverydayData(List<HisRecordBean> list){
			Logger.i(TAG,"当前年份"+Calendar.getInstance().get(Calendar.YEAR));

		}
	    /**
	     * Receives each accepted sport record from DecodeData; here it only logs the current year.
	     */
	    public void updateHisData(ExiciseEntity exiciseEntity){
			Logger.i(TAG,"当前年份"+Calendar.getInstance().get(Calendar.YEAR));
	    	
	   
	    }
		/**
		 * Widens a byte to its unsigned value: -1 (0xff) & 0xff gives 255, while 0..127 pass
		 * through unchanged, so results are always 0..255.
		 */
		private short convertNegativeByteToPositiveShort(byte data) {
			
			if (data < 0) {
				return (short) (data & HIDE_MSB_8BITS_OUT_OF_16BITS);
			} else {
				return (short) data;
			}
		}
		
		/**
		 * Receives the two version parts from DecodeData; empty here.
		 */
		public void OnVersion(int main, int sub)
		{
			
		}
		/**
		 * Called for every accepted live-data packet; here it only logs.
		 */
		public void OnTodayData(int step,float distance,int calorie,int active_time,int hrm,int vbat)
		{
			Log.i("MainActivity", "实时刷新数据day vbat:" + String.valueOf(step)+",step="+step+",distance="+distance+",vbat="+vbat
					 +",,hr="+hrm+",calries="+calorie);
		}
		/**
		 * Receives the entity built from an accepted sleep packet; empty here.
		 */
		public void OnSleepData(SleepEntity entity)
		{
			
		}
		public void OnDayData(Date date, int step, int distance, int calories,int active_time)
		{
			Log.i("MainActivity", "day data:" + date + ",step=" + step+ ",distance=" + distance+",calroies=" + calories+","+active_time);
		}
		/**
		 * This overload is not called from DecodeData and only logs.
		 */
		public void OnSleepData(Date date, int drop_time, int deep_time, int light_time, int awake_time, int awake_count,
				Date start_time, Date end_time)
		{
			Logger.i(TAG,"日睡眠数据=,drop_time=" + drop_time + ",light_time=" + light_time+ ",deep_time=" + deep_time+",awake_time=" + awake_time+",awake_count=" + awake_count);
		}
		
		/**
		 * 同步日期到手环
		 */
		public void sync_Date() {
			Logger.i(TAG, "同步日期...................");
			// The initial contents only fix the length at five, and every byte is overwritten. The
			// year goes high byte first, the reverse of the order DecodeData reads. Time.month is
			// 0-based, hence the +1.
			byte[] command = { 0x01, 0x02, 0x03, 0x04, 0x05 };
			command[0] = 0x08;
			Time t = new Time();
			t.setToNow();
			command[1] = (byte) (t.year / 256);
			command[2] = (byte) (t.year % 256);
			command[3] = (byte) (t.month + 1);
			command[4] = (byte) (t.monthDay);
			mBluetoothLeService.writeData(command);
		}
		/*同步所有信息*/
		public void synData(BluetoothLeService mBluetoothLeService){
			// Adopts the given service, then writes in order: heart-rate value 0x0b (0x16 follows
			// 2 s later from the timer), sleep request, sports request, date, time. Replies come
			// back asynchronously through mBluetoothReceiver.
			this.mBluetoothLeService = mBluetoothLeService;
			Logger.i(TAG, "首页开始同步数据。。。。。。。。。。");
			synVbat();
			getSleepData();
			
			getSportsData();
			sync_Date();
			sync_Time();
			
		}
		/**
		 * 同步时间到手环
		 */
		public void sync_Time() {
			Logger.i(TAG, "同步时间.................");
			byte[] command = { 0x00, 0x00, 0x00, 0x00 };
			// Opcode 0x09 followed by hour (0-23), minute and second, one byte each.
			command[0] = 0x09;
			Time t = new Time();
			t.setToNow();
			command[1] = (byte) (t.hour);
			command[2] = (byte) (t.minute);
			command[3] = (byte) (t.second);
			mBluetoothLeService.writeData(command);
		}
		/**
		 * 生日祝福
		 */
		public void setWish() {
			byte[] command = { 0x00, 0x00 };
			SharedPreferences settings = getSharedPreferences(STORE_NAME, MODE_PRIVATE);
			// An unset preference sends 0; only the low byte of the stored int is sent.
			int iBirthday = settings.getInt("wish", 0);
			command[0] = 0x1b;
			command[1] = (byte) (iBirthday);
			mBluetoothLeService.writeData(command);
		}
		/**
		 * 节日祝福
		 */
		public void setPresent() {
			byte[] command = { 0x00, 0x00 };
			SharedPreferences settings = getSharedPreferences(STORE_NAME, MODE_PRIVATE);
			// Same layout as setWish: an unset value sends 0, truncated to one byte.
			int iPresent = settings.getInt("present", 0);
			command[0] = 0x1c;
			command[1] = (byte) (iPresent);
			mBluetoothLeService.writeData(command);
		}
		/**
		 * 久坐
		 */
		public void setSitPrompt(int val,int starth,int startm,int endh,int endm) {
			byte[] command = { 0x00, 0x00, 0x00, 0x00, 0x00, 0x00 };
			Logger.i(TAG, "久坐时间 设置结果==，val="+val+",starth="+starth+",startm="+startm+",endh="+endh+",endm"+endm);
			
			// Interval and the start/end hour and minute each take one byte, keeping only the low
			// 8 bits. longtimeSitNotify sends the same 0x1e layout from byte arguments.
			command[0] = 0x1e ;
			command[1] = (byte) (val);
			command[2] = (byte) (starth);
			command[3] = (byte) (startm);
			command[4] = (byte) (endh);
			command[5] = (byte) (endm);
			mBluetoothLeService.writeData(command);
		}
		/**
		 * 吃药
		 */
		public void setMediPrompt() {
			byte[] command = { 0x00, 0x00, 0x00, 0x00, 0x00, 0x00 };
			SharedPreferences settings = getSharedPreferences(STORE_NAME, MODE_PRIVATE);
			// Missing settings default to 0. Start and end times are stored as ints and split high
			// byte first, so 300 becomes 1 and 44.
			int iDuration = settings.getInt("meadInterval", 0);

			command[0] = 0x1f;
			command[1] = (byte) (iDuration);

			iDuration = settings.getInt("meadStartTime", 0);
			command[2] = (byte) (iDuration / 256);
			command[3] = (byte) (iDuration % 256);
			iDuration = settings.getInt("meadEndTime", 0);
			command[4] = (byte) (iDuration / 256);
			command[5] = (byte) (iDuration % 256);
			mBluetoothLeService.writeData(command);
		}
		/**
		 * 设置体重
		 */
		public void setWeight(byte val) {
			byte[] command = { 0x00, 0x00 };
			// A single byte, so the band sees 0..255 when it reads the value as unsigned.
			command[0] = 0x05;
			command[1] = (byte) val;

			mBluetoothLeService.writeData(command);
		}
		/**
		 * 设置身高
		 */
		public void setHeight(byte val) {
			byte[] command = { 0x00, 0x00 };
			command[0] = 0x04;
			command[1] = (byte) val;

			mBluetoothLeService.writeData(command);
		}
		/**
		 * 设置时间显示模式
		 */
		public void setDisplayTime(byte val) {
			byte[] command = { 0x00, 0x00 };
			command[0] = 0x0b;
			command[1] = (byte) val;
			mBluetoothLeService.writeData(command);
		}
		/**
		 * 闹铃时间设置
		 */
		public void setAlermTime() {
			byte[] command = { 0x00, 0x00, 0x00};
			command[0] = 0x0c;
			String hour = SharedPreferencesUtils.getAlarmUnit(this, "alarm_time_hour");
			String min = SharedPreferencesUtils.getAlarmUnit(this, "alarm_time_min" );
			Logger.i(TAG,"hour="+hour+",min="+min);
			// An empty hour or minute sends 0xff in both bytes, the same packet setCloseAlermTime
			// sends. Otherwise the strings are parsed as decimal, and Integer.parseInt throws
			// NumberFormatException on non-numeric text.
			if(hour.isEmpty()|| min.isEmpty()) {
				command[1] = (byte)-0x01;
				command[2] = (byte)-0x01;
			}else{
				command[1] = (byte) Integer.parseInt(hour);
				command[2] = (byte) Integer.parseInt(min);
			}
			mBluetoothLeService.writeData(command);
		}
		/**
		 * 关闭闹铃时间
		 */
		public void setCloseAlermTime() {
			byte[] command = { 0x00, 0x00, 0x00};
			command[0] = 0x0c;
			// (byte)-0x01 is 0xff.
			command[1] = (byte)-0x01;
			command[2] = (byte)-0x01;
			mBluetoothLeService.writeData(command);
		}
		
		/**
		 * 设置防丢 通过app设置防丢器
		 */
		public void setLost() {
			byte[] command = { 0x00, 0x00 };
			SharedPreferences settings = getSharedPreferences(STORE_NAME, MODE_PRIVATE);
			command[0] = 0x0a;
			Boolean value = settings.getBoolean("FindMe", false);
			// true sends 0x01, while false or unset sends 0x02; these are the values of
			// CMD_TYPE_FINDME_ON and CMD_TYPE_FINDME_OFF.
			if (value)
				command[1] = 0x01;
			else
				command[1] = 0x02;
			mBluetoothLeService.writeData(command);
		}
		/**
		 * 获取睡眠数据
		 */
		public void getSleepData() {
			Log.i(TAG, "开始同步睡眠数据...........................");
			byte[] command = { 0x00 };
			// DecodeData handles the sleep records under opcode 0x1a.
			command[0] = 0x19;
			mBluetoothLeService.writeData(command);
		}
		/**
		 * 设置实时心率
		 */
		public void setCurrentHeart(byte valueheart) {
			Logger.i(TAG, "valueheart="+valueheart);
			byte[] command = { 0x00, 0x00 };
			command[0] = 0x32;
			// The argument goes unchanged into byte 1; synVbat uses 0x0b and then 0x16.
			command[1] = (byte) valueheart;
			
			Logger.i(TAG, "实时心率开启");
			
			mBluetoothLeService.writeData(command);
		}
		/**
		 * 获取版本号
		 */
		public void getVersion() { // command=0x17
			byte[] command = { 0x00 };
			// DecodeData decodes version replies under opcode 0x18 and passes them to OnVersion.
			command[0] = 0x17;
			mBluetoothLeService.writeData(command);
		}
		/**
		 * 获取运动数据
		 */
		public void getSportsData() {
			Logger.i(TAG, "开始同步运动数据。。。。。。。。。");
			byte[] command = { 0x00 };
			command[0] = 0x15;
			mBluetoothLeService.writeData(command);
		}
		
		/** 来电 */
		public void SendTelIn() {
			byte[] value = { 0x00, 0x00 };
			value[0] = 0x06;
			// Fixed two-byte alert with 0xaa as the payload.
			value[1] = (byte) 0xaa;
			mBluetoothLeService.writeData(value);
		}
		
		/**
		 * 发送电话号码
		 */
		public void SendIncomingNum(String phone) {
			// Always 13 bytes: the opcode, then up to 12 characters, zero-filled. A 15-character
			// string is cut to its first 12, and each char keeps only its low 8 bits.
			byte[] value = new byte[13];
			char[] cs = phone.toCharArray();
			int len = phone.length();
			if (len > 12)
				len = 12;
			value[0] = 0x23;
			for (int i = 0; i < len; i++) {
				value[i + 1] = (byte) cs[i];
			}
			mBluetoothLeService.writeData(value);
		}
		
		/** 短信 */
		public void SendMsgIn() {
			SharedPreferences settings = getSharedPreferences(STORE_NAME, Context.MODE_PRIVATE);   
			// An unset preference counts as enabled; when it is disabled, nothing is written.
			Boolean value = settings.getBoolean("msgIncome", true);
			if(!value.booleanValue())
				return;
			byte[] command = { 0x00, 0x00 };
			command[0] = 0x07;
			command[1] = (byte) 0xaa;
			mBluetoothLeService.writeData(command);
		}
		
		/** 长时间坐着提醒 */
		public void longtimeSitNotify(byte val,byte starth,byte startm,byte endh,byte endm) {
			byte[] value = { 0x00, 0x00, 0x00, 0x00, 0x00, 0x00};
			value[0] = 0x1e;
			value[1] = val;
			value[2] = starth;
			value[3] = startm;
			value[4] = endh;
			value[5] = endm;
			mBluetoothLeService.writeData(value);
		}
		
		
		public void checkHeartRat(int len){
			byte[] value = { 0x00, 0x00 };
			value[0] = CMD_TYPE_CURRENT_HEART_ALLDAY;
			// len is truncated to one byte after opcode 0x35.
			value[1] = (byte)len;
			mBluetoothLeService.writeData(value);
		}
}
