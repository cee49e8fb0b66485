/*
 * Lets the user turn a bracelet alarm on or off and pick its time, and sends each change to the
 * bracelet through the shared FenvetixUtils instance while it is connected. The alarm status and
 * time are kept in a preferences file named after the stored bluetooth name, so each bracelet name
 * has its own settings. The switch listener and the popup callback share switchstate and
 * finnal_time, and set_alram_clock is only called while switchstate is 1. Leaving through the
 * title button or the back key stores the shown time, returns it with the switch state under
 * result code 1000, and finishes.
 */
package cn.com.mitebex.fitness.tabme;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.mitebex.fitness.ApplicationInfo;
import cn.com.mitebex.fitness.R;
import cn.com.mitebex.fitness.SuperActivity;
import cn.com.mitebex.fitness.utils.Logger;
import cn.com.mitebex.fitness.utils.SharedPreferencesUtils;
import cn.com.mitebex.fitness.utils.StringUtil;
import cn.com.mitebex.fitness.utils.TitleManager;
import cn.com.mitebex.fitness.utils.YouMengSTA;
import cn.com.mitebex.fitness.widget.AlarmPopwindow;
import cn.com.mitebex.fitness.widget.SlideSwitch;
import cn.com.fenvetix.utils.FenvetixUtils;

/**
 * 闹钟设置界面
 */
public class FenvetixBraceleAlarmActivity extends SuperActivity implements View.OnClickListener {

