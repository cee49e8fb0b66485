/*
 * Shows a paged list of body-measurement records and lets the user open one record or compare two.
 * initData asks AccountModel.getMeasureList for the current page, and the result comes back to
 * this activity's CommonCallback methods. onSuccess then replaces or extends the adapter's list
 * and advances page. Pull-down reloads from page 1, and pull-up asks for the next page. The
 * title's right button switches a compare mode on and off, the adapter reports the checked count
 * through changeBtn, and begin_contrast opens a compare screen chosen by the device source of the
 * first checked record.
 */
package cn.com.mitebex.fitness.tabme;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.mitebex.fitness.R;
import cn.com.mitebex.fitness.SuperActivity;
import cn.com.mitebex.fitness.adapter.MeasureAdapter;
import cn.com.mitebex.fitness.entity.MeasureListEntity;
import cn.com.mitebex.fitness.model.AccountModel;
import cn.com.mitebex.fitness.usermanager.UserConfig;
import cn.com.mitebex.fitness.utils.LoadProgressManager;
import cn.com.mitebex.fitness.utils.Logger;
import cn.com.mitebex.fitness.utils.TitleManager;
import cn.com.mitebex.fitness.utils.YouMengSTA;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.xutils.common.Callback;

import java.util.ArrayList;

public class DataOnHumanBodyListActivity extends SuperActivity implements Callback.CommonCallback<MeasureListEntity>, OnItemClickListener, OnRefreshListener2<ListView>, MeasureAdapter.MeasureAdapterCallBack {

    private static final String TAG =  "DataOnHumanBodyListActivity";
    private MeasureAdapter adapter;
    TitleManager tm;
    private String phoneStgr;
    private AccountModel accountModel;
    LinearLayout no_data_ln;
    private ArrayList<MeasureListEntity.Measure> mBList = new ArrayList<MeasureListEntity.Measure>();
    /**
     * Next page number to request. It is reset to 1 on pull-down and incremented after each
     * non-empty successful page. For example, after the first load it is 2, so a pull-up requests
     * "2" and appends the result.
     */
    int page = 1;
    private PullToRefreshListView measure_listview;
    private LoadProgressManager loadProgressManager;
    private ListView listView;
    TextView no_data,no_data_info,begin_contrast;
    private String type;


    /**
     * tm is read in onSuccess and onClick to show and relabel the compare button, so it must be
     * set before the first list result arrives.
     */
    public void initTitle() {
        tm = new TitleManager(this, "体测列表", this);
    }


    /**
     * 初始化控件
     */
    private void initViews() {
        // The layout has to be set before any findViewById call below, or those lookups find
        // nothing.
        setContentView(R.layout.mine_data_on_human_list);
        accountModel = new AccountModel(DataOnHumanBodyListActivity.this);
        adapter = new MeasureAdapter(DataOnHumanBodyListActivity.this);
        // Registering this activity lets the adapter report the selection state back through
        // changeBtn.
        adapter.setCallback(this);
        no_data = (TextView) findViewById(R.id.no_data);
        no_data_info = (TextView) findViewById(R.id.no_data_info);
        no_data_ln = (LinearLayout) findViewById(R.id.no_data_ln);
        begin_contrast = (TextView) findViewById(R.id.begin_contrast);
        begin_contrast.setOnClickListener(this);
        measure_listview = (PullToRefreshListView) findViewById(R.id.measure_listview);
        // BOTH enables pull-down and pull-up. onSuccess narrows this to PULL_FROM_START once an
        // empty page marks the end of the data.
        measure_listview.setMode(PullToRefreshBase.Mode.BOTH);
        measure_listview.setOnRefreshListener(this);
        listView = measure_listview.getRefreshableView();
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        loadProgressManager = new LoadProgressManager(DataOnHumanBodyListActivity.this, this);
        // The progress display starts before the first request. onSuccess ends it, and the error
        // and cancel paths replace it with a failure message.
        loadProgressManager.start();
        initData();
    }

    private void initData(){

        // The page is sent as a string, so page 2 goes out as "2".
        accountModel.getMeasureList(Integer.toString(page), this);
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The list view has a header row, so adapter index is position - 1; this log runs after
        // the position > 0 check, so a header tap never reaches get(-1) here.
        if (position > 0) {
            Logger.i(TAG,adapter.getList().get(position - 1).getBodyid()+"InBodyD.........................");
            Intent intent = new Intent();
            // The device source decides the detail screen: "InBody" opens
            // DataOnHumanBodyActivityK3, and any other value opens DataOnHumanBodyActivity. The
            // value is dereferenced here, so each record needs a non-null device source.
            if(adapter.getList().get(position - 1).getDevicesource().equals("InBody")){
                intent.setClass(DataOnHumanBodyListActivity.this, DataOnHumanBodyActivityK3.class);
                intent.putExtra("id", adapter.getList().get(position - 1).getBodyid());
                intent.putExtra("type", adapter.getList().get(position - 1).getDevicesource());
                Logger.i(TAG,adapter.getList().get(position - 1).getBodyid()+"[][][][][][][]");
            }else{
                intent.setClass(this, DataOnHumanBodyActivity.class);
                intent.putExtra("id", adapter.getList().get(position - 1).getBodyid());
                intent.putExtra("type", adapter.getList().get(position - 1).getDevicesource());
            }
            startActivity(intent);

        }
    }

