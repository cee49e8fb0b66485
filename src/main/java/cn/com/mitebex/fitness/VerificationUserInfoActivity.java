/*
 * Collects a new user's name, sex, birthday, height, weight and an optional avatar, then submits
 * them as a registration request. onCreate calls setupViews, which reads the tempid, phone and
 * userinfoJson extras and wires the views, and then fills the fields from that JSON. The height
 * and weight watchers check entries through setTextJudge, which reports an out-of-range value back
 * through SetMtext using the EditTextIF reference. The avatar goes from the gallery or the camera
 * through onActivityResult into the system crop intent, and then to getImageToView, which writes a
 * JPEG and sets path for submitUserInfo to attach. submitUserInfo passes this activity as the
 * request callback, so the reply arrives in onSuccess, which opens RegisterActivity when the reply
 * carries a non-empty club list.
 */
package cn.com.mitebex.fitness;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.mitebex.fitness.net.DataService;
import cn.com.mitebex.fitness.request.AccountUpdateinfoRequest;
import cn.com.mitebex.fitness.response.AccountMembershiptypeResponse;
import cn.com.mitebex.fitness.response.BindingAccount;
import cn.com.mitebex.fitness.utils.FileUtilsSeven;
import cn.com.mitebex.fitness.utils.HideEdxtiTextUtils;
import cn.com.mitebex.fitness.utils.Logger;
import cn.com.mitebex.fitness.utils.ProgressDialogManager;
import cn.com.mitebex.fitness.utils.TitleManager;
import cn.com.mitebex.fitness.utils.ToolBox;
import cn.com.mitebex.fitness.utils.YouMengSTA;
import cn.com.mitebex.fitness.widget.CircleImageView;

import com.bigkoo.pickerview.TimePickerView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zhy.http.okhttp.callback.StringCallback;

import org.xutils.common.Callback;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import okhttp3.Call;

/*填写基本信息的界面*/
public class VerificationUserInfoActivity extends SuperActivity implements EditTextIF, View.OnClickListener, Callback.CommonCallback<AccountMembershiptypeResponse> {
    /**
     * These request codes tell the onActivityResult branches apart: a gallery pick, a finished
     * crop, and a camera capture.
     */
    private static final int IMAGE_REQUEST_CODE = 1;
    private static final int RESULT_REQUEST_CODE = 2;
    private static final int CAMERA_REQUEST_CODE = 3;
    private static final String IMAGE_FILE_NAME = "/image.jpg";
    private static final String TAG = "VerificationUserInfoActivity";
    private EditText nameEdit, statureEdit, weightEdit;
    private TextView sexEdit, birthdayEdit;
    private Button switchoverBtn;
    private View sexRelative;
    private String phone;
    private String tempid;
    private String userinfoJson;
    /**
     * Dialog entries for showDialog: index 0 opens the gallery and index 1 opens the camera.
     */
    private String[] items = new String[]{"选择本地图片", "拍照"};
    /* 头像图片 */
    private Bitmap photo2;
    /**
     * Local file of the avatar to upload. While it is empty, submitUserInfo leaves headfile out.
     * The camera path sets it to the capture file before shooting, and getImageToView replaces it
     * with the cropped JPEG, so a crop that returns no data leaves the capture file path in place.
     */
    private String path = "";