    private final static String TAG = "FenvetixBraceleAlarmActivity";
    private TitleManager titleManaget;
    private RelativeLayout rl_alarm_sw;
    private RelativeLayout rl_alarm_time;
    private SlideSwitch slide_swith_two;
    private LinearLayout ll_bottom;
    private AlarmPopwindow alarmPop;
    private TextView tv_alarm_time;
    ApplicationInfo app;
    /**
     * 用来判断开关是否打开 1为打开 0为没打开
     */
    private int switchstate;
    private String alramTime;
    private int status;
    /**
     * Shared bracelet helper; its isConnect flag gates every set_alram_clock call in this class.
     */
    FenvetixUtils lakalutils;
    /**
     * The time last picked in the popup or set when the switch opened. close() sends it with mode "2" and then clears it, so
     * closing the switch twice does not send the same time again.
     */
    String finnal_time;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_alarm_set_layout);
        app = (ApplicationInfo) getApplicationContext();
        initView();
    }

    /**
     * 子类视图控件的初始化
     */
    @Override
    public void initView() {
        rl_alarm_sw = (RelativeLayout) findViewById(R.id.rl_alarm_sw);
        rl_alarm_time = (RelativeLayout) findViewById(R.id.rl_alarm_time);
        slide_swith_two = (SlideSwitch) findViewById(R.id.slide_swith_two);
        // Tag 1 matches the check in close(), so turning the switch off may send the last time
        // with mode "2".
        slide_swith_two.setSlideListener(new mySlidelis(1));
        ll_bottom = (LinearLayout) findViewById(R.id.ll_bottom);
        tv_alarm_time = (TextView) findViewById(R.id.tv_alarm_time);
        lakalutils = FenvetixUtils.getInstance(this);
        // Created once and reused; the dismiss listener restores full window opacity however the
        // popup is closed.
        alarmPop = new AlarmPopwindow(this, "0");
        alarmPop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });
        rl_alarm_time.setOnClickListener(this);
        alarmPop.setData(new AlarmPopwindow.GetData() {// 保存时间
            @Override
            public void dataCallBack(String time) {
                // A null time only resets the label to "7:00" and leaves finnal_time untouched,
                // while a non-null time is shown and kept as finnal_time even when it is not sent.
                if (time != null) {
                    tv_alarm_time.setText(time);
                    // 闹铃已经打开才可以设置。已经连接
                    if (switchstate == 1&& lakalutils.isConnect &&!StringUtil.isEmpty(time)) {
                        lakalutils.set_alram_clock(time, FenvetixBraceleAlarmActivity.this,"1");
                    }
                    finnal_time=time;
                } else {
                    tv_alarm_time.setText("7:00");
                }
            }
        });
        // Only a stored "1" shows the switch on; any other stored value, including the default,
        // shows it off with the time row hidden. switchstate is not set here and changes only in
        // open() and close().
        if (getAlarmStatus().equals("1")) {
            slide_swith_two.setState(true);
            rl_alarm_time.setVisibility(View.VISIBLE);
        } else {
            slide_swith_two.setState(false);
            rl_alarm_time.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 改变屏幕透明度
     * 
     * @param alpha
     */
    public void backgroundAlpha(float alpha) {
        // Dims the screen by lowering the window alpha: showAlarmPop passes 0.5 and the popup's
        // dismiss listener passes 1 to undo it.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = alpha; // 0.0-1.0
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getWindow().setAttributes(lp);
    }

    /**
     * 从本地获取闹钟的状态
     * 
     * @return
     */
    private String getAlarmStatus() {
        // Reads alarm_status from the file named by getBluethName(); saveAlarmState() writes it as
        // the string form of switchstate, "1" or "0".
        return (String) SharedPreferencesUtils.getParam(this, "alarm_status", "", this.getBluethName());
    }

    /**
     * 保存闹钟状态到本地
     */
    private void saveAlarmState() {
        SharedPreferencesUtils.setParam(this, "alarm_status", switchstate + "", this.getBluethName());
    }

    /**
     * The bluetooth name sits in the fixed file blueth_file_name under key blueth_name and is then
     * used as the file name for this screen's other settings.
     */
    private String getBluethName() {
        return (String) SharedPreferencesUtils.getParam(this, "blueth_name", "",
                "blueth_file_name");
    };

    private class mySlidelis implements SlideSwitch.SlideListener {
        private int status;
        private mySlidelis(int status) {
            this.status = status;
            Logger.i(TAG, "status="+status);
        }

        @Override
        public void open() {
            // switchstate must be 1 before the send check below and before saveAlarmState() stores
            // it.
            switchstate = 1;
            rl_alarm_time.setVisibility(View.VISIBLE);
            String bluethName = (String) SharedPreferencesUtils.getParam(FenvetixBraceleAlarmActivity.this,
                    "blueth_name", "", "blueth_file_name");
            // Example: with no stored alarm_time, alramTime and the label become "7:00", that
            // value is sent with mode "1" if connected, kept as finnal_time, and "1" is saved as
            // the status.
            alramTime = (String) SharedPreferencesUtils.getParam(FenvetixBraceleAlarmActivity.this,
                    "alarm_time", "", bluethName);
            if (!StringUtil.isEmpty(alramTime)) {
                tv_alarm_time.setText(alramTime);
            }else{
            	alramTime="7:00";
            	tv_alarm_time.setText("7:00");
            }
            // 闹铃已经打开才可以设置。已经连接
            if (switchstate == 1 && lakalutils.isConnect&&!StringUtil.isEmpty(alramTime)) {
                lakalutils.set_alram_clock(alramTime, FenvetixBraceleAlarmActivity.this,"1");
            }
            finnal_time=alramTime;
            saveAlarmState();
        }

        @Override
        public void close() {
        	// The send needs switchstate still at 1, so it has to run before switchstate is set to
        	// 0 below.
        	if (status == 1) {
                // 闹铃已经打开才可以设置。已经连接
                if (switchstate == 1 && lakalutils.isConnect&&!StringUtil.isEmpty(finnal_time)) {
                    lakalutils.set_alram_clock(finnal_time, FenvetixBraceleAlarmActivity.this,"2");
                    finnal_time=null;
                }
            }
            switchstate = 0;
            rl_alarm_time.setVisibility(View.INVISIBLE);
            saveAlarmState();
        }

    }

    /**
     * 显示闹铃的popupwindow
     */
    private void showAlarmPop() {
        // Dims first, then shows the popup at the bottom of ll_bottom's window, centred
        // horizontally.
        backgroundAlpha(0.5f);
        // 显示从底部向上的弹出框
        alarmPop.showAtLocation(ll_bottom, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

    }

    @Override
    public void initTitle() {
        titleManaget = new TitleManager(this, "闹钟提醒", this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.title_left_text:
            backLastPage();
            break;
        case R.id.rl_alarm_time:
            showAlarmPop();
            break;
        default:
            break;
        }

    }

    /**
     * 带参数的页面跳转
     */
    private void backLastPage() {
        // The label text, not finnal_time, is stored as alarm_time, so a picked time is kept even
        // if it was never sent.
        SharedPreferencesUtils.setParam(this, "alarm_time", tv_alarm_time.getText().toString(),
                this.getBluethName());
        Intent intent = new Intent();
        // The returned time is read back through getAlarmTime rather than taken from the label.
        intent.putExtra("alramTime", SharedPreferencesUtils.getAlarmTime(this));
        intent.putExtra("switchstate", switchstate);
        setResult(1000, intent);
        finish();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed so the result is set the same way as through the title button.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            backLastPage();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        YouMengSTA.getInstance().FragmentActivity_onResume(this, FenvetixBraceleAlarmActivity.this.getClass()
                .getName());
    }

    @Override
    protected void onPause() {
        super.onPause();
        YouMengSTA.getInstance().FragmentActivity_onPause(this, FenvetixBraceleAlarmActivity.this.getClass()
                .getName());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes the popup if it is still visible so it does not outlive the activity window.
        if (alarmPop!=null && alarmPop.isShowing()) {
            alarmPop.dismiss();
            alarmPop = null;
        }
    }
}
