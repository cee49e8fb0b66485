/*
 * Shared constants for the app: SharedPreferences file and key names, broadcast Intent actions and
 * extras, Handler message codes, alarm weekday bit flags and status codes. A few public static
 * fields are not final and hold process-wide state, such as download addresses and version
 * numbers, which any class can read or reassign. StepCalculator opens the preferences file named
 * by SettingSP and reads the weight and step-length keys defined here.
 */
package com.yc.peddemo.utils;

import java.util.ArrayList;

public class GlobalVariable {

	public static final String BLE_IMG_DOWNLOAD_ADDR_SP = "ble_img_download_addr";
	public static final String IMG_LOCAL_VERSION_NAME_SP = "img_local_version_name";

	/**
	 * Not final and not initialized here, so it stays null until some code assigns it.
	 */
	public static String  imgDownLaodAddresses ; 

	public static final String STEP_ALL_DATA_ACTION = "step_all_data_action";
	public static final String BLE_DISCONNECT_BINDDEVICE_ACTION = "ble_disconnect_binddevice_action";
	public static final String SLEEP_ALL_DATA_ACTION = "sleep_all_data_action";
	public static final String BEL_BATTERY_VALUE_SP = "ble_battery_value";
	public static final String SEND_DEVICE_INFO_ACTION = "send_device_info_action";
	public static final String CURRENT_DAY_SAVED_STEP_COUNT = "current_day_saved_step_count";
	public static final String SET_BLE_STEP_LENGTH_WEIGHT = "set_ble_step_length_weight";
	/**
	 * Mutable flag shared across the process; it starts as false.
	 */
	public static boolean BLE_UPDATE=false;


	public static final String BLUETOOTH_REBOOT_SUCCESS_ACTION = "bluetooth_reboot_success_action";
	public static final String BLUETOOTH_REBOOT_SUCCESS_KEY = "bluetooth_reboot_success_key";
	/**
	 * Unlike the neighbouring action names, these two are not final and can be reassigned at run
	 * time.
	 */
	public static  String READ_BATTERY_ACTION ="read_battery_action";
	public static  String READ_BLE_VERSION_ACTION ="read_ble_version_action";

	public static final String INTENT_BLE_BATTERY_EXTRA = "get_ble_battery";
	public static final String INTENT_BLE_VERSION_EXTRA = "get_ble_version";
	/**
	 * Handler message codes with distinct values 100 to 103 and 200, so a single switch on a
	 * message code can tell them apart.
	 */
	public final static int SERVER_IS_BUSY_MSG  = 200;
	public final static int START_PROGRESS_MSG = 100 ;
	public final static int DOWNLOAD_IMG_FAIL_MSG = 101 ;
	public final static int DISMISS_UPDATE_BLE_DIALOG_MSG = 102 ;
	public final static int UPDATE_BLE_PROGRESS_MSG = 103 ;
	public static final String IMG_DOWNLOAD_FAIL_ACTION = "img_download_fail_action";
	public static final String IMG_DOWNLOAD_FINISH_ACTION = "img_download_finish_action";
	public static String  serviceAPKVersionName = "" ; 

	public static final String CHANGE_DEVICE_FEATURE_SUCCESS_ACTION = "change_device_feature_success_action";
	public static final String DEVICE_FEATURE_UPDATE = "device_feature_update";
	public static final String DEVICE_FEATURE_WECHAT = "device_feature_wechat";
	public static final String DEVICE_FEATURE_IS_INVALID = "device_feature_is_invalid";
	/*定义了点击闹钟圆圈的类型*/
	public static final String CIRCLE_BTN_TYPE = "circle_btn_type";

	/*     第一个闹钟    */
	public static final int FIRST_CLOCK = 1;
	/*     第二个闹钟    */
	public static final int SECOND_CLOCK = 2;
	/*     第三个闹钟    */
	public static final int THIRD_CLOCK = 3;

	public static final int REFRESH_UI_MSG = 11 ;
	public static final int NEEDLESS_REFRESH_UI_MSG = 12 ;  //不需要刷新UI
	/*rssi用到的变量*/
	public static final String EXTRA_RSSI                   = "RSSI";
	public static final String EXTRA_RSSI_STATUS            = "RSSI_STATUS";

	/*     一个星期的日期    */

	public final static byte SUNDAY = 0x01;

	/**
	 * Each weekday is a single bit, from Sunday 0x01 to Saturday 0x40, so days combine with
	 * bitwise OR, e.g. MONDAY | FRIDAY = 0x22.
	 */
	public final static byte MONDAY = 0x02;

	public final static byte TUESDAY = 0x04;

	public final static byte WEDNESDAY = 0x08;

	public final static byte THURSDAY = 0x10;

	public final static byte FRIDAY = 0x20;

	public final static byte SATURDAY = 0x40;

	/**
	 * All seven day bits set: 0x01 + 0x02 + 0x04 + 0x08 + 0x10 + 0x20 + 0x40 = 0x7F, while
	 * ALARM_INVALID (0x00) has none set.
	 */
	public final static byte EVERYDAY = (byte) 0x7f;

	/*     闹钟无效    */
	public final static byte ALARM_INVALID = 0x00;

	/*查看用户是第一次使用设备的哪一个功能 */

	public static final int FIRST_FEATURE = 1;

