/*
 * Shows a paged list of heart-rate records from the server, with the newest rate in a list header,
 * and lets the user take a new measurement from the connected band. Server pages arrive in
 * callBack, which replaces or appends adapter rows based on page and sends the first rate through
 * refreshHander into the header. On an error, or when no rows are shown, it falls back to history
 * read from shared preferences. Live readings from OnTodayData are kept in heart; the measure
 * popup broadcasts monitoring on when shown and off when dismissed, and dismissal also saves the
 * reading to a trimmed local history and uploads it. A successful upload reloads page one, and
 * page is shared by every load path: pull-down, network recovery and upload success reset it to 1,
 * and each non-empty page advances it.
 */
package cn.com.mitebex.fitness.tabhome;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.widget.AbsListView.LayoutParams;
import android.widget.Button;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.k3.BleParentActivity;
import cn.com.mitebex.fitness.ApplicationInfo;
import cn.com.mitebex.fitness.R;
import cn.com.mitebex.fitness.adapter.HeartAdapter;
import cn.com.mitebex.fitness.entity.BaseEntity;
import cn.com.mitebex.fitness.entity.HeartEntity;
import cn.com.mitebex.fitness.entity.HeartListEntity;
import cn.com.mitebex.fitness.model.ExerciseRecordModel;
import cn.com.mitebex.fitness.model.StoreModel;
import cn.com.mitebex.fitness.utils.Lisener.ListenerManager;
import cn.com.mitebex.fitness.utils.LoadProgressManager;
import cn.com.mitebex.fitness.utils.Logger;
import cn.com.mitebex.fitness.utils.SharedPreferencesUtils;
import cn.com.mitebex.fitness.utils.StringUtil;
import cn.com.mitebex.fitness.utils.TitleManager;
import cn.com.mitebex.fitness.utils.ToolBox;
import cn.com.mitebex.fitness.utils.YouMengSTA;
import cn.com.mitebex.fitness.widget.MonitorPopwindow;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.xutils.common.Callback.CancelledException;
import org.xutils.common.Callback.CommonCallback;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

