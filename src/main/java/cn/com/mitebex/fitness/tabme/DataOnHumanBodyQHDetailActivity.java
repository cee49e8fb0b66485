/*
 * Shows one body-composition measurement: it fetches the record whose id comes from the launching
 * intent, fills the header values and six list sections, and offers a share popup. initView
 * injects the views, wraps each initially empty list in its adapter, then starts the detail
 * request and a separate share-link request, both answered asynchronously through xUtils
 * callbacks. On a successful detail response the callback copies the scalar results into fields,
 * replaces most list fields, prepends a basal-metabolism row to the protein list, then runs
 * setData, setAge and setBodyListData so the adapters are pointed at the new lists. The share
 * button does anything only after the share request has stored a ShareEntity.
 */
package cn.com.mitebex.fitness.tabme;

import android.os.Bundle;
import android.text.SpannableStringBuilder;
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
import cn.com.mitebex.fitness.response.BodyMeasurementMode;
import cn.com.mitebex.fitness.response.clubMode;
import cn.com.mitebex.fitness.share.SharePopupWindow;
import cn.com.mitebex.fitness.tabme.adapter.AxungeAdapter;
import cn.com.mitebex.fitness.tabme.adapter.BodyPercentAdapter;
import cn.com.mitebex.fitness.tabme.adapter.CommenBodyAdapter;
import cn.com.mitebex.fitness.tabme.adapter.ProteincontentAdapter;
import cn.com.mitebex.fitness.tabme.adapter.WeaterAdapter;
import cn.com.mitebex.fitness.tabme.adapter.WeightAdapter;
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

import java.util.ArrayList;
import java.util.List;

public class DataOnHumanBodyQHDetailActivity extends SuperActivity {
    private static final String TAG = DataOnHumanBodyQHDetailActivity.class.getSimpleName();
    /**
     * Both back paths, the title's left text and the hardware back key, finish the activity only
     * while this is false.
     */
    boolean flag = false;
    boolean normal = true;
    @ViewInject(R.id.iv_club_logo)
    private ImageView iv_club_logo;
    /**
     * Each component has a percentage and a ratio; getValue prints the percentage first and the
     * ratio multiplied by 100 in brackets, each followed by its matching unit string below.
     */
    private double fatpor;
    private double fatratio;
    private double sclerotinpor;
    private double sclerotinratio;
    private double proteinpor;
    private double proteinratio;
    private double moisturepor;
    private double moistureratio;
    private double basicmetabolism;

    private String fatpor_units;
    private String fatratio_units;
    private String sclerotinpor_units;
    private String sclerotinratio_units;
    private String proteinpor_units;
    private String proteinratio_units;
    private String moisturepor_units;
    private String moistureratio_units;
    private String grade_units;

    private String bodytype;

    private String grade;

    private String time;

    private String clubLogo;

    @ViewInject(R.id.tv_mearsure_name)
    private TextView tv_mearsure_name;

    @ViewInject(R.id.tv_old)
    private TextView tv_old;
    @ViewInject(R.id.tv_fat_value)
    private TextView tv_fat_value;
    @ViewInject(R.id.tv_protein_value)
    private TextView tv_protein_value;
    @ViewInject(R.id.tv_bone_value)
    private TextView tv_bone_value;
    @ViewInject(R.id.tv_warter_value)
    private TextView tv_warter_value;
    @ViewInject(R.id.tv_body_grade)
    private TextView tv_body_grade;
    @ViewInject(R.id.tv_body_type)
    private TextView tv_body_type;
    @ViewInject(R.id.lv_base_data)
    private ListView lv_base_data;
    @ViewInject(R.id.lv_fat)
    private ListView lv_fat;
    @ViewInject(R.id.lv_Axunge_data)
    private ListView lv_Axunge_data;
    @ViewInject(R.id.lv_warter_data)
    private ListView lv_warter_data;
    @ViewInject(R.id.lv_nutritional_data)
    private ListView lv_nutritional_data;
    @ViewInject(R.id.lv_weight_data)
    private ListView lv_weight_data;
    @ViewInject(R.id.tv_right_value)
    private TextView tv_right_value;
    @ViewInject(R.id.tv_right_units)
    private TextView tv_right_unit;
    @ViewInject(R.id.tv_left_title)
    private TextView tv_left_title;
    @ViewInject(R.id.tv_measure_time)
    private TextView tv_measure_time;
    @ViewInject(R.id.sl_layout)
    private ScrollView sl_layout;
    @ViewInject(R.id.tv_nutrition)
    private TextView tv_nutrition;
    @ViewInject(R.id.tv_warter)
    private TextView tv_warter;
    @ViewInject(R.id.tv_axunge)
    private TextView tv_axunge;
    @ViewInject(R.id.tv_weight)
    private TextView tv_weight;
    @ViewInject(R.id.tv_fat)
    private TextView tv_fat;

