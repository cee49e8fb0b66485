/*
 * Shows the wearer's heart-rate history from the band in a pull-to-refresh list, paged from the
 * server through StoreModel, with a header that holds the newest reading. When a request fails or
 * returns no rows, it falls back to a JSON history kept in SharedPreferences. Live readings come
 * in through the FenvetixDataCallBack methods and are kept in fields. The measuring popup reloads
 * page one on dismissal if the band reported a successful upload. The page counter is shared by
 * every load path: pull-down, network recovery and popup dismissal reset it to 1, while each
 * non-empty response advances it.
 */
package cn.com.mitebex.fitness.tabhome;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.mitebex.fitness.R;
import cn.com.mitebex.fitness.SuperActivity;
import cn.com.mitebex.fitness.adapter.HeartAdapter;
import cn.com.mitebex.fitness.entity.BaseEntity;
import cn.com.mitebex.fitness.entity.BraceTopListEntity;
import cn.com.mitebex.fitness.entity.HeartEntity;
import cn.com.mitebex.fitness.entity.HeartListEntity;
import cn.com.mitebex.fitness.entity.SleepEntity;
import cn.com.mitebex.fitness.model.ExerciseRecordModel;
import cn.com.mitebex.fitness.model.StoreModel;
import cn.com.mitebex.fitness.utils.Lisener.FenvetixDataCallBack;
import cn.com.mitebex.fitness.utils.Lisener.ListenerManager;
import cn.com.mitebex.fitness.utils.LoadProgressManager;
import cn.com.mitebex.fitness.utils.Logger;
import cn.com.mitebex.fitness.utils.SharedPreferencesUtils;
import cn.com.mitebex.fitness.utils.StringUtil;
import cn.com.mitebex.fitness.utils.TitleManager;
import cn.com.mitebex.fitness.utils.ToolBox;
import cn.com.mitebex.fitness.utils.YouMengSTA;
import cn.com.mitebex.fitness.widget.FenvetixHeartPopwindow;
import cn.com.fenvetix.platform.device.entity.SportsRecord;
import cn.com.fenvetix.utils.FenvetixUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.xutils.common.Callback.CancelledException;
import org.xutils.common.Callback.CommonCallback;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

/**
 * 手环心率
 */
public class FenvetixHeartListActivity extends SuperActivity implements View.OnClickListener, PullToRefreshBase.OnRefreshListener2<ListView> ,FenvetixDataCallBack{

    private static final String TAG = "FenvetixHeartListActivity";
    private TitleManager titleManaget;
    private PullToRefreshListView mPullRefreshListView;
    private ListView cardListview;
    private LoadProgressManager loadProgressManager;
    private HeartAdapter heartAdapter;

