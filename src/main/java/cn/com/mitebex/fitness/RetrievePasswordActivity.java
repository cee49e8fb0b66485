/*
 * Resets a forgotten password with an SMS code. Tapping sendvCode requests a code for the phone
 * number and starts a one-second Timer. Its CountdownTask posts to handler, which shows the
 * remaining seconds on sendvCode until time reaches 0. The code response, handled by this
 * activity, stores vcodeid. sendvCodeBtn then sends phone, code, vcodeid and the new password
 * through AacountRecovery_GG, and callBack handles the result. CancelTimer stops and resets the
 * countdown. It is called on each recovery response, on back, on stop and when the count ends.
 */
package cn.com.mitebex.fitness;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.mitebex.fitness.net.DataService;
import cn.com.mitebex.fitness.request.RetrievePasswordRequest;
import cn.com.mitebex.fitness.response.AccountVcodeResponse;
import cn.com.mitebex.fitness.response.BaseResponse;
import cn.com.mitebex.fitness.utils.Logger;
import cn.com.mitebex.fitness.utils.TitleManager;
import cn.com.mitebex.fitness.utils.ToolBox;
import cn.com.mitebex.fitness.utils.YouMengSTA;

import org.xutils.common.Callback.CancelledException;
import org.xutils.common.Callback.CommonCallback;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 找回密码
 */
public class RetrievePasswordActivity extends SuperActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener, CommonCallback<AccountVcodeResponse> {

	private DataService dataService;
	private EditText phoneEdit, vcodeEdit, newestpassword;
	private CheckBox cbox;
	private Button sendvCodeBtn;
	private TextView sendvCode;
	private ImageView pwHideview;// 显示眼睛的id；
	private String vcode;
	/**
	 * Set from a successful code response and sent with the recovery request. It stays null until
	 * a code request succeeds, and each later success overwrites it.
	 */
	private String vcodeid;// 返回的起效id；----就是个传值
	/**
	 * Non-null only while a countdown runs; CancelTimer cancels it and sets it back to null.
	 */
	private Timer timer;
	/**
	 * Seconds left to show on sendvCode; CancelTimer resets it to 60.
	 */
	private int time = 60;

	@Override
	public void initTitle() {
		new TitleManager(this, "找回密码", this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register_retrievepassword);
		setupViews();
	}

	@Override
	public void initView() {

	}

	private void setupViews() {
		dataService = new DataService();
		sendvCodeBtn = (Button) findViewById(R.id.sendvCodeBtn);
		sendvCodeBtn.setOnClickListener(this);
		phoneEdit = (EditText) findViewById(R.id.phoneEdit);
		// The code field below also uses the phone input type, giving a numeric keypad for both
		// fields.
		phoneEdit.setInputType(InputType.TYPE_CLASS_PHONE);
		vcodeEdit = (EditText) findViewById(R.id.vcodeEdit);
		vcodeEdit.setInputType(InputType.TYPE_CLASS_PHONE);
		sendvCode = (TextView) findViewById(R.id.sendvCode);
		sendvCode.setOnClickListener(this);

		newestpassword = (EditText) findViewById(R.id.newestpassword);

		cbox = (CheckBox) findViewById(R.id.cbox);
		cbox.setOnCheckedChangeListener(this);
		pwHideview = (ImageView) findViewById(R.id.pwHideview);// 修改,显示--二级目录眼睛
		pwHideview.setOnClickListener(this);
	}

