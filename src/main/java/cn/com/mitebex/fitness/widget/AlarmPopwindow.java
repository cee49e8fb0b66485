/*
 * Bottom popup where the user picks an hour and a minute on two wheel pickers and saves them to
 * shared preferences. The constructor inflates the layout, builds the wheels, then sets up the
 * window. The wheel selection listeners keep hour and munite up to date. Tapping save writes them
 * under keys chosen by timeTag, fires the GetData callback and dismisses. setData must be called
 * before saving, because saveAlarmTime calls the stored GetData without checking it.
 */
package cn.com.mitebex.fitness.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.mitebex.fitness.R;
import cn.com.mitebex.fitness.utils.Logger;
import cn.com.mitebex.fitness.utils.SharedPreferencesUtils;

import com.wx.wheelview.adapter.ArrayWheelAdapter;
import com.wx.wheelview.widget.WheelView;

import java.util.ArrayList;

public class AlarmPopwindow extends PopupWindow implements View.OnClickListener {

	private static final String TAG = "AlarmPopwindow";
	private View mView;
	private OnItemClickListener mListener;
	private TextView tv_save;
	private String time;
	private Context context;
	/**
	 * Selects which preference keys saveAlarmTime writes: "0" the alarm time, "1" the
	 * sitting-reminder start, "2" its end.
	 */
	private String timeTag = "0";
	private WheelView hourWheelView, minuteWheelView;
	/**
	 * These defaults match the initial wheel selections (hour index 7, minute index 0), so saving
	 * without scrolling stores "7:00".
	 */
	private String hour = "7", munite = "00";
	GetData mOnGetData;
	
	Handler handler = new Handler() {
		
		@Override
		public void handleMessage(Message msg) {
			
		}
	};
	
	Runnable refreshRnnable = new Runnable() {
		
		public void run() {
			
		}
	};
	
	public AlarmPopwindow(Context context, String timeTag) {
		super(context);
		this.context = context;
		this.timeTag = timeTag;
		// init must run first, because setPopupWindow installs mView as content and attaches its
		// touch listener.
		init(context);
		setPopupWindow();

	}

	private void init(Context context) {
		LayoutInflater inflater = LayoutInflater.from(context);
		mView = inflater.inflate(R.layout.popwindow_alarm_set, null);
		tv_save = (TextView) mView.findViewById(R.id.tv_save);
		tv_save.setOnClickListener(this);
		initWheel();

	}

	private void initWheel() {
		hourWheelView = (WheelView) mView.findViewById(R.id.hour_wheelview);
		hourWheelView.setWheelAdapter(new ArrayWheelAdapter(context));// 文本数据源
		hourWheelView.setSkin(WheelView.Skin.Holo); // Holo皮肤
		hourWheelView.setWheelData(createHours()); // 数据集合
		WheelView.WheelViewStyle style = new WheelView.WheelViewStyle();
		style.holoBorderColor = Color.parseColor("#E2E2E2");
		style.selectedTextColor = Color.parseColor("#0288ce");
		style.textColor = Color.GRAY;

		style.selectedTextSize = 20;
		hourWheelView.setStyle(style);
		hourWheelView.setExtraText("", Color.parseColor("#0288ce"), 40, 70);
		// The index equals the hour because createHours lists 00 to 23 in order, so index 7 shows
		// "07".
		hourWheelView.setSelection(7);

		minuteWheelView = (WheelView) mView.findViewById(R.id.minute_wheelview);
		minuteWheelView.setWheelAdapter(new ArrayWheelAdapter(context));// 文本数据源
		minuteWheelView.setSkin(WheelView.Skin.Holo); // Holo皮肤

		minuteWheelView.setWheelData(createMinutes()); // 数据集合
		minuteWheelView.setStyle(style);
		minuteWheelView.setExtraText("", Color.parseColor("#0288ce"), 40, 70);
		minuteWheelView.setSelection(0);

		hourWheelView
				.setOnWheelItemSelectedListener(new WheelView.OnWheelItemSelectedListener() {
					@Override
					public void onItemSelected(int position, Object o) {
						Logger.i(TAG, "hour=" + o.toString());
						// Stores the index rather than the item text, so the hour is unpadded
						// while the minute keeps its padded text: picking "07" and "05" gives
						// "7:05".
						hour = position + "";
					}
				});

		minuteWheelView
				.setOnWheelItemSelectedListener(new WheelView.OnWheelItemSelectedListener() {
					@Override
					public void onItemSelected(int position, Object o) {
						Logger.i(TAG, "munite=" + o.toString());
						munite = (String) o;
					}
				});

	}

