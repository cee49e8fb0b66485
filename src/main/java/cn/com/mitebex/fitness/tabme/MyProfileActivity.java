/*
 * Shows the signed-in user's profile and lets each field be edited: name through a bar that
 * appears above the keyboard, sex and avatar source through bottom popups, and birthday, height,
 * weight and area through wheel pickers. Every editor ends in amendUserInfo, which sends one key
 * and value through DataService with this activity as the callback. onSuccess copies the
 * local-only fields onto the reply, saves it in UserConfig and calls setValue to redraw from the
 * saved data. The fields keys, values and modificationStu connect the name field's touch handler,
 * the keyboard bar and the publish button. The field path carries the camera file from the click
 * to onActivityResult, then names the cropped JPEG that is uploaded.
 */
package cn.com.mitebex.fitness.tabme;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.mitebex.fitness.R;
import cn.com.mitebex.fitness.SuperActivity;
import cn.com.mitebex.fitness.net.DataService;
import cn.com.mitebex.fitness.response.UserDataInfo;
import cn.com.mitebex.fitness.usermanager.UserConfig;
import cn.com.mitebex.fitness.utils.DateUtils;
import cn.com.mitebex.fitness.utils.FileUtil;
import cn.com.mitebex.fitness.utils.FileUtilsSeven;
import cn.com.mitebex.fitness.utils.Logger;
import cn.com.mitebex.fitness.utils.StringUtil;
import cn.com.mitebex.fitness.utils.TitleManager;
import cn.com.mitebex.fitness.utils.ToolBox;
import cn.com.mitebex.fitness.utils.YouMengSTA;
import cn.com.mitebex.fitness.widget.EasyDialog;
import cn.com.mitebex.fitness.widget.RoundImageView;

import com.bigkoo.pickerview.OptionsPickerView;
import com.bigkoo.pickerview.TimePickerView;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.FileOutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.xutils.common.Callback;
import org.xutils.image.ImageOptions;
import org.xutils.x;

/**
 * Acts as its own click, touch and network-callback listener, so every widget and popup routes
 * into onClick or onTouch, and every update reply routes into onSuccess or onError.
 */
@SuppressLint("Recycle")
public class MyProfileActivity extends SuperActivity implements View.OnTouchListener, View.OnClickListener, Callback.CommonCallback<UserDataInfo> {
    //修改成功刷新数据。

    private int modificationStu;

    //EditText总体布局
    private LinearLayout view_root_ll;
    /**
     * KeyBoardListener shows this bar while the soft keyboard is up and hides it otherwise.
     */
    private RelativeLayout bottom_keyboard_rl;

    /* 请求识别码 */
    private static final int CAMERA_REQUEST_CODE = 3;
    /* 图片裁切的请求码 */
    private static final int RESULT_REQUEST_CODE = 2;
    /* 头像名称 */
    private static final String IMAGE_FILE_NAME = "/headimage.jpg";
    // 请求码
    private static final int IMAGE_REQUEST_CODE = 1;
    /**
     * mine_pro_name_tv shows at most four characters plus "..."; edit_context is the editor in the
     * keyboard bar where the full new name is typed.
     */
    private EditText mine_pro_name_tv,edit_context;

    private TextView text_publish;
    //拍照
    private RelativeLayout take_photo_rl;
    //取消
    private RelativeLayout photo_cancle_rl;
    //选择
    private RelativeLayout choose_phone_rl;
    //选择女
    private RelativeLayout women_choose_rl;
    //选择男
    private RelativeLayout man_choose_rl;
    //取消sex
    private RelativeLayout sex_cancle_rl;
    //点击修改头像信息，显示拍照，取消/选择的pop
    private RelativeLayout pop_window_rl;
    //显示pop的布局
    private View popView;
    private View popViewSex;

    private RelativeLayout mine_pro_click_rl,mine_pro_click_rl_two,mine_pro_click_rl_three;
    //点击显示、选择地区
    private RelativeLayout area_select_rl;
    //拍照选择
    private PopupWindow popupWindow;
    private PopupWindow popupWindowSex;

    //性别选择
    private RelativeLayout mine_pro_right_sex_rv;
    private TextView mine_pro_right_sex_tv;

    //地区
    private TextView mine_pro_address_tv;
    private TextView mine_pro_phone_tv,mine_pro_height_tv,mine_pro_weightt_tv;

    private RoundImageView mine_pro_head_imageview,mine_pro_head_white_imageview;

