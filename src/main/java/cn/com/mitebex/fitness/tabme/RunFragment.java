/*
 * Shows a paged list of the user's aerobic running records under a header that holds the total
 * distance and a no-data placeholder. onCreateView inflates the view once, builds the header and
 * list through updataViews, then loaddata asks DataService for the page held in page, num records
 * at a time. callBack appends each page to list, and the adapter displays that same list. Pulling
 * down clears list, resets page to 1 and reloads; pulling up advances page, and callBack's error
 * path steps it back. Tapping a record opens RunningDatilsActivity for it.
 */
package cn.com.mitebex.fitness.tabme;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.mitebex.fitness.ApplicationInfo;
import cn.com.mitebex.fitness.R;
import cn.com.mitebex.fitness.RunningDatilsActivity;
import cn.com.mitebex.fitness.adapter.RunDataAdapter;
import cn.com.mitebex.fitness.entity.RunningDatas;
import cn.com.mitebex.fitness.entity.RunningListEntry;
import cn.com.mitebex.fitness.entity.ShareEntity;
import cn.com.mitebex.fitness.model.AccountModel;
import cn.com.mitebex.fitness.net.DataService;
import cn.com.mitebex.fitness.response.clubMode;
import cn.com.mitebex.fitness.utils.YouMengSTA;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;

/**
 * Registers itself as the pull-to-refresh listener, so both pull directions arrive at
 * onPullDownToRefresh and onPullUpToRefresh below.
 */
public class RunFragment extends Fragment implements PullToRefreshBase.OnRefreshListener2<ListView> {
    AccountModel accountModel;
    private TextView distanceText;
    private PullToRefreshListView runRefreshlist;
    private View view,headview;
    private DataService dataService;
    private List<clubMode> clubmemberList;
    private RunDataAdapter adapter;
    private ArrayList<RunningDatas> list;
    /**
     * num is the page size sent with every request, and page is the 1-based page number last asked
     * for; both go straight to aerobicsrunning.
     */
    private int num = 10, page = 1, addcount = 0;
    private CharSequence pullUpToRefresh, pullDownToRefresh;
    private TextView tv_leiji;
    private ListView refreshableView;
    /**
     * Read back only through getShareEntityCardios; while it is null, TakeExerciseActivity's share
     * button shows a toast instead of a share window.
     */
    private ShareEntity shareEntityCardios;
    LinearLayout ll_leiji, view_no;

    public ShareEntity getShareEntityCardios() {
        return shareEntityCardios;
    }

    public void setShareEntityCardios(ShareEntity shareEntityCardios) {
        this.shareEntityCardios = shareEntityCardios;
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is kept in a field, so a later onCreateView returns the same view with
        // its loaded rows and makes no second request.
        if(view == null) {
            view = inflater.inflate(R.layout.fragment_rundata, container, false);
            updataViews(view);
            loaddata();
        }
        return view;
    }

