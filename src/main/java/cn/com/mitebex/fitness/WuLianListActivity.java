/*
 * Lists the member's smart messages, fetched from DataService ten at a time into an XListView.
 * Tapping a message opens the matching detail screen and marks it read. page and list are shared
 * state. initdata requests the current page, and callBackk appends the results to list and creates
 * or refreshes the WuLianAdapter. Scrolling to the bottom advances page and fetches again, while
 * pull-to-refresh clears list and starts over from page 1. A tap, or confirming "全部已读", sets
 * isread locally, redraws the list and sends a set-read request through changestuasdata; the reply
 * to that request is only logged.
 */
package cn.com.mitebex.fitness;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.TextView;

import cn.com.mitebex.fitness.adapter.WuLianAdapter;
import cn.com.mitebex.fitness.entity.ZhiNengList;
import cn.com.mitebex.fitness.entity.ZhiNengListData;
import cn.com.mitebex.fitness.entity.ZhiNengSetread;
import cn.com.mitebex.fitness.net.DataService;
import cn.com.mitebex.fitness.tabme.DataOnHumanBodyInbody230DetailActivity;
import cn.com.mitebex.fitness.tabme.DataOnHumanBodyInbody570DetailActivity;
import cn.com.mitebex.fitness.tabme.DataOnHumanBodyQHDetailActivity;
import cn.com.mitebex.fitness.utils.MyDialogStyle;
import cn.com.mitebex.fitness.utils.TitleManager;
import cn.com.mitebex.fitness.xlistview.XListView;

import org.xutils.common.Callback.CancelledException;
import org.xutils.common.Callback.CommonCallback;

import java.util.ArrayList;

/*
智能消息列表界面
 */
