/*
 * Shows one body-composition measurement loaded from the server. onCreate picks the measurement id
 * from the intent, binds the views, then calls RequestDate, which clears the section lists, asks
 * AccountModel for share data and sends an HTTP GET. humanBodycallback receives the response and
 * fills the head figures, the metabolism row and up to six list adapters. A PollingEvent from
 * EventBus with a true message shows a progress dialog and calls RequestDate again, and the
 * response callbacks close that dialog. ApplicationInfo.pollingPush is set to "yes" when the
 * screen opens and to "no" when the user leaves through the title button or the back key.
 */
package cn.com.mitebex.fitness.tabme;

import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import cn.com.mitebex.fitness.ApplicationInfo;
import cn.com.mitebex.fitness.PollingEvent;
import cn.com.mitebex.fitness.R;
import cn.com.mitebex.fitness.SuperActivity;
import cn.com.mitebex.fitness.entity.ShareEntity;
import cn.com.mitebex.fitness.model.AccountModel;
import cn.com.mitebex.fitness.net.CommonUtil;
import cn.com.mitebex.fitness.net.DataService;
import cn.com.mitebex.fitness.net.URLtransformParams_GET;
import cn.com.mitebex.fitness.response.BodyMeasurementMode;
import cn.com.mitebex.fitness.response.BodyMeasurementModeRe;
import cn.com.mitebex.fitness.response.BodyMeasurementResponse;
import cn.com.mitebex.fitness.response.clubMode;
import cn.com.mitebex.fitness.share.SharePopupWindow;
import cn.com.mitebex.fitness.usermanager.UserConfig;
import cn.com.mitebex.fitness.utils.BaseUtil;
import cn.com.mitebex.fitness.utils.LoadProgressManager;
import cn.com.mitebex.fitness.utils.Logger;
import cn.com.mitebex.fitness.utils.MyListView;
import cn.com.mitebex.fitness.utils.StringUtil;
import cn.com.mitebex.fitness.utils.TitleManager;
import cn.com.mitebex.fitness.utils.ToolBox;
import cn.com.mitebex.fitness.utils.YouMengSTA;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

import org.xutils.common.Callback;
import org.xutils.x;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Serves as the click listener for the title's left text and its share image, and both are handled
 * by the one onClick override.
 */
public class DataOnHumanBodyActivity extends SuperActivity {
	private Timer timer ;
	private final static String TAG = "DataOnHumanBodyActivity";
	private DataService dataService ;
	private LoadProgressManager loadProgressManager;
	private BasicInformationAdapter basicInformationAdapter;
	private TiZzhongDJAdapter tiZzhongDJAdapter;
	private ZhiFangAdapter zhiFangAdapter;
	private ShuiFenAdapter shuiFenAdapter;
	private DanBaiZhiAdapter danBaiZhiAdapter;
	private GuZhiAdapter guZhiAdapter;
	private View body_data_include_top;
	private View jichudaixie_include;

	private MyListView BasicInformation_lv;          //基础信息
	private MyListView TiZzhongDJ_lv;                //体测数据等级肥胖度
	private MyListView ZhiFang_lv;                   //脂肪相关分析
	private MyListView ShuiFen_lv;                   //水分相关分析
	private MyListView DanBaiZhi_lv;                 //蛋白质分析
	private MyListView GuZhi_lv;                 	//骨质

	private TextView JiChuDaiXie_name,JiChuDaiXie_num,JiChuDaiXie_unit;

	private EventBus eventBus ;
	private TextView tv_name;

	/**
	 * Raw strings copied from the response; setHeadViewValueFw parses each numeric one with
	 * Double.parseDouble, so these must hold numbers before it runs.
	 */
	private String bodytype;
	private String grade;
	/**
	 * Fields ending in por hold an amount shown as it is; fields ending in ratio hold a fraction
	 * that is multiplied by 100 for display.
	 */
	private String fatpor;
	private String fatratio;
	private String sclerotinpor;
	private String sclerotinratio;
	private String proteinpor;
	private String proteinratio;
	private String moisturepor;
	private String moistureratio;
	private String basicmetabolism;

	/**
	 * Unit strings from the response, appended as given after the matching value in the head view.
	 */
	private String fatpor_units;
	private String fatratio_units;
	private String sclerotinpor_units;
	private String sclerotinratio_units;
	private String proteinpor_units;
	private String proteinratio_units;
	private String moisturepor_units;
	private String moistureratio_units;
	private String grade_units;

