/*
 * Shows a paged list of account expense records, with pull-to-refresh at both ends of the list.
 * initViews sets up the list, adapter and progress overlay, then requests page 1 through
 * DataService, passing this activity as the callback for the reply. A pull-down resets page to 1
 * and sets PullDownToRefresh, so onSuccess replaces the adapter's rows. A pull-up asks for the
 * next page unless usable shows that everything is loaded. Every callback path clears
 * PullDownToRefresh and ends the refresh spinner.
 */
package cn.com.mitebex.fitness.tabme;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ListView;

import cn.com.mitebex.fitness.R;
import cn.com.mitebex.fitness.SuperActivity;
import cn.com.mitebex.fitness.adapter.ConsumptionAdapter;
import cn.com.mitebex.fitness.net.DataService;
import cn.com.mitebex.fitness.response.AccountExpendResponse;
import cn.com.mitebex.fitness.response.ConsumeMode;
import cn.com.mitebex.fitness.utils.LoadProgressManager;
import cn.com.mitebex.fitness.utils.TitleManager;
import cn.com.mitebex.fitness.utils.YouMengSTA;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.xutils.common.Callback;
import org.xutils.common.Callback.CancelledException;

import java.util.ArrayList;
import java.util.List;

public class ConsumeRecodeActivity extends SuperActivity implements
		Callback.CommonCallback<AccountExpendResponse>,
		OnRefreshListener2<ListView> {
	private ListView consumeListview;
	private ConsumptionAdapter adapter;
	private LoadProgressManager loadProgressManager;
	private DataService dataService;
	/**
	 * Page index starting at 1 that is sent with each request. onPullDownToRefresh resets it,
	 * onPullUpToRefresh advances it, and onError rolls a failed advance back.
	 */
	private int page = 1;
	private int num = 10;
	private static final String TAG = "ConsumeRecodeActivity";

	private PullToRefreshListView mPullRefreshListView;
	/**
	 * Set once the adapter size equals the response total; afterwards pull-ups fetch nothing.
	 * A pull-down clears it, so paging starts again after page 1 is reloaded.
	 */
	private boolean usable = false;
	/**
	 * True while a pull-down request is in flight. onSuccess reads it to choose between setList
	 * after clear and setLists, and onError reads it to leave page alone.
	 */
	private boolean PullDownToRefresh = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.consume_resume_mine);
		initViews();
	}

	private void initViews() {
		loadProgressManager = new LoadProgressManager(this, this);
		loadProgressManager.start();
		dataService = new DataService();
		adapter = new ConsumptionAdapter(this);
		mPullRefreshListView = (PullToRefreshListView) findViewById(R.id.consume_listview);
        //下拉刷新
		initRefresh();
		consumeListview = mPullRefreshListView.getRefreshableView();
		consumeListview.setOverScrollMode(View.OVER_SCROLL_NEVER);
		consumeListview.setAdapter(adapter);
		getData();
	}

    //listview 下拉刷新
	private void initRefresh() {
		mPullRefreshListView.setOnRefreshListener(this);
		// BOTH enables the pull-down gesture that reloads the list and the pull-up gesture that
		// loads the next page.
		mPullRefreshListView.setMode(Mode.BOTH);
		mPullRefreshListView.setScrollingWhileRefreshingEnabled(true);
	}

	private void getData() {
		// Sends the current page and num, and the reply comes back through the CommonCallback
		// methods of this activity.
		dataService.ExpendAccount_GG(this, null, 0, this, page, num);
	}

	@Override
	public void initView() {

	}

	@Override
	public void initTitle() {
		new TitleManager(this, "消费记录 ", this);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.title_left_text) {
			finish();
		}
	}

	@Override
	public void onSuccess(AccountExpendResponse response) {
		if (response != null) {
			List<ConsumeMode> list = response.getConsumelist();
			// Only status 0 with a non-empty list counts as data. Any other reply, including an
			// empty later page, switches the overlay to its message view.
			if (response.getStatus() == 0 && null != list && list.size() > 0) {
				if (PullDownToRefresh) {
					adapter.clear();
					adapter.setList((ArrayList<ConsumeMode>) list);
				} else {
					adapter.setLists((ArrayList<ConsumeMode>) list);
				}
				loadProgressManager.end();
			} else {
				loadProgressManager.showRefresh("您还没有消费记录哦");
			}
		}
		// This runs even when the list was empty. Example: with a response total of 23 and 23 rows
		// in the adapter, usable becomes true and later pull-ups fetch nothing.
		if (response != null && adapter.getList().size() == response.getTotal())
			usable = true;
		PullDownToRefresh = false;
		mPullRefreshListView.onRefreshComplete();
	}

	@Override
	public void onError(Throwable ex, boolean isOnCallback) {
		// A failed pull-up undoes its page++, so the next pull-up asks for the same page again.
		// The check keeps page from dropping below 1.
		if (!PullDownToRefresh && page > 1)
			page--;
		PullDownToRefresh = false;
		mPullRefreshListView.onRefreshComplete();
		loadProgressManager.showRefresh("稍后重试");
	}

	@Override
	public void onCancelled(CancelledException cex) {
		PullDownToRefresh = false;
		mPullRefreshListView.onRefreshComplete();
	}

	@Override
	public void onFinished() {
		PullDownToRefresh = false;
		mPullRefreshListView.onRefreshComplete();
	}

	/**
	 * Ends the refresh spinner when a message arrives. onPullUpToRefresh posts one when usable is
	 * set, because no request is sent then and no network callback would end the spinner.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			mPullRefreshListView.onRefreshComplete();
			super.handleMessage(msg);
		}
	};

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		PullDownToRefresh = true;
		usable = false;
		page = 1;
		getData();

	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		Log.e(TAG, "onPullUpToRefresh: .....................");
		if (usable)
			handler.sendEmptyMessage(1);
		else {
			// If the adapter is empty, loading starts again from page 1; otherwise the next page
			// is requested.
			if (adapter == null || adapter.getList().size() <= 0)
				page = 1;
			else {
				page++;
			}
			getData();
		}

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reports resume and pause to YouMengSTA, keyed by this class's name.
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