public class WuLianListActivity extends SuperActivity implements
        XListView.IXListViewListener{
    private DataService dataService;
    private XListView lv_bell;

    /**
     * page starts at 1 and num is the page size sent with every list request. For example, after
     * two bottom scrolls, page is 3.
     */
    int page=1;
    int num=10;

    /**
     * Holds every row received since the last refresh, in arrival order; the adapter is always
     * given this list.
     */
    ArrayList<ZhiNengListData> list;
    Boolean flag;
    TextView tv_no_news;

    int lastItem;
    WuLianAdapter bellAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wu_lian_list);
        // All view setup and the first request happen here rather than in initView.
        setinitview();
    }

    @Override
    public void initTitle() {
        TitleManager tm=new TitleManager(this,"我的消息",this);
        tm.showTextView(1,"全部已读");
    }

    @Override
    public void initView() {

    }
    public void setinitview() {
        lv_bell= (XListView) findViewById(R.id.lv_bell);
        tv_no_news= (TextView) findViewById(R.id.tv_no_news);
        lv_bell.setPullLoadEnable(true);
        lv_bell.setPullRefreshEnable(true);
        lv_bell.setXListViewListener(this);
        list=new ArrayList<>();
        dataService = new DataService();
        // list was created on the line above, so the first page is always requested here.
        if(list.size()==0){
            initdata();
        }
        /*
        上拉加载更多
        * */
        lv_bell.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Fires when scrolling stops with the view's last position visible. page is
                // advanced before the request, so starting from page 1 the first trigger fetches
                // page 2, and callBackk appends its rows.
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE&&view.getLastVisiblePosition() ==view.getCount()-1 ) {
                    page++;
                    initdata();
                    // The XListView load and refresh indicators are stopped right away, without
                    // waiting for the response.
                    lv_bell.stopLoadMore();
                    lv_bell.stopRefresh();
                }
            }

            @Override
            public void onScroll(final AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
              // lastItem is the index of the last visible row. For example, firstVisibleItem 3
              // with 5 visible rows gives 7.
              lastItem=firstVisibleItem+visibleItemCount-1;
                lv_bell.stopLoadMore();
                lv_bell.stopRefresh();
            }
        });

        lv_bell.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent;
                // Clicked positions are one ahead of list indices, so position 1 reads
                // list.get(0).
                int targetType = list.get(position-1).getTargetType();
                Log.d("targetType",""+targetType);
                // Each target type opens a different screen with the message's masterId. Types 1
                // to 5 set isread to 1, redraw, send the set-read request and then start the
                // activity. Type 3 passes masterId under the key "id", and type 4 also passes
                // runtype as "paobu".
                if(targetType==1){//一级圈存检测
                    String masterId = list.get(position - 1).getMasterId();
                    intent = new Intent(WuLianListActivity.this, DataOnHumanBodyQHDetailActivity.class);
                    intent.putExtra("masterId",masterId);
                    list.get(position-1).setIsread(1);
                    flag=true;
                    bellAdapter.setList(list);
                    bellAdapter.notifyDataSetChanged();
                    String itemId = list.get(position - 1).getId();
                    changestuasdata(itemId);
                    startActivity(intent);
                }else if(targetType==2){//二级inbody230
                    String masterId = list.get(position - 1).getMasterId();
                    intent=new Intent(WuLianListActivity.this, DataOnHumanBodyInbody230DetailActivity.class);
                    intent.putExtra("masterId",masterId);
                    list.get(position-1).setIsread(1);
                    bellAdapter.setList(list);
                    bellAdapter.notifyDataSetChanged();
                    flag=true;
                    String itemId = list.get(position - 1).getId();
                    changestuasdata(itemId);
                    startActivity(intent);
                }else if(targetType==3){//三级inbody570
                    String masterId = list.get(position - 1).getMasterId();
                    intent=new Intent(WuLianListActivity.this, DataOnHumanBodyInbody570DetailActivity.class);
                    intent.putExtra("id",masterId);
                    list.get(position-1).setIsread(1);
                    bellAdapter.setList(list);
                    bellAdapter.notifyDataSetChanged();
                    flag=true;
                    String itemId = list.get(position - 1).getId();
                    changestuasdata(itemId);
                    startActivity(intent);
                }
                else if(targetType==4){//跑步
                    int runtype= list.get(position-1).getRuntype();
                    String masterId = list.get(position - 1).getMasterId();
                    intent=new Intent(WuLianListActivity.this, RunningDatilsActivity.class);
                    intent.putExtra("paobu",runtype);
                    intent.putExtra("masterId",masterId);
                    list.get(position-1).setIsread(1);
                    bellAdapter.setList(list);
                    bellAdapter.notifyDataSetChanged();
                    flag=true;
                    String itemId = list.get(position - 1).getId();
                    changestuasdata(itemId);
                    startActivity(intent);
                }
                else if(targetType==5){//力量
                    String masterId = list.get(position - 1).getMasterId();
                    intent=new Intent(WuLianListActivity.this, EqumenRecordActivity.class);
                    intent.putExtra("masterId",masterId);
                    list.get(position-1).setIsread(1);
                    bellAdapter.setList(list);
                    bellAdapter.notifyDataSetChanged();
                    flag=true;
                    String itemId = list.get(position - 1).getId();
                    changestuasdata(itemId);
                    startActivity(intent);
                }
                else if(targetType==6){//算你强
                    String masterId = list.get(position - 1).getMasterId();
                    intent=new Intent(WuLianListActivity.this, SuanNiWebViewActivity.class);
                    intent.putExtra("masterId",masterId);
                    bellAdapter.setList(list);
                    bellAdapter.notifyDataSetChanged();
                    flag=true;
                    String itemId = list.get(position - 1).getId();
                    changestuasdata(itemId);
                    startActivity(intent);
                }
            }
        });
    }
    /**
     * Sends the set-read request for the given id; callBackkk receives the reply.
     */
    private void changestuasdata(String id){
        dataService.zhinegmembersetread(this,callBackkk,id);
    }

    /*
    网络请求获取消息列表
     */
    public void initdata(){
        // Requests the current page with num rows; the result arrives in callBackk.
        dataService.zhinegmembermessageList(this,callBackk,page,num);
    }
    /**
     * Cancellation and errors are ignored, so list and page stay as they were, including a page
     * value already advanced by the scroll listener.
     */
    CommonCallback<ZhiNengList> callBackk = new CommonCallback<ZhiNengList>() {
        @Override
        public void onCancelled(CancelledException cex) {
        }
        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
        }

        @Override
        public void onFinished() {

        }

        @Override
        public void onSuccess(ZhiNengList arg0) {
            Log.d("智能列表",arg0.toString());
           int total=arg0.getTotal();
            arg0.getUnreadCount();
            ArrayList<ZhiNengListData> listdata = arg0.getDatas();
            // Rows are appended before the size check, so each page adds to the end and an empty
            // page adds nothing.
            list.addAll(listdata);
            // For a non-empty page, the existing adapter is refreshed, or the adapter is created
            // over list when the first data arrives. An empty page with total 0 shows the no-news
            // text. An empty page with a nonzero total, such as a scroll past the last page, only
            // logs msg.
            if(listdata.size()>0){
                if(bellAdapter!=null){
                    bellAdapter.setList(list);
                    bellAdapter.notifyDataSetChanged();
                }else {
                    bellAdapter = new WuLianAdapter(WuLianListActivity.this, list);
                    lv_bell.setAdapter(bellAdapter);
                }
            }else if(listdata.size()==0&&total==0){
                tv_no_news.setVisibility(View.VISIBLE);
            }
            else {
                Log.d("readnews",arg0.getMsg());
            }
        }
    };
    CommonCallback<ZhiNengSetread> callBackkk = new CommonCallback<ZhiNengSetread>() {
        @Override
        public void onCancelled(CancelledException cex) {
        }
        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
        }
        @Override
        public void onFinished() {

        }

        @Override
        public void onSuccess(ZhiNengSetread arg0) {
            Log.d("智能列表是否已读",arg0.toString());
            // Both status branches only log; the local isread change was already made before the
            // request.
            if(arg0.getStatus()==0){
                Log.d("setRead",arg0.getMsg());
            }else {
                Log.d("setRead",arg0.getMsg());
            }

        }
    };
            @Override
            public void onRefresh () {
                // Clears the rows and notifies the adapter, if one exists, then resets page to 1
                // and fetches again; the indicators are stopped without waiting for the reply.
                if(list!=null){
                    list.clear();
                    if(bellAdapter!=null){
                        bellAdapter.notifyDataSetChanged();
                    }
                }
                page=1;
                initdata();
                lv_bell.stopLoadMore();
                lv_bell.stopRefresh();
            }

            @Override
            public void onLoadMore () {
            }
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.title_left_text:
                finish();
                break;
            case R.id.title_right_text:
                     // Asks for confirmation before marking everything read.
                     MyDialogStyle myDialogStyle=new MyDialogStyle(WuLianListActivity.this, "全部标为已读", "", "确定", "取消");
                        myDialogStyle.SetMyDialogListener(new MyDialogStyle.myDialogStyleinter() {
                   @Override
                   public void Confirm() {
                       Log.d("全部标为智能列表已读eeeee",""+list.toString());
                       // bellAdapter exists whenever list has rows, because rows are only added in
                       // callBackk, which creates the adapter for any non-empty page. Each row
                       // with isread 0 becomes 1, the list redraws, and a single set-read request
                       // is sent.
                       if(list.size()>0){
                           for(int i=0;i<list.size();i++){
                               if(list.get(i).getIsread()==0){
                                   list.get(i).setIsread(1);
                               }
                           }
                           bellAdapter.setList(list);
                           bellAdapter.notifyDataSetChanged();
                           changestuasdata("");
                       }
                   }
                   @Override
                   public void Cancel() {
                   }
               });

                break;
        }
    }
}