    private FenvetixHeartPopwindow heartPop;
    private Button btnMeasure;
    private TextView heartRat;
    private StoreModel storeModel;
    /**
     * Next server page to request, 1-based and sent as a string; it only grows after a response
     * with rows, so an empty page is asked for again on the next pull-up.
     */
    int page = 1;
    /**
     * Set by upLoadSucessful and read once in the popup's dismiss listener, which clears it after
     * triggering a reload.
     */
    private boolean isSucess;
    /**
     * Latest non-zero reading from getHeart; 0 means no reading is pending, and upLoadHeartRat
     * skips saving in that case.
     */
    private int heart;
    private FenvetixUtils fenvetixUtil;
    /**
     * Shared by every getData call; onCancelled, onError and onFinished all end the refresh
     * animation so the list never stays in the refreshing state.
     */
    private CommonCallback<HeartListEntity> callBack = new CommonCallback<HeartListEntity>() {
        @Override
        public void onCancelled(CancelledException cex) {
            mPullRefreshListView.onRefreshComplete();
        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            loadProgressManager.end();
            getLocalHeart();
            mPullRefreshListView.onRefreshComplete();
            mPullRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        }

        @Override
        public void onFinished() {
            mPullRefreshListView.onRefreshComplete();
        }

        @Override
        public void onSuccess(HeartListEntity entity) {
            if (entity != null) {
                if (entity.getStatus() == 0) {

                    if (entity.getHeartlist() != null && entity.getHeartlist().size() > 0) {
                        // Page 1 replaces the adapter contents and pushes the first row's rate to
                        // the header; later pages append. For example, a first response with 20
                        // rows fills the list, sets page to 2, and enables pull-up so the next
                        // pull-up asks for page "2".
                        if (page == 1) {
                            heartAdapter.setList((ArrayList<HeartListEntity.HeartlistBean>) entity.getHeartlist());

                            // 更新心率
                            Message message = refreshHander.obtainMessage();
                            message.what = 1;
                            message.obj = String.valueOf(entity.getHeartlist().get(0).getHeartrate());
                            refreshHander.sendMessage(message);

                        } else {
                            heartAdapter.getList().addAll(entity.getHeartlist());
                            heartAdapter.notifyDataSetChanged();

                        }
                        mPullRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
                        page++;
                    } else {
                        // An empty page turns off pull-up, so pull-up stops at the end of the
                        // server data.
                        mPullRefreshListView.onRefreshComplete();
                        mPullRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                    }
                    // Falls back to local history only when the adapter ends up with no rows at
                    // all, so an empty later page keeps the rows already shown.
                    if (heartAdapter.getCount() > 0) {
                        loadProgressManager.end();

                    } else {//展示本地的
                        loadProgressManager.end();
                        getLocalHeart();
                    }
                } else {
                    loadProgressManager.showRefresh("稍后重试！");
                    ToolBox.showToast(FenvetixHeartListActivity.this,"数据获取失败");
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.heart_list);

        // Depends on storeModel and the adapter that initView creates, so initView must already
        // have run at this point.
        getData();

    }

    @Override
    public void initTitle() {
        titleManaget = new TitleManager(this, "心率", this);

    }

    @Override
    public void initView() {
        // Registers this activity for band callbacks; onDestroy unregisters it.
        fenvetixUtil = FenvetixUtils.getInstance(this);
        ListenerManager.getInstance().registerFenvetixListtener(this);

        btnMeasure = (Button) findViewById(R.id.btn_measure);
        btnMeasure.setOnClickListener(this);
        storeModel = new StoreModel(this);
        heartAdapter = new HeartAdapter(this);
        loadProgressManager = new LoadProgressManager(this, this);
        loadProgressManager.start();
        mPullRefreshListView = (PullToRefreshListView) findViewById(R.id.card_listview);
        mPullRefreshListView.setOnRefreshListener(this);
        mPullRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);

        cardListview = mPullRefreshListView.getRefreshableView();
        cardListview.setAdapter(heartAdapter);
        cardListview.setOverScrollMode(View.OVER_SCROLL_NEVER);
       // Overrides the BOTH set just above, so pull-up stays off until a response with rows turns
       // it back on.
       mPullRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        // Sets the labels only for the pull-down (start) loading layout; the end layout keeps its
        // own text.
        ILoadingLayout loadingLayout = mPullRefreshListView.getLoadingLayoutProxy(true, false);
        loadingLayout.setPullLabel("下拉刷新...");
        loadingLayout.setRefreshingLabel("正在载入...");
        loadingLayout.setReleaseLabel("放开刷新...");
        addHeader();
    }

    private void addHeader() {
        AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT);
        // Inflated with the pull-to-refresh view as parent but not attached, then added as a list
        // header so it scrolls with the rows and shows the latest rate.
        View view = getLayoutInflater().inflate(R.layout.heart_list_header, mPullRefreshListView, false);
        view.setLayoutParams(layoutParams);
        heartRat = (TextView) view.findViewById(R.id.tv_heart_rate);
        cardListview.addHeaderView(view);
    }

    private void getData() {
        storeModel.getHeartList(Integer.toString(page), callBack);
    }
    /**
     * 本地数据
     */
    private void getLocalHeart() {
        // Rebuilds adapter rows from the JSON list stored under "his_heart_rate", converting each
        // string rate to an int and its statdate to the row date.
        Logger.i(TAG, "服务器数据1out-->本地心率=");
        ArrayList<HeartListEntity.HeartlistBean>  list_data=new ArrayList<>();
         if(!StringUtil.isEmpty(SharedPreferencesUtils.getHisHeartData(FenvetixHeartListActivity.this, "his_heart_rate"))){
             String strJson = SharedPreferencesUtils.getHisHeartData(FenvetixHeartListActivity.this, "his_heart_rate");
             List<HeartEntity> list1 = new Gson().fromJson(strJson, new TypeToken<List<HeartEntity>>() {
             }.getType());
             for (HeartEntity entity:list1) {
                 HeartListEntity.HeartlistBean bean=new HeartListEntity.HeartlistBean();
                 bean.setDate(entity.getStatdate());
                 bean.setHeartrate(Integer.parseInt(entity.getHeartrate()));
                 list_data.add(bean);
             }
             // Only a first-page load replaces the list with local data, so a fallback during
             // paging leaves the rows already shown in place.
             if (page == 1) {
                 heartAdapter.setList(list_data);
                 // 更新心率
                 Message message = refreshHander.obtainMessage();
                 message.what = 1;
                 message.obj = String.valueOf(list_data.get(0).getHeartrate());
                 refreshHander.sendMessage(message);
             }

         }else{
             // Nothing is stored locally, so the empty-state message replaces the list.
             loadProgressManager.showEmpty("暂时还没有心率信息!");
         }
    }