    @Override
    public void onSuccess(MeasureListEntity result) {
        // Only status 0 updates the list. Any other status leaves the list as it is but still ends
        // the progress display below.
        if(result.getStatus() == 0){
            if(result.getMeasurelist().size()>0){
                no_data_ln.setVisibility(View.GONE);
                // On page 1, checked selections are cleared and the list is replaced. Later pages
                // are appended, and the adapter is told about the change.
                if(page == 1){
                    adapter.getCheckList().clear();
                    adapter.setList(result.getMeasurelist());
                }else{
                    adapter.getList().addAll(result.getMeasurelist());
                    adapter.notifyDataSetChanged();
                }
                // Full pull mode is restored here because an earlier empty page may have limited
                // it to pull-down.
                measure_listview.setMode(PullToRefreshBase.Mode.BOTH);
                page++;
                // The compare button is shown only when the user info flag getIsblue equals "yes".
                // With fewer than two records, its text is grayed.
                if(UserConfig.getInstance().getUserinfo().getIsblue().equals("yes")){
                    tm.title_right_image.setVisibility(View.VISIBLE);
                    tm.title_right_image.setOnClickListener(this);
                    tm.title_right_image.setText("对比");
                    if(adapter.getList().size()<2){
                        tm.title_right_image.setTextColor(getResources().getColor(R.color.gray_2a3239));
                    }

                }else{
                    tm.right_image.setVisibility(View.GONE);
                }
            }else{
                // An empty page 1 shows the no-data panel. An empty later page means no more data:
                // page keeps its value, and pull-up is turned off until a pull-down resets page to
                // 1.
                if(page==1) {
                    no_data_ln.setVisibility(View.VISIBLE);
                }
                measure_listview.onRefreshComplete();
                measure_listview.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            }
        }
        loadProgressManager.end();
    }

    /**
     * A cancelled request stops the refresh indicator and shows the same failure message as
     * onError.
     */
    @Override
    public void onCancelled(Callback.CancelledException cex) {
        measure_listview.onRefreshComplete();
                loadProgressManager.showEmpty("数据请求失败!");
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        measure_listview.onRefreshComplete();
        loadProgressManager.showEmpty("数据请求失败!");
    }

    /**
     * This runs after success or failure, so the refresh indicator stops even on a non-zero
     * status.
     */
    @Override
    public void onFinished() {
        measure_listview.onRefreshComplete();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
    }

    @Override
    public void onClick(View v) {
        // The click is handled by the id of the view that was tapped.
        switch (v.getId()){
            case R.id.title_left_text:
                finish();
                break;
            case R.id.title_right_text:
                // The visibility of begin_contrast also marks compare mode: GONE means compare
                // mode is off.
                if(begin_contrast.getVisibility() == View.GONE){
                    // Compare mode needs at least two loaded records. With fewer, a dialog
                    // explains this and the mode stays off.
                    if(adapter.getList().size()<2){
                        AlertDialog alert = new AlertDialog.Builder(this)
                                .setMessage("需要至少有两条体测记录才能使用对比功能")
                                .setNegativeButton("好的", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                })
                                .setCancelable(false).create();
                        // The dialog window type is set to TYPE_APPLICATION before show(); that
                        // window type needs no overlay permission on Android.
                        alert.getWindow().setType(WindowManager.LayoutParams.TYPE_APPLICATION);
                        alert.show();
                        return;
                    }
                    begin_contrast.setVisibility(View.VISIBLE);
                    tm.title_right_image.setText("取消");
                    // Edit mode is turned on and row clicks are detached, so tapping a row while
                    // choosing records does not open a detail screen.
                    adapter.setEdit(true);
                    listView.setOnItemClickListener(null);
                }else{
                    begin_contrast.setVisibility(View.GONE);
                    tm.title_right_image.setText("对比");
                    adapter.setEdit(false);
                    listView.setOnItemClickListener(this);
                    // Leaving compare mode disables and grays begin_contrast, the same state
                    // changeBtn sets for any count other than 2.
                    begin_contrast.setEnabled(false);
                    begin_contrast.setTextColor(getResources().getColor(R.color.gray_2a3239));
                }
                break;
            case R.id.begin_contrast:

               // The first checked record decides the compare type. This reads index 0, so at
               // least one record must be checked; begin_contrast is enabled only when changeBtn
               // received status 2.
               type = adapter.getCheckList().get(0).getDevicesource();

                // The InBody path also passes the checked records as a Serializable "list". The
                // other path sends only the ids and the type.
                if(type.equals("InBody")){
                    Intent intent = new Intent(this,DataOnHumanBodyInBodyContrastActivity.class);
                    Bundle bundle=new Bundle();
                    bundle.putSerializable("list", adapter.getCheckList());
                    intent.putExtra("ids",adapter.getIds());
                    intent.putExtra("type",type);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }else{
                    Intent intent = new Intent(this,DataOnHumanBodyContrastActivity.class);
                    intent.putExtra("ids",adapter.getIds());
                    intent.putExtra("type",type);
                    startActivity(intent);
                }

                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reports resume and pause, tagged with this class name, through YouMengSTA.
        YouMengSTA.getInstance().FragmentActivity_onResume(this, this.getClass().getName());
    }

    @Override
    protected void onPause() {
        super.onPause();
        YouMengSTA.getInstance().FragmentActivity_onPause(this, this.getClass().getName());
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Resetting page to 1 makes onSuccess replace the list instead of appending to it.
        page = 1;
        initData();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // The current page is requested unchanged, because onSuccess already advanced it after the
        // previous page.
        initData();
    }

    @Override
    public void changeBtn(int status) {
        // A status of 2 enables begin_contrast with white text. Any other value, such as 1 or 3,
        // disables it and grays it.
        if(status == 2){
            begin_contrast.setEnabled(true);
            begin_contrast.setTextColor(getResources().getColor(R.color.white));
        }else {
            begin_contrast.setEnabled(false);
            begin_contrast.setTextColor(getResources().getColor(R.color.gray_2a3239));
        }
    }

    /**
     * Left empty because the views are built in initViews, which onCreate calls.
     */
    @Override
    public void initView() {
    }
}
