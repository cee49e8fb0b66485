/*
 * Shows one coach's profile: it requests the coach's data by the id passed in the Intent and fills
 * the header, rating, level, published-course count and text sections from the response. onCreate
 * starts the request, and DataService reports back through this activity's onSuccess or onError
 * callbacks. onSuccess also redraws the five star-rating bars through onWindowFocusChanged and
 * myProgress, which size each bar from the screen width stored in initView. Taps open the comment
 * screen, the course booking screen, or a popup that places a call to the mobile number from the
 * response.
 */
package cn.com.mitebex.fitness.tabhome;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.mitebex.fitness.R;
import cn.com.mitebex.fitness.SuperActivity;
import cn.com.mitebex.fitness.net.DataService;
import cn.com.mitebex.fitness.response.CoachInfoResponse;
import cn.com.mitebex.fitness.utils.CalazovaPreferenceManager;
import cn.com.mitebex.fitness.utils.LoadProgressManager;
import cn.com.mitebex.fitness.utils.StringUtil;
import cn.com.mitebex.fitness.utils.TitleManager;
import cn.com.mitebex.fitness.utils.YouMengSTA;

import com.bumptech.glide.Glide;
import com.lidroid.xutils.view.annotation.ViewInject;

import org.xutils.common.Callback.CancelledException;
import org.xutils.common.Callback.CommonCallback;

import java.math.BigDecimal;

/**
 * 教练详情页面
 */
public class CoachDetailActivity extends SuperActivity implements CommonCallback<CoachInfoResponse> {

	private String clubid, coachid, clubname, courseid, type;
	private ProgressBar progress_five, progress_four, progress_three, progress_two, progress_one;

	private LoadProgressManager loadProgressManager;
	private DataService dataService = new DataService();
	/**
	 * Index 0 feeds the one-star row and index 4 the five-star row, as onWindowFocusChanged pairs
	 * them.
	 */
	int[] progressNumberDate = new int[5];
	String[] percentNumberDate = new String[5];
	private String intentFlag;
	/**
	 * Holds the status of the last response; it stays -200 until the first onSuccess.
	 */
	int status = -200;
	private RelativeLayout rl_release;

	private TitleManager titleManager;

	private ImageView iv_header, iv_arrow_right;
	private LinearLayout ll_right;
	/**
	 * Stays empty until onSuccess copies the coach's mobile, so a tap before loading finishes
	 * opens the popup with a blank number.
	 */
	String phoneNumber = "";
	private View viewHeader;
	private TextView tv_coach_name, tv_course, tv_club_name, tv_sex, tv_age, tv_coach_rank, tv_course_number;
	private RatingBar room_ratingbar;
	private TextView tv_room, tv_percent_five, tv_percent_four, tv_percent_three, tv_percent_two, tv_percent_one;
	private static final String TAG = "CoachDetailActivity";
	@ViewInject(value = R.id.iv_call_phone)
	private ImageView iv_call_phone;// 拨打电话
	@ViewInject(value = R.id.tv_appraise)
	private TextView tv_appraise;
	@ViewInject(value = R.id.tv_specialty)
	private TextView tv_specialty;// 特长
	@ViewInject(value = R.id.tv_honor)
	private TextView tv_honor;// 荣誉

