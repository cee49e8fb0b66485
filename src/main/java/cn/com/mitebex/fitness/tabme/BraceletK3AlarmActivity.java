/*
 * Runs the alarm settings screen for a bound bracelet. A slide switch turns the alarm on or off
 * and shows or hides the time row, and tapping that row opens an AlarmPopwindow picker. The alarm
 * state ("1" or "0") and the time are kept in SharedPreferences, in a file named after the
 * Bluetooth name stored under "blueth_name". The switch listener keeps switchstate and saves it,
 * and the picker callback updates the label and tells app.mainActivity. Leaving the screen by the
 * title button or the back key returns result 1000 with the saved time and switchstate.
 */
package cn.com.mitebex.fitness.tabme;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.mitebex.fitness.ApplicationInfo;
import cn.com.mitebex.fitness.R;
import cn.com.mitebex.fitness.SuperActivity;
import cn.com.mitebex.fitness.utils.Logger;
import cn.com.mitebex.fitness.utils.SharedPreferencesUtils;
import cn.com.mitebex.fitness.utils.TitleManager;
import cn.com.mitebex.fitness.utils.YouMengSTA;
import cn.com.mitebex.fitness.widget.AlarmPopwindow;
import cn.com.mitebex.fitness.widget.SlideSwitch;

public class BraceletK3AlarmActivity extends SuperActivity implements View.OnClickListener {
	private static final String TAG = "BraceletK3AlarmActivity";

	private SlideSwitch slide_swith_two;

	private TitleManager titleManaget;

	// 闹钟时间
	private TextView tv_alarm_time;

