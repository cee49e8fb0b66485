/*
 * Activates an account by phone number and SMS code. Tapping sendvCode starts a 60-second
 * countdown and requests a code; this activity is that request's callback and keeps the returned
 * vcodeid. Tapping sendvCodeBtn checks the phone and code, then sends a binding request carrying
 * that vcodeid. callBack then opens the next screen according to the returned type. CancelTimer is
 * the shared reset for the countdown, called on submit, timeout, back and stop.
 */
package cn.com.mitebex.fitness;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import org.xutils.common.Callback;

import cn.com.mitebex.fitness.net.DataService;
import cn.com.mitebex.fitness.request.AccountBindingRequest;
import cn.com.mitebex.fitness.response.AccountVcodeResponse;
import cn.com.mitebex.fitness.response.BindingAccount;
import cn.com.mitebex.fitness.utils.Logger;
import cn.com.mitebex.fitness.utils.ProgressDialogManager;
import cn.com.mitebex.fitness.utils.TitleManager;
import cn.com.mitebex.fitness.utils.ToolBox;
import cn.com.mitebex.fitness.utils.YouMengSTA;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 手机号验证码激活界面
 */
public class VerificationCodeActivity extends SuperActivity implements
		View.OnClickListener,
		Callback.CommonCallback<AccountVcodeResponse> {
	private EditText phoneEdit;
	private EditText vcodeEdit;
	private Button sendvCodeBtn;
	private TextView sendvCode;
	private String vcode;

	/**
	 * Seconds left in the countdown shown on sendvCode; CancelTimer puts it back to 60.
	 */
	private int time = 60;
	/**
	 * Non-null only while a countdown runs; CancelTimer cancels it and sets it to null.
	 */
	private Timer timer;

	/**
	 * Last response to a code request, kept only to read its status, vcodeid and message.
	 */
	private AccountVcodeResponse avr;

	private DataService dataService;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register_verificationcode);

		setupViews();
	}

	/**
	 * 初始化控件
	 */
	private void setupViews() {
		dataService = new DataService();
		sendvCodeBtn = (Button) findViewById(R.id.sendvCodeBtn);
		sendvCodeBtn.setOnClickListener(this);
		phoneEdit = (EditText) findViewById(R.id.phoneEdit);
		phoneEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
		vcodeEdit = (EditText) findViewById(R.id.vcodeEdit);
		vcodeEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
		sendvCode = (TextView) findViewById(R.id.sendvCode);
		sendvCode.setOnClickListener(this);
	}

	@Override
	public void initView() {

	}

	@Override
	public void initTitle() {
		new TitleManager(this, "激活手机号", this);
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
			case R.id.sendvCodeBtn:

				// The phone is checked first for emptiness, then for format, and only then is the
				// code checked, so the user sees one toast at a time.
				if(ToolBox.isEmpty(phoneEdit.getText().toString())){
					ToolBox.showToast(VerificationCodeActivity.this, "手机号不能为空");
					return;
				}
				if(!ToolBox.isMobileNO(phoneEdit.getText().toString())){
					ToolBox.showToast(VerificationCodeActivity.this, "请填写正确的手机号");
					return;
				}

				if (ToolBox.isEmpty(vcodeEdit.getText().toString())) {
					ToolBox.showToast(VerificationCodeActivity.this, "请填写验证码");
				} else {

					AccountBindingRequest accountBindingRequest = new AccountBindingRequest();
					accountBindingRequest.setPhone(phoneEdit.getText().toString());
					accountBindingRequest.setVcode(vcodeEdit.getText().toString());
					// vcodeid holds whatever the last successful code response gave; it is written
					// only in onSuccess when status is 0.
					accountBindingRequest.setVcodeid(vcodeid);
					ProgressDialogManager.showWaiteDialog(this, "开始激活");
					dataService.BindingAccount_GG(this, null, 0, callBack, accountBindingRequest);
					// The countdown is reset as soon as binding starts. Since the tag is not
					// "startActivity", sendvCode becomes clickable again in case binding fails.
					CancelTimer("开始激活");
				}

				break;
			case R.id.sendvCode:
				if(ToolBox.isEmpty(phoneEdit.getText().toString())){
					ToolBox.showToast(VerificationCodeActivity.this, "手机号不能为空");
					return;
				}
				// A new Timer is made on each tap; sendvCode is made unclickable below so another
				// tap cannot start a second one while this one runs.
				timer = new Timer();
				// With zero delay the first tick shows "60s" at once. Ticks then show 60s down to
				// 1s, and the 61st tick, about 60 seconds later, finds time at 0 and resets.
				timer.schedule(new CountdownTask(), 0, 1000);//延时0秒执行，每隔1秒执行一次
				//发送验证码
				dataService.getVcodeAccount_GG(this, null, 0, this, phoneEdit.getText().toString());
				sendvCode.setClickable(false);
				break;
			// The title's left text leaves for LoginActivity and closes this screen.
			case R.id.title_left_text:
				Intent intent = new Intent(this, LoginActivity.class);
				startActivity(intent);
				this.finish();
				break;
		}

	}
	private String vcodeid;

	@Override
	public void onError(Throwable ex, boolean isOnCallback) {
		Logger.d("onerror", VerificationCodeActivity.class.toString() + "-----onError------>" + ex.getMessage());

	}

	@Override
	public void onCancelled(Callback.CancelledException cex) {

	}

	@Override
	public void onFinished() {

	}

	@Override
	public void onSuccess(AccountVcodeResponse result) {
		// Status 0 counts as success; any other status shows the server's message, and a null
		// result shows the generic error string.
		avr = result;
		if (avr != null) {
			if (avr.getStatus() == 0) {
				vcodeid = avr.getVcodeid();
			} else {
				ToolBox.showToast(VerificationCodeActivity.this, avr.getMsg());
			}
		} else {
			ToolBox.showToast(this, getResources().getString(R.string.onError));
		}

	}

	private class CountdownTask extends TimerTask {
		@Override
		public void run() {
			// run executes on the Timer's own thread, so it only posts a message; the Handler does
			// the view updates on the main thread.
			handler.sendEmptyMessage(0);


		}
	}

	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {

			if (time == 0) {
				CancelTimer("time==0");
			} else {

				// The text is shown before decrementing, so 60 appears first and 1 appears last.
				sendvCode.setText(time + "s");
				time--;

				super.handleMessage(msg);
			}
		}
	};

	private void CancelTimer(String tag) {
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
		time = 60;
		sendvCode.setText("发送短信验证码");
		// After a successful binding the activity is finishing, so the button stays unclickable;
		// every other tag re-enables it.
		if (tag.equals("startActivity")) {
			sendvCode.setClickable(false);
		} else {
			sendvCode.setClickable(true);
		}

		Logger.d("onerror", tag);
	}

	/**
	 * Handles the binding response; every path except onFinished dismisses the wait dialog opened
	 * before the request.
	 */
	private Callback.CommonCallback<BindingAccount> callBack = new Callback.CommonCallback<BindingAccount>() {
		@Override
		public void onCancelled(CancelledException arg0) {
			ProgressDialogManager.cancelWaiteDialog();
		}

		@Override
		public void onError(Throwable arg0, boolean arg1) {
			ProgressDialogManager.cancelWaiteDialog();
		}

		@Override
		public void onFinished() {

		}

		@Override
		public void onSuccess(BindingAccount bindingAccount) {
			ProgressDialogManager.cancelWaiteDialog();
			if (bindingAccount != null && bindingAccount.getStatus() == 0) {

				Intent intent = new Intent();
				intent.putExtra("tempid", bindingAccount.getTempid());
				intent.putExtra("phone", phoneEdit.getText().toString());
				// Type 0 passes the whole response as JSON to VerificationUserInfoActivity; type 1
				// passes only the type to RegisterActivity.
				if (bindingAccount.getType() == 0) {//会员
					intent.putExtra("userinfoJson", ToolBox.Object2Json(bindingAccount));
					intent.setClass(VerificationCodeActivity.this, VerificationUserInfoActivity.class);
				} else if (bindingAccount.getType() == 1) {//公共
					intent.putExtra("type", bindingAccount.getType());
					intent.setClass(VerificationCodeActivity.this, RegisterActivity.class);
				}
				startActivity(intent);
				CancelTimer("startActivity");
				VerificationCodeActivity.this.finish();

			}else if(bindingAccount != null && bindingAccount.getStatus() != 0){
				ToolBox.showToast(VerificationCodeActivity.this,bindingAccount.getMsg());

			}
		}

	};

	@Override
	public void onBackPressed() {
		CancelTimer("backpressed");
		super.onBackPressed();
	}


	@Override
	protected void onStop() {
		// Leaving the screen stops the countdown, so returning shows a fresh "send" button.
		CancelTimer("onstop");
        super.onStop();
	}

	@Override
	protected void onResume() {
		super.onResume();
		YouMengSTA.getInstance().FragmentActivity_onResume(
				this, getClass().getName());
	}


	@Override
	protected void onPause() {
		super.onPause();
		YouMengSTA.getInstance().FragmentActivity_onPause(this, getClass()
				.getName());
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key opens LoginActivity and finishes this screen, then the default handling
		// still runs.
		if(keyCode == KeyEvent.KEYCODE_BACK){

			Intent intent = new Intent(this, LoginActivity.class);
			startActivity(intent);
			this.finish();
		}
		return super.onKeyDown(keyCode, event);
	}
}