	public static final int SECOND_FEATURE = 2 ;

	public static final String DEVICE_FEATURE_KEY = "device_feature_key";
	public static final String DEVICE_FEATURE_MSEEAGE = "device_feature_message";

	/**
	 * Short keys such as "steps" share one namespace with every other key in the same preferences
	 * file, so each must stay unique there.
	 */
	public static final String YC_PED_STEPS_SP = "steps";
	public static final String YC_PED_DISTANCE_SP = "distance";
	public static final String YC_PED_CALORIES_SP = "calories";
	public static final String YC_PED_SPEED_SP = "speed";


	public static final String YC_PED_PACE_SP = "pace";
	public static final String YC_PED_LAST_HOUR_VALUE_SP = "last_hour_value";
	public static final String YC_PED_LAST_HOUR_STEP_SP = "last_hour_step";
	public static final String YC_PED_UNFINISH_HOUR_VALUE_SP = "unfinish_hour_value";
	public static final String YC_PED_UNFINISH_HOUR_STEP_SP = "unfinish_hour_step";
	public static final String YC_PED_CURRENT_HOUR_STEPS_SP = "current_hour_steps";
	public static final String STEP_MODE_SP = "step_mode";
	/**
	 * Name of the SharedPreferences file that StepCalculator opens; it is not final, so
	 * reassigning it before a StepCalculator is built points that calculator at a different file.
	 */
	public static String SettingSP = "SettingSP";


	/*储存日程表的数据*/
	public static final String B3FD_CALENDAR_SP = "b3fd_calendar_sp";

	public static final String B2FD_CALENDAR_SP = "b2fd_calendar_sp";
	public static final String BLE_CALENDAR_SP = "ble_step_calendar";
	public static final String BLE_SLEEP_STATUS_SP = "ble_sleep_status";
	/*用来存储计步模式*/
	public static final String BLE_STEP_STATUS_SP = "ble_step_status";

	public static final String RSSI_SP = "rssi_sp";

	public static final String ACTION_GATT_CONNECT_FAILURE      ="bluetooth.le.ACTION_GATT_FAILURE";

	/**
	 * 获取上一天的键值
	 */
	public static final String LAST_DAY_NUMBER_SP = "last_day_number";
	/**
	 * Keys for the time, step count and phone minute recorded at the last refresh.
	 */
	public static final String LAST_REFRESH_TIME = "last_refresh_time";
	public static final String LAST_REFRESH_STEP = "last_refresh_step";
	public static final String LAST_REFRESH_PHONE_MINUTE = "last_refresh_phone_minute";

	/*存的是上一天日历*/
	public static final String LAST_DAY_CALLENDAR_SP = "last_day_calendar";
	public static final String LAST_CONNECT_DEVICE_ADDRESS_SP = "last_connect_device_address";

	public static final String LAST_ACCESS_SERVER_TIME_SP = "last_access_server_time";



	public static final String PERSONAGE_HEIGHT   = "personage_height";

	public static final String PERSONAGE_AGE = "personage_age_sp";
	/**
	 * Stored as strings: StepCalculator reads them with getString and parses them as floats,
	 * falling back to "60" and "70".
	 */
	public final static String PERSONAGE_WEIGHT    = "body_weight";
	public final static String PERSONAGE_STEP_LENGTH = "step_length";
	public static final String BLE_CONNECTED_SP = "ble_connected";
	public static final String FIRST_OPEN_APK = "first_open_apk";
	public static String bleVersionName = "";
	/**
	 * Raw ArrayList with no element type, null until assigned.
	 */
	public static ArrayList downLaodAddresses;
	/**
	 * Version numbers start at 0 for the server copy and 1 for the local one.
	 */
	public static int serviceAPKVersionCode = 0;
	public static int localAPKVersion = 1;
	/**
	 * Notification type codes, kept as mutable ints rather than constants.
	 */
	public static int QQType = 1;
	public static  int  WeChatType = 2;
	public static  int  PhoneType = 2;
	public static  int  SmsType = 3;

	public static final String OFF_SCREEN_TIME = "off_screen_time";
	public static final String ONLY_SET_OFF_SCREEN_TIME = "only_set_off_screen_time";


	public static int bleLocalVersion = 1;


	/**测试脉率用到的值*/
	public final static int RATE_TESTING = 0;
	/**
	 * Test-state codes 0 to 3, one for each stage of a pulse-rate test.
	 */
	public final static int RATE_TEST_FINISH = 1;
	public final static int RATE_TEST_START = 2;
	public final static int RATE_TEST_STOP = 3;
	public final static String LAST_RATE_CALENDAR_SP = "last_rate_calendar_sp";

	/*旧版本*/
	public final static int OLD_VERSION_STATUS = 1;

	/**
	 * Version status codes 1 to 3, ordered from old to newest with frequent access in between.
	 */
	public final static int FREQUENT_ACCESS_STATUS = 2;
	/*最新版本*/
	public final static int NEWEST_VERSION_STATUS = 3;

	/**
	 * Sedentary reminder switch: 1 turns it on, 0 turns it off.
	 */
	public final static int OPEN_SEDENTARY_REMIND = 1;
	public final static int CLOSE_SEDENTARY_REMIND = 0;

	public final  static String IS_METRIC_UNIT_SP = "is_metric_unit_sp";
}
