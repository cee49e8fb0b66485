package cn.com.mitebex.fitness.tabme;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.k3.BluetoothLeService;
import cn.com.mitebex.fitness.ApplicationInfo;
import cn.com.mitebex.fitness.MainActivity;
import cn.com.mitebex.fitness.MyNewsListActivity;
import cn.com.mitebex.fitness.R;
import cn.com.mitebex.fitness.entity.ZhiNengEntry;
import cn.com.mitebex.fitness.net.DataService;
import cn.com.mitebex.fitness.response.NewsBellEntry;
import cn.com.mitebex.fitness.response.UserDataInfo;
import cn.com.mitebex.fitness.usermanager.UserConfig;
import cn.com.mitebex.fitness.utils.BluetoothUtil;
import cn.com.mitebex.fitness.utils.BluetoothUtils;
import cn.com.mitebex.fitness.utils.JumpUtils;
import cn.com.mitebex.fitness.utils.Logger;
import cn.com.mitebex.fitness.utils.SharedPreferencesUtils;
import cn.com.mitebex.fitness.utils.StringUtil;
import cn.com.mitebex.fitness.utils.TitleManager;
import cn.com.mitebex.fitness.utils.ToolBox;
import cn.com.mitebex.fitness.utils.YouMengSTA;
import cn.com.mitebex.fitness.widget.PullAndZoomScrollView;
import cn.com.mitebex.fitness.widget.RoundImageView;
import cn.com.fenvetix.utils.FenvetixUtils;

import org.xutils.common.Callback;
import org.xutils.image.ImageOptions;
import org.xutils.x;

/**
 * 主页的我
 */
public class MyHomeFragment extends Fragment implements View.OnClickListener, changeUserNameln {

    private static final String TAG = "MyHomeFragment";

    private View view;
    private DataService dataService;
    private RoundImageView homefragment_head_imageview;
    private TextView myhome_username_tv, take_exercise_text, //运动
            databody_mine_text,//数据
            motion_records_text,//历史记录
            fitness_degree_text, //健身熟练度
            consume_recode_tv,//消费记录
            consume_bracelet_ll,//手环连接
            consume_setting_ll,//设置
            home_personal_data_tv,
            fitness_record_text, //运动数据
            title_left_text;
    private MyHomeProgressBar progress_dengji_pb;
    private TextView integralText, levelText;
    private RoundImageView homefragment_head_white_imageview;
    private PullAndZoomScrollView scroll_view;
    private View headview;
    private IntentFilter intentFilter;
    private MyReceiver myReceiver;
    private TextView tv_msg_no;
    private ImageView iv_zoom;

