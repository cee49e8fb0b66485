/*
 * Shows the detail screen for one InBody body-composition measurement, identified by bodyId.
 * onCreate takes the id from the intent, registers for EventBus polling events, binds the views
 * and then calls RequestDate. RequestDate sends the detail request and a separate request for
 * share info. humanBodycallback fills the header, the BMR row and the fourth list when the status
 * is 0. The other three lists are bound only by checkMoreData, which runs when the user taps
 * btn_check, or on a later reload once the button is already hidden.
 */
package cn.com.mitebex.fitness.tabme;

import android.annotation.SuppressLint;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.com.mitebex.fitness.ApplicationInfo;
import cn.com.mitebex.fitness.PollingEvent;
import cn.com.mitebex.fitness.R;
import cn.com.mitebex.fitness.SuperActivity;
import cn.com.mitebex.fitness.entity.ShareEntity;
import cn.com.mitebex.fitness.model.AccountModel;
import cn.com.mitebex.fitness.net.CommonUtil;
import cn.com.mitebex.fitness.net.DataService;
import cn.com.mitebex.fitness.response.InbodyDetailResponse;
import cn.com.mitebex.fitness.response.clubMode;
import cn.com.mitebex.fitness.share.SharePopupWindow;
import cn.com.mitebex.fitness.usermanager.UserConfig;
import cn.com.mitebex.fitness.utils.BaseUtil;
import cn.com.mitebex.fitness.utils.LoadProgressManager;
import cn.com.mitebex.fitness.utils.Logger;
import cn.com.mitebex.fitness.utils.MyListView;
import cn.com.mitebex.fitness.utils.StringUtil;
import cn.com.mitebex.fitness.utils.TitleManager;
import cn.com.mitebex.fitness.utils.ToolBox;
import cn.com.mitebex.fitness.utils.YouMengSTA;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

import org.xutils.common.Callback;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * k3人体成分检测详情
 * INBODY
 */