public class HeartListActivity extends BleParentActivity implements OnClickListener, OnRefreshListener2<ListView> {
    private static final String TAG = "HisSleepListActivity";
    private TitleManager titleManaget;
    private LoadProgressManager loadProgressManager;
    private PullToRefreshListView mPullRefreshListView;
    private StoreModel storeModel;
    private ListView cardListview;
    private HeartAdapter heartAdapter;
    /**
     * Number of the next server page to request; it starts at 1 and callBack increments it after
     * every page that returns rows, so pull-up asks for the following page.
     */
    int page = 1;
    private Button btnMeasure;
    private TextView heartRat;
    /**
     * Last non-zero heart rate reported by the band; 0 means there is no unsent reading. It is
     * cleared only after a successful upload, so after a failed upload the same value is sent
     * again, with a new timestamp, on the next dismiss.
     */
    private int heart;
    /**
     * Created lazily by showPopwindow and set back to null in its dismiss listener, so each
     * measurement gets a new popup.
     */
    private MonitorPopwindow heartPop;
    /**
     * Handles one page of the server heart list; whether rows replace or extend the adapter
     * depends on the value of page when the response arrives.
     */
    private CommonCallback<HeartListEntity> callBack = new CommonCallback<HeartListEntity>() {

        @Override
        public void onCancelled(CancelledException arg0) {
            mPullRefreshListView.onRefreshComplete();
        }

        @Override
        public void onError(Throwable arg0, boolean arg1) {
            // On failure the stored local history is shown instead, and pull-up is turned off
            // since there is no next page to ask for.
            loadProgressManager.end();
            getLocalHeart();
            mPullRefreshListView.onRefreshComplete();
            mPullRefreshListView.setMode(Mode.PULL_FROM_START);
        }

        @Override
        public void onFinished() {
            mPullRefreshListView.onRefreshComplete();
        }

        @Override
        public void onSuccess(HeartListEntity entity) {
            if (entity != null) {
                if (entity.getStatus() == 0) {// 请求成功
                    if (entity.getHeartlist() != null && entity.getHeartlist().size() > 0) {// 有数据
                        // The first page replaces all rows, and its first record's rate is posted
                        // to refreshHander, which writes it into the header TextView.
                        if (page == 1) {// 第一次请求
                            heartAdapter.setList((ArrayList<HeartListEntity.HeartlistBean>) entity.getHeartlist());
                            Message msg = refreshHander.obtainMessage();
                            msg.what = 1;
                            msg.obj = String.valueOf(entity.getHeartlist().get(0).getHeartrate());
                            refreshHander.sendMessage(msg);
                        } else {
                            // Later pages are appended in place to the adapter's existing list,
                            // then the view is notified.
                            heartAdapter.getList().addAll(entity.getHeartlist());
                            heartAdapter.notifyDataSetChanged();
                        }
                        // Pull-up is enabled only once a page has returned rows; page then moves
                        // on, so after pages 1 and 2 succeed page is 3.
                        mPullRefreshListView.setMode(Mode.BOTH);
                        page++;

                    } else {// 没有数据
                        // An empty page is treated as the end of the data: pull-up is disabled and
                        // page is left unchanged.
                        mPullRefreshListView.onRefreshComplete();
                        mPullRefreshListView.setMode(Mode.PULL_FROM_START);
                    }
                    // If the adapter still has no rows after this response, for example after an
                    // empty first page, the local history is loaded instead.
                    if (heartAdapter.getCount() > 0) {
                        loadProgressManager.end();
                    } else {
                        loadProgressManager.end();
                        getLocalHeart();
                    }
                } else {// 请求失败
                    loadProgressManager.showRefresh("稍后重试！");
                    ToolBox.showToast(HeartListActivity.this, "数据获取失败");
                }
            }
        }
    };
    /**
     * Readings waiting for upload: upLoadHeartRat adds to it, upLoadHisData sends all of it as
     * JSON, and OnTodayData clears it on every band update.
     */
    private List<HeartEntity> heartList = new ArrayList<>();
    private boolean isMonite = true;
    /**
     * Scratch copy of the saved history, rebuilt from preferences on each saveSearchHis call
     * before being written back.
     */
    private List<HeartEntity> hisHeartList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.heart_list);
        // getData dereferences storeModel, so the request only works once initView has created it.
        getData();
    }

    @Override
    public void initTitle() {
        titleManaget = new TitleManager(this, "心率", (OnClickListener) this);
    }

    @Override
    public void initView() {
        btnMeasure = (Button) findViewById(R.id.btn_measure);
        btnMeasure.setOnClickListener(this);
        storeModel = new StoreModel(this);
        heartAdapter = new HeartAdapter(this);
        loadProgressManager = new LoadProgressManager(this, this);
        loadProgressManager.start();
        mPullRefreshListView = (PullToRefreshListView) findViewById(R.id.card_listview);
        mPullRefreshListView.setOnRefreshListener(this);
        mPullRefreshListView.setMode(Mode.BOTH);
        cardListview = mPullRefreshListView.getRefreshableView();
        cardListview.setAdapter(heartAdapter);
        cardListview.setOverScrollMode(View.OVER_SCROLL_NEVER);
        // This second setMode wins, so only pull-down is active until callBack receives a
        // non-empty page and switches to BOTH.
        mPullRefreshListView.setMode(Mode.PULL_FROM_START);
        // Labels are set only on the start (pull-down) loading layout; the end layout keeps its
        // defaults.
        ILoadingLayout startLabels = mPullRefreshListView.getLoadingLayoutProxy(true, false);
        startLabels.setPullLabel("下拉刷新...");
        startLabels.setRefreshingLabel("正在载入...");
        startLabels.setReleaseLabel("放开刷新...");
        // addHeader uses cardListview, so it must run after the refreshable view has been fetched.
        addHeader();
    }

    private void addHeader() {
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // Passing the list as parent with attachToRoot false lets the inflater build layout
        // parameters without attaching the view; addHeaderView below adds it.
        View headerView = getLayoutInflater().inflate(R.layout.heart_list_header, mPullRefreshListView, false);
        headerView.setLayoutParams(lp);
        heartRat = (TextView) headerView.findViewById(R.id.tv_heart_rate);
        cardListview.addHeaderView(headerView);
    }

    private void getData() {
        storeModel.getHeartList(Integer.toString(page), callBack);
    }

    /**
     * Fallback for a server error or no rows: turns the stored HeartEntity JSON under
     * "his_heart_rate" into adapter rows, parsing each string rate as an int, which throws
     * NumberFormatException for a non-numeric value.
     */
    private void getLocalHeart() {
        Logger.i(TAG, "服务器数据1out-->本地心率=");
        // 服务器为空的话，取本地的数据
        ArrayList<HeartListEntity.HeartlistBean> list = new ArrayList<>();
        if (!StringUtil.isEmpty(SharedPreferencesUtils.getHisHeartData(this, "his_heart_rate"))) {
            String listJson = SharedPreferencesUtils.getHisHeartData(this, "his_heart_rate");
            List<HeartEntity> ticketList = new Gson().fromJson(listJson, new TypeToken<List<HeartEntity>>() {
            }.getType());
            for (HeartEntity heartEntity : ticketList) {
                HeartListEntity.HeartlistBean h = new HeartListEntity.HeartlistBean();
                h.setDate(heartEntity.getStatdate());
                h.setHeartrate(Integer.parseInt(heartEntity.getHeartrate()));
                list.add(h);
            }
            // Local rows are shown only while page is 1; on later pages the server rows already on
            // screen are kept.
            if (page == 1) {
                heartAdapter.setList(list);
                Message msg = refreshHander.obtainMessage();
                msg.what = 1;
                msg.obj = String.valueOf(list.get(0).getHeartrate());
                refreshHander.sendMessage(msg);
            }
        } else {
            // With no stored history either, the empty-state message is shown.
            loadProgressManager.showEmpty("暂时还没有心率信息!");
        }
    }

    @Override
    public void OnTodayData(int CurStep, float CurDistance, int CurCalory, int CurSleep, int HeartRate, int vbat) {
        Log.i("MainActivity",
                "实时刷新数据day vbat:" + String.valueOf(CurStep) + ",step=" + CurStep + ",distance=" + CurDistance
                        + ",vbat=" + vbat + ",,heart=" + HeartRate + ",calries=" + CurCalory);
        heartList.clear();
        if (HeartRate != 0) {
            ListenerManager.getInstance().sendBroadCastMsg("15", true, HeartRate);
            heart = HeartRate;
        }

    }

    /**
     * Runs when the measure popup is dismissed; if heart is 0 nothing is saved or uploaded.
     * Otherwise the reading is stamped with the current time, added to heartList, saved to history
     * and uploaded.
     */
    private void upLoadHeartRat() {
        if (heart != 0) {
            isMonite = false;
            HeartEntity entity = new HeartEntity();
            entity.setHeartrate(String.valueOf(heart));
            entity.setStatdate(getCurrentTime());
            heartList.add(entity);
            saveSearchHis(entity, "his_heart_rate");
            Logger.i(TAG, "心率=" + getCurrentTime());
            upLoadHisData();
        }
    }

    /**
     * Merges entity into the history stored under key, scoped by
     * SharedPreferencesUtils.getBluethName, and writes the list back as JSON; a null entity does
     * nothing.
     */
    public void saveSearchHis(HeartEntity entity, String key) {
        if (entity != null) {
            hisHeartList.clear();
            // 先获取已保存的历史记录
            if (!StringUtil
                    .isEmpty((String) SharedPreferencesUtils.getParam(this, key, "", SharedPreferencesUtils.getBluethName(this)))) {
                String histTicketstrJson = (String) SharedPreferencesUtils.getParam(this, key, "", SharedPreferencesUtils.getBluethName(this));
                Logger.i(TAG, "历史及记录strJson=" + histTicketstrJson);
                List<HeartEntity> hisdownH = new Gson().fromJson(histTicketstrJson, new TypeToken<List<HeartEntity>>() {
                }.getType());
                Logger.i(TAG, "历史及记录=" + hisdownH.toString());
                hisHeartList.addAll(hisdownH);
            } else {
                // With no saved history the entity is added here; removeRepeatData then removes it
                // by its own date and appends it again, leaving exactly one copy.
                hisHeartList.add(entity);
            }
            removeRepeatData(entity);
            // 最多保存10条历史记录
            if (hisHeartList.size() > 10) {
                hisHeartList.remove(0);
            }
            // 将历史记录重新保存
            SharedPreferencesUtils.setParam(this, key, new Gson().toJson(hisHeartList),
                    SharedPreferencesUtils.getBluethName(this));
            Logger.i(TAG, "heart历史记录=" + SharedPreferencesUtils.getParam(this, key, "", SharedPreferencesUtils.getBluethName(this)));
        }
    }

    /**
     * Removes every history entry whose statdate equals the new one, then appends the new entity
     * last; since dates have one-second resolution, two readings saved in the same second keep
     * only the later one.
     */
    private void removeRepeatData(HeartEntity entity) {
        Iterator<HeartEntity> it = hisHeartList.iterator();
        while (it.hasNext()) {
            HeartEntity h = it.next();
            if (entity.getStatdate().equals(h.getStatdate())) {
                it.remove();
            }
        }
        hisHeartList.add(entity);
    }

    /**
     * Formats the current moment in the device's default time zone as year-month-day and 24-hour
     * hours:minutes:seconds, the form used as statdate and compared by removeRepeatData.
     */
    private String getCurrentTime() {
        Date date = new Date();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String str = sdf.format(date);
        return str;
    }

    /**
     * Sends the whole pending heartList as JSON with "k3" as first argument; the error and cancel
     * callbacks are empty, so a failed upload shows only in heart staying non-zero.
     */
    private void upLoadHisData() {
        ExerciseRecordModel model = new ExerciseRecordModel(this);
        Gson gson = new Gson();
        model.uploadHisData("k3", null, null, gson.toJson(heartList), new CommonCallback<BaseEntity>() {

            @Override
            public void onCancelled(CancelledException arg0) {

            }

            @Override
            public void onError(Throwable arg0, boolean arg1) {

            }

            @Override
            public void onFinished() {

            }

            @Override
            public void onSuccess(BaseEntity arg0) {
                if (arg0.getStatus() == 0) {
                    Logger.i(TAG, "上传成功" + arg0.getMsg());
                    // Clearing heart marks the reading as sent, and resetting page to 1 reloads
                    // the list so the header shows the server's newest rate.
                    if (heart != 0) {
                        heart = 0;
                    }
                    page = 1;
                    getData();
                } else {
                    Logger.i(TAG, "上传失败" + arg0.getMsg());
                }
            }

        });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_left_text:
                // The title's back text returns result code 1003 to the caller; the hardware back
                // key in onKeyDown finishes without setting it.
                setResult(1003);
                finish();
                break;
            case R.id.btn_measure:
                // mBluetoothLeService is inherited from BleParentActivity; measuring needs a live
                // connection.
                if (mBluetoothLeService.isConnected()) {
                    showPopwindow();
                } else {
                    // The message depends only on whether ApplicationInfo.utils.getHistory() is
                    // empty; a duration of 0 is Toast.LENGTH_SHORT.
                    if (!ApplicationInfo.utils.getHistory().isEmpty()) {
                        Toast.makeText(this, "k2手环没有此功能", 0).show();
                    } else {
                        Toast.makeText(this, "手环未连接", 0).show();
                    }
                }
                break;
            default:
                break;
        }
    }

    private void iniPopwindow() {
        heartPop = new MonitorPopwindow(this);
        // Any touch while the popup is showing dismisses it and is consumed, which fires the
        // dismiss listener below.
        heartPop.setTouchInterceptor(new OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (heartPop.isShowing()) {
                    heartPop.dismiss();
                    return true;
                }
                return false;
            }
        });
        heartPop.setMonitor(new MonitorPopwindow.Moniter() {

            @Override
            public void monitorCallBack(boolean monitor) {
                isMonite = monitor;
                Logger.i(TAG, "value=isMonite" + monitor);
            }
        });
        heartPop.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                // Order matters: the monitor is reset and the off broadcast sent before the
                // reading is uploaded, and heartPop is nulled last so showPopwindow builds a new
                // popup next time.
                heartPop.resetMonitor();
                sendIsMonitor(false);
                Logger.i(TAG, "valueheart1=消失。。。。。。。。");
                upLoadHeartRat();
                heartPop = null;
            }
        });
    }

    private void showPopwindow() {
        // Both branches broadcast monitoring on before showing the popup at the bottom centre of
        // btnMeasure's window; the else branch first builds it, since each dismiss nulls it.
        if (heartPop != null) {
            sendIsMonitor(true);
            heartPop.showAtLocation(btnMeasure, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        } else {
            iniPopwindow();
            sendIsMonitor(true);
            heartPop.showAtLocation(btnMeasure, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        }
    }

    private void sendIsMonitor(boolean isMonitor) {
        // sendBroadcast delivers this to any receiver registered for the "is.monitor.heart"
        // action, with the on or off state in the boolean extra.
        Intent send = new Intent("is.monitor.heart");
        send.putExtra("isMonitor", isMonitor);
        sendBroadcast(send);
    }

    @Override
    protected void onStop() {
        // Finishing in onStop means leaving this screen ends the activity instead of keeping it on
        // the back stack.
        finish();
        super.onStop();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed and closes the screen without the 1003 result code.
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
        // Pull-down restarts at page 1, so callBack replaces all rows and refreshes the header.
        page = 1;
        getData();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Pull-up requests the current page, which callBack has already moved past the last page
        // loaded.
        getData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onNetChange(int netMobile) {
        super.onNetChange(netMobile);
        // When the network comes back, the first page is reloaded.
        if (isNetConnect()) {
            page = 1;
            getData();
        }
    }

    /**
     * The no-argument Handler binds to the looper of the thread that creates the activity, so
     * header text is set there; only what == 1 is handled, and obj must be a String.
     */
    private Handler refreshHander = new Handler() {

        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                String str = (String) msg.obj;
                heartRat.setText(str);
            }
        }
    };

}