    private static final String ACTION = "cn.etzmico.broadcastreceiverregister.SENDBROADCAST"; // 广播

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_my, container, false);
        }

        ViewGroup vg = (ViewGroup) view.getParent();
        if (vg != null) {
            vg.removeView(view);
        }
        if (myReceiver == null) {
            intentFilter = new IntentFilter();
            intentFilter.addAction(ACTION);
            myReceiver = new MyReceiver();
            getActivity().registerReceiver(myReceiver, intentFilter);
        }

        initView();
        return view;
    }

    // 注册广播
    class MyReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String msg = intent.getStringExtra("data");
            Log.d("recevier", msg + "");
            if ("2".equals(msg)) {
                tv_msg_no.setVisibility(view.VISIBLE);
                Log.d("这里的内容有接收到", "这里的内容有接收到");
            }

        }
    }


    BluetoothLeService mBlueService;

    private void initView() {
        userNameln = this;
        TitleManager titleManager = new TitleManager(view, "我", this);
        titleManager.title_left_image.setVisibility(View.GONE);
        titleManager.right_image.setBackground(getResources().getDrawable(R.drawable.bell));
        titleManager.right_image.setVisibility(view.VISIBLE);
        dataService = new DataService();
        title_left_text = (TextView) view.findViewById(R.id.title_left_text);
        title_left_text.setVisibility(View.GONE);

        scroll_view = (PullAndZoomScrollView) view.findViewById(R.id.scroll_view);

        View zoomview = LayoutInflater.from(getActivity()).inflate(R.layout.home_head_view, null, false);


        View head_zoom_view = LayoutInflater.from(getActivity()).inflate(R.layout.home_zoom_view, null, false);

        //对scroll_view 的内容布局进行操作
        View inflate = LayoutInflater.from(getActivity()).inflate(R.layout.home_content_view, null, false);
        scroll_view.setHeaderView(zoomview);
        scroll_view.setZoomView(head_zoom_view);
        scroll_view.setScrollContentView(inflate);
        tv_msg_no = (TextView) head_zoom_view.findViewById(R.id.tv_msg_no);


        headview = (View) zoomview.findViewById(R.id.headview);
        homefragment_head_imageview = (RoundImageView) zoomview.findViewById(R.id.homefragment_head_imageview);
        homefragment_head_imageview.setType(1);
        homefragment_head_white_imageview = (RoundImageView) zoomview.findViewById(R.id.homefragment_head_white_imageview);
        homefragment_head_white_imageview.setType(1);
        progress_dengji_pb = (MyHomeProgressBar) zoomview.findViewById(R.id.progress_dengji_pb);

        progress_dengji_pb.setStartProgress("35");
        // 点击铃铛 消息
        iv_zoom = (ImageView) head_zoom_view.findViewById(R.id.iv_zoom);
        iv_zoom.setOnClickListener(this);

        home_personal_data_tv = (TextView) inflate.findViewById(R.id.home_personal_data_tv);
        home_personal_data_tv.setOnClickListener(this);
        take_exercise_text = (TextView) inflate.findViewById(R.id.take_exercise_text);
        take_exercise_text.setOnClickListener(this);
        databody_mine_text = (TextView) inflate.findViewById(R.id.databody_mine_text);
        databody_mine_text.setOnClickListener(this);
        motion_records_text = (TextView) inflate.findViewById(R.id.motion_records_text);
        motion_records_text.setOnClickListener(this);
        fitness_degree_text = (TextView) inflate.findViewById(R.id.fitness_degree_text);
        fitness_degree_text.setOnClickListener(this);

        consume_recode_tv = (TextView) inflate.findViewById(R.id.consume_recode_tv);
        consume_recode_tv.setOnClickListener(this);
        consume_setting_ll = (TextView) inflate.findViewById(R.id.consume_setting_ll);
        consume_setting_ll.setOnClickListener(this);
        fitness_record_text = (TextView) inflate.findViewById(R.id.fitness_record_text);
        fitness_record_text.setOnClickListener(this);
        consume_bracelet_ll = (TextView) inflate.findViewById(R.id.consume_bracelet_ll);
        consume_bracelet_ll.setOnClickListener(this);

        myhome_username_tv = (TextView) zoomview.findViewById(R.id.myhome_username_tv);
        levelText = (TextView) zoomview.findViewById(R.id.levelText);
        integralText = (TextView) zoomview.findViewById(R.id.integralText);
        myhome_username_tv.setText("");

        getData();

        // 点击铃铛 消息
        getNewsData();

        // 智能铃铛

        getzhinengdata();

    }

    // 智能铃铛

    public void getzhinengdata() {
        dataService.zhinegmembermessageunreadCount(getActivity(), callBackkk);

    }

    public void getNewsData() {
        dataService.qureyunread(getActivity(), callBackk);
    }

    private void getData() {
        dataService.AccountdDetailinfo_GG(getActivity(), null, 0, callBack);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        getActivity().unregisterReceiver(myReceiver);
    }

    @Override
    public void onClick(View v) {
        Intent intentData;
        switch (v.getId()) {
            case R.id.take_exercise_text:
                intentData = new Intent(getActivity(), TakeExerciseActivity.class);
                startActivity(intentData);
                break;
            case R.id.databody_mine_text:
                intentData = new Intent(getActivity(), DataOnHumanBodyListActivity.class);
                startActivity(intentData);
                break;
            case R.id.motion_records_text:
                intentData = new Intent(getActivity(), FitnessDataActivity.class);
                startActivity(intentData);
                break;
            case R.id.fitness_degree_text:
                intentData = new Intent(getActivity(), FitnessProficiencyActivity.class);
                startActivity(intentData);
                break;
            case R.id.home_personal_data_tv:
                intentData = new Intent(getActivity(), MyProfileActivity.class);
                startActivityForResult(intentData,0x03e8);
                break;
            case R.id.consume_recode_tv:
                intentData = new Intent(getActivity(), ConsumeRecodeActivity.class);
                startActivity(intentData);
                break;
            case R.id.consume_setting_ll: // 设置
                intentData = new Intent(getActivity(), MineSetActivity.class);
                startActivity(intentData);
                break;
            case R.id.consume_bracelet_ll: // 连接手环
                mBlueService = ((MainActivity) getActivity()).mBluetoothLeService;
                toJumpBraceletCon();
                Logger.i(TAG, "k2 connected status==" + BluetoothUtils.getInstance(getActivity()).getStatus());

                break;
            case R.id.iv_zoom: // 消息 中心
                intentData = new Intent(getActivity(), MyNewsListActivity.class);
                startActivity(intentData);
                flag = true;
                tv_msg_no.setVisibility(view.GONE);
                break;
            default:
                break;
        }
    }

    boolean flag = false;

    private void toJumpBraceletCon() {
        //手环连接

        //是否启动
        if (SharedPreferencesUtils.getBluethName(getActivity()).isEmpty()) {
            if (ApplicationInfo.utils.getHistory().isEmpty()) {
                // 蓝牙3.0
                if (StringUtil.isEmpty(FenvetixUtils.getInstance(getActivity()).mLDLKLConnectConfig.readBLEDeviceAddress())) {
                    FenvetixUtils.getInstance(getActivity()).disConnect();
                    Intent intent = new Intent(getActivity(), BraceletTypeActivity.class);
                    startActivity(intent);
                    return;
                }
            }
        }

        if (ApplicationInfo.utils.getHistory() != null && !ApplicationInfo.utils.getHistory().isEmpty()) {
            Logger.i(TAG, "k2 history data list===" + ApplicationInfo.utils.getHistory().toString());
            JumpUtils.JumpTo(getActivity(), BraceletLIstActivity.class);
            return;
        }

        if (!StringUtil.isEmpty(SharedPreferencesUtils.getBluethName(getActivity()))) {
            Logger.i(TAG, "blueAddress :" + SharedPreferencesUtils.getBluethName(getActivity()));
            if (mBlueService.isConnected()) {
                if (!SharedPreferencesUtils.getBlueMacAddress(getActivity()).isEmpty()) {
                    JumpUtils.JumpTo(getActivity(), BraceletK3AlConnectActivity.class);
                } else {
                    JumpUtils.JumpTo(getActivity(), BraceletK3ConnectActivity.class);
                }
            } else {
                if (BluetoothUtil.isBluetoothEnabled()) {
                    mBlueService.reconnect();
                    if (!SharedPreferencesUtils.getBlueMacAddress(getActivity()).isEmpty()) {
                        JumpUtils.JumpTo(getActivity(), BraceletK3AlConnectActivity.class);
                    } else {
                        JumpUtils.JumpTo(getActivity(), BraceletK3ConnectActivity.class);
                    }
                } else {
                    BluetoothUtil.turnOnBluetooth();
                }
            }
            return;
        }



        //蓝牙3.0连接
        if (!(StringUtil.isEmpty(FenvetixUtils.getInstance(getActivity()).mLDLKLConnectConfig.readBLEDeviceAddress()))) {
            Intent intent = new Intent(getActivity(), BracelectFenvetixAlConenetActivity.class);
            intent.putExtra("is_setting", true);
            if (!FenvetixUtils.getInstance(getActivity()).isConnect) {
                FenvetixUtils.getInstance(getActivity()).reConnect();
                startActivity(intent);
                Log.i("进入这个内容", "1");
            } else {
                startActivity(intent);
                Log.i("进入这个内容", "2");
            }
        } else {
            if (FenvetixUtils.getInstance(getActivity()).isConnect) {//断开连接
                FenvetixUtils.getInstance(getActivity()).disConnect();
                Log.i("进入这个内容", "3");
                return;
            }
            JumpUtils.JumpTo(getActivity(), BraceletFenvetixConnenctActivity.class);

        }

    }


    @Override
    public void UserName(String name) {
        if (!ToolBox.isEmpty(name)) {
            myhome_username_tv.setText(name);
        }

        if (!ToolBox.isEmpty(UserConfig.getInstance().getUserinfo().getHeadurl())) {
            ImageOptions op = new ImageOptions.Builder().setIgnoreGif(false)
                    .setFailureDrawable(getActivity().getResources().getDrawable(R.drawable.defheadpic))
                    .setImageScaleType(ImageView.ScaleType.MATRIX).build();
            x.image().bind(homefragment_head_imageview, UserConfig.getInstance().getUserinfo().getHeadurl(), op);

        }
    }

    @Override
    public void onResume() {
        super.onResume();
        YouMengSTA.getInstance().Fragment_onResume(getClass().getName());
        if (flag) {
            getNewsData();
            getzhinengdata();
            return;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        YouMengSTA.getInstance().Fragment_onPause(getClass().getName());
    }

    Callback.CommonCallback<UserDataInfo> callBack = new Callback.CommonCallback<UserDataInfo>() {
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
        public void onSuccess(UserDataInfo result) {
            if (result != null) {
                if (result.getStatus() == 0) {
                    integralText.setText(result.getIntegral() + "");
                    myhome_username_tv.setText(result.getUsername());
                    if (result.getGradeplan() > 0) {
                        levelText.setText("积分：" + result.getIntegral());
                    }
                    if (!ToolBox.isEmpty(result.getHeadurl()) && getActivity() != null) {
                        ImageOptions op = new ImageOptions.Builder().setIgnoreGif(false)
                                .setFailureDrawable(getActivity().getResources().getDrawable(R.drawable.defheadpic))
                                .setImageScaleType(ImageView.ScaleType.MATRIX).build();
                        x.image().bind(homefragment_head_imageview, result.getHeadurl(), op);

                    }
                    //更新基础信息
                    result.setLogin(true);
                    result.setIsblue(UserConfig.getInstance().getUserinfo().getIsblue());
                    result.setBlueid(UserConfig.getInstance().getUserinfo().getBlueid());
                    result.clubMember = UserConfig.getInstance().getUserinfo().clubMember;
                    result.setClublist(UserConfig.getInstance().getUserinfo().getClublist());
                    UserConfig.getInstance().saveUserInfo(result);
                } else if (getActivity() != null) {
                    ToolBox.showToast(getActivity(), result.getMsg());
                }
            }
        }
    };


    // 判断是否 有响铃
    Callback.CommonCallback<NewsBellEntry> callBackk = new Callback.CommonCallback<NewsBellEntry>() {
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
        public void onSuccess(NewsBellEntry result) {
            Log.d("bell", result.toString());
            if (result.getTotal() > 0) {
                tv_msg_no.setVisibility(view.VISIBLE);
                flag = true;
                return;
            }

        }
    };



    // 智能铃铛
    Callback.CommonCallback<ZhiNengEntry> callBackkk = new Callback.CommonCallback<ZhiNengEntry>() {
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
        public void onSuccess(ZhiNengEntry result) {
            Log.d("ZhiNengEntry", result.toString());
            int total = result.getTotal();

            Log.d("智能铃铛的个数", total + "");
            if (total > 0) {
                Log.d("智能的铃铛", "显示");

                tv_msg_no.setVisibility(view.VISIBLE);
                flag = true;
                return;
            }


        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.e("MyHomeFragment", "onActivityResult: --requestCode->"+requestCode+",resultCode-->"+resultCode );
        if (requestCode == resultCode) {
            getData();
        }
    }

    public static changeUserNameln userNameln;
}
