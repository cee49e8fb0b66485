/*
 * Builds the home tab: one layout is inflated and cached, the club account summary is fetched
 * through DataService, and level, progress, sign-ins, finished courses, class hours and pending
 * course count are shown. The success callback posts the rounded progress percent to handler,
 * which starts the spirit animation; that animation was given handlers, which counts text_number
 * up in steps of aveNum. A title popup lists stores and a dialog lists clubs for the go-to-store
 * action. A purchase flag decides whether tv_more opens buying or the camera permission path to
 * the code scanner. A broadcast receiver refetches the summary, and sensor and EventBus callbacks
 * keep light and sound readings as strings.
 */
package cn.com.mitebex.fitness.tabhome;

import android.Manifest;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Matrix;
import android.hardware.Camera;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.mitebex.fitness.ApplicationInfo;
import cn.com.mitebex.fitness.MainActivity;
import cn.com.mitebex.fitness.R;
import cn.com.mitebex.fitness.net.DataService;
import cn.com.mitebex.fitness.response.AccountClubResponse;
import cn.com.mitebex.fitness.response.BuyDataBean;
import cn.com.mitebex.fitness.response.StoreMode;
import cn.com.mitebex.fitness.response.clubMode;
import cn.com.mitebex.fitness.sensor.SersorEvent;
import cn.com.mitebex.fitness.spirit.SpiritAnimation;
import cn.com.mitebex.fitness.spirit.SpiritILAnimation;
import cn.com.mitebex.fitness.utils.CalazovaPreferenceManager;
import cn.com.mitebex.fitness.utils.JumpUtils;
import cn.com.mitebex.fitness.utils.Logger;
import cn.com.mitebex.fitness.utils.MyDialogStyle;
import cn.com.mitebex.fitness.utils.TitleManager;
import cn.com.mitebex.fitness.utils.ToolBox;
import cn.com.mitebex.fitness.utils.YouMengSTA;

import com.bumptech.glide.Glide;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.view.ViewPropertyAnimator;
import com.sloop.utils.fonts.FontsManager;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

import org.xutils.common.Callback;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import zxing.app.CaptureActivity;

public class HomePageFragment extends Fragment implements View.OnClickListener, Callback.CommonCallback<AccountClubResponse> {
    private static String TAG = "HomePageFragment";

    private TitleManager titleManaget;
    @ViewInject(R.id.layout_go_store)
    private RelativeLayout layout_go_store;
    @ViewInject(R.id.layout_appointment)
    private RelativeLayout layout_appointment;
    @ViewInject(R.id.layout_opp_private_course)
    private RelativeLayout layout_opp_private_course;
    @ViewInject(R.id.text_number)
    private TextView text_number;
    @ViewInject(R.id.tv_more)
    private TextView tv_more;
    @ViewInject(R.id.text_free_course_number)
    private TextView text_free_course_number;
    @ViewInject(R.id.btn_login)
    private ImageView btnLogin;

    private ListView pop_listview;
    private PopAdapter adapter;
    private PopupWindow popupWindow;
    private View parent_layouts;
    private ImageView click_image;
    private View title_click_view;
    /**
     * Popup size in pixels; the title click also uses pouWidth to center the popup horizontally on
     * the screen.
     */
    private int pouWidth = 500;
    private int pouHeight = 600;
    private TextView expText;
    private Intent intentService;
    private View view;
    private List<StoreMode> storeList;
    private ImageView gifview;
    @ViewInject(R.id.textprogress)
    private TextView textprogress;
    @ViewInject(R.id.tv_train_name)
    private TextView tv_train_name;
    @ViewInject(R.id.tv_sign_number)
    private TextView tv_sign_number;
    @ViewInject(R.id.tv_finishcourse_number)
    private TextView tv_finishcourse_number;
    @ViewInject(R.id.tv_class_hour)
    private TextView tv_class_hour;
    @ViewInject(R.id.tv_trian_rank)
    private TextView tv_trian_rank;
    @ViewInject(R.id.tv_pcoursenum)
    private TextView tv_pcoursenum;
    private View alertView;
    private WebView id_js_html;