    /**
     * 把本次心率存入本地历史记录
     */
    private List<HeartEntity> heartList = new ArrayList<>();
    /**
     * Saves the pending reading, if any, with a second-precision timestamp into both the in-memory
     * list and the stored history.
     */
    private void upLoadHeartRat() {
        if(heart!=0){
            isMonite=false;
            HeartEntity  heartEntity=new HeartEntity();
            heartEntity.setHeartrate(String.valueOf(heart));
            heartEntity.setStatdate(getCurrentTime());
            heartList.add(heartEntity);
            saveSearchHis(heartEntity, "his_heart_rate");

            Logger.i(TAG,"心率="+getCurrentTime());
        }
    }
    private List<HeartEntity> hisHeartList = new ArrayList<>();

    /**
     * Merges one reading into the JSON history stored under key in the preferences named by
     * getBluethName, and keeps at most ten entries.
     */
    public void saveSearchHis(HeartEntity mHisTory, String key) {
        if (null == mHisTory)
            return;
        hisHeartList.clear();
        // When no history is stored, the new entry is added here and then removed and re-added by
        // removeRepeatData, leaving a one-entry list.
        if (!StringUtil.isEmpty((String) SharedPreferencesUtils.getParam(this, key, "", SharedPreferencesUtils.getBluethName(this)))) {
            String mStrSearchHis = (String) SharedPreferencesUtils.getParam(this, key, "", SharedPreferencesUtils.getBluethName(this));
            Logger.i(TAG, "历史及记录strJson=" + mStrSearchHis);
            List<HeartEntity> list = (List<HeartEntity>) new Gson().fromJson(mStrSearchHis, new TypeToken<List<HeartEntity>>() {
            }.getType());
            Logger.i(TAG, "历史及记录=" + list.toString());
            hisHeartList.addAll(list);
        } else {
            hisHeartList.add(mHisTory);
        }
            /*
             *  判断 新添加的   历史cajilu  是否重复，  把原有的去掉， 在添加新的
             */
        removeRepeatData(mHisTory);

        // Only one entry is dropped from the front, which is the oldest because new entries are
        // appended; for example, ten stored plus one new gives eleven, and removing index 0 leaves
        // ten.
        if (hisHeartList.size() > 10) {
            hisHeartList.remove(0);
        }
        SharedPreferencesUtils.setParam(this, key, new Gson().toJson(hisHeartList), SharedPreferencesUtils.getBluethName(this));
        Logger.i(TAG, "heart历史记录=" + SharedPreferencesUtils.getParam(this, key, "", SharedPreferencesUtils.getBluethName(this)));

    }

    /**
     * Drops every entry whose statdate equals the new one and then appends the new one, so two
     * readings in the same second keep only the later. The iterator's remove is needed because
     * removing through the list while iterating would throw ConcurrentModificationException.
     */
    private void removeRepeatData(HeartEntity mHisTory) {
        Iterator<HeartEntity> iterator = hisHeartList.iterator();
        while (iterator.hasNext()) {
            HeartEntity stepEntity = iterator.next();
            if (mHisTory.getStatdate().equals(stepEntity.getStatdate())) {
                iterator.remove();//使用迭代器的删除方法删除
            }
        }
        hisHeartList.add(mHisTory);
    }

