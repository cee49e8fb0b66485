/*
 * Shows one body-composition measurement, fetched by the id passed in the intent, and lets the
 * user share a screenshot of it. initView binds list adapters to empty lists and calls getData;
 * humanBodycallback stores the response in fields and lists, then fills the text views and
 * re-points the adapters. Tapping the right title image loads the user's avatar, snapshots the
 * scroll view into a bitmap and switches the screen into a share mode tracked by flag. In that
 * mode the title left text and the back key restore the detail layout instead of closing the
 * activity.
 */
package cn.com.mitebex.fitness.tabme;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.com.mitebex.fitness.ApplicationInfo;
import cn.com.mitebex.fitness.R;
import cn.com.mitebex.fitness.SuperActivity;
import cn.com.mitebex.fitness.entity.BodyDetailQHEntity;
import cn.com.mitebex.fitness.net.DataService;
import cn.com.mitebex.fitness.response.InbodyDetailResponse;
import cn.com.mitebex.fitness.screenview.BitmapView;
import cn.com.mitebex.fitness.tabme.adapter.InBodyPercentAdapter;
import cn.com.mitebex.fitness.tabme.adapter.Inbody230FatAdapter;
import cn.com.mitebex.fitness.tabme.adapter.Inbody230WeightAdapter;
import cn.com.mitebex.fitness.tabme.adapter.Inbody570CataDataAdapter;
import cn.com.mitebex.fitness.tabme.adapter.MuscleAdapter;
import cn.com.mitebex.fitness.tabme.adapter.WeaterAdapter;
import cn.com.mitebex.fitness.usermanager.UserConfig;
import cn.com.mitebex.fitness.utils.LoadProgressManager;
import cn.com.mitebex.fitness.utils.Logger;
import cn.com.mitebex.fitness.utils.StringUtil;
import cn.com.mitebex.fitness.utils.TitleManager;
import cn.com.mitebex.fitness.utils.YouMengSTA;
import cn.com.mitebex.fitness.widget.RoundImageView;

import com.bumptech.glide.Glide;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.sloop.utils.fonts.FontsManager;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback.CancelledException;
import org.xutils.common.Callback.CommonCallback;
import org.xutils.image.ImageOptions;
import org.xutils.x;

/**
 * Two display states share one layout: the detail view (flag false) and the share preview (flag
 * true), which hides ll_inboday_one and shows the snapshot, a second container and the share bar.
 */
public class DataOnHumanBodyInbody570DetailActivity extends SuperActivity {
    private static final String TAG = "DataOnHumanBodyInbody570DetailActivity";

    @ViewInject(R.id.tv_mearsure_name)
    private TextView tv_mearsure_name;

    @ViewInject(R.id.iv_club_logo)
    private ImageView iv_club_logo;
    @ViewInject(R.id.sl_layout)
    private ScrollView sl_layout;
    @ViewInject(R.id.tv_body_type)
    private TextView tv_body_type;
    @ViewInject(R.id.tv_body_grade)
    private TextView tv_body_grade;
    @ViewInject(R.id.lv_weight_data)
    private ListView lv_weight_data;
    @ViewInject(R.id.lv_base_data)
    private ListView lv_base_data;
    @ViewInject(R.id.lv_fat)
    private ListView lv_fat;
    @ViewInject(R.id.lv_Axunge_data)
    private ListView lv_Axunge_data;
    @ViewInject(R.id.lv_nutritional_data)
    private ListView lv_nutritional_data;
    @ViewInject(R.id.body_mid_layout)
    private LinearLayout body_mid_layout;
    @ViewInject(R.id.lv_warter_data)
    private ListView lv_warter_data;
    @ViewInject(R.id.tv_left_title)
    private TextView tv_left_title;
    @ViewInject(R.id.tv_fatcontent)
    private TextView tv_fatcontent;

