/*
 * Shows the user's force records as a paged pull-to-refresh list under a header that carries a
 * total count and a no-data panel. onCreateView inflates once and wires views and DataService in
 * updataViews. Only then does it send the first request, since getdata needs dataService. Each
 * successful page is appended to list, which the adapter shares, and a row click opens
 * EqumenRecordActivity with that record's id. Pulling down clears list and reloads page 1, pulling
 * up asks for the next page, and a failed request steps page back.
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
import cn.com.mitebex.fitness.EqumenRecordActivity;
import cn.com.mitebex.fitness.R;
import cn.com.mitebex.fitness.adapter.ForceDataAdapter;
import cn.com.mitebex.fitness.entity.ForceData;
import cn.com.mitebex.fitness.entity.ForeceRecordEntry;
import cn.com.mitebex.fitness.entity.ShareEntity;
import cn.com.mitebex.fitness.model.AccountModel;
import cn.com.mitebex.fitness.net.DataService;
import cn.com.mitebex.fitness.response.ForceResponse;
import cn.com.mitebex.fitness.response.clubMode;
import cn.com.mitebex.fitness.utils.YouMengSTA;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

import org.xutils.common.Callback;

/**
 * 战斗力界面
 */
public class ForceFragment extends Fragment implements PullToRefreshBase.OnRefreshListener2<ListView> {

    private DataService dataService;

    private List<ForceResponse.StrengthsEntity> ccList;
    private List<ForceResponse.StrengthsEntity> ulist;
    private View view;
    private ForceDataAdapter adapter;
    LinearLayout view_no;
    ArrayList<ForceData> list;
    private PullToRefreshListView forceRefreshlist;
    private ListView refreshableView;
    private View headview;
    private Timer timer;
    private List<clubMode> clubmemberList;

    private CharSequence pullUpToRefresh;
    private CharSequence pullDownToRefresh;

    LinearLayout ll_jutie;
    TextView tv_jutie;
    TextView distanceText;
    ShareEntity shareEntityStrengths;
    /**
     * page and num are sent with every request; page changes only in the refresh handlers and in
     * onError.
     */
    private int num = 10;//一页十条
    private int page = 1;//默认第一页
    private int addcount = 0;
    private int requestCount = 0;
    AccountModel accountModel;

    public ShareEntity getShareEntityStrengths() {
        return shareEntityStrengths;
    }

    public void setShareEntityStrengths(ShareEntity shareEntityStrengths) {
        this.shareEntityStrengths = shareEntityStrengths;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // The view is kept across calls, so inflation, wiring and the first request happen once
        // per fragment instance.
        if (view == null) {
            this.view = inflater.inflate(R.layout.fragment_forcedata, container, false);
            updataViews(view);
            getdata();
        }
        return view;
    }

    public void getdata() {
        dataService.exerciseforce(getActivity(), callBack, page, num);
    }

    private void updataViews(View view) {

        list = new ArrayList<>();
        dataService = new DataService();
        this.clubmemberList = ApplicationInfo.clubmember;
        ccList = new ArrayList<>();
        ulist = new ArrayList<>();
        forceRefreshlist = (PullToRefreshListView) view.findViewById(R.id.forceRefreshlist);
        headview = LayoutInflater.from(getContext()).inflate(R.layout.fragment_forcedata_headview, null);
        view_no = (LinearLayout) headview.findViewById(R.id.ll_body_nodata_layout);
        tv_jutie = (TextView) headview.findViewById(R.id.tv_jutie);
        ll_jutie = (LinearLayout) headview.findViewById(R.id.ll_jutie);
        distanceText = (TextView) headview.findViewById(R.id.distanceText);

        distanceText.setTypeface(ApplicationInfo.getInstance().getsf());
        refreshableView = forceRefreshlist.getRefreshableView();
        // The header becomes part of the list and shifts data rows down in adapter positions.
        refreshableView.addHeaderView(headview);
        forceRefreshlist.setOnRefreshListener(this);

        refreshableView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The first two positions are treated as non-data rows, so position 2 maps to list
                // index 0 and lower positions open nothing.
                if (position >= 2) {
                    Intent intent = new Intent(getActivity(), EqumenRecordActivity.class);
                    intent.putExtra("id", list.get(position - 2).getId());
                    getActivity().startActivity(intent);
                }

            }
        });
    }


    /**
     * Handles every exerciseforce response; onCancelled and onFinished do nothing here.
     */
    Callback.CommonCallback<ForeceRecordEntry> callBack = new Callback.CommonCallback<ForeceRecordEntry>() {
        @Override
        public void onSuccess(ForeceRecordEntry entry) {
            Log.d("ForeceRecordEntry", entry.toString());
            // Only code "200" shows the headers and appends data; the total is written on page 1
            // alone and only when above zero.
            if (entry.getCode().equals("200")) {
                view_no.setVisibility(View.GONE);
                tv_jutie.setVisibility(View.VISIBLE);
                ll_jutie.setVisibility(View.VISIBLE);
                ArrayList<ForceData> datas = entry.getDatas();
                if (page == 1) {
                    if (entry.getTotalTimes() > 0) {
                        distanceText.setText("" + entry.getTotalTimes());
                    }
                }
                list.addAll(datas);
                Log.d("ForeceRecordEntry集合长度", list.toString());
                // The adapter is created once, on the first successful page; after that the shared
                // list is handed back to it and refreshed.
                if (adapter == null) {
                    adapter = new ForceDataAdapter(getActivity(), list);
                    refreshableView.setAdapter(adapter);
                } else {
                    // The same list object is passed back each time, so the adapter always sees
                    // every page appended since the last pull-down.
                    adapter.setList(list);
                    adapter.notifyDataSetChanged();
                }

            }
            // Checked for any response code: a total of 0 hides the headers and shows the no-data
            // panel.
            if (entry.getTotal() == 0) {
                tv_jutie.setVisibility(View.GONE);
                ll_jutie.setVisibility(View.GONE);
                view_no.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onError(Throwable throwable, boolean b) {
            // Stepping page back after a failed next-page request makes the following pull-up ask
            // for the same page again; page 1 never drops below 1.
            if (page > 1) {
                page--;
            }
        }

        @Override
        public void onCancelled(Callback.CancelledException e) {

        }

        @Override
        public void onFinished() {

        }
    };


    @Override
    public void onResume() {
        super.onResume();
        // Reports resume and pause to YouMengSTA under this class name.
        YouMengSTA.getInstance().Fragment_onResume(ForceFragment.class.getName());
    }

    @Override
    public void onPause() {
        super.onPause();
        YouMengSTA.getInstance().Fragment_onPause(ForceFragment.class.getName());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPullDownToRefresh(final PullToRefreshBase<ListView> refreshView) {
        // The adapter is notified after clearing so the old rows vanish before the new page
        // arrives.
        if (list.size() > 0) {
            list.clear();
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
        page = 1;
        getdata();
        // The refresh indicator is closed after a fixed 1000 ms, not when the response arrives.
        forceRefreshlist.postDelayed(new Runnable() {
            @Override
            public void run() {
                forceRefreshlist.onRefreshComplete();
            }
        }, 1000);

    }

    @Override
    public void onPullUpToRefresh(final PullToRefreshBase<ListView> refreshView) {
        // Advances page before the request; onSuccess appends the new rows to list.
        page = page + 1;
        getdata();
        forceRefreshlist.postDelayed(new Runnable() {
            @Override
            public void run() {
                forceRefreshlist.onRefreshComplete();
            }
        }, 1000);
    }


}
