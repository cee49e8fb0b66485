/*
 * Shows a side-by-side comparison of two body-composition measurements. onCreate reads the two
 * chosen measurements from the intent, seeds the percentage list with their score and body-type
 * rows, and requests the comparison data with this activity as callback; a second request fetches
 * share data for the title's share button. When the response holds exactly two records, onSuccess
 * builds four row lists pairing the first record's values (left) with the second's (right),
 * snapshots them and binds one adapter per list. The check icon then toggles between hiding rows
 * whose two values match and restoring the snapshot, with adapters refreshed through
 * handlerRefresh.
 */
package cn.com.mitebex.fitness.tabme;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.mitebex.fitness.ApplicationInfo;
import cn.com.mitebex.fitness.R;
import cn.com.mitebex.fitness.SuperActivity;
import cn.com.mitebex.fitness.adapter.FatAdapter;
import cn.com.mitebex.fitness.adapter.GoalAdapter;
import cn.com.mitebex.fitness.adapter.MuscleAdapter;
import cn.com.mitebex.fitness.adapter.PercentAdapter;
import cn.com.mitebex.fitness.entity.ComdataBean;
import cn.com.mitebex.fitness.entity.MeasureListEntity;
import cn.com.mitebex.fitness.entity.PercentdataBean;
import cn.com.mitebex.fitness.entity.ShareEntity;
import cn.com.mitebex.fitness.model.AccountModel;
import cn.com.mitebex.fitness.response.ContractInBodyResponse;
import cn.com.mitebex.fitness.share.SharePopupWindow;
import cn.com.mitebex.fitness.utils.BaseUtil;
import cn.com.mitebex.fitness.utils.LoadProgressManager;
import cn.com.mitebex.fitness.utils.Logger;
import cn.com.mitebex.fitness.utils.MyListView;
import cn.com.mitebex.fitness.utils.StringUtil;
import cn.com.mitebex.fitness.utils.TitleManager;
import cn.com.mitebex.fitness.widget.RoundImageView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.xutils.common.Callback;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 体测数据对比界面
 */
public class DataOnHumanBodyInBodyContrastActivity extends SuperActivity implements Callback.CommonCallback<ContractInBodyResponse> {

    LinearLayout data_ln;
    private MyListView lv_percent;
    private MyListView lv_muscle;
    private MyListView lv_weight;
    private MyListView lv_fat;
    private PercentAdapter peAdapter;
    private GoalAdapter goalAdapter;
    private MuscleAdapter muscleAdapter;
    private FatAdapter fatAdapter;
    private TextView body_left_arrt_value_tv;
    private TextView body_right_arrt_value_tv;
    RelativeLayout header_title;
    RoundImageView iv_fenxiang_pic_inboday;
    LinearLayout ll_inboday_one;
    ImageView iv_inboday_one;
    LinearLayout ll_gang_inboday_one;
    TextView inboday_weixin_one;
    TextView inboday_penyouquan_one;
    TextView inboday_qq_one;
    TextView inboday_qqkongjian_one;
    LinearLayout ll_run_share;
    ImageView check_image;
    /**
     * Measurement ids from the intent, passed unchanged to both server requests.
     */
    String ids = "";
    /**
     * True while every row is shown; onClick flips it each time the check icon is tapped, so it
     * also picks which branch the next tap takes.
     */
    boolean normal = true;
    AccountModel accountModel;
    ContractInBodyResponse result;
    TitleManager tm;
    private LoadProgressManager loadProgressManager;
    private static final String TAG = "<<<<<<<<<<<<<<DataOnHumanBodyInBodyContrastActivity>>>>>>>>>>>>>>>";
    /**
     * The two measurements being compared: entry 0 fills the left column and entry 1 the right, so
     * at least two entries are expected.
     */
    ArrayList<MeasureListEntity.Measure> checkList = null;
    /**
     * While true, the back key and the title's back button do not finish the activity; onKeyDown
     * instead restores the normal comparison layout and clears it.
     */
    boolean flag = false;
    ShareEntity shareEntity;
    @ViewInject(R.id.tv_mearsure_name)
    private TextView tv_mearsure_name;

    @ViewInject(R.id.iv_club_logo)
    private ImageView iv_club_logo;
    private String clubLogo;

    private String type;