	private LinearLayout ll_bottom;
	private AlarmPopwindow alarmPop;
	/**
	 * Set to 1 by open() and 0 by close(), stored as the string "1" or "0" by saveAlarmState, and
	 * handed back to the caller in backLastPage.
	 */
	private int switchstate;// 闹钟开关状态
	private String alramTime; // 闹钟时间
	private RelativeLayout rl_alarm_time;
	private RelativeLayout rl_alarm_sw;
	ApplicationInfo app;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_alarm_set_layout);
		app = (ApplicationInfo) getApplicationContext();
		initView();
	}

	@Override
	public void initTitle() {
		titleManaget = new TitleManager(this, "闹钟提醒", this);
	}

	@Override
	public void initView() {
		rl_alarm_sw = (RelativeLayout) findViewById(R.id.rl_alarm_sw);
		rl_alarm_time = (RelativeLayout) findViewById(R.id.rl_alarm_time);
		slide_swith_two = (SlideSwitch) findViewById(R.id.slide_swith_two);
		slide_swith_two.setSlideListener(new mySlidelis(1));
		ll_bottom = (LinearLayout) findViewById(R.id.ll_bottom);
		tv_alarm_time = (TextView) findViewById(R.id.tv_alarm_time);
		// One popup is created here and reused for every tap. Its dismiss listener undoes the 0.5
		// dimming applied in showAlarmPop.
		alarmPop = new AlarmPopwindow(this, "0");
		alarmPop.setOnDismissListener(new PopupWindow.OnDismissListener() {

			@Override
			public void onDismiss() {
				backgroundAlpha(1f);
			}
		});
		rl_alarm_time.setOnClickListener(this);
		alarmPop.setData(new AlarmPopwindow.GetData() {
			public void dataCallBack(String data) {
				// A null pick falls back to the label "7:00" without notifying the main activity.
				if (data != null) {
					tv_alarm_time.setText(data);
					app.mainActivity.setAlermTime();
					
				} else {					
					tv_alarm_time.setText("7:00");
				}

			}
		});

		// getAlarmStatus returns "" when nothing is stored, so a new device starts with the switch
		// off and the row hidden. Only the exact string "1" counts as on.
		String isOpen = getAlarmStatus();
		if (isOpen.equals("1")) {
			slide_swith_two.setState(true);
			rl_alarm_time.setVisibility(View.VISIBLE);
		} else {
			slide_swith_two.setState(false);
			rl_alarm_time.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * The status given to the constructor selects the branch. Only 1 is handled, so any other
	 * value makes open and close do nothing.
	 */
	private class mySlidelis implements SlideSwitch.SlideListener {
		@SuppressWarnings("unused")
		private int status;

		private mySlidelis(int status) {
			this.status = status;
			Logger.i(TAG, "status=" + status);
		}

		@Override
		public void open() {
			switch (status) {
			case 1:
				switchstate = 1;
				rl_alarm_time.setVisibility(View.VISIBLE);
				// Same lookup as getBluethName. The name found here picks the preferences file
				// that holds this device's alarm time.
				String bluetoothName = (String) SharedPreferencesUtils.getParam(
						BraceletK3AlarmActivity.this, "blueth_name", "",
						"blueth_file_name");
				alramTime = (String) SharedPreferencesUtils.getParam(
						BraceletK3AlarmActivity.this,
						"alarm_time", "", bluetoothName);

				// When no time is stored, "7:00" is both shown and written back by the setParam
				// below, so later reads find a value.
				if (!alramTime.isEmpty()) {
					tv_alarm_time.setText(alramTime);
				} else {
					alramTime = "7:00";
					tv_alarm_time.setText("7:00");
				}
				saveAlarmState();
				SharedPreferencesUtils.setParam(BraceletK3AlarmActivity.this,
						"alarm_time", alramTime,
						getBluethName());
				break;
			}
		}

		@Override
		public void close() {
			switch (status) {
			case 1: // alarm
				switchstate = 0;
				rl_alarm_time.setVisibility(View.INVISIBLE);
				// Turning off tells the main activity to cancel the alarm before the new state is
				// saved.
				if (app != null) {					
					app.mainActivity.setCloseAlermTime();
				}
				saveAlarmState();
				break;

			default:
				break;
			}
		}

	}

	/**
	 * showAlarmPop passes 0.5 to dim the whole window behind the popup, and the dismiss listener
	 * passes 1f to restore it.
	 */
	public void backgroundAlpha(float bgAlpha) {
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.alpha = bgAlpha; // 0.0-1.0
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		getWindow().setAttributes(lp);
	}

	/**
	 * The file name is the bound bracelet's name, so each bracelet keeps its own alarm state.
	 */
	private String getAlarmStatus() {
		String isOpen = (String) SharedPreferencesUtils.getParam(this,
				"alarm_status", "", getBluethName());
		return isOpen;
	}

	private void saveAlarmState() {
		SharedPreferencesUtils.setParam(this,
				"alarm_status", String.valueOf(switchstate),
				getBluethName());
	}

	private String getBluethName() {
		return (String) SharedPreferencesUtils.getParam(this, "blueth_name", "",
				"blueth_file_name");
	}

	/**
	 * The popup is anchored to ll_bottom at bottom centre with no offset.
	 */
	private void showAlarmPop() {
		backgroundAlpha(0.5f);
		alarmPop.showAtLocation(ll_bottom, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_left_text:
			backLastPage();
			break;
		// 点击热点闹钟时间项
		case R.id.rl_alarm_time:
			showAlarmPop();
			break;
		default:
			break;
		}

	}

	// 返回上一页
	private void backLastPage() {
		// The time comes from SharedPreferencesUtils.getAlarmTime, not from the alramTime field.
		// The caller receives result code 1000.
		Intent it = new Intent();
		// 读取本地保存的闹钟时间
		it.putExtra("alramTime", SharedPreferencesUtils.getAlarmTime(this));
		it.putExtra("switchstate", switchstate);
		setResult(1000, it);
		finish();

	}
	

	@Override
	protected void onStop() {		
		finish();
		super.onStop();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key goes through backLastPage so the result is set, and returning true consumes
		// the key.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			backLastPage();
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
}
