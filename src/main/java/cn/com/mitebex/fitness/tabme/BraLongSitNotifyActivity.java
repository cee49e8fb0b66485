/*
 * Lets the user turn the long-sitting reminder on or off and set its start time, end time and
 * interval. initView sets the switch from the stored sit state and gives it a mySlidelis listener.
 * Switching on stores "1", shows the time rows and calls setDefultTime, which reads the stored
 * times and interval, fills in defaults, shows them and passes them to
 * app.mainActivity.setSitPrompt. Switching off stores "0" and sends all zeros. The time and
 * interval rows open bottom pop-ups that dim the window until dismissed and then refresh the
 * labels. Leaving by the title or the back key returns result 1001.
 */
package cn.com.mitebex.fitness.tabme;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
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
import cn.com.mitebex.fitness.utils.TitleManager;
import cn.com.mitebex.fitness.utils.YouMengSTA;
import cn.com.mitebex.fitness.widget.AlarmPopwindow;
import cn.com.mitebex.fitness.widget.DisplayTimePopwindow;
import cn.com.mitebex.fitness.widget.SlideSwitch;

public class BraLongSitNotifyActivity extends SuperActivity implements View.OnClickListener {
    private static final String TAG = "BraLongSitNotifyActivity";
    // 左边 返回button;中间 title
    private TitleManager titleManaget;
    private RelativeLayout rl_alarm_sw, rl_end_time;
    private LinearLayout ll_time_layout;
    private SlideSwitch slide_swith_two;

