/*
 * Renders a fitness course's detail page and books it. getIntentData copies the launching intent's
 * extras into fields and calls setPageData, which switches views on and off by type, courseType,
 * isFree and buyType. For course records, getCourseDetail asks the server for fresh values and
 * renders again through setData. getCourseTypeData fills listCourseList for the bottom
 * purchase-type popup. Choices made in the popup or returned by onActivityResult update buyType,
 * coachBuy and startdate, which oppintment then packs into the booking request handled by
 * orderCallBack.
 */
package cn.com.mitebex.fitness.tabhome;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableString;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.mitebex.fitness.R;
import cn.com.mitebex.fitness.SuperActivity;
import cn.com.mitebex.fitness.adapter.CourseTypeAdapter;
import cn.com.mitebex.fitness.net.DataService;
import cn.com.mitebex.fitness.request.PrivateCourseRequest;
import cn.com.mitebex.fitness.response.AccountCourseTypeResponse;
import cn.com.mitebex.fitness.response.BaseResponse;
import cn.com.mitebex.fitness.response.RecordCourseDetailResponse;
import cn.com.mitebex.fitness.utils.DateUtils;
import cn.com.mitebex.fitness.utils.LoadProgressManager;
import cn.com.mitebex.fitness.utils.Logger;
import cn.com.mitebex.fitness.utils.ProgressDialogManager;
import cn.com.mitebex.fitness.utils.ScreenUtils;
import cn.com.mitebex.fitness.utils.StringUtil;
import cn.com.mitebex.fitness.utils.TitleManager;
import cn.com.mitebex.fitness.utils.ToolBox;
import cn.com.mitebex.fitness.utils.YouMengSTA;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.sloop.utils.fonts.FontsManager;

import org.xutils.common.Callback.CancelledException;
import org.xutils.common.Callback.CommonCallback;

