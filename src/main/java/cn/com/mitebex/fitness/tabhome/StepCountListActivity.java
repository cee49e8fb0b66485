/*
 * Activity version of the walking-history list: it uses the same paged pull-to-refresh flow over
 * StoreModel.getWalkList and adds a "today" row built from step, calorie and distance strings in
 * the launching Intent. initView reads those extras, wires the list and requests page 1. Every
 * response goes through one callback. On page 1 that callback drops server rows dated with the
 * today label and puts the built row first. page starts at 1, is reset by pull-down and moves
 * forward only after a non-empty page. The activity finishes itself on back, on the title's left
 * button and whenever it stops.
 */
package cn.com.mitebex.fitness.tabhome;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;

import cn.com.mitebex.fitness.R;
import cn.com.mitebex.fitness.SuperActivity;
import cn.com.mitebex.fitness.adapter.StepCountAdapter;
import cn.com.mitebex.fitness.entity.WalkListEntity;
import cn.com.mitebex.fitness.model.StoreModel;
import cn.com.mitebex.fitness.utils.LoadProgressManager;
import cn.com.mitebex.fitness.utils.Logger;
import cn.com.mitebex.fitness.utils.TitleManager;
import cn.com.mitebex.fitness.utils.ToolBox;
import cn.com.mitebex.fitness.utils.YouMengSTA;

import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.Iterator;

public class StepCountListActivity extends SuperActivity implements PullToRefreshBase.OnRefreshListener2<ListView> {
    private final static String TAG = "StepCountListActivity";


    private PullToRefreshListView mPullRefreshListView;
    private ListView cardListview;
    private StepCountAdapter stepCountAdapter;
    private StoreModel storeModel;
    private LoadProgressManager loadProgressManager;
    private TitleManager titleManaget;

