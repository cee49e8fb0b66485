/*
 * Lists the in-store training records of one club as a pull-to-refresh list, loaded one page at a
 * time. The club id comes from the "clubid" extra. initView wires up the list, starts the progress
 * state and asks StoreModel for page 1. The activity receives every result through its own
 * CommonCallback methods. Those callbacks and the two pull handlers share the page counter and the
 * adapter's list: pull-down reloads from page 1, and pull-up requests the next page and appends
 * it.
 */
package cn.com.mitebex.fitness.tabclub;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import cn.com.mitebex.fitness.R;
import cn.com.mitebex.fitness.SuperActivity;
import cn.com.mitebex.fitness.adapter.StoreRecordAdapter;
import cn.com.mitebex.fitness.entity.TrainRecordListEntity;
import cn.com.mitebex.fitness.model.StoreModel;
import cn.com.mitebex.fitness.utils.LoadProgressManager;
import cn.com.mitebex.fitness.utils.TitleManager;
import cn.com.mitebex.fitness.utils.YouMengSTA;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.xutils.common.Callback.CancelledException;
import org.xutils.common.Callback.CommonCallback;

import java.util.ArrayList;

/**
 * @ Description: 店内训练记录列表
 */
public class StoreRecordListActivity extends SuperActivity implements  CommonCallback<TrainRecordListEntity>, PullToRefreshBase.OnRefreshListener2<ListView> {
    private LoadProgressManager loadProgressManager;

    private PullToRefreshListView plistview;
    private ListView listView;
    private StoreRecordAdapter adapter;
    /**
     * Page sent with the next request, starting at 1. It is incremented after each response whose
     * list is not null and reset to 1 on pull-down.
     */
    int page = 1;
    StoreModel storeModel;

    String clubId;

    private ArrayList<TrainRecordListEntity.Train> mBList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        clubId = getIntent().getStringExtra("clubid");
        // Without a club id no request can be made, so the screen shows a toast and finishes.
        if (TextUtils.isEmpty(clubId)) {
            Toast.makeText(StoreRecordListActivity.this, "获取俱乐部信息出错，请重试", Toast.LENGTH_LONG).show();
            finish();
        }
        setContentView(R.layout.activity_only_list);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_left_text:
                finish();
                break;
        }
    }

    @Override
    public void initTitle() {
        TitleManager manager = new TitleManager(this, "店内训练记录", this);
        manager.title_text.setTextColor(getResources().getColor(R.color.white));
        manager.parent_layouts.setBackgroundResource(R.color.c_42);
    }

    @Override
    public void initView() {
        adapter = new StoreRecordAdapter(this);

        plistview = (PullToRefreshListView) findViewById(R.id.plistview);
        plistview.setOnRefreshListener(this);
        // Both pull directions start out enabled; an empty page later leaves only pull-down.
        plistview.setMode(PullToRefreshBase.Mode.BOTH);
        listView = plistview.getRefreshableView();
        listView.setAdapter(adapter);

        loadProgressManager = new LoadProgressManager(this, this);
        loadProgressManager.setLayoutColor();
        // Shows the loading state until a callback calls end() or showEmpty.
        loadProgressManager.start();
        initData();
    }

    private void initData() {
        // Each call sends the current page value, so the pull handlers set page before calling
        // this.
        storeModel = new StoreModel(this);
        storeModel.getTrainRecord(clubId, Integer.toString(page), this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        YouMengSTA.getInstance().FragmentActivity_onResume(StoreRecordListActivity.this, this.getClass().getName());
    }

    @Override
    protected void onPause() {
        super.onPause();
        YouMengSTA.getInstance().FragmentActivity_onPause(StoreRecordListActivity.this, this.getClass().getName());
    }

    @Override
    public void onCancelled(CancelledException cex) {
        plistview.onRefreshComplete();
        loadProgressManager.showEmpty("数据请求失败!");
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        plistview.onRefreshComplete();
        loadProgressManager.showEmpty("数据请求失败!");
    }

    @Override
    public void onFinished() {
        // Runs after every outcome of the request, stopping the pull spinner whether the load
        // worked or not.
        plistview.onRefreshComplete();
    }

    @Override
    public void onSuccess(TrainRecordListEntity result) {
        if (result.getTrainlist() != null) {
            if (result.getTrainlist().size() > 0) {
                // Page 1 replaces the adapter's rows, and later pages are added to the end. For
                // example, 20 rows on page 1 plus 8 on page 2 give 28 rows, with page then at 3.
                if (page == 1) {
                    adapter.setList(result.getTrainlist());
                } else {
                    adapter.getList().addAll(result.getTrainlist());
                    adapter.notifyDataSetChanged();
                }
                plistview.setMode(PullToRefreshBase.Mode.BOTH);
            } else {
                plistview.onRefreshComplete();
                // No rows on this page means the end of the records, so only pull-down stays
                // available; a non-empty reload sets BOTH again.
                plistview.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            }
            page++;
        }
        // Runs for null lists too, so the empty message appears only when the adapter holds no
        // rows at all.
        if (adapter.getCount() == 0) {
            loadProgressManager.showEmpty("暂无训练记录");
        } else {
            loadProgressManager.end();
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Restarting at page 1 makes onSuccess replace the list instead of appending to it.
        page = 1;
        initData();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        initData();
    }
}
