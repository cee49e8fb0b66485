/*
 * Configures the wristband's sedentary (long-sit) reminder: a switch turns it on or off, and
 * pickers choose a start time, an end time and a reminder interval. The start hour and minute, end
 * hour and minute, and interval are held as strings in fields shared by the picker callbacks and
 * the switch listener. Turning the switch on loads the saved or on-screen values into those fields
 * and stores status "1". When the outer status is 1, the band reports connected and all five
 * fields are non-empty, the values are sent through FenvetixUtils.sedentary_reminder.
 */
package cn.com.mitebex.fitness.tabme;

import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.mitebex.fitness.R;
import cn.com.mitebex.fitness.SuperActivity;
import cn.com.mitebex.fitness.utils.SharedPreferencesUtils;
import cn.com.mitebex.fitness.utils.StringUtil;
import cn.com.mitebex.fitness.utils.TitleManager;
import cn.com.mitebex.fitness.utils.YouMengSTA;
import cn.com.mitebex.fitness.widget.AlarmPopwindow;
import cn.com.mitebex.fitness.widget.DisplayTimePopwindow;
import cn.com.mitebex.fitness.widget.SlideSwitch;
import cn.com.fenvetix.utils.FenvetixUtils;

public class FenvetixBraLongSitNotifyActivity extends SuperActivity implements View.OnClickListener {
	private TitleManager titleManaget;
	private RelativeLayout rl_alarm_sw, rl_item_time, rl_start_time, rl_end_time;
	private SlideSwitch slide_swith_two;
	private LinearLayout ll_time_layout, ll_bottom;
	private TextView tv_start_time, tv_end_time, tv_notify_time, tv_notify_tip;
	private AlarmPopwindow alarmPop;
	private DisplayTimePopwindow timePop;
	private String type;
	private static final String TAG = "BraLongSitNotifyActivity";