    /**
     * Row for today built from Intent extras; it stays null unless all three extras are present.
     */
    WalkListEntity.WalkEntity walkEntity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.step_list);
    }

    private String curStep;
    private String curCal;
    private String curDis;

    /**
     * The launching Intent must carry an extras Bundle. The row is built only when all three
     * strings are non-null, and its date is given the same label that removeRepeatData filters
     * out.
     */
    private void addFirstData() {
        if (getIntent().getExtras().getString("current_step_") != null && getIntent().getExtras().getString("current_cal_") != null && getIntent().getExtras().getString("current_dis_") != null) {
            curStep = getIntent().getExtras().getString("current_step_");
            curCal = getIntent().getExtras().getString("current_cal_");
            curDis = getIntent().getExtras().getString("current_dis_");
            walkEntity = new WalkListEntity.WalkEntity();
            walkEntity.setCalorie(curCal);
            walkEntity.setDistance(curDis);
            walkEntity.setStep(curStep);
            walkEntity.setDate("今天");
            Logger.i("StepCountListActivity", "\u00a0页面传入list的实时步数==" + "" + walkEntity.toString());
        }
    }


    /**
     * Override of SuperActivity's title hook; this class never calls it itself.
     */
    @Override
    public void initTitle() {
        titleManaget = new TitleManager(this, "步行历史数据", this);

    }

    @Override
    public void initView() {
        // Runs before getData, so walkEntity is already set when the first response wants to
        // prepend it.
        addFirstData();
        storeModel = new StoreModel(this);
        stepCountAdapter = new StepCountAdapter(this);
        loadProgressManager = new LoadProgressManager(this, this);
        loadProgressManager.start();
        mPullRefreshListView = (PullToRefreshListView) findViewById(R.id.card_listview);
        mPullRefreshListView.setOnRefreshListener(this);
        mPullRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        cardListview = mPullRefreshListView.getRefreshableView();
        cardListview.setAdapter(stepCountAdapter);
        cardListview.setOverScrollMode(View.OVER_SCROLL_NEVER);
        // Overrides the BOTH above, so pull-up loading stays off until a non-empty page arrives.
        mPullRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        ILoadingLayout startLabels = mPullRefreshListView
                .getLoadingLayoutProxy(true, false);

        // 设置下拉刷新文本
        startLabels.setPullLabel("下拉刷新...");
        // 设置正在加载文本
        startLabels.setRefreshingLabel("正在载入...");
        // 设置释放刷新文本
        startLabels.setReleaseLabel("放开刷新...");
        mPullRefreshListView.setOnRefreshListener(this);
        // First request, for page 1.
        getData();
    }

    private void getData() {
        storeModel.getWalkList(Integer.toString(page), callBack);
    }

    /**
     * Next page to request, starting at 1; reset by pull-down and increased only after a non-empty
     * page.
     */
    int page = 1;
    /**
     * Holds the rows of the latest response; on page 1 it becomes the list handed to the adapter.
     */
    ArrayList<WalkListEntity.WalkEntity> walklist = new ArrayList<WalkListEntity.WalkEntity>();
    private org.xutils.common.Callback.CommonCallback<WalkListEntity> callBack = new org.xutils.common.Callback.CommonCallback<WalkListEntity>() {
        @Override
        public void onCancelled(org.xutils.common.Callback.CancelledException cancelledException) {
            mPullRefreshListView.onRefreshComplete();

        }

        @Override
        public void onError(Throwable throwable, boolean isOnCallback) {
            mPullRefreshListView.onRefreshComplete();
            loadProgressManager.showRefresh("稍后重试！");
        }

        @Override
        public void onFinished() {
            mPullRefreshListView.onRefreshComplete();

        }

        @Override
        public void onSuccess(WalkListEntity result) {
            if (result != null) {
                if (result.getStatus() == 0) {
                    //有数据时候
                    if (result.getWalklist() != null && result.getWalklist().size() > 0) {
                        /**
                         *  第 I 页 clear list
                         */
                        walklist = result.getWalklist();
                        if (page == 1) {
                            // Example: the server returns [today, yesterday] and extras were
                            // passed; removal leaves [yesterday], and prepending gives
                            // [walkEntity, yesterday].
                            removeRepeatData();
                            if (walkEntity != null) {
                                walklist.add(0, walkEntity);
                                Logger.i("StepListActivity", "历史运动数据=" + walklist.get(0).toString());
                            }
                            stepCountAdapter.setList(walklist);

                        } else {
                            // Later pages are appended as they come; the today filter and the
                            // prepended row apply only on page 1.
                            stepCountAdapter.getList().addAll(result.getWalklist());
                            stepCountAdapter.notifyDataSetChanged();
                        }
                        mPullRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
                        // Example: after a non-empty page 1, page becomes 2 and the next pull-up
                        // requests "2".
                        page++;
                    } else {
                        /***
                         *  没数据
                         */
                        if(page==1){
                            // An empty first page still shows today's row when the extras supplied
                            // one, so the list is not left blank.
                            walklist.clear();
                            if (walkEntity != null) {
                                walklist.add(0, walkEntity);
                                Logger.i("StepListActivity", "历史运动数据=" + walklist.get(0).toString());
                            }
                            stepCountAdapter.setList(walklist);
                        }
                        mPullRefreshListView.onRefreshComplete();
                        // No more data: pull-up is turned off and page stays put until a pull-down
                        // resets it.
                        mPullRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                    }

                    // The count includes the built today row, so when extras were passed, a
                    // status-0 response never shows the empty message.
                    if (stepCountAdapter.getCount() > 0) {
                        loadProgressManager.end();
                    } else {
                        loadProgressManager.showEmpty("暂时还没有俱乐部信息!");
                    }
                } else {
                    // A non-zero status shows a retry prompt and a toast and leaves the list and
                    // page unchanged.
                    loadProgressManager.showRefresh("稍后重试！");
                    ToolBox.showToast(StepCountListActivity.this, "数据获取失败");

                }
            }
        }
    };


    //去掉有真实数据但是跟今天数据重复的data
    private void removeRepeatData() {
        // Iterator.remove lets rows be dropped during the loop without a
        // ConcurrentModificationException.
        if (walklist != null) {
            for (Iterator<WalkListEntity.WalkEntity> it = walklist.iterator(); it.hasNext(); ) {
                WalkListEntity.WalkEntity s = it.next();
                if ("今天".equals(s.getDate())) {
                    it.remove();
                }
            }

        }

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.title_left_text) {
            finish();
        }
    }

    /**
     * Finishing in onStop means leaving the screen any way at all closes it, so returning needs a
     * fresh launch and a new fetch.
     */
    @Override
    protected void onStop() {
        finish();
        super.onStop();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            // Back is consumed after finishing, so the superclass never sees it.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        YouMengSTA.getInstance().FragmentActivity_onResume(this, getClass().getName());

    }

    @Override
    protected void onPause() {
        super.onPause();
        YouMengSTA.getInstance().FragmentActivity_onPause(this, getClass().getName());
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        //在这执行刷新
        page = 1;
        // Page is reset just before the request, so the response replaces the list and the today
        // row is applied again.
        getData();

    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        //在这执行上拉加载更多
        getData();


    }


}