    ImageView check_image;
    TitleManager tm;

    /**
     * Filled by setAge from the basis-data entry it lifts into the header.
     */
    private String age;
    private String ageValue;
    /**
     * Record id used both for the detail request and for the share request; a non-empty masterId
     * extra replaces it.
     */
    private String bodyId;
    private String type;
    private BodyPercentAdapter mBodyBaseDataAdapter;
    private CommenBodyAdapter mFatAdapter;
    private AxungeAdapter mAxungeAdapter;
    private ProteincontentAdapter mNutritionAdapter;
    private WeightAdapter mWeightAdapter;
    private WeaterAdapter mWeaterAdapter;
    /**
     * Stays null until the share request succeeds, and onClick ignores the share icon while it is
     * null.
     */
    ShareEntity shareEntity;
    AccountModel accountModel;

    /**
     * Lists start empty so the adapters can be built before any data arrives; the callback
     * replaces most of them with new list objects, which is why setBodyListData reassigns each
     * adapter's field before notifying.
     */
    private List<BodyDetailQHEntity.BasisdataBean> basisdata = new ArrayList<>();
    private List<BodyDetailQHEntity.BodyfatBean> bodyfat = new ArrayList<>();
    private List<BodyMeasurementMode> fatcontent = new ArrayList<>();
    private List<BodyDetailQHEntity.MoisturecontentBean> moisturecontent = new ArrayList<>();
    private List<BodyDetailQHEntity.ProteincontentBean> proteincontent = new ArrayList<>();
    private List<BodyDetailQHEntity.HumanbodycontentBean> humanbodycontent = new ArrayList<>();

