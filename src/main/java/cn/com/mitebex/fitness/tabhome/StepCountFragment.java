/*
 * Shows a paged, pull-to-refresh list of walking records fetched through StoreModel.getWalkList.
 * The root view is inflated, wired and given its first request only once, then handed back on
 * every later onCreateView. Pulling down resets page to 1, and pulling up requests whatever page
 * is current. One shared callback handles every response: page 1 replaces the adapter's list,
 * later pages are appended, and page moves forward only after a non-empty page.
 * LoadProgressManager covers the list until a result arrives, then switches to the list, an empty
 * message or a retry prompt.
 */
package cn.com.mitebex.fitness.tabhome;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import cn.com.mitebex.fitness.R;
import cn.com.mitebex.fitness.adapter.StepCountAdapter;
import cn.com.mitebex.fitness.entity.WalkListEntity;
import cn.com.mitebex.fitness.model.StoreModel;
import cn.com.mitebex.fitness.utils.LoadProgressManager;
import cn.com.mitebex.fitness.utils.ToolBox;
import cn.com.mitebex.fitness.utils.YouMengSTA;

import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.xutils.common.Callback;

public class StepCountFragment extends Fragment implements  View.OnClickListener, PullToRefreshBase.OnRefreshListener2<ListView> {

    /**
     * Cached root view, kept across onCreateView calls so the list and its loaded pages are built
     * only once.
     */
    private View view;
    private PullToRefreshListView mPullRefreshListView;
    private ListView cardListview;
    private StepCountAdapter stepCountAdapter;
    private StoreModel storeModel;
    private LoadProgressManager loadProgressManager;


    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Only the first call inflates, wires the list and requests page 1; later calls return the
        // same view untouched.
        if (view == null) {
            view = inflater.inflate(R.layout.step_list,container,false);
            initViews();

            getData();
        }
        // A cached view that still has a parent is detached before being returned, since Android
        // will not add a view that already has a parent.
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null) {
            container.removeView(view);
        }

        return view;
    }


    private void initViews() {
        storeModel = new StoreModel(getActivity());
        stepCountAdapter = new StepCountAdapter(getActivity());
        // Started before the first request, so a progress state shows until the callback calls
        // end, showEmpty or showRefresh.
        loadProgressManager = new LoadProgressManager(view, this);
        loadProgressManager.start();
        mPullRefreshListView = (PullToRefreshListView) view.findViewById(R.id.card_listview);
        mPullRefreshListView.setOnRefreshListener(this);
        mPullRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        cardListview = mPullRefreshListView.getRefreshableView();
        cardListview.setAdapter(stepCountAdapter);
        cardListview.setOverScrollMode(View.OVER_SCROLL_NEVER);
        // This overrides the BOTH set above, so pull-up loading stays off until a non-empty page
        // arrives and onSuccess switches the mode to BOTH.
        mPullRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        // The (true, false) proxy changes only the header labels, the ones shown while pulling
        // down.
        ILoadingLayout startLabels = mPullRefreshListView
                .getLoadingLayoutProxy(true, false);

        // 设置下拉刷新文本
        startLabels.setPullLabel("下拉刷新...");
        // 设置正在加载文本
        startLabels.setRefreshingLabel("正在载入...");
        // 设置释放刷新文本
        startLabels.setReleaseLabel("放开刷新...");
        mPullRefreshListView.setOnRefreshListener(this);
    }

    private void getData() {
        // Sends the current page as a decimal string; after two non-empty pages, page is 3 and "3"
        // is requested.
        storeModel.getWalkList(Integer.toString(page), callBack);
    }

    @Override
    public void onClick(View view) {


    }
    @Override
    public void onResume() {
        super.onResume();
        YouMengSTA.getInstance().Fragment_onResume(getClass().getName());
    }
    @Override
    public void onPause() {
        super.onPause();
        YouMengSTA.getInstance().Fragment_onPause(getClass().getName());
    }

    /**
     * Next page to request, starting at 1; reset only by pull-down and increased only by a
     * successful non-empty response.
     */
    int page = 1;
    /**
     * Shared by every request, so responses for the first page and for later pages all land here
     * and branch on page.
     */
    private Callback.CommonCallback<WalkListEntity> callBack = new Callback.CommonCallback<WalkListEntity>() {
        @Override
        public void onCancelled(Callback.CancelledException cancelledException) {
            mPullRefreshListView.onRefreshComplete();

        }

        @Override
        public void onError(Throwable throwable, boolean isOnCallback) {
            mPullRefreshListView.onRefreshComplete();
            loadProgressManager.showRefresh("稍后重试！");
        }

        @Override
        public void onFinished() {
            // Runs after success, error and cancel alike, so the refresh spinner always stops.
            mPullRefreshListView.onRefreshComplete();

        }

        @Override
        public void onSuccess(WalkListEntity result) {
            // A null result changes nothing here; only onFinished's refresh completion applies.
            if (result != null) {
                if (result.getStatus() == 0) {
                    //有数据时候
                    if (result.getWalklist() != null && result.getWalklist().size() > 0) {
                        /**
                         *  第 I 页 clear list
                         */
                        if(page == 1)
                        {
                            // setList replaces the contents, so a pull-down refresh discards every
                            // page loaded earlier.
                            stepCountAdapter.setList(result.getWalklist());

                        }else{
                            stepCountAdapter.getList().addAll(result.getWalklist());
                            stepCountAdapter.notifyDataSetChanged();

                        }
                        mPullRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
                        // Example: page 1 returns 10 rows, so the list holds 10, pull-up is
                        // enabled and page becomes 2 for the next pull-up.
                        page++;
                    } else {
                        /***
                         *  没数据
                         */
                        mPullRefreshListView.onRefreshComplete();
                        // An empty page turns pull-up off and leaves page unchanged; only
                        // pull-down can fetch again.
                        mPullRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                    }

                    // Checks the adapter's total rather than this response, so an empty later page
                    // still keeps earlier rows visible.
                    if (stepCountAdapter.getCount() > 0) {
                        loadProgressManager.end();
                    } else {
                        loadProgressManager.showEmpty("暂时还没有俱乐部信息!");
                    }
                } else {
                    // A non-zero status shows a retry prompt and a toast, and leaves page and the
                    // list as they were.
                    loadProgressManager.showRefresh("稍后重试！");
                    ToolBox.showToast(getActivity(), "数据获取失败");

                }
            }
        }
    };

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        //在这执行刷新
        page = 1;
        getData();

    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        //在这执行上拉加载更多
        getData();


    }


}