import java.text.DecimalFormat;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class CourseDetailsActivity extends SuperActivity {
	// View
	@ViewInject(R.id.iv_header)
	private ImageView iv_header;
	@ViewInject(R.id.tv_number)
	private TextView tv_number;
	@ViewInject(R.id.tv_opp_status)
	private TextView tv_opp_status;
	@ViewInject(R.id.tv_coursestatus)
	private TextView tv_coursestatus;
	@ViewInject(R.id.tv_coursetype)
	private TextView tv_coursetype;
	@ViewInject(R.id.tv_course_introduction)
	private TextView tv_course_introduction;
	@ViewInject(R.id.tv_club_name)
	private TextView tv_club_name;
	@ViewInject(R.id.tv_coach_name)
	private TextView tv_coach_name;
	@ViewInject(R.id.tv_date)
	private TextView tv_date;
	@ViewInject(R.id.tv_course_price)
	private TextView tv_course_price;// 课程价格
	@ViewInject(R.id.tv_room)
	private TextView tv_room;
	@ViewInject(R.id.room_ratingbar)
	private RatingBar room_ratingbar;
	@ViewInject(R.id.rl_coach_details)
	private RelativeLayout rl_coach_details;
	@ViewInject(R.id.iv_coach_arrow)
	private ImageView iv_coach_arrow;
	@ViewInject(R.id.rl_private_course)
	private RelativeLayout rl_private_course;
	@ViewInject(R.id.iv_time_arrow)
	private ImageView iv_time_arrow;
	@ViewInject(R.id.rl_date)
	private RelativeLayout rl_date;

	@ViewInject(R.id.rl_course_type)
	private RelativeLayout rl_course_type;// 购买类型
	@ViewInject(R.id.tv_course_type_value)
	private TextView tv_course_type_value;// 购买类型
	@ViewInject(R.id.iv_course_type_into)
	private ImageView iv_course_type_into;
	@ViewInject(R.id.tv_opp_btn)
	private TextView tv_opp_btn;
	@ViewInject(R.id.rl_phone)
	private RelativeLayout rl_phone;
	private TitleManager titleManger;
	private DataService dataService = new DataService();
	private boolean isPrivateCourse;
	/**
	 * Selects the layout branch in setPageData; "team", "private" and "record" are the only values
	 * handled, and any other value skips that whole block.
	 */
	private String type;
	private String id;
	private String buyId;
	/**
	 * Read from the "expendCourseType" extra, then replaced by server data, by a popup pick or by
	 * a result code 101 from another activity.
	 */
	private int buyType;// 0购买课，1赠送课，2免费课
	private String groupCourseId;
	private String priceId;
	/**
	 * When true, getCourseDetail refreshes the page from the server using id and mCourseType.
	 */
	private boolean isRecord; // true 课程记录
	/**
	 * Purchase record id sent with bookings. While it is empty, getCourseTypeData skips the
	 * type-list request.
	 */
	private String coachBuy;
	private LoadProgressManager loadProgressManager;
	private String courseid;
	private String coachid;
	private String clubid;
	private String clubname;
	private String picurl;
	private String coachname;
	private String coachphone;
	private String coursename;
	private String introduce;
	private String starttime;
	private String endtime;
	/**
	 * At zero or below, group-class status shows as fully booked.
	 */
	private int residuecourse;
	/**
	 * Filled from the "maxOrderNum" extra and shown as the group-class capacity, e.g. 20 becomes
	 * "20 人".
	 */
	private int totalcourse;
	private int grade;
	private String courseType;
	private int commentnum;
	private String storeid;
	private String phone;
	private String classStatus;
	/**
	 * When true, the coach-detail row is disabled and its arrow hidden in each type branch.
	 */
	private boolean isCoach;
	private String price;
	/**
	 * Set only by onActivityResult with result code 300. Private bookings refuse to send while it
	 * is empty.
	 */
	private String startdate;
	private int surplusCourseNum;// 剩余课数: > 0 可预约, -1 不处理, 其余为未购买

	private View contentView;
	private PopupWindow popupWindow;
	PullToRefreshListView lvCourseType;
	private CourseTypeAdapter mCourseTypeAdapter;
	private int age;
	private boolean isopp;
	private boolean isintentflag;
	/**
	 * Pricing mode. 0 is paid group, 1 is free group, 3 shows courseType as the label. The default
	 * -1 matches none of these in setPageData or appointCourse.
	 */
	private int isFree;
	private int isable;
	private static final int COURSETYPE = 0x0065;
	private static final String TAG = CourseDetailsActivity.class
			.getSimpleName();
	/**
	 * Handles the purchase-type list for the popup. Errors and cancellations are ignored, so the
	 * popup keeps whatever list it already showed.
	 */
	private CommonCallback<AccountCourseTypeResponse> courseCallBack = new CommonCallback<AccountCourseTypeResponse>() {

		@Override
		public void onError(Throwable arg0, boolean arg1) {
		}

		@Override
		public void onCancelled(CancelledException arg0) {
		}

		@Override
		public void onFinished() {
		}

		@Override
		public void onSuccess(AccountCourseTypeResponse result) {
			String msg = result.getMsg();
			int status = result.getStatus();
			// Status 0 replaces the shared list's contents in place, so the adapter bound in
			// showPopwindow sees the new rows after updateAdapter.
			if (status == 0) {
				if (listCourseList != null) {
					listCourseList.clear();
				}
				listCourseList.addAll(result.getDatas());
				mCourseTypeAdapter.updateAdapter(listCourseList,
						CourseDetailsActivity.this);
			} else {
				ToolBox.showToast(CourseDetailsActivity.this, msg + "");
			}
		}
	};
	/**
	 * Booking result. The wait dialog opened in oppintment is closed in onFinished, which runs
	 * after success and after error.
	 */
	private CommonCallback<BaseResponse> orderCallBack = new CommonCallback<BaseResponse>() {

		@Override
		public void onError(Throwable arg0, boolean arg1) {
			ToolBox.showToast(CourseDetailsActivity.this, "预约失败");
		}

		@Override
		public void onCancelled(CancelledException arg0) {
		}

		@Override
		public void onFinished() {
			ProgressDialogManager.cancelWaiteDialog();
		}

		@Override
		public void onSuccess(BaseResponse result) {
			String msg = result.getMsg();
			int status = result.getStatus();
			if (status == 0) {
				ToolBox.showToast(CourseDetailsActivity.this, "预约成功");
				// Closes the page after a successful booking, returning to the caller.
				finish();
			} else {
				ToolBox.showToast(CourseDetailsActivity.this, msg + "");
			}
		}
	};
	/**
	 * Sent with id as the record-detail request parameters.
	 */
	private int mCourseType;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.coursedetails_layout);
		loadProgressManager = new LoadProgressManager(this, this);
		// Runs before getIntentData, so whatever this manager shows is already ended when the page
		// data is filled.
		loadProgressManager.start();
		loadProgressManager.end();
		// setPageData, called from here, writes to injected views and titleManger, so initView and
		// initTitle must already have run.
		getIntentData();
	}

	private String expendCourseType;

	public void getIntentData() {
		isintentflag = getIntent().getBooleanExtra("isintentflag", false);
		isPrivateCourse = getIntent().getBooleanExtra("isPrivateCourse", false);
		type = getIntent().getStringExtra("type");
		Logger.i(TAG, "type=" + type);
		isCoach = getIntent().getBooleanExtra("isCoach", false);
		isRecord = getIntent().getBooleanExtra("isRecord", false);
		id = getIntent().getStringExtra("id");
		mCourseType = getIntent().getIntExtra("courseType", 0);
		groupCourseId = getIntent().getStringExtra("groupCourseId");
		priceId = getIntent().getStringExtra("priceId");
		coachBuy = getIntent().getStringExtra("coachBuy");
		buyType = getIntent().getIntExtra("expendCourseType", 0);
		courseid = getIntent().getStringExtra("courseid");
		coachid = getIntent().getStringExtra("coachid");
		clubid = getIntent().getStringExtra("clubid");
		clubname = getIntent().getStringExtra("clubname");
		isable = getIntent().getIntExtra("isable", -1);
		picurl = getIntent().getStringExtra("picurl");
		coachname = getIntent().getStringExtra("coachname");
		commentnum = getIntent().getIntExtra("commentnum", 0);
		coachphone = getIntent().getStringExtra("coachphone");
		coursename = getIntent().getStringExtra("coursename");
		introduce = getIntent().getStringExtra("introduce");
		starttime = getIntent().getStringExtra("starttime");
		endtime = getIntent().getStringExtra("endtime");
		residuecourse = getIntent().getIntExtra("residuecourse", 0);
		// The capacity shown for group classes comes from the "maxOrderNum" extra, not from a
		// "totalcourse" key.
		totalcourse = getIntent().getIntExtra("maxOrderNum", 0);
		grade = getIntent().getIntExtra("grade", 0);
		courseType = getIntent().getStringExtra("coursetype");
		Logger.i(TAG, "courseType1=" + courseType);
		isFree = getIntent().getIntExtra("isfree", -1);
		Logger.i(TAG, "isFree=" + isFree);
		price = getIntent().getStringExtra("price");
		phone = getIntent().getStringExtra("phone");
		surplusCourseNum = getIntent().getIntExtra("surplusCourseNum", -1);
		// Renders the intent values at once. A record fetch may later overwrite them and render
		// again.
		setPageData();
		getCourseDetail();
		getCourseTypeData();
	}

	// 课程类型
	private void getCourseTypeData() {
		if (!StringUtil.isEmpty(coachBuy)) {
			// Free and paid group classes list types by priceId. Every other isFree value lists
			// them by the purchase id.
			if (isFree == 0 || isFree == 1) {
				dataService.CourseTypeTeamList(this, courseCallBack, priceId);
			} else {
				dataService.CourseTypeList(this, courseCallBack, coachBuy);
			}
		}
	}

	private void getCourseDetail() {
		Logger.i(TAG, "课程详情页面");
		// Non-record pages make no detail request and keep the values from the intent.
		if (isRecord) { // 课程记录详情
			dataService.CourseRecord_Detail(this, new CommonCallback<RecordCourseDetailResponse>() {

				@Override
				public void onError(Throwable arg0, boolean arg1) {
				}

				@Override
				public void onCancelled(CancelledException arg0) {
				}

				@Override
				public void onFinished() {
				}

				@Override
				public void onSuccess(RecordCourseDetailResponse result) {
					// A failed request or a non-zero status leaves the page showing the intent
					// values.
					if (result != null) {
						if (result.getStatus() == 0) {
							setData(result);
						}
					}
				}
			}, mCourseType, id);
		}
	}

	/**
	 * Copies the server fields over the intent values and renders again. clubid, phone, isFree,
	 * type and surplusCourseNum are not in this copy, so they keep their intent values.
	 */
	private void setData(RecordCourseDetailResponse result) {
		RecordCourseDetailResponse.DataBean data = result.getData();
		picurl = data.coursePic;
		buyType = data.expendCourseType;
		courseid = data.courseId;
		coachid = data.coachId;
		clubname = data.storeName;
		coachname = data.coachName;
		commentnum = data.commentnum;
		coursename = data.courseName;
		introduce = data.description;
		starttime = data.starttime;
		residuecourse = data.surplusNum;
		totalcourse = data.maxOrderNum;
		groupCourseId = data.groupCourseId;
		grade = data.grade;
		courseType = data.courseType;
		Logger.i(TAG, "courseType2=" + courseType);
		classStatus = data.classStatus;
		price = data.price;
		setPageData();
	}

	private void setPageData() {
		// The course-kind badge comes first: private classes show their name in a yellow badge,
		// and group classes show capacity with status and type tags.
		if (!StringUtil.isEmpty(courseType)) {
			if (courseType.equals("私教课")) {
				tv_number.setBackgroundResource(R.drawable.yellow_shape);
				tv_opp_status.setVisibility(View.GONE);
				tv_coursetype.setVisibility(View.GONE);
				tv_number.setText(courseType);
			} else if (courseType.equals("团操课")) {
				tv_opp_status.setVisibility(View.VISIBLE);
				tv_coursetype.setVisibility(View.VISIBLE);
				tv_number.setText(totalcourse + " 人");
			}
		}
		if (!StringUtil.isEmpty(type) && type.equals("team")) {
			// Group pages show full or open status, lock the date row, and leave the purchase-type
			// row clickable.
			if (residuecourse <= 0) {
				tv_opp_status.setText("约满");
				tv_opp_status.setBackgroundResource(R.drawable.gray_shape);
			} else {
				tv_opp_status.setText("可约");
				tv_opp_status.setBackgroundResource(R.drawable.green_shape);
			}
			rl_private_course.setVisibility(View.VISIBLE);
			rl_date.setEnabled(false);
			iv_time_arrow.setVisibility(View.GONE);
			rl_course_type.setEnabled(true);
			iv_course_type_into.setVisibility(View.VISIBLE);
			tv_coursestatus.setText("待上课");
			if (isCoach) {
				rl_coach_details.setEnabled(false);
				iv_coach_arrow.setVisibility(View.GONE);
			}
		} else if (!StringUtil.isEmpty(type) && type.equals("private")) {
			tv_opp_btn.setText("立即预约");
			rl_date.setEnabled(true);
			iv_time_arrow.setVisibility(View.VISIBLE);
			rl_course_type.setVisibility(View.VISIBLE);
			if (isCoach) {
				rl_course_type.setEnabled(false);
				iv_course_type_into.setVisibility(View.GONE);
				rl_coach_details.setEnabled(false);
				iv_coach_arrow.setVisibility(View.GONE);
			}
		} else if (!StringUtil.isEmpty(type) && type.equals("record")) {
			if (!StringUtil.isEmpty(courseType) && courseType.equals("私教课")) {
				tv_coursestatus.setText(classStatus);
				setAppointIsSelect();
			} else if (!StringUtil.isEmpty(courseType)
					&& courseType.equals("团操课")) {
				setAppointIsSelect();
				if (residuecourse <= 0) {
					tv_opp_status.setText("约满");
					tv_opp_status.setBackgroundResource(R.drawable.gray_shape);
				} else {
					tv_opp_status.setText("可约");
					tv_opp_status.setBackgroundResource(R.drawable.green_shape);
				}
				tv_coursestatus.setText("待上课");
			} else {
				tv_coursestatus.setText(classStatus);
			}
			if (isCoach) {
				rl_course_type.setEnabled(true);
				iv_course_type_into.setVisibility(View.VISIBLE);
				tv_opp_btn.setVisibility(View.VISIBLE);
				rl_coach_details.setEnabled(false);
				iv_coach_arrow.setVisibility(View.GONE);
			} else {
				tv_opp_btn.setVisibility(View.GONE);
			}
		}

		// 课程类型
		if (buyType == 0) {
			tv_course_type_value.setText("使用购买课");
		} else if (buyType == 1) {
			tv_course_type_value.setText("使用赠送课");
		} else if (buyType == 2) {
			tv_course_type_value.setText("使用免费课");
		}
		// 团操课设置
		if (isFree == 0) {
			tv_coursetype.setText("收费团操课");
			tv_coursetype.setBackgroundResource(R.drawable.shape_red);
			double p = Double.parseDouble(price);
			DecimalFormat decimalFormat = new DecimalFormat("0.00");// 构造方法的字符格式这里如果小数不足2位,会以0补足.
			// For example, price "58" becomes "58.00" and renders as ¥, 58.00 and /节 at text sizes
			// 12, 20 and 12.
			String p1 = decimalFormat.format(p);
			SpannableString setThreeTextSize = StringUtil.setThreeTextSize(
					CourseDetailsActivity.this, "¥", p1, "/节", 12, 20, 12);
			tv_course_price.setText(setThreeTextSize);
			tv_course_price.setVisibility(View.VISIBLE);
			rl_course_type.setVisibility(View.VISIBLE);
			rl_course_type.setBackgroundResource(R.color.c_body);
			rl_private_course.setBackgroundResource(R.color.c_title);
			// Runs only for paid group classes, so surplusCourseNum affects the button only there.
			changeAppointBtnState();
		} else if (isFree == 1) {
			tv_coursetype.setText("免费团操课");
			tv_coursetype.setBackgroundResource(R.drawable.shape_course_gray);
			tv_course_price.setVisibility(View.INVISIBLE);
			// Free group classes need no purchase type, so the row is removed from the layout.
			rl_course_type.setVisibility(View.GONE);
			rl_private_course.setBackgroundResource(R.color.c_body);
		} else if (isFree == 3) {
			tv_coursetype.setText(courseType);
			tv_coursetype.setBackgroundResource(R.drawable.yellow_shape);
			tv_course_price.setVisibility(View.INVISIBLE);
		}
		Logger.i(TAG, "picurl=" + picurl);
		// Decodes the cover at screen width by 200dp and caches it on disk. A failed load shows
		// the no-data image.
		Glide.with(this)
				.load(picurl)
				.centerCrop()
				.error(R.drawable.ic_no_data)
				.override(ScreenUtils.getScreenWidth(this),
						ScreenUtils.dip2px(this, 200))
				.diskCacheStrategy(DiskCacheStrategy.ALL).into(iv_header);

		if (ToolBox.isEmpty(introduce)) {
			tv_course_introduction.setText("暂无课程信息介绍");
		} else {
			tv_course_introduction.setText(introduce);
		}
		tv_club_name.setText(clubname);
		tv_coach_name.setText(coachname);
		if (!StringUtil.isEmpty(starttime)) {
			tv_date.setText(DateUtils.toDateString(starttime));
		}

		// The integer grade goes through a string to become the star count. For example, grade 4
		// with 12 comments reads "4星(12)".
		room_ratingbar.setRating(Float.parseFloat(String.valueOf(grade)));
		tv_room.setText(grade + "星" + "(" + commentnum + ")");
		titleManger.setTitleText(coursename);

	}

	/**
	 * Locks the date and purchase-type rows for a booked record while keeping both rows visible.
	 */
	private void setAppointIsSelect() {
		rl_date.setEnabled(false);
		iv_time_arrow.setVisibility(View.GONE);
		rl_course_type.setVisibility(View.VISIBLE);
		iv_course_type_into.setVisibility(View.GONE);
		rl_course_type.setEnabled(false);
		rl_private_course.setVisibility(View.VISIBLE);
	}

	/**
	 * A remaining count of 0 or any negative other than -1 marks the course as not purchased. The
	 * button then becomes a store-consult action and the type row is locked.
	 */
	private void changeAppointBtnState() {
		if (surplusCourseNum > 0) {
			tv_opp_btn.setText("立即预约");
			iv_course_type_into.setVisibility(View.VISIBLE);
			rl_course_type.setEnabled(true);
		} else {
			if (surplusCourseNum == -1) {

			} else {
				tv_course_type_value.setText("未购买本课程");
				tv_course_type_value.setTextColor(getResources().getColor(
						R.color.gray_9b));
				tv_opp_btn.setText("咨询门店");
				iv_course_type_into.setVisibility(View.GONE);
				rl_course_type.setEnabled(false);
			}
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		// Left title-bar tap closes the page.
		case R.id.title_left_text:
			finish();
			break;
		case R.id.rl_coach_details:// 教练详情
			// Passes the page type and a fixed "PTCTAG" flag to the coach detail page.
			Intent intent = CreateIntent(CoachDetailActivity.class);
			intent.putExtra("coachid", coachid);
			intent.putExtra("type", type);
			intent.putExtra("intentFlag", "PTCTAG");
			startActivity(intent);
			break;
		case R.id.rl_course_type: // 购买类型
			openPopWindow();
			break;
		case R.id.rl_date:// 选择日期
			// Opens the coach's schedule for the window from now to 30 days ahead.
			// onActivityResult receives the picked time under result code 300.
			Intent i = CreateIntent(CoachScheduleActivity.class);
			i.putExtra("clubid", clubid);
			i.putExtra("coachid", coachid);
			i.putExtra("starttime", getNowDate());
			i.putExtra("endtime", getAfterDate());
			startActivityForResult(i, rescode);
			break;
		case R.id.tv_opp_btn:
			appointCourse();
			break;
		default:
			break;
		}
	}

	private void appointCourse() {
		// Paid classes with no remaining purchases open the store phone popup instead of booking.
		// Free and type-3 classes book at once, and other isFree values do nothing.
		switch (isFree) {
		case 0:// 收费课
			if (surplusCourseNum <= 0) {
				if (!StringUtil.isEmpty(phone)) {
					playPhone(phone);
				} else {
					showToast("暂无门店电话");
				}
			} else {
				showAppointDialog();
			}
			break;
		case 1:// 免费课
			oppintment();
			break;
		case 3:
			oppintment();
			break;
		}
	}

	/**
	 * Request code for the schedule picker. onActivityResult branches on resultCode and ignores
	 * this value.
	 */
	private int rescode = 100;

	/**
	 * Paid group bookings go through this confirmation. Only the positive button sends the
	 * request, and the negative one just closes the dialog.
	 */
	private void showAppointDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("预约提示")
				.setMessage("您正在预约收费团操课，预约成功后请按时来上课哦！")
				.setPositiveButton("确认预约",
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								oppintment();
							}
						}).setNegativeButton("再想想", null);
		builder.create();
		builder.show();
	}

	/**
	 * Local time formatted with seconds, used as the start of the schedule query window.
	 */
	public String getNowDate() {
		Date date = new Date();
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String tempDate = format.format(date);
		return tempDate;
	}

	public String getAfterDate() {
		// 获取当前日期
		Date date = new Date();
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		// DAY_OF_MONTH addition rolls into later months. For example, the 20th of a 31-day month
		// becomes the 19th of the next month.
		calendar.add(Calendar.DAY_OF_MONTH, 30); // 向后推移30天
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String tempDate = format.format(calendar.getTime());
		return tempDate;

	}

	/**
	 * courseType must be non-null here, since equals is called on it. The wait dialog shown here
	 * is closed by orderCallBack.onFinished.
	 */
	public void oppintment() {// 预约
		if (courseType.equals("私教课")) {
			// Private bookings need a time, which only the schedule picker provides through
			// onActivityResult.
			if (StringUtil.isEmpty(startdate)) {
				showToast("请选择预约时间");
				return;
			}
			ProgressDialogManager.showWaiteDialog(this, "正在预约...");
			// The private request names coach, store, course, price id, time and purchase record.
			PrivateCourseRequest request = new PrivateCourseRequest();
			request.coachid = coachid;
			request.storeid = clubid;
			request.course = courseid;
			request.coursePrice = priceId;
			request.classTime = startdate;
			request.coachBuy = coachBuy;
			request.buyType = buyType;
			dataService.ExpendingAccount_GP(CourseDetailsActivity.this,
					courseType, orderCallBack, request);
		} else {
			ProgressDialogManager.showWaiteDialog(this, "正在预约...");
			// The group request identifies the class by groupCourseId and carries isFree, buyType
			// and coachBuy instead of coach and time.
			PrivateCourseRequest request = new PrivateCourseRequest();
			request.groupCourseId = groupCourseId;
			request.buyType = buyType;
			request.isFree = isFree;
			request.coachBuy = coachBuy;
			dataService.ExpendingAccount_GP(CourseDetailsActivity.this,
					courseType, orderCallBack, request);
		}
	}

	@Override
	public void initTitle() {
		// Starts with an empty title. setPageData later sets it to the course name.
		titleManger = new TitleManager(this, "", this);

	}

	@Override
	public void initView() {

		// Injection must come before the listener calls below, because the annotated fields are
		// null until it runs.
		ViewUtils.inject(this, this);
		rl_phone.setOnClickListener(this);
		rl_coach_details.setOnClickListener(this);
		tv_opp_btn.setOnClickListener(this);
		rl_date.setOnClickListener(this);
		rl_course_type.setOnClickListener(this);
		// Loads the number font from assets and applies it to the price text.
		FontsManager.initFormAssets(this, "fonts/num.ttf");
		FontsManager.changeFonts(tv_course_price);
		// 购买类型选择弹窗
		showPopwindow();
	}

	/* 拨打电话 */
	public void playPhone(final String phone) {
		View contentView = LayoutInflater.from(this).inflate(
				R.layout.pop_phone, null, false);
		final PopupWindow pop = new PopupWindow(contentView,
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT, false);

		((Button) contentView.findViewById(R.id.btn_phone)).setText(phone);// 设置电话号码
		((Button) contentView.findViewById(R.id.btn_phone_quxiao))
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						pop.dismiss();
					}
				});
		((Button) contentView.findViewById(R.id.btn_phone))
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {
						// ACTION_CALL dials directly rather than opening the dialer, so it needs
						// the CALL_PHONE permission.
						Intent intent = new Intent(Intent.ACTION_CALL, Uri
								.parse("tel:" + phone));
						startActivity(intent);
						pop.dismiss();
					}
				});
		// A full-screen popup shown over the activity's window covers the whole screen.
		pop.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		Logger.i(TAG, "buyId=回调数据");
		switch (resultCode) {
		case 101:
			buyType = data.getIntExtra("buyType", 0);// 课程类型
			coachBuy = data.getStringExtra("id");// 购买id
			if (buyType == 0) {
				tv_course_type_value.setText("使用购买课");
			} else if (buyType == 1) {
				tv_course_type_value.setText("使用赠送课");
			} else if (buyType == 2) {
				tv_course_type_value.setText("使用免费课");
			}
			tv_course_type_value.setTextColor(getResources().getColor(
					R.color.c_white));
			break;
		case 300:
			startdate = data.getStringExtra("startdate");// 开始时间
			// The picker returns time without seconds, so ":00" is appended to match the
			// "yyyy-MM-dd HH:mm:ss" form used in the query window.
			startdate = startdate + ":00";// 开始时间
			tv_date.setText(startdate);
			tv_date.setTextColor(getResources().getColor(R.color.c_white));
			break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Parses text like "yyyy-MM-dd HH:mm". ParsePosition parsing returns null rather than throwing
	 * when the text does not match.
	 */
	public Date strToDate(String strDate) {
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		ParsePosition pos = new ParsePosition(0);
		Date strtodate = formatter.parse(strDate, pos);
		return strtodate;
	}

	/**
	 * Reduces a "yyyy-MM-dd HH:mm" string to its hour and minute.
	 */
	public String getDateTwo(String date) {
		Date strtodate = strToDate(date);
		SimpleDateFormat formatter = new SimpleDateFormat("HH:mm");
		return formatter.format(strtodate);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reports this page's resume to the YouMengSTA analytics wrapper under the class name.
		// onPause reports the matching pause.
		YouMengSTA.getInstance().FragmentActivity_onResume(this,
				this.getClass().getName());
	}

	@Override
	protected void onPause() {
		super.onPause();
		YouMengSTA.getInstance().FragmentActivity_onPause(this,
				this.getClass().getName());
	}

	private void showPopwindow() {
		contentView = LayoutInflater.from(this).inflate(
				R.layout.popwindow_course_type, null);
		lvCourseType = (PullToRefreshListView) contentView
				.findViewById(R.id.lv_course_list);
		lvCourseType.setMode(PullToRefreshBase.Mode.DISABLED);

		mCourseTypeAdapter = new CourseTypeAdapter();
		lvCourseType.setAdapter(mCourseTypeAdapter);
		// The list is usually still empty here, so rows appear when courseCallBack later refreshes
		// this same adapter.
		if (listCourseList != null) {
			mCourseTypeAdapter.updateAdapter(listCourseList,
					CourseDetailsActivity.this);
		}
		lvCourseType.setOnItemClickListener(new ItemClickListener());
		popupWindow = new PopupWindow(contentView,
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);

		popupWindow.setFocusable(true); // 加上这个popupwindow中的ListView才可以接收点击事件
		// 设置允许在外点击消失
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setOutsideTouchable(true);
		popupWindow.setTouchable(true);

		popupWindow.setAnimationStyle(R.style.AnimBottom); // 设置pop窗口的动画效果

		// Restores the full window alpha that openPopWindow lowered.
		popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				// 在dismss中恢复透明度
				backgroundAlpha(1.0f);
			}
		});
		// Lets the back key close the popup while the list has focus.
		lvCourseType.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				if ((event.getKeyCode() == KeyEvent.KEYCODE_BACK)
						&& popupWindow != null && popupWindow.isShowing()) {
					popupWindow.dismiss();
					return true;
				}
				return false;
			}
		});
	}

	/**
	 * 购买类型列表 Item 点击事件
	 */
	public class ItemClickListener implements AdapterView.OnItemClickListener {
		@Override
		public void onItemClick(AdapterView<?> arg0, View arg1, int position,
				long arg3) {
			Logger.i(TAG, "buyType=" + buyType + ",coachBuy=" + coachBuy);
			// 列表带头部，position 需减 1
			buyType = listCourseList.get(position - 1).buyType;
			coachBuy = listCourseList.get(position - 1).id;
			for (int i = 0; i < listCourseList.size(); i++) {
				if (position - 1 == i) {
					listCourseList.get(i).isChecked = true;
				} else {
					listCourseList.get(i).isChecked = false;
				}
			}
			mCourseTypeAdapter.updateAdapter(listCourseList,
					CourseDetailsActivity.this);
			selectAppointType();
			if (popupWindow != null && popupWindow.isShowing()) {
				popupWindow.dismiss();
			}

		}
	}

	/**
	 * Shows the label for the chosen buyType in white, the same way onActivityResult does for code
	 * 101.
	 */
	private void selectAppointType() {
		if (buyType == 0) {
			tv_course_type_value.setText("使用购买课");
		} else if (buyType == 1) {
			tv_course_type_value.setText("使用赠送课");
		} else if (buyType == 2) {
			tv_course_type_value.setText("使用免费课");
		}
		tv_course_type_value.setTextColor(getResources().getColor(
				R.color.c_white));
	}

	/**
	 * Dims or restores the whole activity window. 0.5 is used while the popup is open and 1.0
	 * after it closes.
	 */
	public void backgroundAlpha(float bgAlpha) {
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.alpha = bgAlpha; // 0.0-1.0
		getWindow().setAttributes(lp);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
	}

	/**
	 * Needs showPopwindow to have run first; otherwise popupWindow is null.
	 */
	public void openPopWindow() {
		popupWindow.showAtLocation(contentView, Gravity.BOTTOM, 0, 0);
		backgroundAlpha(0.5f);
	}

	/**
	 * Field initializers run at construction, so this list exists before onCreate even though it
	 * is declared last.
	 */
	private List<AccountCourseTypeResponse.DatasBean> listCourseList = new ArrayList<AccountCourseTypeResponse.DatasBean>();
}
