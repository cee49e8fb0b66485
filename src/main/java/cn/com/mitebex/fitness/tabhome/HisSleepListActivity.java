/*
 * Shows the sleep history as a server-paged pull-to-refresh list. initView builds the list and
 * adapter and then calls getData, which shows a loading state and requests the current page.
 * callBack replaces rows on page 1, appends them on later pages and advances page after each
 * non-empty result. Pull-down resets page to 1, pull-up asks for the current page, and an empty
 * later page or a request error turns pull-up off.
 */
package cn.com.mitebex.fitness.tabhome;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ListView;

import cn.com.mitebex.fitness.R;
import cn.com.mitebex.fitness.SuperActivity;
import cn.com.mitebex.fitness.adapter.HisSleepAdapter;
import cn.com.mitebex.fitness.entity.SleepListEntity;
import cn.com.mitebex.fitness.model.StoreModel;
import cn.com.mitebex.fitness.utils.LoadProgressManager;
import cn.com.mitebex.fitness.utils.Logger;
import cn.com.mitebex.fitness.utils.TitleManager;
import cn.com.mitebex.fitness.utils.ToolBox;
import cn.com.mitebex.fitness.utils.YouMengSTA;

import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.xutils.common.Callback.CancelledException;
import org.xutils.common.Callback.CommonCallback;

import java.util.ArrayList;

public class HisSleepListActivity extends SuperActivity implements OnClickListener, OnRefreshListener2<ListView> {
    private static final String TAG = "HisSleepListActivity";
    private TitleManager titleManaget;
    private LoadProgressManager loadProgressManager;
    private PullToRefreshListView mPullRefreshListView;
    private StoreModel storeModel;
    private ListView cardListview;
    private HisSleepAdapter sleepAdapter;
    /**
     * Next page to request; it starts at 1 and advances only after a page that returns rows.
     */
    int page = 1;

    /**
     * Results of getSleepList; the list contents and loading view are chosen from page as it
     * stands when the response arrives.
     */
    private CommonCallback<SleepListEntity> callBack = new CommonCallback<SleepListEntity>() {

        @Override
        public void onCancelled(CancelledException arg0) {
            mPullRefreshListView.onRefreshComplete();
        }

        @Override
        public void onError(Throwable arg0, boolean arg1) {
            // An error disables pull-up and shows a retry message; page is unchanged, so the next
            // pull repeats the same page.
            mPullRefreshListView.onRefreshComplete();
            mPullRefreshListView.setMode(Mode.PULL_FROM_START);
            loadProgressManager.showRefresh("稍后重试！");
        }

        @Override
        public void onFinished() {
            mPullRefreshListView.onRefreshComplete();
        }

        @Override
        public void onSuccess(SleepListEntity entity) {
            if (entity != null) {
                if (entity.getStatus() == 0) {// 请求成功
                    Logger.i(TAG, "请求成功");
                    if (entity.getSleeplist() != null && entity.getSleeplist().size() > 0) {// 有数据
                        if (page == 1) {// 第一次请求
                            // The first page replaces all rows; later pages are appended to the
                            // adapter's list in place.
                            sleepAdapter.setList((ArrayList<SleepListEntity.SleeplistBean>) entity.getSleeplist());
                        } else {
                            sleepAdapter.getList().addAll(entity.getSleeplist());
                            sleepAdapter.notifyDataSetChanged();
                        }
                        // Pull-up turns on only after a page with rows; e.g. after page 1 succeeds
                        // page becomes 2, and the next pull-up asks for page 2.
                        mPullRefreshListView.setMode(Mode.BOTH);
                        page++;
                        loadProgressManager.end();
                    } else {// 没有数据
                        // An empty first page means there is no sleep data at all, so the empty
                        // message is shown.
                        if (page == 1) {// 第一次请求
                            Logger.i(TAG, "第一次请求");
                            loadProgressManager.showEmpty("暂时还没有睡眠数据!");
                        } else {
                            mPullRefreshListView.onRefreshComplete();
                            mPullRefreshListView.setMode(Mode.PULL_FROM_START);
                            // Only a later empty page ends the loading state; the first keeps showEmpty.
                            loadProgressManager.end();
                        }
                    }
                } else {// 请求失败
                    // A non-zero status shows a retry message and a toast, and page is not
                    // advanced.
                    loadProgressManager.showRefresh("稍后重试！");
                    ToolBox.showToast(HisSleepListActivity.this, "数据获取失败");
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // No request starts here; loading begins when initView calls getData.
        setContentView(R.layout.step_list);
    }

    @Override
    public void initTitle() {
        titleManaget = new TitleManager(this, "睡眠历史数据", (OnClickListener) this);
    }

    @Override
    public void initView() {
        storeModel = new StoreModel(this);
        sleepAdapter = new HisSleepAdapter(this);
        loadProgressManager = new LoadProgressManager(this, this);
        loadProgressManager.start();
        mPullRefreshListView = (PullToRefreshListView) findViewById(R.id.card_listview);
        mPullRefreshListView.setOnRefreshListener(this);
        mPullRefreshListView.setMode(Mode.BOTH);
        cardListview = mPullRefreshListView.getRefreshableView();
        cardListview.setAdapter(sleepAdapter);
        cardListview.setOverScrollMode(View.OVER_SCROLL_NEVER);
        // Only pull-down is active until a non-empty page switches the mode to BOTH.
        mPullRefreshListView.setMode(Mode.PULL_FROM_START);
        ILoadingLayout startLabels = mPullRefreshListView.getLoadingLayoutProxy(true, false);
        startLabels.setPullLabel("下拉刷新...");
        startLabels.setRefreshingLabel("正在载入...");
        startLabels.setReleaseLabel("放开刷新...");
        getData();
    }

    private void getData() {
        // Every request, including pull-to-refresh, first shows the loading view, which callBack
        // later ends or replaces.
        loadProgressManager.showRefresh("正在加载中");
        storeModel.getSleepList(Integer.toString(page), callBack);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_left_text:
                // Closes the screen without setting a result.
                finish();
                break;

            default:
                break;
        }
    }

    @Override
    protected void onStop() {
        // Finishing in onStop means the activity does not survive leaving the screen.
        finish();
        super.onStop();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 友盟统计
        YouMengSTA.getInstance().FragmentActivity_onResume(this, this.getClass().getName());
    }

    @Override
    protected void onPause() {
        super.onPause();
        // 友盟统计
        YouMengSTA.getInstance().FragmentActivity_onPause(this, this.getClass().getName());
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Pull-down restarts from page 1, so the response replaces all rows.
        page = 1;
        getData();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Pull-up requests the current page, already advanced past the last page that returned
        // rows.
        getData();
    }

}
