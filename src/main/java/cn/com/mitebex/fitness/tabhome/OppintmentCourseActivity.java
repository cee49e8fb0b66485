/*
 * Shows a paged list of group courses for one date, filtered by club and course type, which are
 * picked from two drop-down popups in the list header. getData builds an AccountCourseRequest from
 * shared fields (clubid, time, typeId, isgroup, indexPage, numOfpage) and sends it through
 * DataService with this activity as the callback. onSuccess appends the page to myCourseList and
 * refills the three adapters, while connetServiceFail steps the page back. pullDown restarts from
 * page 1 and pullUp fetches the next page, guarded by isLoadFlag. Choosing a popup row, or a date
 * returned from the calendar screen, changes one filter field and calls pullDown; tapping a course
 * opens CourseDetailsActivity with that course's fields.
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
import cn.com.mitebex.fitness.utils.ProgressDialogManager;
import cn.com.mitebex.fitness.utils.TitleManager;
import cn.com.mitebex.fitness.utils.ToolBox;
import cn.com.mitebex.fitness.utils.VeDate;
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
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OppintmentCourseActivity extends SuperActivity implements CommonCallback<AccountCourseResponse> {
	private TextView tv_course_name;
	private TextView tv_club;
	// 选择会所
	private View popop_all_club_view;
	private RelativeLayout rl_all_course;
	private RelativeLayout rl_club;
	private LoadProgressManager loadProgressManager;
	private PopupWindow popupWindow;
	private PopupWindow popupWindowCourse;
	// 选择团操还是所有课程
	private View popup_all_course_view;
	private int screenHeight;
	@ViewInject(R.id.listview)
	private PullToRefreshListView refreshListView;
	private MyAdaper adapter;
	private ListView listView;
	private View viewHeader;
	private String clubname;
	/**
	 * Starts empty, the same value the prepended all-clubs row sets, so the first request and
	 * choosing that row send the same club filter.
	 */
	private String clubid = "";
	private View title_click_view;
	private View v;
	private ViewPager viewPager;
	private PopAllClubAdapter adapter_club;
	private PopAllCourseAdapter adapter_all_course;
	private ListView pop_listview_club;
	private ListView pop_all_course_listview;
	private DataService dataService;
	private TitleManager titleManger;
	/**
	 * Sent with the calendar screen and matched again in onActivityResult, so only that screen's
	 * result changes the date.
	 */
	private int requestCode = 500;
	private String time;

	/**
	 * Page numbers start at 1; pullUp raises this before a request and connetServiceFail lowers it
	 * again after a failed later page.
	 */
	private int indexPage = 1;
	/**
	 * onSuccess tests the page size against the literal 10 to detect the last page, so changing
	 * this value needs the same change there.
	 */
	private int numOfpage = 10;
	/**
	 * Sent with every request; no shown code changes it.
	 */
	private String isgroup = "1";
	/**
	 * Set from the chosen course-type row; the all-projects row sets it to empty.
	 */
	private String typeId = "";
	private View calendar_view;
	private Dialog aDialog;

	private ImageView iv_arrow_one;

	private ImageView iv_arrow_two;
	/**
	 * isLoadFlag = false 可以继续加载 isLoadFlag = true 不加载
	 */
	boolean isLoadFlag = false;
	/**
	 * Replaced, not appended, on each success; backs the course-type popup.
	 */
	private List<CourseType> myCourseTypeList = new ArrayList<CourseType>();
	private List<Club> myClubList = new ArrayList<Club>();
	/**
	 * Accumulates every page loaded since the last pullDown; the list adapter receives a full copy
	 * after each page.
	 */
	private List<CourseMode> myCourseList = new ArrayList<CourseMode>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.oppintmentcourse_layout);
		// Shows the loading state until onSuccess ends it or connetServiceFail turns it into a
		// retry view.
		loadProgressManager = new LoadProgressManager(this, this);
		loadProgressManager.start();
		clubname = getIntent().getStringExtra("clubname");
		// titleManger is only assigned in initTitle, so that must already have run when this line
		// executes.
		titleManger.setTitleText("预约团操课程");
		// Today's short date string from VeDate; the calendar result in onActivityResult replaces
		// it.
		time = VeDate.getStringDateShort();
		dataService = new DataService();
		// Loads page 1 with no club or type filter.
		getData();

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.refresh_image:
			// Passing true shows the waiting dialog, which onFinished closes.
			pullDown(true);
			break;
		case R.id.right_image:
			// The chosen date comes back through onActivityResult under requestCode.
			Intent intent = CreateIntent(CourseCalendarActivity.class);
			intent.putExtra("title", "预约团操课程");
			startActivityForResult(intent, requestCode);
			break;
		case R.id.title_left_text:
			finish();
			break;
		case R.id.rl_all_course:
			// Toggles the course-type popup; the header row stays disabled while it is open and a
			// row click in PopAllCourseAdapter enables it again.
			if (popupWindowCourse != null && popupWindowCourse.isShowing()) {
				popupWindowCourse.dismiss();
			} else {
				rl_all_course.setEnabled(false);
				popupWindowCourse.showAsDropDown(v, 0, 10);
				MyPopupWindow.animation(360 / 2, iv_arrow_one);
			}
			break;
		case R.id.rl_club:
			// Same toggle for the club popup; PopAllClubAdapter's row click enables rl_club again.
			if (popupWindow != null && popupWindow.isShowing()) {
				popupWindow.dismiss();
			} else {
				rl_club.setEnabled(false);
				popupWindow.showAsDropDown(v, 0, 10);
				MyPopupWindow.animation(360 / 2, iv_arrow_two);
			}
			break;

		default:
			break;
		}
	}

	@Override
	public void initTitle() {
		titleManger = new TitleManager(this, "团操课程", this);
		title_click_view = titleManger.title_click_view;
		titleManger.showImageView(1, R.drawable.calendar_icon);
		titleManger.setTitleText("团操课程");
	}

	@Override
	public void initView() {
		screenHeight = CalazovaPreferenceManager.getScreenHeight(this);
		ViewUtils.inject(this, this);

		// ViewUtils.inject above fills refreshListView from its @ViewInject annotation, so it must
		// run before this line.
		listView = refreshListView.getRefreshableView();
		refreshListView.setMode(Mode.BOTH);
		// The final mode is DISABLED, so no pull gesture works until onSuccess or
		// connetServiceFail sets a new mode.
		refreshListView.setMode(Mode.DISABLED);
		adapter = new MyAdaper();
		listView.setAdapter(adapter);
		// The filter controls live in a list header, so they scroll with the courses instead of
		// staying fixed.
		viewHeader = LayoutInflater.from(this).inflate(R.layout.opp_course_header, null);
		rl_all_course = (RelativeLayout) viewHeader.findViewById(R.id.rl_all_course);
		rl_club = (RelativeLayout) viewHeader.findViewById(R.id.rl_club);

		rl_all_course.setOnClickListener(this);
		rl_club.setOnClickListener(this);
		// 定制的控件
		tv_course_name = (TextView) viewHeader.findViewById(R.id.tv_course_name);
		tv_club = (TextView) viewHeader.findViewById(R.id.tv_club);
		iv_arrow_one = (ImageView) viewHeader.findViewById(R.id.iv_arrow_one);
		iv_arrow_two = (ImageView) viewHeader.findViewById(R.id.iv_arrow_two);

		listView.addHeaderView(viewHeader);
		refreshListView.setOnRefreshListener(new OnRefreshListener<ListView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				// A pull-down sets BOTH again, undoing the start-only mode left on the last page,
				// and reloads from page 1 without a dialog; a pull-up loads the next page.
				switch (refreshView.getCurrentMode()) {
				case PULL_FROM_START:// 下拉开始
					refreshListView.setMode(Mode.BOTH);
					pullDown(false);
					break;
				case PULL_FROM_END:// 上拉加载
					pullUp();
					break;
				case BOTH:
					break;
				case DISABLED:
					break;
				case MANUAL_REFRESH_ONLY:
					break;
				default:
					break;
				}
			}

		});

		// 选择会所的popwindow
		initAllClub();
		popupWindow = MyPopupWindow.initPopupWindow(OppintmentCourseActivity.this, rl_club, popop_all_club_view,
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, iv_arrow_two, true);

		// 选择全部团操的popwindow
		initAllCourse();
		popupWindowCourse = MyPopupWindow.initPopupWindow(OppintmentCourseActivity.this, rl_all_course,
				popup_all_course_view, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, iv_arrow_one, true);

	}

	// 测量控件的高度
	public int getHeight(View view) {
		// UNSPECIFIED specs let the view report its natural height with no parent limit.
		view.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
				MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		int popupHeightItem = view.getMeasuredHeight();
		return popupHeightItem;
	}

	/**
	 * Clears the accumulated courses and the visible list before fetching, so page 1 replaces
	 * everything rather than being appended.
	 */
	public void pullDown(boolean istrue) {
		if (istrue) {
			ProgressDialogManager.showWaiteDialog(this, "正在加载...");
		}
		indexPage = 1;
		myCourseTypeList.clear();
		myCourseList.clear();
		adapter.removeAllData();
		getData();
	}

	public void pullUp() {
		// Skips the pull while a request is pending.
		if (isLoadFlag)
			return;
		// For example, with page 2 shown this requests page 3; if that fails, connetServiceFail
		// resets indexPage to 2 so the next pull-up asks for page 3 again.
		indexPage++;
		getData();
	}

	public void getData() {

		// Blocks pullUp until the response arrives.
		isLoadFlag = true;
		AccountCourseRequest request = new AccountCourseRequest();
		request.setClubid(clubid);
		request.setTime(time);
		request.setTypeid(typeId);
		request.setIsgroup(isgroup);
		request.setPage(indexPage);
		request.setNum(numOfpage);

		// The result arrives in onSuccess or onError, and then in onFinished, as the xUtils
		// CommonCallback contract provides.
		dataService.CourseAccount_GG(this, null, 0, OppintmentCourseActivity.this, request);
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
		// Closes the dialog opened by pullDown(true) after either a success or an error.
		ProgressDialogManager.cancelWaiteDialog();
	}

	int status = -200;

	@Override
	public void onSuccess(AccountCourseResponse response) {
		// Ends the refresh and loading state and clears isLoadFlag before any checks, so every
		// path below leaves the list ready for the next pull.
		loadProgressManager.end();
		refreshListView.onRefreshComplete();
		isLoadFlag = false;
		status = response.getStatus();
		response.getMsg();

		// A non-zero status or a missing course list goes to the same path as a network error.
		if (status != 0) {// 失败
			connetServiceFail();
			return;
		}
		List<CourseMode> courselist = response.getCourselist();// 课程列表
		if (courselist == null) {
			connetServiceFail();
			return;
		}
		// An empty page 1 shows the empty view. An empty later page means the previous page was
		// the last one. For example, with exactly 20 courses, page 3 is empty: the list keeps only
		// pull-down and shows a toast.
		if (courselist.size() == 0) {

			if (indexPage == 1) {
				loadProgressManager.showEmpty("亲，暂时还没有约课信息!");
			} else {
				refreshListView.setMode(Mode.BOTH);
				refreshListView.setPullToRefreshEnabled(false);
				refreshListView.setMode(Mode.PULL_FROM_START);

				ToolBox.showToast(OppintmentCourseActivity.this, "没有更多数据了");
			}

			return;
		}
		// A short page is the last one. For example, 23 courses give 3 on page 3, so pull-up is
		// turned off at once and no empty request follows.
		if (courselist.size() < 10) {// 最后一页不能继续滑动
			refreshListView.setMode(Mode.BOTH);
			refreshListView.setPullToRefreshEnabled(false);
			refreshListView.setMode(Mode.PULL_FROM_START);
		} else {
			refreshListView.setMode(Mode.BOTH);
		}
		// The adapter replaces its list with this accumulated one, so it always holds pages 1 to
		// indexPage in order.
		myCourseList.addAll(courselist);
		adapter.updateAdapter(myCourseList);
		// The course-type list is rebuilt from each response, so the popup reflects the latest
		// reply.
		myCourseTypeList.clear();

		List<CourseType> coursetypelist = response.getCoursetypelist();// 团操全部课程列表
		// A null type list returns before the club list is read, so the club popup keeps its
		// earlier rows in that case.
		if (coursetypelist == null) {
			adapter_all_course.updateAdapter(myCourseTypeList);
			return;
		}
		myCourseTypeList.addAll(coursetypelist);
		adapter_all_course.updateAdapter(myCourseTypeList);
		List<Club> clublist = response.getClublist();// 俱乐部列表
		if (clublist == null) {
			adapter_club.updateAdapter(myClubList);
			return;
		}
		myClubList.clear();
		myClubList.addAll(clublist);
		adapter_club.updateAdapter(myClubList);

	}

	/**
	 * Shared by onError and the failed-status paths of onSuccess.
	 */
	public void connetServiceFail() {

		refreshListView.onRefreshComplete();
		// On page 1 there is nothing to keep, so the whole screen becomes a retry view; on later
		// pages the loaded rows stay and only a toast appears.
		if (indexPage == 1) {
			loadProgressManager.showRefresh("服务器连接失败,请重试");

		} else {
			refreshListView.setMode(Mode.BOTH);
			ToolBox.showToast(OppintmentCourseActivity.this, "服务器连接失败,请重试");
			indexPage -= 1;
		}
		isLoadFlag = false;
	}


	/**
	 * 选择会所的popwindow的适配器
	 */
	public class PopAllClubAdapter extends BaseAdapter {
		/**
		 * Index 0 always holds the all-clubs row added by updateAdapter, so row positions are one
		 * past the response positions.
		 */
		private List<Club> listClubTypeList = new ArrayList<Club>();

		/**
		 * Maps row position to whether the check mark shows; getView reads it unboxed, so each row
		 * index needs an entry.
		 */
		private Map<Integer, Boolean> mapPopAllClub = new HashMap<Integer, Boolean>();
		/**
		 * -1 until the first click; storing false under -1 then only adds an unused key.
		 */
		private int myPosition = -1;

		/**
		 * A null list is ignored. Otherwise the rows are rebuilt and every mark is set to false,
		 * so after a reload no row shows a check until another click.
		 */
		public void updateAdapter(List<Club> list) {
			if (list != null) {
				listClubTypeList.clear();
				Club adapter_Data = new Club();
				adapter_Data.setClubname("全部俱乐部");
				adapter_Data.setClubid("");
				listClubTypeList.add(0, adapter_Data);
				listClubTypeList.addAll(list);

				for (int i = 0; i < listClubTypeList.size(); i++) {
					mapPopAllClub.put(i, false);
				}
				notifyDataSetChanged();
			}

		}

		/**
		 * 移除全部数据
		 */
		public void removeAllData() {
			listClubTypeList.clear();
		}

		public class ViewHolder {

			TextView tv_context;
			ImageView hpf_pop_duihao;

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
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			if (convertView == null) {
				convertView = LayoutInflater.from(OppintmentCourseActivity.this)
						.inflate(R.layout.hpf_pop_listview_item, null);
				holder = new ViewHolder();
				holder.tv_context = (TextView) convertView.findViewById(R.id.tv_context);
				holder.hpf_pop_duihao = (ImageView) convertView.findViewById(R.id.hpf_pop_duihao);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// The position is final so the click listener below reads the row it was bound to.
			final Club data = listClubTypeList.get(position);

			holder.tv_context.setText(data.getClubname());
			convertView.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					// Stores the chosen club's id as the new filter, moves the check mark to this
					// row and reloads from page 1.
					tv_club.setText(listClubTypeList.get(position).getClubname());
					rl_club.setEnabled(true);
					popupWindow.dismiss();
					MyPopupWindow.animation(360 / 2, iv_arrow_one);
					clubid = listClubTypeList.get(position).getClubid();
					mapPopAllClub.put(myPosition, false);
					mapPopAllClub.put(position, true);
					myPosition = position;
					notifyDataSetChanged();
					pullDown(true);
				}
			});

			// updateAdapter puts one entry per row, so every position below getCount has a value
			// here.
			if (mapPopAllClub.get(position)) {
				holder.hpf_pop_duihao.setVisibility(View.VISIBLE);

			} else {
				holder.hpf_pop_duihao.setVisibility(View.GONE);
			}

			return convertView;
		}
	}

	/**
	 * 选择所有团操的popwindow的适配器
	 */
	public class PopAllCourseAdapter extends BaseAdapter {
		/**
		 * Index 0 always holds the all-projects row added by updateAdapter.
		 */
		private List<CourseType> listCourseTypeList = new ArrayList<CourseType>();

		private Map<Integer, Boolean> mapPopAllClub = new HashMap<Integer, Boolean>();
		private int myPosition = -1;

		/**
		 * Same rebuild as the club adapter: prepend the all-projects row, reset every mark, and
		 * ignore a null list.
		 */
		public void updateAdapter(List<CourseType> list) {
			if (list != null) {
				listCourseTypeList.clear();
				CourseType adapter_Data = new CourseType();
				adapter_Data.setCoursetype("全部项目");
				adapter_Data.setTypeid("");
				listCourseTypeList.add(0, adapter_Data);
				listCourseTypeList.addAll(list);

				for (int i = 0; i < listCourseTypeList.size(); i++) {
					mapPopAllClub.put(i, false);
				}
				notifyDataSetChanged();
			}

		}

		/**
		 * 移除全部数据
		 */
		public void removeAllData() {
			listCourseTypeList.clear();
		}

		public class ViewHolder {

			TextView tv_context;
			ImageView hpf_pop_duihao;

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
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			if (convertView == null) {
				convertView = LayoutInflater.from(OppintmentCourseActivity.this)
						.inflate(R.layout.hpf_pop_listview_item, null);
				holder = new ViewHolder();
				holder.tv_context = (TextView) convertView.findViewById(R.id.tv_context);
				holder.hpf_pop_duihao = (ImageView) convertView.findViewById(R.id.hpf_pop_duihao);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			CourseType bean = listCourseTypeList.get(position);

			holder.tv_context.setText(bean.getCoursetype());
			convertView.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					// Shows the chosen course type in the header, moves the check mark and reloads
					// page 1 with the new typeId.
					tv_course_name.setText(listCourseTypeList.get(position).getCoursetype());
					rl_all_course.setEnabled(true);
					popupWindowCourse.dismiss();
					MyPopupWindow.animation(360 / 2, iv_arrow_one);
					// 选择了全部课程的typeid为空，其他的有一个typeid；
					typeId = listCourseTypeList.get(position).getTypeid();
					mapPopAllClub.put(myPosition, false);
					mapPopAllClub.put(position, true);
					myPosition = position;
					notifyDataSetChanged();
					pullDown(true);
				}
			});

			if (mapPopAllClub.get(position)) {
				holder.hpf_pop_duihao.setVisibility(View.VISIBLE);

			} else {
				holder.hpf_pop_duihao.setVisibility(View.GONE);
			}

			return convertView;
		}
	}

	// 选择会所
	public void initAllClub() {
		popop_all_club_view = LayoutInflater.from(this).inflate(R.layout.popup_all_club, null);
		pop_listview_club = (ListView) popop_all_club_view.findViewById(R.id.pop_listview_club);
		adapter_club = new PopAllClubAdapter();
		pop_listview_club.setAdapter(adapter_club);
		adapter_club.updateAdapter(myClubList);
	}

	// 选择团操
	public void initAllCourse() {
		popup_all_course_view = LayoutInflater.from(this).inflate(R.layout.popup_all_course, null);
		pop_all_course_listview = (ListView) popup_all_course_view.findViewById(R.id.pop_listview);
		adapter_all_course = new PopAllCourseAdapter();
		adapter_all_course.updateAdapter(myCourseTypeList);
		pop_all_course_listview.setAdapter(adapter_all_course);

	}

	public class MyAdaper extends BaseAdapter {

		private List<CourseMode> listCourseList = new ArrayList<CourseMode>();

		/**
		 * 移除全部数据
		 */
		public void removeAllData() {
			// Notifies at once so the list empties on screen before the new page arrives.
			listCourseList.clear();
			notifyDataSetChanged();
		}

		/**
		 * 通过这个方法改变数据
		 * 
		 * @param list
		 */
		public void updateAdapter(List<CourseMode> list) {
			// Copies the given list instead of keeping it, so later changes to myCourseList show
			// only after another call.
			if (list != null) {
				listCourseList.clear();
				listCourseList.addAll(list);
				notifyDataSetChanged();
			}
		}

		public class ViewHoler {
			TextView tv_course_name;
			TextView tv_number;
			TextView tv_club_name;
			TextView tv_opp_status;
			TextView tv_time;
			TextView tv_date;
			TextView tv_class_rank;
		}

		// 上课方式
		@ViewInject(R.id.tv_class_rank)
		private TextView tv_class_rank;
		@ViewInject(R.id.tv_time)
		private TextView tv_time;
		@ViewInject(R.id.tv_club_name)
		private TextView tv_club_name;
		@ViewInject(R.id.tv_opp_status)
		private TextView tv_opp_status;
		@ViewInject(R.id.tv_course_name)
		private TextView tv_course_name;
		@ViewInject(R.id.tv_number)
		private TextView tv_number;
		// 日期
		@ViewInject(R.id.tv_date)
		private TextView tv_date;

		@Override
		public int getCount() {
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
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHoler holer;
			if (convertView == null) {
				convertView = LayoutInflater.from(OppintmentCourseActivity.this).inflate(
						R.layout.oppintment_course_list_item, null);
				// Fills the annotated fields above from the new row; the holder then keeps that
				// row's own views.
				ViewUtils.inject(this, convertView);
				holer = new ViewHoler();
				holer.tv_course_name = tv_course_name;
				holer.tv_club_name = tv_club_name;
				holer.tv_number = tv_number;
				holer.tv_date = tv_date;
				holer.tv_time = tv_time;
				holer.tv_opp_status = tv_opp_status;
				holer.tv_class_rank = tv_class_rank;

				convertView.setTag(holer);
			} else {
				holer = (ViewHoler) convertView.getTag();
			}
			CourseMode data = listCourseList.get(position);
			holer.tv_course_name.setText(data.getCoursename());
			holer.tv_club_name.setText(data.getClubname());
			// Shows the total capacity, not the remaining places.
			holer.tv_number.setText(data.getTotalcourse() + " 人");
			data.getTotalcourse();

			// Any remaining places mark the course as bookable with a green badge; zero or less
			// shows it as full in gray.
			if (data.getResiduecourse() > 0) {
				holer.tv_opp_status.setText("可约");
				holer.tv_opp_status.setBackgroundResource(R.drawable.green_shape);

			} else {
				holer.tv_opp_status.setText("已满");
				holer.tv_opp_status.setBackgroundResource(R.drawable.gray_shape);

			}
			// A start time of the form yyyy-MM-dd HH:mm ending in 09:30 gives 09:30.
			String stime = getTime(data.getStarttime());
			String etime = getTime(data.getEndtime());
			holer.tv_time.setText(stime + "~" + etime);
			String date = getDate(data.getStarttime());
			int rank = data.getIstoday();
			// An istoday value of 1 shows the date; any other value shows the word for today.
			if (rank == 1) {

				holer.tv_date.setText(date);
			} else {
				holer.tv_date.setText("今天");
			}

			convertView.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					// Reads the course again by the captured position when clicked and passes
					// every field the detail screen shows, plus a flag marking a booking flow.
					Intent intent = CreateIntent(CourseDetailsActivity.class);
					CourseMode data = listCourseList.get(position);
					String courseid = data.getCourseid();
					String clubname = data.getClubname();
					int isable = data.getIsable();
					intent.putExtra("courseid", courseid);
					intent.putExtra("coursename", data.getCoursename());
					intent.putExtra("coachid", data.getCoachid());
					intent.putExtra("clubid", data.getClubid());
					intent.putExtra("clubname", clubname);// 俱乐部名字
					intent.putExtra("isintentflag", true);// 是否是预约课程标志位
					intent.putExtra("isable", isable);// 是否可约
					intent.putExtra("picurl", data.getPicurl());// 头像链接
					intent.putExtra("residuecourse", data.getResiduecourse()); // 剩余约课人数
					intent.putExtra("totalcourse", data.getTotalcourse()); // 总人数
					intent.putExtra("grade", data.getGrade()); // 教练等级
					intent.putExtra("age", data.getAge()); // 教练年龄
					intent.putExtra("coachname", data.getCoachname()); // 教练名字
					intent.putExtra("commentnum", data.getCommentnum()); // 教练评论数量
					intent.putExtra("coachphone", data.getCoachphone()); // 教练电话
					intent.putExtra("introduce", data.getIntroduce()); // 课程介绍
					intent.putExtra("starttime", data.getStarttime()); // 开始时间
					intent.putExtra("endtime", data.getEndtime()); // 结束时间
					startActivity(intent);
				}
			});
			return convertView;
		}

	}

	/**
	 * Parsing with a ParsePosition returns null on a mismatch instead of throwing ParseException.
	 */
	public Date strToDate(String strTime) {
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		ParsePosition pos = new ParsePosition(0);
		Date strtodate = formatter.parse(strTime, pos);
		return strtodate;
	}

	/**
	 * Keeps only the hour and minute of a yyyy-MM-dd HH:mm string.
	 */
	public String getTime(String starttime) {
		Date date = strToDate(starttime);
		SimpleDateFormat myformattter = new SimpleDateFormat("HH:mm");
		String mytime = myformattter.format(date);
		return mytime;
	}

	/**
	 * Keeps only the date part of the same format.
	 */
	public String getDate(String starttime) {
		Date date = strToDate(starttime);
		SimpleDateFormat myformattter = new SimpleDateFormat("yyyy-MM-dd");
		String mytime = myformattter.format(date);
		return mytime;
	}

	// 当前页的回调
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		super.onActivityResult(requestCode, resultCode, data);
		// Only a result code of 200 from the calendar request carries a date; it replaces time and
		// reloads from page 1 with a dialog.
		if (requestCode == this.requestCode && resultCode == 200) {
			time = data.getStringExtra("date");
			pullDown(true);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The onResume and onPause reports are paired and use the class name as the page name.
		YouMengSTA.getInstance().FragmentActivity_onResume(this, getClass().getName());
	}

	@Override
	protected void onPause() {
		super.onPause();
		YouMengSTA.getInstance().FragmentActivity_onPause(this, getClass().getName());
	}

}