    /*选择性别的弹框*/
    private PopupWindow popupWindowSex;
    private RelativeLayout man_choose_rl;
    private RelativeLayout women_choose_rl;
    private RelativeLayout sex_cancle_rl;
    /**
     * Static reference to the running instance, assigned in onCreate.
     */
    public static VerificationUserInfoActivity activity;
    private DataService dataService;
    private CircleImageView imageview;
    private TimePickerView pvTime;
    /**
     * Holds this activity. The watchers pass it to setTextJudge so that a value over the limit
     * comes back through SetMtext.
     */
    private EditTextIF editTextCilick;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_verificationuserinfo);
        activity = this;
        // Must run before initview, because it reads userinfoJson from the intent and binds the
        // EditTexts that initview fills.
        setupViews();
        // Assigned before initview because prefilling height and weight fires the watchers, and
        // they hand this reference to setTextJudge.
        editTextCilick = this;
        // 会员：激活手机号时服务器带回的资料先填上
        initview(JsonToObject(userinfoJson));
    }

    /*初始化*/
    private void setupViews() {
        dataService = new DataService();
        // tempid and phone are later passed on to RegisterActivity, and tempid also goes into the
        // request.
        tempid = getIntent().getStringExtra("tempid");
        phone = getIntent().getStringExtra("phone");
        // May be absent. Gson returns null for null input, so initview then leaves the fields
        // empty.
        userinfoJson = getIntent().getStringExtra("userinfoJson");
        sexRelative = findViewById(R.id.sexRelative);
        sexRelative.setOnClickListener(this);
        switchoverBtn = (Button) findViewById(R.id.switchoverBtn);
        switchoverBtn.setOnClickListener(this);
        nameEdit = (EditText) findViewById(R.id.nameEdit);
        birthdayEdit = (TextView) findViewById(R.id.birthdayEdit);
        birthdayEdit.setOnClickListener(this);
        sexEdit = (TextView) findViewById(R.id.sexEdit);
        statureEdit = (EditText) findViewById(R.id.statureEdit);
        statureEdit.setInputType(InputType.TYPE_CLASS_NUMBER);//只能输入数字类型
        weightEdit = (EditText) findViewById(R.id.weightEdit);
        weightEdit.setInputType(InputType.TYPE_CLASS_NUMBER);//只能输入数字类型
        imageview = (CircleImageView) findViewById(R.id.imageview);
        imageview.setOnClickListener(this);
        statureEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Leading-zero rule: an entry such as "07" starts with 0, so the field is cleared
                // and the range hint is shown. Because the input type is numeric, the first
                // character parses as a digit.
                if (s.length() >= 1) {
                    if (Integer.valueOf(s.toString().substring(0, 1)) == 0) {
                        statureEdit.setText("");
                        statureEdit.setHint("身高(cm)  范围：1~250cm");
                    }
                }
                if(s.toString().length()>0){
                    setTextJudge(s,editTextCilick,"height","");
                }
            }
        });
       /*  体重输入限流*/
        weightEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Same leading-zero rule as height: for example, "05" clears the weight field and
                // shows the 1~200kg hint.
                if (s.length() >= 1) {
                    if (Integer.valueOf(s.toString().substring(0, 1)) == 0) {
                        weightEdit.setText("");
                        weightEdit.setHint("体重(kg)  范围：1~200kg");
                    }
                }
                if(s.toString().length()>0){
                    setTextJudge(s,editTextCilick,"weight","");
                }

            }
        });
        // Built once here; onClick only shows and dismisses it.
        initSexPop();

    }

    /*设置EditText限流*/
    private void setTextJudge(CharSequence s, EditTextIF editTextIF, String flag, String str) {
       // The limit is checked only once there are three or more characters, because two digits can
       // reach at most 99. For height, "250" passes while "251" is over 250, so SetMtext replaces
       // the text with str, which every caller passes as "".
       String height= s.toString();
        switch (flag) {
            case "height":
                if (s.length() >= 3) {
                    if (Integer.parseInt(height) > 250) {
                        editTextIF.SetMtext(str, "height");
                    }
                }
                break;
            // Any flag other than "height" is checked against the weight limit of 200. For
            // example, "205" is reset through SetMtext with that same flag.
            default:
                if (s.length() >= 3) {
                    if (Integer.parseInt(height) > 200) {
                        editTextIF.SetMtext(str, flag);
                    }
                }
                break;
        }
    }

    /*初始信息*/
    private void initview(BindingAccount data) {
        // data is null when no JSON came with the intent.
        if (data != null) {
            nameEdit.setText(data.getUsername());
            sexEdit.setText(data.getSex());
            birthdayEdit.setText(data.getBirthday());
            statureEdit.setText(data.getStature());
            weightEdit.setText(data.getWeight());
        }
    }

    /*Json转为bean*/
    private BindingAccount JsonToObject(String json) {
        // The TypeToken supplies the BindingAccount type, so Gson maps a single JSON object onto
        // that bean.
        Type listType = new TypeToken<BindingAccount>() {
        }.getType();
        BindingAccount accountlist = new Gson().fromJson(json, listType);
        return accountlist;
    }

    /*初始化性别选择的PopupWindow*/
    private void initSexPop() {
        View view = getLayoutInflater().inflate(R.layout.sex_choose_pop, null);
        man_choose_rl = (RelativeLayout) view.findViewById(R.id.man_choose_rl);
        women_choose_rl = (RelativeLayout) view.findViewById(R.id.women_choose_rl);
        sex_cancle_rl = (RelativeLayout) view.findViewById(R.id.sex_cancle_rl);
        man_choose_rl.setOnClickListener(this);
        women_choose_rl.setOnClickListener(this);
        sex_cancle_rl.setOnClickListener(this);
        // Full width and content height. Focusable and outside-touchable let a touch outside the
        // window close it, and every close runs the dismiss listener.
        popupWindowSex = new PopupWindow(view, ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindowSex.setFocusable(true);
        popupWindowSex.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindowSex.setOutsideTouchable(true);
        // Restores full opacity however the popup was closed, undoing the 0.5f dimming set in
        // onClick.
        popupWindowSex.setOnDismissListener(new poponDismissListener());
    }

    /*初始化选择日期的弹框*/
    private void initPopTime() {
        // The picker is created lazily on the first birthday tap and reused afterwards. It allows
        // years 1950 to 2017 and opens on the current date.
        if (pvTime == null) {
            pvTime = new TimePickerView(this, TimePickerView.Type.YEAR_MONTH_DAY);
            pvTime.setRange(1950, 2017);
            pvTime.setTime(new Date());
            pvTime.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
                @Override
                public void onTimeSelect(Date date) {
                    // The chosen date is shown through getTime, so birthday is submitted in that
                    // same form.
                    birthdayEdit.setText(getTime(date));
                }
            });
            pvTime.setCyclic(true);
        }
        // An already visible picker is closed here so that the show call in onClick opens it
        // fresh.
        if (pvTime.isShowing()) {
            pvTime.dismiss();
        }
    }

    /*把系统背景色变暗*/
    public void backgroundAlpha(float bgAlpha) {
        // Alpha on the window attributes fades the whole activity window: 0.5f while the sex popup
        // is open, 1f after it closes.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getWindow().setAttributes(lp);
    }

    /*性别弹框关闭时恢复背景色*/
    class poponDismissListener implements PopupWindow.OnDismissListener {
        @Override
        public void onDismiss() {
            backgroundAlpha(1f);
        }
    }

    /*格式化日期*/
    public static String getTime(Date date) { // yyyy-MM-dd
        // A new formatter is built on each call. It gives a zero-padded year-month-day string.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        return sdf.format(date);
    }

    /*控件点击事件*/
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.sexRelative:
                // Hides the keyboard first so it does not cover the popup anchored at the bottom.
                HideEdxtiTextUtils.hideSoftKeyboard(nameEdit, this);
                popupWindowSex.setAnimationStyle(R.style.popWindow_animation);//设置PopupWindow进场和出场的动画
                popupWindowSex.showAtLocation(sexRelative, Gravity.BOTTOM, 0, 0);
                backgroundAlpha(0.5f);//使背景色变暗
                break;
            case R.id.women_choose_rl://点击女选项
                // Dismissing fires poponDismissListener, which brings the background back to full
                // opacity.
                if (popupWindowSex.isShowing()) {
                    popupWindowSex.dismiss();
                }
                // This literal becomes the sex value sent in the request.
                sexEdit.setText("女");
                break;

            case R.id.man_choose_rl:
                if (popupWindowSex.isShowing()) {
                    popupWindowSex.dismiss();
                }
                sexEdit.setText("男");
                break;
            case R.id.sex_cancle_rl://关闭popupwindow
                if (popupWindowSex.isShowing()) {
                    popupWindowSex.dismiss();
                }
                break;
            case R.id.switchoverBtn:
                submitUserInfo();//提交用户信息
                break;
            case R.id.imageview:
                showDialog();//设置头像
                break;
            // Reached from the title bar, whose manager receives this activity as its listener in
            // initTitle. It goes back to the code screen, like the back key does.
            case R.id.title_left_text:
                startActivity(new Intent(VerificationUserInfoActivity.this, VerificationCodeActivity.class));
                finish();
                break;
            case R.id.birthdayEdit://日期
                HideEdxtiTextUtils.hideSoftKeyboard(nameEdit, this);
                // Must come before show, because initPopTime creates pvTime on first use.
                initPopTime();
                pvTime.show();
                break;
            default:
                break;
        }
    }

    /*提交用户信息*/
    private void submitUserInfo() {
        AccountUpdateinfoRequest request = new AccountUpdateinfoRequest();
        String name = nameEdit.getText().toString();
        String sex = sexEdit.getText().toString();
        String birthday = birthdayEdit.getText().toString();
        String stature = statureEdit.getText().toString();
        String weight = weightEdit.getText().toString();
        // Fields are checked in form order, and only the first empty one is reported. The request
        // is built only when all five are filled.
        if (ToolBox.isEmpty(name)) {
            ToolBox.showToast(VerificationUserInfoActivity.this, "用户姓名不能为空");
        } else if (ToolBox.isEmpty(sex)) {
            ToolBox.showToast(VerificationUserInfoActivity.this, "用户性别不能为空");
        } else if (ToolBox.isEmpty(birthday)) {
            ToolBox.showToast(VerificationUserInfoActivity.this, "用户生日不能为空");
        } else if (ToolBox.isEmpty(stature)) {
            ToolBox.showToast(VerificationUserInfoActivity.this, "用户身高不能为空");
        } else if (ToolBox.isEmpty(weight)) {
            ToolBox.showToast(VerificationUserInfoActivity.this, "用户体重不能为空");
        } else {
            // The token is the device ID from ApplicationInfo.
            request.setToken(ApplicationInfo.getInstance().getDeviceID());
            request.setTempid(tempid);
            request.setUsername(name);
            request.setSex(sex);
            request.setBirthday(birthday);
            request.setStature(stature);
            request.setWeight(weight);
            // The avatar path is attached only after a capture or crop has set it.
            if (!ToolBox.isEmpty(path)) {
                request.setHeadfile(path);
            }
            // The wait dialog is closed in onSuccess, onError or onCancelled.
            ProgressDialogManager.showWaiteDialog(this, "正在验证用户信息");
            // This activity is passed as the callback that receives the
            // AccountMembershiptypeResponse.
            dataService.RegisterAccount_GG(VerificationUserInfoActivity.this, null,0, this, request);
        }

    }

    /*初始化选择头像的dialog*/
    private void showDialog() {
        new AlertDialog.Builder(this)

                .setTitle("设置头像")

                .setItems(items, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        switch (which) {
                            case 0:
                                // The gallery opens only when external storage is mounted;
                                // otherwise a toast is shown.
                                if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                                    dialog.dismiss();

                                    Intent intent = new Intent(Intent.ACTION_PICK, null);

                                    //这个Action是跳转到本地相册值<filter>
                                    intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");

                                    startActivityForResult(intent, IMAGE_REQUEST_CODE);//选择后会触发回调
                                } else {
                                    ToolBox.showToast(VerificationUserInfoActivity.this, "没有sd卡");
                                }
                                break;
                            case 1:
                                Intent getImageByCamera = new Intent("android.media.action.IMAGE_CAPTURE");
                                if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                                    // The camera writes to a fixed file in the external storage
                                    // root. path records it so the CAMERA_REQUEST_CODE branch can
                                    // find the photo. Without mounted storage this choice does
                                    // nothing.
                                    path = Environment.getExternalStorageDirectory() + "/image.jpg";
                                    File outputFile = new File(path);
                                    // Above API 23 the capture is handed to the FileUtilsSeven
                                    // helper. At API 23 and below, a file Uri goes in
                                    // EXTRA_OUTPUT.
                                    if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.M) {
                                        FileUtilsSeven.startActionCapture(VerificationUserInfoActivity.this, outputFile, CAMERA_REQUEST_CODE);
                                    } else {
                                        getImageByCamera.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(outputFile));
                                        startActivityForResult(getImageByCamera, CAMERA_REQUEST_CODE);//监听回调
                                    }
                                }
                                break;
                        }
                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).show();
    }

    /*回调*/
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A canceled result skips every branch, so path and the avatar stay as they were.
        if (resultCode != RESULT_CANCELED)
            switch (requestCode) {
                case IMAGE_REQUEST_CODE://本地选择回调信息
                    // The Uri of the picked image goes straight into the crop step.
                    startPhotoZoom(data.getData());//裁剪图片
                    break;
                case CAMERA_REQUEST_CODE://相机选择回调信息
                    Logger.i(TAG, "CAMERA_REQUEST_CODE3");
                    if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                        // The photo is read back from path rather than from data, because the
                        // camera was told to write to that file.
                        File tempFile = new File(path);
                        //如果当前API是7.0进行处理
                        if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.M) {
                            // The helper is given RESULT_REQUEST_CODE, so its crop result comes
                            // back to the same crop branch below.
                            FileUtilsSeven.startActionCreopCask(this, tempFile, RESULT_REQUEST_CODE, path);
                        } else {
                            startPhotoZoom(Uri.fromFile(tempFile));//相机拍照的路径
                        }
                    }
                    break;
                case RESULT_REQUEST_CODE://裁剪之后的回调
                    // The crop result carries the bitmap in its extras because startPhotoZoom sets
                    // return-data.
                    if (data != null) {
                        getImageToView(data);
                    }
                    break;
                default:
                    break;
            }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 调用系统截图功能
     */
    public void startPhotoZoom(Uri uri) {
        // Asks for a square 1:1 crop scaled to 256x256. With return-data set, the cropped bitmap
        // comes back under the "data" extra that getImageToView reads.
        Intent intent = new Intent("com.android.camera.action.CROP");//打开系统自带的裁剪图片的intent
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);// 裁剪框比例
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 256);// 输出图片大小
        intent.putExtra("outputY", 256);
        intent.putExtra("return-data", true);
        startActivityForResult(intent, RESULT_REQUEST_CODE);//当前的页面跳转到系统裁剪图片的页面
    }

    /**
     * 保存裁剪之后的图片数据
     */
    private void getImageToView(Intent data) {
        Bundle extras = data.getExtras();
        if (extras != null) {
            // The same bitmap is displayed and then saved.
            photo2 = extras.getParcelable("data");
            Drawable drawable = new BitmapDrawable(getResources(), photo2);
            imageview.setImageDrawable(drawable);
            imageview.setVisibility(View.VISIBLE);
            // 保存图片到手机本地上

            path = Environment.getExternalStorageDirectory() + "/gghead.jpg";
            File file = new File(path);
            try {
                FileOutputStream fos = new FileOutputStream(file);
                photo2.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                fos.flush();
                fos.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /*xutils方法*/
    @Override
    public void onCancelled(Callback.CancelledException cex) {
        // Every completion callback dismisses the wait dialog opened in submitUserInfo.
        ProgressDialogManager.cancelWaiteDialog();
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        // Errors only close the dialog; no message is shown.
        ProgressDialogManager.cancelWaiteDialog();
    }

    @Override
    public void onSuccess(AccountMembershiptypeResponse response) {
        ProgressDialogManager.cancelWaiteDialog();
        // Status 0 means success. A successful reply with an empty or null club list only closes
        // the dialog. Any other status shows the server's message.
        if (response != null && response.getStatus() == 0) {
            List<AccountMembershiptypeResponse.ClublistBean> list = null;
            list = response.getClublist();
            if (list != null && list.size() > 0) {
                // The club list is serialized to JSON for RegisterActivity, together with phone
                // and tempid. This activity is not finished here.
                String clubjson = ToolBox.Object2Json(list);
                Intent intent = new Intent();
                intent.setClass(this, RegisterActivity.class);
                intent.putExtra("clubjson", clubjson);
                intent.putExtra("phone", phone);
                intent.putExtra("tempid", tempid);
                startActivity(intent);
            }

        } else if (response != null) {
            ToolBox.showToast(this, response.getMsg());
        }
    }

    @Override
    public void onFinished() {

    }

    @Override
    public void initView() {

    }

    /*初始化title*/
    @Override
    public void initTitle() {
        // TitleManager receives the title text and this activity as its click listener.
        new TitleManager(this, "填写基本信息", this);
    }
    /*接口回调，刷新ui*/
    @Override
    public void SetMtext(String str, String flag) {
        // The "height" flag resets the height field; any other flag resets the weight field.
        // Callers pass "", which clears the field before the range hint and toast appear.
        if (flag.equals("height")) {
            statureEdit.setText(str);
            statureEdit.setHint("身高(cm)  范围：1~250cm");
            Toast.makeText(this,"请输入适当的身高",Toast.LENGTH_SHORT).show();
        } else {
            weightEdit.setText(str);
            weightEdit.setHint("体重(kg)  范围：1~200kg");
            Toast.makeText(this,"请输入适当的体重",Toast.LENGTH_SHORT).show();

        }
    }

    /*未使用的回调*/
    private StringCallback scb = new StringCallback() {

        @Override
        public void onError(Call arg0, Exception arg1, int arg2) {
        }

        @Override
        public void onResponse(String arg0, int arg1) {
        }

    };

    /*友盟统计*/
    @Override
    protected void onResume() {
        super.onResume();
        // Reports this screen's class name to the analytics helper on resume, paired with the call
        // in onPause.
        YouMengSTA.getInstance().FragmentActivity_onResume(this, getClass().getName());
    }
    /*友盟统计*/
    @Override
    protected void onPause() {
        super.onPause();
        YouMengSTA.getInstance().FragmentActivity_onPause(this, getClass().getName());
    }

    /*点击实体键的事件*/
    @Override
    public boolean onKeyDown(int keyCode,  KeyEvent event) {
        // The back key returns to the code screen and finishes this one, and the event still goes
        // to super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            startActivity(new Intent(VerificationUserInfoActivity.this, VerificationCodeActivity.class));
            finish();

        }
        return super.onKeyDown(keyCode, event);
    }
}