	FenvetixUtils lakalutils;
	/**
	 * Working copy of the schedule sent to the band, as hour, minute and interval strings; set by
	 * setDefultTime, the time pickers and the interval picker.
	 */
	String firsthourStart, firstminStart, secondhourEnd, secondminEnd, firstval;
	/**
	 * Set to 1 by the mySlidelis constructor; every sedentary_reminder call in this class first
	 * checks that it equals 1.
	 */
	public int status;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_alarm_notify_layout);
	}

	@Override
	public void initTitle() {
		titleManaget = new TitleManager(FenvetixBraLongSitNotifyActivity.this, "久坐提醒", this);

	}

	@Override
	public void initView() {
		lakalutils = FenvetixUtils.getInstance(this);
		rl_alarm_sw = (RelativeLayout) findViewById(R.id.rl_alarm_sw);
		slide_swith_two = (SlideSwitch) findViewById(R.id.slide_swith_two);
		ll_time_layout = (LinearLayout) findViewById(R.id.ll_time_layout);
		rl_item_time = (RelativeLayout) findViewById(R.id.rl_item_time);
		rl_start_time = (RelativeLayout) findViewById(R.id.rl_start_time);
		rl_end_time = (RelativeLayout) findViewById(R.id.rl_end_time);
		ll_bottom = (LinearLayout) findViewById(R.id.ll_bottom);

		tv_start_time = (TextView) findViewById(R.id.tv_start_time);
		tv_end_time = (TextView) findViewById(R.id.tv_end_time);
		tv_notify_time = (TextView) findViewById(R.id.tv_notify_time);
		tv_notify_tip = (TextView) findViewById(R.id.tv_notify_tip);

		rl_item_time.setOnClickListener(this);
		rl_start_time.setOnClickListener(this);
		rl_end_time.setOnClickListener(this);

		// 设置监听
		slide_swith_two.setSlideListener(new mySlidelis(1));
		// Restores the switch from the saved sit state: only the exact string "1" means on, and
		// null or any other value means off.
		String s = SharedPreferencesUtils.getSitState(this);
		if (s != null&&s.equals("1")) {
			slide_swith_two.setState(true);
		} else {
			slide_swith_two.setState(false);
		}
	}

	/**
	 * Stores the on/off flag under "alarm_sit_status", passing the paired band's name from
	 * getBluethName as the fourth argument.
	 */
	private void setSitLongState(String s) {
		SharedPreferencesUtils.setParam(this, "alarm_sit_status", s, SharedPreferencesUtils.getBluethName(this));

	}

	/**
	 * Fills the working fields and refreshes the three labels. Saved values are used only when all
	 * five are non-empty; otherwise the fields fall back to what the labels currently show.
	 */
	private void setDefultTime() {
		String hourStart = SharedPreferencesUtils.getAlarmUnit(this, "alarm_time_sit_start_h");
		String minStart = SharedPreferencesUtils.getAlarmUnit(this, "alarm_time_sit_start_m");
		String hourEnd = SharedPreferencesUtils.getAlarmUnit(this, "alarm_time_sit_end_h");
		String minEnd = SharedPreferencesUtils.getAlarmUnit(this, "alarm_time_sit_end_m");
		String sitVal = SharedPreferencesUtils.getAlarmVal(this, "sit_time_val");
		// 刚打开APP默认设置
		if (StringUtil.isEmpty(hourStart) || StringUtil.isEmpty(minStart) || StringUtil.isEmpty(hourEnd)
				|| StringUtil.isEmpty(minEnd) || StringUtil.isEmpty(sitVal)) {
			// Fallback path, e.g. a label "08:00" splits into "08" and "00"; the interval defaults
			// to "60".
			String startTime = tv_start_time.getText().toString();
			String endTime = tv_end_time.getText().toString();
			String[] startSplit = startTime.split(":");
			String[] endSplit = endTime.split(":");
			 
			firsthourStart = startSplit[0];
			firstminStart = startSplit[1];
			secondhourEnd = endSplit[0];
			secondminEnd = endSplit[1];
			firstval = "60";
			Log.d("设置久坐提醒数据1", firsthourStart + firstminStart + "开始时间" 
			+ secondhourEnd + secondminEnd + "结束时间" + firstval +"间隔时间");
			
		} else { // 曾经设置过的
			firsthourStart = hourStart;
			firstminStart = minStart;
			secondhourEnd = hourEnd;
			secondminEnd = minEnd;
			firstval = sitVal;

		}
		Log.i(TAG, "sitVal=" + sitVal + "hourStart=" + hourStart + "hourEnd=" + hourEnd + "minStart=" + minStart + "minEnd=" + minEnd);

		//将数据到应用层显示
		if (!hourStart.isEmpty() && !minStart.isEmpty()){
			tv_start_time.setText(hourStart + ":" + minStart);
			Log.i(TAG, "hourStart=" + hourStart);
		}else{
			String h = "08";
			tv_start_time.setText("08:00");
			Log.i(TAG, "hourStart11=" + h);
		}
		
		if (!hourEnd.isEmpty() && !minEnd.isEmpty())
			tv_end_time.setText(hourEnd + ":" + minEnd);
		else {
			tv_end_time.setText("18:00");
			Log.i(TAG, "hourEnd=" + "18");
		}
		// The tip text repeats the interval, e.g. "45" gives a 45-minute reminder message.
		if (!sitVal.isEmpty()){
			tv_notify_time.setText(sitVal + "分钟");
			tv_notify_tip.setText("在选定时间内，超过" + sitVal + "分钟未运动手环将震动提醒");
			
			if(sitVal.equals("45")){
				
			}else if(sitVal.equals("60")){
				
			}else if(sitVal.equals("120")){
				
			}
			
		}else{
			tv_notify_time.setText("60分钟");
			tv_notify_tip.setText("在选定时间内，超过60分钟未运动手环将震动提醒");
			Log.i(TAG, "sitVal=" + sitVal);
		}

	}

	@Override
	public void onClick(View v) {
		// The title's left button and the hardware back key both return result code 1001 before
		// finishing.
		switch (v.getId()) {
		case R.id.title_left_text:// 返回键
			FenvetixBraLongSitNotifyActivity.this.setResult(1001);
			FenvetixBraLongSitNotifyActivity.this.finish();
			break;
		case R.id.rl_item_time:
			showTimePop();
			break;
		case R.id.rl_start_time:
			// type "1" opens the picker for the start time, and "2" opens it for the end time; the
			// callback branches on the same value.
			type = "1";
			showAlarmPop(type);
			break;
		case R.id.rl_end_time:
			type = "2";
			showAlarmPop(type);
			break;
		default:
			break;
		}
	}

	/**
	 * 改变背景透明度
	 * 
	 * @param f
	 */
	public void backgroundAlpha(float f) {
		// Sets the whole window's alpha; 0.5 dims it while a popup is open, and each popup's
		// dismiss listener restores 1.
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.alpha = f;
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		getWindow().setAttributes(lp);
	}

	/**
	 * 弹出时间对话框
	 */
	private void showAlarmPop(final String type) {
		backgroundAlpha(0.5f);
		// A new popup is built on every tap, so picker state does not carry over between openings.
		alarmPop = new AlarmPopwindow(this, type);

		// 监听关闭弹窗的事件
		alarmPop.showAtLocation(ll_bottom, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
		alarmPop.setOnDismissListener(new PopupWindow.OnDismissListener() {

			@Override
			public void onDismiss() {
				backgroundAlpha(1f);
			}
		});
		alarmPop.setData(new AlarmPopwindow.GetData() {

			@Override
			public void dataCallBack(String date) {
				if (date != null ) {
					if(type.equals("1")){
						Log.d("BraLongSitNotifyActivity", "开始事件的回调内容" + date);
						// A result such as "09:30" splits into hour "09" and minute "30" in the
						// working fields. The label is then refreshed from saved preferences
						// rather than from this string.
						String[] startSplit = date.split(":");
						firsthourStart = startSplit[0];
						firstminStart = startSplit[1];
						
						
						String hourStart = SharedPreferencesUtils.getAlarmUnit(FenvetixBraLongSitNotifyActivity.this, "alarm_time_sit_start_h");
						String minStart = SharedPreferencesUtils.getAlarmUnit(FenvetixBraLongSitNotifyActivity.this, "alarm_time_sit_start_m");
						if(hourStart != null && minStart != null)
							tv_start_time.setText(hourStart + ":" + minStart);
						else
							tv_start_time.setText("8:00");
						// Sends the full schedule with mode "1" only when the switch listener has
						// set status, the band is connected, and no field is empty.
						if(status == 1 && lakalutils.isConnect && !StringUtil.isEmpty(firsthourStart)
								&& !StringUtil.isEmpty(firstminStart)
								&& !StringUtil.isEmpty(secondhourEnd)
								&& !StringUtil.isEmpty(secondminEnd) 
								&& !StringUtil.isEmpty(firstval))
						lakalutils.sedentary_reminder(firsthourStart, firstminStart, secondhourEnd, secondminEnd, firstval,FenvetixBraLongSitNotifyActivity.this,"1");
						
						
					}else{
						Log.d("BraLongSitNotifyActivity", "结束事件的回调内容" + date);
						// The end time is handled like the start: "18:00" becomes "18" and "00" in
						// the end fields, then the label is read back from preferences.
						String[] endSplit = date.split(":");
						secondhourEnd = endSplit[0];
						secondminEnd = endSplit[1];
						String hourStart = SharedPreferencesUtils.getAlarmUnit(FenvetixBraLongSitNotifyActivity.this, "alarm_time_sit_end_h");
						String minStart = SharedPreferencesUtils.getAlarmUnit(FenvetixBraLongSitNotifyActivity.this, "alarm_time_sit_end_m");
						if(hourStart != null && minStart != null)
							tv_end_time.setText(hourStart + ":" + minStart);
						else
							tv_end_time.setText("18:00");
						if(status == 1 && lakalutils.isConnect 
								&& !StringUtil.isEmpty(firsthourStart)
								&& !StringUtil.isEmpty(firstminStart)
								&& !StringUtil.isEmpty(secondhourEnd)
								&& !StringUtil.isEmpty(secondminEnd) 
								&& !StringUtil.isEmpty(firstval))
						lakalutils.sedentary_reminder(firsthourStart, firstminStart, secondhourEnd, secondminEnd, firstval,FenvetixBraLongSitNotifyActivity.this,"1");
					
					}
					
					
				}

			}
		});
		
	}
	

	/**
	 * 弹出提醒间隔时间对话框
	 */
	private void showTimePop() {
		backgroundAlpha(0.5f);
		// Opens the interval picker; the chosen value only updates firstval and the labels. It
		// reaches the band on the next time pick or switch toggle.
		timePop = new DisplayTimePopwindow(this, "5");

		// 监听关闭弹窗的事件
		timePop.showAtLocation(ll_bottom, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
		timePop.setOnDismissListener(new PopupWindow.OnDismissListener() {

			@Override
			public void onDismiss() {
				backgroundAlpha(1f);
			}
		});
		timePop.setOnData(new DisplayTimePopwindow.OnGetData() {

			@Override
			public void onDataCallBack(int mType, String date) {

				if (date != null) {
					Log.d(TAG, "提醒事件的回调内容" + date);
					// The picked interval, in minutes, becomes the value sent with the next
					// sedentary_reminder call.
					firstval = date;
					tv_notify_time.setText(date + "分钟");
					tv_notify_tip.setText("在选定时间内，超过" + date + "分钟未运动手环将震动提醒");
					
	
				}
			}
		});
	}

	@Override
	protected void onStop() {

		// Finishing in onStop means any move away from this screen, including going to the home
		// screen, ends the activity.
		finish();

		super.onStop();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			FenvetixBraLongSitNotifyActivity.this.setResult(1001);
			FenvetixBraLongSitNotifyActivity.this.finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	/**
	 * 设置久坐提醒
	 */
	
	public class mySlidelis implements SlideSwitch.SlideListener {

		private mySlidelis(int state) {
			// Writes to the outer activity's status, not a field of the listener; initView passes
			// 1.
			status = state;
		}

		@Override
		public void open() {
			ll_time_layout.setVisibility(View.VISIBLE);
			setSitLongState("1");
			// Must run before the send check so the working fields hold saved or default values.
			setDefultTime();
			if(status == 1 && lakalutils.isConnect
					&& !StringUtil.isEmpty(firsthourStart)
					&& !StringUtil.isEmpty(firstminStart)
					&& !StringUtil.isEmpty(secondhourEnd)
					&& !StringUtil.isEmpty(secondminEnd) 
					&& !StringUtil.isEmpty(firstval))
			lakalutils.sedentary_reminder(firsthourStart, firstminStart, secondhourEnd, secondminEnd, firstval,FenvetixBraLongSitNotifyActivity.this,"1");
		}

		@Override
		public void close() {
			// Sends the current schedule with mode "2" before the layout is hidden and "0" is
			// stored, under the same conditions used when switching on.
			if(status == 1 && lakalutils.isConnect 
					&& !StringUtil.isEmpty(firsthourStart)
					&& !StringUtil.isEmpty(firstminStart)
					&& !StringUtil.isEmpty(secondhourEnd)
					&& !StringUtil.isEmpty(secondminEnd) 
					&& !StringUtil.isEmpty(firstval))
			lakalutils.sedentary_reminder(firsthourStart, firstminStart, secondhourEnd, secondminEnd, firstval,FenvetixBraLongSitNotifyActivity.this,"2");

			ll_time_layout.setVisibility(View.INVISIBLE);
			setSitLongState("0");
		}

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reports page resume and pause to the statistics helper, using the class name as the page
		// key.
		YouMengSTA.getInstance().FragmentActivity_onResume(FenvetixBraLongSitNotifyActivity.this, getClass().getName());
	}

	@Override
	protected void onPause() {
		super.onPause();
		YouMengSTA.getInstance().FragmentActivity_onPause(FenvetixBraLongSitNotifyActivity.this, getClass().getName());
	}

}