    private TextView tv_start_time, tv_end_time, tv_notify_time, tv_notify_tip;
    private AlarmPopwindow alarmPop;
    /**
     * The last picker opened: "1" for the start time, "2" for the end time.
     */
    private String type;
    private DisplayTimePopwindow timePop; //提醒频次弹框
    private LinearLayout ll_bottom;
    private RelativeLayout rl_item_time, rl_start_time;
    /**
     * The application object cast to ApplicationInfo. Its mainActivity receives the reminder
     * settings, and every use checks app for null first.
     */
    ApplicationInfo app;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_alarm_notify_layout);
        // The cast throws ClassCastException here if the application class is not ApplicationInfo.
        app=(ApplicationInfo)BraLongSitNotifyActivity.this.getApplicationContext();


    }

    @Override
    public void initTitle() {
        titleManaget = new TitleManager(this, "久坐提醒", this);
    }

    @Override
    public void initView() {
        rl_alarm_sw = (RelativeLayout) findViewById(R.id.rl_alarm_sw);
        slide_swith_two = (SlideSwitch) findViewById(R.id.slide_swith_two);
        ll_time_layout = (LinearLayout) findViewById(R.id.ll_time_layout);
        rl_item_time = (RelativeLayout) findViewById(R.id.rl_item_time);
        rl_start_time = (RelativeLayout) findViewById(R.id.rl_start_time);
        rl_end_time = (RelativeLayout) findViewById(R.id.rl_end_time);
        ll_bottom = (LinearLayout) findViewById(R.id.ll_bottom);
        tv_start_time = (TextView) findViewById(R.id.tv_start_time);
        tv_end_time = (TextView) findViewById(R.id.tv_end_time);
        tv_notify_time = (TextView) findViewById(R.id.tv_notify_time);
        tv_notify_tip = (TextView) findViewById(R.id.tv_notify_tip);

        rl_item_time.setOnClickListener(this);
        rl_start_time.setOnClickListener(this);
        rl_end_time.setOnClickListener(this);

        slide_swith_two.setSlideListener(new mySlidelis(1));
        // Only the exact string "1" counts as on; null or any other value leaves the switch off.
        String sitString = SharedPreferencesUtils.getSitState(this);
        if (sitString != null && sitString.equals("1")) {
            slide_swith_two.setState(true);
        } else {
            slide_swith_two.setState(false);
        }

    }

    /**
     * 设置久坐提醒状态
     *
     * @param state 久坐提醒状态，"1" 开启，"0" 关闭
     */
    private void setSitLongState(String state) {
        SharedPreferencesUtils.setParam(BraLongSitNotifyActivity.this, "alarm_sit_status", state, SharedPreferencesUtils.getBluethName(this));
    }

    /**
     * Switch listener whose status selects the handled switch. Only 1 is acted on, and any other
     * value makes open and close do nothing.
     */
    private class mySlidelis implements SlideSwitch.SlideListener {

        private int status;

        private mySlidelis(int viewId) {
            this.status = viewId;
        }

        @Override
        public void open() {
            switch (status) {

                case 1:
                    ll_time_layout.setVisibility(View.VISIBLE);
                    // Stores the on-state first, then setDefultTime shows the times and sends them
                    // with the interval code to mainActivity.
                    setSitLongState("1");
                    setDefultTime();
                    Logger.i("BraLongSitNotifyActivity", "<<<<<<<>>>>>>>>>>");

                    break;

                default:
                    break;
            }
        }

        @Override
        public void close() {

            switch (status) {

                case 1:
                    // INVISIBLE hides the time rows but keeps their space in the layout, unlike
                    // GONE.
                    ll_time_layout.setVisibility(View.INVISIBLE);
                    setSitLongState("0");
                    if(app!=null){
                        // Sends interval code 0 with every hour and minute at 0, the off
                        // counterpart of the values setDefultTime sends.
                        app.mainActivity.setSitPrompt(0,0,0,0,0);
                    }
                    break;

                default:
                    break;
            }
        }
    }

    /**
     * 1.获取sit时间 2.如果没有获取到SIT时间，设置默认时间
     */
    private void setDefultTime() {

        String defultStartH =SharedPreferencesUtils.getAlarmUnit(BraLongSitNotifyActivity.this,"alarm_time_sit_start_h");
        String defultStartM =SharedPreferencesUtils.getAlarmUnit(BraLongSitNotifyActivity.this,"alarm_time_sit_start_m");
        String defultEndH = SharedPreferencesUtils.getAlarmUnit(BraLongSitNotifyActivity.this,"alarm_time_sit_end_h");
        String defultEndM =SharedPreferencesUtils.getAlarmUnit(BraLongSitNotifyActivity.this,"alarm_time_sit_end_m");
        String sitVal =SharedPreferencesUtils.getAlarmVal(BraLongSitNotifyActivity.this,"sit_time_val");

           // If either the hour or the minute is missing, both fall back to 08:00. Defaults are
           // only shown and sent, never written back to preferences.
           if (defultStartH.isEmpty()||defultStartM.isEmpty()) {// 默认的开始时间
            defultStartH = "08";
            defultStartM= "00";
            tv_start_time.setText(defultStartH+":"+defultStartM);
               Log.i(TAG, "hourStart11=" +defultStartH);
        } else {
            tv_start_time.setText(defultStartH + ":" + defultStartM);
               Log.i(TAG, "hourStart=" + defultStartH);
        }

           // The end time falls back to 18:00 in the same way.
           if (defultEndH.isEmpty()||defultEndM.isEmpty()) {// 默认的结束时间
            defultEndH = "18";
            defultEndM = "00";
            tv_end_time.setText(defultEndH+":"+defultEndM);
               Log.i(TAG, "hourEnd=" + defultEndH);
        } else {
            tv_end_time.setText( defultEndH + ":"+defultEndM);
        }

    // k is the interval code passed on. No stored value gives "2" with 60 minutes shown, and
    // stored 45, 60 and 120 map to "1", "2" and "3".
    String k=null;
       if (sitVal.isEmpty()) {// 默认方式
           k="2";
        tv_notify_time.setText("60分钟");
           tv_notify_tip.setText("在选定时间内，超过60分钟未运动手环将震动提醒");
           Log.i(TAG, "sitVal=" + sitVal);
        
    } else {
           tv_notify_time.setText(sitVal + "分钟");
           tv_notify_tip.setText("在选定时间内，超过" + sitVal + "分钟未运动手环将震动提醒");
           if(sitVal.equals("45")){
               k="1";
           } else if(sitVal.equals("60")){
               k="2";
           } else if(sitVal.equals("120")){
               k="3";
           }
    }
     // Integer.valueOf parses in decimal, so a leading zero is fine. Example: start "07"/"30", no
     // end stored and interval "45" give the labels 07:30 and 18:00 and the call setSitPrompt(1,
     // 7, 30, 18, 0).
     if(app!=null){
         app.mainActivity.setSitPrompt(Integer.valueOf(k), Integer.valueOf(defultStartH), Integer.valueOf(defultStartM),
                 Integer.valueOf(defultEndH), Integer.valueOf(defultEndM));
     }
          Log.i(TAG, "sitVal=" + sitVal + "hourStart=" + defultStartH + "hourEnd=" + defultEndH + "minStart=" + defultStartM + "minEnd=" +defultEndM);

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {


            case R.id.title_left_text:
                Intent backintent = new Intent();
                // Sets the same result 1001 as the back key, so both exits look alike to the
                // caller.
                setResult(1001);

                finish();
                break;
            case R.id.rl_item_time:
                showTimePop();

                break;
            case R.id.rl_start_time:
                // The field records which picker is open, and the same value goes to the pop-up to
                // choose between start and end.
                type = "1";
                showAlarmPop(type);
                break;
            case R.id.rl_end_time:
                type = "2";
                showAlarmPop(type);
                break;

        }
    }

    /**
     *  popWindow透明度
     * @param bgAlpha 窗口透明度
     */
    public void backgroundAlpha(float bgAlpha) {
        // lp.alpha changes the whole window's opacity: 0.5 while a pop-up is open, with 1 restored
        // on dismiss. FLAG_DIM_BEHIND stays set after the restore.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getWindow().setAttributes(lp);
    }
    private void showAlarmPop(String type) {

        backgroundAlpha(0.5f);
        // A new pop-up is built on each tap, anchored to ll_bottom and shown at the bottom centre.
        alarmPop = new AlarmPopwindow(BraLongSitNotifyActivity.this, type);
        alarmPop.showAtLocation(ll_bottom, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        // Dismissal by any route restores full opacity.
        alarmPop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });

        alarmPop.setData(new AlarmPopwindow.GetData() {
            @Override
            public void dataCallBack(String data) {
                // The label is refreshed from the stored hour and minute keys, not from data, and
                // a null data leaves it unchanged. Times change only on screen here; nothing goes
                // to mainActivity until setDefultTime runs again.
                if (null != data) {
                    if (type.equals("1")) {
                       String  h= SharedPreferencesUtils.getAlarmUnit(BraLongSitNotifyActivity.this,"alarm_time_sit_start_h");
                        String m=SharedPreferencesUtils.getAlarmUnit(BraLongSitNotifyActivity.this,"alarm_time_sit_start_m");
                        // If either stored value is null, the label falls back to 8:00 for the
                        // start or 18:00 for the end.
                        if(h!=null&&m!=null){
                            tv_start_time.setText(h+":"+m);

                        } else{
                            tv_start_time.setText("8:00");
                        }

                    } else {
                         String h= SharedPreferencesUtils.getAlarmUnit(BraLongSitNotifyActivity.this,"alarm_time_sit_end_h");
                         String m=SharedPreferencesUtils.getAlarmUnit(BraLongSitNotifyActivity.this,"alarm_time_sit_end_m");
                        if(h!=null&&m!=null){
                            tv_end_time.setText(h+":"+m);
                        } else{
                            tv_end_time.setText("18:00");
                        }
                    }
                }
            }
        });
    }

    //时间弹框
     private void showTimePop(){
         backgroundAlpha(0.5f);

         // A new interval pop-up is built on each tap and shown at the bottom centre, like the
         // time pickers.
         timePop = new DisplayTimePopwindow(BraLongSitNotifyActivity.this, "5");
         timePop.showAtLocation(ll_bottom, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
         timePop.setOnDismissListener(new PopupWindow.OnDismissListener() {
             @Override
             public void onDismiss() {
                 backgroundAlpha(1f);
             }
         });
         timePop.setOnData(new DisplayTimePopwindow.OnGetData() {
             @Override
             public void onDataCallBack(int type, String which) {
                 if(which!=null){
                     tv_notify_time.setText(which+"分钟");
                     tv_notify_tip.setText("在选定时间内，超过"+which+"分钟未运动手环将震动提醒");
                 }
             }
         });
     }


    @Override
    protected void onStop() {
        // Finishing on stop removes the screen from the back stack whenever it is hidden.
        finish();
        super.onStop();
    }

    /**
     * 返回键：设置返回结果并关闭页面
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent backintent = new Intent();
            // Consumes the back key: it sets result 1001 and finishes, and returning true stops
            // the default back handling.
            setResult(1001);
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Resume and pause are reported to YouMengSTA with the class name, paired in onResume and
        // onPause.
        YouMengSTA.getInstance().FragmentActivity_onResume(this, getClass().getName());
    }

    @Override
    protected void onPause() {
        super.onPause();
        YouMengSTA.getInstance().FragmentActivity_onPause(this, getClass().getName());
    }
}
