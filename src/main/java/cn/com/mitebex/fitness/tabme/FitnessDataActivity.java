/*
 * Activity that shows a fitness data screen made of three repeated panels plus the user's age,
 * weight, height and basic metabolism. onCreate binds the views, then getData asks DataService for
 * the account record, and the shared callBack fills every panel when the reply arrives. Order
 * matters inside onSuccess: setUserInfomation runs first because the weekly calorie figure is
 * parsed back out of the metabolism text it writes. A popup list with a rotating arrow image can
 * also dismiss itself and request the data again.
 */
package cn.com.mitebex.fitness.tabme;

import android.graphics.Matrix;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.com.mitebex.fitness.R;
import cn.com.mitebex.fitness.SuperActivity;
import cn.com.mitebex.fitness.net.DataService;
import cn.com.mitebex.fitness.response.AccountRecordResponse;
import cn.com.mitebex.fitness.response.UserDataInfo;
import cn.com.mitebex.fitness.usermanager.UserConfig;
import cn.com.mitebex.fitness.utils.CalazovaPreferenceManager;
import cn.com.mitebex.fitness.utils.DateUtils;
import cn.com.mitebex.fitness.utils.StringUtil;
import cn.com.mitebex.fitness.utils.TitleManager;
import cn.com.mitebex.fitness.utils.ToolBox;
import cn.com.mitebex.fitness.utils.YouMengSTA;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.view.ViewPropertyAnimator;
import com.sloop.utils.fonts.FontsManager;

import org.xutils.common.Callback.CancelledException;
import org.xutils.common.Callback.CommonCallback;