    private boolean isMonite=true;
    // 获取当前时间
    private String getCurrentTime() {
        // The format has seconds precision, which is what removeRepeatData compares on.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date curDate = new Date();
        String str = sdf.format(curDate);
        return str;
    }
    /**
     * Sends the in-memory readings as JSON with the fixed type "k3". On status 0 it clears the
     * pending reading and reloads the first page. Errors and cancellations are ignored.
     */
    private void upLoadHisData() {
        ExerciseRecordModel exerciseRecordModel = new ExerciseRecordModel(this);
        exerciseRecordModel.uploadHisData("k3",null,null, new Gson().toJson(heartList), new CommonCallback<BaseEntity>() {
            @Override
            public void onSuccess(BaseEntity entity) {
                if (entity.getStatus() == 0) {
                    Logger.i(TAG, "上传成功" + entity.getMsg());
                    if (heart != 0) {
                        heart = 0;
                    }
                    page=1;
                    getData();
                } else {
                    Logger.i(TAG, "上传失败" + entity.getMsg());
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_left_text:
                // Leaving through the title's left button reports result 1003 to the caller, which
                // the back key handler below does not do.
                setResult(1003);
                finish();
                break;

            case R.id.btn_measure:
                // Measuring needs both a stored band address and a live connection; otherwise only
                // a toast is shown.
                if (!StringUtil.isEmpty(fenvetixUtil.mLDLKLConnectConfig.readBLEDeviceAddress()) && fenvetixUtil.isConnect) {
                    showPopwindow();
                } else {//尚未连接设备
                    Toast.makeText(FenvetixHeartListActivity.this,"手环未连接",Toast.LENGTH_SHORT).show();
                }

                break;
        }
    }

    /**
     * 心率测量弹窗
     */
    private void iniPopwindow() {
        heartPop = new FenvetixHeartPopwindow(this);
        // Any touch while the popup is showing closes it and consumes the event.
        heartPop.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (heartPop.isShowing()) {
                    heartPop.dismiss();
                    return true;
                }
                return false;
            }

        });
        heartPop.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                // Resets the popup's monitor state and drops the popup, so the next showPopwindow
                // builds a new one. If the band reported a successful upload meanwhile, the list
                // is reloaded from page one.
                heartPop.resetMonitor();
                Logger.i(TAG, "valueheart1=消失。。。。。。。。");
                if (isSucess) {
                    page=1;
                    getData();
                    isSucess=false;
                }
                heartPop = null;
            }
        });
    }

    private void showPopwindow() {

        // Both branches broadcast "is.monitor.heart" with true before showing; the popup is only
        // built when there is none.
        if (heartPop != null) {
            sendIsMonitor(true);
            heartPop.showAtLocation(btnMeasure, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        } else {
            sendIsMonitor(true);
            iniPopwindow();
            heartPop.showAtLocation(btnMeasure, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        }
    }

    /**
     * Sends a plain broadcast with the action "is.monitor.heart", carrying the flag in the
     * "isMonitor" extra.
     */
    private void sendIsMonitor(boolean isMonitor) {
        Intent intent = new Intent("is.monitor.heart");
        intent.putExtra("isMonitor", isMonitor);
        sendBroadcast(intent);
    }

    @Override
    protected void onStop() {
        super.onStop();

    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key finishes the activity directly and consumes the event, with no result set.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        YouMengSTA.getInstance().FragmentActivity_onResume(this, this.getClass().getName());

    }

    @Override
    protected void onPause() {
        super.onPause();
        YouMengSTA.getInstance().FragmentActivity_onPause(this, this.getClass().getName());
    }
    /**
     * Pull-down restarts paging from the first page, so the response replaces the list.
     */
    @Override
    public void onPullDownToRefresh(
            PullToRefreshBase<ListView> refreshView) {
        page = 1;
        getData();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        getData();
    }
    @Override
    protected void onDestroy() {
        // Unregisters before closing the popup so band callbacks stop reaching this activity. The
        // popup is dismissed here so it is not left attached to a finishing window.
        ListenerManager.getInstance().unRegisterListener(this);
        if (heartPop != null && heartPop.isShowing()) {
            heartPop.dismiss();
        }
        heartPop=null;
        super.onDestroy();

    }

    /**
     * 获取一条实时数据
     * @param sportsRecord
     */
    @Override
    public void getFenvetixData(SportsRecord sportsRecord) {

    }

    /**
     * 获取历史数据
     * @param archiveList
     */
    @Override
    public void getFenvetixListData(List<SportsRecord> archiveList) {
    }

    @Override
    public void connectState(boolean isConnect) {

    }

    /**
     * 获取到心率信息
     * @param valueheart
     */
    @Override
    public void getHeart(int valueheart) {
        // Each callback empties the in-memory reading list. A zero value is ignored, and a
        // non-zero one is forwarded through ListenerManager with code "15" and kept as the pending
        // reading.
        heartList.clear();
        if(valueheart!=0){
            ListenerManager.getInstance().sendBroadCastMsg("15",true,valueheart);
            Logger.i(TAG, "心率回调 ："+valueheart);
            heart=valueheart;
        }

    }

    @Override
    public void getTodayData(BraceTopListEntity.LastsleepBean lastsleepBean) {

    }

    @Override
    public void getHisSleepData(List<SleepEntity> sleepData) {

    }

    @Override
    public void getbattry(int valueBattery) {

    }

    /**
     * 上传手环数据是否成功
     * @param isSucess
     */
    @Override
    public void upLoadSucessful(boolean isSucess) {
        this.isSucess=isSucess;

    }


    /**
     * Created on the activity's thread, so its messages update the header view there. What 1
     * carries the rate as a String.
     */
    private Handler refreshHander = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    String heartRate = (String) msg.obj;
                    heartRat.setText(heartRate);
                    break;
            }
        }
    };
    @Override
    public void onNetChange(int netMobile) {
        super.onNetChange(netMobile);
        if (isNetConnect()) {
            page = 1;
            getData();
        }
    }
}
