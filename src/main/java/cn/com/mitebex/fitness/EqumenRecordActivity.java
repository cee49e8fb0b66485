/*
 * Shows the details of one equipment workout record, fetched by id, and lets the user share a
 * snapshot of it. onCreate binds the views, resolves the record id from the intent extras, then
 * asks DataService for the detail. The callback copies the same date, count, time, calorie, device
 * name and weight list into three parallel panels: the on-screen force_old, the share layout
 * force_new, and force_two_new, which is inflated detached. Tapping right_image sets flag and
 * enters share mode, which captures a bitmap and wires four share buttons to ShareAction. The back
 * key and the title's left button leave share mode when flag is set, and otherwise finish.
 */
package cn.com.mitebex.fitness;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.mitebex.fitness.adapter.ForceDataDatilsAdpter;
import cn.com.mitebex.fitness.entity.Forceadetils;
import cn.com.mitebex.fitness.entity.WeightList;
import cn.com.mitebex.fitness.markview.ScollowView;
import cn.com.mitebex.fitness.net.DataService;
import cn.com.mitebex.fitness.screenview.BitmapView;
import cn.com.mitebex.fitness.screenview.ConvertBitmap;
import cn.com.mitebex.fitness.tabme.CheakApp;
import cn.com.mitebex.fitness.usermanager.UserConfig;
import cn.com.mitebex.fitness.utils.StringUtil;
import cn.com.mitebex.fitness.utils.TitleManager;
import cn.com.mitebex.fitness.widget.RoundImageView;

import com.bumptech.glide.Glide;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import java.util.ArrayList;

import org.xutils.common.Callback.CancelledException;
import org.xutils.common.Callback.CommonCallback;
import org.xutils.image.ImageOptions;
import org.xutils.x;

public class EqumenRecordActivity extends SuperActivity {
    private static final String TAG = "EqumenRecordActivity";
    private TitleManager titleManager;
    TextView tv_art_force_calorie, tv_atr_force_data;
    TextView tv_atr_force_distance, tv_art_force_time;
    /**
     * force_old holds the panel shown during normal viewing; force_new is only made visible when
     * the share snapshot cannot use the scroll view.
     */
    LinearLayout force_old, force_new;//装布外面的布局
    TextView tv_art_force_calorie_new, tv_atr_force_data_new;
    TextView tv_atr_force_distance_new, tv_art_force_time_new;
    /**
     * The three ListViews live in the three panels and are all given the same adapter instance in
     * onSuccess.
     */
    private ListView lv_force, lv_force_new, lv_force_new_two;
    /**
     * Record id sent to exerciseforcedetail; resolved in initsetview from the "id", "masterId" and
     * "inid" extras.
     */
    private String id;
    private ForceDataDatilsAdpter forceDataDatilsAdpter;
    DataService dataService;
    /**
     * Avatar views in force_new and force_two_new; both are bound to the current user's head URL
     * in onSuccess.
     */
    RoundImageView iv_fenxiang_pic, iv_fenxiang_pi_two;
    LinearLayout top_title_force;
    LinearLayout ll_force_share;
    View force_two_new;
    TextView force_qq, force_qqkongjian, force_weixin, force_penyouquan;
    LinearLayout ll_fenxiang_gang;
    ScrollView ss_ll;
    ScrollView ss_lll;
    LinearLayout ll_force_old;
    /**
     * Avatar inside force_old; it is made visible only when entering share mode, and hidden again
     * on leaving it.
     */
    RoundImageView iv_fenxiang_pic_inboday;

    @ViewInject(R.id.iv_club_logo)
    private ImageView iv_club_logo;
    private String clubLogo;

    @ViewInject(R.id.tv_mearsure_name)
    private TextView tv_mearsure_name;

    /**
     * Replaced in initsetview by findViewById(R.id.iv_inboday_one), so every later use refers to
     * that view; it displays the scroll-view snapshot in share mode.
     */
    @ViewInject(R.id.iv_club_logo)
    private ImageView iv_inboday_one;

    TextView tv_art_force_calorie_new_two, tv_atr_force_data_new_two,
            tv_atr_force_distance_new_two, tv_art_force_time_new_two;