    private EasyDialog easyDialog;

    /**
     * Set to the camera output file when the photo is taken and read again in onActivityResult;
     * getImageToView then overwrites it with the path of the cropped JPEG.
     */
    private String path = "";
    /**
     * Holds the most recent cropped avatar bitmap taken from the crop result's "data" extra.
     */
    private Bitmap photo2;
    private DataService dataService;

    private RelativeLayout pop_wicdow_picker_rl;
    private TextView pop_wicdow_picker_tv;
    private TimePickerView pwTime;

    private TitleManager tManager;
    /**
     * daysPopup is rebuilt on every height or weight click; areaPopwindow is built once in
     * intiPopErea.
     */
    private OptionsPickerView daysPopup,areaPopwindow;
    /**
     * Height choices in cm, filled in initViews; the picker index maps straight into this list.
     */
    ArrayList<String> optionsItemsDays ;
    ArrayList<String> optionsItemsweghts ;
    /**
     * The pending field name and value; the pickers set them, and the publish button resends them
     * unless name editing replaces them with "username".
     */
    String keys = "",values = "";
    /**
     * Keeps the full username, because the name field may show only a truncated form.
     */
    String firstname = "";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mine_profile);
        // All setup happens in initViews; initView is left empty.
        initViews();                            //初始化布局
    }

    /**
     * Left empty; the views are wired in initViews, which onCreate calls.
     */
    @Override
    public void initView() {

    }

    @SuppressLint("ClickableViewAccessibility")
    private void initViews() {
        dataService = new DataService();
        mine_pro_head_white_imageview = (RoundImageView) findViewById(R.id.mine_pro_head_white_imageview);
        mine_pro_head_white_imageview.setType(1);
        mine_pro_head_imageview = (RoundImageView) findViewById(R.id.mine_pro_head_imageview);
        mine_pro_head_imageview.setType(1);

        pop_window_rl = (RelativeLayout) findViewById(R.id.pop_window_rl);                         //显示PopWindow
        pop_window_rl.setOnClickListener(this);

        pop_wicdow_picker_rl = (RelativeLayout) findViewById(R.id.pop_wicdow_picker_rl);
        pop_wicdow_picker_rl.setOnClickListener(this);

        mine_pro_click_rl = (RelativeLayout) findViewById(R.id.mine_pro_click_rl);
        mine_pro_click_rl.setOnClickListener(this);
        mine_pro_name_tv = (EditText) findViewById(R.id.mine_pro_name_tv);
        mine_pro_name_tv.setOnTouchListener(this);

        mine_pro_click_rl_two = (RelativeLayout) findViewById(R.id.mine_pro_click_rl_two);
        mine_pro_click_rl_two.setOnClickListener(this);
        mine_pro_height_tv = (TextView) findViewById(R.id.mine_pro_height_tv);
        mine_pro_height_tv.setOnTouchListener(this);

        mine_pro_click_rl_three = (RelativeLayout) findViewById(R.id.mine_pro_click_rl_three);
        mine_pro_click_rl_three.setOnClickListener(this);
        mine_pro_weightt_tv = (TextView) findViewById(R.id.mine_pro_weightt_tv);
        mine_pro_weightt_tv.setOnTouchListener(this);

        mine_pro_right_sex_tv = (TextView) findViewById(R.id.mine_pro_right_sex_tv);
        mine_pro_right_sex_rv = (RelativeLayout) findViewById(R.id.mine_pro_right_sex_rv);
        mine_pro_right_sex_rv.setOnClickListener(this);

        area_select_rl = (RelativeLayout) findViewById(R.id.area_select_rl);
        area_select_rl.setOnClickListener(this);
        mine_pro_address_tv = (TextView) findViewById(R.id.mine_pro_address_tv);
        mine_pro_phone_tv = (TextView) findViewById(R.id.mine_pro_phone_tv);

        bottom_keyboard_rl = (RelativeLayout) findViewById(R.id.bottom_keyboard_rl);
        view_root_ll = (LinearLayout) findViewById(R.id.view_root_ll);
        // Recomputed on each global layout pass, so the keyboard bar follows the keyboard's
        // visibility.
        view_root_ll.getViewTreeObserver().addOnGlobalLayoutListener(new KeyBoardListener());
        edit_context = (EditText) findViewById(R.id.edit_context);
        text_publish = (TextView) findViewById(R.id.text_publish);
        text_publish.setOnClickListener(this);

        optionsItemsDays = new ArrayList<>();
        // Builds 171 entries from "50" to "220", so picker index 0 is 50 cm and index 120 is 170
        // cm.
        for(int i=50;i<=220;i++){
            optionsItemsDays.add(i+"");
        }

        optionsItemsweghts = new ArrayList<>();
        // Builds 181 entries from "20" to "200", so index 45 is 65 kg.
        for(int i=20;i<=200;i++){
            optionsItemsweghts.add(i+"");
        }

        // The order matters: initPopTime looks up pop_wicdow_picker_tv, which setValue writes to,
        // so setValue must run last.
        initPopupWindow();                      //初始化更换头像的PopWindow弹出框
        initPopTime();                          //初始化选择出生日期的wheel
        intiPopErea();                          //初始化地区Area
        initSexPop();
        setValue();
    }

    /**
     * Redraws every field from the UserDataInfo stored in UserConfig. Nothing is shown when no
     * user info is stored. It runs at startup, after each successful update and after an error, so
     * it also replaces any value already shown optimistically.
     */
    private void setValue() {
        UserDataInfo userinfos = UserConfig.getInstance().getUserinfo();
        if (userinfos != null){
            // A name like "abcdefg" (7 chars) displays as "abcd..."; firstname always keeps the
            // full name.
            if (userinfos.getUsername().length() > 4){
                firstname = userinfos.getUsername();
                mine_pro_name_tv.setText(userinfos.getUsername().substring(0, 4) + "...");
            }else if (userinfos.getUsername().length() <= 4){
                firstname = userinfos.getUsername();
                mine_pro_name_tv.setText(userinfos.getUsername());
            }

            float weightet = 0;

            // An empty weight stays 0 and shows blank; a non-numeric string would make parseFloat
            // throw NumberFormatException.
            if (!StringUtil.isEmpty(userinfos.getWeight())) {
                weightet = Float.parseFloat(userinfos.getWeight());
            }

            mine_pro_right_sex_tv.setText(userinfos.getSex());
            pop_wicdow_picker_tv.setText(userinfos.getBirthday());
            // A stature of 0 or less shows blank; 170 shows "170cm".
            mine_pro_height_tv.setText(userinfos.getStature() <= 0 ? "" :userinfos.getStature() + "cm");
            // The parsed float only decides whether to show anything; the original string is
            // displayed, so "65.5" shows "65.5kg".
            mine_pro_weightt_tv.setText(weightet <= 0 ? "" :userinfos.getWeight() + "kg");
            mine_pro_address_tv.setText(userinfos.getAddress());
            mine_pro_phone_tv.setText(userinfos.getPhone());
            // The avatar is loaded only when a URL is present; a failed load shows the defheadpic
            // drawable.
            if (!ToolBox.isEmpty(userinfos.getHeadurl())){
                ImageOptions imageOptions = new ImageOptions.Builder()
                        .setIgnoreGif(false)
                        .setFailureDrawable(getResources().getDrawable(R.drawable.defheadpic))
                        .setImageScaleType(ImageView.ScaleType.MATRIX)//设置ImageView的scaleType属性
                        .build();
                x.image().bind(mine_pro_head_imageview, userinfos.getHeadurl(), imageOptions);
            }
        }
    }

    /**
     * Inflates the sex popup and makes this activity handle its man, woman and cancel rows.
     */
    private void initSexPop() {
        popViewSex = getLayoutInflater().inflate(R.layout.sex_choose_pop, null);
        man_choose_rl = (RelativeLayout) popViewSex.findViewById(R.id.man_choose_rl);
        women_choose_rl = (RelativeLayout) popViewSex.findViewById(R.id.women_choose_rl);
        sex_cancle_rl = (RelativeLayout) popViewSex.findViewById(R.id.sex_cancle_rl);
        man_choose_rl.setOnClickListener(this);
        women_choose_rl.setOnClickListener(this);
        sex_cancle_rl.setOnClickListener(this);
        // Full width at the bottom; focusable, with a background drawable and outside touches
        // enabled, so a tap outside closes it and the dismiss listener restores the dimmed window.
        popupWindowSex = new PopupWindow(popViewSex, LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
        popupWindowSex.setFocusable(true);
        popupWindowSex.setBackgroundDrawable(new ColorDrawable(0));
        popupWindowSex.setOutsideTouchable(true);
        //当popWindow消失的时候，让背景透明度1.0f
        popupWindowSex.setOnDismissListener(new poponDismissListener());
    }

    /**
     * Sets up the birthday wheel, limited to years from 1900 through the current year and starting
     * at today's date.
     */
    private void initPopTime() {
        pwTime = new TimePickerView(this, TimePickerView.Type.YEAR_MONTH_DAY);
        //控制时间范围
        Calendar calendar = Calendar.getInstance();
        pwTime.setRange(1900, calendar.get(Calendar.YEAR));
        pwTime.setTime(new Date());
        pop_wicdow_picker_tv = (TextView) this.findViewById(R.id.pop_wicdow_picker_tv);
        pwTime.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date) {
                String nowDate = DateUtils.getNowDate();
                // The birthday is sent only when DateUtils.isDateBigger returns true for the
                // chosen date against today; otherwise a toast says the birthday cannot be later
                // than today.
                if(!DateUtils.isDateBigger(getTime(date),nowDate)){
                    showToast("生日不能晚于当前日期");
                }else{
                    // Sent as "birthday" in yyyy-MM-dd form built by getTime.
                    amendUserInfo("birthday",getTime(date));
                }
            }
        });
        pwTime.setCyclic(true);
    }



    //地址数据
    private List<Cityinfo> province_list = new ArrayList<>();
    //存放省份地区
    private ArrayList<String> province_list_ll = new ArrayList<>();
    //按省份存放城市地区
    private HashMap<String, ArrayList<Cityinfo>> city_map = new HashMap<String, ArrayList<Cityinfo>>();
    //存放城市地区
    private ArrayList<ArrayList<String>> city_list = new ArrayList<ArrayList<String>>();
    /**
     * Builds the two-level area picker from assets/area.json. "area0" maps province id to name,
     * and "area1" maps the same id to an array of [cityName, cityId] pairs. The result is two
     * parallel lists: entry i of province_list_ll and entry i of city_list describe the same
     * province, which is the layout setPicker expects for linked wheels.
     */
    private void intiPopErea() {
        JSONParser parser = new JSONParser();
        String json = FileUtil.readAssets(this, "area.json");
        province_list = parser.getJSONParserResult(json,"area0");
        city_map = parser.getJSONParserResultArray(json, "area1");

        for(int i=0;i<province_list.size();i++){
            ArrayList<String> cityna = new ArrayList<>();
            Cityinfo city = province_list.get(i);
            // Every province id in area0 needs a key in area1, because list.size() is called
            // directly on the lookup result.
            ArrayList<Cityinfo> list = city_map.get(city.getId());
            province_list_ll.add(city.getCity_name());
            for(int j=0;j<list.size();j++){
                cityna.add(list.get(j).getCity_name());
            }
            city_list.add(cityna);
        }

        areaPopwindow= new OptionsPickerView(this);
        // Only two wheels are used; the null third list leaves the third level empty.
        areaPopwindow.setPicker(province_list_ll, city_list, null, true);
        areaPopwindow.setLabels("", "", "");
        areaPopwindow.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                // Province and city names are joined with no separator, so province "A" with city
                // "B" sends "AB" as the address.
                String tx = province_list_ll.get(options1)
                        + city_list.get(options1).get(option2);
                amendUserInfo("address",tx);
            }
        });

    }
    /**
     * Converts the area JSON into Cityinfo lists. Besides returning them, it appends every
     * province key to province_list_code and every city id to city_list_code.
     */
    public static class JSONParser {
        public ArrayList<String> province_list_code = new ArrayList<>();
        public ArrayList<String> city_list_code = new ArrayList<>();
        public List<Cityinfo> getJSONParserResult(String JSONData,String Key) {
            List<Cityinfo> cityInfoList = new ArrayList<Cityinfo>();
            JsonParser jp = new JsonParser();
            // The whole JSON text is parsed again on each call, so intiPopErea parses the asset
            // twice.
            JsonObject jobj = jp.parse(JSONData).getAsJsonObject();

            JsonObject json_area = jobj.getAsJsonObject(Key);
            // Gson's JsonObject iterates in insertion order, so the provinces appear in the order
            // the file lists them.
            Iterator<Map.Entry<String, JsonElement>> iter = json_area.entrySet().iterator();
            while (iter.hasNext()) {
                Map.Entry<String, JsonElement> entry = iter.next();
                Cityinfo info = new Cityinfo();
                info.setCity_name(entry.getValue().getAsString());
                info.setId(entry.getKey());
                province_list_code.add(entry.getKey());
                cityInfoList.add(info);
            }
            // Prints the number of province codes gathered so far to standard output.
            System.out.println(province_list_code.size());
            return cityInfoList;
        }
        public HashMap<String, ArrayList<Cityinfo>> getJSONParserResultArray(String JSONData,String Key) {
            HashMap<String, ArrayList<Cityinfo>> hashMap = new HashMap<String, ArrayList<Cityinfo>>();
            JsonParser jp = new JsonParser();
            JsonObject jobj = jp.parse(JSONData).getAsJsonObject();
            JsonObject json_area = jobj.getAsJsonObject(Key);
            Iterator<Map.Entry<String, JsonElement>> iter = json_area.entrySet().iterator();
            while (iter.hasNext()) {
                Map.Entry<String, JsonElement> entry = iter.next();
                ArrayList<Cityinfo> cityList = new ArrayList<Cityinfo>();
                // Each value must be an array of arrays with the name at index 0 and the id at
                // index 1; any other shape makes the getAsJsonArray or get calls throw.
                JsonArray lists = entry.getValue().getAsJsonArray();

                for (int i = 0;i<lists.size(); i++) {
                    Cityinfo info = new Cityinfo(); // 记得重新new City
                    info.setCity_name(lists.get(i).getAsJsonArray().get(0).getAsString());
                    info.setId(lists.get(i).getAsJsonArray().get(1).getAsString());
                    city_list_code.add(lists.get(i).getAsJsonArray().get(1).getAsString());
                    cityList.add(info);
                }
                hashMap.put(entry.getKey(), cityList);
            }
            return hashMap;
        }
    }


    /**
     * Inflates the avatar popup with take-photo, pick-from-gallery and cancel rows, all handled in
     * onClick.
     */
    private void initPopupWindow() {
        //自定义弹出框布局
        popView = getLayoutInflater().inflate(R.layout.pop_photo_item, null);
        take_photo_rl = (RelativeLayout) popView.findViewById(R.id.take_photo_rl);
        choose_phone_rl = (RelativeLayout) popView.findViewById(R.id.choose_phone_rl);
        photo_cancle_rl = (RelativeLayout) popView.findViewById(R.id.photo_cancle_rl);
        take_photo_rl.setOnClickListener(this);
        choose_phone_rl.setOnClickListener(this);
        photo_cancle_rl.setOnClickListener(this);
        popupWindow = new PopupWindow(popView, LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        popupWindow.setOutsideTouchable(true);
        //当popWindow消失的时候，让背景透明度1.0f
        popupWindow.setOnDismissListener(new poponDismissListener());
    }

    /**
     * After the default back handling, pushes the stored username to the static
     * MyHomeFragment.userNameln, if one is set.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if(MyHomeFragment.userNameln!=null){
            MyHomeFragment.userNameln.UserName(UserConfig.getInstance().getUserinfo().getUsername());
        }
    }
    @Override
    public void onClick(View v) {
        // Dispatches on the view id; the rows inside both popups land here too, because their
        // listeners were set to this activity.
        switch (v.getId()) {
            case R.id.text_publish:                         //完成修改用户名
                // Sends whatever keys and values currently hold; ModoficationUserNameMore replaces
                // them with the typed name only while modificationStu is 1.
                ModoficationUserNameMore(edit_context,mine_pro_name_tv);
                break;

            case R.id.area_select_rl:
                HideKeyboard();
                areaPopwindow.show();
                break;
            case R.id.choose_phone_rl: // 从相册中去获取
                // The gallery is opened only when external storage is mounted; otherwise a toast
                // reports that no SD card was found.
                if (Environment.getExternalStorageState().equals(
                        Environment.MEDIA_MOUNTED)) {
                    popupWindow.dismiss();
                    Intent intent = new Intent(Intent.ACTION_PICK, null);
                    intent.setDataAndType(
                            MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                            "image/*");
                    startActivityForResult(intent, IMAGE_REQUEST_CODE);

                } else {
                    // 没有SD卡
                    Toast.makeText(MyProfileActivity.this, "没有sd卡", Toast.LENGTH_SHORT).show();
                }

                break;
            case R.id.take_photo_rl:
                // The camera writes to "/headimage.jpg" at the external storage root; if storage
                // is not mounted, the click does nothing and the popup stays open.
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);// 调用照相机
                if (Environment.getExternalStorageState().equals(
                        Environment.MEDIA_MOUNTED)) {

                    path = Environment.getExternalStorageDirectory()+IMAGE_FILE_NAME;
                    popupWindow.dismiss();
                    File file = new File(path);

                    if (Build.VERSION.SDK_INT > 23) {
                        FileUtilsSeven.startActionCapture(MyProfileActivity.this, file, CAMERA_REQUEST_CODE);
                    } else {
                        intent.putExtra(MediaStore.EXTRA_OUTPUT,
                                Uri.fromFile(file));// 在onActivityResult中接收
                        startActivityForResult(intent, CAMERA_REQUEST_CODE);
                    }
                }
                break;
            case R.id.photo_cancle_rl:
                if (popupWindow.isShowing())
                    popupWindow.dismiss();
                break;
            case R.id.pop_wicdow_picker_rl:         //选择出生年月
                HideKeyboard();
                pwTime.show();
                break;
            case R.id.mine_pro_right_sex_rv:        //选择性别
                HideKeyboard();
                // Shows the sex popup at the bottom and dims the window to half opacity until the
                // dismiss listener restores it.
                popupWindowSex.setAnimationStyle(R.style.popWindow_animation);
                popupWindowSex.showAtLocation(mine_pro_right_sex_rv, Gravity.BOTTOM, 0, 0);
                backgroundAlpha(0.5f);
                break;
            case R.id.man_choose_rl:
                if (popupWindowSex.isShowing())
                    popupWindowSex.dismiss();
                // Sends the value "男" unchanged under the key "sex"; the reply is handled in
                // onSuccess.
                String sex1 = "男";
                try {
                    URLEncoder.encode(sex1, "UTF-8");
                    amendUserInfo("sex",sex1);
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                break;
            case R.id.women_choose_rl:
                if (popupWindowSex.isShowing())
                    popupWindowSex.dismiss();
                String sex = "女";
                try {
                    URLEncoder.encode(sex, "UTF-8");
                    amendUserInfo("sex",sex);
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                break;
            case R.id.sex_cancle_rl:
                if (popupWindowSex.isShowing())
                    popupWindowSex.dismiss();
                break;
            case R.id.mine_pro_click_rl_two:                //身高
                // Builds a fresh picker each time and shows it; the selected index maps into
                // optionsItemsDays, so the value is plain centimetres such as "170".
                keys = "stature";
                daysPopup = new OptionsPickerView(this);
                daysPopup.setPicker(optionsItemsDays);
                daysPopup.setCyclic(false);
                daysPopup.show();
                daysPopup.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1,int options2, int option3) {
                        values = optionsItemsDays.get(options1);
                        // The label is updated before the server answers; setValue later
                        // overwrites it from the saved info, whether the update succeeds or fails.
                        mine_pro_height_tv.setText(optionsItemsDays.get(options1)+ "cm");
                        amendUserInfo(keys,optionsItemsDays.get(options1));
                    }
                });
                break;
            case R.id.mine_pro_click_rl_three:              //体重
                // Same flow as height, with the key "weight" and the 20 to 200 kg list.
                keys = "weight";
                daysPopup = new OptionsPickerView(this);
                daysPopup.setPicker(optionsItemsweghts);
                daysPopup.setCyclic(false);
                daysPopup.show();
                daysPopup.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1,int options2, int option3) {
                        values = optionsItemsweghts.get(options1);
                        mine_pro_weightt_tv.setText(optionsItemsweghts.get(options1) + "kg");
                        amendUserInfo(keys,optionsItemsweghts.get(options1));
                    }
                });
                break;
            case R.id.pop_window_rl:                //点击显示PopWindow
                HideKeyboard();
                popupWindow.setAnimationStyle(R.style.popWindow_animation);
                popupWindow.showAtLocation(pop_window_rl, Gravity.BOTTOM, 0, 0);
                //设置背景颜色变暗
                backgroundAlpha(0.5f);
                break;
            // The title's left text is handled here; result code 1000 is set and the activity
            // finishes only when MyHomeFragment.userNameln is non-null.
            case R.id.title_left_text:
                if(MyHomeFragment.userNameln!=null){
                    MyHomeFragment.userNameln.UserName(UserConfig.getInstance().getUserinfo().getUsername());
                    setResult(1000);
                    finish();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Reads the text typed in the keyboard bar. It is used as the new username only when
     * modificationStu is 1; otherwise the last keys and values set by a picker are sent again.
     */
    private void ModoficationUserNameMore(EditText edit_context2, EditText mine_pro_name_tv2) {
        String sex = edit_context2.getText().toString();
        if(modificationStu == 1){
            keys = "username";
            values = sex;
        }
        amendUserInfo(keys,values);
    }

    /**
     * Pre-fills the bar with the full name. In name mode the cursor goes to the end; otherwise,
     * for names longer than 2, it goes two characters before the end ("abcdef" puts it at 4).
     */
    private void modificationEditText(EditText mine_pro_name_tv2, EditText edit_context2) {
        edit_context2.setText(firstname);
        if(modificationStu == 1){
            edit_context2.setSelection(firstname.length());
        }else{
            if(firstname.length() > 2) {
                edit_context2.setSelection(firstname.length() - 2);
            }
        }
    }

    /**
     * Continues the avatar flow: a gallery pick goes straight to cropping, a camera shot is
     * cropped from path, and a crop result is saved and uploaded. Cancelled results are ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode != RESULT_CANCELED){
            switch (requestCode) {
                case IMAGE_REQUEST_CODE:
                    // The gallery result's data Uri is the chosen image.
                    startPhotoZoom(data.getData());
                    break;
                case CAMERA_REQUEST_CODE:
                    if (Environment.getExternalStorageState().equals(
                            Environment.MEDIA_MOUNTED)) {
                        File tempFile = new File(path);
                        if (Build.VERSION.SDK_INT > 23) {
                            // From API 24 on, cropping of the captured file is delegated to
                            // FileUtilsSeven with the same path; older versions crop through a
                            // file Uri.
                            FileUtilsSeven.startActionCreopCask(MyProfileActivity.this, tempFile, RESULT_REQUEST_CODE, path);
                        } else {
                            startPhotoZoom(Uri.fromFile(tempFile));
                        }

                    } else {
                        Toast.makeText(getApplicationContext(), "未找到存储卡，无法存储照片！",
                                Toast.LENGTH_SHORT).show();
                    }

                    break;
                case RESULT_REQUEST_CODE:
                    // Because the crop intent sets return-data, the cropped bitmap arrives in the
                    // intent extras.
                    if (data != null) {
                        getImageToView(data);
                    }
                    break;

                default:
                    break;

            }
        }


        // The default handling runs after the local cases for every result, including cancelled
        // ones.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Asks the system crop action for a square (aspect 1:1) image of 256 by 256 pixels, returned
     * inline as a bitmap; the result comes back under RESULT_REQUEST_CODE.
     */
    public void startPhotoZoom(Uri uri) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);// 输出是X方向的比例
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 256);// 输出X方向的像素
        intent.putExtra("outputY", 256);
        intent.putExtra("return-data", true);
        startActivityForResult(intent, RESULT_REQUEST_CODE);
    }

    /**
     * Writes the cropped bitmap as a JPEG at quality 100 to a fixed file at the external storage
     * root. It sends the file's path as "headfile" only after the stream has been flushed and
     * closed. Any exception while writing is printed and skips the upload.
     */
    private void getImageToView(Intent data) {
        Bundle extras = data.getExtras();
        if (extras != null) {
            Bitmap photo = extras.getParcelable("data");

            photo2 = photo;

            new BitmapDrawable(getResources(), photo2);

            path = Environment.getExternalStorageDirectory()+"/guangzhuhead.jpg";
            File f = new File(path);
            FileOutputStream fos;
            try {
                fos = new FileOutputStream(f);
                photo2.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                fos.flush();
                fos.close();
                amendUserInfo("headfile",path);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }
    /**
     * Formats as yyyy-MM-dd with zero padding, so month 3 and day 5 become "03" and "05".
     */
    public static String getTime(Date date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(date);
    }
    /**
     * 设置添加屏幕的背景透明度
     *
     * @param bgAlpha
     */
    public void backgroundAlpha(float bgAlpha) {
        // 0.5 dims the whole window while a popup is shown; 1 restores full opacity.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        getWindow().setAttributes(lp);
    }

    /**
     * 弹出的popWin关闭的事件，主要是为了将背景透明度改回来
     *
     */
    class poponDismissListener implements PopupWindow.OnDismissListener {

        @Override
        public void onDismiss() {
            // Runs for both popups, so every way of closing them, including outside taps, undoes
            // the dimming.
            backgroundAlpha(1f);
        }
    }


    /**
     * Treats a height gap of more than 100 px between the root view and view_root_ll as an open
     * keyboard: it shows the bar and moves focus to its editor. Otherwise it hides the bar and
     * clears edit_context, so unsent text is dropped when the keyboard closes.
     */
    class KeyBoardListener implements ViewTreeObserver.OnGlobalLayoutListener{
        @Override
        public void onGlobalLayout() {
            //方法1：根据长度判断键盘显示与隐藏
            //v.getRootView().getHeight() -> 布局文件包含所有view的长度
            //v.getHeight() -> 各个view长度之和并非整个屏幕的长度
            // 当键盘弹起时 view_root_ll.getHeight() 长度变小
            if (view_root_ll.getRootView().getHeight() - view_root_ll.getHeight() > 100){
                bottom_keyboard_rl.setVisibility(View.VISIBLE);
                edit_context.setFocusable(true);
                edit_context.setFocusableInTouchMode(true);
                edit_context.requestFocus();
            }else {
                bottom_keyboard_rl.setVisibility(View.GONE);
                edit_context.setText("");
            }

        }
    }
    /**
     * Hides the keyboard using the window token of the field that modificationStu marks. onTouch
     * sets it to 1; any value other than 1, 2 or 3 hides nothing.
     */
    public void HideKeyboard(){
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm.isActive()) {
            switch (modificationStu) {
                case 1:
                    imm.hideSoftInputFromWindow(mine_pro_name_tv.getWindowToken(), 0); // 强制隐藏键盘
                    break;
                case 2:
                    imm.hideSoftInputFromWindow(mine_pro_height_tv.getWindowToken(), 0); // 强制隐藏键盘
                    break;
                case 3:
                    imm.hideSoftInputFromWindow(mine_pro_weightt_tv.getWindowToken(), 0); // 强制隐藏键盘
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Returns false so the EditText still gets the touch and opens the keyboard. Only an
     * ACTION_DOWN on the name field starts name editing; the height and weight views fall to the
     * default case.
     */
    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        switch (view.getId()){
            case R.id.mine_pro_name_tv:
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN ){
                    modificationStu = 1;
                    modificationEditText(mine_pro_name_tv,edit_context);
                }
                break;
            default:
                break;
        }
        return false;
    }

    /**
     * Every profile change goes through here. A "headfile" update with an empty path is dropped;
     * all other keys are sent as given. This activity is passed as the CommonCallback argument,
     * whose onSuccess and onError follow.
     */
    private void amendUserInfo(String keys,String username) {
        if (keys.equals("headfile")){
            if (ToolBox.isEmpty(username)) {
                return;
            }
        }
        dataService.InfoAccount_GG(MyProfileActivity.this, null, 0,
                this,keys,username);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reports the resume and, in onPause, the pause to YouMengSTA under this class's name.
        YouMengSTA.getInstance().FragmentActivity_onResume(this,getClass().getName());
    }
    @Override
    protected void onPause() {
        super.onPause();
        YouMengSTA.getInstance().FragmentActivity_onPause(this,getClass().getName());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void initTitle() {
        // This activity is passed as the title's listener; onClick has the matching
        // R.id.title_left_text case.
        tManager = new TitleManager(this, "我的资料", this);
    }

    @Override
    public void onSuccess(UserDataInfo result) {
        if (result != null){
            if (result.getStatus() == 0){
                result.setLogin(true);
                result.setIsblue(UserConfig.getInstance().getUserinfo().getIsblue());
                result.setBlueid(UserConfig.getInstance().getUserinfo().getBlueid());
                result.clubMember = UserConfig.getInstance().getUserinfo().clubMember;
                result.setClublist(UserConfig.getInstance().getUserinfo().getClublist());
                UserConfig.getInstance().saveUserInfo(result);
                setValue();
                // The server's message is shown as a toast whether the status is 0 or not.
                ToolBox.showToast(MyProfileActivity.this,result.getMsg());
                HideKeyboard();
            } else {
                ToolBox.showToast(MyProfileActivity.this,result.getMsg());
            }
        } else {
            ToolBox.showToast(MyProfileActivity.this,"用户信息修改失败");
        }
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        Logger.e("error","修改用户信息-->"+ex.getMessage());
        ToolBox.showToast(MyProfileActivity.this,"用户信息修改失败");
        setValue();
    }

    /**
     * No handling for a cancelled request.
     */
    @Override
    public void onCancelled(Callback.CancelledException cex) {

    }

    /**
     * Nothing to release when a request finishes.
     */
    @Override
    public void onFinished() {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if(keyCode == KeyEvent.KEYCODE_BACK){
            setResult(1000);
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
