/*
 * Shows a paged, pull-to-refresh list of courses fetched from a server, with a list header holding
 * two dropdown filters: course type and club. Pull down runs pullDown, which resets to page 1 and
 * clears the lists; pull up runs pullUp, which asks for the next page. Both call getData, which
 * builds an AccountCourseRequest from the shared filter fields (clubid, typeId, time, isgroup,
 * indexPage) and sends it with this activity as the callback. onSuccess appends courses to the
 * main list and refills both popup adapters, while failures go to connetServiceFail. Picking a
 * popup entry changes a filter field and reloads from page 1.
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
import android.view.ViewGroup.LayoutParams;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.mitebex.fitness.R;
import cn.com.mitebex.fitness.SuperActivity;
import cn.com.mitebex.fitness.net.DataService;
import cn.com.mitebex.fitness.request.AccountCourseRequest;
import cn.com.mitebex.fitness.response.AccountCourseResponse;
import cn.com.mitebex.fitness.response.Club;
import cn.com.mitebex.fitness.response.CourseMode;
import cn.com.mitebex.fitness.response.CourseType;
import cn.com.mitebex.fitness.utils.CalazovaPreferenceManager;
import cn.com.mitebex.fitness.utils.LoadProgressManager;
import cn.com.mitebex.fitness.utils.MyPopupWindow;
import cn.com.mitebex.fitness.utils.TitleManager;
import cn.com.mitebex.fitness.utils.ToolBox;
import cn.com.mitebex.fitness.utils.YouMengSTA;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class CompletePrivatePublishCourseActivity extends SuperActivity
		implements org.xutils.common.Callback.CommonCallback<AccountCourseResponse> {

	@ViewInject(R.id.listview)
	private PullToRefreshListView refreshListView;
	private ListView listView;
	private TitleManager titleManger;										// 标题
	private View title_click_view;											// 标题点击view
	private View viewHeader;
	private RelativeLayout rl_all_course;
	private RelativeLayout rl_club;
	private TextView tv_course_name;
	private TextView tv_club;
	private ImageView iv_arrow_one;
	private ImageView iv_arrow_two;

	private View calendar_view;
	private View v;

	// pop_all_club
	private View popop_all_club_view;
	private ListView pop_listview_club;
	private PopAllClubAdapter adapter_club;
	private PopupWindow popupWindow;
	private int screenHeight;

	private View popup_all_course_view;
	private ListView pop_all_course_listview;
	private PopAllCourseAdapter adapter_all_course;
	private PopupWindow popupWindowCourse;

	private LoadProgressManager loadProgressManager;
	/**
	 * Set by getData and cleared by onSuccess and connetServiceFail; pullUp returns while it is
	 * set, so a second page request cannot be sent before the first one answers.
	 */
	boolean isLoadFlag = false;
	/**
	 * One-based page number sent with each request; pullDown resets it to 1, pullUp adds 1, and
	 * connetServiceFail takes 1 back when a later page fails.
	 */
	int indexPage = 1;
	/**
	 * Sent as the page size; onSuccess checks the first page against the literal 10 rather than
	 * this field.
	 */
	int numOfpage = 10;
	String isgroup = "1";
	/**
	 * Sent unchanged as the time parameter of every request built by getData.
	 */
	String time = "2015-11-01";
	/**
	 * Starts from the "clubid" intent extra, which is null if the extra is absent, and is replaced
	 * when a club is picked; the synthetic first club entry sets it to "".
	 */
	private String clubid;
	private String clubname;
	/**
	 * Empty until a course type is picked; the synthetic "全部" entry sets it back to "".
	 */
	String typeId = "";// 类型id

	private MyAdaper adapter;
	private DataService dataService;
	private Dialog aDialog;

	private List<CourseType> myCourseTypeList = new ArrayList<>();
	private List<Club> myClubList = new ArrayList<>();
	/**
	 * Accumulates courses across pages until pullDown clears it; the list adapter receives the
	 * whole list on every successful page.
	 */
	private List<CourseMode> myCourseList = new ArrayList<>();
	private ViewPager viewPager;
	/**
	 * Status of the last response; it stays at -200 until the first onSuccess.
	 */
	int status = -200;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.oppintmentcourse_layout);
		loadProgressManager = new LoadProgressManager(
				CompletePrivatePublishCourseActivity.this,
				CompletePrivatePublishCourseActivity.this);
		loadProgressManager.start();
		loadProgressManager.end();
		clubid = getIntent().getStringExtra("clubid");
		clubname = getIntent().getStringExtra("clubname");
		titleManger.setTitleText("私教已发布课程");
		dataService = new DataService();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.refresh_image:
			pullDown();
			break;
		case R.id.title_left_text:// 左侧
			finish();
			break;
		case R.id.right_image:
			startActivity(CreateIntent(CourseCalendarActivity.class));
			break;
		// Toggles the club popup. The header row is disabled while the popup is open and is
		// re-enabled only when an entry in the popup is picked.
		case R.id.rl_club:

			// 机构
			if (popupWindow != null && popupWindow.isShowing()) {
				popupWindow.dismiss();
			} else {
				rl_club.setEnabled(false);
				popupWindow.showAsDropDown(v, 0, 10);
				MyPopupWindow.animation(180, iv_arrow_two);
			}
			break;

		case R.id.rl_all_course:

			// 全部课程
			if (popupWindowCourse != null && popupWindowCourse.isShowing()) {
				popupWindowCourse.dismiss();
			} else {
				rl_all_course.setEnabled(false);
				popupWindowCourse.showAsDropDown(v, 0, 10);
				MyPopupWindow.animation(180, iv_arrow_one);
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void initTitle() {
		titleManger = new TitleManager(this, "", this);
		title_click_view = titleManger.title_click_view;
		titleManger.showImageView(1, R.drawable.calendar_icon);
	}

	@Override
	public void initView() {
		// Used to make each popup one third of the screen tall, for example 1920 px gives 640 px.
		screenHeight = CalazovaPreferenceManager.getScreenHeight(this);
		// Fills the @ViewInject fields, so it must run before refreshListView is used on the next
		// line.
		ViewUtils.inject(this, this);
		listView = refreshListView.getRefreshableView();
		refreshListView.setMode(Mode.BOTH);
		adapter = new MyAdaper();
		listView.setAdapter(adapter);

		viewHeader = LayoutInflater.from(CompletePrivatePublishCourseActivity.this).inflate(R.layout.opp_course_header, null);
		rl_all_course = (RelativeLayout) viewHeader.findViewById(R.id.rl_all_course);
		rl_club = (RelativeLayout) viewHeader.findViewById(R.id.rl_club);
		rl_all_course.setOnClickListener(this);
		rl_club.setOnClickListener(this);
		tv_course_name = (TextView) viewHeader.findViewById(R.id.tv_course_name);
		tv_club = (TextView) viewHeader.findViewById(R.id.tv_club);
		iv_arrow_one = (ImageView) viewHeader.findViewById(R.id.iv_arrow_one);
		iv_arrow_two = (ImageView) viewHeader.findViewById(R.id.iv_arrow_two);
		// The header occupies list position 0, so course rows start at position 1 in listView.
		listView.addHeaderView(viewHeader);

		refreshListView
				.setOnRefreshListener(new OnRefreshListener<ListView>() {

					@Override
					public void onRefresh(PullToRefreshBase refreshView) {
						switch (refreshView.getCurrentMode()) {
						case PULL_FROM_START:
							// Restores both pull directions, because onSuccess may have narrowed
							// the mode to start-only once it ran out of pages.
							refreshListView.setMode(Mode.BOTH);
							pullDown();
							break;
						case PULL_FROM_END:
							pullUp();
							break;
						default:
							break;
						}
					}

				});
		// Creates popop_all_club_view, which must exist before it is handed to initPopupWindow;
		// initAllCourse on the course side serves the same purpose.
		initAllClub();
		popupWindow = MyPopupWindow.initPopupWindow(
				CompletePrivatePublishCourseActivity.this, rl_club,
				popop_all_club_view, LayoutParams.MATCH_PARENT,
				screenHeight / 3, iv_arrow_two, true);
		initAllCourse();
		popupWindowCourse = MyPopupWindow.initPopupWindow(
				CompletePrivatePublishCourseActivity.this, rl_all_course,
				popup_all_course_view, LayoutParams.MATCH_PARENT,
				screenHeight / 3, iv_arrow_one, true);
	}

	/**
	 * 获取view实际高度
	 */
	public int getHeight(View view) {
		view.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
				MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		return view.getMeasuredHeight();
	}

	/**
	 * 下拉刷新
	 */
	public void pullDown() {
		indexPage = 1;
		// Clears the type list and the visible rows before the request, so the new page 1 does not
		// append to rows from the old filter.
		myCourseTypeList.clear();
		myCourseList.clear();
		adapter.removeAllData();
		getData();
	}

	/**
	 * 上拉加载
	 */
	public void pullUp() {
		if (isLoadFlag)
			return;
		// The page is advanced before the request is sent; if the request fails, connetServiceFail
		// steps back, so a failed page 3 leaves indexPage at 2 and the next pull asks for page 3
		// again.
		indexPage += 1;
		getData();
	}
	public void getData() {
		isLoadFlag = true;
		AccountCourseRequest request = new AccountCourseRequest();
		request.setClubid(clubid);
		request.setTime(time);
		request.setTypeid(typeId);
		request.setIsgroup(isgroup);
		request.setPage(indexPage);
		request.setNum(numOfpage);
		// This activity is passed both as the context and as the callback, so the response arrives
		// in onSuccess or onError.
		dataService.CourseAccount_GG(CompletePrivatePublishCourseActivity.this,
				null, 0, CompletePrivatePublishCourseActivity.this, request);
	}

	@Override
	public void onCancelled(
			org.xutils.common.Callback.CancelledException e) {
	}

	@Override
	public void onError(Throwable e, boolean isOnCallback) {
		connetServiceFail();
	}

	@Override
	public void onFinished() {
	}

	@Override
	public void onSuccess(AccountCourseResponse result) {
		loadProgressManager.end();
		refreshListView.onRefreshComplete();
		isLoadFlag = false;
		status = result.getStatus();
		String msg = result.getMsg();
		if (status == 0) {// 成功返回
			List<CourseMode> courselist = result.getCourselist();
			// A successful status with no course list is handled the same way as a failed request.
			if (courselist == null) {
				connetServiceFail();
				return;
			}
			// An empty first page shows the empty-state message. An empty later page ends paging
			// by leaving only pull from start.
			if (courselist.size() == 0) {
				if (indexPage == 1) {
					loadProgressManager.showEmpty("亲，暂时还没有约课信息!");
				} else {
					refreshListView.setPullToRefreshEnabled(false);
					refreshListView.setMode(Mode.PULL_FROM_START);
					ToolBox.showToast(CompletePrivatePublishCourseActivity.this,
							"没有更多数据了");
				}
				return;
			} else {
				// A first page with fewer than 10 courses means there are no more pages, so pull
				// up is switched off at once; for example, 7 courses on page 1 disable it.
				if (courselist.size() < 10 && indexPage == 1) {
					refreshListView.setPullToRefreshEnabled(false);
					refreshListView.setMode(Mode.PULL_FROM_START);
				}
				myCourseList.addAll(courselist);
				adapter.updateAdapter(myCourseList);
			}

			// The type and club lists are replaced on every successful page. A null type list
			// returns early, which also skips the club update.
			List<CourseType> coursetypelist = result.getCoursetypelist();
			if (coursetypelist == null) {
				// A null type list is passed on to the popup as the current list, so the popup
				// still gets its "全部" entry.
				adapter_all_course.updateAdapter(myCourseTypeList);
				return;
			}
			myCourseTypeList.clear();
			myCourseTypeList.addAll(coursetypelist);
			adapter_all_course.updateAdapter(myCourseTypeList);

			List<Club> clublist = result.getClublist();
			if (clublist == null) {
				adapter_club.updateAdapter(myClubList);
				return;
			}
			myClubList.clear();
			myClubList.addAll(clublist);
			adapter_club.updateAdapter(myClubList);
		} else {// 服务器返回异常
			connetServiceFail();
		}
	}

	/**
	 * 连接服务器失败
	 */
	public void connetServiceFail() {
		refreshListView.onRefreshComplete();
		// On the first page the failure is shown on the full-screen load view. On later pages it
		// is shown as a toast, and the page number is stepped back so the same page is requested
		// again.
		if (indexPage == 1) {
			loadProgressManager.showRefresh("服务器连接失败,请重试");
		} else {
			ToolBox.showToast(CompletePrivatePublishCourseActivity.this, "服务器连接失败,请重试");
			indexPage -= 1;
		}
		// Cleared so that pullUp can send a request again after a failure.
		isLoadFlag = false;
	}

	/**
	 * Holds its own copy of the courses; getItem returns null and getItemId returns 0 for every
	 * position, so callers cannot look up a course through the adapter.
	 */
	public class MyAdaper extends BaseAdapter {
		@ViewInject(R.id.tv_date)
		private TextView tv_date;
		@ViewInject(R.id.tv_time)
		private TextView tv_time;
		@ViewInject(R.id.tv_number)
		private TextView tv_number;
		@ViewInject(R.id.tv_course_name)
		private TextView tv_course_name;
		@ViewInject(R.id.tv_club_name)
		private TextView tv_club_name;
		@ViewInject(R.id.tv_opp_status)
		private TextView tv_opp_status;

		private List<CourseMode> listCourseList = new ArrayList<>();

		public void updateAdapter(List<CourseMode> listStr) {
			// A null list is ignored and the current rows stay; otherwise the copy is replaced,
			// not appended to.
			if (listStr != null) {
				listCourseList.clear();
				listCourseList.addAll(listStr);
				notifyDataSetChanged();
			}
		}

		public void removeAllData() {
			listCourseList.clear();
			notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			// The count follows the number of courses in listCourseList.
			return listCourseList.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = LayoutInflater
						.from(CompletePrivatePublishCourseActivity.this)
						.inflate(
								R.layout.oppintment_course_list_item,
								null);
				// Injects the new row's views into the adapter's own annotated fields. The holder
				// has to capture them here, because the next inflation overwrites those fields.
				ViewUtils.inject(this, convertView);
				ViewHoler holer = new ViewHoler();
				holer.tv_course_name = tv_course_name;
				holer.tv_club_name = tv_club_name;
				holer.tv_number = tv_number;
				holer.tv_date = tv_date;
				holer.tv_time = tv_time;
				holer.tv_opp_status = tv_opp_status;
				convertView.setTag(holer);
			} else {
				ViewHoler holer = (ViewHoler) convertView.getTag();
			}
			// A new listener is set on every call, including for recycled rows; each click opens
			// CourseDetails with "isintentflag" set to false.
			convertView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = CreateIntent(CoachCourseDetailsActivity.class);
					intent.putExtra("isintentflag", false);
					startActivity(intent);
				}
			});
			return convertView;
		}

		public class ViewHoler {
			TextView tv_date;
			TextView tv_time;
			TextView tv_number;
			TextView tv_course_name;
			TextView tv_club_name;
			TextView tv_opp_status;
		}

	}

	/************
	 * 各个机构
	 ***********/
	public void initAllClub() {
		popop_all_club_view = LayoutInflater.from(
				CompletePrivatePublishCourseActivity.this).inflate(
				R.layout.popup_all_club, null);
		pop_listview_club = (ListView) popop_all_club_view
				.findViewById(R.id.pop_listview_club);
		adapter_club = new PopAllClubAdapter();
		pop_listview_club.setAdapter(adapter_club);
	}

	public class PopAllClubAdapter extends BaseAdapter {

		private List<Club> listClubTypeList = new ArrayList<>();

		public void updateAdapter(List<Club> listStr) {
			// Rebuilds the list with a synthetic "全部俱乐部" entry at position 0 that has an empty
			// clubid, so 3 clubs from the server give a count of 4; a null list is ignored.
			if (listStr != null) {
				listClubTypeList.clear();
				Club clubType = new Club();				
				clubType.setClubname("全部俱乐部");
				clubType.setClubid("");
				listClubTypeList.add(0, clubType);
				listClubTypeList.addAll(listStr);
				notifyDataSetChanged();
			}
		}

		public void removeAllData() {
			// Does not call notifyDataSetChanged, so the popup list shows the change only at the
			// next notify.
			listClubTypeList.clear();
		}

		@Override
		public int getCount() {
			return listClubTypeList.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			ViewHolder holder = null;
			if (convertView == null) {
				convertView = LayoutInflater
						.from(CompletePrivatePublishCourseActivity.this)
						.inflate(R.layout.hpf_pop_listview_item, null);
				holder = new ViewHolder();
				holder.tv_context = (TextView) convertView
						.findViewById(R.id.tv_context);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// position is final, so the click handler below reads the entry that sits at this
			// index when the click happens.
			final Club clubType = listClubTypeList.get(position);
			holder.tv_context.setText(clubType.getClubname());
			convertView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// Picking a club updates the header label and the title, re-enables the header
					// row, closes the popup, stores the clubid and reloads from page 1.
					tv_club.setText(listClubTypeList.get(position)
							.getClubname());
					rl_club.setEnabled(true);
					popupWindow.dismiss();

					// 旋转pop_icon
					MyPopupWindow.animation(360, iv_arrow_one);
					clubid = listClubTypeList.get(position).getClubid();
					titleManger.setTitleText(listClubTypeList.get(position).getClubname());
					// 加载数据
					pullDown();
				}
			});
			return convertView;
		}

		public class ViewHolder {
			TextView tv_context;
		}
	}

	/************
	 * 课程分类
	 ***********/
	public void initAllCourse() {
		popup_all_course_view = LayoutInflater.from(
				CompletePrivatePublishCourseActivity.this).inflate(
				R.layout.popup_all_course, null);
		pop_all_course_listview = (ListView) popup_all_course_view
				.findViewById(R.id.pop_listview);
		adapter_all_course = new PopAllCourseAdapter();
		pop_all_course_listview.setAdapter(adapter_all_course);
	}

	public class PopAllCourseAdapter extends BaseAdapter {

		private List<CourseType> listCourseTypeList = new ArrayList<>();

		public void updateAdapter(List<CourseType> listStr) {
			// Same scheme as the club adapter: position 0 is a synthetic "全部" entry with an empty
			// typeid, placed ahead of the server's types.
			if (listStr != null) {
				listCourseTypeList.clear();
				CourseType courserType = new CourseType();
				courserType.setCoursetype("全部");
				courserType.setTypeid("");
				listCourseTypeList.add(0, courserType);
				listCourseTypeList.addAll(listStr);
				notifyDataSetChanged();
			}
		}

		public void removeAllData() {
			listCourseTypeList.clear();
		}

		@Override
		public int getCount() {
			return listCourseTypeList.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			ViewHolder holder = null;
			if (convertView == null) {
				convertView = LayoutInflater
						.from(CompletePrivatePublishCourseActivity.this)
						.inflate(R.layout.hpf_pop_listview_item, null);
				holder = new ViewHolder();
				holder.tv_context = (TextView) convertView
						.findViewById(R.id.tv_context);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			final CourseType course = listCourseTypeList.get(position);
			holder.tv_context.setText(course.getCoursetype());
			convertView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// Picking a type updates the header label, re-enables the header row, closes
					// the popup, stores typeId and reloads from page 1.
					tv_course_name.setText(listCourseTypeList.get(position)
							.getCoursetype());
					rl_all_course.setEnabled(true);
					popupWindowCourse.dismiss();

					// 旋转pop_icon
					MyPopupWindow.animation(360, iv_arrow_one);
					typeId = listCourseTypeList.get(position).getTypeid();
					// 加载数据
					pullDown();
				}
			});
			return convertView;
		}

		public class ViewHolder {
			TextView tv_context;
		}
	}

	/**
	 * 将字符串转为时间格式
	 */
	public Date strToDate(String strTime) {
		// Expects the "yyyy-MM-dd HH:mm" form. The ParsePosition overload returns null on a
		// mismatch instead of throwing.
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		Date date = formatter.parse(strTime, new ParsePosition(0));
		return date;
	}

	/**
	 * 转成时间格式 取出时间
	 */
	public String getTime(String strTime) {
		// Reformats the parsed value to hours and minutes only, so an input ending in 09:30
		// returns "09:30".
		Date date = strToDate(strTime);
		SimpleDateFormat format = new SimpleDateFormat("HH:mm");
		String time = format.format(date);
		return time;
	}

	/**
	 * 转成时间格式 取出日期
	 */
	public String getDate(String strTime) {
		// Keeps only the year-month-day part of a "yyyy-MM-dd HH:mm" input and drops the time.
		Date date = strToDate(strTime);
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
		String d = format.format(date);
		return d;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reports the class name to YouMengSTA on resume; onPause sends the matching pause call,
		// so the two calls stay paired.
		YouMengSTA.getInstance().FragmentActivity_onResume(this,
				this.getClass().getName());
	}

	@Override
	protected void onPause() {
		super.onPause();
		YouMengSTA.getInstance().FragmentActivity_onPause(this,
				this.getClass().getName());
	}
}
