/*
 * Shows the details of one running record fetched from the server and lets the user share it as an
 * image. initsetview reads the record id and type from the launching Intent and wires the views;
 * getdata then sends the request. On success, callBack writes the same values into three cards:
 * the detail card, the on-screen share card, and a detached copy used only for snapshots. The flag
 * field holds the mode. Tapping the share icon sets it and shows the share card; the title's left
 * text or the back key clears it and restores the detail card, or closes the screen when it is
 * already clear. Sharing renders the detached copy to a bitmap, hands it to the chosen platform
 * and reports the outcome through shareListener.
 */
package cn.com.mitebex.fitness;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.mitebex.fitness.entity.RunningDetail;
import cn.com.mitebex.fitness.net.DataService;
import cn.com.mitebex.fitness.screenview.CacheFile;
import cn.com.mitebex.fitness.screenview.ConvertBitmap;
import cn.com.mitebex.fitness.tabme.CheakApp;
import cn.com.mitebex.fitness.usermanager.UserConfig;
import cn.com.mitebex.fitness.utils.CheakVirtualKeyboard;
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

import java.io.FileInputStream;
import java.io.IOException;
import java.text.DecimalFormat;

import org.xutils.common.Callback.CancelledException;
import org.xutils.common.Callback.CommonCallback;
import org.xutils.image.ImageOptions;
import org.xutils.x;

public class RunningDatilsActivity extends SuperActivity {

