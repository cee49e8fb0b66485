/*
 * Shows the details of a private coach course, filled entirely from Intent extras, and lets the
 * user call the coach, open the coach's details, pick an appointment time and book it.
 * getIntentData writes into injected views and titleManger, so initView and initTitle must already
 * have run. Picking a time goes through CoachScheduleActivity: onActivityResult stores the
 * returned time in startdate. oppintment will only send a booking once startdate is set. The
 * booking request reports back through an anonymous callback, while course-info responses come
 * back through this activity's own CommonCallback methods.
 */
package cn.com.mitebex.fitness.tabhome;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.mitebex.fitness.R;
import cn.com.mitebex.fitness.SuperActivity;
import cn.com.mitebex.fitness.net.DataService;
import cn.com.mitebex.fitness.request.AccountExpendingRequest;
import cn.com.mitebex.fitness.response.BaseResponse;
import cn.com.mitebex.fitness.response.CourseInfoResponse;
import cn.com.mitebex.fitness.utils.CommonDialogUtils;
import cn.com.mitebex.fitness.utils.CommonDialogUtils.DialogListener;
import cn.com.mitebex.fitness.utils.ImageLoadTool;
import cn.com.mitebex.fitness.utils.LoadProgressManager;
import cn.com.mitebex.fitness.utils.ProgressDialogManager;
import cn.com.mitebex.fitness.utils.StringUtil;
import cn.com.mitebex.fitness.utils.TitleManager;
import cn.com.mitebex.fitness.utils.ToolBox;
import cn.com.mitebex.fitness.utils.YouMengSTA;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import org.xutils.common.Callback.CancelledException;
import org.xutils.common.Callback.CommonCallback;

import java.text.ParseException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 私教课详情
 */
public class CoachCourseDetailsActivity extends SuperActivity implements CommonCallback<CourseInfoResponse>{
	 @ViewInject(R.id.tv_club_name)
	    private TextView tv_club_name;//俱乐部名称
	      
	    @ViewInject(R.id.tv_coach_name)
	    private TextView tv_coach_name;//教练名称
	    
	    
	    @ViewInject(R.id.room_ratingbar)
	    private RatingBar room_ratingbar;//星级
	    
	    @ViewInject(R.id.tv_room)
	    private TextView tv_room;//评论信息
	    
	    @ViewInject(R.id.iv_course_pic)
	    private ImageView iv_course_pic;//课程图片
	    
	    @ViewInject(R.id.tv_number)
	    private TextView tv_number ;//人数
	    
	    @ViewInject(R.id.tv_course_introduction)
	    private TextView tv_course_introduction;//课程简介
	    
	    @ViewInject(R.id.tv_phonenumber)
	    private TextView tv_phonenumber;//手机号码
	    
	    @ViewInject(R.id.tv_opp_status)
	    private TextView tv_opp_status;//预约状态信息 
	    
	    @ViewInject(R.id.tv_coursetype)
	    private TextView tv_coursetype;//课程信息
	    
	    @ViewInject(R.id.tv_opp_btn)
	    private TextView tv_opp_btn;//选择预约时间
	    
	    @ViewInject(R.id.tv_date)
	    private TextView tv_date;//预约时间
	    
	    @ViewInject(R.id.iv_time_arrow)
	    private ImageView iv_time_arrow;//右边箭头
	    
	    @ViewInject(R.id.rl_phone)
	    private RelativeLayout rl_phone;//拨打电话
	    
	    @ViewInject(R.id.rl_coach_details)
	    private RelativeLayout rl_coach_details;//教练详情
	    
	    @ViewInject(R.id.iv_coach_arrow)
	    private ImageView iv_coach_arrow;//教练详情 箭头
	    
	    @ViewInject(R.id.rl_date)
	    private RelativeLayout rl_date;//预约时间 布局
	    
