/*
 * Shows the user's proficiency grades in a pull-to-refresh list. Each row has a name, a nickname,
 * a level and a progress bar whose percentage label is shifted to sit near the end of the filled
 * part. initViews sets up the list and asks DataService for a page. The shared callBack appends
 * each successful page to gradelistAll, which RecordLvAdapter renders, and then ends the loading
 * state. Pulling down clears the accumulated rows and the per-row flag map and reloads page 1,
 * while the pull-up handler records the current row count, advances page and scrolls to the first
 * new row once it arrives.
 */
package cn.com.mitebex.fitness.tabme;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Matrix;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.com.mitebex.fitness.MainActivity;
import cn.com.mitebex.fitness.R;
import cn.com.mitebex.fitness.SuperActivity;
import cn.com.mitebex.fitness.net.DataService;
import cn.com.mitebex.fitness.response.AccountLevelResponse;
import cn.com.mitebex.fitness.response.gradeMode;
import cn.com.mitebex.fitness.utils.CalazovaPreferenceManager;
import cn.com.mitebex.fitness.utils.LoadProgressManager;
import cn.com.mitebex.fitness.utils.Logger;
import cn.com.mitebex.fitness.utils.TitleManager;
import cn.com.mitebex.fitness.utils.ToolBox;
import cn.com.mitebex.fitness.utils.YouMengSTA;

import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.view.ViewPropertyAnimator;

