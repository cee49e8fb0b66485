/*
 * Shows two body-measurement records side by side, one row per attribute. onCreate reads the
 * record ids and type from the intent and asks AccountModel for the comparison, with this activity
 * as the callback; it also fetches share content into shareEntity. onSuccess keeps the response in
 * result and draws it only when status is 0 and exactly two records came back. printUnSameData
 * fills data_ln from rows built by initItem and colours them. The normal flag chooses between
 * showing every row with separators and showing only the rows whose values differ; tapping
 * check_image flips it and redraws.
 */
package cn.com.mitebex.fitness.tabme;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.com.mitebex.fitness.ApplicationInfo;
import cn.com.mitebex.fitness.R;
import cn.com.mitebex.fitness.SuperActivity;
import cn.com.mitebex.fitness.entity.ContrastEntity;
import cn.com.mitebex.fitness.entity.ContrastEntity.Contrast;
import cn.com.mitebex.fitness.entity.ShareEntity;
import cn.com.mitebex.fitness.model.AccountModel;
import cn.com.mitebex.fitness.response.clubMode;
import cn.com.mitebex.fitness.share.SharePopupWindow;
import cn.com.mitebex.fitness.utils.BaseUtil;
import cn.com.mitebex.fitness.utils.LoadProgressManager;
import cn.com.mitebex.fitness.utils.Logger;
import cn.com.mitebex.fitness.utils.StringUtil;
import cn.com.mitebex.fitness.utils.TitleManager;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.xutils.common.Callback.CancelledException;
import org.xutils.common.Callback.CommonCallback;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DataOnHumanBodyContrastActivity extends SuperActivity implements
		CommonCallback<ContrastEntity> {
	private static final String TAG = DataOnHumanBodyContrastActivity.class
			.getSimpleName();
	/**
	 * Created in onCreate and used there for both network requests: the comparison and the share
	 * content.
	 */
	AccountModel accountModel;

	/**
	 * Latest comparison response, set in onSuccess. The check_image handler redraws from its first
	 * two records.
	 */
	ContrastEntity result;

	/**
	 * Container that printUnSameData appends rows to. It must be cleared before each redraw, or
	 * rows pile up.
	 */
	LinearLayout data_ln;

	TitleManager tm;
	/**
	 * Null until the share request succeeds. While null, the share button does nothing.
	 */
	ShareEntity shareEntity;
	@ViewInject(R.id.iv_club_logo)
	private ImageView iv_club_logo;
	private String clubLogo;
	@ViewInject(R.id.tv_mearsure_name)
	private TextView tv_mearsure_name;
	@ViewInject(R.id.sv_layout)
	ScrollView sl_layout;

	/**
	 * Comparison record ids read from the intent extra "ids". They are passed to both the
	 * comparison request and the share request.
	 */
	String ids = "";
	ImageView check_image;
	/**
	 * True shows every attribute row plus separator views. False shows only the rows where the two
	 * records differ. It starts true, so the first render is the full table.
	 */
	boolean normal = true;

	/**
	 * Maps each body-type conclusion text to a colour resource. printUnSameData uses it to colour
	 * the conclusion row. A conclusion that is not among the nine keys gets no entry.
	 */
	Map<String, Integer> bodyType = new HashMap<String, Integer>();
	private String type;

	/**
	 * Back handling (title button and hardware key) finishes the activity only while this is
	 * false. Nothing shown here sets it.
	 */
	boolean flag = false;

	/**
	 * Listener for share results; only success and error are logged.
	 */
	private UMShareListener shareListener = new UMShareListener() {
		@Override
		public void onResult(SHARE_MEDIA platform) {
			Log.d("分享成功", "" + platform);
		}

		@Override
		public void onError(SHARE_MEDIA platform, Throwable t) {
			Log.d("分享失败", "" + t.getMessage());
		}

		@Override
		public void onCancel(SHARE_MEDIA platform) {

		}

		@Override
		public void onStart(SHARE_MEDIA platform) {

		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_body_contrast);
		// Both extras may be absent, in which case they are null. They are forwarded as-is to
		// AccountModel.getContrast.
		ids = getIntent().getStringExtra("ids");
		type = getIntent().getStringExtra("type");
		Logger.i(TAG, "ids==............................" + ids + ",type="
				+ type);

		// 获取logo
		setClubMsg();

		// The nine keys fall into three colour groups: four use greaterthanjs, three use
		// greaterthanbs and two use greaterthanls.
		bodyType.put("健康匀称型", R.color.greaterthanjs);
		bodyType.put("低脂肪型", R.color.greaterthanjs);
		bodyType.put("隐性肥胖型", R.color.greaterthanjs);
		bodyType.put("运动员型", R.color.greaterthanjs);
		bodyType.put("肌肉不足型", R.color.greaterthanbs);
		bodyType.put("脂肪过多型", R.color.greaterthanbs);
		bodyType.put("超重肌肉型", R.color.greaterthanbs);
		bodyType.put("消瘦型", R.color.greaterthanls);
		bodyType.put("肥胖型", R.color.greaterthanls);

		accountModel = new AccountModel(this);
		// Asynchronous request. Its outcome arrives in this class's onSuccess, onError,
		// onCancelled and onFinished.
		accountModel.getContrast(ids, this, type);

		// The share request uses the club id of the first store in the application's list. If the
		// list is empty, the id stays "".
		String clubId = "";
		List<clubMode> clubs = ApplicationInfo.getInstance().getGoStorelist();
		if (clubs.size() > 0) {
			clubId = clubs.get(0).getClubid();
		}

		/**
		 * 分享内容接口
		 */
		accountModel.getShare("7", clubId, ids, "", "", new CommonCallback<ShareEntity>() {
			// Only the success result is kept; onClick reads it later for the share popup. Failure
			// or cancel leaves shareEntity null.
			@Override
			public void onSuccess(ShareEntity result) {
				shareEntity = result;
			}

			@Override
			public void onError(Throwable ex, boolean isOnCallback) {

			}

			@Override
			public void onCancelled(CancelledException cex) {

			}

			@Override
			public void onFinished() {

			}
		});

		// Scrolls the content back to the top.
		sl_layout.smoothScrollTo(0, 0);
	}

	/**
	 * Sets the fixed data-source caption. It copies the application's club logo into clubLogo only
	 * when that logo is non-empty.
	 */
	private void setClubMsg() {
		tv_mearsure_name.setText("数据来源：清华同方");
		if (!StringUtil.isEmpty(ApplicationInfo.getApplication().cluLogo))
			clubLogo = ApplicationInfo.getApplication().cluLogo;

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.title_left_text:

				// The left title text acts as a back button, guarded by flag in the same way as
				// onKeyDown.
				if (!flag)
					finish();
				break;

			// Opens the share popup, anchored below the top title, filled with the URL, image,
			// title and text from the share response. BaseUtil.addScreenBg is applied after the
			// popup is shown.
			case R.id.right_image:
				if (shareEntity != null) {
					SharePopupWindow popup = new SharePopupWindow("");
					popup.initViews(this);
					popup.setUrl(shareEntity.getShareurl());
					popup.setImgUrl(shareEntity.getPictureurl());
					popup.setTitle(shareEntity.getTitle());
					popup.setContent(shareEntity.getContent());
					popup.showAsDropDown(findViewById(R.id.top_title));
					BaseUtil.addScreenBg(popup, this);
				}
				break;
			// This listener is attached only in onSuccess after two records arrive, so result
			// holds two records here. Example: normal is true, so the checked icon is set and
			// normal becomes false. The table is then rebuilt with only the differing rows.
			case R.id.check_image:
				if (normal) {
					check_image.setImageResource(R.drawable.body_title_checked);
				} else {
					check_image.setImageResource(R.drawable.body_title_check);
				}
				normal = !normal;
				// Clearing first matters because printUnSameData only appends.
				data_ln.removeAllViews();
				printUnSameData(result.getDatas().get(0), result.getDatas()
						.get(1));
				break;
		}
	}

	/**
	 * Consumes the back key in every case; the activity finishes only while flag is false. Other
	 * keys go to the default handling.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		switch (keyCode) {

			case KeyEvent.KEYCODE_BACK:
				if (!flag)
					finish();
				return true;

		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Builds the title bar and shows a share icon on the right, routed to onClick.
	 */
	@Override
	public void initTitle() {
		tm = new TitleManager(this, "体测对比", this);

		tm.right_image.setImageResource(R.drawable.share_img);
		tm.right_image.setVisibility(View.VISIBLE);
		tm.right_image.setOnClickListener(this);
	}

	@Override
	public void initView() {

		// Injects the @ViewInject fields before they are used. It also creates the progress
		// manager that every callback ends.
		ViewUtils.inject(this, this);
		loadProgressManager = new LoadProgressManager(this, this);

		data_ln = (LinearLayout) findViewById(R.id.data_ln);
		check_image = (ImageView) findViewById(R.id.check_image);

	}

	private LoadProgressManager loadProgressManager;

	@Override
	public void onCancelled(CancelledException arg0) {
		loadProgressManager.end();
	}

	@Override
	public void onError(Throwable arg0, boolean arg1) {
		loadProgressManager.end();
	}

	@Override
	public void onFinished() {
		loadProgressManager.end();
	}

	/**
	 * Success path of the comparison request. Any non-zero status or a record count other than two
	 * leaves the table empty and check_image inactive.
	 */
	@Override
	public void onSuccess(ContrastEntity result) {
		this.result = result;
		if (result.getStatus() == 0) {
			if (result.getDatas().size() == 2) {

				printUnSameData(result.getDatas().get(0), result.getDatas()
						.get(1));

				// The toggle is enabled only after a two-record comparison exists, so onClick can
				// index records 0 and 1.
				check_image.setOnClickListener(this);
			}

		}

		loadProgressManager.end();

	}

	/**
	 * Appends rows to data_ln in a fixed order: date, score, conclusion, four summary fields, then
	 * six lists, with separators between groups when normal is true. Each row is added if normal
	 * is true or the two string values differ. Example: with normal false and equal grades, the
	 * score row is skipped. For each list, entries are paired by index and the loop runs over the
	 * first record's size, so the second record's list must be at least as long.
	 */
	private void printUnSameData(Contrast one, Contrast two) {

		// The date row uses its own layout. A space in the date becomes a line break, so "a b"
		// shows as two lines.
		if (!one.getDate().equals(two.getDate()) || normal) {

			View item = getLayoutInflater().inflate(R.layout.contrase_date,
					null);
			TextView body_left_arrt_value_tv = (TextView) item
					.findViewById(R.id.body_left_arrt_value_tv);
			TextView body_right_arrt_value_tv = (TextView) item
					.findViewById(R.id.body_right_arrt_value_tv);
			body_left_arrt_value_tv.setText(one.getDate().replace(" ", "\n"));
			body_right_arrt_value_tv.setText(two.getDate().replace(" ", "\n"));

			data_ln.addView(item);

		}

		// Rows built by initItem get their background from whether the two values are equal.
		if (!one.getGrade().equals(two.getGrade()) || normal) {
			data_ln.addView((initItem("体测评分", one.getGrade(), "", two
					.getGrade(), "")));
		}

		// Colours each side from bodyType, looked up by the exact conclusion text.
		if (!one.getBodytype().equals(two.getBodytype()) || normal) {

			View item = initItem("体测结论", one.getBodytype(), "", two
					.getBodytype(), "");

			TextView body_left_arrt_value_tv = (TextView) item
					.findViewById(R.id.body_left_arrt_value_tv);
			body_left_arrt_value_tv.setTextColor(getResources().getColor(
					bodyType.get(one.getBodytype())));
			TextView body_right_arrt_value_tv = (TextView) item
					.findViewById(R.id.body_right_arrt_value_tv);
			body_right_arrt_value_tv.setTextColor(getResources().getColor(
					bodyType.get(two.getBodytype())));

			data_ln.addView(item);
		}
		if (!one.getFatpor().equals(two.getFatpor()) || normal) {
			data_ln.addView((initItem("脂肪", one.getFatpor(), one
					.getFatpor_units(), two.getFatpor(), one.getFatpor_units())));
		}
		if (!one.getSclerotinpor().equals(two.getSclerotinpor()) || normal) {
			data_ln.addView((initItem("骨质", one.getSclerotinpor(), one
					.getSclerotinpor_units(), two.getSclerotinpor(), two
					.getSclerotinpor_units())));
		}

		if (!one.getProteinpor().equals(two.getProteinpor()) || normal) {
			data_ln.addView((initItem("蛋白质", one.getProteinpor(), one
					.getProteinpor_units(), two.getProteinpor(), two
					.getProteinpor_units())));
		}
		if (!one.getMoisturepor().equals(two.getMoisturepor()) || normal) {
			data_ln.addView((initItem("水份", one.getMoisturepor(), one
					.getMoisturepor_units(), two.getMoisturepor(), two
					.getMoisturepor_units())));
		}
		// Separator view added only in the full view; it splits the table into groups.
		if (normal) {
			// 分割区域
			View item = getLayoutInflater().inflate(R.layout.item_5_view, null);
			data_ln.addView(item);
		}
		// The list is skipped when either record lacks it, so no rows appear for this group.
		if (one.getBasisdata() != null && two.getBasisdata() != null) {
			for (int i = 0; i < one.getBasisdata().size(); i++) {

				if (!one.getBasisdata().get(i).getNvalue().equals(
						two.getBasisdata().get(i).getNvalue())
						|| normal) {

					View item = initItem(one.getBasisdata().get(i).getItems(),
							one.getBasisdata().get(i).getNvalue(),
							one.getBasisdata().get(i).getNvalue_units(),
							two.getBasisdata().get(i).getNvalue(), two
									.getBasisdata().get(i).getNvalue_units());

					data_ln.addView(
							(item));
				}

			}
		}
		if (normal) {
			// 分割区域
			View item = getLayoutInflater().inflate(R.layout.item_5_view, null);
			data_ln.addView(item);
		}
		if (!one.getBasicmetabolism().equals(two.getBasicmetabolism())
				|| normal) {
			data_ln.addView((initItem("基础代谢(BMR)", one.getBasicmetabolism(),
					one.getBasicmetabolism_units(),
					two.getBasicmetabolism(),
					two.getBasicmetabolism_units())));
		}
		if (normal) {
			// 分割区域
			View item = getLayoutInflater().inflate(R.layout.item_5_view, null);
			data_ln.addView(item);
		}
		// 测试部位脂肪含量
		if (one.getBodyfat() != null && two.getBodyfat() != null) {
			// Body-fat values are also coloured by setTextColor according to each side's own
			// value.
			for (int i = 0; i < one.getBodyfat().size(); i++) {

				if (!one.getBodyfat().get(i).getNvalue().equals(
						two.getBodyfat().get(i).getNvalue())
						|| normal) {
					View item = initItem(one.getBodyfat().get(i).getItems(),
							one.getBodyfat().get(i).getNvalue(), one
									.getBodyfat().get(i).getNvalue_units(),
							two.getBodyfat().get(i).getNvalue(), two
									.getBodyfat().get(i).getNvalue_units());

					TextView body_left_arrt_value_tv = (TextView) item
							.findViewById(R.id.body_left_arrt_value_tv);
					// Colours the left value cell only; unit cells keep their layout colour.
					setTextColor(body_left_arrt_value_tv, one.getBodyfat()
							.get(i).getNvalue());
					TextView body_right_arrt_value_tv = (TextView) item
							.findViewById(R.id.body_right_arrt_value_tv);
					setTextColor(body_right_arrt_value_tv, two.getBodyfat()
							.get(i).getNvalue());

					data_ln.addView(item);
				}

			}
		}
		if (normal) {
			// 分割区域
			View item = getLayoutInflater().inflate(R.layout.item_5_view, null);
			data_ln.addView(item);
		}
		if (one.getFatcontent() != null && two.getFatcontent() != null) {
			for (int i = 0; i < one.getFatcontent().size(); i++) {

				if (!one.getFatcontent().get(i).getNvalue().equals(
						two.getFatcontent().get(i).getNvalue())
						|| normal) {
					View item = initItem(one.getFatcontent().get(i).getItems(),
							one.getFatcontent().get(i).getNvalue(), one
									.getFatcontent().get(i).getNvalue_units(),
							two.getFatcontent().get(i).getNvalue(), two
									.getFatcontent().get(i).getNvalue_units());

					data_ln.addView(item);
				}

			}
		}
		if (normal) {
			// 分割区域
			View item = getLayoutInflater().inflate(R.layout.item_5_view, null);
			data_ln.addView(item);
		}
		if (one.getMoisturecontent() != null && two.getMoisturecontent() != null) {
			for (int i = 0; i < one.getMoisturecontent().size(); i++) {

				if (!one.getMoisturecontent().get(i).getNvalue().equals(
						two.getMoisturecontent().get(i).getNvalue())
						|| normal) {
					View item = initItem(one.getMoisturecontent().get(i)
							.getItems(), one.getMoisturecontent().get(i)
							.getNvalue(), one.getMoisturecontent().get(i)
							.getNvalue_units(), two.getMoisturecontent().get(i)
							.getNvalue(), two.getMoisturecontent().get(i)
							.getNvalue_units());

					data_ln.addView(item);
				}

			}
		}
		if (normal) {
			// 分割区域
			View item = getLayoutInflater().inflate(R.layout.item_5_view, null);
			data_ln.addView(item);
		}
		if (one.getProteincontent() != null && two.getProteincontent() != null) {
			for (int i = 0; i < one.getProteincontent().size(); i++) {

				// Protein rows are coloured by value and item name through setProteinTextColor.
				if (!one.getProteincontent().get(i).getNvalue().equals(
						two.getProteincontent().get(i).getNvalue())
						|| normal) {

					View item = initItem(one.getProteincontent().get(i)
							.getItems(), one.getProteincontent().get(i)
							.getNvalue(), one.getProteincontent().get(i)
							.getNvalue_units(), two.getProteincontent().get(i)
							.getNvalue(), two.getProteincontent().get(i)
							.getNvalue_units());

					TextView body_left_arrt_value_tv = (TextView) item
							.findViewById(R.id.body_left_arrt_value_tv);
					setProteinTextColor(body_left_arrt_value_tv, one
									.getProteincontent().get(i).getNvalue(),
							one.getProteincontent().get(i).getItems());
					TextView body_right_arrt_value_tv = (TextView) item
							.findViewById(R.id.body_right_arrt_value_tv);
					setProteinTextColor(body_right_arrt_value_tv, two
									.getProteincontent().get(i).getNvalue(),
							two.getProteincontent().get(i).getItems());

					data_ln.addView(item);

				}

			}
		}
		if (normal) {
			// 分割区域
			View item = getLayoutInflater().inflate(R.layout.item_5_view, null);
			data_ln.addView(item);
		}

		if (one.getHumanbodycontent() != null
				&& two.getHumanbodycontent() != null) {
			for (int i = 0; i < one.getHumanbodycontent().size(); i++) {

				if (!one.getHumanbodycontent().get(i).getNvalue().equals(
						two.getHumanbodycontent().get(i).getNvalue())
						|| normal) {

					View item = initItem(
							one.getHumanbodycontent().get(i).getItems(), one
									.getHumanbodycontent().get(i).getNvalue(),
							one.getHumanbodycontent().get(i).getNvalue_units(),
							two.getHumanbodycontent().get(i).getNvalue(), two
									.getHumanbodycontent().get(i)
									.getNvalue_units());
					// Human-body rows are coloured by each side's status string, not by the
					// displayed value. Both the value and its unit turn the same colour.
					setHumanBodyTextColor((TextView) item
									.findViewById(R.id.body_left_arrt_value_tv),
							(TextView) item
									.findViewById(R.id.body_left_attr_value_unit_tv),
							one.getHumanbodycontent().get(i).getRsstatus());

					setHumanBodyTextColor((TextView) item
									.findViewById(R.id.body_right_arrt_value_tv),
							(TextView) item
									.findViewById(R.id.body_right_attr_value_unit_tv),
							two.getHumanbodycontent().get(i).getRsstatus());

					data_ln.addView(item);

				}

			}
		}
	}

	/**
	 * Maps three status strings to colours and sets both views to the same one. Any other status
	 * leaves the current colours unchanged. value must be non-null.
	 */
	private void setHumanBodyTextColor(TextView tv1, TextView tv2,
									   String value) {
		if (value.equals("超标")) {
			tv1.setTextColor(Color.parseColor("#F24556"));
			tv2.setTextColor(Color.parseColor("#F24556"));
		} else if (value.equals("正常")) {
			tv1.setTextColor(Color.parseColor("#98DD59"));
			tv2.setTextColor(Color.parseColor("#98DD59"));
		} else if (value.equals("偏低")) {
			tv1.setTextColor(Color.parseColor("#F5A623"));
			tv2.setTextColor(Color.parseColor("#F5A623"));
		}
	}

	/**
	 * For the item "脂肪营养", three statuses are recognised, including "过量" (#FF6E7B). Other items
	 * recognise only "不足" and "正常". Unknown values keep the existing colour.
	 */
	private void setProteinTextColor(TextView textView, String value, String key) {
		if (key.equals("脂肪营养")) {

			if (value.equals("不足")) {
				textView.setTextColor(Color.parseColor("#F5A623"));
			} else if (value.equals("正常")) {
				textView.setTextColor(Color.parseColor("#98DD59"));
			} else if (value.equals("过量")) {
				textView.setTextColor(Color.parseColor("#FF6E7B"));
			}
		} else {
			if (value.equals("不足")) {
				textView.setTextColor(Color.parseColor("#F5A623"));
			} else if (value.equals("正常")) {
				textView.setTextColor(Color.parseColor("#98DD59"));
			}
		}
	}

	/**
	 * Runs three separate if-chains, so a value is tested against every list. "正常" matches all
	 * three chains, and each gives #98DD59. A value in no list keeps the layout colour.
	 */
	private void setTextColor(TextView textView, String value) {
		if (value.equals("体重较轻")) {
			textView.setTextColor(Color.parseColor("#F5A623"));
		} else if (value.equals("正常")) {
			textView.setTextColor(Color.parseColor("#98DD59"));
		} else if (value.equals("超重")) {
			textView.setTextColor(Color.parseColor("#F5A623"));
		} else if (value.equals("肥胖1级")) {
			textView.setTextColor(Color.parseColor("#FF6E7B"));
		} else if (value.equals("肥胖2级")) {
			textView.setTextColor(Color.parseColor("#F24556"));
		} else if (value.equals("肥胖3级")) {
			textView.setTextColor(Color.parseColor("#D0021B"));
		}
		// Second chain, checked independently of the first. It only overrides the colour for the
		// values it lists.
		if (value.equals("梨型")) {
			textView.setTextColor(Color.parseColor("#98DD59"));
		} else if (value.equals("正常")) {
			textView.setTextColor(Color.parseColor("#98DD59"));
		} else if (value.equals("苹果型")) {
			textView.setTextColor(Color.parseColor("#FF6E7B"));
		}
		if (value.equals("低")) {
			textView.setTextColor(Color.parseColor("#F5A623"));
		} else if (value.equals("正常")) {
			textView.setTextColor(Color.parseColor("#98DD59"));
		} else if (value.equals("高")) {
			textView.setTextColor(Color.parseColor("#FF6E7B"));
		}

	}

	/**
	 * Inflates one comparison row: a name, then a value and unit on each side. Null or empty
	 * arguments are shown as "". The background colour is chosen after this normalisation.
	 */
	private View initItem(String body_attr_name_tv,
						  String body_left_arrt_value_tv, String body_left_attr_value_unit_tv,
						  String body_right_arrt_value_tv,
						  String body_right_attr_value_unit_tv) {
		View item = getLayoutInflater().inflate(R.layout.contrast_item_qh,
				null);
		LinearLayout item_ln = (LinearLayout) item.findViewById(R.id.item_ln);
		TextView body_attr_name_tvv = (TextView) item
				.findViewById(R.id.body_attr_name_tv);

		TextView body_left_arrt_value_tvv = (TextView) item
				.findViewById(R.id.body_left_arrt_value_tv);
		TextView body_left_attr_value_unit_tvv = (TextView) item
				.findViewById(R.id.body_left_attr_value_unit_tv);

		TextView body_right_arrt_value_tvv = (TextView) item
				.findViewById(R.id.body_right_arrt_value_tv);
		TextView body_right_attr_value_unit_tvv = (TextView) item
				.findViewById(R.id.body_right_attr_value_unit_tv);

		// Turning null into "" lets setText and the equals check below run without null handling.
		// For example, a null left value and an empty right value count as equal.
		if (TextUtils.isEmpty(body_attr_name_tv))
			body_attr_name_tv = "";
		if (TextUtils.isEmpty(body_left_arrt_value_tv))
			body_left_arrt_value_tv = "";
		if (TextUtils.isEmpty(body_left_attr_value_unit_tv))
			body_left_attr_value_unit_tv = "";
		if (TextUtils.isEmpty(body_right_arrt_value_tv))
			body_right_arrt_value_tv = "";
		if (TextUtils.isEmpty(body_right_attr_value_unit_tv))
			body_right_attr_value_unit_tv = "";
		body_attr_name_tvv.setText(body_attr_name_tv);

		body_left_arrt_value_tvv.setText(body_left_arrt_value_tv);
		body_left_attr_value_unit_tvv.setText(body_left_attr_value_unit_tv);
		body_right_arrt_value_tvv.setText(body_right_arrt_value_tv);
		body_right_attr_value_unit_tvv.setText(body_right_attr_value_unit_tv);

		// 两侧数值相同与不同时使用不同的背景色
		if (body_left_arrt_value_tv.equals(body_right_arrt_value_tv)) {
			// Equal values get #3f4953 and differing values #4b5661. Example: "20.5" versus "21.0"
			// gives #4b5661.
			item_ln.setBackgroundColor(Color.parseColor("#3f4953"));
		} else {
			item_ln.setBackgroundColor(Color.parseColor("#4b5661"));
		}

		return item;
	}

}