	private String type;
	/**
	 * Measurement id sent with the GET; it holds an empty string when the intent gives none or
	 * gives "0".
	 */
	private String bodyId;

	/**
	 * Each list is cleared by RequestDate, but onSuccess then replaces it with the list object
	 * from the response, so the adapters hold the response's lists.
	 */
	private List<BodyMeasurementMode> basisdata = new ArrayList<>();         //基本信息
	private List<BodyMeasurementMode> bodyfat = new ArrayList<>();         //体重等级肥胖度
	private List<BodyMeasurementMode> fatcontent = new ArrayList<>();         //脂肪肌肉相关分析
	private List<BodyMeasurementMode> moisturecontent = new ArrayList<>();    //水分相关分析
	private List<BodyMeasurementMode> proteincontent = new ArrayList<>();     //蛋白质分析
	private List<BodyMeasurementModeRe> humanbodycontent = new ArrayList<>();     //各项指标


	private TextView gradeText;
	private TextView bodytypeText;
	private TextView fatText;
	private TextView unitaText;
	private TextView sclerotinText;
	private TextView unitbText;
	private TextView proteinText;
	private TextView unitcText;
	private TextView moistureText;
	private TextView unitdText;


	ShareEntity shareEntity ;
	AccountModel accountModel;
	private ProgressDialog pd;
	private int pollingNoDate = 0;
	/**
	 * Only logs each message it receives; nothing else reacts to the message.
	 */
	private Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			Log.e("TL", "体测数据");
			super.handleMessage(msg);
		}
	};

	/**
	 * Posts an empty message to handler whose what is taken from a fresh Message, so it is 0.
	 */
	private class initPopupWindow extends TimerTask {
		@Override
		public void run() {
			// 需要做的事:发送消息
			Message message = new Message();
			handler.sendEmptyMessage(message.what);
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_databody_main);
		ApplicationInfo.addActivity(this);
		// Default id comes from the "id" extra and is replaced below when the "qhid" extra is
		// non-empty.
		bodyId = getIntent().getStringExtra("id");

		//点击详情过后 测量id
		String sYaoqingBodyid = getIntent().getStringExtra("qhid");
		if (!StringUtil.isEmpty(sYaoqingBodyid)){
			bodyId=sYaoqingBodyid;
			Log.d("点击详情过后清华同方",bodyId);
		}

		// type is only logged and takes no part in the request.
		type = getIntent().getStringExtra("type");
		Logger.i(TAG, "bodyId==" + bodyId + "type==" + type);
		// A null id becomes "" so the equals check below cannot throw and the request gets an
		// empty parameter.
		if(TextUtils.isEmpty(bodyId)){
			bodyId = "";
		}
		// An id of "0" is treated like a missing one.
		if(bodyId.equals("0")){
			bodyId = "";
		}
		eventBus = EventBus.getDefault();
		// Registration happens before the first request so a polling event can trigger a reload at
		// once, and onDestroy undoes it.
		eventBus.register(this);
		ApplicationInfo.pollingPush = "yes";
		// Views must be bound before RequestDate, because the response callback writes straight
		// into them.
		setUpViews();
		RequestDate();
	}
	@Subscribe
	public void onEventMainThread(PollingEvent event) {
		NotificationManager mManager= (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		mManager.cancel(1);
		Logger.e("`````````````````", "数据来了" + event.ismMsg());
		if (event.ismMsg() == true) {
			pd = ProgressDialog.show(DataOnHumanBodyActivity.this, "",
					"加载中...");
			pd.setCancelable(true);
			RequestDate();
		}
	}
	/**
	 * Clears all six section lists, then starts two independent requests. The share request only
	 * stores its result, and the body-data GET drives every visible update through
	 * humanBodycallback.
	 */
	private void RequestDate() {
		if (basisdata != null && !basisdata.isEmpty()) {
			basisdata.clear();
		}
		if (bodyfat != null && !bodyfat.isEmpty()) {
			bodyfat.clear();
		}
		if (fatcontent != null && !fatcontent.isEmpty()) {
			fatcontent.clear();
		}
		if (moisturecontent != null && !moisturecontent.isEmpty()) {
			moisturecontent.clear();
		}
		if (proteincontent != null && !proteincontent.isEmpty()) {
			proteincontent.clear();
		}
		if (humanbodycontent != null && !humanbodycontent.isEmpty()) {
			humanbodycontent.clear();
		}
		// Club id comes from the first entry of the go-store list, cast to clubMode, or is empty
		// when that list has no entries.
		String clubId = "";
		if (ApplicationInfo.getInstance().getGoStorelist().size() > 0) {
			clubId = ((clubMode) ApplicationInfo.getInstance().getGoStorelist().get(0)).getClubid();
		} else {
			clubId = "";
		}
		accountModel = new AccountModel(DataOnHumanBodyActivity.this);
		// Only success is handled; on error or cancel shareEntity keeps its previous value, and
		// while it is null the share button does nothing.
		accountModel.getShare("2",clubId, bodyId, "", "", new Callback.CommonCallback<ShareEntity>() {
			@Override
			public void onSuccess(ShareEntity shareEntity) {
				DataOnHumanBodyActivity.this.shareEntity = shareEntity;
			}

			@Override
			public void onError(Throwable throwable, boolean b) {

			}

			@Override
			public void onCancelled(Callback.CancelledException e) {

			}

			@Override
			public void onFinished() {

			}
		});
		// 人体成分检测数据 (bodyId 为空时取最新一次)
		x.http().get(URLtransformParams_GET.HumanBodyDetection("http://api.fitness-cloud.example:7075/guigong/account/getIngredientTestData", bodyId), humanBodycallback);

	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);

	}

	/**
	 * Starts the loading state, which ends on a status 0 response or switches to the empty message
	 * on an error or other status.
	 */
	private void setUpViews() {
		// Notification id 1 is cancelled here as well as in the polling handler, so opening the
		// screen clears it too.
		NotificationManager mManager= (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		mManager.cancel(1);
		loadProgressManager = new LoadProgressManager(this, this);
		loadProgressManager.start();
		dataService = new DataService();
		tv_name = (TextView) findViewById(R.id.tv_mearsure_name);
		body_data_include_top = findViewById(R.id.body_data_include_top);
		// Head views are bound here, so they exist before setHeadViewValueFw writes the response
		// values.
		initHeadView(body_data_include_top);

		BasicInformation_lv = (MyListView) findViewById(R.id.BasicInformation_lv);       //基础信息
		jichudaixie_include = findViewById(R.id.jichudaixie_include);
		initJiChuDaiXie(jichudaixie_include);
		TiZzhongDJ_lv = (MyListView) findViewById(R.id.TiZzhongDJ_lv);                   //体重等级肥胖度
		ZhiFang_lv = (MyListView) findViewById(R.id.ZhiFang_lv);                         //脂肪相关分析
		ShuiFen_lv = (MyListView) findViewById(R.id.ShuiFen_lv);                         //水分相关分析
		DanBaiZhi_lv = (MyListView) findViewById(R.id.DanBaiZhi_lv);                     //蛋白质分析
		GuZhi_lv = (MyListView) findViewById(R.id.GuZhi_lv);                     //骨质


	}
	/**
	 * Binds the metabolism row and fills it with fixed text, which onSuccess overwrites with the
	 * server's value and unit.
	 */
	private void initJiChuDaiXie(View jichudaixie_include){
		JiChuDaiXie_name = (TextView) jichudaixie_include.findViewById(R.id.databody_nameage__item_tv);
		JiChuDaiXie_num = (TextView) jichudaixie_include.findViewById(R.id.databody_age_item_tv);
		JiChuDaiXie_unit = (TextView) jichudaixie_include.findViewById(R.id.databody_age_zh_item_tv);
		JiChuDaiXie_name.setText("基础代谢(BMR)");
		JiChuDaiXie_num.setText("1495.2");
		JiChuDaiXie_unit.setText("kcal");
	}
	/**
	 * Finds each head TextView and gives every numeric and unit field the shared typeface;
	 * bodytypeText keeps its default font.
	 */
	private void initHeadView(View body_data_include_top){
		gradeText = (TextView) body_data_include_top.findViewById(R.id.gradeText);     //分数
		gradeText.setTypeface(ApplicationInfo.getInstance().gettf());
		bodytypeText = (TextView) body_data_include_top.findViewById(R.id.bodytypeText);     //体型
		fatText = (TextView) body_data_include_top.findViewById(R.id.fatText);               //体内脂肪
		fatText.setTypeface(ApplicationInfo.getInstance().gettf());
		unitaText = (TextView) body_data_include_top.findViewById(R.id.unitaText);           //体内脂肪 千克百分比
		unitaText.setTypeface(ApplicationInfo.getInstance().gettf());
		sclerotinText = (TextView) body_data_include_top.findViewById(R.id.sclerotinText);   //人体骨质
		sclerotinText.setTypeface(ApplicationInfo.getInstance().gettf());
		unitbText = (TextView) body_data_include_top.findViewById(R.id.unitbText);           //人体骨质 千克百分比
		unitbText.setTypeface(ApplicationInfo.getInstance().gettf());
		proteinText = (TextView) body_data_include_top.findViewById(R.id.proteinText);       //人体蛋白
		proteinText.setTypeface(ApplicationInfo.getInstance().gettf());
		unitcText = (TextView) body_data_include_top.findViewById(R.id.unitcText);           //人体蛋白 千克百分比
		unitcText.setTypeface(ApplicationInfo.getInstance().gettf());
		moistureText = (TextView) body_data_include_top.findViewById(R.id.moistureText);     //人体水分
		moistureText.setTypeface(ApplicationInfo.getInstance().gettf());
		unitdText = (TextView) body_data_include_top.findViewById(R.id.unitdText);           //人体水分 千克百分比
		unitdText.setTypeface(ApplicationInfo.getInstance().gettf());
	}
	/**
	 * Writes a fixed set of sample figures into the head view without reading any response field.
	 */
	private void setHeadViewValue(){
		gradeText.setText("94");     //分数
		bodytypeText.setText("健康均匀型");     //体型
		fatText.setText("8.3");               //体内脂肪
		unitaText.setText(" kg [15.1%]");           //体内脂肪 千克百分比
		sclerotinText.setText("3.0");   //人体骨质
		unitbText.setText(" kg [5.6%]");           //人体骨质 千克百分比
		proteinText.setText("9.6");       //人体蛋白
		unitcText.setText(" kg [17.4%]");           //人体蛋白 千克百分比
		moistureText.setText("34.2");     //人体水分
		unitdText.setText(" kg [61.8%]");           //人体水分 千克百分比
	}
	/**
	 * Colours the grade and body-type text by band, then formats every head value. The grade is
	 * truncated with an int cast before banding, so "89.7" becomes 89 and takes the 80 band colour
	 * while it is still shown as "89.7". The bands are 90 and up, 80 to 89, 70 to 79, 60 to 69,
	 * and below 60.
	 */
	private void setHeadViewValueFw(){
		if((int)Double.parseDouble(grade)>=90){
			gradeText.setTextColor(Color.parseColor("#98DD59"));
			bodytypeText.setTextColor(Color.parseColor("#98DD59"));
		}else if((int)Double.parseDouble(grade)>=80){
			gradeText.setTextColor(Color.parseColor("#F5A623"));
			bodytypeText.setTextColor(Color.parseColor("#F5A623"));
		}else if((int)Double.parseDouble(grade)>=70){
			gradeText.setTextColor(Color.parseColor("#FF6E7B"));
			bodytypeText.setTextColor(Color.parseColor("#FF6E7B"));
		}else if((int)Double.parseDouble(grade)>=60){
			gradeText.setTextColor(Color.parseColor("#F24556"));
			bodytypeText.setTextColor(Color.parseColor("#F24556"));
		}else if((int)Double.parseDouble(grade)<60){
			gradeText.setTextColor(Color.parseColor("#D0021B"));
			bodytypeText.setTextColor(Color.parseColor("#D0021B"));
		}

		// Every number below is parsed from its string, so a null or non-numeric field throws here
		// and stops onSuccess before any adapter is set.
		gradeText.setText(persistOne(Double.valueOf(Double.parseDouble(grade))));     //分数
		bodytypeText.setText(" "+bodytype);     //体型
		fatText.setText(persistOne(Double.valueOf(Double.parseDouble(fatpor))));               //体内脂肪
		// Turns the ratio into a percentage: "0.151" times 100 gives 15.1, shown as "15.1". With
		// units "kg" and "%" the text becomes " kg [15.1%]".
		unitaText.setText(" "+fatpor_units+" ["+persistOne(Double.valueOf(Double.parseDouble(fatratio)*100))+fatratio_units+"]");           //体内脂肪 千克百分比
		sclerotinText.setText(persistOne(Double.valueOf(Double.parseDouble(sclerotinpor))));   //人体骨质
		unitbText.setText(" "+sclerotinpor_units+" ["+persistOne(Double.valueOf(Double.parseDouble(sclerotinratio)*100))+sclerotinratio_units+"]");           //人体骨质 千克百分比
		proteinText.setText(persistOne(Double.valueOf(Double.parseDouble(proteinpor))));       //人体蛋白
		unitcText.setText(" "+proteinpor_units+" ["+persistOne(Double.valueOf(Double.parseDouble(proteinratio)*100))+proteinratio_units+"]");           //人体蛋白 千克百分比
		moistureText.setText(persistOne(Double.valueOf(Double.parseDouble(moisturepor))));     //人体水分
		unitdText.setText(" "+moisturepor_units+" ["+persistOne(Double.valueOf(Double.parseDouble(moistureratio)*100))+moistureratio_units+"]");           //人体水分 千克百分比
	}

	/**
	 * DecimalFormat "0.0" keeps one decimal with half-even rounding, so 8.25 becomes "8.2" and
	 * 8.35 becomes "8.4". The separator follows the default locale.
	 */
	private String persistOne(Double data) {
		DecimalFormat df = new DecimalFormat("0.0");
		return df.format(data);
	}

	/**
	 * Same as persistOne with two decimals. The metabolism row uses CommonUtil.persistTwo on the
	 * raw string instead.
	 */
	private String persistTwo(Double data) {
		DecimalFormat df = new DecimalFormat("0.00");
		return df.format(data);
	}

	/**
	 * Handles the body-data GET. onSuccess or onError runs first, and onFinished follows either
	 * one, so the dialog dismiss is repeated harmlessly.
	 */
	private org.xutils.common.Callback.CommonCallback<BodyMeasurementResponse> humanBodycallback = new Callback.CommonCallback<BodyMeasurementResponse>() {
		@Override
		public void onCancelled(Callback.CancelledException arg0) {
		}

		@Override
		public void onError(Throwable ex, boolean arg1) {
			// Logs the failure and shows the empty message in place of the content.
			Logger.e("ticeshuju;;;;",ex.toString());
			loadProgressManager.showEmpty("暂时没有人体成分检测");
			if (pd != null) {
				pd.dismiss();
			}
		}

		@Override
		public void onFinished() {
			if (pd != null) {
				pd.dismiss();
			}
		}

		@Override
		public void onSuccess(BodyMeasurementResponse response) {
			if (pd != null) {
				pd.dismiss();
			}
			// Status 0 is the only status that fills the screen. Any other status shows the empty
			// message, and status 100 also shows the server's message as a toast.
			if (response.getStatus() == 0) {
				loadProgressManager.end();
				grade   = response.getGrade();
				bodytype   = response.getBodytype();
				fatpor  = response.getFatpor();
				fatratio = response.getFatratio();
				sclerotinpor   = response.getSclerotinpor();
				sclerotinratio   = response.getSclerotinratio();
				proteinpor   = response.getProteinpor();
				proteinratio   = response.getProteinratio();
				moisturepor   = response.getMoisturepor();
				moistureratio   = response.getMoistureratio();
				basicmetabolism  = response.getBasicmetabolism();

				fatpor_units   = response.getFatpor_units();
				fatratio_units   = response.getFatratio_units();
				sclerotinpor_units   = response.getSclerotinpor_units();
				sclerotinratio_units  = response.getSclerotinratio_units();
				proteinpor_units   = response.getProteinpor_units();
				proteinratio_units   = response.getProteinratio_units();
				moisturepor_units   = response.getMoisturepor_units();
				moistureratio_units   = response.getMoistureratio_units();
				grade_units = response.getGrade_units();

				// Replaces the field lists with the response's lists, which may be null; each is
				// checked below before use.
				basisdata = response.getBasisdata();  //基本信息
				bodyfat = response.getBodyfat();   //体重等级
				fatcontent = response.getFatcontent(); //脂肪相关
				moisturecontent = response.getMoisturecontent(); //水分相关
				proteincontent = response.getProteincontent(); //蛋白质相关
				humanbodycontent = response.getHumanbodycontent();  //骨质

				// Head values are set before the lists, so a parse failure there leaves every list
				// adapter unchanged.
				setHeadViewValueFw();

				// An adapter is created only for a non-empty list. An empty or null section on a
				// reload therefore keeps the adapter and rows from the previous response.
				if (null != basisdata && basisdata.size() > 0) {
					basicInformationAdapter = new BasicInformationAdapter(
							DataOnHumanBodyActivity.this, basisdata);
					BasicInformation_lv.setAdapter(basicInformationAdapter);
				}

				// Overwrites the placeholder metabolism row with the formatted server value and
				// the unit from the response.
				JiChuDaiXie_name.setText("基础代谢(BMR)");
				JiChuDaiXie_num.setText(CommonUtil.persistTwo(basicmetabolism));
				JiChuDaiXie_unit.setText(response.getBasicmetabolism_units());

				if (null != bodyfat && bodyfat.size() > 0) {
					tiZzhongDJAdapter = new TiZzhongDJAdapter(DataOnHumanBodyActivity.this, bodyfat);
					TiZzhongDJ_lv.setAdapter(tiZzhongDJAdapter);
				}
				if (null != fatcontent && fatcontent.size() > 0) {
					zhiFangAdapter = new ZhiFangAdapter(DataOnHumanBodyActivity.this, fatcontent);
					ZhiFang_lv.setAdapter(zhiFangAdapter);
				}
				if (null != moisturecontent && moisturecontent.size() > 0) {
					shuiFenAdapter = new ShuiFenAdapter(DataOnHumanBodyActivity.this, moisturecontent);
					ShuiFen_lv.setAdapter(shuiFenAdapter);
				}
				if (null != proteincontent && proteincontent.size() > 0) {
					danBaiZhiAdapter = new DanBaiZhiAdapter(DataOnHumanBodyActivity.this, proteincontent);
					DanBaiZhi_lv.setAdapter(danBaiZhiAdapter);
				}
				if (null != humanbodycontent && humanbodycontent.size() > 0) {
					guZhiAdapter = new GuZhiAdapter(DataOnHumanBodyActivity.this, humanbodycontent);
					GuZhi_lv.setAdapter(guZhiAdapter);
				}
				// Fixed label, written whatever the response contains.
				tv_name.setText("本次测量器械为清华同方");

			} else {
				loadProgressManager.showEmpty("暂时没有人体成分检测");
				if (response.getStatus() == 100) {
					ToolBox.showToast(DataOnHumanBodyActivity.this, response.getMsg() + "");
				}
			}
		}
	};

	@Override
	public void onClick(View v) {
		// Leaving by the title text resets pollingPush, the same as the back key.
		if (v.getId() == R.id.title_left_text) {
			ApplicationInfo.pollingPush = "no";
			finish();
		} else if (v.getId() == R.id.right_image) {
			// The popup is only built once the share request has returned an entity. It is
			// anchored below the top title view, and its url, image, title and content come from
			// that entity.
			if (null != shareEntity) {
				SharePopupWindow share = new SharePopupWindow("");
				share.initViews(this);
				share.setUrl(shareEntity.getShareurl());
				share.setImgUrl(shareEntity.getPictureurl());
				share.setTitle(shareEntity.getTitle());
				share.setContent(shareEntity.getContent());
				share.showAsDropDown(findViewById(R.id.top_title));
				BaseUtil.addScreenBg(share, this);
			}
		}
	}

	/**
	 * Back resets pollingPush, closes the screen and returns true to consume the event. Other keys
	 * return false.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			ApplicationInfo.pollingPush = "no";
			finish();
			return true;
		}
		return false;
	}
	/**
	 * Reports the resume to YouMengSTA under this class name, and onPause below sends the matching
	 * pause call.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		YouMengSTA.getInstance().Activity_onResume(this,
				DataOnHumanBodyActivity.class.getName());
	}

	/**
	 * Unregisters the EventBus subscriber that onCreate registered, so polling events no longer
	 * reach a closed screen.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (eventBus != null) {
			eventBus.unregister(this);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		YouMengSTA.getInstance().Activity_onPause(this,
				DataOnHumanBodyActivity.class.getName());
	}

	/**
	 * The share icon is shown and wired to onClick only when the user's isblue flag equals "yes".
	 * Otherwise it stays in its layout state and share is unreachable.
	 */
	@Override
	public void initTitle() {
		TitleManager titleManager = new TitleManager(
				this,
				"人体成分检测",
				DataOnHumanBodyActivity.this);
		if (UserConfig.getInstance().getUserinfo().getIsblue()
				.equals("yes")) {
			titleManager.right_image.setImageResource(R.drawable.share_img);
			titleManager.right_image.setVisibility(View.VISIBLE);
			titleManager.right_image.setOnClickListener(this);
		}
	}

	/**
	 * Left empty; the views are bound in setUpViews, which onCreate calls.
	 */
	@Override
	public void initView() {

	}


	/**
	 * Ends the loading state and fills all six lists with fixed sample rows: 5 basic, 3
	 * weight-grade, 6 fat, 9 water, 3 nutrition and 8 indicator rows. Each list gets a new
	 * adapter. Rows are appended without clearing, so a second call doubles every list.
	 */
	private void setData() {
		loadProgressManager.end();
		try {
			// Each switch case matches one loop index, so the default branch is never taken and
			// every row gets its item name and value.
			for (int i = 0; i < 5; i++) {
				BodyMeasurementMode mode = new BodyMeasurementMode();

				switch (i) {
					case 0:
						mode.setItems("身体年龄");
						mode.setNvalue("31");
						mode.setNvalue_units("岁");
						break;
					case 1:
						mode.setItems("标准体重");
						mode.setNvalue("66.1");
						mode.setNvalue_units("kg");
						break;
					case 2:
						mode.setItems("体重控制");
						mode.setNvalue("+5.8");
						mode.setNvalue_units("kg");
						break;
					case 3:
						mode.setItems("脂肪控制");
						mode.setNvalue("-0.1");
						mode.setNvalue_units("kg");
						break;
					case 4:
						mode.setItems("肌肉控制");
						mode.setNvalue("5.9");
						mode.setNvalue_units("kg");
						break;
					default:
						break;

				}
				basisdata.add(mode);
			}

			basicInformationAdapter = new BasicInformationAdapter(DataOnHumanBodyActivity.this, basisdata);
			BasicInformation_lv.setAdapter(basicInformationAdapter);


			for(int i=0;i<3;i++){
				BodyMeasurementMode mode = new BodyMeasurementMode();

				switch (i) {
					case 0:
						mode.setItems("体重等级(BMI)");
						mode.setNvalue("超重");
						break;
					case 1:
						mode.setItems("体脂百分比");
						mode.setNvalue("正常");
						mode.setNorm("kg");
						break;
					case 2:
						mode.setItems("腰臀比");
						mode.setNvalue("正常");
						mode.setNorm("kg");
						break;
					default:
						break;

				}
				bodyfat.add(mode);
			}
			tiZzhongDJAdapter = new TiZzhongDJAdapter(
					DataOnHumanBodyActivity.this, bodyfat);
			TiZzhongDJ_lv.setAdapter(tiZzhongDJAdapter);

			for(int i=0;i<6;i++){
				BodyMeasurementMode mode = new BodyMeasurementMode();

				switch (i) {
					case 0:
						mode.setItems("左上肢脂肪");
						mode.setNvalue("0.6");
						mode.setNvalue_units("kg");
						break;
					case 1:
						mode.setItems("右上肢脂肪");
						mode.setNvalue("0.6");
						mode.setNvalue_units("kg");
						break;
					case 2:
						mode.setItems("左下肢脂肪");
						mode.setNvalue("1.5");
						mode.setNvalue_units("kg");
						break;
					case 3:
						mode.setItems("右下肢脂肪");
						mode.setNvalue("1.5");
						mode.setNvalue_units("kg");
						break;
					case 4:
						mode.setItems("内脏脂肪指数");
						mode.setNvalue("6.07");
						mode.setNvalue_units("");
						break;
					case 5:
						mode.setItems("内脏脂肪分析结果");
						mode.setNvalue("正常");
						mode.setNvalue_units("");
						break;
					default:
						break;

				}
				fatcontent.add(mode);
			}

			zhiFangAdapter = new ZhiFangAdapter(
					DataOnHumanBodyActivity.this, fatcontent);
			ZhiFang_lv.setAdapter(zhiFangAdapter);



			for(int i=0;i<9;i++){
				BodyMeasurementMode mode = new BodyMeasurementMode();

				switch (i) {
					case 0:
						mode.setItems("身体水分率");
						mode.setNvalue("61.8");
						mode.setNvalue_units("%");
						break;
					case 1:
						mode.setItems("细胞内液");
						mode.setNvalue("21.7");
						mode.setNvalue_units("kg");
						break;
					case 2:
						mode.setItems("细胞外液");
						mode.setNvalue("12.5");
						mode.setNvalue_units("kg");
						break;
					case 3:
						mode.setItems("左上肢水分");
						mode.setNvalue("2.5");
						mode.setNvalue_units("kg");
						break;
					case 4:
						mode.setItems("右上肢水分");
						mode.setNvalue("2.4");
						mode.setNvalue_units("");
						break;
					case 5:
						mode.setItems("左下肢水分");
						mode.setNvalue("6");
						mode.setNvalue_units("kg");
						break;
					case 6:
						mode.setItems("右下肢水分");
						mode.setNvalue("6.2");
						mode.setNvalue_units("kg");
						break;
					case 7:
						mode.setItems("水肿系数");
						mode.setNvalue("0.37");
						mode.setNvalue_units("");
						break;

					case 8:
						mode.setItems("水肿系数分析结果");
						mode.setNvalue("水肿");
						mode.setNvalue_units("");
						break;
					default:
						break;

				}
				moisturecontent.add(mode);
			}


			shuiFenAdapter = new ShuiFenAdapter(
					DataOnHumanBodyActivity.this, moisturecontent);
			ShuiFen_lv.setAdapter(shuiFenAdapter);


			for(int i=0;i<3;i++){
				BodyMeasurementMode mode = new BodyMeasurementMode();

				switch (i) {
					case 0:
						mode.setItems("蛋白质营养");
						mode.setNvalue("正常");
						mode.setNvalue_units("");
						break;
					case 1:
						mode.setItems("脂肪营养");
						mode.setNvalue("过量");
						mode.setNvalue_units("");
						break;
					case 2:
						mode.setItems("无机盐营养");
						mode.setNvalue("正常");
						mode.setNvalue_units("");
						break;
					default:
						break;

				}
				proteincontent.add(mode);
			}

			danBaiZhiAdapter = new DanBaiZhiAdapter(
					DataOnHumanBodyActivity.this, proteincontent);
			DanBaiZhi_lv.setAdapter(danBaiZhiAdapter);

			// Indicator rows also carry a percent fraction and a status string, which
			// BodyMeasurementModeRe adds beyond the plain rows.
			for(int i=0;i<8;i++){
				BodyMeasurementModeRe mode = new BodyMeasurementModeRe();

				switch (i) {
					case 0:
						mode.setItems("骨质");
						mode.setNvalue("3.09");
						mode.setPercent(0.76);
						mode.setRsstatus("超标");
						mode.setNvalue_units("%");
						break;
					case 1:
						mode.setItems("肌肉");
						mode.setNvalue("43.9");
						mode.setPercent(0.46);
						mode.setRsstatus("偏低");
						mode.setNvalue_units("%");
						break;
					case 2:
						mode.setItems("骨骼肌");
						mode.setNvalue("31.3");
						mode.setPercent(0.31);
						mode.setRsstatus("偏低");
						mode.setNvalue_units("%");
						break;
					case 3:
						mode.setItems("体重");
						mode.setNvalue("55.3");
						mode.setPercent(0.55);
						mode.setRsstatus("正常");
						mode.setNvalue_units("%");
						break;
					case 4:
						mode.setItems("体脂百分比");
						mode.setNvalue("15.1");
						mode.setPercent(0.5);
						mode.setRsstatus("正常");
						mode.setNvalue_units("%");
						break;
					case 5:
						mode.setItems("总水分");
						mode.setNvalue("34.2");
						mode.setPercent(0.65);
						mode.setRsstatus("正常");
						mode.setNvalue_units("%");
						break;
					case 6:
						mode.setItems("体质指数");
						mode.setNvalue("19.1");
						mode.setPercent(0.5);
						mode.setRsstatus("正常");
						mode.setNvalue_units("%");
						break;
					case 7:
						mode.setItems("腰臀比");
						mode.setNvalue("0.9");
						mode.setPercent(0.55);
						mode.setRsstatus("正常");
						mode.setNvalue_units("%");
						break;

					default:
						break;

				}
				humanbodycontent.add(mode);
			}

			guZhiAdapter = new GuZhiAdapter(
					DataOnHumanBodyActivity.this, humanbodycontent);
			GuZhi_lv.setAdapter(guZhiAdapter);


		} catch (Exception e) {
			// Any exception while building the rows is only printed. Lists and adapters set before
			// the failure stay as they are.
			e.printStackTrace();
		}
	}
}