import org.xutils.common.Callback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FitnessProficiencyActivity extends SuperActivity implements View.OnClickListener, PullToRefreshBase.OnRefreshListener2<ListView> {
	private PullToRefreshListView pullToReListView;
	/**
	 * Last progress value given to a bar, which myProgress clamps to at least 1.
	 */
	int progressNo;
	private ImageView click_image;
	/**
	 * Base rotation in degrees for click_image; the popup's close paths turn it to twice this,
	 * 360.
	 */
	int rotate = 180;
	private PopupWindow popupWindow;
	private int screenWidth;
	private int progressWidh;
	private int pouWidth = 500;// 设置宽度
	private int pouHeight = 600;// 设置高度
	private View title_click_view;
	private ListView pop_listview;
	private PopAdapter adapter;
	private View parent_layouts;
	private Matrix matrix;
	private LoadProgressManager loadProgressManager;
	private MainActivity mainActivity;
	private TitleManager titleManaget;
	private ListView record_fm_two_lv;
	/**
	 * Rows from the latest response only; gradelistAll holds every page fetched since the last
	 * reset and is what the list adapter reads.
	 */
	private List<gradeMode> gradelist = new ArrayList<gradeMode>();
	private List<gradeMode> gradelistAll = new ArrayList<gradeMode>();
	private DataService dataService;
	private AccountLevelResponse accountLevelResponse;
	private RecordLvAdapter recordLvAdapter;
	private int page = 1;
	/**
	 * Row count captured just before a next-page request, used as the scroll target when that page
	 * arrives.
	 */
	private int listSizeSX = 0;
	/**
	 * Per-row flag keyed by row index: rows that existed before the latest page are true, rows it
	 * added are false.
	 */
	private Map<Integer, Boolean> mapStatus = new HashMap<>();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.record_frament_two);
		initViews();
	}

	@Override
	public void initView() {
	}

	private void initViews() {
		// The loading manager is started before the first request so its state shows until the
		// callback ends it or shows an empty message.
		this.loadProgressManager = new LoadProgressManager(this, this);
		this.loadProgressManager.start();
		this.dataService = new DataService();
		screenWidth = CalazovaPreferenceManager.getScreenWidth(this);
		pullToReListView = (PullToRefreshListView) findViewById(R.id.record_fm_two_lv);//获取xml里的id
		pullToReListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		ILoadingLayout loadingLayoutProxy = this.pullToReListView.getLoadingLayoutProxy(true, false);
		loadingLayoutProxy.setPullLabel("下拉刷新...");
		loadingLayoutProxy.setRefreshingLabel("正在载入...");
		loadingLayoutProxy.setReleaseLabel("放开刷新...");
		pullToReListView.setOnRefreshListener(this);
		record_fm_two_lv = pullToReListView.getRefreshableView();
		record_fm_two_lv.setOverScrollMode(View.OVER_SCROLL_NEVER);
		recordLvAdapter = new RecordLvAdapter();
		// Starting at page 1 so the first response takes the fresh-list path in onSuccess.
		this.page = 1;
		initData();
	}

	private void initData() {
		// Requests the current page with 10 as the last argument. callBack appends rather than
		// replaces, so callers that want a fresh list must clear gradelistAll and mapStatus first.
		this.dataService.LevelAccount_GG(this, null, 0, this.callBack, this.page,10);
	}
	private Callback.CommonCallback<AccountLevelResponse> callBack = new Callback.CommonCallback<AccountLevelResponse>() {
		@Override
		public void onCancelled(Callback.CancelledException e) {
			pullToReListView.onRefreshComplete();
		}
		@Override
		public void onError(Throwable e, boolean isOnCallback) {
			loadProgressManager.showEmpty("亲、数据请求失败！");
			pullToReListView.onRefreshComplete();
		}
		@Override
		public void onFinished() {
			// Completes the pull-to-refresh header after every request, whatever its outcome.
			pullToReListView.onRefreshComplete();
		}

		@Override
		public void onSuccess(AccountLevelResponse response) {
			accountLevelResponse = response;
			// Status 0 is treated as success; any other status shows the failure message and a
			// toast.
			if (accountLevelResponse.getStatus() == 0) {
				gradelist = accountLevelResponse.getGradelist();
				//如果服务器返回的是空的  就提示
				if (gradelist.toString().equals("[]")){
					loadProgressManager.showEmpty("暂时没有熟练度");
					return;}
				gradelistAll.addAll(gradelist);
				record_fm_two_lv.setAdapter(recordLvAdapter);
				// On page 1 every row gets false; for example, 10 rows arriving give keys 0..9 the
				// value false.
				if (page == 1)
					for (int i = 0; i < gradelistAll.size(); i++) {
						mapStatus.put(i, false);
					}
				// On later pages, keys already in the map become true and new ones false: with 10
				// old rows and 10 new, keys 0..9 become true and 10..19 false. The list then jumps
				// to listSizeSX, the first new row, 2 pixels from the top.
				if (page >= 2) {
					for (int i = 0; i < gradelistAll.size(); i++) {
						if (i < mapStatus.size()) {
							mapStatus.put(i, true);
						} else {
							mapStatus.put(i, false);
						}

					}
					record_fm_two_lv.setSelectionFromTop(listSizeSX, 2);
				}
				loadProgressManager.end();
			}else{
				loadProgressManager.showEmpty("亲、数据请求失败！");
				ToolBox.showToast(FitnessProficiencyActivity.this,"数据请求失败！");
			}
		}
	};

	/** 初始化popuwindow */
	public void initPopupWindow(View v) {
		// 内容，高度，宽度
		View view = LayoutInflater.from(this).inflate(
				R.layout.popupwindow_menu, null);
		// 参1为contentView，参2，参3为内容的宽和高
		popupWindow = new PopupWindow(view, pouWidth, pouHeight);
		// The popup's list gets a new PopAdapter each time the popup is built.
		pop_listview = (ListView) view.findViewById(R.id.pop_listview);

		adapter = new PopAdapter();
		pop_listview.setAdapter(adapter);

		popupWindow.update();// 刷新状态
		// 是否可获得焦点
		popupWindow.setFocusable(true);// 获取焦点
		popupWindow.setAnimationStyle(R.style.popupWindow_style);//设置动画样式
		// Any touch on the popup content closes it, turns the arrow to 360 degrees and re-enables
		// the title view; returning false lets the touch carry on to the rows beneath.
		view.setOnTouchListener(new View.OnTouchListener() {
			// 窗口被触摸了
			public boolean onTouch(View v, MotionEvent event) {
				popupWindow.dismiss();
				animation(rotate * 2);
				title_click_view.setEnabled(true);
				return false;
			}
		});
	}

	/**
	 * Animates click_image to the given absolute rotation over 500 ms, then writes that angle into
	 * the image matrix so the drawn image keeps it.
	 */
	public void animation(int rorate) {
		ViewPropertyAnimator.animate(click_image).rotation(rorate)
				.setDuration(500).setListener(new Animator.AnimatorListener() {
					@Override
					public void onAnimationStart(Animator animation) {
					}
					@Override
					public void onAnimationEnd(Animator animation) {
						matrix = click_image.getImageMatrix();
						matrix.setRotate(rorate);
						click_image.setImageMatrix(matrix);
					}
					@Override
					public void onAnimationCancel(Animator animation) {
					}

					@Override
					public void onAnimationRepeat(Animator animation) {
					}
				});
	}

	// popuwindow 中的 listview
	public class PopAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			// Always ten rows, each showing the same fixed label.
			return 10;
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
			ViewHolder holder = null;
			if (convertView == null) {
				convertView = LayoutInflater.from(FitnessProficiencyActivity.this).inflate(R.layout.hpf_pop_listview_item, null);
				holder = new ViewHolder();
				holder.tv_context = (TextView) convertView.findViewById(R.id.tv_context);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			holder.tv_context.setText("示例区-样板路店");
			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Picking a row closes the popup, clears the accumulated rows and flags, then
					// requests again with the current page value.
					popupWindow.dismiss();
					animation(rotate * 2);
					title_click_view.setEnabled(true);
					if (!gradelistAll.isEmpty()) {
						gradelistAll.clear();
						recordLvAdapter.notifyDataSetChanged();
					}
					if (!mapStatus.isEmpty()) {
						mapStatus.clear();
					}
					initData();
				}
			});
			return convertView;
		}


		public class ViewHolder {
			TextView tv_context;
		}
	}

	public class RecordLvAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return gradelistAll.size();
		}

		@Override
		public Object getItem(int position) {
			return gradelistAll.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = LayoutInflater.from(FitnessProficiencyActivity.this).inflate(R.layout.record_two_item, null);
				holder.my_progressbar = (ProgressBar) convertView.findViewById(R.id.my_progressbar);
				holder.record_two_item_name = (TextView) convertView.findViewById(R.id.record_two_item_name);
				holder.record_two_item_jibie = (TextView) convertView.findViewById(R.id.record_two_item_jibie);
				holder.my_progressbar_textview = (TextView) convertView.findViewById(R.id.my_progressbar_textview);
				holder.left_textview_d = (TextView) convertView.findViewById(R.id.left_textview_d);
				holder.left_default_colors = holder.left_textview_d.getTextColors();
				holder.name_default_colors = holder.record_two_item_name.getTextColors();
				holder.jibie_default_colors = holder.record_two_item_jibie.getTextColors();
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// Grades with zero progress are drawn grey; other grades get the layout's original
			// colours back, since views are recycled.
			if ((gradelistAll.get(position).getGradeplan())==0){
				holder.left_textview_d.setTextColor(Color.parseColor("#8B8B8B"));
				holder.record_two_item_name.setTextColor(Color.parseColor("#8B8B8B"));
				holder.record_two_item_jibie.setTextColor(Color.parseColor("#8B8B8B"));
			} else {
				holder.left_textview_d.setTextColor(holder.left_default_colors);
				holder.record_two_item_name.setTextColor(holder.name_default_colors);
				holder.record_two_item_jibie.setTextColor(holder.jibie_default_colors);
			}
			// gradeplan is scaled by 100 and truncated, so 0.37 gives 37 for both the bar and the
			// label.
			myProgress(holder.my_progressbar, holder.my_progressbar_textview, (int) ((gradelistAll.get(position).getGradeplan()) * 100), (int) (gradelistAll.get(position).getGradeplan() * 100));
			holder.record_two_item_jibie.setText("(" + gradelistAll.get(position).getGradenick() + ")");
			holder.record_two_item_name.setText(gradelistAll.get(position).getItems());
			holder.left_textview_d.setText(" · LV"+String.valueOf(gradelistAll.get(position).getCgrade()));
			return convertView;
		}

		class ViewHolder {
			private ProgressBar my_progressbar;
			private TextView record_two_item_name;
			private TextView record_two_item_jibie;
			private TextView my_progressbar_textview;
			private TextView left_textview_d;
			private ColorStateList left_default_colors;
			private ColorStateList name_default_colors;
			private ColorStateList jibie_default_colors;
		}
	}
	/** 设置进度条的进度、布局以及百分比文字的位置 */
	public void myProgress(ProgressBar progressBar, TextView myProgressText, int progressNo, int textNo) {
		// Clamps the bar to at least 1 so a zero grade still shows a sliver, while the label keeps
		// the real value; a grade of 0 shows "0%" in grey on a bar set to 1.
		if (progressNo < 1) {
			this.progressNo = 1;
		} else {
			this.progressNo = progressNo;
		}
		Logger.i("", "progressNo=" + progressNo);
		progressBar.setProgress(this.progressNo);
		if (textNo==0){
			myProgressText .setTextColor(Color.parseColor("#8B8B8B"));
		}else {
			myProgressText .setTextColor(Color.parseColor("#96D850"));
		}
		myProgressText.setText(" "+textNo + '%');
		// 给进度条设置位置参数
		progressWidh =screenWidth-32;
		LinearLayout.LayoutParams parm1 = new LinearLayout.LayoutParams(progressWidh, 5);
		parm1.setMargins(25, 15, 25, 0);
		parm1.gravity = Gravity.CENTER;
		progressBar.setLayoutParams(parm1);
		// Reuses the parameter as the label's left offset: the bar width times its stored progress
		// over 100, in integer pixels. For example, a 1080 screen and progress 37 give 1048 * 37 /
		// 100 = 387.
		progressNo = progressWidh * progressBar.getProgress() / 100;
		// 给进度条设置文本参数
		LinearLayout.LayoutParams parm = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		parm.setMargins(progressNo, 0, 0, 0);
		myProgressText.setLayoutParams(parm);
	}
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		// Redraws the rows when the window regains focus, so each row runs myProgress again.
		if (hasFocus) {
			recordLvAdapter.notifyDataSetChanged();
		}
		super.onWindowFocusChanged(hasFocus);
	}

	@Override
	public void onClick(View v) {
		// The left title text closes the screen, and linear_refresh requests the current page
		// again.
		switch (v.getId()) {
			case R.id.title_left_text:
				finish();
				break;
			case R.id.linear_refresh:
				initData();
				break;
		}
	}

	/**
	 * Measures the view with no size limits and returns the height it asks for.
	 */
	public int getHeight(View view) {
		view.measure(View.MeasureSpec.makeMeasureSpec(0,
				View.MeasureSpec.UNSPECIFIED), View.MeasureSpec
				.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
		return view.getMeasuredHeight();
	}


	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Clearing both collections before reloading keeps onSuccess from appending page 1 onto
		// old rows.
		if (!gradelistAll.isEmpty()) {
			gradelistAll.clear();
			recordLvAdapter.notifyDataSetChanged();
		}
		if (!mapStatus.isEmpty()) {
			mapStatus.clear();
		}
		this.page = 1;
		this.initData();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Saved before page is advanced so onSuccess can scroll to the first row of the new page.
		listSizeSX = gradelistAll.size();
		page++;
		initData();
	}


	@Override
	public void initTitle() {
		// Passes this activity as the click listener, so title clicks arrive in onClick.
		this.titleManaget = new TitleManager(this, "健身熟练度", this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reports resume and pause to YouMengSTA under this class name.
		YouMengSTA.getInstance().FragmentActivity_onResume(this,this.getClass().getName());
	}

	@Override
	protected void onPause() {
		super.onPause();
		YouMengSTA.getInstance().FragmentActivity_onPause(this,this.getClass().getName());
	}

}
