/*
 * Settings screen with three switches, links to the about, feedback and privacy screens, a logout
 * action and a version check. Only the third switch acts: it sends the coach notification choice
 * to the server through DataService. The version check runs getData, then the callBack field, then
 * showUpdateDialog and startUpdateApk, and these steps share version, updataVersionResponse and
 * apkUrl, so a response must arrive before a dialog or the updater can read them. Logout clears
 * local state, sets an empty push alias, disconnects the bracelet and opens the login screen one
 * second later.
 */
package cn.com.mitebex.fitness.tabme;

import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.xutils.common.Callback.CancelledException;
import org.xutils.common.Callback.CommonCallback;

import cn.com.mitebex.fitness.ApplicationInfo;
import cn.com.mitebex.fitness.LoginActivity;
import cn.com.mitebex.fitness.PrivacyPolicyActivity;
import cn.com.mitebex.fitness.R;
import cn.com.mitebex.fitness.SuperActivity;
import cn.com.mitebex.fitness.net.DataService;
import cn.com.mitebex.fitness.response.BaseResponse;
import cn.com.mitebex.fitness.response.UserDataInfo;
import cn.com.mitebex.fitness.response.updataVersionResponse;
import cn.com.mitebex.fitness.tabhome.CoupleBackActivity;
import cn.com.mitebex.fitness.updateapk.UpdateManager;
import cn.com.mitebex.fitness.usermanager.UserConfig;
import cn.com.mitebex.fitness.utils.Lisener.ListenerManager;
import cn.com.mitebex.fitness.utils.MyDialogStyle;
import cn.com.mitebex.fitness.utils.SharedPreferencesUtils;
import cn.com.mitebex.fitness.utils.TitleManager;
import cn.com.mitebex.fitness.utils.ToolBox;
import cn.com.mitebex.fitness.utils.YouMengSTA;
import cn.com.mitebex.fitness.widget.SlideSwitch;
import cn.com.fenvetix.utils.FenvetixUtils;
import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import java.util.Set;

/**
 * 个人设置Activity
 */
public class MineSetActivity extends SuperActivity {

