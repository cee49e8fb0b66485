/*
 * Shows the details of one InBody 230 body-composition measurement and lets the user share it.
 * initView works out which record to show from the intent extras, binds the views and gives each
 * list view an adapter backed by an empty list. It then starts two network requests: the
 * measurement detail and the share content. When the detail callback gets status 0, it replaces
 * the activity's fields and lists, and setData pushes them into the text views and adapters. The
 * share icon appears only for users whose isblue flag is "yes", and clicking it does nothing until
 * the share request has returned.
 */
package cn.com.mitebex.fitness.tabme;

import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.com.mitebex.fitness.ApplicationInfo;
import cn.com.mitebex.fitness.R;
import cn.com.mitebex.fitness.SuperActivity;
import cn.com.mitebex.fitness.entity.BodyDetailQHEntity;
import cn.com.mitebex.fitness.entity.ShareEntity;
import cn.com.mitebex.fitness.model.AccountModel;
import cn.com.mitebex.fitness.net.DataService;
import cn.com.mitebex.fitness.response.InbodyDetailResponse;
import cn.com.mitebex.fitness.response.clubMode;
import cn.com.mitebex.fitness.share.SharePopupWindow;
import cn.com.mitebex.fitness.tabme.adapter.CataDataAdapter;
import cn.com.mitebex.fitness.tabme.adapter.InBodyPercentAdapter;
import cn.com.mitebex.fitness.tabme.adapter.Inbody230FatAdapter;
import cn.com.mitebex.fitness.tabme.adapter.Inbody230WeightAdapter;
import cn.com.mitebex.fitness.tabme.adapter.MuscleAdapter;
import cn.com.mitebex.fitness.tabme.adapter.WeaterAdapter;
import cn.com.mitebex.fitness.usermanager.UserConfig;
import cn.com.mitebex.fitness.utils.BaseUtil;
import cn.com.mitebex.fitness.utils.LoadProgressManager;
import cn.com.mitebex.fitness.utils.Logger;
import cn.com.mitebex.fitness.utils.StringUtil;
import cn.com.mitebex.fitness.utils.TitleManager;
import cn.com.mitebex.fitness.utils.YouMengSTA;

import com.bumptech.glide.Glide;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.sloop.utils.fonts.FontsManager;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.ArrayList;
import java.util.List;

/**
 * inbody230人体成分检测详情
 */
