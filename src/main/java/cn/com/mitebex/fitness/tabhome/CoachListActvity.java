/*
 * Lists the private coaches of one club, one page of ten at a time, in a pull-to-refresh list.
 * getData sends the page request with the clubid from the Intent and sets isLoadFlag; onSuccess or
 * connetServiceFail clears it. Results build up in myCourseList, and the adapter gets a copy on
 * every update. Pulling down or tapping the refresh controls resets to page 1 through pullDown,
 * and pulling up asks for the next page through pullUp. A tap on a row opens CoachDetailActivity
 * for that coach.
 */
package cn.com.mitebex.fitness.tabhome;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import cn.com.mitebex.fitness.R;
import cn.com.mitebex.fitness.SuperActivity;
import cn.com.mitebex.fitness.net.DataService;
import cn.com.mitebex.fitness.response.CoachCourseResponse;
import cn.com.mitebex.fitness.response.CourseMode;
import cn.com.mitebex.fitness.utils.LoadProgressManager;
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

import java.util.ArrayList;
import java.util.List;

/**
 * 教练列表页面
 */
public class CoachListActvity extends SuperActivity implements CommonCallback<CoachCourseResponse> {

	private ListView listView;
	private ImageView iv_title_head, iv_sex, click_image;
	private View header, title_click_view;
	private RatingBar room_ratingbar;
	private TextView tv_coach_name, tv_age, tv_room, tv_coach_rank;
	private TitleManager titleManger;
	// 加载进度条
	private LoadProgressManager loadProgressManager;
	private String coachid, clubid, coachphone;
	private DataService dataService;
	// 是否消息请求响应标志
	boolean isLoadFlag = false;
	// 页索引
	int indexPage = 1;
	// 每页显示多少条信息
	int numOfpage = 10;
	/**
	 * Created in initView; pullDown and onSuccess use it, so initView must run before either.
	 */
	private MyAdaper adapter;
	/**
	 * Stores the "isable" value of the last successful response.
	 */
	private int isable;

	/**
	 * Every page loaded so far in order; pullDown clears it, and onSuccess appends to it.
	 */
	private List<CourseMode> myCourseList = new ArrayList<CourseMode>();
	int status = -200;

