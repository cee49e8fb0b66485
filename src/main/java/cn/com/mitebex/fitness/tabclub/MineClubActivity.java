/*
 * Screen listing the service rows of one club, opened with a clubid extra. onCreate reads clubid
 * and loads the data, and the reply lands in onSuccess, which fills the phone line and the list or
 * shows an empty or retry state through LoadProgressManager. The refresh button repeats the same
 * request, and every failure path ends in the retry state.
 */
package cn.com.mitebex.fitness.tabclub;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.mitebex.fitness.R;
import cn.com.mitebex.fitness.SuperActivity;
import cn.com.mitebex.fitness.adapter.ClubDetailAdapter;
import cn.com.mitebex.fitness.net.DataService;
import cn.com.mitebex.fitness.response.AccountServiceResponse;
import cn.com.mitebex.fitness.response.DetailsMode;
import cn.com.mitebex.fitness.utils.LoadProgressManager;
import cn.com.mitebex.fitness.utils.TitleManager;
import cn.com.mitebex.fitness.utils.ToolBox;

import org.xutils.common.Callback;

import java.util.ArrayList;

/**
 * 我的俱乐部：会员卡所在俱乐部的会籍卡列表和联系电话（会员卡列表的一行打开，带 clubid、storeid）
 */
public class MineClubActivity extends SuperActivity implements Callback.CommonCallback<AccountServiceResponse> {

    private TitleManager titleManager;
    private LoadProgressManager loadProgressManager;
    private TextView tv_club_phone;
    private ClubDetailAdapter adapter;
    private String clubid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read before loading. A missing extra leaves it null and it is passed to the request as
        // is.
        clubid = getIntent().getStringExtra("clubid");
        setContentView(R.layout.activity_mine_club);
        // getData uses loadProgressManager, which initView creates, so initView must already have
        // run by this point.
        getData();
    }

    @Override
    public void initTitle() {
        titleManager = new TitleManager(this, "我的俱乐部", this);
    }

    @Override
    public void initView() {
        tv_club_phone = (TextView) findViewById(R.id.tv_club_phone);
        ListView lv_club_details = (ListView) findViewById(R.id.lv_club_details);
        adapter = new ClubDetailAdapter(this);
        lv_club_details.setAdapter(adapter);
        loadProgressManager = new LoadProgressManager(this, this);
    }

    private void getData() {
        loadProgressManager.start();
        // This activity is both the context and the callback, so the result comes back to
        // onSuccess or onError below.
        new DataService().ServiceAccount_GG(this, null, 0, this, clubid);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_left_text:
                finish();
                break;
            case R.id.refresh_image:
                // The same request as the first load, so a retry after any failure goes through
                // the same path again.
                getData();
                break;
        }
    }

    @Override
    public void onSuccess(AccountServiceResponse result) {
        if (result != null && result.getStatus() == 0) {
            // A null phone shows as an empty value after the label rather than the text "null".
            tv_club_phone.setText("联系电话: " + (result.getPhone() == null ? "" : result.getPhone()));
            // A missing list and an empty list both lead to the empty-state message.
            if (result.getDetailslist() == null || result.getDetailslist().isEmpty()) {
                loadProgressManager.showEmpty("暂无会籍卡");
            } else {
                loadProgressManager.end();
                // The adapter gets a new ArrayList built from the reply list, not the reply's own
                // list object.
                adapter.setList(new ArrayList<DetailsMode>(result.getDetailslist()));
            }
        } else {
            // For a non-zero status, the server's msg becomes the retry message, and a null reply
            // gets the fixed failure text.
            loadProgressManager.showRefresh(result == null ? "数据请求失败!" : result.getMsg());
        }
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        // Network errors get both the retry state and a toast, while cancellation below gets only
        // the retry state.
        loadProgressManager.showRefresh("数据请求失败!");
        ToolBox.showToast(this, getResources().getString(R.string.onError));
    }

    @Override
    public void onCancelled(CancelledException cex) {
        loadProgressManager.showRefresh("数据请求失败!");
    }

    @Override
    public void onFinished() {

    }
}
