/*
 * Shows the membership types a member holds in one club as a pull-to-refresh list, loaded from the
 * server one page at a time. The club id arrives as the "clubid" intent extra. initView builds the
 * list and sends the first page request. The activity is its own callback, so onSuccess, onError,
 * onCancelled and onFinished all work on the shared page counter and adapter. Pull-down resets the
 * counter and replaces the list, pull-up appends the next page, and tapping a row opens
 * MyMemberDetailActivity with that row's fields.
 */
package cn.com.mitebex.fitness.tabclub;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import cn.com.mitebex.fitness.R;
import cn.com.mitebex.fitness.SuperActivity;
import cn.com.mitebex.fitness.adapter.MyMemberShipAdapter;
import cn.com.mitebex.fitness.entity.MyMemberShipTypeListEntity;
import cn.com.mitebex.fitness.model.AccountModel;
import cn.com.mitebex.fitness.utils.LoadProgressManager;
import cn.com.mitebex.fitness.utils.TitleManager;
import cn.com.mitebex.fitness.utils.YouMengSTA;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.xutils.common.Callback.CancelledException;
import org.xutils.common.Callback.CommonCallback;

/**
 * @ Description: 会籍类型列表
 */
public class MyMemberListActivity extends SuperActivity implements AdapterView.OnItemClickListener, CommonCallback<MyMemberShipTypeListEntity>, PullToRefreshBase.OnRefreshListener2<ListView> {
    private LoadProgressManager loadProgressManager;

    private PullToRefreshListView plistview;
    private ListView listView;
    private MyMemberShipAdapter adapter;
    /**
     * Next page to request, starting at 1. onSuccess advances it only when the response list is
     * not null, and pull-down sets it back to 1.
     */
    int page = 1;
    AccountModel accountModel;

    String clubId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing or empty id shows a toast and finishes, because every request below sends this
        // id.
        clubId = getIntent().getStringExtra("clubid");
        if (TextUtils.isEmpty(clubId)) {
            Toast.makeText(MyMemberListActivity.this, "获取俱乐部信息出错，请重试", Toast.LENGTH_LONG).show();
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
        TitleManager manager = new TitleManager(this, "我的会籍类型", this);
        manager.title_text.setTextColor(getResources().getColor(R.color.white));
        manager.parent_layouts.setBackgroundResource(R.color.c_42);
    }

    @Override
    public void initView() {
        adapter = new MyMemberShipAdapter(this);

        plistview = (PullToRefreshListView) findViewById(R.id.plistview);
        plistview.setOnRefreshListener(this);
        // BOTH turns on both pull-down refresh and pull-up load-more; onSuccess narrows this to
        // PULL_FROM_START once a page comes back empty.
        plistview.setMode(PullToRefreshBase.Mode.BOTH);
        listView = plistview.getRefreshableView();
        listView.setAdapter(adapter);
        plistview.setOnItemClickListener(this);

        loadProgressManager = new LoadProgressManager(this, this);
        loadProgressManager.setLayoutColor();
        // The progress state started here ends in onSuccess through end() or showEmpty, or in
        // onError and onCancelled through showEmpty.
        loadProgressManager.start();
        initData();
    }

    private void initData() {
        // Used for the first load and for both pull directions, sending whatever value page holds
        // at that moment.
        accountModel = new AccountModel(this);
        accountModel.getMyMemberShipType(clubId, Integer.toString(page), this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        YouMengSTA.getInstance().FragmentActivity_onResume(MyMemberListActivity.this, this.getClass().getName());
    }

    @Override
    protected void onPause() {
        super.onPause();
        YouMengSTA.getInstance().FragmentActivity_onPause(MyMemberListActivity.this, this.getClass().getName());
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // List positions run one ahead of the adapter and position 0 is skipped, so tapping
        // position 3 reads adapter item 2.
        if(position>0){
            Intent intent = new Intent(this, MyMemberDetailActivity.class);
            Gson gson = new Gson();
           // The visible stores list is passed as a JSON string through Gson; name, type and
           // category go as separate extras.
           intent.putExtra("storelist",gson.toJson( adapter.getList().get(position-1).getVisiblestores()));
            intent.putExtra("name",adapter.getList().get(position-1).getName());
            intent.putExtra("type",adapter.getList().get(position-1).getType());
            intent.putExtra("category",adapter.getList().get(position-1).getCategory());
            startActivity(intent);
        }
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
        // The xUtils callback runs this after success, error or cancel, so the refresh spinner
        // stops in every case.
        plistview.onRefreshComplete();
    }

    @Override
    public void onSuccess(MyMemberShipTypeListEntity result) {
        if (result.getMembershiptypelist() != null) {
            if (result.getMembershiptypelist().size() > 0) {
                // On page 1 (first load or pull-down) the list is replaced; on any later page the
                // rows are appended and the adapter redraws. For example, page 1 returns 10 items
                // and page becomes 2; pull-up then returns 5 more, the list holds 15 and page
                // becomes 3.
                if (page == 1) {
                    adapter.setList(result.getMembershiptypelist());
                } else {
                    adapter.getList().addAll(result.getMembershiptypelist());
                    adapter.notifyDataSetChanged();
                }
                plistview.setMode(PullToRefreshBase.Mode.BOTH);
            } else {
                plistview.onRefreshComplete();
                // An empty page means there is no more data, so pull-up is switched off until a
                // later non-empty response restores BOTH.
                plistview.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            }
            page++;
        }
        // Checked even when the response list is null, so a first load that yields no rows ends on
        // the empty message, while rows already shown stay visible.
        if (adapter.getCount() == 0) {
            loadProgressManager.showEmpty("暂无会籍类型");
        } else {
            loadProgressManager.end();
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        page = 1;
        initData();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        initData();
    }
}