    /**
     * True while the share card is showing; onClick and onKeyDown read it to choose between
     * restoring the detail card and finishing the activity.
     */
    boolean flag = false;
    private TitleManager titleManager;
    private LinearLayout run_old, run_new, top_title, top_title_new, ll_gang, ll_old, ll_run_share;
    private TextView tv_atr_data, tv_atr_distance, tv_art_time, tv_art_calorie, tv_art_speed, tv_art_pace, tv_come;
    private TextView tv_atr_data_new, tv_atr_distance_new, tv_art_time_new, tv_art_calorie_new, tv_art_speed_new, tv_art_pace_new, tv_come_new;
    private TextView tv_atr_data_new_two, tv_atr_distance_new_two, tv_art_time_new_two, tv_art_calorie_new_two, tv_art_speed_new_two, tv_art_pace_new_two, tv_come_new_two;
    /**
     * Inflated with no parent and not attached to the window by this class; it exists so it can be
     * drawn into the share bitmap.
     */
    private View run_two_new;
    private RoundImageView iv_fenxiang_pic, iv_fenxiang_pic_two;
    private TextView tv_guanbi, run_weixin, run_penyouquan, run_qq, run_qqkongjian;
    @ViewInject(R.id.tv_mearsure_name)
    private TextView tv_mearsure_name;
    @ViewInject(R.id.iv_club_logo)
    private ImageView iv_club_logo;
    /**
     * Request parameters for getdata, settled in initsetview; with no matching extras type stays 0
     * and id2 is null, since getStringExtra returns null for a missing key.
     */
    private DataService dataService;
    private String id2;
    private int type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_running_datils);
        // Fills the @ViewInject fields tv_mearsure_name and iv_club_logo; it must follow
        // setContentView so the ids resolve, and precede the request because onSuccess writes to
        // both.
        ViewUtils.inject(this, this);
        initsetview();
        // Must run after initsetview, which creates dataService and decides id2 and type.
        getdata();

    }

    public void getdata() {
        // The response arrives in callBack; only a success whose code is "200" changes any view.
        dataService.aerobicsrunningdetail(this, callBack, id2, type);
    }

    public void initsetview() {
        if (CheakVirtualKeyboard.hasNavBar(getApplicationContext())) {
            hideBottomUIMenu();
        }
        dataService = new DataService();
        Intent intent = getIntent();
        type = intent.getIntExtra("type", 0);
        id2 = intent.getStringExtra("id2");
        // The -1 defaults here reach the request only when the matching id extra (masterId or
        // inid) is present but its type extra is not.
        int runtype = intent.getIntExtra("paobu", -1);
        String ynid = intent.getStringExtra("inid");
        int runtype2 = intent.getIntExtra("runtype", -1);
        Log.d("runtype==跑步数据2", runtype2 + "");
        String masterId = intent.getStringExtra("masterId");
        //如果masterId不为空 则 type 和 id2赋值
        if (!StringUtil.isEmpty(masterId)) {
            // The masterId path takes its type from the paobu extra.
            id2 = masterId;
            type = runtype;
            Log.d("已进入到跑步类型", "已进入到跑步类型");
        }
        // Checked after masterId, so when both extras are non-empty inid wins: id2 becomes inid
        // and type becomes the runtype extra, for example inid "7" with no runtype gives id2 "7"
        // and type -1.
        if (!StringUtil.isEmpty(ynid)) {
            id2 = ynid;
            type = runtype2;
            Log.d("已进入到跑步类型", "已进入到跑步类型");
        }

        run_old = (LinearLayout) findViewById(R.id.run_old);
        run_new = (LinearLayout) findViewById(R.id.run_new);
        top_title = (LinearLayout) findViewById(R.id.top_title);
        ll_run_share = (LinearLayout) findViewById(R.id.ll_run_share);
        // Inflated from run_two_new with a null parent, so it is not part of the activity layout;
        // its text views are filled in onSuccess and drawn in the share click handler.
        run_two_new = getLayoutInflater().inflate(R.layout.run_two_new, null);

        top_title.setBackgroundColor(getResources().getColor(R.color.bac_run));
        tv_atr_data = (TextView) run_old.findViewById(R.id.tv_atr_data);
        tv_atr_data.setTypeface(ApplicationInfo.getInstance().getsf());
        tv_atr_distance = (TextView) run_old.findViewById(R.id.tv_atr_distance);
        tv_atr_distance.setTypeface(ApplicationInfo.getInstance().getsf());
        tv_art_time = (TextView) run_old.findViewById(R.id.tv_art_time);
        tv_art_time.setTypeface(ApplicationInfo.getInstance().getsf());
        tv_art_calorie = (TextView) run_old.findViewById(R.id.tv_art_calorie);
        tv_art_calorie.setTypeface(ApplicationInfo.getInstance().getsf());
        tv_art_speed = (TextView) run_old.findViewById(R.id.tv_art_speed);
        tv_art_speed.setTypeface(ApplicationInfo.getInstance().getsf());
        tv_art_pace = (TextView) run_old.findViewById(R.id.tv_art_pace);
        tv_art_pace.setTypeface(ApplicationInfo.getInstance().getsf());
        tv_come = (TextView) run_old.findViewById(R.id.tv_come);

        // The share card and the detached copy reuse the same view ids as the detail card, so each
        // lookup is scoped to its own container to get distinct views.
        iv_fenxiang_pic = (RoundImageView) run_new.findViewById(R.id.iv_fenxiang_pic);
        tv_atr_data_new = (TextView) run_new.findViewById(R.id.tv_atr_data);
        tv_atr_data_new.setTypeface(ApplicationInfo.getInstance().getsf());
        tv_atr_distance_new = (TextView) run_new.findViewById(R.id.tv_atr_distance);
        tv_atr_distance_new.setTypeface(ApplicationInfo.getInstance().getsf());
        tv_art_time_new = (TextView) run_new.findViewById(R.id.tv_art_time);
        tv_art_time_new.setTypeface(ApplicationInfo.getInstance().getsf());
        tv_art_calorie_new = (TextView) run_new.findViewById(R.id.tv_art_calorie);
        tv_art_calorie_new.setTypeface(ApplicationInfo.getInstance().getsf());
        tv_art_speed_new = (TextView) run_new.findViewById(R.id.tv_art_speed);
        tv_art_speed_new.setTypeface(ApplicationInfo.getInstance().getsf());
        tv_art_pace_new = (TextView) run_new.findViewById(R.id.tv_art_pace);
        tv_art_pace_new.setTypeface(ApplicationInfo.getInstance().getsf());
        tv_come_new = (TextView) run_new.findViewById(R.id.tv_come);

        iv_fenxiang_pic_two = (RoundImageView) run_two_new.findViewById(R.id.iv_fenxiang_pic);
        tv_atr_data_new_two = (TextView) run_two_new.findViewById(R.id.tv_atr_data);
        tv_atr_data_new_two.setTypeface(ApplicationInfo.getInstance().getsf());
        tv_atr_distance_new_two = (TextView) run_two_new.findViewById(R.id.tv_atr_distance);
        tv_atr_distance_new_two.setTypeface(ApplicationInfo.getInstance().getsf());
        tv_art_time_new_two = (TextView) run_two_new.findViewById(R.id.tv_art_time);
        tv_art_time_new_two.setTypeface(ApplicationInfo.getInstance().getsf());
        tv_art_calorie_new_two = (TextView) run_two_new.findViewById(R.id.tv_art_calorie);
        tv_art_calorie_new_two.setTypeface(ApplicationInfo.getInstance().getsf());
        tv_art_speed_new_two = (TextView) run_two_new.findViewById(R.id.tv_art_speed);
        tv_art_speed_new_two.setTypeface(ApplicationInfo.getInstance().getsf());
        tv_art_pace_new_two = (TextView) run_two_new.findViewById(R.id.tv_art_pace);
        tv_art_pace_new_two.setTypeface(ApplicationInfo.getInstance().getsf());
        tv_come_new_two = (TextView) run_two_new.findViewById(R.id.tv_come);

        ll_old = (LinearLayout) findViewById(R.id.ll_old);
        ll_gang = (LinearLayout) findViewById(R.id.ll_gang);
        run_weixin = (TextView) findViewById(R.id.run_weixin);
        run_penyouquan = (TextView) findViewById(R.id.run_penyouquan);
        run_qq = (TextView) findViewById(R.id.run_qq);
        run_qqkongjian = (TextView) findViewById(R.id.run_qqkongjian);
        // Enters share mode: hides the detail card, shows the share card and the platform buttons,
        // turns the header black and replaces the title's icons with a close icon.
        findViewById(R.id.right_image).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                flag = true;
                ll_old.setBackgroundColor(0xff000000);
                run_old.setVisibility(View.GONE);
                titleManager.setTitleText("分享");
                titleManager.showImageView(0, R.drawable.guanbi);
                titleManager.hideImageView(1);
                run_new.setVisibility(View.VISIBLE);
                ll_gang.setVisibility(View.VISIBLE);
                ll_run_share.setVisibility(View.VISIBLE);

                top_title.setBackgroundColor(0xff000000);
                // Renders the detached copy at the full screen size. The bitmap shows whatever
                // onSuccess has written by the time of the tap, so before a response arrives the
                // layout's default texts are captured.
                DisplayMetrics dm = new DisplayMetrics();
                getWindowManager().getDefaultDisplay().getMetrics(dm);
                int width = dm.widthPixels;
                int high = dm.heightPixels;
                Bitmap bitmap = ConvertBitmap.getViewBitmap(run_two_new, width, high);
                // Also writes the snapshot to a file on external storage through CacheFile.
                CacheFile.savePhotoToSDCard(bitmap, "/sdcard/guigong", "cfh");
                final UMImage image = new UMImage(RunningDatilsActivity.this, bitmap);

                // The four platform listeners are set again on every tap so each one uses the
                // newest image; each first checks that the matching client app is installed and
                // otherwise only shows a toast.
                run_qq.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (CheakApp.isQQClientAvailable(RunningDatilsActivity.this)) {
                            new ShareAction(RunningDatilsActivity.this).withMedia(image)
                                    .setCallback(shareListener)
                                    .setPlatform(SHARE_MEDIA.QQ).share();
                        } else {
                            Toast.makeText(RunningDatilsActivity.this, "您没安装QQ", Toast.LENGTH_LONG).show();
                        }
                    }
                });
                run_qqkongjian.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (CheakApp.isQQClientAvailable(RunningDatilsActivity.this)) {
                            // QQ and Qzone both depend on the QQ client check; WeChat and Moments
                            // both depend on the WeChat check.
                            new ShareAction(RunningDatilsActivity.this).setPlatform(SHARE_MEDIA.QZONE)
                                    .withMedia(image)
                                    .setCallback(shareListener)
                                    .share();
                        } else {
                            Toast.makeText(RunningDatilsActivity.this, "您没安装QQ", Toast.LENGTH_LONG).show();
                        }
                    }
                });
                run_weixin.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (CheakApp.isWeixinAvilible(RunningDatilsActivity.this)) {
                            new ShareAction(RunningDatilsActivity.this).setPlatform(SHARE_MEDIA.WEIXIN)
                                    .withMedia(image)
                                    .setCallback(shareListener)
                                    .share();
                        } else {
                            Toast.makeText(RunningDatilsActivity.this, "您没安装微信", Toast.LENGTH_LONG).show();
                        }
                    }
                });
                run_penyouquan.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (CheakApp.isWeixinAvilible(RunningDatilsActivity.this)) {
                            new ShareAction(RunningDatilsActivity.this).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                                    .withMedia(image)
                                    .setCallback(shareListener)
                                    .share();
                        } else {
                            Toast.makeText(RunningDatilsActivity.this, "您没安装微信", Toast.LENGTH_LONG).show();
                        }
                    }
                });

            }
        });

    }

    /***
     * 把本地图片转换为bitmap
     *
     * @param url
     * @return
     */
    public static Bitmap getLoacalBitmap(String url) {
        // try-with-resources closes the stream on both paths; a missing or unreadable file returns
        // null, and BitmapFactory also returns null when the data cannot be decoded.
        try (FileInputStream fis = new FileInputStream(url)) {
            return BitmapFactory.decodeStream(fis); // 把流转化为Bitmap图片

        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 分享实现回调
     */
    private UMShareListener shareListener = new UMShareListener() {
        // Created by a field initializer, so it exists before onCreate runs and is set whenever a
        // share button is clicked; success, error and cancel each show a toast.
        @Override
        public void onResult(SHARE_MEDIA platform) {
            Toast.makeText(RunningDatilsActivity.this, "成功了", Toast.LENGTH_LONG).show();
            Log.d("分享成功", platform + "");
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            // If the throwable has no message, concatenation prints "null" after the failure text.
            Toast.makeText(RunningDatilsActivity.this, "失败" + t.getMessage(), Toast.LENGTH_LONG).show();
            Log.d("分享失败", t.getMessage() + "");

        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Toast.makeText(RunningDatilsActivity.this, "取消了", Toast.LENGTH_LONG).show();

        }

        // No feedback is given when sharing begins.
        @Override
        public void onStart(SHARE_MEDIA platform) {

        }
    };

    /**
     * Views are set up in initsetview instead, so this override does nothing.
     */
    @Override
    public void initView() {

    }

    @Override
    public void onClick(View v) {
        // In share mode the left title text acts as a close button that restores the detail card
        // with the bac_run header color; outside share mode it closes the activity.
        if (v.getId() == R.id.title_left_text) {
            if (!flag) {
                finish();
            } else {
                ll_old.setBackgroundResource(R.drawable.bg);
                titleManager.setTitleText("跑步记录");
                titleManager.showImageView(0, R.drawable.title_back_image_bg);
                titleManager.showImageView(1, R.drawable.fenxiang);
                run_new.setVisibility(View.GONE);
                ll_gang.setVisibility(View.GONE);
                ll_run_share.setVisibility(View.GONE);

                top_title.setBackgroundColor(getResources().getColor(R.color.bac_run));
                run_old.setVisibility(View.VISIBLE);
                flag = false;
            }
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // keyCode 4 is KeyEvent.KEYCODE_BACK. Back mirrors the left title action, except that it
        // resets the header to c_title; returning true consumes the key so the system does not
        // also finish the activity.
        if (keyCode == 4) {
            if (!flag) {
                finish();
            } else {
                ll_old.setBackgroundResource(R.drawable.bg);
                titleManager.setTitleText("跑步记录");
                titleManager.showImageView(0, R.drawable.title_back_image_bg);
                titleManager.showImageView(1, R.drawable.fenxiang);
                run_new.setVisibility(View.GONE);
                ll_gang.setVisibility(View.GONE);
                ll_run_share.setVisibility(View.GONE);

                top_title.setBackgroundColor(getResources().getColor(R.color.c_title));
                run_old.setVisibility(View.VISIBLE);
                flag = false;
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void initTitle() {
        // The mode switches in the click handler, onClick and onKeyDown call this titleManager, so
        // it must exist before any of them runs.
        titleManager = new TitleManager(this, "跑步记录", this);
        titleManager.showImageView(1, R.drawable.fenxiang);
    }

    /**
     * Only onSuccess acts; cancel, error and finish do nothing, so a failed request leaves all
     * three cards as the layouts define them.
     */
    CommonCallback<RunningDetail> callBack = new CommonCallback<RunningDetail>() {

        @Override
        public void onCancelled(CancelledException cex) {

        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {

        }

        @Override
        public void onFinished() {

        }

        @Override
        public void onSuccess(RunningDetail result) {
            Log.d("RunningDetail", result.toString());
            // Any other code is ignored without feedback.
            if (result.getCode().equals("200")) {
                float a = result.getData().getDistance();
                // "##0.00" keeps at least one integer digit and exactly two decimals: 3.14159
                // gives "3.14", and 0.5 gives "0.50".
                DecimalFormat df = new DecimalFormat("##0.00");
                String ds = df.format(a);
                //会所logo和数据来源
                String source = result.getData().getSource();
                // Fills the club logo and the data source line before the cards, using the same
                // source value that the cards show.
                setClubMsg(source);
                iv_fenxiang_pic.setType(1);
                // Built once and shared by both avatar bindings, so both images fall back to the
                // same default head picture when loading fails.
                ImageOptions imageOptions = new ImageOptions.Builder()
                        //设置是否忽略gif图片
                        .setIgnoreGif(false)
                                /*设置加载失败的图片*/
                        .setFailureDrawable(RunningDatilsActivity.this.getResources().getDrawable(R.drawable.defheadpic))
                        .setImageScaleType(ImageView.ScaleType.MATRIX).build();
                // Loads the current user's avatar from the head URL in UserConfig, not from the
                // record itself.
                x.image().bind(iv_fenxiang_pic, UserConfig.getInstance().getUserinfo().getHeadurl(), imageOptions);
                tv_atr_data_new.setText(result.getData().getDate());
                tv_atr_distance_new.setText(ds);
                tv_art_time_new.setText(result.getData().getTime());
                // Concatenating with an empty string turns the value into text, so a numeric value
                // reaches setText as text rather than as a resource id.
                tv_art_calorie_new.setText("" + result.getData().getCalorie());
                tv_art_speed_new.setText("" + result.getData().getSpeed());
                tv_art_pace_new.setText(result.getData().getPace());
                tv_come_new.setText("" + result.getData().getSource());
                //第二张长图
                iv_fenxiang_pic_two.setType(1);
                // The detached copy gets the same values as the share card so the shared image
                // matches what the user sees.
                x.image().bind(iv_fenxiang_pic_two, UserConfig.getInstance().getUserinfo().getHeadurl(), imageOptions);
                tv_atr_data_new_two.setText(result.getData().getDate());
                tv_atr_distance_new_two.setText(ds);
                tv_art_time_new_two.setText(result.getData().getTime());
                tv_art_calorie_new_two.setText("" + result.getData().getCalorie());
                tv_art_speed_new_two.setText("" + result.getData().getSpeed());
                tv_art_pace_new_two.setText(result.getData().getPace());
                tv_come_new_two.setText("" + result.getData().getSource());
                // Values for the detail card shown outside share mode.
                tv_atr_data.setText(result.getData().getDate());
                tv_atr_distance.setText(ds);
                tv_art_time.setText(result.getData().getTime());
                tv_art_calorie.setText("" + result.getData().getCalorie());
                tv_art_speed.setText("" + result.getData().getSpeed());
                tv_art_pace.setText(result.getData().getPace());
                tv_come.setText("" + result.getData().getSource());
            }
        }

    };

    /**
     * Holds the logo URL copied from the application object by setClubMsg.
     */
    private String clubLogo;

    /**
     * 设置会所logo
     *
     * @param source
     */
    private void setClubMsg(String source) {
        // The logo loads only when the application holds a non-empty URL; otherwise iv_club_logo
        // keeps whatever its layout sets.
        if (!StringUtil.isEmpty(ApplicationInfo.getApplication().cluLogo)) {
            clubLogo = ApplicationInfo.getApplication().cluLogo;
            Glide.with(this)
                    .load(clubLogo)
                    .centerCrop()
                    .into(iv_club_logo);
        }
        // A non-empty source is inserted into the tv_source_info format string; an empty or null
        // source shows a fixed no-source message instead.
        if (!StringUtil.isEmpty(source)) {
            tv_mearsure_name.setText(String.format(getResources().getString(R.string.tv_source_info), source));
        } else {
            tv_mearsure_name.setText("暂无数据来源");
        }
    }

    /**
     * Called from initsetview only when CheakVirtualKeyboard reports a navigation bar.
     */
    public void hideBottomUIMenu() {
        // 隐藏虚拟按键，并且全屏
        if (Build.VERSION.SDK_INT > 11 && Build.VERSION.SDK_INT < 19) { // lower api
            // For API 12 through 18 the decor view receives View.GONE as its system UI visibility
            // value; API 11 and lower match neither branch and change nothing.
            View v = this.getWindow().getDecorView();
            v.setSystemUiVisibility(View.GONE);
        } else if (Build.VERSION.SDK_INT >= 19) {
            //for new api versions.
            View decorView = getWindow().getDecorView();
            // The layout flags let content extend behind the hidden bars, and
            // SYSTEM_UI_FLAG_IMMERSIVE keeps the bars hidden until the user swipes in from an
            // edge.
            int uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_IMMERSIVE;
            decorView.setSystemUiVisibility(uiOptions);
            // Makes the navigation bar translucent whenever it comes back into view.
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
    }


}
