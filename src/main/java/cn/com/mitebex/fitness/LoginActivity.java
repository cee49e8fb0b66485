/*
 * Shows a phone-and-password login form, checks the input, and sends an account login request
 * whose reply comes back through the xUtils CommonCallback methods this activity implements. On
 * creation it runs the permission checks first. If the saved user info is flagged as logged in and
 * has a user id, it refills both fields from that info and logs in at once. A reply with status 0
 * is saved with the typed password and the login flag, club data is copied into shared application
 * state, the push alias is set to the user id, and MainActivity replaces this screen. Each resume
 * may also start the step-counting service.
 */
package cn.com.mitebex.fitness;

import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.k3.BleParentActivity;
import cn.com.mitebex.fitness.net.DataService;
import cn.com.mitebex.fitness.request.AccountLoginRequest;
import cn.com.mitebex.fitness.response.UserDataInfo;
import cn.com.mitebex.fitness.response.clubMode;
import cn.com.mitebex.fitness.usermanager.UserConfig;
import cn.com.mitebex.fitness.utils.Logger;
import cn.com.mitebex.fitness.utils.ProgressDialogManager;
import cn.com.mitebex.fitness.utils.ToolBox;
import cn.com.mitebex.fitness.utils.YouMengSTA;
import cn.com.mitebex.fitness.utils.stepcount.PedometerSettings;
import cn.com.mitebex.fitness.utils.stepcount.StepService;
import cn.com.mitebex.fitness.utils.stepcount.Utils;
import cn.com.fenvetix.lkltestapp.utils.PermissionUtils;
import cn.jpush.android.api.JPushInterface;

/**
 * The activity is its own click listener, text watcher for both fields, and result callback for
 * the login request.
 */