    /**
     * Created anew on each startUpdateApk call with the apkUrl that showUpdateDialog has just set.
     */
    private UpdateManager mUpdateManager;
    private TextView exitApp;
    private SlideSwitch slide_swith_one;
    /**
     * Version name read in getData and shown in the update dialog text.
     */
    private String version;
    private RelativeLayout mine_version_update;
    private RelativeLayout mine_privacy;
    /**
     * Last successful version response; showUpdateDialog reads its download url and the updater
     * callback reads its update kind.
     */
    private updataVersionResponse updataVersionResponse;
    private TextView TextAbout;
    private TextView helpText;
    private TextView mine_version_update_tv;
    private SlideSwitch slide_swith_two;
    private DataService dataService;
    private SlideSwitch slide_swith_coachcheck;
    private int versioncode;
    /**
     * Download address copied from the response in showUpdateDialog right before startUpdateApk
     * needs it.
     */
    private String apkUrl;
    private String versionName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mine_seting);
        dataService = new DataService();
        initViews();

    }

    private void initViews() {

        slide_swith_one = (SlideSwitch) findViewById(R.id.slide_swith_one);
        slide_swith_two = (SlideSwitch) findViewById(R.id.slide_swith_two);
        slide_swith_coachcheck = (SlideSwitch) findViewById(R.id.slide_swith_coachcheck);
        // Each listener gets a tag, and only tag 3 reacts, so the first two switches change no
        // setting from here.
        slide_swith_one.setSlideListener(new mySlidelis(1));
        slide_swith_two.setSlideListener(new mySlidelis(2));
        slide_swith_coachcheck.setSlideListener(new mySlidelis(3));

        helpText = (TextView) findViewById(R.id.helpText);
        helpText.setOnClickListener(this);
        TextAbout = (TextView) findViewById(R.id.TextAbout);
        TextAbout.setOnClickListener(this);
        exitApp = (TextView) findViewById(R.id.exitApp);
        exitApp.setOnClickListener(this);
        mine_version_update_tv = (TextView) findViewById(R.id.mine_version_update_tv);
        mine_version_update = (RelativeLayout) findViewById(R.id.mine_version_update);
        mine_privacy = (RelativeLayout) findViewById(R.id.mine_privacy);
        mine_privacy.setOnClickListener(this);
        mine_version_update.setOnClickListener(this);

        // If the package lookup fails, the trace is printed and the version label keeps its layout
        // text.
        try {
            PackageInfo pkInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            versionName = pkInfo.versionName;// 获取版本名称
            versioncode = pkInfo.versionCode;
            mine_version_update_tv.setText("当前版本 " + versionName);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 改变消息通知设置
     */
    private void setCoachNotify(boolean isNotify) {
        // The result arrives in notifyCallback; the switch is not moved back if the request fails.
        dataService.setIsNotifyCoach(notifyCallback, isNotify);
    }

    /**
     * 改变教练通知
     */
    private CommonCallback<BaseResponse> notifyCallback = new CommonCallback<BaseResponse>() {

        @Override
        public void onFinished() {

        }

        @Override
        public void onError(Throwable arg0, boolean arg1) {

        }

        @Override
        public void onCancelled(CancelledException arg0) {

        }

        @Override
        public void onSuccess(BaseResponse arg0) {
            // Only a response with a non-zero status shows its message; errors, cancels and a null
            // response are silent.
            if (arg0 != null && arg0.getStatus() != 0) {
                ToolBox.showToast(MineSetActivity.this, arg0.getMsg());
            }
        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

        case R.id.title_left_text:
            finish();
            break;

        case R.id.TextAbout:
            startActivity(new Intent(this, AboutActivity.class));
            break;

        case R.id.exitApp:
        	 // Confirm runs the whole logout; Cancel leaves everything as it is.
        	 MyDialogStyle dialog = new MyDialogStyle(this, "退出", "是否退出登录", "确认", "取消");
             dialog.SetMyDialogListener(new MyDialogStyle.myDialogStyleinter() {

                 @Override
                 public void Confirm() {
                    // 清楚住通知栏
                 	NotificationManager notificationmanager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
                    // Cancels this app's notification with id 1.
                    notificationmanager.cancel(1);
                    
                    // Clears both preference stores, stops polling through the shared PollingFlag,
                    // saves the user record with login set to false and clears the user history.
                    SharedPreferencesUtils.clearPreference(MineSetActivity.this);
                    SharedPreferencesUtils.clearStorePreference(MineSetActivity.this);
                    ApplicationInfo.PollingFlag = false;
                    UserDataInfo userinfo = UserConfig.getInstance().getUserinfo();
                    userinfo.setLogin(false);
                    UserConfig.getInstance().saveUserInfo(userinfo);
                    UserConfig.getInstance().clearHistory();
                    // Sends an empty alias and null tags for this device to JPush; the result
                    // callback ignores the outcome.
                    JPushInterface.setAliasAndTags(MineSetActivity.this.getApplicationContext(), "", null, new TagAliasCallback() {
						
						@Override
						public void gotResult(int responseCode, String alias, Set<String> set) {
						}
					});

                    // Finishes the activity held in the application object and drops that
                    // reference.
                    ApplicationInfo.getInstance().mActivity.finish();
                    ApplicationInfo.getInstance().mActivity = null;
                    
                    //清楚腕带的数据
                    ApplicationInfo.utils.disconnect();
                    deleteFenvetixData();
                    
                    // The login screen opens one second later on this thread's looper, and only
                    // then does this screen finish.
                    new Handler().postDelayed(new Runnable(){

						@Override
						public void run() {
                          startActivity(new Intent(MineSetActivity.this, LoginActivity.class));
                          finish();
						}
                    }, 1000);
                 }
                 
                 @Override
                 public void Cancel() {

                 }
             });// 监听自定义对话框
            break;

        case R.id.helpText:
            startActivity(new Intent(this, CoupleBackActivity.class));
            break;

        case R.id.mine_privacy:
            startActivity(new Intent(this, PrivacyPolicyActivity.class));
            break;

        case R.id.mine_version_update:

            // Starts the version check; the result comes back in callBack.
            getData();
            break;
        }

    }
    /**
     * 清楚跟拉卡拉腕带相关的信息，方便下次连接
     */
    private void deleteFenvetixData() {
    	// Clears both preference groups and drops every listener registered with ListenerManager.
    	SharedPreferencesUtils.clearAllPreference(MineSetActivity.this);
    	SharedPreferencesUtils.clearPreference(MineSetActivity.this);
    	ListenerManager.getInstance().removeAllListener();
    	
    	// Disconnects only while connected, but removes the stored BLE device address in every
    	// case.
    	if (FenvetixUtils.getInstance(this).isConnect) {
    		FenvetixUtils.getInstance(this).disConnect();
		}
    	FenvetixUtils.getInstance(this).mLDLKLConnectConfig.removeBLEDeviceAddress();;
    }

    @Override
    protected void onResume() {
        super.onResume();
        YouMengSTA.getInstance().FragmentActivity_onResume(this, MineSetActivity.this.getClass().getName());
    }

    @Override
    protected void onPause() {
        super.onPause();
        YouMengSTA.getInstance().FragmentActivity_onPause(this, MineSetActivity.this.getClass().getName());
    }

    private class mySlidelis implements SlideSwitch.SlideListener {
        private int status;
        private mySlidelis(int status) {
            this.status = status;
        }

        @Override
        public void open() {
            // Only the switch tagged 3 sends anything: open sends true and close sends false.
            if (status == 3)
                setCoachNotify(true);
        }

        @Override
        public void close() {
            if (status == 3)
                setCoachNotify(false);

        }

    }

    @Override
    public void initTitle() {

        new TitleManager(this, "设置", this);

    }

    @Override
    public void initView() {

    }

    private void startUpdateApk() {
        // The updater reports back through dataCallBack, which is set before checkUpdateInfo
        // starts it.
        mUpdateManager = new UpdateManager(MineSetActivity.this, apkUrl);
        mUpdateManager.setData(new UpdateManager.GetData() {

            @Override
            public void dataCallBack(boolean data) {
                // When data is true and the update kind is 2, the kind-2 dialog is shown again;
                // kind 1 and data false do nothing.
                if (data) {
                    // 强制更新
                    if (updataVersionResponse.update == 1) {

                    } else if (updataVersionResponse.update == 2) {
                        showUpdateDialog(2);
                    }
                }
            }
        });
        mUpdateManager.checkUpdateInfo();

    }



    /* 更新对话框 */
    private void showUpdateDialog(int flag) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // Not cancelable, so the dialog closes only through its buttons, and kind 2 has only the
        // update button.
        builder.setCancelable(false);
        // Set here because startUpdateApk, reached from either update button, reads apkUrl.
        apkUrl=updataVersionResponse.updateurl;
        // Flag 1 also offers a button that only closes the dialog; any flag other than 1 or 2
        // shows nothing.
        if (1 == flag) {
            builder.setTitle("有新版本");
            builder.setMessage("发现了新版本(" + version + ")" + "可以更新");
            // 更新
            builder.setNegativeButton("以后再说", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                }
            });
            builder.setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                	 startUpdateApk();
                }
            });
            builder.show();
        } else if (2 == flag) {
            builder.setTitle("有新版本");
            builder.setMessage("发现了新版本(" + version + ")" + "可以更新");
            builder.setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    startUpdateApk();
                }
            });
            builder.show();
        }
    }

    private CommonCallback<updataVersionResponse> callBack = new CommonCallback<updataVersionResponse>() {

        @Override
        public void onFinished() {

        }

        @Override
        public void onError(Throwable arg0, boolean arg1) {

        }

        @Override
        public void onCancelled(CancelledException arg0) {

        }

        @Override
        public void onSuccess(updataVersionResponse arg0) {

            // Status 0 keeps the response and picks by update kind: 0 shows that the app is
            // current, 1 and 2 open the matching dialog, and any other kind does nothing.
            if (arg0 != null && arg0.getStatus() == 0) {
                updataVersionResponse = arg0;
                switch (arg0.getUpdate()) {
                case 0:
                    ToolBox.showToast(MineSetActivity.this, "已经是最新版本");
                    break;
                case 1:
                    showUpdateDialog(1);
                    break;
                case 2:
                    showUpdateDialog(2);
                    break;
                }
            } else if(arg0 != null && arg0.getStatus() != 0){
                ToolBox.showToast(MineSetActivity.this, arg0.getMsg());
            }
        }
    };

    private void getData() {
        try {
            // The current version name is sent with the request; if it cannot be read, no request
            // is sent.
            version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
            dataService.updataVersion_GG(this, null, 0, callBack, version);
        } catch (PackageManager.NameNotFoundException e) {
            
            e.printStackTrace();
        }

    }
}
