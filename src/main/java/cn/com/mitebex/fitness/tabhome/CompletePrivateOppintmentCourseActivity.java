/*
 * Paged list of the user's course booking records, with pull-to-refresh at both ends. getData asks
 * the server for page indexPage of numOfpage rows and sets isLoadFlag; onSuccess or
 * connetServiceFail clears it, so pullUp cannot start a second request while one is running.
 * pullDown restarts from page 1 after clearing the stored rows, and each successful page is
 * appended to myCourseList and copied whole into the adapter. A short first page, or an empty
 * later page, switches the list to pull-from-start only, and a pull-down restores both directions.
 * Tapping a row opens the course detail screen with extras derived from the row's courseType.
 */
package cn.com.mitebex.fitness.tabhome;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.MeasureSpec;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.mitebex.fitness.R;
import cn.com.mitebex.fitness.SuperActivity;
import cn.com.mitebex.fitness.net.DataService;
import cn.com.mitebex.fitness.response.Club;
import cn.com.mitebex.fitness.response.CourseRecordListResponse;
import cn.com.mitebex.fitness.response.CourseRecordListResponse.DatasBean;
import cn.com.mitebex.fitness.response.CourseType;
import cn.com.mitebex.fitness.utils.CalazovaPreferenceManager;
import cn.com.mitebex.fitness.utils.DateUtils;
import cn.com.mitebex.fitness.utils.LoadProgressManager;
import cn.com.mitebex.fitness.utils.ProgressDialogManager;
import cn.com.mitebex.fitness.utils.StringUtil;
import cn.com.mitebex.fitness.utils.TitleManager;
import cn.com.mitebex.fitness.utils.ToolBox;
import cn.com.mitebex.fitness.utils.YouMengSTA;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import org.xutils.common.Callback.CancelledException;
import org.xutils.common.Callback.CommonCallback;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 预约记录Activity
 */
public class CompletePrivateOppintmentCourseActivity extends SuperActivity implements CommonCallback<CourseRecordListResponse> {
	private Dialog aDialog;

	private DataService dataService;

	private TitleManager titleManger;

	private View viewHeader;
	private TextView tv_club;// 俱乐部的名称
	private TextView tv_course_name;// 课程名字
	private ListView listView;

	@ViewInject(R.id.listview)
	private PullToRefreshListView refreshListView;

	private MyAdaper adapter;

	private ImageView iv_arrow_one;
	private ImageView iv_arrow_two;
	private View title_click_view;
	private PopupWindow popupWindow;

	private String clubid = "";
	private View calendar_view;
	private int screenHeight;
	private PopupWindow popupWindowCourse;
	private RelativeLayout rl_all_course;
	private RelativeLayout rl_club;
	private LoadProgressManager loadProgressManager;
	/**
	 * Request code for the calendar screen; onActivityResult reacts only when this code comes back
	 * together with result code 200.
	 */
	private int requestCode = 100;
	boolean isLoadFlag = false;// 正在加载标志

	int indexPage = 1;// 当前页的页码
	int numOfpage = 10;// 每页的条目数
	private ViewPager viewPager;

	private List<CourseType> myCourseTypeList = new ArrayList<CourseType>();