public class DataOnHumanBodyInbody230DetailActivity extends SuperActivity {
    /**
     * Used only as the log tag for the intent extras logged in initView.
     */
    private static final String TAG = DataOnHumanBodyInbody230DetailActivity.class.getSimpleName();
    @ViewInject(R.id.tv_left_title)//左标题
    private TextView tv_left_title;
    @ViewInject(R.id.tv_right_value)
    private TextView tv_right_value;//右标题前面的数值
    @ViewInject(R.id.tv_right_units)//右标题后面单位
    private TextView tv_right_unit;
    @ViewInject(R.id.tv_body_grade)//身体等级
    private TextView tv_body_grade;
    @ViewInject(R.id.tv_body_type)//身体类型
    private TextView tv_body_type;
    @ViewInject(R.id.tv_measure_time)//测量时间
    private TextView tv_measure_time;
    @ViewInject(R.id.lv_weight_data)
    private ListView lv_weight_data;//体重结构结果
    @ViewInject(R.id.lv_fat)
    private ListView lv_fat;//脂肪结果
    @ViewInject(R.id.lv_Axunge_data)
    private ListView lv_Axunge_data;//肌肉结果
    @ViewInject(R.id.lv_nutritional_data)
    private ListView lv_nutritional_data;//营养状态结果
    @ViewInject(R.id.tv_analysis)//基础代谢
    private TextView tv_analysis;
    @ViewInject(R.id.lv_base_data)
    private ListView lv_base_data;//基础数据
    @ViewInject(R.id.sl_layout)
    private ScrollView sl_layout;//滚动布局
    @ViewInject(R.id.tv_fatcontent)
    private TextView tv_fatcontent;//脂肪含量
    @ViewInject(R.id.tv_mucscle)
    private TextView tv_mucscle;//肌肉含量
    @ViewInject(R.id.tv_fat_value)
    private TextView tv_fat_value;
    @ViewInject(R.id.tv_protein_value)
    private TextView tv_protein_value;
    @ViewInject(R.id.tv_warter_value)
    private TextView tv_warter_value;
    @ViewInject(R.id.tv_bone_value)
    private TextView tv_bone_value;
    @ViewInject(R.id.iv_club_logo)
    private ImageView iv_club_logo;//门店logo
    @ViewInject(R.id.tv_mearsure_name)//数据来源
    private TextView tv_mearsure_name;
    private LoadProgressManager loadProgressManager;
    private DataService dataService;
    /**
     * grade, bodytype and time are filled only by a successful detail response and shown by
     * setGrade.
     */
    private String grade;//等级
    private String bodytype;//身体类型
    private String time;//时间
    /**
     * Record id sent to both the detail request and the share request; initView resolves it from
     * up to three intent extras.
     */
    private String bodyId;
    /**
     * Read from the intent but only logged.
     */
    private String type;
    private Inbody230WeightAdapter mWeightAdapter;
    private Inbody230FatAdapter mFatAdapter;
    private MuscleAdapter mAxungeAdapter;//肌肉
    private CataDataAdapter mCataDataAdapter;
    private InBodyPercentAdapter mBodyBaseDataAdapter;
    private WeaterAdapter mWeaterAdapter;
    private String basicmetabolism;
    private String fatratio;//脂肪占比
    private String fatratio_units;
    private String fatpor;//百分比
    private String fatpor_units;//百分比单位
    private String moistureratio;//水分占比
    private String moistureratio_units;//水分占比单位
    private String moisturepor;
    private String moisturepor_units;
    private String sclerotinratio;//骨占比
    private String sclerotinratio_units;
    private String sclerotinpor;
    private String sclerotinpor_units;
    private String proteinratio;//蛋白质占比
    private String proteinratio_units;
    private String proteinpor;
    private String proteinpor_units;
    private String grade_units;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_humanbody_data_inbody230_detail);
    }

    AccountModel accountModel;
    ShareEntity shareEntity;
    /**
     * While true, neither the back key nor the left title closes the activity.
     */
    boolean flag=false;
    TitleManager tm;//标题栏

    @Override
    public void initView() {
        FontsManager.initFormAssets(this, "fonts/alternategothicno2btregular.ttf");
        FontsManager.changeFonts(tv_body_grade);
        // Starting value from the "id" extra, overridden below when other extras are non-empty.
        bodyId = getIntent().getStringExtra("id");
        type = getIntent().getStringExtra("type");
        String inid = getIntent().getStringExtra("inid");
        Logger.i(TAG, "bodyId==" + bodyId + "type==" + type);
        //masterId、inid不为空时依次覆盖bodyId
        String masterId = getIntent().getStringExtra("masterId");
        // The later check wins, so inid outranks masterId, which outranks id. For example, id "5",
        // masterId "7" and an empty inid give bodyId "7"; adding inid "9" gives "9".
        if (!StringUtil.isEmpty(masterId)) {
            bodyId = masterId;
        }
        if (!StringUtil.isEmpty(inid)) {
            bodyId = inid;
        }


        // Binds every @ViewInject field; the setText and setAdapter calls below need these views
        // to be non-null.
        ViewUtils.inject(this, this);
        dataService = new DataService();
        tv_analysis.setText("基础代谢(BMR)");
        tv_fatcontent.setText("脂肪含量");
        tv_mucscle.setText("肌肉含量");
        //门店信息
        setClubMsg();
        //基础体成分数据
        mBodyBaseDataAdapter = new InBodyPercentAdapter(DataOnHumanBodyInbody230DetailActivity.this, humanbodycontent);
        //脂肪属性
        mFatAdapter = new Inbody230FatAdapter(this, fatdata);
        //肌肉属性
        mAxungeAdapter = new MuscleAdapter(this, muscledata);
//        营养代谢
        mCataDataAdapter = new CataDataAdapter(this, catadataBean);
        //体重结构分析
        mWeightAdapter = new Inbody230WeightAdapter(DataOnHumanBodyInbody230DetailActivity.this, goaldata);
        lv_weight_data.setAdapter(mWeightAdapter);
        lv_fat.setAdapter(mFatAdapter);
        lv_Axunge_data.setAdapter(mAxungeAdapter);
        lv_nutritional_data.setAdapter(mCataDataAdapter);
        lv_base_data.setAdapter(mBodyBaseDataAdapter);
        sl_layout.smoothScrollTo(0, 0);//滚动到顶部
        // Asynchronous; the share request below is sent without waiting for the detail result.
        getData();
        String club_id = "";
        // Uses the club id of the first stored club, or an empty string when there are none.
        if (ApplicationInfo.getInstance().getGoStorelist().size() > 0) {
            club_id = ((clubMode) ApplicationInfo.getInstance().getGoStorelist().get(0)).getClubid();
        }
        accountModel = new AccountModel(DataOnHumanBodyInbody230DetailActivity.this);
        // The share type "2" and the tag "inbody" are passed through as they stand. On success the
        // entity is kept for onClick; errors, cancellation and finish are ignored, so the share
        // icon then stays inert.
        accountModel.getShare("2", club_id, bodyId, "", "inbody", new org.xutils.common.Callback.CommonCallback<ShareEntity>() {
            @Override
            public void onSuccess(ShareEntity shareEntity) {
                DataOnHumanBodyInbody230DetailActivity.this.shareEntity = shareEntity;
                Log.d("DataOnHumanBodyInbody230DetailActivity+inboday230分享", shareEntity.toString());
            }

            @Override
            public void onError(Throwable throwable, boolean b) {

            }

            @Override
            public void onCancelled(org.xutils.common.Callback.CancelledException e) {

            }

            @Override
            public void onFinished() {

            }
        });
    }


    /**
     * 门店信息
     */
    private void setClubMsg() {
        tv_mearsure_name.setText("数据来源：" + "inbody230");
        // The logo is loaded only when the application holds a non-empty logo URL. Otherwise the
        // ImageView keeps whatever the layout gives it.
        if (!StringUtil.isEmpty(ApplicationInfo.getApplication().cluLogo)) {
            clubLogo = ApplicationInfo.getApplication().cluLogo;
            Glide.with(this).load(clubLogo).centerCrop().into(iv_club_logo);
        }
    }

    private String clubLogo;//门店logo

    @Override
    public void initTitle() {
        tm = new TitleManager(this, "人体成分检测", this);
        // Only the string "yes" makes the share icon visible and clickable. Any other value leaves
        // it in its layout state with no listener.
        if (UserConfig.getInstance().getUserinfo().getIsblue().equals("yes")) {
            tm.right_image.setImageResource(R.drawable.share_img);
            tm.right_image.setVisibility(View.VISIBLE);
            tm.right_image.setOnClickListener(this);
        }
    }

    //    得到人体结构数据
    private void getData() {
        // Fetches the detail record for bodyId. The response goes to humanBodycallback, and a
        // status of 0 leads to setData.
        dataService.HumanBodyDetection_GG_K3(DataOnHumanBodyInbody230DetailActivity.this, null, 0, humanBodycallback, bodyId);
    }

    /**
     * These lists start empty so the adapters never receive null at creation. A successful
     * response replaces the references rather than filling these lists.
     */
    private List<InbodyDetailResponse.GoaldataBean> goaldata = new ArrayList<>();
    private List<InbodyDetailResponse.FatdataBean> fatdata = new ArrayList<>();
    private List<InbodyDetailResponse.MuscledataBean> muscledata = new ArrayList<>();
    private List<InbodyDetailResponse.PercentdataBean> humanbodycontent = new ArrayList<>();
    private List<BodyDetailQHEntity.ProteincontentBean> proteincontent = new ArrayList<>();
    private List<InbodyDetailResponse.CatadataBean> catadataBean = new ArrayList<>();

    private org.xutils.common.Callback.CommonCallback<InbodyDetailResponse> humanBodycallback = new org.xutils.common.Callback.CommonCallback<InbodyDetailResponse>() {
        @Override
        public void onSuccess(InbodyDetailResponse bodyDetailQHResponse) {
            // Status 0 is the only case that updates the screen; any other status is read and
            // dropped, leaving the views empty.
            if (bodyDetailQHResponse.getStatus() == 0) {
                grade = bodyDetailQHResponse.getScore();
                bodytype = bodyDetailQHResponse.getBodytype();
                time = bodyDetailQHResponse.getBodytime();
                // Reassigning the fields does not reach the adapters, which still hold the old
                // empty lists; setBodyListData hands them the new references.
                humanbodycontent = bodyDetailQHResponse.getPercentdata();
                goaldata = bodyDetailQHResponse.getGoaldata();
                fatdata = bodyDetailQHResponse.getFatdata();
                muscledata = bodyDetailQHResponse.getMuscledata();
                catadataBean = bodyDetailQHResponse.getCatadata();
                setData();
            } else {
                int status = bodyDetailQHResponse.getStatus();
            }
        }

        @Override
        public void onError(Throwable throwable, boolean b) {
            // Network failures are only logged, so the screen stays in its initial empty state.
            Logger.e("ticeshuju;;;;", throwable.toString());
        }

        @Override
        public void onCancelled(org.xutils.common.Callback.CancelledException e) {

        }

        @Override
        public void onFinished() {

        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        // Page tracking for analytics, paired with the matching call in onPause.
        YouMengSTA.getInstance().Activity_onResume(this, DataOnHumanBodyInbody230DetailActivity.class.getName());
    }

    @Override
    protected void onPause() {
        super.onPause();
        YouMengSTA.getInstance().Activity_onPause(this, DataOnHumanBodyInbody230DetailActivity.class.getName());
    }

    /**
     * Runs only from the successful detail callback, after every field and list has been replaced.
     */
    private void setData() {
        setGrade();//设置身体等级，身体类型，测量时间
        setBodyListData();
    }

    private void setGrade() {
        tv_measure_time.setText(time);
        tv_body_type.setText(bodytype);
        // tv_body_grade is the view that initView switches to the font loaded from assets.
        tv_body_grade.setText(grade);
    }

    private void setBodyListData() {
        // Each adapter gets the new list reference and is then invalidated so the list view
        // redraws all rows from it. Invalidation is done per adapter, so any adapter left out here
        // would keep showing the old list.
        mBodyBaseDataAdapter.humanbodycontent = this.humanbodycontent;
        mBodyBaseDataAdapter.notifyDataSetInvalidated();

        mCataDataAdapter.bodydata = this.catadataBean;
        mCataDataAdapter.notifyDataSetInvalidated();

        mWeightAdapter.bodydata = this.goaldata;
        mWeightAdapter.notifyDataSetInvalidated();

        mFatAdapter.bodyfat = this.fatdata;
        mFatAdapter.notifyDataSetInvalidated();


        mAxungeAdapter.bodydata = this.muscledata;
        mAxungeAdapter.notifyDataSetInvalidated();
    }

    @Override
    public void onClick(View v) {
        // Handles the title bar's left text and the share icon registered in initTitle.
        switch (v.getId()) {
            case R.id.title_left_text:
                if (!flag) {
                    finish();
                }
                break;
            case R.id.right_image:
                // A null shareEntity means the share request has not succeeded yet, so the click
                // is ignored instead of opening an empty popup.
                if (shareEntity != null) {
                    // A new popup is built on every click. It is filled from the stored share
                    // entity and anchored below the header title view.
                    SharePopupWindow sharePopupWindow = new SharePopupWindow("");
                    sharePopupWindow.initViews(this);
                    sharePopupWindow.setUrl(shareEntity.getShareurl());
                    sharePopupWindow.setImgUrl(shareEntity.getPictureurl());
                    sharePopupWindow.setTitle(shareEntity.getTitle());
                    sharePopupWindow.setContent(shareEntity.getContent());
                    sharePopupWindow.showAsDropDown(findViewById(R.id.header_title));
                    BaseUtil.addScreenBg(sharePopupWindow,this);
                }
                break;
        }
    }


    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
        }

        @Override
        public void onResult(SHARE_MEDIA share_media) {
            Log.d("分享成功", share_media + "");
        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
            Log.d("分享失败", throwable.getMessage() + "");
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {
        }
    };

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key always clears ApplicationInfo.pollingPush and is always consumed. While
        // flag is true the activity stays open.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            ApplicationInfo.pollingPush = "no";
            if (!flag) {
                finish();
            }
            return true;
        }
        // Other keys are reported as unhandled, without going through the superclass's onKeyDown.
        return false;
    }
}