    TextView tv_old_come_details;
    TextView tv_new_come_details;
    TextView tv_new_te_come_details;
    /**
     * True while the share preview is shown; onClick and onKeyDown read it to choose between
     * restoring the normal layout and finishing.
     */
    boolean flag =false;
    /**
     * Latest share snapshot; overwritten on each share tap, before the UMImage for the buttons is
     * built.
     */
    Bitmap new_bimap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_equmen_record);
        // Injection must happen before initsetview, which calls setVisibility on the injected
        // tv_mearsure_name.
        ViewUtils.inject(this, this);
        // initsetview must run first: it creates dataService and sets id, and initdata would
        // otherwise call through a null dataService.
        initsetview();
        initdata();
    }


    /**
     * Starts the asynchronous detail request; the result arrives in callBack, which fills every
     * panel.
     */
    public void initdata() {
        //运动记录-器材
        dataService.exerciseforcedetail(this, callBack, id);
    }

    /**
     * Handles the detail response. Only a code of "200" updates the views; any other code, an
     * error or a cancel leaves them at their layout defaults, because the other three callbacks
     * are empty.
     */
    CommonCallback<Forceadetils> callBack = new CommonCallback<Forceadetils>() {
        @Override
        public void onSuccess(Forceadetils forceadetils) {
            Log.d("Forceadetils", forceadetils.toString());
            // The equals call is on getCode(), so a response with a null code would throw here.
            if (forceadetils.getCode().equals("200")) {
                tv_atr_force_data.setText(forceadetils.getData().getDate() + "");
                tv_atr_force_distance.setText(forceadetils.getData().getTotalTimes() + "");
                tv_art_force_time.setText(forceadetils.getData().getTime() + "");
                tv_art_force_calorie.setText(forceadetils.getData().getCalorie() + "");
                // An empty or null device name is shown as "--"; the same rule is repeated for
                // each of the three panels.
                if (!StringUtil.isEmpty(forceadetils.getData().devicename)){
                    tv_old_come_details.setText(forceadetils.getData().devicename);

                }else {
                    tv_old_come_details.setText("--");
                }
                // Options shared by both avatar binds below: defheadpic is shown while loading and
                // on failure, with MATRIX scaling and GIFs not ignored.
                ImageOptions imageOptions = null;
                imageOptions = new ImageOptions.Builder()
                        .setIgnoreGif(false)

                        .setLoadingDrawable(getDrawable(R.drawable.defheadpic))
                        .setFailureDrawable(getDrawable(R.drawable.defheadpic))
                        .setImageScaleType(ImageView.ScaleType.MATRIX)
                        .build();
                ArrayList<WeightList> weightList = forceadetils.getData().getWeightList();
                // One adapter over the response's weight list is reused by all three ListViews, so
                // they always show the same rows.
                forceDataDatilsAdpter = new ForceDataDatilsAdpter(EqumenRecordActivity.this, weightList);
                lv_force.setAdapter(forceDataDatilsAdpter);
                // Needed because the list sits inside a ScrollView: it fixes the list height to
                // the sum of its rows so that every row is laid out.
                setListViewHeightBasedOnChildren(lv_force);

                iv_fenxiang_pic.setType(1);
                // The avatar comes from the logged-in user's info in UserConfig, not from the
                // record response.
                x.image().bind(iv_fenxiang_pic, UserConfig.getInstance().getUserinfo().getHeadurl(),imageOptions);
                tv_atr_force_data_new.setText(forceadetils.getData().getDate() + "");
                tv_atr_force_distance_new.setText(forceadetils.getData().getTotalTimes() + "");
                tv_art_force_time_new.setText(forceadetils.getData().getTime() + "");
                tv_art_force_calorie_new.setText(forceadetils.getData().getCalorie() + "");
                if (!StringUtil.isEmpty(forceadetils.getData().devicename)){
                    tv_new_come_details.setText(forceadetils.getData().devicename);

                }else {
                    tv_new_come_details.setText("--");
                }
                lv_force_new.setAdapter(forceDataDatilsAdpter);
                setListViewHeightBasedOnChildren(lv_force_new);
                iv_fenxiang_pi_two.setType(1);
                x.image().bind(iv_fenxiang_pi_two, UserConfig.getInstance().getUserinfo().getHeadurl(),imageOptions);
                tv_atr_force_data_new_two.setText(forceadetils.getData().getDate() + "");
                tv_atr_force_distance_new_two.setText(forceadetils.getData().getTotalTimes() + "");
                tv_art_force_time_new_two.setText(forceadetils.getData().getTime() + "");
                tv_art_force_calorie_new_two.setText(forceadetils.getData().getCalorie() + "");
                Log.i(TAG, "来至于健身器材"+forceadetils.getData().devicename);
               if (!StringUtil.isEmpty(forceadetils.getData().devicename)){
                                        tv_new_te_come_details.setText(forceadetils.getData().devicename);
               }else {
                     tv_new_te_come_details.setText("--");
            }
                // lv_force_new_two gets the adapter without the height adjustment applied to the
                // other two lists.
                lv_force_new_two.setAdapter(forceDataDatilsAdpter);

                // The club logo is read from application state; the source value passed in is not
                // used by setClubMsg.
                setClubMsg(forceadetils.getData().source);
            }
        }

        @Override
        public void onError(Throwable throwable, boolean b) {

        }

        @Override
        public void onCancelled(CancelledException e) {

        }

        @Override
        public void onFinished() {

        }
    };

    /**
     * Resolves the record id, finds the views of all three panels and installs the share-button
     * handler. It must run before initdata.
     */
    public void initsetview() {
        dataService = new DataService();
        Intent inten = getIntent();
        id = inten.getStringExtra("id");
        String mastarId = inten.getStringExtra("masterId");
        String inid = inten.getStringExtra("inid");
        // Precedence of the extras: "inid" beats "masterId", which beats "id". For example,
        // id="5", masterId="7" and inid empty gives 7; adding inid="9" gives 9.
        if (!StringUtil.isEmpty(mastarId)) {
            id = mastarId;
        }
        tv_mearsure_name.setVisibility(View.GONE);

        if (!StringUtil.isEmpty(inid)) {
            id = inid;
        }
        iv_inboday_one=(ImageView)findViewById(R.id.iv_inboday_one);
        force_old = (LinearLayout) findViewById(R.id.force_old);
        force_new = (LinearLayout) findViewById(R.id.force_new);

        top_title_force = (LinearLayout) findViewById(R.id.top_title_force);
        top_title_force.setBackgroundColor(getResources().getColor(R.color.bac_run));

        ll_force_share = (LinearLayout) findViewById(R.id.ll_force_share);
        // Inflated with no parent, so its widgets exist only as a detached tree; its fields are
        // still filled by onSuccess.
        force_two_new = getLayoutInflater().inflate(R.layout.force_two_new, null);
        ss_ll = (ScrollView) findViewById(R.id.ss_ll);
        //老的
        tv_atr_force_data = (TextView) force_old.findViewById(R.id.tv_atr_force_data);
        tv_atr_force_data.setTypeface(ApplicationInfo.getInstance().getsf());
        tv_atr_force_distance = (TextView) force_old.findViewById(R.id.tv_atr_force_distance);
        tv_atr_force_distance.setTypeface(ApplicationInfo.getInstance().getsf());
        tv_art_force_time = (TextView) force_old.findViewById(R.id.tv_art_force_time);
        tv_art_force_time.setTypeface(ApplicationInfo.getInstance().getsf());
        tv_art_force_calorie = (TextView) force_old.findViewById(R.id.tv_art_force_calorie);
        tv_art_force_calorie.setTypeface(ApplicationInfo.getInstance().getsf());
        lv_force = (ListView) force_old.findViewById(R.id.lv_force);
        //新的
        iv_fenxiang_pic_inboday=(RoundImageView) force_old.findViewById(R.id.iv_fenxiang_pic_inboday);
        tv_old_come_details = (TextView) force_old.findViewById(R.id.tv_old_come_details);

        iv_fenxiang_pic = (RoundImageView) force_new.findViewById(R.id.iv_force_pic);
        tv_atr_force_data_new = (TextView) force_new.findViewById(R.id.tv_atr_force_data);
        tv_atr_force_data_new.setTypeface(ApplicationInfo.getInstance().getsf());
        tv_atr_force_distance_new = (TextView) force_new.findViewById(R.id.tv_atr_force_distance);
        tv_atr_force_distance_new.setTypeface(ApplicationInfo.getInstance().getsf());
        tv_art_force_time_new = (TextView) force_new.findViewById(R.id.tv_art_force_time);
        tv_art_force_time_new.setTypeface(ApplicationInfo.getInstance().getsf());
        tv_art_force_calorie_new = (TextView) force_new.findViewById(R.id.tv_art_force_calorie);
        tv_art_force_calorie_new.setTypeface(ApplicationInfo.getInstance().getsf());
        lv_force_new = (ListView) force_new.findViewById(R.id.lv_force);
        tv_new_come_details = (TextView) force_new.findViewById(R.id.tv_new_come_details);
        //新的
        iv_fenxiang_pi_two = (RoundImageView) force_two_new.findViewById(R.id.iv_force_pic_two);
        tv_atr_force_data_new_two = (TextView) force_two_new.findViewById(R.id.tv_atr_force_data);
        tv_atr_force_data_new_two.setTypeface(ApplicationInfo.getInstance().getsf());
        tv_atr_force_distance_new_two = (TextView) force_two_new.findViewById(R.id.tv_atr_force_distance);
        tv_atr_force_distance_new_two.setTypeface(ApplicationInfo.getInstance().getsf());
        tv_art_force_time_new_two = (TextView) force_two_new.findViewById(R.id.tv_art_force_time);
        tv_art_force_time_new_two.setTypeface(ApplicationInfo.getInstance().getsf());
        tv_art_force_calorie_new_two = (TextView) force_two_new.findViewById(R.id.tv_art_force_calorie);
        tv_art_force_calorie_new_two.setTypeface(ApplicationInfo.getInstance().getsf());
        lv_force_new_two = (ListView) force_two_new.findViewById(R.id.lv_force);
        ll_force_old = (LinearLayout) findViewById(R.id.ll_force_old);
        ll_fenxiang_gang = (LinearLayout) findViewById(R.id.ll_fenxiang_gang);
        force_weixin = (TextView) findViewById(R.id.force_weixin);
        force_penyouquan = (TextView) findViewById(R.id.force_penyouquan);
        force_qq = (TextView) findViewById(R.id.force_qq);
        force_qqkongjian = (TextView) findViewById(R.id.force_qqkongjian);
        tv_new_te_come_details =(TextView )force_two_new.findViewById(R.id.tv_new_te_come_details);
        // Entry to share mode. It sets flag first, so that back navigation restores the layout
        // even before the snapshot runs.
        findViewById(R.id.right_image).setOnClickListener(new View.OnClickListener() {
            @Override

            public void onClick(View view) {
                flag=true;

                iv_fenxiang_pic_inboday.setType(1);
                ImageOptions imageOptions = null;
                imageOptions = new ImageOptions.Builder()
                        .setIgnoreGif(false)

                        .setLoadingDrawable(getDrawable(R.drawable.defheadpic))
                        .setFailureDrawable(getDrawable(R.drawable.defheadpic))

                        .setImageScaleType(ImageView.ScaleType.MATRIX)
                        .build();

                // Scrolls the content 170 px down before the capture, so that the snapshot begins
                // at that offset.
                ss_ll.setScrollY(170);

                iv_fenxiang_pic_inboday.setVisibility(View.VISIBLE);

                // 延迟截图，待滚动和头像显示生效后再生成分享图片
                final Runnable snapshot = new Runnable() {
                    @Override
                    public void run() {
                        // When the content is scrollable, the whole ScrollView is rendered to a
                        // bitmap and previewed in iv_inboday_one; otherwise force_old is rendered
                        // at full screen size and force_new is shown instead.
                        if(ScollowView.canScroll(ss_ll,EqumenRecordActivity.this)){
                            new_bimap = BitmapView.getBitmapByView(ss_ll);
                            iv_inboday_one.setImageBitmap(new_bimap);
                            iv_inboday_one.setVisibility(View.VISIBLE);

                        }else if(!ScollowView.canScroll(ss_ll,EqumenRecordActivity.this)){
                            DisplayMetrics dm = new DisplayMetrics();
                            getWindowManager().getDefaultDisplay().getMetrics(dm);
                            int screenWidth = dm.widthPixels;
                            int screenHeight = dm.heightPixels;

                            new_bimap = ConvertBitmap.getViewBitmap(force_old,screenWidth,screenHeight);
                            force_new.setVisibility(View.VISIBLE);
                        }
                        // Both share platforms' buttons capture this image, so it always reflects
                        // the snapshot just taken.
                        final UMImage image = new UMImage(EqumenRecordActivity.this, new_bimap);

                        // Switches the screen to share mode: dark backgrounds, force_old hidden, a
                        // "分享" title with a close icon, and the share bar shown; onClick and
                        // onKeyDown undo each of these steps.
                        ll_force_old.setBackgroundColor(Color.BLACK);
                        force_old.setVisibility(View.GONE);
                        titleManager.setTitleText("分享");
                        titleManager.showImageView(0, R.drawable.guanbi);
                        titleManager.hideImageView(1);
                        ll_fenxiang_gang.setVisibility(View.VISIBLE);
                        ll_force_share.setVisibility(View.VISIBLE);
                        top_title_force.setBackgroundColor(Color.BLACK);
                        // The listeners are reassigned on every share tap, which replaces the
                        // earlier ones and their older image.
                        force_qq.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                // Each button first checks that the matching client is installed
                                // and shows a toast instead of sharing when it is not; QQ and
                                // QZone both require the QQ client.
                                if (CheakApp.isQQClientAvailable(EqumenRecordActivity.this)) {
                                    new ShareAction(EqumenRecordActivity.this).setPlatform(SHARE_MEDIA.QQ)
                                            .withMedia(image)
                                            .setCallback(shareListener).share();
                                } else {
                                    Toast.makeText(EqumenRecordActivity.this, "您没安装QQ", Toast.LENGTH_LONG).show();
                                }

                            }
                        });
                        force_qqkongjian.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                if (CheakApp.isQQClientAvailable(EqumenRecordActivity.this)) {
                                    new ShareAction(EqumenRecordActivity.this).setPlatform(SHARE_MEDIA.QZONE)
                                            .withMedia(image)
                                            .setCallback(shareListener).share();
                                } else {
                                    Toast.makeText(EqumenRecordActivity.this, "您没安装QQ", Toast.LENGTH_LONG).show();
                                }

                            }
                        });
                        force_weixin.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                // WeChat and WeChat Moments both depend on the WeChat client
                                // check.
                                if (CheakApp.isWeixinAvilible(EqumenRecordActivity.this)) {
                                    new ShareAction(EqumenRecordActivity.this).setPlatform(SHARE_MEDIA.WEIXIN)
                                            .withMedia(image)
                                            .setCallback(shareListener).share();
                                } else {
                                    Toast.makeText(EqumenRecordActivity.this, "您没安装微信", Toast.LENGTH_LONG).show();
                                }

                            }
                        });
                        force_penyouquan.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                if (CheakApp.isWeixinAvilible(EqumenRecordActivity.this)) {
                                    new ShareAction(EqumenRecordActivity.this).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                                            .withMedia(image)
                                            .setCallback(shareListener).share();
                                } else {
                                    Toast.makeText(EqumenRecordActivity.this, "您没安装微信", Toast.LENGTH_LONG).show();
                                }

                            }
                        });


                    }
                };
                // The snapshot is taken only after the avatar load ends. onFinished runs after
                // either success or failure, so sharing proceeds even when the avatar fails and
                // the fallback drawable is shown.
                x.image().bind(iv_fenxiang_pic_inboday, UserConfig.getInstance().getUserinfo().getHeadurl(), imageOptions, new CommonCallback<Drawable>() {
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
                        // A 1 ms post queues the capture behind the pending layout and draw, so
                        // that the scroll and the visible avatar appear in the bitmap.
                        new Handler().postDelayed(snapshot, 1);
                    }
                });


            }
        });


    }


    /**
     * Feedback for every share: a toast on success, failure (including the error message) and
     * cancel; nothing happens on start.
     */
    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onResult(SHARE_MEDIA platform) {
            Toast.makeText(EqumenRecordActivity.this, "成功了", Toast.LENGTH_LONG).show();
            Log.d("分享成功", "" + platform);
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Toast.makeText(EqumenRecordActivity.this, "失败" + t.getMessage(), Toast.LENGTH_LONG).show();
            Log.d("分享失败", "" + t.getMessage());
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Toast.makeText(EqumenRecordActivity.this, "取消了", Toast.LENGTH_LONG).show();

        }

        @Override
        public void onStart(SHARE_MEDIA platform) {
        }
    };

    @Override
    public void initView() {
    }

    /**
     * Handles title clicks. Only title_left_text is acted on: it finishes when not in share mode,
     * and otherwise reverses the share-mode changes and clears flag.
     */
    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.title_left_text){
            if(flag==false){
                finish();
            }else {
                // Restores the normal view: both snapshot and avatar views hidden, background,
                // title text and icons reset, share panels hidden, and force_old shown again.
                iv_inboday_one.setVisibility(View.GONE);
                iv_fenxiang_pic_inboday.setVisibility(View.GONE);
                ll_force_old.setBackgroundResource(R.drawable.bg);
                titleManager.setTitleText("器材记录");
                titleManager.showImageView(0, R.drawable.title_back_image_bg);
                titleManager.showImageView(1, R.drawable.fenxiang);
                force_new.setVisibility(View.GONE);
                ll_fenxiang_gang.setVisibility(View.GONE);
                ll_force_share.setVisibility(View.GONE);
                top_title_force.setBackgroundColor(getResources().getColor(R.color.bac_run));
                force_old.setVisibility(View.VISIBLE);
                flag=false;
            }

        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is always consumed here. In share mode it returns to the record view with
        // the same steps as the title button, instead of leaving the activity.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if(flag==false){
                finish();
            }else {
                iv_inboday_one.setVisibility(View.GONE);
                iv_fenxiang_pic_inboday.setVisibility(View.GONE);
                top_title_force.setBackgroundColor(getResources().getColor(R.color.bac_run));
                ll_force_old.setBackgroundResource(R.drawable.bg);
                titleManager.setTitleText("器材记录");
                titleManager.showImageView(0, R.drawable.title_back_image_bg);
                titleManager.showImageView(1, R.drawable.fenxiang);
                force_new.setVisibility(View.GONE);
                ll_fenxiang_gang.setVisibility(View.GONE);
                ll_force_share.setVisibility(View.GONE);
                force_old.setVisibility(View.VISIBLE);
                flag=false;
            }


            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }

    }

    @Override
    public void initTitle() {
        // Passes this activity as the title's click listener, which is how title_left_text clicks
        // reach onClick; icon index 1 shows the share icon.
        titleManager = new TitleManager(this, "器械记录", this);
        titleManager.showImageView(1, R.drawable.fenxiang);
    }

    /**
     * Loads the application-wide club logo into iv_club_logo with center crop, only when one is
     * set; otherwise the view keeps its layout image.
     */
    private void setClubMsg(String source) {
        if (!StringUtil.isEmpty(ApplicationInfo.getApplication().cluLogo)) {
            clubLogo = ApplicationInfo.getApplication().cluLogo;
            Glide.with(this).load(clubLogo).centerCrop().into(iv_club_logo);
        }
    }

    /**
     * Sizes a ListView to show all rows at once by measuring each row and adding the dividers. It
     * does nothing for a null list or a list with no adapter.
     */
    public static void setListViewHeightBasedOnChildren(ListView listView) {
        if (listView == null) {
            return;
        }
        // 获取ListView对应的Adapter
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null) {
            return;
        }

        int totalHeight = 0;
        for (int i = 0, len = listAdapter.getCount(); i < len; i++) { // listAdapter.getCount()返回数据项的数目
            // Passing null as the convert view makes the adapter build a fresh row for each
            // position, so none is reused while measuring.
            View listItem = listAdapter.getView(i, null, listView);
            // measure(0, 0) is an UNSPECIFIED spec, so each row reports its natural height with no
            // width limit.
            listItem.measure(0, 0); // 计算子项View 的宽高
            totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
        }

        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // Dividers exist only between rows, hence count minus one: 3 rows of 100 px with a 2 px
        // divider give 300 + 2 × 2 = 304. With an empty adapter the result is minus one divider
        // height.
        params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
        // listView.getDividerHeight()获取子项间分隔符占用的高度
        // params.height最后得到整个ListView完整显示需要的高度
        listView.setLayoutParams(params);
    }
}
