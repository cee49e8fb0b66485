/*
 * Lets the user edit birthday, sex and height, then submits them and carries on a scan login.
 * initView runs from SuperActivity.setContentView. It loads the cached UserDataInfo, fills the
 * three labels and builds the pickers. Each picker or popup writes its choice into both a String
 * field and uinfo, so the request and the local save agree. The save button sends the String
 * fields to the server and stores uinfo locally. On success, three callbacks run in a chain: the
 * update, then a first-use check, then a login with the scan_id and device_id extras that opens
 * MainActivity.
 */
package cn.com.mitebex.fitness;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.mitebex.fitness.net.DataService;
import cn.com.mitebex.fitness.response.SuanierResponse;
import cn.com.mitebex.fitness.response.SuannierIsFirst;
import cn.com.mitebex.fitness.response.UserDataInfo;
import cn.com.mitebex.fitness.usermanager.UserConfig;
import cn.com.mitebex.fitness.utils.MyDialogStyle;
import cn.com.mitebex.fitness.utils.TitleManager;

import com.bigkoo.pickerview.OptionsPickerView;
import com.bigkoo.pickerview.TimePickerView;

import org.xutils.common.Callback.CancelledException;
import org.xutils.common.Callback.CommonCallback;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class SuanNiScanActivity extends SuperActivity {
    /**
     * rl_card opens the birthday picker, rl_time opens the sex popup and rl_day_number opens the
     * height picker; the three choose rows live inside popViewSex, not in the activity layout.
     */
    RelativeLayout rl_card,rl_time,rl_day_number,man_choose_rl,women_choose_rl,sex_cancle_rl;
    /**
     * tv_club_name shows the birthday, tv_sex the sex and tv_days the height.
     */
    TextView tv_club_name,tv_leave_btn,tv_sex,tv_days;
    private View popViewSex;
    private PopupWindow popupWindowSex;
    /**
     * sex, stature and birthday are the values amendUserInfo sends; scan_id and device_id come
     * from the intent and are only used for the final login request.
     */
    String  sex,stature,birthday,scan_id,device_id;
    TimePickerView pwTime;
    /**
     * The same object is edited by every picker and then persisted by UserConfig when saving.
     */
    UserDataInfo uinfo;
    MyDialogStyle style;
    @Override
    public void initTitle() {
        new TitleManager(this, "编辑身体数据", this);

    }
     private static final String TAG = "SuanNiScanActivity";
    private DataService dataService;
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_left_text:
                finish();
                break;
            case R.id.rl_card:
                // pwTime is built at the end of initView, so it exists before any click can
                // arrive.
                pwTime.show();
                break;
            case R.id.rl_day_number:

                // A new picker is created on every tap; the chosen index maps straight into
                // optionsItemsDays, e.g. index 120 gives "170".
                daysPopup=new OptionsPickerView<String>(this);
                daysPopup.setPicker(optionsItemsDays);
                daysPopup.setCyclic(false);
                daysPopup.show();
                daysPopup.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {

                    @Override
                    public void onOptionsSelect(int options1, int option2, int options3) {
                        stature=optionsItemsDays.get(options1);
                        // parseInt cannot throw here because the list holds only the digit strings
                        // built in initView.
                        uinfo.setStature(Integer.parseInt(stature));
                        tv_days.setText(optionsItemsDays.get(options1));
                    }
                });
                break;
            case R.id.tv_leave_btn:
                // The request goes out with the current field values, and the local save on the
                // next line happens at once, without waiting for the server's answer.
                amendUserInfo();
                UserConfig.getInstance().saveUserInfo(uinfo);//保存修改信息
                break;
            case R.id.rl_time:
                initSexPop();
                break;
            case R.id.man_choose_rl:
                // These rows are inside popViewSex, so they can only be clicked after initSexPop
                // has created and shown popupWindowSex; dismissing also fires the listener that
                // restores window brightness.
                if (popupWindowSex.isShowing()) {
                    popupWindowSex.dismiss();
                }
                tv_sex.setText("男");
                // The label, the field sent to the server and uinfo are updated together so all
                // three agree.
                sex = "男";
                uinfo.setSex("男");
                break;
            case R.id.women_choose_rl:
                if (popupWindowSex.isShowing()) {
                    popupWindowSex.dismiss();
                }
                tv_sex.setText("女");
                sex = "女";
                uinfo.setSex("女");
                break;
            case R.id.sex_cancle_rl:
                if (popupWindowSex.isShowing()) {
                    popupWindowSex.dismiss();
                }
                break;

        }
    }


    private OptionsPickerView cardPopup;
    private  OptionsPickerView daysPopup;
    private int option;
    private boolean cardFlag = false;
    /**
     * Height choices in centimetres, "50" through "220", 171 entries.
     */
    ArrayList<String> optionsItemsDays;
    @Override
    public void initView() {
      dataService=new DataService();
            Intent intent = getIntent();
        // getStringExtra returns null when the extra is absent; the value is passed on unchanged
        // to suannierLogin.
        scan_id = intent.getStringExtra("scan_id");
        device_id = intent.getStringExtra("device_id");
            uinfo=UserConfig.getInstance().getUserinfo();

            Log.i(TAG, "scan_id传递内容" + scan_id);
            Log.i(TAG, "device_id传递内容" + device_id);


        tv_club_name= (TextView) findViewById(R.id.tv_club_name);
        tv_sex= (TextView) findViewById(R.id.tv_sex);
        tv_days= (TextView) findViewById(R.id.tv_days);

        rl_card= (RelativeLayout) findViewById(R.id.rl_card);
        rl_time= (RelativeLayout) findViewById(R.id.rl_time);
        rl_day_number= (RelativeLayout) findViewById(R.id.rl_day_number);
        // Inflated once here and reused by each new PopupWindow that initSexPop creates.
        popViewSex = getLayoutInflater().inflate(R.layout.sex_choose_pop, null);
        man_choose_rl= (RelativeLayout) popViewSex.findViewById(R.id.man_choose_rl);
        women_choose_rl= (RelativeLayout) popViewSex.findViewById(R.id.women_choose_rl);
        sex_cancle_rl= (RelativeLayout) popViewSex.findViewById(R.id.sex_cancle_rl);
        tv_leave_btn= (TextView) findViewById(R.id.tv_leave_btn);

            //为控件注册点击事件
        rl_card.setOnClickListener(this);
        rl_time.setOnClickListener(this);
        rl_day_number.setOnClickListener(this);
        man_choose_rl.setOnClickListener(this);
        women_choose_rl.setOnClickListener(this);
        sex_cancle_rl.setOnClickListener(this);
        tv_leave_btn.setOnClickListener(this);
        //加载身高数据
        optionsItemsDays = new ArrayList<>();

        // i = 50 lands at index 0 and i = 220 at index 170.
        for (int i = 50; i <=220; i++) {
            optionsItemsDays.add(i+"");
        }


        String birthday1 =uinfo.getBirthday();
        String sex1 = uinfo.getSex();
        // Concatenating with "" turns a null birthday or sex into the text "null".
        tv_club_name.setText(birthday1+"");
        tv_sex.setText(sex1+"");
        // A height of zero or less is shown as an empty label; otherwise, e.g., 175 shows as
        // "175cm".
        if(uinfo.getStature()<=0){
            tv_days.setText("");
        }else{
            tv_days.setText(uinfo.getStature()+"cm");
        }
        birthday=birthday1;
        sex=sex1;

        // An unset height still becomes "0", and that is what is sent if the user never picks a
        // height.
        stature=String.valueOf(uinfo.getStature());

        // Runs last so pwTime exists before the rl_card click handler can use it.
        initPopTime();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // SuperActivity.setContentView runs initTitle and initView, so tv_sex is already bound and
        // filled when the next line reads it; reading it before this call would throw.
        setContentView(R.layout.activity_suan_ni_scan);
        sex=tv_sex.getText().toString();

    }
    private void initPopTime() {
        //时间选择器
        pwTime = new TimePickerView(this, TimePickerView.Type.YEAR_MONTH_DAY);
        //控制时间范围
        pwTime.setRange(1900, 2100);
        // The picker opens on the current date, allows years 1900 to 2100, and wraps around at the
        // ends of each column.
        pwTime.setTime(new Date());
        //时间选择后回调
        pwTime.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {

            @Override
            public void onTimeSelect(Date date) {
                // The formatted string goes into both the field sent to the server and uinfo.
                birthday=getTime(date);
                uinfo.setBirthday(birthday);
                tv_club_name.setText(getTime(date));
            }
        });
        pwTime.setCyclic(true);

    }






    /**
     * Sends birthday, sex and stature as strings; the reply is handled by callBack.
     */
    private void amendUserInfo() {


        Log.i(TAG, "首次登录内容");

        Log.i(TAG, "性别"+sex);
        dataService.SuannierAccount_GG(this,callBack, birthday, sex,stature );

    }
    //修改信息的请求
    private CommonCallback<UserDataInfo> callBack = new CommonCallback<UserDataInfo>() {
        // Cancellation, errors and completion are ignored. onSuccess moves on to the first-use
        // check only when status is 0; any other status shows a failure toast.
        @Override
        public void onCancelled(CancelledException arg0) {

        }

        @Override
        public void onError(Throwable arg0, boolean arg1) {

        }

        @Override
        public void onFinished() {

        }

        @Override
        public void onSuccess(UserDataInfo data) {
            if (data.getStatus() == 0) {
                dataService.isFirstUse(SuanNiScanActivity.this,callBackkkk);//扫描得到信息首次登录返回的数据

            } else{
                Toast.makeText(SuanNiScanActivity.this,"修改失败",Toast.LENGTH_LONG).show();

            }
        }
    };

    /**
     * Last step of the chain. Code "200" opens MainActivity and shows the server message; any
     * other code shows only the message. A null response does nothing, and this activity is not
     * finished.
     */
    private CommonCallback<SuanierResponse> callBackk = new CommonCallback<SuanierResponse>() {
        @Override
        public void onCancelled(CancelledException arg0) {

        }

        @Override
        public void onError(Throwable arg0, boolean arg1) {
            Toast.makeText(SuanNiScanActivity.this, "请求超时", Toast.LENGTH_SHORT).show();

        }

        @Override
        public void onFinished() {

        }

        @Override
        public void onSuccess(SuanierResponse scanInfoResponse) {
            if (scanInfoResponse != null) {

                if (scanInfoResponse.code.equals("200")){
                    Intent intent=new Intent(SuanNiScanActivity.this,MainActivity.class);
                    startActivity(intent);
                    Toast.makeText(SuanNiScanActivity.this, scanInfoResponse.getMsg(), Toast.LENGTH_SHORT).show();

                }else{
                    Toast.makeText(SuanNiScanActivity.this, scanInfoResponse.getMsg(), Toast.LENGTH_SHORT).show();
                }


            }

        }
    };
    /**
     * A used value of 0 shows a dialog with the server message, where both buttons just close it.
     * A used value of 1 shows a toast and then starts the login. Any other value, or a null
     * response, does nothing.
     */
    private CommonCallback<SuannierIsFirst> callBackkkk = new CommonCallback<SuannierIsFirst>() {
        @Override
        public void onCancelled(CancelledException arg0) {

        }

        @Override
        public void onError(Throwable arg0, boolean arg1) {
            Toast.makeText(SuanNiScanActivity.this, "请求超时", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onFinished() {

        }

        @Override
        public void onSuccess(SuannierIsFirst dataInfo) {

            if (dataInfo != null) {
                Log.i(TAG, "首次登录返回"+dataInfo.toString());
                if (dataInfo.used == 0) {
                    Log.i(TAG,"返回的信息2"+dataInfo.msg);
                    style = new MyDialogStyle(SuanNiScanActivity.this, "返回信息", dataInfo.getMsg(), "取消", "确认");
                    style.SetMyDialogListener(new MyDialogStyle.myDialogStyleinter() {
                        @Override
                        public void Confirm() {
                            style.cancelDialog();
                        }

                        @Override
                        public void Cancel() {
                            style.cancelDialog();
                        }
                    });
                } else if (dataInfo.used == 1) {


                    Toast.makeText(SuanNiScanActivity.this,"修改成功",Toast.LENGTH_LONG).show();

                    dataService.suannierLogin(SuanNiScanActivity.this, callBackk, scan_id, device_id);

                }

            }
        }
    };

    /**
     * Builds a new SimpleDateFormat on each call; the pattern gives a four-digit year, a two-digit
     * month and a two-digit day joined by hyphens, in the default time zone.
     */
    public static String getTime(Date date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(date);
    }

    private void initSexPop() {
        // A new popup is created on every tap, wrapping the one shared popViewSex.
        popupWindowSex = new PopupWindow(popViewSex, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindowSex.setFocusable(true);
        // A background drawable is needed for touches outside the popup to dismiss it; colour 0 is
        // fully transparent.
        popupWindowSex.setBackgroundDrawable(new ColorDrawable(0));
        popupWindowSex.setOutsideTouchable(true);
        popupWindowSex.setOnDismissListener(new poponDismissListener());
        popupWindowSex.setAnimationStyle(R.style.popWindow_animation);
        popupWindowSex.showAtLocation(rl_time, Gravity.BOTTOM, 0, 0);
        // Dims the window to half opacity; poponDismissListener puts it back to 1 on any
        // dismissal, whether from a row click, an outside tap or back.
        backgroundAlpha(0.5f);

    }

    /**
     * The alpha applies to the whole activity window, behind the popup.
     */
    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getWindow().setAttributes(lp);
    }

    class poponDismissListener implements PopupWindow.OnDismissListener {

        @Override
        public void onDismiss() {
            backgroundAlpha(1f);
        }
    }
}