	/**
	 * Read once in initView; myProgress derives every bar width from it.
	 */
	private int screenWidth = 0;
	int progressWidh = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.private_info_header);
		// Defaults let the bars draw as 0 with a "0%" label before, or without, any data.
		for (int i = 0; i < 5; i++) {
			progressNumberDate[i] = 0;
			percentNumberDate[i] = "0";
		}
		// The loading view stays up until onSuccess calls end, or connetServiceFail swaps it for a
		// retry prompt.
		loadProgressManager = new LoadProgressManager(this, this);
		loadProgressManager.start();
		// coachid is the only request parameter; type is passed on unchanged to the booking screen
		// as "fromtype".
		coachid = getIntent().getStringExtra("coachid");
		type = getIntent().getStringExtra("type");
		getData();
	}

	/**
	 * 获取相关信息
	 */
	public void getData() {
		// Passing this as the callback routes the result to onSuccess, onError, onCancelled and
		// onFinished below.
		dataService.CoachInfo_GP(this, this, coachid);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.right_image:
			Intent intent = CreateIntent(CommentActvity.class);
			intent.putExtra("courseid", courseid);
			intent.putExtra("coachid", coachid);
			startActivity(intent);
			break;
		// isCoach=true and fromtype tell the booking screen it was opened from a coach profile.
		case R.id.rl_release: // 预约课程
			Intent intent2 = new Intent(this, OppintmentCourseNewActivity.class);
			intent2.putExtra("coachid", coachid);
			intent2.putExtra("fromtype", type);
			intent2.putExtra("isCoach", true);
			startActivity(intent2);
			break;
		case R.id.title_left_text:
			finish();
			break;
		case R.id.iv_call_phone: // 拨打电话
			playPhone(phoneNumber);
			break;
		}
	}

	@Override
	public void initTitle() {
		titleManager = new TitleManager(this, "", this);
		titleManager.setTitleText("教练信息");
	}

	@Override
	public void initView() {
		// Must be read before any myProgress call, or every bar width is computed from 0.
		screenWidth = CalazovaPreferenceManager.getScreenWidth(this);
		iv_header = (ImageView) findViewById(R.id.iv_title_head);
		iv_arrow_right = (ImageView) findViewById(R.id.iv_arrow_right);
		tv_coach_name = (TextView) findViewById(R.id.tv_coach_name);
		tv_course = (TextView) findViewById(R.id.tv_course);
		tv_club_name = (TextView) findViewById(R.id.tv_club_name);
		tv_sex = (TextView) findViewById(R.id.tv_sex);
		tv_age = (TextView) findViewById(R.id.tv_age);
		tv_coach_rank = (TextView) findViewById(R.id.tv_coach_rank);
		tv_course_number = (TextView) findViewById(R.id.tv_course_number);
		room_ratingbar = (RatingBar) findViewById(R.id.room_ratingbar);
		tv_room = (TextView) findViewById(R.id.tv_room);
		rl_release = (RelativeLayout) findViewById(R.id.rl_release);
		ll_right = (LinearLayout) findViewById(R.id.ll_right);

		rl_release.setOnClickListener(this);
		iv_call_phone.setOnClickListener(this);
		initProgress();
		intentFlag = this.getIntent().getStringExtra("intentFlag");
	}

	/**
	 * 失败回调
	 */
	@Override
	public void onError(Throwable arg0, boolean arg1) {
		connetServiceFail();
	}

	/**
	 * 成功回调
	 */
	@Override
	public void onSuccess(CoachInfoResponse response) {
		// Ends the loading view first, so a failure below can still show the retry prompt over the
		// page.
		loadProgressManager.end();
		status = response.getStatus();
		// Any non-zero status is treated like a network failure, and no view is filled.
		if (status != 0) {// 连接服务器失败
			connetServiceFail();
			return;
		}
		Glide.with(this).load(response.data.headurl).error(R.drawable.defheadpic).into(iv_header);
		phoneNumber = response.data.mobile;
		tv_coach_name.setText(response.data.coachName);
		tv_club_name.setText(response.data.clubname);
		tv_sex.setText(response.data.sex);
		tv_age.setText(response.data.age + "岁");
		// grade goes through its string form so that any numeric type parses to the float
		// RatingBar takes.
		room_ratingbar.setRating(Float.parseFloat(String.valueOf(response.data.grade)));
		tv_room.setText(response.data.grade + "星" + "(" + response.data.commentNum + ")");
		tv_coach_rank.setText(response.data.coachLevel);
		tv_course_number.setText(response.data.publishedNum + "");
		// With no published courses, the right arrow and its container are hidden and the booking
		// row is disabled, so rl_release clicks never reach onClick.
		if(response.data.publishedNum==0){
			iv_arrow_right.setVisibility(View.GONE);
			ll_right.setVisibility(View.GONE);
			tv_course.setText("尚未发布课程");
			rl_release.setEnabled(false);
		}
		if (!StringUtil.isEmpty(response.data.resume)) {
			tv_appraise.setText(response.data.resume);
		} else {
			tv_appraise.setText("教练尚未填写自我评价");
		}
		if (!StringUtil.isEmpty(response.data.forte)) {
			tv_specialty.setText(response.data.forte);
		} else {
			tv_specialty.setText("教练尚未填写特长 ");
		}
		if (!StringUtil.isEmpty(response.data.honor)) {
			tv_honor.setText(response.data.honor);
		} else {
			tv_honor.setText("教练尚未填写荣誉");
		}

		// Called directly so the bars are laid out again once data has arrived, without waiting
		// for a real focus change; any exception is only printed, and the text already set stays.
		try {
			onWindowFocusChanged(true);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	public void onCancelled(CancelledException arg0) {

	}

	@Override
	public void onFinished() {

	}

	public void connetServiceFail() {
		loadProgressManager.showRefresh("服务器连接失败,请重试");
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// Only a gain of focus re-lays out the bars; losing focus leaves them unchanged.
		if (hasFocus) {
			myProgress(progress_five, tv_percent_five, progressNumberDate[4], percentNumberDate[4]);
			myProgress(progress_four, tv_percent_four, progressNumberDate[3], percentNumberDate[3]);
			myProgress(progress_three, tv_percent_three, progressNumberDate[2], percentNumberDate[2]);
			myProgress(progress_two, tv_percent_two, progressNumberDate[1], percentNumberDate[1]);
			myProgress(progress_one, tv_percent_one, progressNumberDate[0], percentNumberDate[0]);
		}
	}

	/**
	 * @param p
	 *            进度条
	 * @param tv
	 *            百分比
	 * @param number
	 *            进度
	 */
	public void myProgress(ProgressBar p, TextView tv, int number, String percent) {
		p.setProgress(number);
		tv.setText(" " + percent + "%");
		int left = p.getLeft();
		// Bar width is the screen width minus three times the bar's current left offset; e.g. a
		// 1080 px screen and left 100 give 780 px.
		progressWidh = screenWidth - (left * 3);
		LinearLayout.LayoutParams pp = new LinearLayout.LayoutParams(progressWidh, 5);
		// The left margin is half the header image's left offset, which lines up the bars with the
		// header.
		pp.leftMargin = iv_header.getLeft() / 2;
		p.setLayoutParams(pp);

		// progress_Left is the unfilled length; with width 780 and progress 40 it is 780 - 312 =
		// 468, and the label's -468 margin pulls it back to the end of the filled part.
		int progress_Left = progressWidh - ((progressWidh * p.getProgress()) / 100);
		LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		ll.leftMargin = -progress_Left;
		tv.setLayoutParams(ll);
	}

	public void initProgress() {
		progress_five = (ProgressBar) findViewById(R.id.progress_five);
		tv_percent_five = (TextView) findViewById(R.id.tv_percent_five);
		progress_four = (ProgressBar) findViewById(R.id.progress_four);
		tv_percent_four = (TextView) findViewById(R.id.tv_percent_four);
		progress_three = (ProgressBar) findViewById(R.id.progress_three);
		tv_percent_three = (TextView) findViewById(R.id.tv_percent_three);
		progress_two = (ProgressBar) findViewById(R.id.progress_two);
		tv_percent_two = (TextView) findViewById(R.id.tv_percent_two);
		progress_one = (ProgressBar) findViewById(R.id.progress_one);
		tv_percent_one = (TextView) findViewById(R.id.tv_percent_one);
	}

	/**
	 * 拨打电话
	 * 
	 * @param mobile
	 */
	public void playPhone(final String mobile) {
		View enterView;
		LayoutInflater inflater = LayoutInflater.from(this);
		enterView = inflater.inflate(R.layout.pop_phone, null);
		// Fills the screen and is created non-focusable; the two buttons below are its only ways
		// to close.
		final PopupWindow pop = new PopupWindow(enterView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, false);
		final Button bt_quxiao = (Button) enterView.findViewById(R.id.btn_phone);
		bt_quxiao.setText(mobile);
		enterView.findViewById(R.id.btn_phone_quxiao).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				pop.dismiss();
			}
		});
		enterView.findViewById(R.id.btn_phone).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// ACTION_CALL dials at once rather than opening the dialer, which on Android needs
				// the CALL_PHONE permission.
				Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + mobile));
				startActivity(intent);
				pop.dismiss();
			}
		});
		// The popup is shown over the activity's window.
		pop.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
	}

	/**
	 * Rounds half-up to two decimals; e.g. 4.126 becomes 4.13.
	 */
	public double getDouble(double value) {
		BigDecimal nBigDecimal = new BigDecimal(value);
		double resultValue = nBigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
		return resultValue;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Each onResume is paired with the onPause call below, both keyed by this class's name.
		YouMengSTA.getInstance().FragmentActivity_onResume(this, this.getClass().getName());
	}

	@Override
	protected void onPause() {
		super.onPause();
		YouMengSTA.getInstance().FragmentActivity_onPause(this, this.getClass().getName());
	}

}
