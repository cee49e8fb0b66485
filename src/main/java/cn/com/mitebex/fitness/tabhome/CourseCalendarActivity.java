/*
 * Shows a month calendar in a dialog-sized window and returns the date the user taps to the page
 * that opened it. The layout is set in onCreate, and initView looks up the views and builds the
 * ViewPager of CalendarViews, with this activity as their callback. The left and right areas page
 * the calendar, and changeDate keeps the title showing the year and month on screen. clickDate
 * formats the tapped day as yyyy-MM-dd, sets it as result code 200 under "date", and closes. A
 * touch outside the centred layout closes the page without a result.
 */
package cn.com.mitebex.fitness.tabhome;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import cn.com.calendar.CalendarView;
import cn.com.calendar.CalendarViewBuilder;
import cn.com.calendar.CalendarViewPagerLisenter;
import cn.com.calendar.CustomDate;
import cn.com.calendar.CustomViewPagerAdapter;
import cn.com.mitebex.fitness.R;
import cn.com.mitebex.fitness.SuperActivity;
import cn.com.mitebex.fitness.utils.CalazovaPreferenceManager;
import cn.com.mitebex.fitness.utils.Logger;
import cn.com.mitebex.fitness.utils.TitleManager;
import cn.com.mitebex.fitness.utils.YouMengSTA;

/**
 * 课程表选择动作的日历主界面
 * 
 */
public class CourseCalendarActivity extends SuperActivity implements CalendarView.CallBack {

	private CalendarView views[];
	private CalendarViewBuilder builder = new CalendarViewBuilder();
	private ViewPager viewPager;
	private TextView tv_date_calendar;// 标题
	private TitleManager titleManger;

	private int screenWidth;// 屏幕宽度
	private int screenHeight;// 屏幕高度
	private int mywidht;// 布局宽度
	private int myheight;// 布局高度
	private int clickCount = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// initView calls findViewById, so this layout must already be set when it runs.
		setContentView(R.layout.calendar_view);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_left_text:
			this.finish();
			break;
		// The two arrow areas move one page through the ViewPager instead of swiping.
		case R.id.ll_left:// 点击向左滑动ViewPager
			viewPager.setCurrentItem(viewPager.getCurrentItem() - 1);
			break;
		case R.id.ll_right:// 点击向右滑动ViewPager
			viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
			break;
		}

	}

	@Override
	public void initTitle() {
		/** 设置标题 **/
		titleManger = new TitleManager(this, "", this);
		// Appending "" turns a missing "title" extra into the text "null" rather than passing
		// null.
		titleManger.setTitleText(getIntent().getStringExtra("title") + "");

	}

	String myDate = "";

	/**
	 * 判断点击外部窗口关闭DIALOG
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {

		// 获取Touch事件的X,Y坐标
		float myX = event.getRawX();
		float myY = event.getRawY();

		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			Logger.e("myX", myX + "");
			Logger.e("myY", myY + "");
			// This is the layout's rectangle, assumed centred on screen: with screenWidth 1080 and
			// mywidht 800 the inside runs from x 140 to 940. Until onWindowFocusChanged sets the
			// sizes they are 0, so every down touch closes the page.
			if (myX > (screenWidth - mywidht) / 2
					&& myX < mywidht + (screenWidth - mywidht) / 2
					&& myY > (screenHeight - myheight) / 2
					&& myY < myheight + (screenHeight - myheight) / 2) {
			} else {
				finish();
				overridePendingTransition(0, 0);
			}
		}
		return super.onTouchEvent(event);
	}

	@Override
	public void initView() {

		Rect frame = new Rect();
		this.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
		int statusBarHeight = frame.top;// get height of status_bar

		screenWidth = CalazovaPreferenceManager.getScreenWidth(this);
		// Raw touch coordinates include the status bar, so its height is removed to compare
		// against the centred layout.
		screenHeight = CalazovaPreferenceManager.getScreenHeight(this)
				- statusBarHeight;

		findViewById(R.id.ll_left).setOnClickListener(this);
		findViewById(R.id.ll_right).setOnClickListener(this);

		parent_layout = findViewById(R.id.parent_layout);

		tv_date_calendar = (TextView) findViewById(R.id.tv_date);
		viewPager = (ViewPager) this.findViewById(R.id.viewpager);
		// Builds 5 calendar views and registers this activity as their CallBack, so clickDate and
		// changeDate receive their events.
		views = builder.createMassCalendarViews(CourseCalendarActivity.this, 5,
				this);
		setViewPager();
	}

	private View parent_layout;

	/**
	 * 获取布局宽高
	 */
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// The real size is only known once the layout has been drawn, which is why it is read here
		// and not in initView.
		mywidht = parent_layout.getWidth();
		myheight = parent_layout.getHeight();
	}

	@SuppressWarnings("rawtypes")
	private void setViewPager() {
		CustomViewPagerAdapter adapter = new CustomViewPagerAdapter(views);
		viewPager.setAdapter(adapter);
		// The adapter must be set first, or there are no pages for this index to select.
		viewPager.setCurrentItem(498);
		viewPager.setOnPageChangeListener(new CalendarViewPagerLisenter(adapter));

	}

	@Override
	public void clickDate(CustomDate date) {
		myDate = date.getYear() + "年" + date.getMonth() + "月";

		int month = date.getMonth();
		int day = date.getDay();
		String realmonth = "" + month;
		String realday = "" + day;

		// Pads single digits so month 3, day 7 of 2024 becomes "2024-03-07".
		if (month < 10) {
			realmonth = "0" + month;
		}
		if (day < 10) {
			realday = "0" + day;
		}
		myDate = date.getYear() + "-" + realmonth + "-" + realday;
		System.out.println("myDate:" + myDate);

		Intent i = new Intent(CourseCalendarActivity.this,
				OppintmentCourseActivity.class);
		i.putExtra("date", myDate);
		// The caller reads the date from the "date" extra under result code 200; a page closed any
		// other way sets no result.
		setResult(200, i);
		this.finish();
		overridePendingTransition(0, 0);
	}

	/**
	 * 滑动切换时,更改当前日期
	 */
	@Override
	public void changeDate(CustomDate date) {
		myDate = date.getYear() + "年" + date.getMonth() + "月";
		// Only the year and month reach the title; the day is not shown.
		tv_date_calendar.setText(myDate);

		int month = date.getMonth();
		int day = date.getDay();
		String realmonth = "" + month;
		String realday = "" + day;

		if (month < 10) {
			realmonth = "0" + month;
		}
		if (day < 10) {
			realday = "0" + day;
		}
	}

	@Override
	public void onMesureCellHeight(int cellHeight) {

	}

	@Override
	protected void onResume() {
		super.onResume();
		YouMengSTA.getInstance()
				.FragmentActivity_onResume(this, this.getClass().getName());
	}

	@Override
	protected void onPause() {
		super.onPause();
		YouMengSTA.getInstance()
				.FragmentActivity_onPause(this, this.getClass().getName());
	}
}