    private EventBus eventBus;
    boolean tag_flag = false;
    MyReiceiver myReiceiver;
    private List<clubMode> goStorelist;
    private Dialog clubdialog;
    private String clubname;
    //盛放动画
    private RelativeLayout rlt_animation_layout;
    private Matrix matrix;
    private DataService dataService;

    private int screenWidth;
    private int screenHeight;
    private SpiritILAnimation xAnimation;
    private SpiritAnimation fllowerAnimation;
    private int viewXP;
    /**
     * msg.what carries the whole progress percent that onSuccess computed. The gif placeholder is
     * hidden before the spirit animation starts in its place, with viewXP (40dp in pixels, for
     * example 120 at density 3) as both size arguments.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            int i = msg.what;
            gifview.setVisibility(View.GONE);
            gifview.clearAnimation();
            fllowerAnimation.startAnimation(gifview, i, viewXP, viewXP);
            super.handleMessage(msg);
        }
    };

    private long experience;
    private long aveNum;
    private long cnum = 0;
    /**
     * Counts text_number upward for whoever posts to it; handlers is handed to the spirit
     * animation in initSpirit. Any message other than 1 shows cnum, then adds aveNum. With aveNum
     * 40 the text reads 0, 40, 80 and so on. Message 1 shows the exact experience total, which
     * covers the remainder dropped by integer division, and resets all three counters for the next
     * run.
     */
    private Handler handlers = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                text_number.setText(experience + "");
                aveNum = 0;
                experience = 0;
                cnum = 0;
            } else {
                text_number.setText(cnum + "");
                cnum += aveNum;
            }

            super.handleMessage(msg);
        }
    };
    private Sensor ligthSensor;
    private SensorManager mSensorManager;
    private Sensor lightIntensity;
    private String light;
    private String voice;
    private SensorManager sm;
    private SensorEventListener guangxianListener;
    Camera open;
    /**
     * Set only by getOnlineBuy. It stays false until that response arrives, so until then tv_more
     * takes the scan path.
     */
    private boolean isOnLineBuy;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {


        // The view is cached across view recreation, so injection, title setup and data loading
        // run only on the first inflation.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_homepage, container, false);
            ViewUtils.inject(this, view);
            inittitle();
            initview();
        }
        // A View can have only one parent, so a cached view still attached to an old container
        // must be detached before it is returned again.
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null) {
            parent.removeView(view);
        }
        // The club list is reread on every view creation. The dialog is built only when the list
        // is not null, which matches onClick: it shows clubdialog only for a non-null list with
        // more than one entry.
        goStorelist = ApplicationInfo.getInstance().getGoStorelist();
        if (goStorelist != null) {
            clubdialog = dialog(goStorelist);
        }

        // Registered on every onCreateView and paired with the unregister in onDestroyView.
        registerBroadcast();
        return view;
    }

    public void inittitle() {
        // 初始化标题
        titleManaget = new TitleManager(view, "", this);
        titleManaget.hideImageView(0);
        titleManaget.showImageView(1, R.drawable.arrow_left_nomal);
        titleManaget.hideImageView(1);
        click_image = titleManaget.click_image;
        parent_layouts = titleManaget.parent_layouts;
        title_click_view = titleManaget.title_click_view;
        // Must run after click_image and title_click_view are taken from the title manager,
        // because the popup's dismiss and touch handlers rotate click_image and re-enable
        // title_click_view.
        initPopupWindow(title_click_view);
        //注册eventbus，关闭界面时候取消
        eventBus = EventBus.getDefault();
        eventBus.register(this);

    }

    @SuppressWarnings("deprecation")
    public void initview() {

        layout_go_store.setOnClickListener(this);
        layout_appointment.setOnClickListener(this);
        layout_opp_private_course.setOnClickListener(this);
        tv_more.setOnClickListener(this);
        btnLogin.setOnClickListener(this);
        // This width is overwritten by the display width in initSpirit, which runs at the end of
        // this method, so the display value is the one the popup centering uses.
        screenWidth = CalazovaPreferenceManager.getScreenWidth(getActivity());
        viewXP = ToolBox.dip2px(getActivity(), 40);
        expText = (TextView) view.findViewById(R.id.expText);

        //精灵gif动画------------------------------------------------------------------------
        gifview = (ImageView) view.findViewById(R.id.gifview);
        Glide.with(this).load(R.drawable.ag).into(gifview);//第一帧

        rlt_animation_layout = (RelativeLayout) view.findViewById(R.id.rlt_animation_layout);
        rlt_animation_layout.setVisibility(View.VISIBLE);

        alertView = view.findViewById(R.id.alertView);
        // 自定义字体，要放到控件的赋值下面
        FontsManager.initFormAssets(getActivity(),"fonts/SourceHanSansCN-Light.otf");
        FontsManager.changeFonts((TextView) view.findViewById(R.id.rudianText));
        FontsManager.changeFonts((TextView) view.findViewById(R.id.TextView01));
        FontsManager.changeFonts((TextView) view.findViewById(R.id.TextView02));
        FontsManager.changeFonts((TextView) view.findViewById(R.id.TextView03));
        FontsManager.changeFonts((TextView) view.findViewById(R.id.TextView04));
        FontsManager.changeFonts((TextView) view.findViewById(R.id.TextView05));
        FontsManager.changeFonts((TextView) view.findViewById(R.id.TextView06));
        FontsManager.changeFonts((TextView) view.findViewById(R.id.TextView07));
        FontsManager.changeFonts((TextView) view.findViewById(R.id.TextView08));
        FontsManager.changeFonts(tv_train_name);
        FontsManager.changeFonts(tv_more);
        // initFormAssets swaps the current typeface, and each changeFonts call applies the most
        // recently loaded one. The first group of labels therefore gets the first font and the
        // numeric fields get the second; reordering these calls would mix them up.
        FontsManager.initFormAssets(getActivity(),"fonts/num.ttf");
        FontsManager.changeFonts(text_number);
        FontsManager.changeFonts(textprogress);
        FontsManager.changeFonts(tv_sign_number);
        FontsManager.changeFonts(tv_finishcourse_number);
        FontsManager.changeFonts(tv_class_hour);
        FontsManager.changeFonts(tv_trian_rank);
        FontsManager.changeFonts(expText);

        initSpirit();//gif
        // getData creates dataService, and getOnlineBuy uses that same instance, so getData has to
        // be called first.
        getData();
        getOnlineBuy();
    }

    private void getOnlineBuy() {
        // On a non-null result the flag sets both the tv_more label (buy versus scan) and whether
        // btnLogin is shown. Failure, cancel and finish are ignored, so the defaults stay in
        // place.
        dataService.getOnlineBuy(new Callback.CommonCallback<BuyDataBean>() {
            @Override
            public void onSuccess(BuyDataBean result) {
                Log.e(TAG, "online buy ------->" + result);
                if (result != null) {
                    isOnLineBuy = result.getData();
                    tv_more.setText(isOnLineBuy ? "购买" : "扫一扫");
                    btnLogin.setVisibility(isOnLineBuy ? View.VISIBLE : View.GONE);
                }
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


    // 精灵动画
    @SuppressWarnings("deprecation")
    private void initSpirit() {

        // 获得屏幕宽高
        Display dis = getActivity().getWindowManager().getDefaultDisplay();
        // The raw display size includes the area under system bars. The spirit view gets the full
        // width and one third of the height plus 20, for example 1920 / 3 + 20 = 660.
        screenWidth = dis.getWidth();
        screenHeight = dis.getHeight();

        fllowerAnimation = (SpiritAnimation) view.findViewById(R.id.fllowerAnimation);
        fllowerAnimation.init(getActivity(),
                MainActivity.handler, handlers, screenWidth, screenHeight / 3 + 20);
    }

    // 注册光线传感器
        private void getlightServer() {
            // Registers a new MySensorListener at the normal sensor rate. Readings arrive in
            // MySensorListener.onSensorChanged and are kept in light.
            sm = (SensorManager) getActivity().getSystemService(Context.SENSOR_SERVICE);
            ligthSensor = sm.getDefaultSensor(Sensor.TYPE_LIGHT);
            sm.registerListener(new MySensorListener(), ligthSensor,
                    SensorManager.SENSOR_DELAY_NORMAL);
        }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.btn_login:
                requestPermission();

                break;
            case R.id.layout_appointment://预约课程


                Intent intent_appiontmentcourse = new Intent(getActivity(), OppintmentCourseNewActivity.class);
                getActivity().startActivity(intent_appiontmentcourse);
                break;
            case R.id.layout_go_store:

                // One club opens the store screen for that club directly; more than one shows the
                // selection dialog; a null or empty list only shows a toast.
                if (goStorelist != null && goStorelist.size() == 1) {
                    Logger.i(TAG, goStorelist.toString() + "集合的长度" + goStorelist.size());
                    clubMode club = goStorelist.get(0);
                    Intent intent_gostore = new Intent(getActivity(), GoStoreDialogActivity.class);
                    intent_gostore.putExtra("clubid", club.getClubid());
                    getActivity().startActivity(intent_gostore);
                } else if (goStorelist != null && goStorelist.size() > 1) {
                    Logger.i(TAG, goStorelist.toString() + "集合" + goStorelist.size());
                    clubdialog.show();
                } else {
                    ToolBox.showToast(getActivity(), "您还没有俱乐部");
                }


                break;
            case R.id.layout_opp_private_course://约私教课程

                Intent intent_opp_private = new Intent(getActivity(), CoachListActvity.class);

                getActivity().startActivity(intent_opp_private);


                break;
            case R.id.right_image://课程评价弹窗

                MyDialogStyle myDialogStyle = new MyDialogStyle(getActivity(), "您的课程", "《肢体动作协调性训练》", "评价", "好的");

                //监听当前按钮的状态
                myDialogStyle.SetMyDialogListener(new MyDialogStyle.myDialogStyleinter() {

                    @Override
                    public void Confirm() {

                    }

                    @Override
                    public void Cancel() {

                    }
                });
                break;
            case R.id.title_click_view://标题点击事件

                // When the popup is hidden and stores are known, the list is refreshed and the
                // title is disabled until dismissal re-enables it. The arrow turns to 180 degrees.
                // Example: width 1080 gives xoff 580, and 290 is passed so the 500-pixel popup is
                // centered; a 100-pixel title gives a y offset of 150. A second click turns the
                // arrow to 360 and dismisses the popup.
                if (!popupWindow.isShowing()) {
                    if (null == storeList) {
                        return;
                    }
                    adapter.updatePopAdapter(storeList);
                    title_click_view.setEnabled(false);
                    int xoffInPixels = screenWidth - pouWidth;
                    int yOffInPixels = getHeight(parent_layouts) * 3 / 2;
                    popupWindow.showAtLocation(v,
                            Gravity.NO_GRAVITY,
                            xoffInPixels / 2,
                            yOffInPixels);
                    this.animation(rotate);

                } else {

                    this.animation(2 * rotate);
                    popupWindow.dismiss();
                }
                break;
            case R.id.tv_more:
                // With online buying enabled the text opens the purchase screen; otherwise it goes
                // through the same camera permission flow as btnLogin.
                if (isOnLineBuy)
                    JumpUtils.JumpTo(getActivity(), BuyCourseActivity.class);
                else requestPermission();
                break;
            default:
                break;
        }
    }

    private void scanCode() {
        JumpUtils.JumpTo(getActivity(), CaptureActivity.class);
    }

    private void requestPermission() {
        // From API 23 the camera permission is checked at run time. If it was granted, the camera
        // is also opened as a test before the scanner starts. A denial that can show a rationale
        // only shows a toast. Otherwise the system asks with request code 10, which
        // onRequestPermissionsResult handles. Older versions grant permissions at install time, so
        // the scanner opens directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA)
                    == PackageManager.PERMISSION_GRANTED) {//有调相机权限

                if (cameraIsCanUse()) {
                    scanCode();
                } else {
                    Toast.makeText(getActivity(), "对不起，您拒绝了相机权限，请在设置开启相关权限", Toast.LENGTH_SHORT).show();
                }
            } else if (shouldShowRequestPermissionRationale(Manifest.permission.CAMERA)) {
                //之前拒绝过权限，提示用户去设置开启
                Toast.makeText(getActivity(), "对不起，您拒绝了相机权限，请在设置开启相关权限", Toast.LENGTH_SHORT).show();
            } else {
                //没有授权，编写申请权限代码
                requestPermissions(new String[]{Manifest.permission.CAMERA},
                        10);
            }

        } else {
            scanCode();
        }
    }

    //判断相机是否可用（权限是否被拒绝）
    public boolean cameraIsCanUse() {
        // Opening the camera and reading then writing back its parameters is a real-use test. Any
        // exception means false. The camera is released whenever it was opened so the scanner can
        // open it next. If release throws, the result found so far is returned.
        boolean isCanUse = true;
        Camera mCamera = null;
        try {
            mCamera = Camera.open();
            Camera.Parameters mParameters = mCamera.getParameters();
            mCamera.setParameters(mParameters);
        } catch (Exception e) {
            isCanUse = false;
        }

        if (mCamera != null) {
            try {
                mCamera.release();
            } catch (Exception e) {
                e.printStackTrace();
                return isCanUse;
            }
        }
        return isCanUse;
    }

    private boolean isFlyme() {
        if (Build.BRAND.contains("Meizu")) {
            return true;
        }
        return false;
    }

    //权限回调函数
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only code 10 (the camera request) is handled. An empty grantResults, which can happen
        // when the request is interrupted, counts as a denial.
        if (requestCode == 10) {
            if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                //用户同意授权,执行我们的操作
                scanCode();
                Log.d("有权限进入回调", "有权限进入回调");
            } else {
                //用户不同意，向用户展示该权限作用
                Toast.makeText(getActivity(), "对不起，您拒绝了相机权限,请在设置开启相关权限", Toast.LENGTH_SHORT).show();

            }
        }
    }

    // 初始化弹出窗里面的内容
    public void initPopupWindow(View v) {
        View popupView = LayoutInflater.from(getActivity()).inflate(R.layout.popupwindow_menu, null);

        // Focusable lets the popup receive touches and close on back or on an outside touch, which
        // fires the dismiss listener below.
        popupWindow = new PopupWindow(popupView, pouWidth, pouHeight);

        pop_listview = (ListView) popupView.findViewById(R.id.pop_listview);
        adapter = new PopAdapter();
        pop_listview.setAdapter(adapter);
        popupWindow.update();
        popupWindow.setFocusable(true);
        popupWindow.setAnimationStyle(R.style.popupWindow_style);
        // Every dismissal, including an outside touch, turns the arrow back to 360 degrees and
        // re-enables the title so it can open the popup again.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                animation(rotate * 2);
                title_click_view.setEnabled(true);
            }
        });

        // Any touch on the popup content dismisses it. Returning false leaves the event
        // unconsumed.
        popupView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                popupWindow.dismiss();
                animation(rotate * 2);
                title_click_view.setEnabled(true);
                return false;
            }
        });

    }

    //adpter
    public class PopAdapter extends BaseAdapter {
        private List<StoreMode> listStore = new ArrayList<StoreMode>();

        /**
         * A null or empty list is ignored, so the previous stores stay on screen; otherwise the
         * copy is replaced and the list redrawn.
         */
        public void updatePopAdapter(List<StoreMode> list) {
            if (list != null && list.size() > 0) {
                listStore.clear();
                listStore.addAll(list);
                notifyDataSetChanged();
            }
        }

        @Override
        public int getCount() {
            return listStore.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            if (null == convertView) {
                convertView = LayoutInflater.from(getActivity()).inflate(
                        R.layout.hpf_pop_listview_item, null);
                holder = new ViewHolder();
                holder.tv_context = (TextView) convertView.findViewById(R.id.tv_context);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            StoreMode mode = listStore.get(position);
            holder.tv_context.setText(mode.getStorename());

            // Picking a store copies its login count, free class count and name into the page and
            // title, then closes the popup the same way a title click does.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    text_number.setText(listStore.get(position).getLoginnum());
                    text_free_course_number.setText("共有" + listStore.get(position).getIclassnum() + "堂免费课");
                    titleManaget.setTitleText(listStore.get(position).getStorename());
                    popupWindow.dismiss();
                    animation(2 * rotate);
                    title_click_view.setEnabled(true);
                }
            });
            return convertView;
        }

        public class ViewHolder {
            TextView tv_context;
        }

    }

    /**
     * Used as an absolute rotation target: 180 turns the arrow over and 360 brings it back
     * upright. Instance initializers run before any method, so its place below the methods does
     * not matter.
     */
    int rotate = 180;
    boolean clickFlag = false;

    public void animation(int i) {
        // rotation() animates to an absolute angle over 500 ms, so repeated calls with the same
        // value do not keep turning the arrow. When the animation ends, the same angle is also
        // written into the image matrix.
        ViewPropertyAnimator.animate(click_image).rotation(i).setDuration(500).setListener(new Animator.AnimatorListener() {

            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                matrix = click_image.getImageMatrix();
                matrix.setRotate(i);
                click_image.setImageMatrix(matrix);

            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }
        });
    }

    public int getHeight(View view) {
        // UNSPECIFIED lets the view report the height it wants even before layout has run. Calling
        // measure overwrites the view's measured size until the next layout pass.
        int w = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        view.measure(w, h);
        int measuredHeight = view.getMeasuredHeight();
        return measuredHeight;
    }


    private String storeid = null;

    /**
     * These hold the status and message of the last summary response; 0 is the only status that
     * updates the page.
     */
    int status = -200;
    String msg;


    public void getData() {

        dataService = new DataService();
        // A new DataService is created on every call, including each refresh broadcast, and this
        // fragment is the callback for the response.
        dataService.ClubAccount_GG(getActivity(), null, 0, this);
    }

    @Override
    public void onCancelled(Callback.CancelledException cex) {
        // Each of the three end callbacks sends message 1 to the MainActivity handler, so that
        // handler may receive it more than once per request.
        MainActivity.handler.sendEmptyMessage(1);
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        ToolBox.showToast(getActivity(), "服务器连接失败，请重试");
        Logger.e("onerror", getActivity().getClass().toString() + "--------->" + ex.getMessage());

        MainActivity.handler.sendEmptyMessage(1);
    }

    @Override
    public void onFinished() {
        MainActivity.handler.sendEmptyMessage(1);
    }

    @Override
    public void onSuccess(AccountClubResponse response) {
        status = response.getStatus();
        msg = response.getMsg();
        if (status == 0) {
            //等级
            if (response.getMygrade() >= 60) {
                tv_trian_rank.setText("Lv " + 60 + "");
                textprogress.setText("(" + getDouble(99.50) + "%)");
            } else {
                tv_trian_rank.setText("Lv " + response.getMygrade() + "");
                textprogress.setText("(" + getDouble(response.getDifference() * 100) + "%)");
            }
            // A positive pending course count is shown together with alertView; zero or less hides
            // the alert.
            if (response.getPcoursenum() > 0) {
                tv_pcoursenum.setText(String.valueOf(response.getPcoursenum()));
                alertView.setVisibility(View.VISIBLE);

            } else {
                tv_pcoursenum.clearComposingText();
                alertView.setVisibility(View.GONE);
            }
            tv_train_name.setText(response.getMytitle());

            //签到
            tv_sign_number.setText(response.getSigning() + "");
            //完成课程
            tv_finishcourse_number.setText(response.getAccomplish() + "");
            //课时
            tv_class_hour.setText(response.getPeriod() + "");
            // The fraction is truncated to a whole percent, for example 0.25 gives 25. With
            // experience 1000 each counter step is 40; a ratio of 30 gives 33, and the exact total
            // is shown by the final message. At zero or below there are no steps and the total is
            // written at once.
            int raio = (int) (response.getDifference() * 100);
            experience = response.getExperience();
            if (raio > 0) {
                aveNum = response.getExperience() / raio;
            } else {

                aveNum = 0;
                text_number.setText(experience + "");
            }
            // tempRaio starts at -1, so the first response with any ratio other than -1 starts the
            // animation. A refresh that returns the same whole percent does not replay it.
            if (raio != tempRaio) {
                handler.sendEmptyMessageDelayed(raio, 500);
            }
            tempRaio = raio;
        } else {
            ToolBox.showToast(getActivity(), msg);

        }
    }


    public double getDouble(double getRandomKcal) {
        // BigDecimal(double) keeps the exact binary value, and HALF_UP then rounds it to two
        // decimal places; 99.50 comes back as 99.5.
        BigDecimal bigDecimal = new BigDecimal(getRandomKcal);
        double pi = bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
        return pi;
    }

    private int tempRaio = -1;

    /**
     * Holder used by MyAdapter, which has no nested holder of its own; PopAdapter uses its own
     * nested class.
     */
    public class ViewHolder {
        TextView tv_context;
    }

    //显示dialog
    public Dialog dialog(final List<clubMode> list) {
        // The dialog ignores back presses and outside touches, so it closes only through the
        // cancel text or by picking a club. A null list gets an empty adapter.
        final Dialog dialog = new Dialog(getActivity(), R.style.selectorDialog);
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.club_dialog, null);
        final ListView clubListView = (ListView) view.findViewById(R.id.club_listview);
        TextView cancle_tv = (TextView) view.findViewById(R.id.text_cancle_button);
        cancle_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        if (list != null) {
            clubListView.setAdapter(new MyAdapter(list));
        } else {
            clubListView.setAdapter(new MyAdapter(new ArrayList<clubMode>()));
        }
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        return dialog;
    }

    public class MyAdapter extends BaseAdapter {
        private List<clubMode> listClubTypeList = new ArrayList<clubMode>();

        public MyAdapter(List<clubMode> list) {
            // Keeps the caller's list itself, not a copy, so later changes to that list show up in
            // the dialog.
            listClubTypeList = list;
        }

        @Override
        public int getCount() {
            return listClubTypeList.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                convertView = LayoutInflater.from(getActivity()).inflate(R.layout.club_listview_item, null);
                holder = new ViewHolder();
                holder.tv_context = (TextView) convertView.findViewById(R.id.tv_context);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            try {
                clubMode clubType = listClubTypeList.get(position);
                holder.tv_context.setText(clubType.getClubname());
            } catch (Exception e) {
            }
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the store screen for the chosen club and dismisses clubdialog. This
                    // works because onCreateView stores the dialog that contains this adapter in
                    // that field.
                    clubMode club = listClubTypeList.get(position);
                    Intent intent = new Intent(getActivity(), GoStoreDialogActivity.class);
                    intent.putExtra("clubid", club.getClubid());
                    getActivity().startActivity(intent);
                    clubdialog.dismiss();
                }
            });
            return convertView;
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        YouMengSTA.getInstance().Fragment_onResume(this.getClass().getName());
    }

    //注册广播接受者的过滤器
    private void registerBroadcast() {
        IntentFilter intentFilter = new IntentFilter("com.cn.update.home");
        myReiceiver = new MyReiceiver();
        //注册广播接受者
        getActivity().registerReceiver(myReiceiver, intentFilter);
    }

    @Override
    public void onPause() {
        super.onPause();
        YouMengSTA.getInstance().Fragment_onPause(this.getClass().getName());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        DestoryAction();
        // Pairs with registerBroadcast in onCreateView. Android throws IllegalArgumentException
        // when unregistering a receiver that is not registered.
        getActivity().unregisterReceiver(myReiceiver);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public void DestoryAction() {
        if (eventBus != null) {
            eventBus.unregister(this);
        }
    }

    public class MyReiceiver extends BroadcastReceiver {

        /**
         * Any broadcast with the home update action refetches the summary. onSuccess then replays
         * the animation only if the whole percent changed.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            getData();
        }
    }


    @Subscribe
    public void onEventMainThread(SersorEvent event) {
        // Stores the decibel reading and replaces an empty sound or light value with "0", so both
        // always hold a number string after an event.
        voice = event.getDecibels();
        if (ToolBox.isEmpty(voice)) {

            voice = "0";
        }
        if (ToolBox.isEmpty(light)) {

            light = "0";
        }

    }

    public class MySensorListener implements SensorEventListener {

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {

        }

        @Override
        public void onSensorChanged(SensorEvent event) {
            float[] values = event.values;
            // For a light sensor, values[0] is the ambient illuminance in lux; it is kept as a
            // string for the event handler above.
            light = String.valueOf(values[0]);
        }
    }


}