	@ViewInject(value = R.id.listview)
	private PullToRefreshListView refreshListView;// 上拉刷新

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.oppintmentcourse_layout);
		// The loading view is started and ended at once, so the list appears right away; only the
		// first-page paths below may show it again.
		loadProgressManager = new LoadProgressManager(this, this); 
		loadProgressManager.start();
		loadProgressManager.end();
		// coachid is read but not sent; the request is filtered by clubid alone.
		coachid = getIntent().getStringExtra("coachid");
		clubid = getIntent().getStringExtra("clubid");
		dataService = new DataService();
		getData();
	}

	/**
	 * 按钮点击事件
	 * 
	 * @param v
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_left_text:
			finish();
			break;
		// A tap on refresh_image runs pullDown once.
		case R.id.refresh_image:
			pullDown();
			break;
		// This button also reloads from the first page.
		case R.id.ll_coach_list_btn:
			pullDown();
			break;
		}
	}

	/** 初始化标题栏 */
	@Override
	public void initTitle() {
		titleManger = new TitleManager(this, "", this);
		titleManger.setTitleText("俱乐部私教");
		// Kept from the title bar so the title can react to taps.
		title_click_view = titleManger.title_click_view;
		click_image = titleManger.click_image;
	}

	/** 初始化加载参数 */
	@Override
	public void initView() {
		// Binds the @ViewInject fields; refreshListView is null before this and is used on the
		// next line.
		ViewUtils.inject(this, this);
		listView = refreshListView.getRefreshableView();
		// BOTH turns on pull-down refresh and pull-up paging.
		refreshListView.setMode(Mode.BOTH);
		adapter = new MyAdaper();
		listView.setAdapter(adapter);
		refreshListView.setOnRefreshListener(new OnRefreshListener<ListView>() {

			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				switch (refreshView.getCurrentMode()) {
				// Restores BOTH, because an empty or short page earlier may have left only
				// pull-from-start active.
				case PULL_FROM_START:
					refreshListView.setMode(Mode.BOTH);
					pullDown();
					break;
				case PULL_FROM_END:
					pullUp();
					break;
				}
			}

		});
	}

	/**
	 * 下拉刷新
	 */
	public void pullDown() {
		// Both lists must be cleared, or the first page would be added after the old rows.
		indexPage = 1;
		myCourseList.clear();
		adapter.removeAllData();
		getData();
	}

	/**
	 * 上拉加载
	 */
	public void pullUp() {
		// Blocks a second page request while one is still pending, so indexPage grows by one per
		// response.
		if (isLoadFlag)
			return;
		indexPage++;
		getData();
	}

	/**
	 * 标记为正在加载
	 */
	public void getData() {
		isLoadFlag = true;
		// Sends the current page number and a page size of 10 for clubid; the nulls and 0 are the
		// request's other parameters.
		dataService.CoachCourseAccount_GG(this, null, 0, this, clubid, null, indexPage, numOfpage);
	}

	/**
	 * 网络请求失败回调
	 */
	@Override
	public void onError(Throwable arg0, boolean arg1) {
		connetServiceFail();
	}

	/**
	 * 网络请求回调
	 */
	@Override
	public void onSuccess(CoachCourseResponse response) {
		loadProgressManager.end();
		// Stops the pull animation on every response, including failures handled below.
		refreshListView.onRefreshComplete();
		isLoadFlag = false;
		status = response.getStatus();
		response.getMsg();
		if (status != 0) {// 连接服务器失败
			connetServiceFail();
			return;
		}
		isable = response.getIsable();
		List<CourseMode> list = response.getCourselist();
		if (list == null) {
			connetServiceFail();
			return;
		}
		// An empty first page shows the empty-state message; an empty later page means the end, so
		// pull-up is switched off.
		if (list.size() == 0) {
			if (indexPage == 1) {
				loadProgressManager.showEmpty("亲，暂时还没有私教课程信息!");
			} else {// 上拉加载更多
				refreshListView.setPullToRefreshEnabled(false);
				refreshListView.setMode(com.handmark.pulltorefresh.library.PullToRefreshBase.Mode.PULL_FROM_START);
				ToolBox.showToast(this, "没有更多数据了");
			}
			return;
		}
		// A first page under 10 items cannot have a next page, so pull-up is switched off at once.
		if (list.size() < 10 && indexPage == 1) {
			refreshListView.setPullToRefreshEnabled(false);
			refreshListView.setMode(com.handmark.pulltorefresh.library.PullToRefreshBase.Mode.PULL_FROM_START);
		}
		// Appends the new page, then the adapter gets a copy of the full list.
		myCourseList.addAll(list);
		adapter.updateAdapter(myCourseList);
	}

	/**
	 * 网络请求失败弹框重新请求
	 */
	public void connetServiceFail() {
		refreshListView.onRefreshComplete();
		// Page 1 has nothing on screen, so it shows the full retry prompt; later pages keep the
		// rows and only show a toast.
		if (indexPage == 1) {
			loadProgressManager.showRefresh("服务器连接失败,请重试");
		} else {
			ToolBox.showToast(this, "服务器连接失败,请重试");
			// Rolls back the page increment from pullUp; e.g. if page 3 fails, indexPage returns
			// to 2 and the next pull-up asks for 3 again.
			indexPage--;
		}
		isLoadFlag = false;
	}

	/** 私教课程list */
	public class MyAdaper extends BaseAdapter {
		private List<CourseMode> listCourseList = new ArrayList<CourseMode>();

		/**
		 * Replaces its own copy with the given list; null is ignored and the old rows stay.
		 */
		public void updateAdapter(List<CourseMode> response) {
			if (response != null) {
				listCourseList.clear();
				listCourseList.addAll(response);
				notifyDataSetChanged();
			}
		}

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
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHoler holder = null;
			if (convertView == null) {
				// Inflates only when no recycled row is given; the holder in the tag saves
				// repeated findViewById calls.
				convertView = LayoutInflater.from(CoachListActvity.this).inflate(R.layout.coach_list_item, null);
				holder = new ViewHoler();
				holder.iv_title_head = (ImageView) convertView.findViewById(R.id.iv_title_head);
				holder.tv_coach_name = (TextView) convertView.findViewById(R.id.tv_coach_name);
				holder.tv_club_name = (TextView) convertView.findViewById(R.id.tv_club_name);
				holder.tv_sex = (TextView) convertView.findViewById(R.id.tv_sex);
				holder.tv_age = (TextView) convertView.findViewById(R.id.tv_age);
				holder.room_ratingbar = (RatingBar) convertView.findViewById(R.id.room_ratingbar);
				holder.tv_room = (TextView) convertView.findViewById(R.id.tv_room);
				holder.tv_coach_rank = (TextView) convertView.findViewById(R.id.tv_coach_rank);
				convertView.setTag(holder);
			} else {
				holder = (ViewHoler) convertView.getTag();
			}

			// Only name and store name are bound; the other holder views keep the layout's
			// content.
			final CourseMode coach = listCourseList.get(position);
			holder.tv_coach_name.setText(coach.getCoachname());
			holder.tv_club_name.setText(coach.getStorename());
			convertView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent appointment_intent = CreateIntent(CoachDetailActivity.class);
					appointment_intent.putExtra("coachid", coach.getCoachid());
					// CoachDetailActivity reads "type" and passes it to its booking screen as
					// "fromtype".
					appointment_intent.putExtra("type", "private");
					startActivity(appointment_intent);
				}
			});
			return convertView;
		}

		/**
		 * Caches one row's child views; it is stored as that row's tag.
		 */
		public class ViewHoler {
			ImageView iv_title_head;
			TextView tv_coach_name,tv_club_name;
			RatingBar room_ratingbar;
			TextView tv_room, tv_age, tv_sex, tv_coach_rank;
		}
	}

	@Override
	public void onCancelled(CancelledException arg0) {
	}

	@Override
	public void onFinished() {

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Each onResume is paired with the onPause call below, both keyed by this class's name.
		YouMengSTA.getInstance().FragmentActivity_onResume(this, this.getClass().getName());
	}

	@Override
	protected void onPause() {
		super.onPause();
		YouMengSTA.getInstance().FragmentActivity_onPause(this, this.getClass().getName());
	}

}
