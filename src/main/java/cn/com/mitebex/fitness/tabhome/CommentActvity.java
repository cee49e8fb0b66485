/*
 * Screen for rating a course's coach. onCreate reads the course id, club id and consume type from
 * the launching Intent and asks the server for the course details, which fill the header text
 * views. Moving the star bar updates a score label, and the submit button sends the comment text
 * and the whole-star score in an AppraiseCourseRequest, with this activity as the callback. The
 * wait dialog shown on submit is closed in onFinished. A status of 0 in onSuccess shows the server
 * message and closes the screen, while any other status only shows the message.
 */
package cn.com.mitebex.fitness.tabhome;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.RatingBar.OnRatingBarChangeListener;
import android.widget.TextView;

import cn.com.mitebex.fitness.R;
import cn.com.mitebex.fitness.SuperActivity;
import cn.com.mitebex.fitness.net.DataService;
import cn.com.mitebex.fitness.request.AppraiseCourseRequest;
import cn.com.mitebex.fitness.response.BaseResponse;
import cn.com.mitebex.fitness.response.CourseInfoResponse;
import cn.com.mitebex.fitness.utils.DateUtils;
import cn.com.mitebex.fitness.utils.ProgressDialogManager;
import cn.com.mitebex.fitness.utils.TitleManager;
import cn.com.mitebex.fitness.utils.ToolBox;
import cn.com.mitebex.fitness.utils.YouMengSTA;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import org.xutils.common.Callback.CancelledException;
import org.xutils.common.Callback.CommonCallback;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 评价教练
 */
public class CommentActvity extends SuperActivity implements CommonCallback<BaseResponse> {

	@ViewInject(R.id.tv_course_name)
	private TextView tv_course_name;

	@ViewInject(R.id.tv_time)
	private TextView tv_time;

	@ViewInject(R.id.tv_scorers)
	private TextView tv_scorers;

	@ViewInject(R.id.tv_store_name)
	private TextView tv_store_name;

	@ViewInject(R.id.tv_coach_name)
	private TextView tv_coach_name;

	@ViewInject(R.id.tv_submit)
	private TextView tv_submit;

	@ViewInject(R.id.room_ratingbar)
	private RatingBar room_ratingbar;

	@ViewInject(R.id.et_context)
	private EditText et_context;

	private TitleManager titleManager;

	private String clubid;
	private String courseid;
	private int consumetype;
	private DataService dataService = new DataService();
	/**
	 * Holds the status of the last submit reply; it stays -200 until onSuccess first runs.
	 */
	int status = -200;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.comment_layout);

		courseid = getIntent().getStringExtra("courseid");
		clubid = getIntent().getStringExtra("clubid");
		// Defaults to 0 when the extra is absent; the same value goes to the details query and to
		// the submit request's type.
		consumetype = getIntent().getIntExtra("consumetype", 0);
		getaData();
	}

	public void getaData() {

		// The three arguments after the callback carry the ids and type read in onCreate; on a
		// status of 0 the header is filled, otherwise the server message is toasted.
		dataService.CourseInfo_GG(this, null, 0, new CommonCallback<CourseInfoResponse>() {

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
			public void onSuccess(CourseInfoResponse response) {
				if (response.getStatus() == 0) {
					tv_course_name.setText(response.getCoursename());
					// Built as the start date, two spaces, the start clock time, a tilde and the
					// end clock time, each piece formatted by DateUtils.
					tv_time.setText(DateUtils.toDateYMDString(response.getStarttime()) + "  "
							+ DateUtils.toHMString(response.getStarttime()) + "~"
							+ DateUtils.toHMString(response.getEndtime()));
					tv_store_name.setText(response.getStorename());
					tv_coach_name.setText(response.getCoachname());
				} else {
					ToolBox.showToast(CommentActvity.this, response.getMsg());
				}

			}
		}, clubid, courseid, consumetype);

	}

	/**
	 * 将字符串转为时间类型
	 */
	public Date strToDate(String time) {
		// The ParsePosition form of parse returns null instead of throwing when the text does not
		// match the pattern.
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		ParsePosition pos = new ParsePosition(1);
		Date strtodate = simpleDateFormat.parse(time, pos);
		return strtodate;
	}

	/**
	 * 获取时间
	 */
	public String getTime(String time) {
		Date date = strToDate(time);
		SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss");
		return sdf.format(date);
	}

	/**
	 * 获取日期
	 */
	public String getDate(String time) {
		Date date = strToDate(time);
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		return sdf.format(date);
	}

	/**
	 * 提交事件
	 */

	public void submitData() {
		String _context = et_context.getText().toString();

		// The dialog is closed in onFinished once the submit request ends.
		ProgressDialogManager.showWaiteDialog(this, "正在提交...");

		AppraiseCourseRequest appraiseCourseRequest = new AppraiseCourseRequest();
		appraiseCourseRequest.setCourseid(courseid);
		appraiseCourseRequest.setCommentcon(_context);
		// The float rating is cast to int before it is sent as text, so fractions are dropped: a
		// rating of 3.5 is sent as "3".
		appraiseCourseRequest.setCoachscore("" + (int) room_ratingbar.getRating());
		appraiseCourseRequest.setClubid(clubid);
		appraiseCourseRequest.type = consumetype;

		// Replies come back to this activity's own onSuccess and onFinished.
		dataService.AppraiseCourse_GG(this, null, 0, this, appraiseCourseRequest);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_left_text:
			finish();
			break;
		case R.id.tv_submit:
			submitData();
			break;
		}
	}

	@Override
	public void initTitle() {
		// Binds the @ViewInject fields to this layout; initView and the response handlers use
		// those fields, so this has to run before them.
		ViewUtils.inject(this, this);
		titleManager = new TitleManager(this, "评价", this);
	}

	@Override
	public void initView() {
		tv_submit.setOnClickListener(this);
		room_ratingbar.setOnRatingBarChangeListener(new OnRatingBarChangeListener() {

			@Override
			public void onRatingChanged(RatingBar ratingbar, float rating, boolean fromUser) {
				// Shows the whole-star part of the rating followed by 分, matching the truncated
				// score that submitData sends.
				tv_scorers.setText((int) room_ratingbar.getRating() + "分");
			}
		});
	}

	@Override
	public void onCancelled(CancelledException arg0) {

	}

	@Override
	public void onError(Throwable arg0, boolean arg1) {

	}

	@Override
	public void onFinished() {
		ProgressDialogManager.cancelWaiteDialog();
	}

	@Override
	public void onSuccess(BaseResponse bResponse) {
		status = bResponse.getStatus();
		// Only status 0 closes the screen; other statuses leave it open so the user can submit
		// again.
		if (status == 0) {
			ToolBox.showToast(this, bResponse.getMsg());
			this.finish();
		} else {
			ToolBox.showToast(this, bResponse.getMsg());
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		YouMengSTA.getInstance().FragmentActivity_onResume(this, this.getClass().getName());
	}

	@Override
	protected void onPause() {
		super.onPause();
		YouMengSTA.getInstance().FragmentActivity_onPause(this, this.getClass().getName());
	}

}