    @ViewInject(R.id.tv_analysis)
    private TextView tv_analysis;
    @ViewInject(R.id.tv_water)
    private TextView tv_water;
    @ViewInject(R.id.tv_mucscle)
    private TextView tv_mucscle;
    @ViewInject(R.id.tv_weight)
    private TextView tv_weight;
    @ViewInject(R.id.tv_bone_value)
    private TextView tv_bone_value;
    @ViewInject(R.id.tv_fat_value)
    private TextView tv_fat_value;
    @ViewInject(R.id.tv_protein_value)
    private TextView tv_protein_value;
    @ViewInject(R.id.tv_warter_value)
    private TextView tv_warter_value;
    @ViewInject(R.id.tv_measure_time)
    private TextView tv_measure_time;
    /**
     * Each adapter starts on an empty list in initView and is re-pointed at the response's list in
     * setBodyListData.
     */
    private InBodyPercentAdapter mBodyBaseDataAdapter;
    private MuscleAdapter mAxungeAdapter;
    private Inbody230FatAdapter mFatAdapter;
    private Inbody570CataDataAdapter mCataDataAdapter;
    private WeaterAdapter mWeaterAdapter;
    private Inbody230WeightAdapter mWeightAdapter;

    private DataService dataService;

    @ViewInject(R.id.ll_inboday_one)
    private LinearLayout ll_inboday;

    @ViewInject(R.id.tv_right_value)
    private TextView tv_right_value;
    @ViewInject(R.id.tv_right_units)
    private TextView tv_right_unit;

    LinearLayout ll_neirong;
    RoundImageView iv_fenxiang_pic_inboday;
    ImageView iv_inboday_one;
    LinearLayout ll_gang_inboday_one;

    /**
     * True while the share preview is showing; onClick and onKeyDown read it to decide between
     * leaving the screen and restoring the detail layout.
     */
    boolean flag = false;

    LinearLayout header_title;
    TextView inboday_weixin_one;
    TextView inboday_penyouquan_one;
    TextView inboday_qq_one;
    TextView inboday_qqkongjian_one;
    LinearLayout ll_run_share;
    LinearLayout ll_inboday_one;
    private LoadProgressManager loadProgressManager;

    /**
     * Filled by setBodyData from the catadata entries: each *por is an amount shown with its
     * *_units text, and each *ratio is a fraction that getValue multiplies by 100 for display.
     */
    private String grade, bodytype;
    private double fatpor, sclerotinpor, proteinpor, moisturepor;
    private double fatratio, sclerotinratio, proteinratio, moistureratio;
    private String fatpor_units, sclerotinpor_units, proteinpor_units, moisturepor_units;
    private String fatratio_units, sclerotinratio_units, proteinratio_units, moistureratio_units;
    private double basicmetabolism;
    private String grade_units;
    private String time;
    /**
     * Record id read from the intent extra "id" and sent as the only key of the detail request.
     */
    private String bodyId;
    /**
     * Starts as the intent extra "type" and is replaced by the response's device source when that
     * is non-empty; setClubMsg shows it as the data source label.
     */
    private String type;
    private String clubLogo;

    TitleManager tm;

    /**
     * Colour resource ids passed through getValue to StringUtil.handleStyle, one for the main
     * value and one for the bracketed part.
     */
    private int firstColor = R.color.tv_body_right_left;
    private int secondColor = R.color.tv_body_next;

