/*
 * Lets a member pause a membership card for a number of days starting on a chosen date. On create
 * it requests the member's cards through DataService, and callBack keeps only activated cards,
 * adding each card's name to optionsItemsCard and the card itself to clublist in the same order.
 * The user picks a card, a start date and a day count in three pickers, and the day picker is
 * built from the chosen card's leaveddate allowance. Submit checks the three text fields, shows a
 * wait dialog and sends the leave request with this activity as the callback, which closes the
 * dialog and shows a confirmation that finishes the screen.
 */
package cn.com.mitebex.fitness.tabhome;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager.LayoutParams;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.mitebex.fitness.R;
import cn.com.mitebex.fitness.SuperActivity;
import cn.com.mitebex.fitness.net.DataService;
import cn.com.mitebex.fitness.response.AccountMembershiptypeResponse;
import cn.com.mitebex.fitness.response.AccountMembershiptypeResponse.ClublistBean;
import cn.com.mitebex.fitness.response.BaseResponse;
import cn.com.mitebex.fitness.utils.CommonDialogUtils;
import cn.com.mitebex.fitness.utils.Logger;
import cn.com.mitebex.fitness.utils.ProgressDialogManager;
import cn.com.mitebex.fitness.utils.TitleManager;
import cn.com.mitebex.fitness.utils.ToolBox;
import cn.com.mitebex.fitness.utils.YouMengSTA;

import com.bigkoo.pickerview.OptionsPickerView;
import com.bigkoo.pickerview.OptionsPickerView.OnOptionsSelectListener;
import com.bigkoo.pickerview.TimePickerView;
import com.bigkoo.pickerview.TimePickerView.OnTimeSelectListener;
import com.bigkoo.pickerview.TimePickerView.Type;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import org.xutils.common.Callback.CancelledException;
import org.xutils.common.Callback.CommonCallback;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Acts as the callback for the submit request only; the card-list request reports to the separate
 * callBack field.
 */
public class LeaveActivity extends SuperActivity implements CommonCallback<BaseResponse> {

