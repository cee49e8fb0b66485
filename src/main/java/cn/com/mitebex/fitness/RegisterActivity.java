/*
 * Lets a user confirm the club cards linked to a phone number, then set a password to activate the
 * account. The launching Intent supplies tempid, phone, a type and the club list as JSON. Type 1
 * opens straight on the password view; any other value first shows the card list in infoView.
 * register checks the two password fields, sends an AccountUpdateinfoRequest and shows a waiting
 * dialog. The activity itself receives the UserDataInfo result and opens LoginActivity on status
 * 0.
 */
package cn.com.mitebex.fitness;

import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.mitebex.fitness.adapter.ClubCardAdaper;
import cn.com.mitebex.fitness.net.DataService;
import cn.com.mitebex.fitness.request.AccountUpdateinfoRequest;
import cn.com.mitebex.fitness.response.UserDataInfo;
import cn.com.mitebex.fitness.response.clubMode;
import cn.com.mitebex.fitness.utils.Logger;
import cn.com.mitebex.fitness.utils.ProgressDialogManager;
import cn.com.mitebex.fitness.utils.TitleManager;
import cn.com.mitebex.fitness.utils.ToolBox;
import cn.com.mitebex.fitness.utils.YouMengSTA;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.xutils.common.Callback.CancelledException;
import org.xutils.common.Callback.CommonCallback;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class RegisterActivity extends SuperActivity implements View.OnClickListener, CommonCallback<UserDataInfo> {
	
	private DataService dataService;
	private View infoView, activateView;
	private ListView clubList;
	private Button switchoverBtn, RegisterBtn;
	private TextView textView;
	private ClubCardAdaper adapter;
	/**
	 * tempid and phone come from the Intent and are only passed through into the activation
	 * request.
	 */
	private String tempid, phone,clubjson;
	/**
	 * 1 opens directly on the password view, and there back simply finishes. 0 is the default when
	 * the extra is missing.
	 */
	private int actionType = 0;
	private EditText pwaEdit, pwbEdit;
	private TitleManager tm;

	@Override
	public void initTitle() {
		// tm is created only here, which is why setupViews checks it for null before changing the
		// title.
		tm = new TitleManager(this, "确认会员卡", this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register_activate);
		setupViews();
	}

	@Override
	public void initView() {

	}

	/**
	 * Must run after setContentView, because it looks up views in that layout.
	 */
	@SuppressWarnings("unchecked")
	private void setupViews() {
		dataService = new DataService();
		tempid = getIntent().getStringExtra("tempid");
		phone = getIntent().getStringExtra("phone");
		actionType = getIntent().getIntExtra("type", 0);
		clubjson=getIntent().getStringExtra("clubjson");
		// Gson returns null for a null JSON string. In that case no adapter is set and the list
		// stays empty.
		List<clubMode> list = JsonToObject(clubjson);
		infoView = findViewById(R.id.infoView);
		activateView = findViewById(R.id.activateView);
		if (actionType == 1) {
			infoView.setVisibility(View.GONE);
			activateView.setVisibility(View.VISIBLE);
			if (tm != null) {
				tm.setTitleText("设定密码");
			}
		} else {
			infoView.setVisibility(View.VISIBLE);
			activateView.setVisibility(View.GONE);
		}
		clubList = (ListView) findViewById(R.id.clubList);
		if (list != null && list.size() > 0) {
			adapter = new ClubCardAdaper(this);
			// Gson builds a List as an ArrayList by default, and this cast relies on that.
			adapter.setList((ArrayList<clubMode>) list);
			clubList.setAdapter(adapter);
		}

		switchoverBtn = (Button) findViewById(R.id.switchoverBtn);
		switchoverBtn.setOnClickListener(this);
		textView = (TextView) findViewById(R.id.textView);
		Spannable builder = new SpannableString(textView.getText().toString());
		ForegroundColorSpan redSpan = new ForegroundColorSpan(getResources().getColor(R.color.greentext));
		// Colours the text from index 6, the seventh character, to the end. The layout text must
		// be at least six characters long, or setSpan throws.
		builder.setSpan(redSpan, 6, textView.getText().toString().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		textView.setText(builder);
		pwaEdit = (EditText) findViewById(R.id.pwaEdit);
		pwbEdit = (EditText) findViewById(R.id.pwbEdit);
		RegisterBtn = (Button) findViewById(R.id.RegisterBtn);
		RegisterBtn.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.switchoverBtn:
			infoView.setVisibility(View.GONE);
			activateView.setVisibility(View.VISIBLE);
			tm.setTitleText("设定密码");
			break;
		case R.id.RegisterBtn:
			// 请求注册
			register();
			break;
		// Back handling, case by case. Type 1 finishes. Type 0 on the password view returns to the
		// card list. Type 0 on the card list reopens VerificationCodeActivity and finishes. Any
		// other type on the card list just finishes.
		case R.id.title_left_text:
			if (actionType == 1) {
				finish();
			} else {
				if (activateView.getVisibility() == View.VISIBLE) {
					infoView.setVisibility(View.VISIBLE);
					activateView.setVisibility(View.GONE);
					tm.setTitleText("确认会员卡");
				} else {
					if (actionType == 0) {
						startActivity(new Intent(this, VerificationCodeActivity.class));
					}
					finish();
				}
			}
			break;
		}
	}

	/**
	 * Checks that neither field is empty, then that both match. The password is taken from the
	 * second field, which equals the first by then.
	 */
	private void register() {
		boolean passworda = ToolBox.isEmpty(pwaEdit.getText().toString());
		boolean passwordb = ToolBox.isEmpty(pwbEdit.getText().toString());
		if (passworda || passwordb) {
			ToolBox.showToast(this, "密码不能为空");
			return;
		}
		if (!passworda && !passwordb && !pwaEdit.getText().toString().equals(pwbEdit.getText().toString())) {
			ToolBox.showToast(this, "密码不一致");
			return;
		}
		AccountUpdateinfoRequest request = new AccountUpdateinfoRequest();
		// The request's token field is filled with the device ID.
		request.setToken(ApplicationInfo.getInstance().getDeviceID());
		request.setTempid(tempid);
		request.setPhone(phone);
		request.setPassword(pwbEdit.getText().toString());
		ProgressDialogManager.showWaiteDialog(this, "正在激活用户");
		// This activity is the callback. onSuccess, onError and onCancelled each dismiss the
		// waiting dialog.
		dataService.UpdateinfoAccount_GG(this, null, 0, this, request);
	}

	/**
	 * Json数据转为Object数据
	 */
	private List<clubMode> JsonToObject(String json) {
		Type type = new TypeToken<List<clubMode>>() {
		}.getType();
		Gson gson = new Gson();
		List<clubMode> obj = gson.fromJson(json, type);
		return obj;
	}

	/**
	 * On status 0 it opens the login screen, finishes the stored VerificationUserInfoActivity
	 * instance if there is one, and finishes itself, so back does not lead into the registration
	 * steps.
	 */
	@Override
	public void onSuccess(UserDataInfo result) {
		ProgressDialogManager.cancelWaiteDialog();
		if (result != null) {
			switch (result.getStatus()) {
			case 0:
				startActivity(new Intent(this, LoginActivity.class));
				if (VerificationUserInfoActivity.activity != null) {
					VerificationUserInfoActivity.activity.finish();
				}
				finish();
				break;
			// Any other status shows the server message and keeps the user on this page to try
			// again.
			default:
				ToolBox.showToast(this, result.getMsg());
				break;
			}
		} else {
			ToolBox.showToast(this, getResources().getString(R.string.onError));
		}
	}

	@Override
	public void onError(Throwable ex, boolean isOnCallback) {
		ProgressDialogManager.cancelWaiteDialog();
		Logger.e("onerror", RegisterActivity.class.toString() + "------------>" + ex.getMessage());
	}

	@Override
	public void onCancelled(CancelledException cex) {
		ProgressDialogManager.cancelWaiteDialog();
	}

	@Override
	public void onFinished() {

	}

	/**
	 * Reports this screen to YouMengSTA by class name; onPause sends the matching report.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		YouMengSTA.getInstance().FragmentActivity_onResume(this, getClass().getName());
	}

	@Override
	protected void onPause() {
		super.onPause();
		YouMengSTA.getInstance().FragmentActivity_onPause(this, getClass().getName());
	}
}