    /**
     * setClubMsg runs here with whatever type holds at this point, and again from the response
     * callback once a device source arrives.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_humanbody_data_inbody570_detail);
        setClubMsg();
    }

    @Override
    public void initTitle() {
        tm = new TitleManager(this, "人体成分检测", this);
        // The share icon is shown and wired to this activity's onClick only when the user's isblue
        // value equals "yes"; otherwise the title leaves that image as it is.
        if (UserConfig.getInstance().getUserinfo().getIsblue().equals("yes")) {
            tm.right_image.setImageResource(R.drawable.share_img);
            tm.right_image.setVisibility(View.VISIBLE);
            tm.right_image.setOnClickListener(this);
        }
    }

    @Override
    public void initView() {

        FontsManager.initFormAssets(this, "fonts/alternategothicno2btregular.ttf");
        FontsManager.changeFonts(tv_body_grade);

        Intent intent = getIntent();
        // Both extras may be absent; type is then null, and setClubMsg skips the source label
        // because TextUtils.isEmpty treats null as empty.
        bodyId = intent.getStringExtra("id");
        type = intent.getStringExtra("type");
        Logger.i(TAG, "bodyId==" + bodyId + "type==" + type);
        ViewUtils.inject(this, this);
        dataService = new DataService();

        tv_analysis.setText("基础代谢(BMR)");
        tv_fatcontent.setText("脂肪含量");
        tv_mucscle.setText("肌肉含量");

        body_mid_layout.setVisibility(View.VISIBLE);

        // The adapters get the field lists, which are empty until the response arrives;
        // lv_warter_data gets no adapter here.
        mBodyBaseDataAdapter=new InBodyPercentAdapter(this,humanbodycontent);
        mFatAdapter = new Inbody230FatAdapter(this, fatdata);
        mAxungeAdapter = new MuscleAdapter(this, muscledata);
        mCataDataAdapter = new Inbody570CataDataAdapter(this, nutritionalanalysisBean);
        mWeightAdapter = new Inbody230WeightAdapter(this, goaldata);
        lv_weight_data.setAdapter(mWeightAdapter);
        lv_fat.setAdapter(mFatAdapter);
        lv_Axunge_data.setAdapter(mAxungeAdapter);
        lv_nutritional_data.setAdapter(mCataDataAdapter);
        lv_base_data.setAdapter(mBodyBaseDataAdapter);
        sl_layout.smoothScrollTo(0, 0);

        getData();

        ll_neirong = (LinearLayout) findViewById(R.id.ll_neirong);
        header_title = (LinearLayout) findViewById(R.id.header_title);
        iv_fenxiang_pic_inboday = (RoundImageView) findViewById(R.id.iv_fenxiang_pic_inboday);
        ll_inboday_one = (LinearLayout) findViewById(R.id.ll_inboday_one);
        iv_inboday_one = (ImageView) findViewById(R.id.iv_inboday_one);
        ll_gang_inboday_one = (LinearLayout) findViewById(R.id.ll_gang_inboday_one);
        ll_run_share = (LinearLayout) findViewById(R.id.ll_run_share);

        inboday_weixin_one = (TextView) findViewById(R.id.run_weixin);

        inboday_penyouquan_one = (TextView) findViewById(R.id.run_penyouquan);

        inboday_qq_one = (TextView) findViewById(R.id.run_qq);

        inboday_qqkongjian_one = (TextView) findViewById(R.id.run_qqkongjian);

        // This listener is set on the same right_image view as the one in initTitle; whichever
        // call runs later is the one that handles the tap.
        findViewById(R.id.right_image).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                iv_fenxiang_pic_inboday.setType(1);

                ImageOptions options = new ImageOptions.Builder()
                        .setIgnoreGif(false)
                        .setFailureDrawable(getResources().getDrawable(R.drawable.defheadpic))
                        .setImageScaleType(ImageView.ScaleType.MATRIX)
                        .build();
                // Scrolls the view to a fixed offset of 170 pixels and shows the avatar, so both
                // changes are part of what the snapshot captures.
                sl_layout.setScrollY(170);
                iv_fenxiang_pic_inboday.setVisibility(View.VISIBLE);


                // Created inside a click handler on the main thread, so it posts the snapshot back
                // onto the main looper, where view drawing is allowed.
                final Handler h = new Handler();
                // The snapshot is posted once the avatar load finishes, so the avatar, visibility
                // and scroll changes are laid out before the scroll view is drawn into a bitmap.
                final Runnable snapshot = new Runnable() {
                    @Override
                    public void run() {
                        // Draws the whole scroll view into a bitmap; the same bitmap feeds both
                        // the on-screen preview and the image to share.
                        Bitmap bitmap = BitmapView.getBitmapByView(sl_layout);
                        //先转化成UMImage
                        final UMImage image = new UMImage(DataOnHumanBodyInbody570DetailActivity.this, bitmap);
                        iv_inboday_one.setImageBitmap(bitmap);
                        iv_inboday_one.setVisibility(View.VISIBLE);

                        //设置头部标题
                        tm.setTitleText("分享");
                        // Slot 0 gets the close icon and slot 1 is hidden; onClick and onKeyDown
                        // later put the back icon and share icon back in these same slots.
                        tm.showImageView(0, R.drawable.guanbi);
                        tm.hideImageView(1);
                        header_title.setBackgroundColor(0XFF000000);
                        ll_neirong.setBackgroundColor(0XFF000000);

                        ll_inboday_one.setVisibility(View.GONE);
                        ll_gang_inboday_one.setVisibility(View.VISIBLE);
                        ll_run_share.setVisibility(View.VISIBLE);
                        // From here on, the back key and the title left text leave share mode
                        // instead of finishing the activity.
                        flag = true;

                        // These listeners are replaced on each snapshot, so a button always shares
                        // the most recent image; each differs from the others only in the
                        // SHARE_MEDIA target (QQ, QZONE, WEIXIN, WEIXIN_CIRCLE).
                        inboday_qq_one.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                new ShareAction(DataOnHumanBodyInbody570DetailActivity.this)
                                        .withMedia(image).setCallback(shareListener)
                                        .setPlatform(SHARE_MEDIA.QQ).share();
                            }
                        });
                        inboday_qqkongjian_one.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                new ShareAction(DataOnHumanBodyInbody570DetailActivity.this).setPlatform(SHARE_MEDIA.QZONE)
                                        .withMedia(image).setCallback(shareListener)
                                        .share();
                            }
                        });
                        inboday_weixin_one.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                new ShareAction(DataOnHumanBodyInbody570DetailActivity.this).setPlatform(SHARE_MEDIA.WEIXIN)
                                        .withMedia(image).setCallback(shareListener)
                                        .share();
                            }
                        });
                        inboday_penyouquan_one.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                new ShareAction(DataOnHumanBodyInbody570DetailActivity.this).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                                        .withMedia(image).setCallback(shareListener)
                                        .share();
                            }
                        });
                    }
                };
                // Loads the current user's head image into the round avatar view; if the load
                // fails, the failure drawable from the options is shown instead.
                x.image().bind(iv_fenxiang_pic_inboday, UserConfig.getInstance().getUserinfo().getHeadurl(), options, new CommonCallback<Drawable>() {
                    @Override
                    public void onSuccess(Drawable result) {
                    }

                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {
                    }

                    @Override
                    public void onCancelled(CancelledException cex) {
                    }

                    @Override
                    public void onFinished() {
                        // onFinished runs after success, error or cancellation alike, so the
                        // snapshot is taken even when the avatar cannot be loaded; the 1 ms post
                        // defers it to a later turn of the message loop.
                        h.postDelayed(snapshot, 1);
                    }
                });
            }
        });
    }

    /**
     * Shared by all four share buttons; it only logs, so neither success nor failure changes the
     * screen.
     */
    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            Log.d("分享成功", platform + "");

        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            // The string concatenation turns a null exception message into the text "null" before
            // logging.
            Log.d("分享失败", t.getMessage() + "");
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
        }
    };

    /**
     * The label is set only for a non-empty type, and the club logo is loaded with Glide,
     * centre-cropped, only when the application holds a non-empty logo URL, which is also kept in
     * clubLogo.
     */
    private void setClubMsg() {
        if (!TextUtils.isEmpty(type)) {
            tv_mearsure_name.setText("数据来源：" + type);
        }
        // StringUtil.isEmpty is used here, not TextUtils; the check skips the Glide load when
        // there is no logo URL.
        if (!StringUtil.isEmpty(ApplicationInfo.getApplication().cluLogo)) {
            clubLogo = ApplicationInfo.getApplication().cluLogo;
            Glide.with(this)
                    .load(clubLogo)
                    .centerCrop()
                    .into(iv_club_logo);
        }
    }

    /**
     * Handles the response to getData; the only state it changes is on status 0, and errors are
     * just logged.
     */
    private CommonCallback<InbodyDetailResponse> humanBodycallback = new CommonCallback<InbodyDetailResponse>() {
        @Override
        public void onSuccess(InbodyDetailResponse response) {
            int status = response.getStatus();
            // Any non-zero status is ignored, so the lists stay empty and the text views keep
            // their layout defaults.
            if (status == 0) {
                grade = response.getScore();
                bodytype = response.getBodytype();
                time = response.getBodytime();
                humanbodycontent = response.getPercentdata();
                goaldata = response.getGoaldata();
                fatdata = response.getFatdata();
                muscledata = response.getMuscledata();
                catadataBean = response.getCatadata();
                nutritionalanalysisBean = response.getNutritionalanalysis();
                // A non-empty device source in the response overrides the intent's type, and
                // setClubMsg is called again to refresh the label.
                if (!TextUtils.isEmpty(response.getDevicesource())) {
                    type = response.getDevicesource();
                    setClubMsg();
                }
                // setBodyData must run before setBodyBaseData, which formats the protein, water,
                // bone and fat fields that setBodyData fills; setData then sets the header texts
                // and the lists.
                setBodyData();
                setBodyBaseData();
                setData();
            } else {

            }
        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            Logger.e("ticeshuju;;;;", ex.toString());
        }

        @Override
        public void onCancelled(CancelledException cex) {

        }

        @Override
        public void onFinished() {

        }
    };


    private PercentAdapter cataAdapter;
    /**
     * Initialised to empty lists so the adapters have something to show before the response
     * arrives; the callback then replaces each list with the response's.
     */
    private List<InbodyDetailResponse.GoaldataBean> goaldata = new ArrayList<>();
    private List<InbodyDetailResponse.FatdataBean> fatdata = new ArrayList<>();
    private List<InbodyDetailResponse.MuscledataBean> muscledata = new ArrayList<>();

    private List<InbodyDetailResponse.PercentdataBean> humanbodycontent = new ArrayList<>();
    private List<BodyDetailQHEntity.ProteincontentBean> proteincontent = new ArrayList<>();
    private List<InbodyDetailResponse.CatadataBean> catadataBean = new ArrayList<>();
    private List<InbodyDetailResponse.NutritionalanalysisBean> nutritionalanalysisBean = new ArrayList<>();

    /**
     * Sends the asynchronous request; results arrive only through humanBodycallback, never through
     * a return value.
     */
    private void getData() {
        dataService.HumanBodyDetail570(this, humanBodycallback, bodyId);
    }

    /**
     * Scans catadata once and copies amount, fraction and unit from each of the four recognised
     * item labels into the matching field group. Entries with other labels are skipped, a repeated
     * label overwrites the earlier entry, and a missing label leaves its fields at their previous
     * values (0 and null at first).
     */
    private void setBodyData() {
        for (int i = 0; i < catadataBean.size(); i++) {
            String items = catadataBean.get(i).getItems();
            switch (items) {
                case "蛋白质":
                    proteinpor = catadataBean.get(i).getNvalue();
                    proteinratio = catadataBean.get(i).percent;
                    proteinpor_units = catadataBean.get(i).getNvalue_units();
                    break;
                case "水分":
                    moisturepor = catadataBean.get(i).getNvalue();
                    moistureratio = catadataBean.get(i).percent;
                    moisturepor_units = catadataBean.get(i).getNvalue_units();
                    break;
                case "骨质":
                    sclerotinpor = catadataBean.get(i).getNvalue();
                    sclerotinratio = catadataBean.get(i).percent;
                    sclerotinpor_units = catadataBean.get(i).getNvalue_units();
                    break;
                case "脂肪":
                    fatpor = catadataBean.get(i).getNvalue();
                    fatratio = catadataBean.get(i).percent;
                    fatpor_units = catadataBean.get(i).getNvalue_units();
                    break;
            }
        }
    }

    private void setData() {
        setGrade();
        setBodyListData();
    }

    private void setGrade() {
        tv_measure_time.setText(time);
        tv_body_type.setText(bodytype);
        tv_body_grade.setText(grade);
    }

    /**
     * Each of the four values is shown as the amount, then the unit and the fraction as a
     * percentage in brackets.
     */
    private void setBodyBaseData() {
        tv_fat_value.setText(getValue(fatpor, fatratio, fatpor_units, "%"));
        tv_bone_value.setText(getValue(sclerotinpor, sclerotinratio, sclerotinpor_units,"%"));
        tv_protein_value.setText(getValue(proteinpor, proteinratio, proteinpor_units,"%"));
        tv_warter_value.setText(getValue(moisturepor, moistureratio, moisturepor_units,"%"));
    }

    /**
     * Builds a two-part styled text: StringUtil.persistOne formats firstvalue as the main part,
     * and the second part is units + "(" + persistOne(secondvalue × 100) + unitt + ")". For
     * example, a fat fraction of 0.215 becomes 21.5 before persistOne formats it. The sizes 16 and
     * 10 and the two colour fields are passed on to handleStyle.
     */
    private SpannableStringBuilder getValue(double firstvalue, double secondvalue, String units, String unitt) {
        Log.e(TAG, "secondvalue: " + secondvalue);
        return StringUtil.handleStyle(this, StringUtil.persistOne(firstvalue), units + "(" + StringUtil.persistOne(secondvalue * 100) + unitt + ")", 16, 10, firstColor, secondColor);

    }

    /**
     * Each adapter's list field is reassigned to the response's list rather than copied into it.
     */
    private void setBodyListData() {

        mBodyBaseDataAdapter.humanbodycontent=humanbodycontent;
        // notifyDataSetInvalidated is used instead of notifyDataSetChanged, so each ListView
        // rebuilds its rows from the new list.
        mBodyBaseDataAdapter.notifyDataSetInvalidated();

        mCataDataAdapter.bodydata=nutritionalanalysisBean;
        mCataDataAdapter.notifyDataSetInvalidated();

        mWeightAdapter.bodydata=goaldata;
        mWeightAdapter.notifyDataSetInvalidated();

        mFatAdapter.bodyfat=fatdata;
        mFatAdapter.notifyDataSetInvalidated();

        mAxungeAdapter.bodydata=muscledata;
        mAxungeAdapter.notifyDataSetInvalidated();
    }

    private void setTitleIsVisible() {
    }

    /**
     * Handles only the title left text; taps on any other view registered with this listener do
     * nothing here.
     */
    @Override
    public void onClick(View view) {
        if (view.getId()== R.id.title_left_text){
            // Outside share mode this leaves the screen; inside it, the branch below undoes the
            // changes the snapshot runnable made. This branch matches the one in onKeyDown, so
            // both exits restore the same state.
            if (!flag) {
                finish();

            } else {
                //设置头部标题
                tm.setTitleText("人体成分检测");
                tm.showImageView(0, R.drawable.title_back_image_bg);
                tm.showImageView(1, R.drawable.fenxiang);
                ll_inboday_one.setVisibility(View.VISIBLE);
                ll_gang_inboday_one.setVisibility(View.GONE);
                iv_inboday_one.setVisibility(View.GONE);
                ll_run_share.setVisibility(View.GONE);
                header_title.setBackground(getDrawable(R.drawable.bg));
                ll_neirong.setBackground(getDrawable(R.drawable.bg));
                iv_fenxiang_pic_inboday.setVisibility(View.GONE);
                sl_layout.smoothScrollTo(0, 0);
                flag = false;
            }
        }
    }

    /**
     * Handles the back key the same way as the title left text, and also sets
     * ApplicationInfo.pollingPush to "no" in both modes.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            ApplicationInfo.pollingPush = "no";
            if (!flag) {
                finish();

            } else {
                //设置头部标题
                tm.setTitleText("人体成分检测");
                tm.showImageView(0, R.drawable.title_back_image_bg);
                tm.showImageView(1, R.drawable.fenxiang);
                ll_inboday_one.setVisibility(View.VISIBLE);
                ll_gang_inboday_one.setVisibility(View.GONE);
                iv_inboday_one.setVisibility(View.GONE);
                ll_run_share.setVisibility(View.GONE);
                header_title.setBackground(getDrawable(R.drawable.bg));
                ll_neirong.setBackground(getDrawable(R.drawable.bg));
                iv_fenxiang_pic_inboday.setVisibility(View.GONE);
                sl_layout.smoothScrollTo(0, 0);
                flag = false;
            }
            // The back key is always consumed here, so the system never finishes the activity on
            // its own; for any other key this returns false without calling the superclass.
            return true;
        }
        return false;
    }

    /**
     * Reports the resume to YouMengSTA under the class name; onPause reports the pause under the
     * same name, so the two calls stay paired.
     */
    @Override
    protected void onResume() {
        super.onResume();
        YouMengSTA.getInstance().Activity_onResume(this, DataOnHumanBodyInbody570DetailActivity.class.getName());
    }

    @Override
    protected void onPause() {
        super.onPause();
        YouMengSTA.getInstance().Activity_onPause(this, DataOnHumanBodyInbody570DetailActivity.class.getName());
    }
}