    @ViewInject(R.id.sv_layout)
    ScrollView sl_layout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_body_inbody230contrast);
        ids = getIntent().getStringExtra("ids");
        type = "inbody230";
        // The list arrives as a Serializable extra under the key "list", so the cast to ArrayList
        // must match what the sender put in.
        checkList = (ArrayList<MeasureListEntity.Measure>) getIntent().getExtras().getSerializable("list");
        Logger.i(TAG, "ids==" + ids + "type==" + type);
        // Must run after type is set, because the source label is built from it.
        setClubMsg();
        // An empty ids only produces a toast; execution continues and both requests below are
        // still sent with that value.
        if (TextUtils.isEmpty(ids)) {
            Toast.makeText(DataOnHumanBodyInBodyContrastActivity.this, "参数错误，请重试", Toast.LENGTH_LONG).show();

        }
        if (checkList != null) {
            // Replacing spaces with newlines puts each part of the measurement time on its own
            // line under the column header.
            body_left_arrt_value_tv.setText(checkList.get(0).getBodytime().replace(" ", "\n"));
            body_right_arrt_value_tv.setText(checkList.get(1).getBodytime().replace(" ", "\n"));
        }

        // Adds two rows ahead of the server data: the score pair and the body-type pair, both
        // taken from checkList entries 0 and 1; resetData later appends after them, so these stay
        // at the top of the percentage list.
        for (int i = 0; i < 2; i++) {
            PercentdataBean p = new PercentdataBean();
            if (i == 0) {
                p.setItems("体测评分");
                p.setLeftnvalue(checkList.get(0).getScore());
                p.setNvalue(checkList.get(1).getScore());
            } else {
                p.setItems("体测结论");
                p.setLeftnvalue(checkList.get(0).getBodytype());
                p.setNvalue(checkList.get(1).getBodytype());
            }
            percents.add(p);
            Logger.i(TAG, percents.get(i).toString());
        }
        accountModel = new AccountModel(this);
        // The response comes back through this activity's
        // onSuccess/onError/onCancelled/onFinished.
        accountModel.getContrastInBody(ids, this, type);

        String clubid = "";
        // The club id comes from the first stored club; with no stored clubs it stays an empty
        // string.
        if (ApplicationInfo.getInstance().getGoStorelist().size() > 0) {
            clubid = ApplicationInfo.getInstance().getGoStorelist().get(0).getClubid();
        }
        // Only a successful result is kept; on any failure shareEntity stays null and the share
        // button does nothing.
        accountModel.getShare("7", clubid, ids, "", "inbody", new Callback.CommonCallback<ShareEntity>() {
            @Override
            public void onSuccess(ShareEntity result) {
                shareEntity = result;
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }
        });
    }

    @Override
    public void initView() {
        // Binds the @ViewInject fields (tv_mearsure_name, iv_club_logo, sl_layout); sl_layout is
        // used two lines below, so this must come first.
        ViewUtils.inject(this, this);
        loadProgressManager = new LoadProgressManager(DataOnHumanBodyInBodyContrastActivity.this,this);

        data_ln = (LinearLayout) findViewById(R.id.data_ln);
        check_image = (ImageView) findViewById(R.id.check_image);

        body_left_arrt_value_tv = (TextView) findViewById(R.id.body_left_arrt_value_tv);//时间
        body_right_arrt_value_tv = (TextView) findViewById(R.id.body_right_arrt_value_tv);//时间

        lv_percent = (MyListView) findViewById(R.id.lv_percent);
        lv_muscle = (MyListView) findViewById(R.id.lv_muscle);
        lv_weight = (MyListView) findViewById(R.id.lv_weight);
        lv_fat = (MyListView) findViewById(R.id.lv_fat);

        lv_percent.setFocusable(false);
        sl_layout.smoothScrollTo(0,0);
    }

    private void setClubMsg() {
        // With type fixed in onCreate, the label always reads the prefix followed by "inbody230".
        tv_mearsure_name.setText("数据来源：" + type);
        // clubLogo is only assigned when the application holds a non-empty logo; otherwise it
        // stays null.
        if (!StringUtil.isEmpty(ApplicationInfo.getApplication().cluLogo)) {
            clubLogo = ApplicationInfo.getApplication().cluLogo;
        }
    }

    @Override
    public void onClick(View v) {
        // The title back button closes the screen only when flag is false.
        if (v.getId() == R.id.title_left_text && !flag) {
            finish();
        }
        // The popup is filled from the fetched share data and shown below the header; the null
        // check means tapping before the share request succeeds is ignored.
        if (v.getId() == R.id.right_image && shareEntity!=null) {
            SharePopupWindow s = new SharePopupWindow("");
            s.initViews(DataOnHumanBodyInBodyContrastActivity.this);
            s.setUrl(shareEntity.getShareurl());
            s.setImgUrl(shareEntity.getPictureurl());
            s.setTitle(shareEntity.getTitle());
            s.setContent(shareEntity.getContent());
            s.showAsDropDown(findViewById(R.id.header_title));
            BaseUtil.addScreenBg(s, this);
        }

        // This branch is reachable only after onSuccess has attached the listener, so all four
        // adapters already exist. Hiding goes through removeData; showing first refills the
        // working lists from the snapshot and then posts message 1 so the adapters display the
        // snapshot lists.
        if (v.getId() == R.id.check_image) {
            if (normal) {
                check_image.setImageResource(R.drawable.body_title_checked);
                removeData();
            } else {
                check_image.setImageResource(R.drawable.body_title_check);
                recoverList();
                Message msg = handlerRefresh.obtainMessage();
                msg.what = 1;
                handlerRefresh.sendMessage(msg);
            }
            normal = !normal;
        }
    }



    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            Log.d("分享成功", "" + platform);
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Log.d("分享失败", "" + t.getMessage());
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {

        }
    };

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            // Back finishes the activity when flag is false; otherwise it resets the title, shows
            // the comparison section, hides the share panel, scrolls to the top and clears flag.
            // Either way the key is consumed by returning true.
            if (!flag) {
                finish();
            } else {
                tm.setTitleText("体测对比");
                tm.showImageView(0, R.drawable.title_back_image_bg);
                tm.showImageView(1, R.drawable.fenxiang);
                ll_inboday_one.setVisibility(View.VISIBLE);
                iv_inboday_one.setVisibility(View.GONE);
                ll_run_share.setVisibility(View.GONE);
                header_title.setBackground(getDrawable(R.drawable.bg));
                iv_fenxiang_pic_inboday.setVisibility(View.GONE);
                sl_layout.smoothScrollTo(0,0);
                check_image.setVisibility(View.VISIBLE);
                flag = false;
            }
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public void initTitle() {
        tm = new TitleManager(DataOnHumanBodyInBodyContrastActivity.this, "人体成分检测", this);
        tm.right_image.setImageResource(R.drawable.share_img);
        tm.right_image.setVisibility(View.VISIBLE);
        tm.right_image.setOnClickListener(this);
    }


    @Override
    public void onCancelled(Callback.CancelledException arg0) {
        // Each end path stops the loading indicator; onSuccess also ends it, so end may be called
        // more than once per request.
        loadProgressManager.end();
    }

    @Override
    public void onError(Throwable arg0, boolean arg1) {
        loadProgressManager.end();
    }

    @Override
    public void onFinished() {
        loadProgressManager.end();
    }

    @Override
    public void onSuccess(ContractInBodyResponse result) {
        this.result = result;
        // Rows are built only for a successful status with exactly two records, since each row
        // pairs record 0 with record 1. Otherwise no adapter is created and the lists show
        // nothing.
        if (result.getStatus() == 0 && result.getInbodys().size() ==2) {
            check_image.setOnClickListener(this);
            resetData();
            fillData();
            Logger.i(TAG, "....." + result.getInbodys().get(0).getGoaldata().toString());
        }
        loadProgressManager.end();
    }

    /**
     * Working row lists the adapters read; hintData removes rows from them and recoverList refills
     * them.
     */
    List<PercentdataBean> percents = new ArrayList<>();
    List<ComdataBean> goaldataBeans = new ArrayList<>();
    List<ComdataBean> fatList = new ArrayList<>();
    List<ComdataBean> muscleList = new ArrayList<>();

    /**
     * Appends rows to the working lists by pairing record 0 and record 1 item by item at the same
     * index, so record 1's lists must be at least as long as record 0's. For example, with three
     * percentage items the percentage list grows from the two seeded rows to 2 + 3 + 1 = 6.
     */
    private void resetData() {

        for (int i = 0; i < result.getInbodys().get(0).getPercentdata().size(); i++) {
            PercentdataBean p = new PercentdataBean();
            p.setItems(result.getInbodys().get(0).getPercentdata().get(i).getItems());
            // Percentage values are turned into strings here, which is why hintData compares these
            // rows as text.
            p.setLeftnvalue(String.valueOf(result.getInbodys().get(0).getPercentdata().get(i).getNvalue()));
            p.setNvalue(String.valueOf(result.getInbodys().get(1).getPercentdata().get(i).getNvalue()));
            p.setNvalue_units(result.getInbodys().get(0).getPercentdata().get(i).getNvalue_units());
            percents.add(p);
        }
        // Only the first item of the extra data group is added, as one more row at the end of the
        // percentage list.
        PercentdataBean c = new PercentdataBean();
        c.setItems(result.getInbodys().get(0).getCatadata().get(0).getItems());
        c.setLeftnvalue(String.valueOf(result.getInbodys().get(0).getCatadata().get(0).getNvalue()));
        c.setNvalue(String.valueOf(result.getInbodys().get(1).getCatadata().get(0).getNvalue()));
        c.setNvalue_units(result.getInbodys().get(0).getCatadata().get(0).getNvalue_units());
        percents.add(c);
        Logger.i(TAG, percents.toString());

        for (int i = 0; i < result.getInbodys().get(0).getGoaldata().size(); i++) {
            ComdataBean p = new ComdataBean();
            p.setItems(result.getInbodys().get(0).getGoaldata().get(i).getItems());
            p.setLeftnvalue(result.getInbodys().get(0).getGoaldata().get(i).getNvalue());
            p.setNvalue(result.getInbodys().get(1).getGoaldata().get(i).getNvalue());
            p.setNvalue_units(result.getInbodys().get(0).getGoaldata().get(0).getNvalue_units());
            goaldataBeans.add(p);
        }
        for (ComdataBean a : goaldataBeans) {
            Logger.i(TAG, "目标数据" + a.toString());
        }

        for (int i = 0; i < result.getInbodys().get(0).getFatdata().size(); i++) {
            ComdataBean p = new ComdataBean();
            p.setItems(result.getInbodys().get(0).getFatdata().get(i).getItems());
            p.setLeftnvalue(result.getInbodys().get(0).getFatdata().get(i).getNvalue());
            p.setNvalue(result.getInbodys().get(1).getFatdata().get(i).getNvalue());
            p.setNvalue_units(result.getInbodys().get(0).getFatdata().get(0).getNvalue_units());
            fatList.add(p);
        }

        for (int i = 0; i < result.getInbodys().get(0).getMuscledata().size(); i++) {
            ComdataBean p = new ComdataBean();
            p.setItems(result.getInbodys().get(0).getMuscledata().get(i).getItems());
            p.setLeftnvalue(result.getInbodys().get(0).getMuscledata().get(i).getNvalue());
            p.setNvalue(result.getInbodys().get(1).getMuscledata().get(i).getNvalue());
            p.setNvalue_units(result.getInbodys().get(0).getMuscledata().get(0).getNvalue_units());

            muscleList.add(p);
        }

        // Copies the full row sets into the temp lists before any filtering, so recoverList can
        // restore rows that hintData removed.
        tempSaveList(percents,goaldataBeans,fatList,muscleList);
    }


    /**
     * On the first call each adapter is created around the working list and attached; later calls
     * only swap the list reference and notify. The percentage adapter also receives the current
     * normal flag at creation.
     */
    private void fillData() {
        if (peAdapter == null) {
            peAdapter = new PercentAdapter(DataOnHumanBodyInBodyContrastActivity.this, percents,normal);
            lv_percent.setAdapter(peAdapter);
        } else {
            peAdapter.moisturecontent = percents;
            peAdapter.notifyDataSetChanged();
        }
        if (goalAdapter == null) {
            goalAdapter = new GoalAdapter(DataOnHumanBodyInBodyContrastActivity.this, goaldataBeans);
            lv_weight.setAdapter(goalAdapter);
        } else {
            goalAdapter.moisturecontent=goaldataBeans;
            goalAdapter.notifyDataSetChanged();
        }
        if (fatAdapter == null) {
            fatAdapter = new FatAdapter(DataOnHumanBodyInBodyContrastActivity.this, fatList);
            lv_fat.setAdapter(fatAdapter);
        } else {
            fatAdapter.moisturecontent = fatList;
            fatAdapter.notifyDataSetChanged();
        }
        if (muscleAdapter == null) {
            muscleAdapter = new MuscleAdapter(DataOnHumanBodyInBodyContrastActivity.this, muscleList);
            lv_muscle.setAdapter(muscleAdapter);
        } else {
            muscleAdapter.moisturecontent = muscleList;
            muscleAdapter.notifyDataSetChanged();
        }

    }

    /**
     * Uses addAll, so each call appends to whatever the temp lists already hold.
     */
    private void tempSaveList(List<PercentdataBean> percentBeans, List<ComdataBean> goalBeans, List<ComdataBean> fatBeans ,List<ComdataBean> muscleBeans){
        tempPeList.addAll(percentBeans);
        tempGoList.addAll(goalBeans);
        tempfatList.addAll(fatBeans);
        tempmusList.addAll(muscleBeans);
    }

    /**
     * Clears and refills in place, so the working lists keep their identity and a later hide can
     * filter them again from a full set.
     */
    private void recoverList(){
        percents.clear();
        goaldataBeans.clear();
        fatList.clear();
        muscleList.clear();

        percents.addAll(tempPeList);
        goaldataBeans.addAll(tempGoList);
        fatList.addAll(tempfatList);
        muscleList.addAll(tempmusList);
    }

    /**
     * The adapters read these same lists, so hintData is run on the UI thread; when called from
     * onClick it runs at once, because that is already the UI thread.
     */
    private void removeData() {
        //在主线程中去掉前后相同的数据（适配器读的是同一组列表）
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                hintData();
            }
        });
    }

    /**
     * Snapshot of all rows taken by tempSaveList. Message 1 makes the adapters display these lists
     * directly.
     */
    List<PercentdataBean> tempPeList = new ArrayList<>();
    List<ComdataBean> tempGoList = new ArrayList<>();
    List<ComdataBean> tempfatList = new ArrayList<>();
    List<ComdataBean> tempmusList = new ArrayList<>();

    /**
     * Removes rows whose left and right values match. Percentage rows are compared as strings with
     * TextUtils.equals, so "20.1" and "20.1" are removed while "20.1" and "20.10" stay. The three
     * numeric groups keep any row whose right value is NaN and otherwise remove a row when the two
     * values compare equal. Message 0 then points the adapters at the filtered lists.
     */
    private void hintData(){
        Iterator<PercentdataBean> peIterator = percents.iterator();
        while (peIterator.hasNext()) {
            PercentdataBean pe = peIterator.next();
            if (TextUtils.equals(pe.getLeftnvalue(), pe.getNvalue())) {
                // Removal goes through the iterator, because removing from the list while
                // iterating would make the loop fail.
                peIterator.remove();
            }
        }
        Iterator<ComdataBean> goIterator = goaldataBeans.iterator();
        while (goIterator.hasNext()){
            ComdataBean go = goIterator.next();
            if(Double.isNaN(go.getNvalue()))
                continue;
            if(go.getLeftnvalue()==go.getNvalue()){
                goIterator.remove();
            }
        }
        Iterator<ComdataBean> fatIterator = fatList.iterator();
        while (fatIterator.hasNext()){
            ComdataBean fat = fatIterator.next();
            if(Double.isNaN(fat.getNvalue()))
                continue;
            if(fat.getLeftnvalue()==fat.getNvalue()){
                fatIterator.remove();
            }
        }
        Iterator<ComdataBean> musIterator = muscleList.iterator();
        while (musIterator.hasNext()){
            ComdataBean muscle = musIterator.next();
            if(Double.isNaN(muscle.getNvalue()))
                continue;
            if(muscle.getLeftnvalue()==muscle.getNvalue()){
                musIterator.remove();
            }
        }
        Message msg = handlerRefresh.obtainMessage();
        msg.what=0;
        handlerRefresh.sendMessage(msg);
    }

    /**
     * Created on the UI thread at field initialisation, so handleMessage runs there. what 0 shows
     * the filtered working lists and what 1 shows the snapshot lists.
     */
    Handler handlerRefresh = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case 0:
                    notyAdapter(percents,goaldataBeans,fatList,muscleList);
                    break;
                case 1:
                    notyAdapter(tempPeList,tempGoList,tempfatList,tempmusList);
                    break;
            }
        }
    };

    /**
     * The parameters shadow the fields of the same names; each adapter is pointed at the given
     * list and refreshed. All four adapters must already exist, which fillData ensures before the
     * check icon can be used.
     */
    private void notyAdapter(List<PercentdataBean> percents,List<ComdataBean> goaldataBeans,List<ComdataBean> fatList,List<ComdataBean> muscleList){
        peAdapter.moisturecontent = percents;
        peAdapter.notifyDataSetChanged();
        goalAdapter.moisturecontent=goaldataBeans;
        goalAdapter.notifyDataSetChanged();
        fatAdapter.moisturecontent = fatList;
        fatAdapter.notifyDataSetChanged();
       muscleAdapter.moisturecontent = muscleList;
        muscleAdapter.notifyDataSetChanged();
    }
}