    private void updataViews(View view) {
        list = new ArrayList<RunningDatas>();
        clubmemberList = ApplicationInfo.clubmember;
        dataService = new DataService();
        runRefreshlist = (PullToRefreshListView) view.findViewById(R.id.runRefreshlist);
        headview = LayoutInflater.from(getContext()).inflate(R.layout.fragment_rundata_headview, null);
        distanceText = (TextView) headview.findViewById(R.id.distanceText);
        tv_leiji = (TextView) headview.findViewById(R.id.tv_leiji);
        ll_leiji = (LinearLayout) headview.findViewById(R.id.ll_leiji);
        //无数据时的占位布局
        view_no = (LinearLayout) headview.findViewById(R.id.ll_body_nodata_layout);
        distanceText.setTypeface(ApplicationInfo.getInstance().getsf());
        refreshableView = runRefreshlist.getRefreshableView();
        // The header is added here, before any adapter exists, because older ListView versions
        // reject headers added after setAdapter; the adapter is only set later, in callBack.
        refreshableView.addHeaderView(headview);
        runRefreshlist.setOnRefreshListener(this);
        refreshableView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Log.d("position+的位子",position+"");
                // Positions 0 and 1 are treated as rows ahead of the data, so position 2 maps to
                // list index 0 and position 3 to index 1; taps on the leading rows do nothing.
                if (position >= 2) {//点item或进入运动详情
                    Intent intent = new Intent(getActivity(), RunningDatilsActivity.class);
                    int type = list.get(position-2).getType();//拿到位置向activity传递状态
                    String id2 = list.get(position-2).getId();
                    Log.d("type",type+"");
                    intent.putExtra("type", type);
                    intent.putExtra("id2", id2);
                    getActivity().startActivity(intent);
                }
            }
        });
    }
    /**
     * The response arrives in callBack, not here, so callers must set page before calling.
     */
    public void loaddata(){
        dataService.aerobicsrunning(getActivity(), callBack, page, num);
    }
    Callback.CommonCallback<RunningListEntry> callBack = new Callback.CommonCallback<RunningListEntry>() {
        @Override
        public void onSuccess(RunningListEntry entry) {
            Log.d("RunningListEntry",entry.toString());
            // Responses with any other code are ignored, which leaves the list and the header
            // unchanged.
            if (entry.getCode().equals("200")) {
                view_no.setVisibility(View.GONE);
                tv_leiji.setVisibility(View.VISIBLE);
                ll_leiji.setVisibility(View.VISIBLE);
                ArrayList<RunningDatas> newDatas = entry.getDatas();
                // The total is written only for the first page and only when it is above zero;
                // otherwise the text keeps what it showed before. With the pattern ##0.00, 12.3456
                // shows as 12.35 and 0.5 as 0.50.
                if(page == 1) {
                    if (entry.getTotalDistance() > 0) {
                       float d = entry.getTotalDistance();
                        DecimalFormat df = new DecimalFormat("##0.00");
                        String ss = df.format(d);
                        distanceText.setText(ss);
                    }
                }
                // Records are appended, so a pull-down must clear list first or the first page
                // would appear twice.
                list.addAll(newDatas);
                Log.d("runlist集合长度", String.valueOf(list.toString()));
                // The adapter is made once, on the first page that loads; later pages only hand it
                // the same list and redraw.
                if (adapter == null) { //有氧跑步数据展示
                    adapter = new RunDataAdapter(getActivity(), list);
                    refreshableView.setAdapter(adapter);
                }else {
                    adapter.setList(list);
                    adapter.notifyDataSetChanged();
                }
                // A total of zero overrides the visibility set above: the summary is hidden again
                // and the placeholder is shown.
                if(entry.getTotal()==0) {
                    tv_leiji.setVisibility(View.GONE);
                    ll_leiji.setVisibility(View.GONE);
                    view_no.setVisibility(View.VISIBLE);
                }
            }
        }
        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            // Undoes the increment made by onPullUpToRefresh, so the next pull-up asks for the
            // same page again; page never drops below 1.
            if (page > 1) {
                page--;
            }
        }
        @Override
        public void onCancelled(Callback.CancelledException cex) {
        }
        @Override
        public void onFinished() {
        }
    };

    @Override
    public void onResume() {
        super.onResume();
        YouMengSTA.getInstance().Fragment_onResume(RunFragment.class.getName());
    }
    @Override
    public void onPause() {
        super.onPause();
        YouMengSTA.getInstance().Fragment_onPause(RunFragment.class.getName());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Clearing the list and notifying the adapter empties the rows at once, before the first
        // page returns and is appended to the same list.
        if(list.size()>0){
            list.clear();
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
        page = 1;
        loaddata();
        // The refresh indicator closes after a fixed 1000 ms, whether or not the response has
        // arrived.
        runRefreshlist.postDelayed(new Runnable() {
            @Override
            public void run() {
                runRefreshlist.onRefreshComplete();
            }
        }, 1000);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
            // The page number is raised before the request and lowered again only when the
            // request fails.
            page++;
            loaddata();
        // Closes the indicator after the same fixed 1000 ms as the pull-down path.
        runRefreshlist.postDelayed(new Runnable() {
            @Override
            public void run() {
                runRefreshlist.onRefreshComplete();
            }
        }, 1000);
    }
}
