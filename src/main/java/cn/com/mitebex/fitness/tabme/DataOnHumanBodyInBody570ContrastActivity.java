/*
 * Shows two InBody570 body measurements side by side and lets the user share a screenshot of the
 * comparison. onCreate reads the record ids and the two selected measurements from the intent,
 * then asks AccountModel for the comparison data and the share data. onSuccess pairs the two
 * datasets row by row into six lists, keeps a full copy of them, and binds each list to its
 * adapter. The check toggle filters the live lists down to rows whose two values differ, or
 * restores them from the copy; adapters are refreshed through handlerRefresh. The share button
 * captures the scroll view as a bitmap and switches the screen into a share mode tracked by flag.
 */
package cn.com.mitebex.fitness.tabme;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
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
import cn.com.mitebex.fitness.adapter.NutritionAdapter;
import cn.com.mitebex.fitness.entity.BodyDataBean;
import cn.com.mitebex.fitness.entity.ComdataBean;
import cn.com.mitebex.fitness.entity.MeasureListEntity;
import cn.com.mitebex.fitness.entity.PercentdataBean;
import cn.com.mitebex.fitness.entity.ShareEntity;
import cn.com.mitebex.fitness.model.AccountModel;
import cn.com.mitebex.fitness.response.ContractInBody570Response;
import cn.com.mitebex.fitness.screenview.BitmapView;
import cn.com.mitebex.fitness.usermanager.UserConfig;
import cn.com.mitebex.fitness.utils.LoadProgressManager;
import cn.com.mitebex.fitness.utils.Logger;
import cn.com.mitebex.fitness.utils.MyListView;
import cn.com.mitebex.fitness.utils.StringUtil;
import cn.com.mitebex.fitness.utils.TitleManager;
import cn.com.mitebex.fitness.widget.RoundImageView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.image.ImageOptions;
import org.xutils.x;

/**
 * @describe: inbdoy570体测对比
 */
public class DataOnHumanBodyInBody570ContrastActivity extends SuperActivity implements Callback.CommonCallback<ContractInBody570Response> {
    /**
     * These list views sit inside the ScrollView; they are bound to the percent, muscle, goal
     * weight and fat adapters in fillData.
     */
    private MyListView lv_percent, lv_muscle, lv_weight, lv_fat;
    @ViewInject(R.id.lv_base_data)
    private ListView lv_base_data;//基础数据
    @ViewInject(R.id.lv_nutrition)
    private ListView lv_nutrition;//营养分析
    /**
     * Created in initTitle; the share snapshot and both back handlers change its title text and
     * icons through it.
     */
    TitleManager tm;
    private GoalAdapter goalAdapter;//目标体重
    private FatAdapter fatAdapter;//脂肪分析
    private MuscleAdapter muscleAdapter;//肌肉分析
    private NutritionAdapter mNutritionAdapter;//营养分析
    private cn.com.mitebex.fitness.adapter.PercentAdapter peAdapter;//身体成分分析
    private cn.com.mitebex.fitness.adapter.PercentAdapter mCataDataAdapter;//基本数据
    private LoadProgressManager loadProgressManager;
    /**
     * Record ids from the intent extra "ids"; they are sent unchanged to both the comparison
     * request and the share request.
     */
    String ids = "";
    /**
     * Last comparison response; resetData reads both datasets from it by index.
     */
    ContractInBody570Response result;
    @ViewInject(R.id.tv_mearsure_name)
    private TextView tv_mearsure_name;
    private String clubLogo, type;
    @ViewInject(R.id.iv_club_logo)
    private ImageView iv_club_logo;
    private ScrollView sv_layout;
    /**
     * Filled by the share request callback; nothing else in this activity reads it.
     */
    ShareEntity shareEntity;
    LinearLayout data_ln;
    private TextView body_attr_name_tv, body_left_arrt_value_tv, body_right_arrt_value_tv;
    ImageView check_image;
    private static final String TAG = DataOnHumanBodyInBody570ContrastActivity.class.getSimpleName();
    /**
     * True while every row is shown, false while only rows with differing values are shown; each
     * tap on check_image flips it.
     */
    boolean normal = true;
    AccountModel accountModel;
    /**
     * The two measurements picked on the previous screen; index 0 fills the left column and index
     * 1 the right column.
     */
    ArrayList<MeasureListEntity.Measure> checkList = null;
    LinearLayout ll_duibi;
    RoundImageView iv_fenxiang_pic_inboday;
    LinearLayout ll_inboday_one, ll_gang_inboday_one, ll_run_share;
    TextView inboday_weixin_one, inboday_penyouquan_one, inboday_qq_one, inboday_qqkongjian_one;
    ImageView iv_inboday_one;
    /**
     * True while the share preview is showing, so back returns to the comparison instead of
     * finishing.
     */
    boolean flag = false;
    RelativeLayout top_title;
    @ViewInject(R.id.tv_fat_title)
    private TextView tv_fat_title;
    @ViewInject(R.id.tv_muscle_title)
    private TextView tv_muscle_title;
    @ViewInject(R.id.tv_weight_title)
    private TextView tv_weight_title;
    @ViewInject(R.id.tv_nutrition_title)
    private TextView tv_nutrition_title;
    @ViewInject(R.id.tv_basedata_title)
    private TextView tv_basedata_title;