    private DataService dataService;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_humanbody_data_qh_detail);
    }

    @Override
    public void initTitle() {
        tm = new TitleManager(this, "人体成分检测", this);
        // The share icon is shown and given a click listener only when the user's isblue value
        // equals "yes"; otherwise it keeps its layout state and never reaches onClick.
        if (UserConfig.getInstance().getUserinfo().getIsblue().equals("yes")) {
            tm.right_image.setImageResource(R.drawable.share_img);
            tm.right_image.setVisibility(View.VISIBLE);// 显示分享标志
            tm.right_image.setOnClickListener(this);
        }
    }

    private LoadProgressManager loadProgressManager;
    /**
     * Receives the detail response; only a status of 0 updates the screen, and any other status is
     * ignored without feedback.
     */
    private org.xutils.common.Callback.CommonCallback<BodyDetailQHEntity> humanBodycallback = new org.xutils.common.Callback.CommonCallback<BodyDetailQHEntity>() {

        @Override
        public void onCancelled(org.xutils.common.Callback.CancelledException arg0) {
        }

        @Override
        public void onError(Throwable arg0, boolean arg1) {
            // Errors are only logged, so the sections keep whatever they showed before, empty on
            // first load.
            Logger.e("ticeshuju;;;;", arg0.toString());
        }

        @Override
        public void onFinished() {
        }

        @Override
        public void onSuccess(BodyDetailQHEntity responseInfo) {
            BodyDetailQHEntity bodydetailQH = responseInfo;
            if (bodydetailQH.getStatus() == 0) {
                grade = bodydetailQH.getGrade();
                bodytype = bodydetailQH.getBodytype();
                time = bodydetailQH.getTestdate();
                fatpor = bodydetailQH.getFatpor();
                fatratio = bodydetailQH.getFatratio();
                sclerotinpor = bodydetailQH.getSclerotinpor();
                sclerotinratio = bodydetailQH.getSclerotinratio();
                proteinpor = bodydetailQH.getProteinpor();
                proteinratio = bodydetailQH.getProteinratio();
                moisturepor = bodydetailQH.getMoisturepor();
                moistureratio = bodydetailQH.getMoistureratio();
                basicmetabolism = bodydetailQH.getBasicmetabolism();

                fatpor_units = bodydetailQH.getFatpor_units();
                fatratio_units = bodydetailQH.getFatratio_units();
                sclerotinpor_units = bodydetailQH.getSclerotinpor_units();
                sclerotinratio_units = bodydetailQH.getSclerotinratio_units();
                proteinpor_units = bodydetailQH.getProteinpor_units();
                proteinratio_units = bodydetailQH.getProteinratio_units();
                moisturepor_units = bodydetailQH.getMoisturepor_units();
                moistureratio_units = bodydetailQH.getMoistureratio_units();
                grade_units = bodydetailQH.getGrade_units();

                // These assignments swap in the response's list objects, so the lists the adapters
                // were built with are no longer the ones in the fields.
                humanbodycontent = bodydetailQH.getHumanbodycontent();
                basisdata = bodydetailQH.getBasisdata();
                bodyfat = bodydetailQH.getBodyfat();
                // A null fat list keeps the current list instead, so the later size checks in
                // setTitleIsVisible still have a list to test.
                if (null != bodydetailQH.getFatcontent()) {
                    fatcontent = bodydetailQH.getFatcontent();
                }
                moisturecontent = bodydetailQH.getMoisturecontent();
                // Builds an extra row for basal metabolism; String.valueOf on the double gives
                // text such as "1350.0" for 1350, and its unit comes from the response's
                // basal-metabolism units.
                BodyDetailQHEntity.ProteincontentBean proteincontentBean = new BodyDetailQHEntity.ProteincontentBean();
                proteincontentBean.setItems("基础代谢");
                proteincontentBean.setNvalue(String.valueOf(bodydetailQH.getBasicmetabolism()));
                proteincontentBean.nvalue_units = bodydetailQH.getBasicmetabolism_units();
                // proteincontent is appended to rather than replaced, so the basal-metabolism row
                // comes first and the response's protein rows follow it.
                proteincontent.add(proteincontentBean);
                proteincontent.addAll(bodydetailQH.getProteincontent());

                // setData already pushes the lists once; setAge may then remove the body-age row
                // from basisdata, and the second setBodyListData call below refreshes the lists
                // after that removal.
                setData();
                if (null != basisdata && basisdata.size() > 0) {
                    setAge();
                }
                setBodyListData();
            }
        }
    };
    private int firstColor = R.color.tv_body_right_left;
    private int secondColor = R.color.tv_body_next;

    /**
     * Reads the intent extras, injects the annotated views, builds one adapter per list section
     * and only then starts the requests, so the callbacks find adapters ready to update.
     */
    @Override
    public void initView() {
        // The custom font is loaded from assets before it is applied to the grade text.
        FontsManager.initFormAssets(this, "fonts/alternategothicno2btregular.ttf");
        FontsManager.changeFonts(tv_body_grade);
        bodyId = getIntent().getStringExtra("id");
        type = getIntent().getStringExtra("type");
        // masterId, when present, overrides the id extra
        String masterId = getIntent().getStringExtra("masterId");
        if (!StringUtil.isEmpty(masterId)) {
            bodyId = masterId;
        }
        Logger.i(TAG, "bodyId==" + bodyId + "type==" + type);
        ViewUtils.inject(this, this);
        dataService = new DataService();
        setClubMsg();
        // Each adapter starts with the empty list field; real data reaches them later through
        // setBodyListData.
        mBodyBaseDataAdapter = new BodyPercentAdapter(this, humanbodycontent);
        mFatAdapter = new CommenBodyAdapter(this, bodyfat);
        mAxungeAdapter = new AxungeAdapter(this, fatcontent);
        mNutritionAdapter = new ProteincontentAdapter(this, proteincontent);
        mWeightAdapter = new WeightAdapter(this, basisdata);
        mWeaterAdapter = new WeaterAdapter(this, moisturecontent);
        check_image = (ImageView) findViewById(R.id.check_image);
        // The water heading is forced visible here; setTitleIsVisible may hide it again if the
        // response has no water rows.
        tv_warter.setVisibility(View.VISIBLE);
        lv_weight_data.setAdapter(mWeightAdapter);
        lv_fat.setAdapter(mFatAdapter);
        lv_Axunge_data.setAdapter(mAxungeAdapter);
        lv_nutritional_data.setAdapter(mNutritionAdapter);
        lv_warter_data.setAdapter(mWeaterAdapter);
        lv_base_data.setAdapter(mBodyBaseDataAdapter);
        // Puts the scroll view back at the top after the lists are attached.
        sl_layout.smoothScrollTo(0, 0);
        getData();


        // The club id is taken from the first entry of the store list, cast to clubMode; with an
        // empty list the share request is sent with an empty club id.
        String clubid = "";
        if (ApplicationInfo.getInstance().getGoStorelist().size() > 0)
            clubid = ((clubMode) ApplicationInfo.getInstance().getGoStorelist().get(0)).getClubid();
        accountModel = new AccountModel(this);
        // The share link is requested in parallel with the detail data, keyed by the same bodyId;
        // only success stores a result, and cancel, error and finish do nothing.
        accountModel.getShare("2", clubid, bodyId, "", "", new org.xutils.common.Callback.CommonCallback<ShareEntity>() {
            @Override
            public void onSuccess(ShareEntity entity) {
                shareEntity = entity;
            }

            @Override
            public void onCancelled(org.xutils.common.Callback.CancelledException e) {

            }

            @Override
            public void onError(Throwable e, boolean isOnCallback) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * Requests the detail record for bodyId, with the result delivered to humanBodycallback.
     */
    private void getData() {
        dataService.HumanBodyDetection_GG(this, null, 0, humanBodycallback, bodyId);
    }

    /**
     * Sets the fixed data-source label and, when the application holds a non-empty club logo
     * address, loads it center-cropped into the logo view with Glide; otherwise the view keeps its
     * layout image.
     */
    private void setClubMsg() {
        tv_mearsure_name.setText("数据来源：清华同方");
        if (!StringUtil.isEmpty(ApplicationInfo.getApplication().cluLogo)) {
            clubLogo = ApplicationInfo.getApplication().cluLogo;
            Glide.with(this).load(clubLogo).centerCrop().into(iv_club_logo);
        }
    }

    /**
     * Fills the header texts and component values, then pushes the list data to the adapters.
     */
    private void setData() {
        setGrade();
        setBodyBaseData();
        setBodyListData();
    }

    private void setGrade() {
        tv_measure_time.setText(time);
        tv_body_type.setText(bodytype);
        tv_body_grade.setText(grade);
    }

    private void setBodyBaseData() {
        tv_fat_value.setText(getValue(fatpor, fatratio, fatpor_units, fatratio_units));
        tv_bone_value.setText(getValue(sclerotinpor, sclerotinratio, sclerotinpor_units, sclerotinratio_units));
        tv_protein_value.setText(getValue(proteinpor, proteinratio, proteinpor_units, proteinratio_units));
        tv_warter_value.setText(getValue(moisturepor, moistureratio, moisturepor_units, moistureratio_units));
    }

    /**
     * Builds a two-part styled string via StringUtil.handleStyle with sizes 16 and 10 and the two
     * color resources; for a percentage of 18.2 and a ratio of 0.25 the second part is the first
     * unit, then "(", persistOne applied to 25.0, the second unit and ")".
     */
    private SpannableStringBuilder getValue(double percent, double secondvalue, String firstunit, String secondunit) {
        Log.e(TAG, "secondvalue: " + secondvalue);
        SpannableStringBuilder ssb = StringUtil.handleStyle(this, StringUtil.persistOne(percent), firstunit + "(" + StringUtil.persistOne(secondvalue * 100) + secondunit + ")", 16, 10, firstColor, secondColor);
        return ssb;
    }

    /**
     * Looks for the basis-data entry titled as body age, shows its value and unit in the header's
     * right-hand slot, and removes it so it is not also listed in the weight section.
     */
    private void setAge() {
        for (int i = 0; i < basisdata.size(); i++) {
            if (basisdata.get(i).getItems().equals("身体年龄")) {
                tv_left_title.setText("身体年龄");
                age = basisdata.get(i).getNvalue() + "";
                ageValue = basisdata.get(i).getNvalue_units();
                tv_right_value.setText(age);
                tv_right_unit.setText(ageValue);
                // Removing at i shifts later entries down by one while the loop still advances i.
                basisdata.remove(i);
            }
        }
    }

    /**
     * Points every adapter at the current list field and invalidates it, so the list views redraw
     * from the latest objects set by the callback.
     */
    private void setBodyListData() {
        setTitleIsVisible();
        mBodyBaseDataAdapter.humanbodycontent = humanbodycontent;
        mBodyBaseDataAdapter.notifyDataSetInvalidated();
        mNutritionAdapter.bodydata = proteincontent;
        mNutritionAdapter.notifyDataSetInvalidated();
        mWeightAdapter.bodydata = basisdata;
        mWeightAdapter.notifyDataSetInvalidated();
        mFatAdapter.bodyfat = bodyfat;
        mFatAdapter.notifyDataSetInvalidated();
        mAxungeAdapter.bodydata = fatcontent;
        mAxungeAdapter.notifyDataSetInvalidated();
        mWeaterAdapter.bodydata = moisturecontent;
        mWeaterAdapter.notifyDataSetInvalidated();
    }

    /**
     * Hides the heading of each section whose list is empty; it never makes a heading visible
     * again.
     */
    private void setTitleIsVisible() {
        if (proteincontent.size() == 0) {
            tv_nutrition.setVisibility(View.GONE);
        }
        if (moisturecontent.size() == 0) {
            tv_warter.setVisibility(View.GONE);
        }
        if (fatcontent.size() == 0) {
            tv_axunge.setVisibility(View.GONE);
        }
        if (bodyfat.size() == 0) {
            tv_fat.setVisibility(View.GONE);
        }
        if (basisdata.size() == 0) {
            tv_weight.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.right_image: // 分享
                // The popup is filled from the share response: link, picture, title and text, then
                // dropped below the header title with a background change from BaseUtil.
                if (shareEntity != null) {
                    SharePopupWindow sp = new SharePopupWindow("");
                    sp.initViews(this);
                    sp.setUrl(shareEntity.getShareurl());
                    Logger.i(TAG, "体测分享链接=" + shareEntity.getShareurl());
                    sp.setImgUrl(shareEntity.getPictureurl());
                    sp.setTitle(shareEntity.getTitle());
                    sp.setContent(shareEntity.getContent());
                    sp.showAsDropDown(findViewById(R.id.header_title));
                    BaseUtil.addScreenBg(sp, DataOnHumanBodyQHDetailActivity.this);
                }
                break;
            // The title's left text acts as a back button under the same flag rule as the back
            // key.
            case R.id.title_left_text:
                if (!flag) {
                    finish();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key always sets pollingPush to "no" and is consumed by returning true, whether
        // or not the activity finishes.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            ApplicationInfo.pollingPush = "no";
            if (!flag) {
                finish();
            }
            return true;
        }
        // Every other key returns false without calling the superclass handler.
        return false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reports this screen's resume and, in onPause, its pause to YouMengSTA under the full
        // class name.
        YouMengSTA.getInstance().Activity_onResume(this, DataOnHumanBodyQHDetailActivity.class.getName());

    }

    @Override
    protected void onPause() {
        super.onPause();
        YouMengSTA.getInstance().Activity_onPause(this, DataOnHumanBodyQHDetailActivity.class.getName());

    }

}