	private List<Club> myClubList = new ArrayList<Club>();
	/**
	 * Every row loaded since the last pullDown, across all pages; the adapter gets a copy of the
	 * whole list after each page.
	 */
	private List<CourseRecordListResponse.DatasBean> myCourseList = new ArrayList<CourseRecordListResponse.DatasBean>();
	private int isFree;
	private View v;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.oppintmentcourse_layout);

		loadProgressManager = new LoadProgressManager(this, this);
		loadProgressManager.start();
		loadProgressManager.end();
		// titleManger is assigned only in initTitle, so this line relies on initTitle having run
		// earlier in the creation sequence.
		titleManger.setTitleText("预约记录");
		dataService = new DataService();
		getData();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.refresh_image:
			pullDown(true);

			break;

		case R.id.right_image:
			// Opens the calendar for a result; a reply with result code 200 reloads the list from
			// page 1 (see onActivityResult).
			Intent intent = CreateIntent(CourseCalendarActivity.class);
			intent.putExtra("title", "已约课程");
			this.startActivityForResult(intent, requestCode);

			break;

		case R.id.title_click_view:

			break;
		case R.id.title_left_text:
			finish();

			break;
		}
	}

	String time = "";

	@Override
	public void initTitle() {
		titleManger = new TitleManager(this, "", this);
		title_click_view = titleManger.title_click_view;
	}

	@Override
	public void initView() {
		screenHeight = CalazovaPreferenceManager.getScreenHeight(this);
		ViewUtils.inject(this, this);
		listView = refreshListView.getRefreshableView();
		refreshListView.setMode(Mode.BOTH);

		adapter = new MyAdaper();

		listView.setAdapter(adapter);

		refreshListView.setOnRefreshListener(new OnRefreshListener<ListView>() {

			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {

				// A pull from the start reloads page 1 and restores both pull directions, undoing
				// any switch to pull-from-start only made when the last page was reached; a pull
				// from the end asks for the next page.
				switch (refreshView.getCurrentMode()) {
				case PULL_FROM_START:// 向下拉
					refreshListView.setMode(Mode.BOTH);
					pullDown(false);
					break;
				case PULL_FROM_END:// 向上拉
					pullUp();
					break;
				default:
					break;
				}
			}

		});

	}

	/**
	 * Measures the view with no size limit in either direction and returns the height it wants for
	 * its content.
	 */
	public int getHeight(View v) {
		int w = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
		int h = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
		v.measure(w, h);
		return v.getMeasuredHeight();
	}

	/**
	 * 下拉刷新时调用
	 */
	public void pullDown(boolean isShowDialog) {
		if (isShowDialog) {
			ProgressDialogManager.showWaiteDialog(this, "正在加载...");
		}
		// Resetting to page 1 makes the reply be handled as a first page: an empty result shows
		// the empty screen, and a failure shows the retry screen rather than a toast.
		indexPage = 1;
		myCourseTypeList.clear();
		myCourseList.clear();
		adapter.removeAllData();
		getData();
	}

	/**
	 * 上拉刷新时调用
	 */
	public void pullUp() {
		// Skips the pull while a request is running, so the page number is not advanced twice for
		// one reply.
		if (isLoadFlag) {
			return;
		}
		indexPage += 1;
		getData();
	}

	public void getData() {
		isLoadFlag = true;// 防重复数据请求操作
		dataService.CourseRecord_GP(this, this, indexPage, numOfpage);
	}

	@Override
	public void onCancelled(CancelledException arg0) {
	}

	@Override
	public void onError(Throwable arg0, boolean arg1) {
		connetServiceFail();
	}

	@Override
	public void onFinished() {
		ProgressDialogManager.cancelWaiteDialog();
	}

	int status = -200;

	@Override
	public void onSuccess(CourseRecordListResponse bResponse) {
		loadProgressManager.end();
		// The refresh indicator is closed and the loading flag cleared before the status is
		// checked, so every reply, good or bad, allows the next pull.
		refreshListView.onRefreshComplete();
		isLoadFlag = false;
		status = bResponse.getStatus();
		String msg = bResponse.getMsg();
		if (status == 0) {
			List<DatasBean> list = bResponse.getDatas();
			// A null row list with status 0 is handled like a connection failure, which on a later
			// page also steps indexPage back.
			if (list == null) {
				connetServiceFail();
				return;
			} else if (list.size() == 0) {
				// An empty page 1 shows the empty message; an empty later page means the end of
				// the records was reached.
				if (indexPage == 1) {
					loadProgressManager.showEmpty("亲，暂时还没有约课信息!");

				} else {
					// Disabling and then setting PULL_FROM_START leaves only pulling from the
					// start active, so no further page loads are triggered until a pull-down
					// restores Mode.BOTH.
					refreshListView.setPullToRefreshEnabled(false);
					refreshListView.setMode(Mode.PULL_FROM_START);
					ToolBox.showToast(this, "没有更多数据了");
				}
			} else {
				// The literal 10 equals numOfpage, so a change of page size needs both. For
				// example, a first page of 7 rows is fewer than 10, so load-more is turned off at
				// once. Only page 1 is checked here; a short later page leaves pull-up on, and the
				// next pull returns empty and takes the end branch above.
				if (list.size() < 10 && indexPage == 1) {// 如果数据条目没有达到最大值
					refreshListView.setPullToRefreshEnabled(false);
					refreshListView.setMode(Mode.PULL_FROM_START);
				}
				// Rows are appended in arrival order, and the adapter receives the full
				// accumulated list, replacing its own copy.
				myCourseList.addAll(list);
				adapter.updateAdapter(myCourseList);
			}

		} else {
			connetServiceFail();
		}
	}

	public void connetServiceFail() {
		refreshListView.onRefreshComplete();
		// On a later page, stepping back makes the next pull-up ask for the same page again: a
		// failed load of page 3 leaves indexPage at 2, and the next pullUp requests page 3.
		if (indexPage == 1) {
			loadProgressManager.showRefresh("服务器连接失败,请重试");
		} else {
			ToolBox.showToast(this, "服务器连接失败,请重试");
			indexPage -= 1;// 如果服务器连接失败页数减1
		}
		isLoadFlag = false;// 允许加载
	}

	/**
	 * Reads from index 0 with pattern yyyy-MM-dd HH:mm. The ParsePosition form stops at the end of
	 * the pattern, so trailing text such as seconds is ignored, and it returns null instead of
	 * throwing when the text does not match.
	 */
	public Date strToDate(String time) {
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		ParsePosition pos = new ParsePosition(0);
		Date strtodate = simpleDateFormat.parse(time, pos);
		return strtodate;
	}

	/**
	 * 获取时间
	 */
	public String getTime(String time) {
		Date date = strToDate(time);
		SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
		return sdf.format(date);
	}

	/**
	 * 获取日期
	 */
	public String getDate(String time) {
		Date date = strToDate(time);
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		return sdf.format(date);
	}

	// --------------------------------主界面adapter内部类------------------------------
	public class MyAdaper extends BaseAdapter {
		/**
		 * Rows shown by the list; getCount and getView read only this list, not the activity's
		 * myCourseList.
		 */
		private List<CourseRecordListResponse.DatasBean> listCourseList = new ArrayList<>();

		public void updateAdapter(List<CourseRecordListResponse.DatasBean> list) {
			// A null argument leaves the current rows untouched.
			if (list != null) {
				listCourseList.clear();
				listCourseList.addAll(list);
				notifyDataSetChanged();
			}
		}

		/**
		 * This clears the rows and notifies the list, so it shows no rows until the next updateAdapter.
		 */
		public void removeAllData() {
			listCourseList.clear();
			notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			return listCourseList.size();
		}

		@Override
		public Object getItem(int position) {
			// Rows are read by position from listCourseList in getView, not through getItem.
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			final ViewHoler holer;
			if (convertView == null) {
				convertView = LayoutInflater.from(CompletePrivateOppintmentCourseActivity.this).inflate(R.layout.oppintment_course_list_item,
						null);
				// Injection fills the adapter's own @ViewInject fields from the new row, and the
				// references are then copied into a holder. The fields are overwritten by the next
				// inflated row, so only the holder stored as the tag stays tied to this view.
				ViewUtils.inject(this, convertView);
				holer = new ViewHoler();
				holer.tv_course_name = tv_course_name;
				holer.tv_class_rank = tv_class_rank;
				holer.tv_club_name = tv_club_name;
				holer.tv_number = tv_number;
				holer.tv_date = tv_date;
				holer.tv_time = tv_time;
				holer.tv_opp_status = tv_opp_status;
				holer.tv_course_type = tv_course_type;
				convertView.setTag(holer);
			} else {
				holer = (ViewHoler) convertView.getTag();
			}
			// Both are hidden on every bind, including recycled rows.
			holer.tv_opp_status.setVisibility(View.GONE);
			holer.tv_course_type.setVisibility(View.GONE);

			CourseRecordListResponse.DatasBean response = listCourseList.get(position);
			holer.tv_course_name.setText(response.courseName);
			holer.tv_club_name.setText(response.coachName + "·" + response.storeName);

			// courseType picks the label and background: 0 is private coaching, 1 is a free group
			// class and 2 is a paid group class.
			if (response.courseType == 0) {
				holer.tv_number.setText("私教课");
				holer.tv_number.setBackgroundResource(R.drawable.yellow_shape);
			} else if (response.courseType == 1) {
				holer.tv_number.setText("免费团操课");
				holer.tv_number.setBackgroundResource(R.drawable.shape_course_gray);
			} else if (response.courseType == 2) {
				holer.tv_number.setText("收费团操课");
				holer.tv_number.setBackgroundResource(R.drawable.shape_red);
			}

			String start_time = getTime(response.getStarttime());
			String end_time = getTime(response.getEndtime());

			holer.tv_time.setText(start_time + "~" + end_time);
			String date = getDate(response.getStarttime());
			// A start date equal to today's date, in the same yyyy-MM-dd form, is shown as 今天.
			if (date.equals(DateUtils.getNowDate("yyyy-MM-dd"))) {
				holer.tv_date.setText("今天");
			} else {
				holer.tv_date.setText(date);
			}

			convertView.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = CreateIntent(CourseDetailsActivity.class);
					// Reads the row again at click time, using the position captured when the view
					// was bound.
					CourseRecordListResponse.DatasBean data = listCourseList.get(position);
					intent.putExtra("id", data.id);
					intent.putExtra("isRecord", true);
					intent.putExtra("type","record");
					intent.putExtra("surplusCourseNum", -1);
					// Types 1 and 2 both send courseType 1 and are told apart by isfree: 3 for
					// private, 1 for free group and 0 for paid group, which also carries a price
					// that defaults to "0" when empty. isFree is an activity field, so a type
					// outside 0 to 2 sends the value left by the previous tap.
					if (data.courseType == 0) {
						intent.putExtra("courseType", data.courseType);
						isFree = 3;

					} else if (data.courseType == 1) {
						isFree = 1;
						intent.putExtra("courseType", 1);
					} else if (data.courseType == 2) {
						isFree = 0;
						intent.putExtra("courseType", 1);
						if (!StringUtil.isEmpty(data.price)) {
							intent.putExtra("price", data.price);
						} else {
							intent.putExtra("price", "0");
						}
					}
					intent.putExtra("isfree", isFree);
					startActivity(intent);
				}
			});
			return convertView;
		}

		/**
		 * Scratch targets for ViewUtils.inject in getView; their values are copied into a
		 * ViewHoler right after each inflate.
		 */
		@ViewInject(R.id.tv_course_name)
		private TextView tv_course_name;

		@ViewInject(R.id.tv_class_rank)
		private TextView tv_class_rank;

		@ViewInject(R.id.tv_club_name)
		private TextView tv_club_name;

		@ViewInject(R.id.tv_number)
		private TextView tv_number;

		@ViewInject(R.id.tv_date)
		private TextView tv_date;

		@ViewInject(R.id.tv_time)
		private TextView tv_time;

		@ViewInject(R.id.tv_opp_status)
		private TextView tv_opp_status;

		@ViewInject(R.id.tv_course_type)
		private TextView tv_course_type;

		/**
		 * Per-row view references, kept as the row's tag so recycled views skip inflating and
		 * injecting again.
		 */
		public class ViewHoler {
			TextView tv_course_name;
			TextView tv_class_rank;
			TextView tv_club_name;
			TextView tv_number;
			TextView tv_date;
			TextView tv_time;
			TextView tv_opp_status;
			TextView tv_course_type;
		}
	}// adapter定义结束

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only the calendar's reply with result 200 is handled; its date extra is stored in time,
		// and the list is reloaded from page 1 with the wait dialog.
		if (requestCode == this.requestCode && resultCode == 200) {
			time = data.getStringExtra("date");
			pullDown(true);
		}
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

}// 类结束