    @ViewInject(R.id.tv_club_name)
    TextView tv_club_name;
    @ViewInject(R.id.tv_time)
    TextView tv_time;
    @ViewInject(R.id.tv_days)
    TextView tv_days;
    @ViewInject(R.id.rl_card)
    RelativeLayout rl_card;
    @ViewInject(R.id.rl_time)
    RelativeLayout rl_time;
    @ViewInject(R.id.rl_day_number)
    RelativeLayout rl_day_number;
    @ViewInject(R.id.tv_leave_btn)
    TextView tv_leave_btn;
    private TitleManager titleManger;
    /**
     * Holds every card from the last successful response, while clublist holds only the activated
     * ones, whose positions match the labels in optionsItemsCard.
     */
    private List<ClublistBean> mClublist = new ArrayList<ClublistBean>();
    private List<ClublistBean> clublist =new ArrayList<ClublistBean>();
    private OptionsPickerView cardPopup;
    private OptionsPickerView daysPopup;
    private ArrayList<String> optionsItemsCard = new ArrayList<String>();
    /**
     * Rebuilt each time the day picker is opened, from the currently chosen card's allowance.
     */
    private ArrayList<String> optionsItemsDays;
    private TimePickerView pwTime;
    /**
     * Index chosen in the card picker, used to read both optionsItemsCard and clublist.
     */
    private int option;
    /**
     * Becomes true after the first card selection and gates the day picker.
     */
    private boolean cardFlag = false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.leave_layout);
        // Starts the asynchronous card request; the pickers are created right after, so a tap
        // before the response arrives finds an empty card list.
        getData();
        initPopTime();
    }

    /**
     * Sends the leave request; its outcome arrives in this class's onSuccess, onError and
     * onFinished.
     */
    public void getData(String membershipBuyId,String clubId,String leaveTime,int leaveNumber) {
        new DataService().LeavedAccount_GG(LeaveActivity.this,null,0,this,membershipBuyId,clubId,leaveTime,leaveNumber);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_left_text:
                finish();
                break;
            case R.id.rl_card://点击会籍卡弹框
                // The list is empty while the card request is pending or when no card is
                // activated, and then no picker opens.
                if(optionsItemsCard==null||optionsItemsCard.size()==0){
                    ToolBox.showToast(this,"暂无会籍卡");
                    return;
                }
                cardPopup.setPicker(optionsItemsCard);
                cardPopup.setCyclic(false);
                cardPopup.show();
                break;
            case R.id.rl_time://点击开始时间弹框
                pwTime.show();
                break;
            case R.id.rl_day_number://点击请假天数弹框
                if(cardFlag){
                    optionsItemsDays = new ArrayList<String>();
                    // Reads the allowance of the card at index option; a zero allowance shows a
                    // toast and opens no picker.
                    if(TextUtils.isEmpty(clublist.get(option).leaveddate+"")){
                        clublist.get(option).setLeaveddate(0);
                    }
                    if(clublist.get(option).getLeaveddate() == 0){
                        ToolBox.showToast(this,"没有可用的请假天数");
                        return;
                    }
                    // Builds labels from 1 up to the allowance, so an allowance of 3 gives "1 天",
                    // "2 天", "3 天" and picker index i means i+1 days.
                    for (int i = 1; i <=clublist.get(option).getLeaveddate(); i++) {
                        optionsItemsDays.add(i+" 天");
                    }
                    daysPopup.setPicker(optionsItemsDays);
                    daysPopup.setCyclic(false);
                    daysPopup.show();
                }else{
                    ToolBox.showToast(this,"请先选择会籍卡");
                }
                break;
            case R.id.tv_leave_btn://点击提交按钮
                // Each check compares against the field's unset text: empty for the card and the
                // days, and the placeholder "选择开始时间" (select start time) for the date.
                if(tv_club_name.getText().toString().equals("")){
                    ToolBox.showToast(this,"请选择会籍卡");
                    return;
                }
                if(tv_time.getText().toString().equals("选择开始时间")){
                    ToolBox.showToast(this,"请选择开始时间");
                    return;
                }
                if(tv_days.getText().toString().equals("")){
                    ToolBox.showToast(this,"请选择请假天数");
                    return;
                }
                ProgressDialogManager.showWaiteDialog(this,"正在提交数据...");
                // The day count is parsed back from its label: "3 天".split("天")[0] is "3 ", which
                // trim turns into 3. The start time is the yyyy-MM-dd text set by getTime.
                getData(clublist.get(option).getMembershipbuyid(), clublist.get(option).getClubid(), tv_time.getText().toString(), Integer.parseInt(tv_days.getText().toString().split("天")[0].trim()));
                break;

            default:
                break;
        }
    }

    @Override
    public void initTitle() {
        // Passes this activity as the click listener, so the left title text reaches onClick and
        // finishes the screen.
        titleManger = new TitleManager(LeaveActivity.this, "", this);
        titleManger.setTitleText("请假");
    }

    private void getData(){
        // Loads the member's cards; the result goes to callBack, not to this class's onSuccess.
        new DataService().MembershiptypeAccount_GG(LeaveActivity.this, null, 0, callBack);
    }

    @Override
    public void initView() {
        // Injection fills the annotated view fields, so it has to run before any listener is set
        // on them.
        ViewUtils.inject(this, this);
        rl_card.setOnClickListener(this);
        rl_time.setOnClickListener(this);
        rl_day_number.setOnClickListener(this);
        tv_leave_btn.setOnClickListener(this);
    }

    private Dialog cardDialog;
    private PopupWindow popupWindow;
    private View popView;
    private RelativeLayout take_photo_rl;
    private RelativeLayout choose_phone_rl;
    private RelativeLayout photo_cancle_rl;

    /**
     * Only onSuccess acts; cancel, error and finish are ignored for the card request.
     */
    private CommonCallback<AccountMembershiptypeResponse> callBack = new CommonCallback<AccountMembershiptypeResponse>() {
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
        public void onSuccess(AccountMembershiptypeResponse response) {
            // Status 0 means success; any other status shows the server's message and leaves the
            // lists unchanged.
            if (response.getStatus() == 0) {
                if (optionsItemsCard != null){
                    optionsItemsCard.clear();
                }
                if (mClublist != null){
                    mClublist.clear();;
                }
                mClublist.addAll(response.getClublist());
                for (int i = 0; i < mClublist.size(); i++) {
                    if(mClublist.get(i).activate){
                        optionsItemsCard.add(mClublist.get(i).cardname);
                        Logger.i("LeaveActivity",mClublist.get(i).cardname);
                        // Appended together with its label, so picker index i refers to clublist
                        // entry i.
                        clublist.add(mClublist.get(i));
                    }
                }
            } else {
                ToolBox.showToast(LeaveActivity.this,response.getMsg());
            }
        }
    };

    private void initPopTime() {
        // A date-only picker limited to the years 1950 through 2100, opening on today with
        // wrapping wheels.
        pwTime = new TimePickerView(this, Type.YEAR_MONTH_DAY);
        pwTime.setRange(1950, 2100);
        pwTime.setTime(new Date());
        // 时间选择后回调
        pwTime.setOnTimeSelectListener(new OnTimeSelectListener() {
            public void onTimeSelect(Date date) {
                // The formatted text becomes the leaveTime sent on submit.
                tv_time.setText(getTime(date));
            }
        });
        pwTime.setCyclic(true);
        cardPopup = new OptionsPickerView<String>(LeaveActivity.this);
        cardPopup.setOnoptionsSelectListener(new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                // Changing the card clears the day count, because the allowance that produced it
                // belongs to the previous card.
                option = options1;
                tv_club_name.setText(optionsItemsCard.get(options1));
                tv_days.setText("");
                cardFlag = true;
            }
        });
        daysPopup = new OptionsPickerView<String>(LeaveActivity.this);
        daysPopup.setOnoptionsSelectListener(new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                // Stores the label, such as "2 天", which submit parses back into a number.
                tv_days.setText(optionsItemsDays.get(options1));
            }
        });
    }

    /**
     * Formats the date as zero-padded year-month-day in the default time zone, building a new
     * formatter on each call.
     */
    public static String getTime(Date date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(date);
    }

    /**
     * Shows each card as its club name and card type joined by a space; cardDialog uses it.
     */
    public class MyAdapter extends BaseAdapter {
        private List<ClublistBean> listClubTypeList = new ArrayList<ClublistBean>();

        public MyAdapter(List<ClublistBean> listClubTypeList) {
            this.listClubTypeList = listClubTypeList;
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
        public View getView(int position, View convertView, ViewGroup parent) {
            // Inflates a row only when no recycled view is given and keeps its text view in a
            // ViewHolder tag for reuse.
            ViewHolder vh = null;
            if (convertView == null) {
                convertView = LayoutInflater.from(LeaveActivity.this).inflate(
                        R.layout.hpf_pop_listview_item, null);
                vh = new ViewHolder();
                vh.tv_context = ((TextView) convertView.findViewById(R.id.tv_context));
                convertView.setTag(vh);
            } else {
                vh = (ViewHolder) convertView.getTag();
            }

            // Any exception while binding leaves the row showing its earlier text.
            try {
                ClublistBean cb = listClubTypeList.get(position);
                String context = cb.getClubname() + " " + cb.getCardtype();
                vh.tv_context.setText(context);
            } catch (Exception e) {
            }
            return convertView;
        }

    }

    /**
     * Restores full window opacity when a popup closes, undoing a dim applied through
     * backgroundAlpha.
     */
    class poponDismissListener implements OnDismissListener {
        @Override
        public void onDismiss() {
            backgroundAlpha(1f);
        }
    }

    /**
     * Alpha runs from 0, fully transparent, to 1, opaque, and applies to the whole window.
     */
    public void backgroundAlpha(float bgAlpha) {
        LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha;
        // 0.0-1.0
        getWindow().setAttributes(lp);
    }

    /**
     * Called when the submit request fails; the toast asks the user to retry the connection.
     */
    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        ToolBox.showToast(this,"服务器连接失败,请重试");
    }

    @Override
    public void onFinished() {
        // Closes the wait dialog shown on submit, whatever the outcome.
        ProgressDialogManager.cancelWaiteDialog();
    }

    /**
     * Status of the last submit response, -200 until one arrives.
     */
    private int status = -200;
    @Override
    public void onSuccess(BaseResponse info) {
        status = info.getStatus();
        if (status == 0) {
            // On success a dialog titled "请假成功" (leave granted) appears, and its confirm button
            // closes this screen while cancel does nothing.
            CommonDialogUtils.getInstance().simpleDialog(this, new CommonDialogUtils.DialogListener() {
                @Override
                public void confirm() {
                    finish();
                }

                @Override
                public void cancle() {
                }
            },"请假成功","祝您假期愉快!","返回首页");
        } else {
            ToolBox.showToast(this,info.getMsg());
        }
    }

    @Override
    public void onCancelled(CancelledException cex) {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reports this screen to YouMengSTA by class name; onPause sends the matching pause
        // report.
        YouMengSTA.getInstance().FragmentActivity_onResume(
                this, this.getClass().getName());
    }

    @Override
    protected void onPause() {
        super.onPause();
        YouMengSTA.getInstance().FragmentActivity_onPause(this,this.getClass().getName());
    }

    /**
     * Builds a bottom dialog that lists clublist through MyAdapter. Back and outside touches are
     * disabled, so only its two buttons close it, and each one just dismisses it.
     */
    public Dialog cardDialog(){
        final Dialog dialog = new Dialog(this, R.style.dialog_style_bottom_to_top_animation);
        View rootView = LayoutInflater.from(this).inflate(R.layout.leave_commom_dialog_layout, null);
        TextView btnCancel = (TextView) rootView.findViewById(R.id.btnCancel);
        TextView btnSubmit = (TextView) rootView.findViewById(R.id.btnSubmit);
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        ListView gvCountry = (ListView) rootView.findViewById(R.id.listview);
        // Falls back to an empty adapter so the list always has one.
        if(clublist!=null) {
            gvCountry.setAdapter(new MyAdapter(clublist));
        }else{
            gvCountry.setAdapter(new MyAdapter(new ArrayList<ClublistBean>()));
        }
        dialog.setContentView(rootView);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        return dialog;
    }

    /**
     * Caches a row's text view so recycled rows skip findViewById.
     */
    public class ViewHolder {
        TextView tv_context;
    }
}