	    /**
	     * Request code for the schedule screen; onActivityResult only accepts results carrying
	     * this same code.
	     */
	    private int rescode = 200; 
	    private DataService dataService = new DataService();
	    private TitleManager titleManger;
		private String coursename;//课程 名称
	    private int age;//课程年龄
	    private String picurl;//图片
	    private String endtime;
	    private String starttime;
	    /**
	     * Stays null until a schedule result arrives, and oppintment refuses to book while it is
	     * null.
	     */
	    private String startdate;//选择的预约时间
	    private String coachname;
	    private String commentnum;
	    private int residuecourse;//课程剩余数量
		private int isable;
	    private int totalcourse;//课程总共的数量
		private boolean isintentflag;  //判断进入的是不是"教练详情"
		private String introduce;
	    private int grade;
		private String coachphone;
		private String clubname;
		private String courseid;
		private String coachid=null;
		private String clubid;
		/**
		 * When true, the extras describe an existing appointment, so the date row is locked to
		 * starttime and the booking button is hidden.
		 */
		private boolean ishide;
	   //失败界面
		private LoadProgressManager loadProgressManager;
		
		
		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.private_coursedetails_layout);
			// start() is followed at once by end(), since nothing here waits on a network load
			// before the details are shown.
			loadProgressManager = new LoadProgressManager(this,this);	
			loadProgressManager.start();
			loadProgressManager.end();
			getIntentData();
		}
	
		public void getIntentData(){
			// Only when this flag is true is the coach row clickable and its arrow shown;
			// otherwise the row is disabled and the arrow removed from layout.
			isintentflag = getIntent().getBooleanExtra("isintentflag", false);
			if(isintentflag){
				rl_coach_details.setEnabled(true);
				iv_coach_arrow.setVisibility(View.VISIBLE);
			}else{
				rl_coach_details.setEnabled(false);
				iv_coach_arrow.setVisibility(View.GONE);
			}
			courseid = getIntent().getStringExtra("courseid");
			coachid = getIntent().getStringExtra("coachid");
			clubid = getIntent().getStringExtra("clubid");
			clubname = getIntent().getStringExtra("clubname");
			isable = getIntent().getIntExtra("isable",-1);
			picurl = getIntent().getStringExtra("picurl");
			coachname = getIntent().getStringExtra("coachname");
			commentnum = getIntent().getStringExtra("commentnum");
			coursename = getIntent().getStringExtra("coursename");
			coachphone = getIntent().getStringExtra("coachphone");
			introduce = getIntent().getStringExtra("introduce");
			// Missing int extras fall back to 0; isable alone falls back to -1.
			residuecourse = getIntent().getIntExtra("residuecourse", 0);
			totalcourse = getIntent().getIntExtra("totalcourse", 0);
			grade=getIntent().getIntExtra("grade", 0);
			age = getIntent().getIntExtra("age",0);
			//获取判断是不是预约过来的参数
			starttime = getIntent().getStringExtra("starttime");
			endtime = getIntent().getStringExtra("endtime");
			if(!StringUtil.isEmpty(picurl)){
				// Any exception from the image loader is swallowed, so a bad picture URL cannot
				// stop the remaining fields from being filled.
				try {
					ImageLoadTool.disPlay(picurl, iv_course_pic, R.drawable.jldef);
				} catch (Exception e) {
				}
			}else{
				iv_course_pic.setImageResource(R.drawable.ic_no_data);
			}
			int total =totalcourse;
			int surplus = residuecourse;
			// Shows totalcourse as the head count, e.g. 12 gives "12 人".
			tv_number.setText(totalcourse+" 人");
			tv_opp_status.setVisibility(View.VISIBLE);
			if(ToolBox.isEmpty(introduce)){
				// The two leading tabs indent the introduction paragraph, and an empty
				// introduction gets placeholder text.
				tv_course_introduction.setText("\t\t暂无课程信息");
			}else{
				tv_course_introduction.setText("\t\t"+introduce);
			}
			tv_club_name.setText(clubname);
			tv_coach_name.setText(coachname);
			// The int grade goes through a string to become a float rating, e.g. 4 becomes "4" and
			// then 4.0f.
			room_ratingbar.setRating(Float.parseFloat(grade+""));
			// With grade 4 and commentnum "15" this reads "4星(15)".
			tv_room.setText(grade+"星("+commentnum+")");
			tv_phonenumber.setText(coachphone);
			ishide  = getIntent().getBooleanExtra("ishide", false);
			if(ishide){
				iv_time_arrow.setVisibility(View.GONE);
				rl_date.setEnabled(false);
				// getDate re-renders starttime to minute precision and yields "" if it cannot be
				// parsed.
				tv_date.setText(getDate(starttime));
				tv_opp_btn.setVisibility(View.GONE);
			}
			// titleManger is only assigned in initTitle, so that must have run before this line.
			titleManger.setTitleText(coursename);
		}
		
		
		
	
	/**
	 * 课程详情
	 */
	public void getData(){
		// Passes this activity as the callback, so the course-info result arrives in onSuccess,
		// onError and the other callback methods below.
		dataService.CourseInfo_GG(CoachCourseDetailsActivity.this, null, 0, this, clubid, courseid, -1);
	}
	@Override
	public void onClick(View v) {
		
		// rl_date is disabled when ishide is set, so its case cannot fire for an existing
		// appointment.
		switch (v.getId()) {
		case R.id.rl_phone://拨打电话
			playPhone(tv_phonenumber.getText().toString());
			break;
		case R.id.rl_coach_details://教练详情
			Intent intent3 = CreateIntent(CoachDetailActivity.class);
			intent3.putExtra("coachid", coachid);
			intent3.putExtra("courseid", courseid);
			intent3.putExtra("clubid", clubid);
			intent3.putExtra("clubname", clubname);
			// Passes the fixed tag PTCTAG as intentFlag, along with the ids the coach screen is
			// given.
			intent3.putExtra("intentFlag", "PTCTAG");
			startActivity(intent3);
			break;
		case R.id.rl_date://时间
			// Asks the schedule screen for slots from now to 30 days ahead; the chosen time comes
			// back through onActivityResult under rescode.
			Intent intent2 = CreateIntent(CoachScheduleActivity.class);
			intent2.putExtra("clubid", clubid);
			intent2.putExtra("coachid", coachid);
			intent2.putExtra("starttime", getNowDate());
			intent2.putExtra("endtime",  getAfterDate());
			startActivityForResult(intent2, rescode);
			break;
		case R.id.tv_opp_btn://预约
			oppintment();
			
			break;
		case R.id.title_left_text:
			finish();
			break;
		}
	}	
	/**
	 * 获取当前的日期
	 * @return
	 */
	public String getNowDate(){
		String dateStr = "";
		// Second precision, the same pattern getAfterDate uses, so both ends of the window share
		// one format.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date date = new Date();
		dateStr = sdf.format(date);
		return dateStr;
	}
	
	/**
	 * 获取今天的30天后的日期
	 * @return
	 */
	public String getAfterDate(){
		String dateStr2 = "";
			Date date = new Date();
			Calendar calendar = Calendar.getInstance();
			calendar.setTime(date);
			// Adding to Calendar.DATE rolls over month and year boundaries, so the end is always
			// exactly 30 days after now.
			calendar.add(calendar.DATE, 30);
			dateStr2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(calendar.getTime());
			return dateStr2;
		
	}

	/**
	 * 拨打电话
	 * @param str
	 */
	 public void playPhone(final String str){
		View view=LayoutInflater.from(this).inflate(R.layout.pop_phone, null);
		// A full-screen, non-focusable popup holding the number button and a cancel button.
		final PopupWindow pop = new PopupWindow(view, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT,false);
		
		Button btn_phone=(Button)view.findViewById(R.id.btn_phone);
		btn_phone.setText(str);
		
		((Button)view.findViewById(R.id.btn_phone_quxiao)).setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View view) {
						pop.dismiss();
					}
		});
		
		((Button)view.findViewById(R.id.btn_phone)).setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View view) {

				  // ACTION_CALL places the call directly rather than opening the dialer, which on
				  // Android requires the CALL_PHONE permission.
				  Intent intent =new  Intent("android.intent.action.CALL", Uri.parse("tel:" + str));
                  startActivity(intent);
                  pop.dismiss();
			}
		});
	
        // Shown at the bottom of the window that holds rl_phone.
        pop.showAtLocation(rl_phone, Gravity.BOTTOM, 0, 0);
		
	}
	
	 /**
	  * 预约 
	  */
	public void oppintment() {
	    // startdate is only set by a schedule result, so the user must pick a time before booking.
	    if (startdate == null) {
	        ToolBox.showToast(this, "请选择预约时间");
	        return;
	    }
	    ProgressDialogManager.showWaiteDialog(this, "正在预约...");
	    AccountExpendingRequest request = new AccountExpendingRequest();
	    request.setCourseid(courseid);
	    request.setClubid(clubid);
	    request.setAppointment(startdate);
	    // Sends isgroup as "0" together with the course, the club and the chosen time.
	    request.setIsgroup("0");
	    
	    dataService.ExpendingAccount_GG(CoachCourseDetailsActivity.this, null, 0, new CommonCallback<BaseResponse>() {

	        @Override
	        public void onSuccess(BaseResponse result) {
	            result.getMsg();
	            // Status 0 opens a dialog whose confirm closes this screen; any other status shows
	            // the server's message in a toast.
	            if (result.getStatus() == 0) {
	                CommonDialogUtils.getInstance().simpleDialog(CoachCourseDetailsActivity.this, 
	                        new DialogListener() {

	                            @Override
	                            public void confirm() {
	                            	finish();
	                            }

	                            @Override
	                            public void cancle() {

	                            }
	                        }, "预约成功", "请耐心等待您的私教确认", "确认");
	            } else {
	                ToolBox.showToast(CoachCourseDetailsActivity.this, "" + result.getMsg());
	            }
	        }

	        @Override
	        public void onFinished() {
	            // Runs after both success and error, so the wait dialog is always closed.
	            ProgressDialogManager.cancelWaiteDialog();
	        }

	        @Override
	        public void onError(Throwable ex, boolean isOnCallback) {
	            ToolBox.showToast(CoachCourseDetailsActivity.this, "预约失败");
	        }

	        @Override
	        public void onCancelled(CancelledException cex) {

	        }
	    }, request);

	}
	@Override
	public void initTitle() {
		titleManger = new TitleManager(this, "", this);
	}
	@Override
	public void initView() {
		// Views are null until injection, so injection must come before the listener setup below
		// and before getIntentData.
		ViewUtils.inject(this, this);
		rl_phone.setOnClickListener(this);
		rl_coach_details.setOnClickListener(this);
		tv_opp_btn.setOnClickListener(this);
		rl_date.setOnClickListener(this);
		tv_coursetype.setVisibility(View.VISIBLE);
	}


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
	public void onSuccess(CourseInfoResponse response) {
		// Status 0 is accepted silently; any other status shows a retry message both as a toast
		// and through loadProgressManager.
		status = response.getStatus();
		loadProgressManager.end();
		switch (status) {
		case 0:
			break;
		default:
			ToolBox.showToast(this, "服务器连接失败,请重试");
			loadProgressManager.showRefresh("服务器连接失败,请重试");
			break;
		}
	}
	int status=-200;
	
	/**
	 * The ParsePosition form of parse returns null instead of throwing when the text does not
	 * match.
	 */
	public Date strToDate(String str){
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		return simpleDateFormat.parse(str, new ParsePosition(0));
	}
	/**
	 * Keeps only the hour and minute of a "yyyy-MM-dd HH:mm" string.
	 */
	public String getDateTwo(String str){
		Date date = strToDate(str);
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm");
		return simpleDateFormat.format(date);
	}
	/**
	 * parse stops once the pattern is matched, so any trailing seconds are dropped and the result
	 * has minute precision.
	 */
	public String getDate(String dataStr) {
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		try {
		   java.util.Date date=df.parse(dataStr);
		   return df.format(date);
		} catch (ParseException e) {
		  e.printStackTrace();
		}
		return "";
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if(requestCode == rescode && resultCode == 300){
			// The returned time lacks seconds, so ":00" is appended to match the "yyyy-MM-dd
			// HH:mm:ss" format the booking request uses; only result code 300 is accepted.
			startdate = data.getStringExtra("startdate")+":00";
			tv_date.setText(startdate);	
		}
	};
	@Override
	protected void onResume() {
		super.onResume();
		// Reports the resume to YouMengSTA with this class's name, paired with the pause report in
		// onPause.
		YouMengSTA.getInstance().FragmentActivity_onResume(this,getClass().getName());
	}
	@Override
	protected void onPause() {
		super.onPause();
		YouMengSTA.getInstance().FragmentActivity_onPause(this, getClass().getName());
	}
}