    /**
     * Sets up both network requests; the response arrives later in onSuccess, onError, onCancelled
     * and onFinished.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_body_inbody570contrast);
        ids = getIntent().getStringExtra("ids");
        type = "inbody570";
        // getExtras() must be non-null here, so the starting intent needs at least one extra.
        checkList = (ArrayList<MeasureListEntity.Measure>) getIntent().getExtras().getSerializable("list");
        Logger.i(TAG, "ids==" + ids + "type==" + type);
        setClubMsg();
        // An empty ids value only shows a toast; the comparison request below is still sent with
        // it.
        if (TextUtils.isEmpty(ids)) {
            Toast.makeText(DataOnHumanBodyInBody570ContrastActivity.this, "参数错误，请重试", Toast.LENGTH_LONG).show();
        }
        // When a list is passed it must hold at least two entries, since indexes 0 and 1 are read
        // without a size check.
        if (checkList != null) {
            // Replacing the first space with a line break splits a date and a time into two lines,
            // so each column header shows the date above the time.
            body_left_arrt_value_tv.setText(checkList.get(0).getBodytime().replace(" ","\n"));
            body_right_arrt_value_tv.setText(checkList.get(1).getBodytime().replace(" ","\n"));
            body_attr_name_tv.setText("测试日期");

            // Builds two summary rows, score and conclusion, and puts them ahead of the base data
            // rows that resetData appends later to the same list.
            for (int position = 0; position < 2; position++) {
                PercentdataBean beans = new PercentdataBean();
                switch (position) {
                    case 0:
                        beans.setItems("体测评分");
                        beans.setLeftnvalue(checkList.get(0).getScore());
                        beans.setNvalue(checkList.get(1).getScore());
                        break;
                    case 1:
                        beans.setItems("体测结论");
                        beans.setLeftnvalue(checkList.get(0).getBodytype());
                        beans.setNvalue(checkList.get(1).getBodytype());
                        break;
                }
                // Because these rows join catadataList before tempSaveList runs, the saved copy
                // also holds them, and the check filter can hide them when both measurements
                // match.
                catadataList.add(beans);
                Logger.i(TAG, catadataList.get(position).toString());
            }
        }
        accountModel = new AccountModel(this);
        accountModel.getContrastInBody570(ids, this, type);
        String clubIds = "";
        // The first store in the list gives the club id for the share request; with no stores an
        // empty id is sent.
        if (ApplicationInfo.getInstance().getGoStorelist().size() > 0) {
            clubIds = ApplicationInfo.getInstance().getGoStorelist().get(0).getClubid();
        }
        // Only a successful result is kept, as shareEntity; errors and cancellations leave it
        // null.
        accountModel.getShare("7", clubIds, ids, "", type, new Callback.CommonCallback<ShareEntity>() {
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

    /**
     * Binds the injected and looked-up views and installs the share button handler.
     */
    @Override
    public void initView() {
        ViewUtils.inject(this, this);
        loadProgressManager = new LoadProgressManager(this, this);
        data_ln = (LinearLayout) findViewById(R.id.data_ln);
        check_image = (ImageView) findViewById(R.id.check_image);
        body_attr_name_tv = (TextView) findViewById(R.id.body_attr_name_tv);
        body_left_arrt_value_tv = (TextView) findViewById(R.id.body_left_arrt_value_tv);
        body_right_arrt_value_tv = (TextView) findViewById(R.id.body_right_arrt_value_tv);
        lv_percent = (MyListView) findViewById(R.id.lv_percent);
        lv_muscle = (MyListView) findViewById(R.id.lv_muscle);
        lv_weight = (MyListView) findViewById(R.id.lv_weight);
        lv_fat = (MyListView) findViewById(R.id.lv_fat);
        sv_layout = (ScrollView) findViewById(R.id.sv_layout);
        // Keeps the inner list from taking focus, which would make the ScrollView jump to it.
        lv_percent.setFocusable(false);
        //ScrollView 默认在最顶端
        sv_layout.smoothScrollTo(0, 0);
        ll_duibi = (LinearLayout) findViewById(R.id.ll_duibi);
        top_title = (RelativeLayout) findViewById(R.id.top_title);
        iv_fenxiang_pic_inboday = (RoundImageView) findViewById(R.id.iv_fenxiang_pic_inboday);
        ll_inboday_one = (LinearLayout) findViewById(R.id.ll_inboday_one);
        iv_inboday_one = (ImageView) findViewById(R.id.iv_inboday_one);

        ll_gang_inboday_one = (LinearLayout) findViewById(R.id.ll_gang_inboday_one);
        ll_run_share = (LinearLayout) findViewById(R.id.ll_run_share);

        inboday_weixin_one = (TextView) findViewById(R.id.run_weixin);
        inboday_penyouquan_one = (TextView) findViewById(R.id.run_penyouquan);
        inboday_qq_one = (TextView) findViewById(R.id.run_qq);
        inboday_qqkongjian_one = (TextView) findViewById(R.id.run_qqkongjian);
        // Starts share mode: the avatar is loaded first and the screenshot is taken only after
        // that load ends.
        findViewById(R.id.right_image).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                iv_fenxiang_pic_inboday.setType(1);
                // The default head picture is the failure drawable, so a failed avatar load still
                // shows an image in the capture.
                org.xutils.image.ImageOptions imageOptions = new org.xutils.image.ImageOptions.Builder().setIgnoreGif(false).setFailureDrawable(getResources().getDrawable(R.drawable.defheadpic))
                        .setImageScaleType(ImageView.ScaleType.MATRIX)
                        .build();
                // Scrolls the content 170 pixels down before the capture.
                sv_layout.setScrollY(170);
                iv_fenxiang_pic_inboday.setVisibility(View.VISIBLE);
                // The capture is posted once the avatar has loaded, so the avatar, its visibility
                // and the scroll change are applied before the scroll view is drawn to a bitmap.
                final Runnable snapshot = new Runnable() {
                    @Override
                    public void run() {
                        // The bitmap is drawn from the whole ScrollView, so the captured area
                        // follows the scroll offset and visibility changes made above.
                        Bitmap bitmap = BitmapView.getBitmapByView(sv_layout);
                        // The same UMImage is reused by all four platform buttons below, so each
                        // share sends this one capture.
                        final UMImage image = new UMImage(DataOnHumanBodyInBody570ContrastActivity.this, bitmap);
                        iv_inboday_one.setImageBitmap(bitmap);
                        iv_inboday_one.setVisibility(View.VISIBLE);
                        // Switches the title bar into share mode: the left icon becomes a close
                        // icon and the right icon is hidden.
                        tm.setTitleText("分享");
                        tm.showImageView(0, R.drawable.guanbi);
                        tm.hideImageView(1);
                        ll_duibi.setBackgroundColor(Color.BLACK);
                        top_title.setBackgroundColor(Color.BLACK);
                        check_image.setVisibility(View.GONE);
                        ll_inboday_one.setVisibility(View.GONE);

                        ll_gang_inboday_one.setVisibility(View.VISIBLE);
                        ll_run_share.setVisibility(View.VISIBLE);

                        // From here both back handlers restore the comparison view instead of
                        // closing the activity.
                        flag = true;
                        // The listeners are set again on each capture, so every button always
                        // shares the newest bitmap.
                        inboday_qq_one.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                new ShareAction(DataOnHumanBodyInBody570ContrastActivity.this).withMedia(image).setCallback(shareListener).setPlatform(SHARE_MEDIA.QQ).share();
                            }
                        });
                        inboday_qqkongjian_one.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                new ShareAction(DataOnHumanBodyInBody570ContrastActivity.this).setPlatform(SHARE_MEDIA.QZONE).withMedia(image).setCallback(shareListener).share();
                            }
                        });
                        inboday_weixin_one.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                new ShareAction(DataOnHumanBodyInBody570ContrastActivity.this).setPlatform(SHARE_MEDIA.WEIXIN).withMedia(image).setCallback(shareListener).share();

                            }
                        });
                        inboday_penyouquan_one.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                new ShareAction(DataOnHumanBodyInBody570ContrastActivity.this).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE).withMedia(image).setCallback(shareListener).share();

                            }
                        });
                    }
                };
                // onFinished runs after a success and after a failure alike, so the capture is
                // posted in both cases.
                x.image().bind(iv_fenxiang_pic_inboday, UserConfig.getInstance().getUserinfo().getHeadurl(), imageOptions, new Callback.CommonCallback<Drawable>() {
                    @Override
                    public void onSuccess(Drawable result) {
                    }

                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {
                    }

                    @Override
                    public void onCancelled(Callback.CancelledException cex) {
                    }

                    @Override
                    public void onFinished() {
                        // Posting to the main looper defers the capture until after the current
                        // callback returns.
                        new Handler().postDelayed(snapshot, 1);
                    }
                });
            }
        });
    }

    /**
     * 显示数据来源，并从本地取出俱乐部logo
     */
    private void setClubMsg() {
        // type is already "inbody570" when onCreate calls this, so the label reads the source as
        // "数据来源：inbody570".
        tv_mearsure_name.setText("数据来源：" + type);
        // clubLogo keeps its old value, null at first, when the app's logo string is empty.
        if (!StringUtil.isEmpty(ApplicationInfo.getApplication().cluLogo)) {
            clubLogo = ApplicationInfo.getApplication().cluLogo;
        }
    }

    @Override
    public void onClick(View v) {
        // The left title button ends the activity in normal mode, and in share mode it undoes each
        // change made by the snapshot runnable.
        if (v.getId() == R.id.title_left_text) {//设置页面头部左边返回按钮监听
            if (flag == false) {
                finish();
            } else {
                // Restores the title, the back and share icons, the content block and the check
                // toggle, and hides the preview, the share panel and the avatar.
                tm.setTitleText("体测对比");
                tm.showImageView(0, R.drawable.title_back_image_bg);
                tm.showImageView(1, R.drawable.fenxiang);
                ll_inboday_one.setVisibility(View.VISIBLE);
                ll_gang_inboday_one.setVisibility(View.GONE);
                iv_inboday_one.setVisibility(View.GONE);

                ll_run_share.setVisibility(View.GONE);
                ll_duibi.setBackground(getDrawable(R.drawable.bg));
                top_title.setBackground(getDrawable(R.drawable.bg));
                iv_fenxiang_pic_inboday.setVisibility(View.GONE);
                check_image.setVisibility(View.VISIBLE);
                flag = false;
            }
        }else if (v.getId() == R.id.check_image) {//切换：只看有变化的数据 / 全部数据
            // In normal mode the tap filters; otherwise it restores. The icon shows which mode is
            // active after the tap.
            if (normal) {
                check_image.setImageResource(R.drawable.body_title_checked);
                // removeData filters the lists. The adapters are refreshed later through
                // handlerRefresh with what == 0.
                removeData();
            } else {
                // Restoring copies the saved rows back into the live lists first, so a later
                // filter starts again from the full data.
                check_image.setImageResource(R.drawable.body_title_check);
                recoverList();
                // Message 1 binds the adapters to the saved copies and scrolls back to the top.
                Message message = handlerRefresh.obtainMessage();
                message.what = 1;
                handlerRefresh.sendMessage(message);
            }
            // The mode flips once the lists are filtered or restored; the adapters follow on the
            // handler's message.
            normal = !normal;

        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back behaves like the left title button, but in share mode it sets the webview_back icon
        // on the left.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (flag == false) {
                finish();
            } else {
                tm.setTitleText("体测对比");
                tm.showImageView(0, R.drawable.webview_back);
                tm.showImageView(1, R.drawable.fenxiang);
                ll_inboday_one.setVisibility(View.VISIBLE);
                ll_gang_inboday_one.setVisibility(View.GONE);
                iv_inboday_one.setVisibility(View.GONE);
                ll_run_share.setVisibility(View.GONE);
                top_title.setBackground(getDrawable(R.drawable.bg));
                ll_duibi.setBackground(getDrawable(R.drawable.bg));
                iv_fenxiang_pic_inboday.setVisibility(View.GONE);
                check_image.setVisibility(View.VISIBLE);
                flag = false;
            }
            // The key is consumed in both modes, so the default back action never runs.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Builds the title bar with this activity as its click listener and shows the share icon on
     * the right.
     */
    @Override
    public void initTitle() {//设置标题
        tm = new TitleManager(this, "体测对比", this);
        tm.right_image.setImageResource(R.drawable.share_img);
        tm.right_image.setVisibility(View.VISIBLE);
        // Clicks on the right icon go to this activity's onClick, which has no branch for that id.
        tm.right_image.setOnClickListener(this);

    }

    @Override
    public void onCancelled(Callback.CancelledException cex) {
        // A cancelled request only hides the progress view; the lists stay as they were.
        loadProgressManager.end();
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        // On any request error the empty state shows "没有体测数据".
        loadProgressManager.showEmpty("没有体测数据");
    }

    @Override
    public void onFinished() {
        loadProgressManager.end();
    }

    /**
     * Data is shown only when the code is the string "200" and exactly two datasets came back, one
     * per measurement.
     */
    @Override
    public void onSuccess(ContractInBody570Response result) {
        this.result = result;
        // Any other code or any other dataset count shows the empty state, and no click listener
        // is set on check_image.
        if (result.getCode().equals("200") && result.getDatas().size() == 2) {
            Logger.i(TAG, "....." + result.getDatas().get(0).getGoaldata().toString());
            // The toggle is enabled only here, so it cannot filter before data exists.
            check_image.setOnClickListener(this);
            // resetData must run before fillData, since fillData binds the lists that resetData
            // fills.
            resetData();
            fillData();
        } else {
            loadProgressManager.showEmpty("没有体测数据");
        }
        // end is also called from onFinished, so the progress view is hidden on every path.
        loadProgressManager.end();
    }

    /**
     * 修改数据格式，取相同位置的元素填充
     */
    private void resetData() {
        //体成分分析
        for (int i = 0; i < result.getDatas().get(0).getPercentdata().size(); i++) {
            // Row i joins dataset 0's row i (left) with dataset 1's row i (right); dataset 1's
            // list must be at least as long as dataset 0's. For example, if dataset 0 has 5
            // percent rows, indexes 0 to 4 are read from both.
            PercentdataBean beans = new PercentdataBean();
            beans.setItems(result.getDatas().get(0).getPercentdata().get(i).getItems());
            // Percent and base rows store both values as strings, so hintData compares them as
            // text.
            beans.setLeftnvalue(String.valueOf(result.getDatas().get(0).getPercentdata().get(i).getNvalue()));
            beans.setNvalue(String.valueOf(result.getDatas().get(1).getPercentdata().get(i).getNvalue()));
            beans.setNvalue_units(result.getDatas().get(0).getPercentdata().get(i).getNvalue_units());
            percents.add(beans);
        }
        //营养分析
        for (int i = 0; i < result.getDatas().get(0).getNutritionalanalysis().size(); i++) {
            BodyDataBean beans = new BodyDataBean();
            beans.setItems(result.getDatas().get(0).getNutritionalanalysis().get(i).getItems());
            beans.setLeftnvalue(result.getDatas().get(0).getNutritionalanalysis().get(i).getNvalue());
            beans.setNvalue(result.getDatas().get(1).getNutritionalanalysis().get(i).getNvalue());
            // Units come from the first nutrition row of dataset 0, so every nutrition row shows
            // that one unit; the goal, fat and muscle loops below do the same.
            beans.setNvalue_units(result.getDatas().get(0).getNutritionalanalysis().get(0).getNvalue_units());
            nutritionList.add(beans);
        }
        //基础数据
        for (int i = 0; i < result.getDatas().get(0).getCatadata().size(); i++) {
            PercentdataBean beans = new PercentdataBean();
            beans.setItems(result.getDatas().get(0).getCatadata().get(i).getItems());
            beans.setLeftnvalue(String.valueOf(result.getDatas().get(0).getCatadata().get(i).getNvalue()));
            beans.setNvalue(String.valueOf(result.getDatas().get(1).getCatadata().get(i).getNvalue()));
            beans.setNvalue_units(result.getDatas().get(0).getCatadata().get(i).getNvalue_units());
            catadataList.add(beans);
            // Appended after the two summary rows from onCreate when a checkList was passed.
            Logger.i(TAG, catadataList.toString());
        }
        //目标体重
        for (int i = 0; i < result.getDatas().get(0).getGoaldata().size(); i++) {
            ComdataBean beans = new ComdataBean();
            beans.setItems(result.getDatas().get(0).getGoaldata().get(i).getItems());
            // Goal, fat and muscle rows keep the values in their own types; hintData compares them
            // with ==.
            beans.setLeftnvalue(result.getDatas().get(0).getGoaldata().get(i).getNvalue());
            beans.setNvalue(result.getDatas().get(1).getGoaldata().get(i).getNvalue());
            beans.setNvalue_units(result.getDatas().get(0).getGoaldata().get(0).getNvalue_units());
            goaldataBeans.add(beans);
        }
        for (ComdataBean bean : goaldataBeans) {
            Logger.i(TAG, "目标数据" + bean.toString());
        }

        //脂肪分析
        for (int i = 0; i < result.getDatas().get(0).getFatdata().size(); i++) {
            ComdataBean beans = new ComdataBean();
            beans.setItems(result.getDatas().get(0).getFatdata().get(i).getItems());
            beans.setLeftnvalue(result.getDatas().get(0).getFatdata().get(i).getNvalue());
            beans.setNvalue(result.getDatas().get(1).getFatdata().get(i).getNvalue());
            beans.setNvalue_units(result.getDatas().get(0).getFatdata().get(0).getNvalue_units());
            fatList.add(beans);
        }
        //肌肉分析
        for (int i = 0; i < result.getDatas().get(0).getMuscledata().size(); i++) {
            ComdataBean beans = new ComdataBean();
            beans.setItems(result.getDatas().get(0).getMuscledata().get(i).getItems());
            beans.setLeftnvalue(result.getDatas().get(0).getMuscledata().get(i).getNvalue());
            beans.setNvalue(result.getDatas().get(1).getMuscledata().get(i).getNvalue());
            beans.setNvalue_units(result.getDatas().get(0).getMuscledata().get(0).getNvalue_units());
            muscleList.add(beans);
        }
        // Copies every list after it is filled; recoverList restores the live lists from these
        // copies.
        tempSaveList(percents, goaldataBeans, fatList, muscleList, catadataList, nutritionList);
    }

    /**
     * 展示数据：new,or refresh
     */
    private void fillData() {
        // The first call creates each adapter and binds it to its list view; later calls hand over
        // the current list and notify.
        if (mCataDataAdapter == null) {
            // normal is read once when the adapter is made, so later toggles don't reach this
            // constructor argument.
            mCataDataAdapter = new cn.com.mitebex.fitness.adapter.PercentAdapter(this, catadataList, normal);
            lv_base_data.setAdapter(mCataDataAdapter);
        } else {
            // The adapters' moisturecontent field holds the list they display; assigning it and
            // calling notifyDataSetChanged redraws the rows.
            mCataDataAdapter.moisturecontent = catadataList;
            mCataDataAdapter.notifyDataSetChanged();
        }
        if (mNutritionAdapter == null) {
            mNutritionAdapter = new NutritionAdapter(this, nutritionList);
            lv_nutrition.setAdapter(mNutritionAdapter);
        } else {
            mNutritionAdapter.moisturecontent = nutritionList;
            mNutritionAdapter.notifyDataSetChanged();
        }
        if (peAdapter == null) {
            peAdapter = new cn.com.mitebex.fitness.adapter.PercentAdapter(this, percents, normal);
            lv_percent.setAdapter(peAdapter);
        } else {
            peAdapter.moisturecontent = percents;
            peAdapter.notifyDataSetChanged();
        }
        if (goalAdapter == null) {
            goalAdapter = new GoalAdapter(this, goaldataBeans);
            lv_weight.setAdapter(goalAdapter);
        } else {
            goalAdapter.moisturecontent = goaldataBeans;
            goalAdapter.notifyDataSetChanged();
        }
        if (fatAdapter == null) {
            fatAdapter = new FatAdapter(this, fatList);
            lv_fat.setAdapter(fatAdapter);
        } else {
            fatAdapter.moisturecontent = fatList;
            fatAdapter.notifyDataSetChanged();
        }
        if (muscleAdapter == null) {
            muscleAdapter = new MuscleAdapter(this, muscleList);
            lv_muscle.setAdapter(muscleAdapter);
        } else {
            muscleAdapter.moisturecontent = muscleList;
            muscleAdapter.notifyDataSetChanged();
        }
    }

    /**
     * The live lists the adapters show; hintData removes rows from them in place.
     */
    List<PercentdataBean> percents = new ArrayList<>();
    List<ComdataBean> goaldataBeans = new ArrayList<>();
    List<ComdataBean> fatList = new ArrayList<>();
    List<ComdataBean> muscleList = new ArrayList<>();
    List<PercentdataBean> catadataList = new ArrayList<>();
    List<BodyDataBean> nutritionList = new ArrayList<>();

    /**
     * 隐藏两次测量结果相同的数据
     */
    private void removeData() {
        // The filtering runs on the main thread, where the adapters read the same lists. The views
        // are only touched afterwards, in handlerRefresh.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                hintData();
            }
        });
    }

    /**
     * 隐藏两次测量结果相同的数据，执行于主线程
     */
    private void hintData() {
        // Removal goes through the iterator, since removing straight from the list while iterating
        // it would throw ConcurrentModificationException.
        Iterator<PercentdataBean> it = percents.iterator();
        while (it.hasNext()) {
            PercentdataBean x = it.next();
            // String rows are hidden when the left and right text are equal. A null left value
            // equals only a null right value.
            if (TextUtils.equals(x.getLeftnvalue(), x.getNvalue())) {
                it.remove();
            }
        }

        Iterator<ComdataBean> goit = goaldataBeans.iterator();
        while (goit.hasNext()) {
            ComdataBean x = goit.next();
            // A row is dropped only when the right value is not NaN and == finds the two values
            // equal; rows with a NaN right value are always kept.
            if (!Double.isNaN(x.getNvalue()) && x.getLeftnvalue() == x.getNvalue()) {
                goit.remove();
            }
        }
        Iterator<ComdataBean> fait = fatList.iterator();
        while (fait.hasNext()) {
            ComdataBean x = fait.next();
            if (!Double.isNaN(x.getNvalue()) && x.getLeftnvalue() == x.getNvalue()) {
                fait.remove();
            }
        }
        Iterator<ComdataBean> mit = muscleList.iterator();
        while (mit.hasNext()) {
            ComdataBean x = mit.next();
            if (!Double.isNaN(x.getNvalue()) && x.getLeftnvalue() == x.getNvalue()) {
                mit.remove();

            }
        }
        Iterator<PercentdataBean> cit = catadataList.iterator();
        while (cit.hasNext()) {
            PercentdataBean x = cit.next();
            if (TextUtils.equals(x.getLeftnvalue(), x.getNvalue())) {
                cit.remove();
            }
        }

        Iterator<BodyDataBean> nit = nutritionList.iterator();
        while (nit.hasNext()) {
            BodyDataBean x = nit.next();
            // Nutrition values are compared with equals on the left value, so the left value must
            // be non-null here.
            if (x.getLeftnvalue().equals(x.getNvalue())) {
                nit.remove();
            }
        }
        // Message 0 makes the adapters take the filtered live lists and updates the section
        // titles.
        Message message = handlerRefresh.obtainMessage();
        message.what = 0;
        handlerRefresh.sendMessage(message);
    }

    /**
     * 提醒数据集合变化，view需要及时刷新
     */
    private void notyAdapter(List<PercentdataBean> percents, List<ComdataBean> goaldataBeans, List<ComdataBean> fatList, List<ComdataBean> muscleList, List<PercentdataBean> catadataList, List<BodyDataBean> nutritionList) {
        // Titles are updated before the adapters, based on the sizes of the live lists.
        setViewTitleIsVisible();
        peAdapter.moisturecontent = percents;
        peAdapter.notifyDataSetChanged();

        goalAdapter.moisturecontent = goaldataBeans;
        goalAdapter.notifyDataSetChanged();

        fatAdapter.moisturecontent = fatList;
        fatAdapter.notifyDataSetChanged();

        muscleAdapter.moisturecontent = muscleList;
        muscleAdapter.notifyDataSetChanged();

        mCataDataAdapter.moisturecontent = catadataList;
        mCataDataAdapter.notifyDataSetChanged();

        mNutritionAdapter.moisturecontent = nutritionList;
        mNutritionAdapter.notifyDataSetChanged();
    }

    //处理多层逻辑：检查标题可见度
    private void setViewTitleIsVisible() {
        if (nutritionList.size() > 0) {
            tv_nutrition_title.setVisibility(View.VISIBLE);
        } else {
            tv_nutrition_title.setVisibility(View.GONE);
        }

        // The base data title follows the percent list, not catadataList; an empty percent list
        // hides it even when base rows remain.
        if (percents.size() > 0) {
            tv_basedata_title.setVisibility(View.VISIBLE);
        } else {
            tv_basedata_title.setVisibility(View.GONE);
        }

        if (goaldataBeans.size() > 0) {
            tv_weight_title.setVisibility(View.VISIBLE);
        } else {
            tv_weight_title.setVisibility(View.GONE);
        }
        if (fatList.size() > 0) {
            tv_fat_title.setVisibility(View.VISIBLE);
        } else {
            tv_fat_title.setVisibility(View.GONE);
        }

        if (muscleList.size() > 0) {
            tv_muscle_title.setVisibility(View.VISIBLE);
        } else {
            tv_muscle_title.setVisibility(View.GONE);
        }

    }

    /**
     * Full copies kept for restoring; they are filled once, in resetData, and never filtered.
     */
    List<PercentdataBean> tempPeList = new ArrayList<>();
    List<ComdataBean> tempGoList = new ArrayList<>();
    List<ComdataBean> tempfatList = new ArrayList<>();
    List<ComdataBean> tempmusList = new ArrayList<>();
    List<PercentdataBean> tempcatadataList = new ArrayList<>();
    List<BodyDataBean> tempnutritionList = new ArrayList<>();

    /**暂存数据列表
     */
    private void tempSaveList(List<PercentdataBean> percents, List<ComdataBean> goaldataBeans, List<ComdataBean> fatList, List<ComdataBean> muscleList, List<PercentdataBean> catadataList, List<BodyDataBean> nutritionList) {
        // addAll copies the element references; the rows are shared with the live lists.
        tempPeList.addAll(percents);
        tempGoList.addAll(goaldataBeans);
        tempfatList.addAll(fatList);
        tempmusList.addAll(muscleList);
        tempcatadataList.addAll(catadataList);
        tempnutritionList.addAll(nutritionList);
    }

    /**
     * 恢复原数据列表
     */
    private void recoverList() {
        // Clearing first keeps rows from doubling when the saved rows are added back.
        percents.clear();
        goaldataBeans.clear();
        fatList.clear();
        muscleList.clear();
        catadataList.clear();
        nutritionList.clear();

        percents.addAll(tempPeList);
        goaldataBeans.addAll(tempGoList);
        fatList.addAll(tempfatList);
        muscleList.addAll(tempmusList);
        nutritionList.addAll(tempnutritionList);
        catadataList.addAll(tempcatadataList);
    }

    /**
     * Created when the activity is constructed, so its messages run on the main thread after the
     * click handler has returned.
     */
    Handler handlerRefresh = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // what 0 binds the filtered live lists; what 1 binds the saved copies, which hold the
            // same rows as the just-restored live lists.
            switch (msg.what) {
                case 0:
                    notyAdapter(percents, goaldataBeans, fatList, muscleList, catadataList, nutritionList);
                    break;
                case 1:
                    // After this the adapters hold the copies; the next filter rebinds them to the
                    // live lists through message 0.
                    notyAdapter(tempPeList, tempGoList, tempfatList, tempmusList, tempcatadataList, tempnutritionList);
                    sv_layout.smoothScrollTo(0, 0);
                    break;
            }
        }
    };

    /**
     * Shared by all four share buttons; it only writes the result to the log.
     */
    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {

        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            // The tag is the success text and the message is the platform name.
            Log.d("分享成功", "" + platform);
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            // Logs only the error message; the share panel stays open.
            Log.d("分享失败", "" + t.getMessage());
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
        }
    };
}