public class LoginActivity extends BleParentActivity implements View.OnClickListener,TextWatcher,
		org.xutils.common.Callback.CommonCallback<UserDataInfo>{
	
	private Button loginBtn;
	private EditText nameEdit;
	private EditText passwordEdit;
	private TextView forgetPassword; // 忘记密码
	private TextView activateNumber; // 激活员卡
	private DataService dataService;
	private SharedPreferences mSettings;
	private PedometerSettings mPedometerSettings;
	private Utils mUtils;
	/**
	 * Holds the service-running flag read from PedometerSettings in onResume; startStepService
	 * sets it to true after starting the service.
	 */
	private boolean mIsRunning;
	private static final String TAG = "LoginActivity";
	/**
	 * 计步传递的数据区分标识
	 */
	private static final int STEPS_MSG = 1;
	private static final int PACE_MSG = 2;
	private static final int DISTANCE_MSG = 3;
	private static final int SPEED_MSG = 4;
	private static final int CALORIES_MSG = 5;
	private String userId ;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		// Runs before the views are set up, so the permission prompts start as the screen is
		// created.
		initBluthPermission(); //初始化蓝牙权限
		setupViews();
		// Must be set here because onResume, which always runs after onCreate, calls setSpeak on
		// it.
		mUtils = Utils.getInstance();
		userId = UserConfig.getInstance().getUserID();
		// Auto-login needs both the stored login flag and a non-null user id; if either is
		// missing, the form stays empty for manual entry.
		if (UserConfig.getInstance().getUserinfo().isLogin() && userId !=null) {
			autoLogin();
		}
	}



	/**
	 * 自动登陆
	 */
	private void autoLogin(){
		nameEdit.setText(UserConfig.getInstance().getUserinfo().getPhone());
		passwordEdit.setText(UserConfig.getInstance().getUserinfo().getPassword());
		// Goes through the same checks as a button press, so saved values that fail them show a
		// toast instead of being sent.
		Login();
	}
	
	/**
	 * 输入框内容
	 */
	String user_info;// 用户名
	String user_pass;// 密码
	
	private void setupViews(){
		dataService = new DataService();
		loginBtn = (Button) findViewById(R.id.loginBtn);
		loginBtn.setOnClickListener(this);
		nameEdit = (EditText) findViewById(R.id.nameEdit);
		nameEdit.setInputType(InputType.TYPE_CLASS_PHONE);//设置输入框输入电话号码
		nameEdit.addTextChangedListener(this);
		passwordEdit = (EditText) findViewById(R.id.passwordEdit);
		passwordEdit.addTextChangedListener(this);
		forgetPassword = (TextView) findViewById(R.id.forgetPassword);
		forgetPassword.setOnClickListener(this);
		activateNumber = (TextView) findViewById(R.id.activateNumber);
		activateNumber.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.loginBtn:
			Login();
			break;
		case R.id.forgetPassword:// 找回密码
			Intent intent = new Intent(LoginActivity.this, RetrievePasswordActivity.class);
			startActivity(intent);
			// Finishing here removes the login screen from the back stack, so Back from the next
			// screen does not return to it.
			finish();
			break;
		case R.id.activateNumber: // 激活员卡
			Intent intent2 = new Intent(LoginActivity.this, VerificationCodeActivity.class);
			startActivity(intent2);
			finish();
			break;
		default:
			break;
		}
	}
	
	private void Login(){
		// The checks run in order: phone format first, then a password length of at least 8. For
		// example, a valid number with the 7-character password "abc1234" gets the password toast.
		// The third condition repeats both checks, so it holds whenever the first two branches are
		// skipped.
		if (!ToolBox.isMobileNO(nameEdit.getText().toString())) {
			ToolBox.showToast(LoginActivity.this, "请输入正确的手机号");
		} else if (passwordEdit.getText().toString().length() < 8) {
			ToolBox.showToast(LoginActivity.this, "请输入正确密码");
		} else if (ToolBox.isMobileNO(nameEdit.getText().toString())&& passwordEdit.getText().toString().length() >= 8) {
			AccountLoginRequest request = new AccountLoginRequest();
			request.setPhone(nameEdit.getText().toString());
			request.setPassword(passwordEdit.getText().toString());
			// The device ID from ApplicationInfo is sent as the request token.
			request.setToken(ApplicationInfo.getInstance().getDeviceID());
			// The waiting dialog is shown before the call, and onSuccess, onError and onCancelled
			// each dismiss it.
			ProgressDialogManager.showWaiteDialog(LoginActivity.this, "正在登录...");
			dataService.LoginAccount_GG(this, null, 0, this, request);
		}
	}

	/**
	 * 监听输入框
	 */
	@Override
	public void onTextChanged(CharSequence str, int arg1, int arg2, int arg3) {
		// Both fields are trimmed, so a password of only spaces counts as empty. For example, name
		// "138" with password "  " leaves the button disabled. The button is enabled only when
		// both trimmed values have at least one character.
		user_info = nameEdit.getText().toString() .trim();
		user_pass = passwordEdit.getText().toString().trim();
		if (user_info.length() >= 1) {
			if (user_pass.length() >= 1) {
				loginBtn.setEnabled(true);
			} else {
				loginBtn.setEnabled(false);
			}
		} else {
			loginBtn.setEnabled(false);
		}

	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void afterTextChanged(Editable s) {
	}

	@Override
	public void onCancelled(org.xutils.common.Callback.CancelledException cex) {
		// Cancellation and errors only close the dialog and show no message.
		ProgressDialogManager.cancelWaiteDialog();
	}

	@Override
	public void onError(Throwable ex, boolean isOnCallback) {
		ProgressDialogManager.cancelWaiteDialog();
	}

	@Override
	public void onSuccess(UserDataInfo result) {
		Logger.e("weixinlogin","onSuccess(UserDataInfo result)1");
		ProgressDialogManager.cancelWaiteDialog();
		// A null reply shows the generic error string; a non-zero status shows the server's msg.
		if (result != null) {
			
			if (result.getStatus() == 0) {
				Logger.e("weixinlogin","onSuccess(UserDataInfo result)2");
				 // Every club with type "1" sets isblue to "yes" and blueid to its club id, so
				 // when several match, the last one in the list wins.
				 if (result.getClublist() != null) for (clubMode clubMode : result.getClublist()) {
					 if(clubMode.getType().equals("1")){
						 result.setIsblue("yes");
						 result.setBlueid(clubMode.getClubid());
					 }
				}
				 
				ApplicationInfo.PollingFlag = true;
				result.setLogin(true);
				// The typed password is stored with the user info, which autoLogin reads back to
				// refill the form on a later launch.
				result.setPassword(passwordEdit.getText().toString());
				UserConfig.getInstance().saveUserInfo(result);
				// The shared club list is replaced only by a non-empty list; a null or empty one
				// leaves the earlier value in place.
				if(result.getClublist() !=null && !result.getClublist().isEmpty()){
					ApplicationInfo.clubmember = result.getClublist();
				}
				//设置极光推送别名
				JPushInterface.init(this.getApplicationContext());
				JPushInterface.setAliasAndTags(this.getApplicationContext(), result.getUserid(), null, null);
				Logger.e("weixinlogin","onSuccess(UserDataInfo result)3");
				startActivity(new Intent(LoginActivity.this, MainActivity.class));
				finish();
				Logger.e("weixinlogin","onSuccess(UserDataInfo result)4");
			}else {
				ToolBox.showToast(LoginActivity.this, result.getMsg());
			}
		} else {
			ToolBox.showToast(LoginActivity.this, getResources().getString(R.string.onError));
		}

	}

	@Override
	public void onFinished() {
	}
	
	/*计步服务*/
	private StepService.ICallback mCallback = new StepService.ICallback() {
		@Override
		public void stepsChanged(int value) {
			System.out.println(value);
		}

		@Override
		public void paceChanged(int value) {
		}

		@Override
		public void distanceChanged(float value) {
		}

		@Override
		public void speedChanged(float value) {
		}

		@Override
		public void caloriesChanged(float value) {
		}
	};	
	
	protected void onResume() {
		super.onResume();
		YouMengSTA.getInstance().Activity_onResume(this, getClass().getName());
		// Settings are read again on every resume, so changes made elsewhere, such as to the
		// "speak" preference, take effect here.
		mSettings = PreferenceManager.getDefaultSharedPreferences(this);
		mPedometerSettings = new PedometerSettings(mSettings);
		mUtils.setSpeak(mSettings.getBoolean("speak", false));
		//是否在后台运行
		mIsRunning = mPedometerSettings.isServiceRunning();
		//如果不在后台运行而且返回的是true,重新启动运行
		if (!mIsRunning && mPedometerSettings.isNewStart()) {
			startStepService();
		}
		mPedometerSettings.clearServiceRunning();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		YouMengSTA.getInstance().Activity_onPause(this, getClass().getName());
	}
	
	/**
	 * 启动后台计步服务
	 */
	private void startStepService() {
		// This guard stops a second start from the same activity once mIsRunning has been set.
		if (!mIsRunning) {
			mIsRunning = true;
			startService(new Intent(LoginActivity.this, StepService.class));
		}
	}
	
	private void initBluthPermission() {
		// 检查监听权限
		isEnabled();
		// 打开手机权限
		checkPhonePermission();
	}

	/**
	 * Opens the notification-listener settings screen when this package is not an enabled
	 * listener; otherwise shows a toast saying the permission is on.
	 */
	public void openSetting() {
		if (!isEnabled()) {
			Intent intent = new Intent(
					"android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS");
			startActivity(intent);
		} else {
			Toast.makeText(this, "已开启服务权限", Toast.LENGTH_LONG).show();
		}
	}

	private void checkPhonePermission() {
		PermissionUtils.requestMultiPermissions(this, new PermissionUtils.PermissionGrant() {
			@Override
			public void onPermissionGranted(int requestCode) {

			}
		});
	}

	/**
	 * Reads the secure setting as a colon-separated list of flattened component names and returns
	 * true when any entry belongs to this package. For example, "a.b/.X:c.d/.Y" with package c.d
	 * gives true. A null or empty setting gives false, and entries that cannot be parsed are
	 * skipped.
	 */
	private boolean isEnabled() {
		String pkgName = getPackageName();
		final String flat = Settings.Secure.getString(getContentResolver(),
				"enabled_notification_listeners");
		if (!TextUtils.isEmpty(flat)) {
			final String[] names = flat.split(":");
			for (int i = 0; i < names.length; i++) {
				final ComponentName cn = ComponentName
						.unflattenFromString(names[i]);
				if (cn != null) {
					if (TextUtils.equals(pkgName, cn.getPackageName())) {
						return true;
					}
				}
			}
		}
		return false;
	}
}