public class DataOnHumanBodyActivityK3 extends SuperActivity implements
        View.OnClickListener {
    private static final String TAG = "DataOnHumanBodyActivityK3";
    private View body_data_include_top;
    private Button btnCheck;//查看详情
    private Timer timer;
    private ProgressDialog pd;
    private TextView tv_time;
    /**
     * Record id sent to both the detail request and the share request; it is normalized to an
     * empty string when missing or "0".
     */
    private String bodyId;
    private ScrollView slv;
    private TextView gradeText;//成绩 86.2
    private TextView bodytypeText;//体型 正常
    private TextView fatText;//体脂率 12%
    private TextView sclerotinText;// 骨骼肌 25kg
    private TextView proteinText;//蛋白质 8kg
    private TextView moistureText;//水分 35kg
    private TextView unitaText;//单位
    private TextView unitbText;//单位
    private TextView unitcText;//单位
    private TextView unitdText;//单位

    /**
     * Score text from the response; setHeadViewValueFw parses it with Double.parseDouble, so it
     * must be numeric text.
     */
    private String grade;//分数
    private String time;
    private String bodytype;
    private String fatratio, fatpor, fatratio_units, fatpor_units;
    private String moistureratio, moisturepor, moistureratio_units, moisturepor_units;
    private String sclerotinratio, sclerotinpor, sclerotinratio_units, sclerotinpor_units;
    private String proteinratio, proteinpor, proteinratio_units, proteinpor_units;
    private String grade_units;

    AccountModel accountModel;
    ShareEntity shareEntity;
    private TextView tv_name;
    private String basicmetabolism;
    private DataService dataService;

    private LoadProgressManager loadProgressManager;
    private EventBus eventBus;

    private int pollingNoDate = 0;
    private BasicInformationAdapterInbody basicInformationAdapter;
    private FatInbodyAdapter fatInbodyAdapter;
    private MuscleInbodyAdapter shuiFenAdapter;
    private PercentAdapter cataAdapter;
    /**
     * Set to "inbody" in onCreate and passed as the last argument of getShare.
     */
    private String type;
    /**
     * Value of the "inid" extra; when non-empty it replaces the "id" extra as bodyId.
     */
    private String stringExtra;
    private View jichudaixie_include;
    private TextView JiChuDaiXie_name;
    private TextView JiChuDaiXie_num;
    private TextView JiChuDaiXie_unit;
    private K3GuZhiAdapter guZhiAdapter;
    private MyListView FatDJ_lv;
    private MyListView BasicInformation_lv;
    private MyListView ShuiFen_lv;
    private MyListView GuZhi_lv;

    // 收到消息后重新请求人体成分数据
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            dataService.HumanBodyDetection_GG_K3(DataOnHumanBodyActivityK3.this, null,
                    0, humanBodycallback, bodyId);// 人体成分数据详情接口
            Log.e("Dev", "体测数据");
            super.handleMessage(msg);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_databody_main_k3);
        ApplicationInfo.addActivity(this);

        // First choice for the id; the "inid" check below can override it.
        bodyId = getIntent().getStringExtra("id");

        stringExtra = getIntent().getStringExtra("inid");
        if (!StringUtil.isEmpty(stringExtra)) {
            bodyId = stringExtra;
            Log.d("点击详情过后inboday", bodyId);
        }
        type = "inbody";
        Logger.i(TAG, "bodyId====" + bodyId);
        // A null id becomes "" here, so the equals call on the next check cannot throw; an id of
        // "0" is also turned into "", so both cases send an empty id.
        if (TextUtils.isEmpty(bodyId)) {
            bodyId = "";
        }
        if (bodyId.equals("0")) {
            bodyId = "";
        }
        eventBus = EventBus.getDefault();
        eventBus.register(this);
        // Stays "yes" while this screen is open; the back key and the title-left tap set it back
        // to "no" before finishing.
        ApplicationInfo.pollingPush = "yes";

        // setUpViews must run first because it creates dataService and loadProgressManager, which
        // RequestDate and the callback use.
        setUpViews();
        RequestDate();
    }

    /**
     * Cancels notification id 1 on every polling event. Only when ismMsg() is true does it show a
     * cancellable dialog and reload; the callback dismisses that dialog.
     */
    @Subscribe
    public void onEventMainThread(PollingEvent event) {
        // 取消通知
        NotificationManager mNotificationManager = (NotificationManager) this
                .getSystemService(Context.NOTIFICATION_SERVICE);
        mNotificationManager.cancel(1);
        Logger.e(
                "`````````````````",
                "数据来了"
                        + event.ismMsg());
        if (event.ismMsg()) {
            pd = ProgressDialog.show(this, "", "加载中...");
            pd.setCancelable(true);
            RequestDate();
        }
    }

    /**
     * 请求数据
     */
    private void RequestDate() {

        // Empties the cached lists so that a tap on btn_check before the new response arrives
        // binds nothing, because checkMoreData skips empty lists.
        if (goaldata != null && !goaldata.isEmpty()) {
            goaldata.clear();
        }
        if (fatdata != null && !fatdata.isEmpty()) {
            fatdata.clear();
        }
        if (muscledata != null && !muscledata.isEmpty()) {
            muscledata.clear();
        }
        if(humanbodycontent != null && !humanbodycontent.isEmpty()){
            humanbodycontent.clear();
        }
        // Uses the club id of the first entry in the store list, or "" when the list is empty.
        String clubId = ApplicationInfo.getInstance().getGoStorelist().size() > 0 ? ((clubMode) ApplicationInfo
                .getInstance().getGoStorelist().get(0)).getClubid() : "";
        dataService.HumanBodyDetection_GG_K3(this, null, 0, humanBodycallback, bodyId);
        //人体成分数据详情接口
        accountModel = new AccountModel(this);
        // The result only fills shareEntity; errors and cancellation are ignored, so the share
        // icon does nothing until this call succeeds.
        accountModel.getShare("2", clubId, bodyId, "", type,
                new Callback.CommonCallback<ShareEntity>() {
                    @Override
                    public void onCancelled(Callback.CancelledException cex) {

                    }

                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {

                    }

                    @Override
                    public void onFinished() {

                    }

                    @Override
                    public void onSuccess(ShareEntity result) {
                        shareEntity = result;
                    }

                });
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    /**
     * Cancels notification id 1, puts the loading manager into its started state, creates the
     * DataService used for every request and binds the views from the layout.
     */
    private void setUpViews() {
        NotificationManager mNotificationManager = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);
        mNotificationManager.cancel(1);
        loadProgressManager = new LoadProgressManager(this, this);
        loadProgressManager.start();
        dataService = new DataService();
        slv = (ScrollView) findViewById(R.id.sl_layout);
        body_data_include_top = findViewById(R.id.body_data_include_top);
        initHeadView(body_data_include_top);
        BasicInformation_lv = (MyListView) findViewById(R.id.BasicInformation_lv);
        jichudaixie_include = findViewById(R.id.jichudaixie_include);
        initJiChuDaiXie(jichudaixie_include);
        GuZhi_lv = (MyListView) findViewById(R.id.GuZhi_lv);
        FatDJ_lv = (MyListView) findViewById(R.id.TiZzhongDJ_lv);
        ShuiFen_lv = (MyListView) findViewById(R.id.ShuiFen_lv);

        tv_name = (TextView) findViewById(R.id.tv_mearsure_name);
        btnCheck = (Button) findViewById(R.id.btn_check);
        btnCheck.setOnClickListener(this);
    }

    /**
     * 基础代谢
     */
    private void initJiChuDaiXie(View view) {
        // Sets the label, number and unit of the BMR row; onSuccess later overwrites the number
        // and unit with the first catadata entry.
        JiChuDaiXie_name = (TextView) view.findViewById(R.id.databody_nameage__item_tv);
        JiChuDaiXie_num = (TextView) view.findViewById(R.id.databody_age_item_tv);
        JiChuDaiXie_unit = (TextView) view.findViewById(R.id.databody_age_zh_item_tv);
        JiChuDaiXie_name.setText("基础代谢(BMR)");
        JiChuDaiXie_num.setText("1495.2");
        JiChuDaiXie_unit.setText("kcal");
    }

    private void initHeadView(View view) {
        tv_time = (TextView) view.findViewById(R.id.tv_time);
        gradeText = (TextView) view.findViewById(R.id.gradeText);
        bodytypeText = (TextView) view.findViewById(R.id.bodytypeText);
        fatText = (TextView) view.findViewById(R.id.fatText);
        unitaText = (TextView) view.findViewById(R.id.unitaText);
        sclerotinText = (TextView) view.findViewById(R.id.sclerotinText);
        unitbText = (TextView) view.findViewById(R.id.unitbText);
        proteinText = (TextView) view.findViewById(R.id.proteinText);
        unitcText = (TextView) view.findViewById(R.id.unitcText);
        moistureText = (TextView) view.findViewById(R.id.moistureText);
        unitdText = (TextView) view.findViewById(R.id.unitdText);
    }

    /**
     * 顶部数据及字色设置
     */
    private void setHeadViewValueFw() {
        // Chooses the color from the body-type text: two types give red, three give orange and any
        // other gives green. bodytype must be non-null because equals is called on it.
        if (bodytype.equals("肥胖体型") || bodytype.equals("消瘦型")) {
            //红色
            gradeText.setTextColor(Color.parseColor("#D0021B"));
            bodytypeText.setTextColor(Color.parseColor("#D0021B"));
        } else if (bodytype.equals("偏胖体型") || bodytype.equals("隐形肥胖") || bodytype.equals("偏瘦型")) {
            //橙色
            gradeText.setTextColor(Color.parseColor("#F6A623"));
            bodytypeText.setTextColor(Color.parseColor("#F6A623"));
        } else {
            //绿色
            gradeText.setTextColor(Color.parseColor("#2FF623"));
            bodytypeText.setTextColor(Color.parseColor("#2FF623"));
        }
        // Shows the score with one decimal place, for example "86.23" is shown as "86.2".
        gradeText.setText(persistOne(Double.parseDouble(grade)));
        bodytypeText.setText(" " + bodytype);
        tv_time.setText(time);

    }

    /**
     * 保留一位小数点
     *
     * @param data
     * @return String
     */
    private String persistOne(Double data) {
        DecimalFormat df = new DecimalFormat("0.0");
        return df.format(data);
    }

    /**
     * Formats with two decimal places, for example 1495.2 becomes "1495.20".
     */
    private String persistTwo(Double data) {
        DecimalFormat df = new DecimalFormat("0.00");
        return df.format(data);
    }

    // goaldata
    private List<InbodyDetailResponse.GoaldataBean> goaldata = new ArrayList<InbodyDetailResponse.GoaldataBean>();
    // fatdata
    private List<InbodyDetailResponse.FatdataBean> fatdata = new ArrayList<InbodyDetailResponse.FatdataBean>();
    // muscledata
    private List<InbodyDetailResponse.MuscledataBean> muscledata = new ArrayList<InbodyDetailResponse.MuscledataBean>();
    //第四个Listview的数据
    private List<InbodyDetailResponse.PercentdataBean> humanbodycontent = new ArrayList<InbodyDetailResponse.PercentdataBean>();


    /**
     * 人体成分检测详情
     */
    private org.xutils.common.Callback.CommonCallback<InbodyDetailResponse> humanBodycallback = new org.xutils.common.Callback.CommonCallback<InbodyDetailResponse>() {

        public void onCancelled(org.xutils.common.Callback.CancelledException e) {
        }

        // Logs the error, switches to the empty state and dismisses the polling dialog if one was
        // shown.
        public void onError(Throwable e, boolean isOnCallback) {
            Logger.e("ticeshuju;;;;", e.toString());
            loadProgressManager.showEmpty("暂时没有人体成分检测");
            if (pd != null) {
                pd.dismiss();
            }
        }

        // Dismisses the dialog again here, so it also closes when the request is cancelled.
        public void onFinished() {
            if (pd != null) {
                pd.dismiss();
            }
        }

        // Status 0 fills the screen. Status 100 shows the empty state plus a toast with the server
        // message. Any other status shows only the empty state.
        public void onSuccess(InbodyDetailResponse result) {
            if (pd != null) {
                pd.dismiss();
            }
            Logger.i(TAG, result.getStatus() + "<<<<<<<<<>>>>>>>>>>>");
            if (result.getStatus() == 0) {
                loadProgressManager.end();
                // 头部数据
                grade = result.getScore();
                bodytype = result.getBodytype();
                time = result.getBodytime();

                // Runs after grade, bodytype and time are assigned because it reads all three.
                setHeadViewValueFw();
                //基础代谢
                JiChuDaiXie_name.setText("基础代谢(BMR)");
                // Takes the first catadata element, so a successful response must carry a
                // non-empty catadata list.
                JiChuDaiXie_num.setText(CommonUtil.persistTwo(String.valueOf(result.getCatadata().get(0).getNvalue())));
                JiChuDaiXie_unit.setText(result.getCatadata().get(0).getNvalue_units());
                //Listview的数据
                humanbodycontent = result.getPercentdata();
                //Listview1的数据
                goaldata = result.getGoaldata();
                //Listview2的数据
                fatdata = result.getFatdata();
                //Listview3的数据
                muscledata = result.getMuscledata();
                //设置Listview不去焦
                GuZhi_lv.setFocusable(false);
                //为第四个listView赋值
                if (humanbodycontent != null && humanbodycontent.size() > 0) {
                    cataAdapter = new PercentAdapter(DataOnHumanBodyActivityK3.this, humanbodycontent);
                    GuZhi_lv.setAdapter(cataAdapter);
                }
                // 详情已展开时用新数据重新绑定列表
                if (btnCheck.getVisibility() == View.GONE) {
                    checkMoreData();
                }

                // Scrolls back to the top after every successful load.
                slv.smoothScrollTo(0, 0);
            } else if (result.getStatus() == 100) {
                loadProgressManager.showEmpty("暂时没有人体成分检测");
                ToolBox.showToast(DataOnHumanBodyActivityK3.this, "" + result.getMsg());
            } else {
                loadProgressManager.showEmpty("暂时没有人体成分检测");
            }

        }

    };


    /**
     * Runs on the Timer thread, so it does no UI work itself and only posts message 0 to handler,
     * which runs on the main thread.
     */
    private class initPopupWindow extends TimerTask {
        public void run() {
            // 界面刷新
            handler.sendEmptyMessage(0);
        }
    }

    @Override
    public void initView() {

    }

    @Override
    public void onClick(View v) {

        // title_left_text clears the polling flag and closes the screen. right_image opens the
        // share popup only after shareEntity has loaded. btn_check expands the detail lists.
        switch (v.getId()) {
            case R.id.title_left_text:
                ApplicationInfo.pollingPush = "no";
                finish();
                break;
            case R.id.right_image:
                if (shareEntity != null) {
                    SharePopupWindow sharePopupWindow = new SharePopupWindow("");
                    sharePopupWindow.initViews(this);
                    sharePopupWindow.setUrl(shareEntity.getShareurl());
                    sharePopupWindow.setImgUrl(shareEntity.getPictureurl());
                    sharePopupWindow.setTitle(shareEntity.getTitle());
                    sharePopupWindow.setContent(shareEntity.getContent());
                    sharePopupWindow.showAsDropDown(findViewById(R.id.top_title));
                    BaseUtil.addScreenBg(sharePopupWindow, this);
                }
                break;
            case R.id.btn_check:
                checkMoreData();

                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumes the back key after clearing the polling flag; any other key returns false
        // without calling super.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:// 监听返回键
                ApplicationInfo.pollingPush = "no";
                finish();
                return true;
        }
        return false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reports the page start to analytics under the class name; onPause reports the matching
        // end.
        YouMengSTA.getInstance().Activity_onResume(this,
                DataOnHumanBodyActivityK3.class.getName());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register call in onCreate; the null check covers the case where registration
        // never happened.
        if (eventBus != null) {
            eventBus.unregister(this);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        YouMengSTA.getInstance().Activity_onPause(this,
                DataOnHumanBodyActivityK3.class.getName());
    }

    @Override
    public void initTitle() {
        TitleManager manager = new TitleManager(this, "人体成分检测", this);
        // Shows the share icon only when the stored user info has isblue "yes"; getIsblue() must
        // return a non-null value.
        if (UserConfig.getInstance().getUserinfo().getIsblue().equals("yes")) {
            manager.right_image.setImageResource(R.drawable.share_img);
            manager.right_image.setVisibility(View.VISIBLE);
            manager.right_image.setOnClickListener(this);
        }
    }

    /**
     * Hides the button and builds a new adapter for each non-empty list from the current data;
     * empty or null lists leave their list views unchanged. Calling it again rebuilds the adapters
     * with whatever the fields hold at that moment.
     */
    private void checkMoreData() {
        // 1.设置查看详情消失
        btnCheck.setVisibility(View.GONE);

        // 2.列表控件显示
        if (goaldata != null && goaldata.size() > 0) {
            basicInformationAdapter = new BasicInformationAdapterInbody(this, goaldata);
            BasicInformation_lv.setAdapter(basicInformationAdapter);
        }

        // 3.脂肪、肌肉详情改变
        if (fatdata != null && fatdata.size() > 0) {
            fatInbodyAdapter = new FatInbodyAdapter(this, fatdata);
            FatDJ_lv.setAdapter(fatInbodyAdapter);
        }
        if (muscledata != null && muscledata.size() > 0) {
            //水分adapter
            shuiFenAdapter = new MuscleInbodyAdapter(this, muscledata);
            ShuiFen_lv.setAdapter(shuiFenAdapter);
        }

        //测量设备
        tv_name.setText("本次测量所用器械为InBody");
    }


}
