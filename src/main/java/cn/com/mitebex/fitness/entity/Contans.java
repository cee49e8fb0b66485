/*
 * Collects shared constants: String keys, int request codes from 1000 to 1005, and int command
 * codes from 0x64 to 0x75 for the K3 device. Each value is a compile-time constant, so it is
 * copied into the code that uses it, and changing one requires rebuilding that code. Keys must
 * stay distinct, because two names holding the same string would read and write the same entry.
 */
package cn.com.mitebex.fitness.entity;

public class Contans {

	public static final String IS_MONITOR_HEART = "is.monitor.heart";
	public static final String CLOSE_ON = "is.on.close";
	public static final String UPDATE_UI = "is.update.ui";
	// K3设备
	public static final String HEART_RAT_STATE = "heart_rat_state";
	// 拉卡拉！
	public static final String FENVETIX_HEART_RAT_STATE = "fenvetix_heart_rat_state";

	/**
	 * The request codes 1000 through 1005 are all distinct, and none of them clashes with the
	 * command codes 100 to 117 (0x64 to 0x75).
	 */
	public static final int ALARM_START_CODE = 1000;
	public static final String ALRM_STATUS = "alarm_status";
	public static final String FenvetixALRM_STATUS = "fenvetix_alarm_status";

	public static final String ALRM_SIT_TIME_VAl = "sit_time_val";
	public static final String ALRM_DISPLAY_TIME_VAl = "display_time";
	// K3 ,坐姿
	public static final String ALRM_SIT_STATUS = "alarm_sit_status";
	/**
	 * Keys prefixed FENVETIX or fenvetix keep the Fenvetix values apart from the K3 values; the K3 and
	 * Fenvetix forms of a key must never share the same string.
	 */
	public static final String FENVETIX_ALRM_SIT_STATUS = "lakal_alarm_sit_status";
	public static final String FENVETIX_ALRM_TIME = "fenvetix_alarm_time";

	// 心率数据！
	public static final String HISTORY_HEART_RAT = "his_heart_rate";

	// 拉卡拉同步数据最后同步时间！
	public static final String FENVETIX_SYN_DATA_LASTTIME = "syn_lakal_data_last_time";
	// K3同步数据最后同步时间！

	public static final String SYN_DATA_LASTTIME = "syn_data_last_time";

	public static final String ALRM_TIME = "alarm_time";
	/**
	 * Hour and minute are stored under separate keys, as are the start and end of the sitting
	 * window below.
	 */
	public static final String ALRM_TIME_HOUR = "alarm_time_hour";
	public static final String ALRM_TIME_MIN = "alarm_time_min";

	public static final int ALARM_SIT_LONG_CODE = 1001;
	public static final String ALRM_TIME_SIT_START_H = "alarm_time_sit_start_h";
	public static final String ALRM_TIME_SIT_START_M = "alarm_time_sit_start_m";
	public static final String ALRM_TIME_SIT_END_H = "alarm_time_sit_end_h";
	public static final String ALRM_TIME_SIT_END_M = "alarm_time_sit_end_m";

	public static final int HEART_CODE = 1003;

	/**
	 * Keys for the chosen Bluetooth device's name, a file name and its MAC address.
	 */
	public static final String BLUETH_NAME = "blueth_name";
	public static final String BLUETH_FILE_NAME = "blueth_file_name";
	public static final String BLUETH_MAC_ADDRESS = "blueth_mac_address";

	public static final String LAST_SLEEP_DATE = "time_date";
	public static final String LAST_SLEEP_TIME_GO = "time_go";
	public static final String LAST_SLEEP_TIME_GET = "time_getup";
	public static final String LAST_SLEEP_TIME_SHALLOW = "time_shallow";
	public static final String LAST_SLEEP_TIME_DEEP = "time_deep";
	public static final String LAST_SLEEP_TIME_TOTAL = "time_total";
	public static final String LAST_SLEEP_TIME_VBAT = "time_vbat";

	/**
	 * [K3底层参数！]
	 */
	public static final int CLEAR_HISTORY_SPORT_RECORD_BY_INDEX = 0x66;// 清除历史运动数据
	public static final int GET_BATTERY = 0x67;// 获取电量
	public static final int SET_SITTING_WARN = 0x68; // 设置长时间久坐
	public static final int CLEAR_HISTORY_SLEEP_RECORD_BY_INDEX = 0x6a; // 清除历史睡眠数据
	public static final int GET_TODAY_SLEEP_RECORD = 0x6b;// 获取今日睡眠数据
	public static final int SET_INCOMING_MESSAGE = 0x6c;// 来电信息 显示？
	public static final int SET_NOTICE_SWITCH = 0x6d;// 推送开关
	public static final int SET_SMS = 0x6e;// 设置短信息
	public static final int GET_HEART_RATE = 0x6f;// 获取心跳
	public static final int CANCEL_COMMAND = 0x70; // 取消蓝牙命令！
	public static final int GET_HEARTRATE_RECORD = 0x71;
	public static final int CLEAR_HEARTRATE_RECORD = 0x72;
	public static final int SET_TIME = 0x73; // 设置时间
	public static final int SET_HANDUPCTRL = 0x74;// 举手
	public static final int UPDATE_FIRMWARE = 0x75;// 固件升级
	public static final int SCAN_FAIL = 1005;

	public static final String CURRENT_STEP = "current_step";
	public static final String CURRENT_DISTANCE = "current_distance";
	public static final String CURRENT_CAL = "current_cal";

	public static final int K3_CUR_STEP_DATA = 1004;
	// 今日步数数据！
	public static final int GET_TODAY_SPORT_RECORD = 0x64;

	// 历史步数数据！
	public static final int GET_HISTORY_SPORT_RECORD_BY_INDEX = 0x65;
	// 获取历史睡眠数据
	public static final int GET_HISTORY_SLEEP_RECORD_BY_INDEX = 0x69;

	/**
	 * These differ from CURRENT_STEP, CURRENT_DISTANCE and CURRENT_CAL by a trailing underscore or
	 * a shortened word, so they are separate keys.
	 */
	public static final String CURRENT_STEP_ = "current_step_";
	public static final String CURRENT_DIS_ = "current_dis_";
	public static final String CURRENT_CAL_ = "current_cal_";

	public static final int SELECT_BLUETOOTH_CODE = 1002;

}