	@SuppressWarnings("deprecation")
	private void setPopupWindow() {
		setContentView(mView);
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		// 设置弹出窗体的高
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		// 设置弹出窗体可点击
		setFocusable(true);

		setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);

		setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		setAnimationStyle(R.style.AnimBottom);
		setBackgroundDrawable(new ColorDrawable(0x00000000));

		// Makes taps on the transparent area above the content close the popup.
		mView.setOnTouchListener(new View.OnTouchListener() {

			public boolean onTouch(View v, MotionEvent event) {

				View view = (View) mView.findViewById(R.id.id_pop_layout);

				int top = view.getTop();
				int y = (int) event.getY();

				if (event.getAction() == MotionEvent.ACTION_UP) {
					// Only a release whose y lies above the top of id_pop_layout dismisses;
					// returning true consumes every touch on the root.
					if (y < top) {
						dismiss();
					}
				}
				return true;
			}
		});
	}

	public void setOnItemClickListener(OnItemClickListener listener) {
		this.mListener = listener;
	}

	public interface OnItemClickListener {
		void setOnItemClick(View v);
	}

	@Override
	public void onClick(View v) {

		// The external listener sees every click, including save, before the save handling runs.
		if (mListener != null)
			mListener.setOnItemClick(v);
		switch (v.getId()) {
		case R.id.tv_save:
			saveAlarmTime();
			dismiss();
			break;

		default:
			break;
		}

	}

	private void saveAlarmTime() {
		// The device name stored under "blueth_name" in "blueth_file_name" (empty if absent)
		// becomes the preferences file that all alarm values are written to.
		String userId = (String) SharedPreferencesUtils.getParam(context,
				"blueth_name", "", "blueth_file_name");
		// Any other timeTag writes nothing, but the callback below still fires.
		if (timeTag.equals("0")) {
			SharedPreferencesUtils.setParam(context, "alarm_time", hour + ":"
					+ munite, userId);
			SharedPreferencesUtils.setParam(context, "alarm_time_hour", hour, userId);
			SharedPreferencesUtils.setParam(context, "alarm_time_min", munite, userId);
		} else if (timeTag.equals("1")) {
			SharedPreferencesUtils.setParam(context, "alarm_time_sit_start_h",
					hour, userId);
			SharedPreferencesUtils.setParam(context, "alarm_time_sit_start_m",
					munite, userId);
		} else if (timeTag.equals("2")) {
			SharedPreferencesUtils.setParam(context, "alarm_time_sit_end_h",
					hour, userId);
			SharedPreferencesUtils.setParam(context, "alarm_time_sit_end_m",
					munite, userId);
		}
		// Reports the saved time as "hour:munite", for example "7:05".
		mOnGetData.dataCallBack(hour+":"+munite);
	}

	/**
	 * 设置数据回调并回传当前时间
	 * 
	 * @param mOnGetData
	 */
	public void setData(GetData mOnGetData) {
		this.mOnGetData = mOnGetData;
		if (mOnGetData != null) {
			// Reports the current value of the time field to the new callback as soon as it is
			// registered.
			mOnGetData.dataCallBack(time);
		}
	}

	public interface GetData {
		public void dataCallBack(String time);
	}
	private void showToast(String msg) {
		Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
	}
	
	private ArrayList<String> createHours() {
		ArrayList<String> hours = new ArrayList<String>();
		// Produces "00" to "23"; single digits get a leading zero so the wheel shows two-digit
		// text.
		for (int i = 0; i < 24; i++) {
			if (i < 10) {
				hours.add("0" + i);
			} else {
				hours.add("" + i);
			}
		}
		return hours;
	}

	private ArrayList<String> createMinutes() {
		ArrayList<String> minutes = new ArrayList<String>();
		// Produces "00" to "59". The selected item text is stored directly as munite, so saved
		// minutes are always two digits.
		for (int i = 0; i < 60; i++) {
			if (i < 10) {
				minutes.add("0" + i);
			} else {
				minutes.add("" + i);
			}

		}
		return minutes;
	}


}