import java.math.BigDecimal;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FitnessDataActivity extends SuperActivity implements
		android.view.View.OnClickListener {

	/**
	 * Base angle for the arrow image; each popup dismissal rotates it to rotate * 2, that is 360
	 * degrees.
	 */
	int rotate = 180;
	private ImageView click_image;
	private PopupWindow popupWindow;
	private ListView pop_listview;
	private PopAdapter adapter;
	private Matrix matrix;
	private View parent_layouts;
	private View title_click_view;
	/**
	 * Fixed pixel size handed to the PopupWindow constructor, giving a 500 by 600 popup.
	 */
	private int pouWidth = 500;
	private int pouHeight = 600;
	private View viewIncludeTop;
	private View viewIncludeMid;
	private View viewIncludeBottom;
	private TextView top_record_month_tv;
	private TextView top_recoder_number_big_tv;
	private TextView top_recoder_number_total_tv;
	private TextView top_recoder_pass_people;
	private TextView top_record_suggest_tv;

	private TextView mid_record_month_tv;
	private TextView mid_recoder_number_big_tv;
	private TextView mid_recoder_number_total_tv;
	private TextView mid_recoder_pass_people;
	private TextView mid_record_suggest_tv;

	private TextView bot_record_month_tv;
	private TextView bot_recoder_number_big_tv;
	private TextView bot_recoder_number_total_tv;
	private TextView bot_recoder_pass_people;
	private TextView bot_record_suggest_tv;
	private TextView mRecoder_age_big_tv;
	private TextView mRecoder_age_people_tv;
	private TextView mRecoder_weight_big_tv;
	private TextView mRecoder_weight_people_tv;
	private TextView mRecoder_height_big_tv;
	private TextView mRecoder_height_people_tv;
	private TitleManager titleManaget;
	private TextView mRecord_metabolism_discript_tv;

	private DataService dataService;
	private int age;
	/**
	 * Starts as an empty response so the field is non-null until onSuccess replaces it.
	 */
	private AccountRecordResponse accountRecordResponse = new AccountRecordResponse();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.record_frament_one);
		// The font is registered here, before initViews applies it to the large number views with
		// changeFonts.
		FontsManager.initFormAssets(this,
				"fonts/AlternateGothicNo2BT-Regular.otf");
		// initViews must run before getData, because the callback writes into the fields that
		// initViews binds.
		initViews();
		getData();
	}

	/**
	 * Builds a new DataService on every call and hands it the shared callBack, so results arrive
	 * in callBack.onSuccess or onError; a popup row click calls this again.
	 */
	private void getData() {
		dataService = new DataService();
		dataService.RecordAccount_GG(this, null, 0, callBack);
	}

	private int screenWidth;

	/**
	 * Binds the three included panels through findItemView with indices 1 to 3, then the profile
	 * text views.
	 */
	private void initViews() {
		screenWidth = CalazovaPreferenceManager.getScreenWidth(this);
		viewIncludeTop = findViewById(R.id.record_frament_top);
		viewIncludeMid = findViewById(R.id.record_frament_mid);
		viewIncludeBottom = findViewById(R.id.record_frament_bottom);
		findItemView(1, viewIncludeTop);
		findItemView(2, viewIncludeMid);
		findItemView(3, viewIncludeBottom);
		mRecord_metabolism_discript_tv = (TextView) findViewById(R.id.record_metabolism_discript_tv);
		mRecoder_age_big_tv = (TextView) findViewById(R.id.recoder_age_big_tv);
		FontsManager.changeFonts(mRecoder_age_big_tv);

		mRecoder_age_people_tv = (TextView) findViewById(R.id.recoder_age_people_tv);
		mRecoder_weight_big_tv = (TextView) findViewById(R.id.recoder_weight_big_tv);
		FontsManager.changeFonts(mRecoder_weight_big_tv);

		mRecoder_weight_people_tv = (TextView) findViewById(R.id.recoder_weight_people_tv);
		mRecoder_height_big_tv = (TextView) findViewById(R.id.recoder_height_big_tv);
		FontsManager.changeFonts(mRecoder_height_big_tv);
		mRecoder_height_people_tv = (TextView) findViewById(R.id.recoder_height_people_tv);

		// These hides need findItemView to have run first; before that, the three suggest fields
		// are still null.
		top_record_suggest_tv.setVisibility(View.GONE);
		mid_record_suggest_tv.setVisibility(View.GONE);
		bot_record_suggest_tv.setVisibility(View.GONE);
	}

	/**
	 * Reads the current user and stores age in the field, where onSuccess later passes it to
	 * ToolBox.Calorie. Weight is parsed with strToFloat, while stature is passed as it is. With no
	 * user, none of these views change.
	 */
	private void setUserInfomation() {
		UserDataInfo userinfo = UserConfig.getInstance().getUserinfo();
		if (userinfo != null) {
			age = DateUtils.getAgeFromBirthTime(userinfo.getBirthday());
			// The number embedded in this text is pulled out again by cutNumberForStr, which keeps
			// only digit characters, so the surrounding words must contain no digits.
			mRecord_metabolism_discript_tv
					.setText("您的基本代谢为"
							+ ToolBox.BasicMetabolism(userinfo.getSex(), age,
									userinfo.getStature(),
									ToolBox.strToFloat(userinfo.getWeight()))
							+ "卡里路,请加强锻炼");
			mRecoder_age_big_tv.setText(age + "");
			mRecoder_age_people_tv.setText("年龄");
			mRecoder_weight_big_tv.setText(userinfo.getWeight() + "");
			mRecoder_weight_people_tv.setText("体重");
			mRecoder_height_big_tv.setText(userinfo.getStature() + "");
			mRecoder_height_people_tv.setText("身高");
		}
	}

	/**
	 * The three includes share the same child ids, so foageNo only decides which set of fields
	 * receives the views: 1 is top, 2 is mid, 3 is bottom. Any other value binds nothing.
	 */
	private void findItemView(int foageNo, View viewIncludes) {
		switch (foageNo) {
		case 1:

			top_record_month_tv = (TextView) viewIncludes
					.findViewById(R.id.record_month_tv);
			top_recoder_number_big_tv = (TextView) viewIncludes
					.findViewById(R.id.recoder_number_big_tv);
			FontsManager.changeFonts(top_recoder_number_big_tv);
			top_recoder_number_total_tv = (TextView) viewIncludes
					.findViewById(R.id.recoder_number_total_tv);
			top_recoder_pass_people = (TextView) viewIncludes
					.findViewById(R.id.recoder_pass_people);
			top_record_suggest_tv = (TextView) viewIncludes
					.findViewById(R.id.record_suggest_tv);

			break;
		case 2:
			mid_record_month_tv = (TextView) viewIncludes
					.findViewById(R.id.record_month_tv);
			mid_recoder_number_big_tv = (TextView) viewIncludes
					.findViewById(R.id.recoder_number_big_tv);
			FontsManager.changeFonts(mid_recoder_number_big_tv);
			mid_recoder_number_total_tv = (TextView) viewIncludes
					.findViewById(R.id.recoder_number_total_tv);
			mid_recoder_pass_people = (TextView) viewIncludes
					.findViewById(R.id.recoder_pass_people);
			mid_record_suggest_tv = (TextView) viewIncludes
					.findViewById(R.id.record_suggest_tv);

			break;
		case 3:
			bot_record_month_tv = (TextView) viewIncludes
					.findViewById(R.id.record_month_tv);
			bot_recoder_number_big_tv = (TextView) viewIncludes
					.findViewById(R.id.recoder_number_big_tv);
			FontsManager.changeFonts(bot_recoder_number_big_tv);
			bot_recoder_number_total_tv = (TextView) viewIncludes
					.findViewById(R.id.recoder_number_total_tv);
			bot_recoder_pass_people = (TextView) viewIncludes
					.findViewById(R.id.recoder_pass_people);
			bot_record_suggest_tv = (TextView) viewIncludes
					.findViewById(R.id.record_suggest_tv);

			break;

		default:
			break;
		}
	}

	/**
	 * Inflates the menu layout into a focusable popup of pouWidth by pouHeight, with a PopAdapter
	 * list.
	 */
	public void initPopupWindow(View v) {
		View popupWindow_view = LayoutInflater.from(this).inflate(
				R.layout.popupwindow_menu, null);
		popupWindow = new PopupWindow(popupWindow_view, pouWidth, pouHeight);
		pop_listview = (ListView) popupWindow_view
				.findViewById(R.id.pop_listview);
		adapter = new PopAdapter();
		pop_listview.setAdapter(adapter);
		popupWindow.update();
		popupWindow.setFocusable(true);// 获取焦点,不点击其他区域就不消失
		popupWindow.setAnimationStyle(R.style.popupWindow_style);
		// A touch anywhere on the popup content dismisses it, turns the arrow back and re-enables
		// the title view. Returning false lets the event continue.
		popupWindow_view.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				popupWindow.dismiss();
				animation(rotate * 2);
				title_click_view.setEnabled(true);
				return false;
			}
		});
	}

	/**
	 * Animates click_image to the absolute angle rorate over 500 ms. When the animation ends, it
	 * writes the same rotation into the image matrix so the final angle stays in the matrix as
	 * well.
	 */
	public void animation(final int rorate) {
		ViewPropertyAnimator.animate(click_image).rotation(rorate)
				.setDuration(500).setListener(new Animator.AnimatorListener() {

					@Override
					public void onAnimationStart(Animator animator) {
					}

					@Override
					public void onAnimationRepeat(Animator paramAnimator) {
					}

					@Override
					public void onAnimationEnd(Animator paramAnimator) {
						matrix = click_image.getImageMatrix();
						matrix.setRotate(rorate);
						click_image.setImageMatrix(matrix);
					}

					@Override
					public void onAnimationCancel(Animator animator) {
					}
				});
	}

	/**
	 * Always reports 10 rows, each with the same fixed label. getItem returns null and every id is
	 * 0, so rows carry no item data.
	 */
	public class PopAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return 10;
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
		public View getView(int position, View containerView, ViewGroup parent) {
			ViewHolder holder;
			// Standard recycling: a new row gets a ViewHolder stored as its tag, and a reused row
			// reads that holder back instead of looking the view up again.
			if (containerView == null) {
				containerView = LayoutInflater.from(FitnessDataActivity.this)
						.inflate(R.layout.hpf_pop_listview_item, null);
				holder = new ViewHolder();
				holder.tv_context = (TextView) containerView
						.findViewById(R.id.tv_context);
				containerView.setTag(holder);
			} else {
				holder = (ViewHolder) containerView.getTag();
			}
			holder.tv_context.setText("中关村-知春路店");

			// The listener is reattached on every bind, recycled rows included. A click does the
			// same dismissal as a touch, then calls getData to reload.
			containerView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					popupWindow.dismiss();
					animation(rotate * 2);
					title_click_view.setEnabled(true);
					getData();
				}
			});

			return containerView;
		}

		public class ViewHolder {
			TextView tv_context;
		}

	}

	@Override
	public void initView() {
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.title_left_text:
			finish();
			break;
		default:
			break;
		}
	}

	/**
	 * Measures with an UNSPECIFIED spec of size 0 on both axes, so the view reports its natural
	 * height. This call also overwrites the view's measured size.
	 */
	public int getHeight(View view) {
		int w = View.MeasureSpec.makeMeasureSpec(0,
				View.MeasureSpec.UNSPECIFIED);
		int h = View.MeasureSpec.makeMeasureSpec(0,
				View.MeasureSpec.UNSPECIFIED);
		view.measure(w, h);
		return view.getMeasuredHeight();
	}

	@Override
	public void initTitle() {
		titleManaget = new TitleManager(this, "健身数据", this);
	}

	/**
	 * The single callback for every getData request. Errors are only printed, and cancel and
	 * finish do nothing.
	 */
	private CommonCallback<AccountRecordResponse> callBack = new CommonCallback<AccountRecordResponse>() {

		@Override
		public void onCancelled(CancelledException cex) {
		}

		@Override
		public void onError(Throwable ex, boolean isOnCallback) {
			System.out.println("arg0arg0" + ex.getMessage());
		}

		// Parses the text as a BigDecimal and rounds it half up to two places, so "12.345" becomes
		// 12.35. Non-numeric text throws NumberFormatException, which the try block in onSuccess
		// catches.
		private double roundOff(String numStr) {
			return new BigDecimal(numStr).setScale(2, BigDecimal.ROUND_HALF_UP)
					.doubleValue();
		}

		// Drops every non-digit character and parses what remains
		private int cutNumberForStr(String numStr) {
			String regEx = "[^0-9]";
			Pattern p = Pattern.compile(regEx);
			Matcher m = p.matcher(numStr);
			// For example, "a12b3" becomes "123" and then 123. Text with no digits leaves an empty
			// string, and text with more than ten digits can overflow int; parseInt throws in both
			// cases.
			return Integer.parseInt(m.replaceAll("").trim());
		}

		@Override
		public void onSuccess(AccountRecordResponse response) {

			if (response != null && response.getStatus() == 0) {
				try {
					accountRecordResponse = response;
					setUserInfomation();
					UserDataInfo userinfo = UserConfig.getInstance()
							.getUserinfo();
					if (userinfo != null) {
						// The last argument to Calorie is a fixed 45. This line, and the BMI line
						// below, run only when a user is present.
						top_recoder_number_big_tv.setText(ToolBox.Calorie(
								userinfo.getSex(), age,
								ToolBox.strToFloat(userinfo.getWeight()), 45)
								+ "");
						bot_recoder_pass_people.setText(ToolBox.BMI(ToolBox
								.strToFloat(userinfo.getWeight()), userinfo
								.getStature()));
					}
					// 平均每节课热量消耗
					top_record_month_tv.setText("平均每节课热量消耗");
					top_recoder_number_total_tv.setText("千卡");
					top_recoder_pass_people.setText("仅为全国用户平均消耗的"
							+ roundOff(accountRecordResponse.getConsumptionall()
									+ "") + "%");
					mid_record_month_tv.setText("本周热量消耗");
					// The metabolism text stays empty when there was no user. In that case the
					// weekly figure is not computed, and the mid number keeps whatever it showed
					// before.
					if (!ToolBox.isEmpty(mRecord_metabolism_discript_tv
							.getText().toString()))
						mid_recoder_number_big_tv
								.setText(ToolBox.CalorieOfWeek(cutNumberForStr(mRecord_metabolism_discript_tv
										.getText().toString()),
										accountRecordResponse.getExpendtimes())
										+ "");
					mid_recoder_number_total_tv.setText("千卡");
					mid_recoder_pass_people.setText("仅为全国用户平均一周总消耗的"
							+ roundOff(accountRecordResponse
									.getConsumptionweek() + "") + "%");

					bot_record_month_tv.setText("你最喜欢的运动课程");
					// The course name is written only when it is non-empty; otherwise the previous
					// text stays.
					if (!StringUtil.isEmpty(accountRecordResponse
							.getCoursename()))
						bot_recoder_number_big_tv
								.setText(accountRecordResponse.getCoursename()
										+ "");
					// A single space blanks the unit label, since this panel shows a name rather
					// than an amount.
					bot_recoder_number_total_tv.setText(" ");
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else if (response != null) {
				ToolBox.showToast(FitnessDataActivity.this, response.getMsg());
			}
		}

		@Override
		public void onFinished() {
		}
	};

	@Override
	protected void onResume() {
		super.onResume();
		// Analytics page tracking, keyed by the class name; it pairs with the matching call in
		// onPause.
		YouMengSTA.getInstance().FragmentActivity_onResume(this,
				getClass().getName());
	}

	@Override
	protected void onPause() {
		super.onPause();
		YouMengSTA.getInstance().FragmentActivity_onPause(this,
				getClass().getName());
	}
}