	/**
	 * Handles the recovery result. Status 0 shows the message, opens the login screen and finishes
	 * this activity; any other status only shows the message. Both a response and an error end the
	 * countdown through CancelTimer.
	 */
	private CommonCallback<BaseResponse> callBack = new CommonCallback<BaseResponse>() {

		@Override
		public void onSuccess(BaseResponse result) {
			if (result != null) {
				if (result.getStatus() == 0) {
					ToolBox.showToast(RetrievePasswordActivity.this, result.getMsg());
					startActivity(new Intent(RetrievePasswordActivity.this, LoginActivity.class));
					finish();
				} else {
					ToolBox.showToast(RetrievePasswordActivity.this, result.getMsg());
				}
			} else {
				ToolBox.showToast(RetrievePasswordActivity.this, getResources().getString(R.string.onError));
			}
			// Runs whatever the status, so sendvCode returns to its original label after any
			// reply.
			CancelTimer("onsuccess");
		}

		@Override
		public void onError(Throwable ex, boolean isOnCallback) {
			CancelTimer("onerror");
		}

		@Override
		public void onCancelled(CancelledException cex) {
		}

		@Override
		public void onFinished() {
		}

	};

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.sendvCode:
			if (ToolBox.isEmpty(phoneEdit.getText().toString())) {
				ToolBox.showToast(this, "手机号不能为空");
				return;
			}
			ToolBox.showToast(this, "发送验证码");
			// Each tap cancels any running Timer and restarts the countdown with a new one.
			CancelTimer("resend");
			timer = new Timer();
			timer.schedule(new CountdownTask(), 0, 1000);
			// This activity receives the AccountVcodeResponse. The countdown starts before the
			// response arrives, and this activity's empty onError leaves it running.
			dataService.getVcodeAccount_GG(this, null, 0, this, phoneEdit.getText().toString());
			break;
		case R.id.sendvCodeBtn:
			if (ToolBox.isEmpty(phoneEdit.getText().toString())) {
				ToolBox.showToast(this, "手机号不能为空");
				return;
			}
			if (ToolBox.isEmpty(vcodeEdit.getText().toString())) {
				ToolBox.showToast(this, "请填写验证码");
				return;
			}
			if (ToolBox.isEmpty(newestpassword.getText().toString())) {
				ToolBox.showToast(this, "请填新密码");
				return;
			}
			RetrievePasswordRequest request = new RetrievePasswordRequest();
			request.setPhone(phoneEdit.getText().toString());
			request.setVcode(vcodeEdit.getText().toString());
			// Holds the value from the last successful code response, or null if none has arrived
			// yet.
			request.setVcodeid(vcodeid);
			request.setPassword(newestpassword.getText().toString());
			dataService.AacountRecovery_GG(this, null, 0, callBack, request);
			break;
		case R.id.title_left_text:
			startActivity(new Intent(this, LoginActivity.class));
			finish();
			break;
		case R.id.pwHideview:
			// The EditText's pressed state serves as the toggle, with pressed meaning visible.
			// First tap: not pressed, so it becomes pressed, the text is shown and the icon is
			// openwp. The second tap masks the text again and sets hidepw.
			if (newestpassword.isPressed()) {
				newestpassword.setPressed(false);
				pwHideview.setImageResource(R.drawable.hidepw);
				newestpassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
			} else {
				newestpassword.setPressed(true);
				newestpassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
				pwHideview.setImageResource(R.drawable.openwp);
			}
			break;
		}
	}

	@Override
	public void onSuccess(AccountVcodeResponse result) {
		if (result != null) {
			if (result.getStatus() == 0) {
				vcodeid = result.getVcodeid();
			} else {
				ToolBox.showToast(RetrievePasswordActivity.this, result.getMsg());
			}
		} else {
			ToolBox.showToast(RetrievePasswordActivity.this, getResources().getString(R.string.onError));
		}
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

	/**
	 * The checkbox sets the transformation directly and leaves the pressed state alone, so
	 * whichever of the checkbox and pwHideview was used last decides the look.
	 */
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (isChecked) {
			newestpassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
		} else {
			newestpassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
		}
	}

	/**
	 * Runs on the Timer's own thread, so it only posts a message; handler, created as a field on
	 * the activity's thread, updates the view there.
	 */
	private class CountdownTask extends TimerTask {
		@Override
		public void run() {
			handler.sendEmptyMessage(0);
		}
	}

	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			// Worked count: the first tick fires at once, shows "60s" and leaves time at 59. The
			// labels run down to "1s", and the tick about 60 seconds in finds 0 and resets.
			if (time == 0) {
				CancelTimer("time==0");
				return;
			}
			sendvCode.setText(time + "s");
			time--;
			super.handleMessage(msg);
		}
	};

	/*
	 * 定时器状态的取消函数
	 */
	private void CancelTimer(String flags) {
		// Also works with no timer running. time and the label are reset in every case, which is
		// why a resend calls it before starting a new timer.
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
		time = 60;
		sendvCode.setText("发送短信验证码");
		Logger.d("onerror", flags);
	}

	@Override
	public void onBackPressed() {// 当按回退键
		// Stops the countdown before leaving, so ticks do not keep updating a closed screen.
		CancelTimer("backpressed");

		super.onBackPressed();
	}

	@Override
	protected void onStop() {// 切换覆盖了时候
		// Also stops the countdown when another screen covers this one. It starts again from 60
		// only on the next tap.
		CancelTimer("onstop");

		super.onStop();
	}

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
