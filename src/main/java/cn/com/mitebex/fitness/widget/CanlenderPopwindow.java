/*
 * Popup showing a swipeable month calendar; tapping a day reports it to a DateChooseInterface as
 * yyyy-MM-dd. The constructor inflates the layout and wires the arrow and close controls. It
 * builds five CalendarView pages into a ViewPager, then configures the window. This class is the
 * CalendarView.CallBack for those pages: clickDate forwards the chosen day, and changeDate
 * rewrites the month header. The context must be an Activity, because initView casts it to read
 * the window frame and screen size.
 */
package cn.com.mitebex.fitness.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.com.calendar.CalendarView;
import cn.com.calendar.CalendarViewBuilder;
import cn.com.calendar.CalendarViewPagerLisenter;
import cn.com.calendar.CustomDate;
import cn.com.calendar.CustomViewPagerAdapter;
import cn.com.mitebex.fitness.R;
import cn.com.mitebex.fitness.utils.CalazovaPreferenceManager;
import cn.com.mitebex.fitness.utils.Logger;

public class CanlenderPopwindow extends PopupWindow implements
		View.OnClickListener, CalendarView.CallBack {
	private static final String TAG = "CanlenderPopwindow";
	private View mView;
	private TextView tvDate;
	private int myheight;
	private int mywidht;
	private ImageView iv_calender;
	private LinearLayout ll_canlender;
	private View parent_layout;
	private Context mContext;
	private DateChooseInterface dateChooseInterface;
	private CalendarViewBuilder builder = new CalendarViewBuilder();
	private CalendarView[] views;// 自定义的日历控件
	private ViewPager viewPager;// viewpager
	private String mDate;// 日期
	private TextView tv_date_calendar;// 日历上面的日期
	/**
	 * Used only in the log line of clickDate.
	 */
	private int clickCount = 0;// 记录点击的次数
	String myDate = "";
	private Context context;
	private String userId;
	private int screenHeight;
	private int screenWidth;

	public CanlenderPopwindow(Context context,
			DateChooseInterface dateChooseInterface) {
		super(context);
		this.context = context;
		this.dateChooseInterface = dateChooseInterface;
		init(context);
		setPopupWindow();
	}

	/**
	 * 初始化
	 * 
	 * @param context
	 */
	private void init(Context context) {
		LayoutInflater inflater = LayoutInflater.from(context);
		mView = inflater.inflate(R.layout.popwindow_calendar_view, null);

		tvDate = (TextView) mView.findViewById(R.id.tv_date);
		iv_calender = (ImageView) mView.findViewById(R.id.iv_calender);
		ll_canlender = (LinearLayout) mView.findViewById(R.id.ll_canlender);
		initView();
	}

	/**
	 * 设置PopupWindow的宽高等
	 */
	@SuppressWarnings("deprecation")
	private void setPopupWindow() {
		setContentView(mView);
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		setFocusable(true);
		setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
		setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		setBackgroundDrawable(new ColorDrawable(0x00000000));
		// Dismisses on a release above the top of parent_layout and consumes every touch on the
		// root view.
		mView.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				View view = (View) mView.findViewById(R.id.parent_layout);
				int top = view.getTop();
				int y = (int) event.getY();
				if (event.getAction() == MotionEvent.ACTION_UP) {
					if (y < top) {
						dismiss();
					}
				}
				return true;
			}
		});
	}

	/**
	 * 给日历上面上面的文字赋值
	 * 
	 * @param str1是年
	 * @param str2是月日
	 * @param str3是时
	 * @param str4是分
	 * @return
	 */
	private String strTimeToDateFormat(String str1, String str2, String str3,
			String str4) {
		// Turns year and month-day text into dash form. For example, "MM月DD日" becomes "MM-DD" plus
		// a space, then the hour and minute are joined with a colon.
		str1 = str1.replace("年", "-");
		str2 = str2.replace("月", "-");

		str2 = str2.replace("日", " ");
		return str1 + str2 + str3 + ":" + str4;
	}

	/**
	 * 给日历上面上面的文字赋值
	 * 
	 * @param str1是年
	 * @param str2是月日
	 * @return
	 */
	private String strTimeToDateFormat(String str1, String str2) {
		// Same as the four-argument form, but the 日 is dropped instead of replaced with a space,
		// and no time is appended.
		str1 = str1.replace("年", "-");
		str2 = str2.replace("月", "-");
		str2 = str2.replace("日", "");
		return str1 + str2;
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.ll_left:
			// The arrows step the pager one page back or forward; CalendarViewPagerLisenter reacts
			// to the page change.
			viewPager.setCurrentItem(viewPager.getCurrentItem() - 1);

			break;
		case R.id.ll_right:
			viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);

			break;
		// Tapping either the header area or the calendar icon closes the popup. The missing break
		// falls into the empty default, so the effect is the same.
		case R.id.ll_canlender:
		case R.id.iv_calender:
			dismiss();

		default:
			break;
		}

	}

	public void initView() {
		// The top of the visible display frame is taken as the status bar height and subtracted
		// from the screen height.
		Rect outRect = new Rect();
		((Activity) context).getWindow().getDecorView()
				.getWindowVisibleDisplayFrame(outRect);
		int statusBarHeight = outRect.top;

		screenWidth = CalazovaPreferenceManager
				.getScreenWidth((Activity) context);
		screenHeight = CalazovaPreferenceManager
				.getScreenHeight((Activity) context)
				- statusBarHeight;

		mView.findViewById(R.id.ll_left).setOnClickListener(this);
		mView.findViewById(R.id.ll_right).setOnClickListener(this);
		tv_date_calendar = (TextView) mView.findViewById(R.id.tv_date);

		iv_calender.setOnClickListener(this);
		ll_canlender.setOnClickListener(this);
		viewPager = (ViewPager) mView.findViewById(R.id.viewpager);
		// Five calendar pages are created with this popup as their callback target, so clickDate
		// and changeDate receive their events.
		views = builder.createMassCalendarViews((Activity) context, 5, this);
		setViewPager();
	}

	private void setViewPager() {
		CustomViewPagerAdapter customViewPagerAdapter = new CustomViewPagerAdapter(
				views);
		viewPager.setAdapter(customViewPagerAdapter);
		// Starts the pager at page 498 so there are pages to swipe both back and forward.
		viewPager.setCurrentItem(498);
		viewPager.setOnPageChangeListener(new CalendarViewPagerLisenter(
				customViewPagerAdapter));
	}

	public interface DateChooseInterface {
		void getDateTime(String dateTime, String preDate, boolean isSet);
	}

	@Override
	public void clickDate(CustomDate date) {

		// mDate keeps the month unpadded, in the form year年month月, and is passed as the second
		// callback argument.
		mDate = date.getYear() + "年" + date.getMonth() + "月";
		int month = date.getMonth();
		int day = date.getDay();
		String dateStr;
		String dateStr2;
		if (month < 10) {
			dateStr = "0" + month;
		} else {
			dateStr = "" + month;
		}
		if (day < 10) {
			dateStr2 = "0" + day;
		} else {
			dateStr2 = "" + day;
		}
		// Month and day are zero-padded, so month 3 and day 9 give year-03-09.
		myDate = date.getYear() + "-" + dateStr + "-" + dateStr2;
		System.out.println("myDate:" + myDate);
		clickCount++;
		Logger.i(TAG, "i=" + clickCount + ",myDate=" + myDate);
		if (dateChooseInterface != null) {
			// isSet is always false from a day tap.
			dateChooseInterface.getDateTime(myDate, mDate, false);
		}

	}

	@Override
	public void changeDate(CustomDate date) {
		int month = date.getMonth();
		int day = date.getDay();
		String dateStr;
		String dateStr2;
		if (month < 10) {
			dateStr = "0" + month;
		} else {
			dateStr = "" + month;
		}
		if (day < 10) {
			dateStr2 = "0" + day;
		} else {
			dateStr2 = "" + day;
		}
		// The header shows the padded month in the form year年MM月; the day is computed but not
		// displayed.
		myDate = date.getYear() + "年" + dateStr + "月";
		tv_date_calendar.setText(myDate);
	}

	@Override
	public void onMesureCellHeight(int cellSpace) {

	}
}
