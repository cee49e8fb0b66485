/*
 * Runs the launch screen: it requests permissions, checks connectivity and asks the server whether
 * a newer build exists before sending the user on. With a network, checkIsUpdateApk sends the
 * installed version name, and the reply leads either to a forced or optional update dialog or to a
 * two-second Timer. Both paths end in ADhandlers, which opens login or main depending on the
 * stored user ID. Without a network, a dialog offers Wi-Fi settings, and onActivityResult repeats
 * the same check on return. The login and register buttons cancel the pending Timer and navigate
 * at once; the fields result, apkUrl and timer carry state between these steps.
 */
package cn.com.mitebex.fitness;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.mitebex.fitness.net.DataService;
import cn.com.mitebex.fitness.response.updataVersionResponse;
import cn.com.mitebex.fitness.updateapk.UpdateManager;
import cn.com.mitebex.fitness.usermanager.UserConfig;
import cn.com.mitebex.fitness.utils.PackageUtils;
import cn.com.mitebex.fitness.utils.StringUtil;
import cn.com.fenvetix.lkltestapp.utils.PermissionUtils;
import cn.jpush.android.api.JPushInterface;

import java.util.Timer;
import java.util.TimerTask;

import org.xutils.common.Callback;

public class ADActivity extends Activity implements View.OnClickListener {

    /**
     * Set only by NetWorkisAvailable. onClick and onDestroy cancel it so the delayed navigation
     * does not run after the user has already left.
     */
    private Timer timer = null;//程序进入APP前要进行初始化及版本检测

    private UpdateManager mUpdateManager;

    private String apkUrl;

    private Button loginBtn;//用户会员登录按钮

    private Button RegisterBtn;//新用户来访注册

    private TextView tv_check_update;

    private String version;

    private DataService dataService;

    /**
     * Last reply that had status 0. showUpdateDialog and the download callback read its update and
     * updateurl fields, so it must be set before either of them runs.
     */
    updataVersionResponse result;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ad);

        initBluthPermission();

        setupViews();

        // getActiveNetworkInfo gives null when there is no active connection, hence the null test
        // before isAvailable.
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context
                .CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        // dataService must exist before checkIsUpdateApk, which is called just below.
        dataService = new DataService();

        if (networkInfo != null && networkInfo.isAvailable()) {
            checkIsUpdateApk();
        } else {
            NetWorkInvalid();
        }

        // Clears the push notification with ID 1 when the launch screen opens.
        JPushInterface.clearNotificationById(this, 1);
    }




    /**
     * 在每次启动app的时候检查版本
     */

    private void checkIsUpdateApk() {
        // The installed version name is sent with the request and is also shown in the update
        // dialog message.
        version = PackageUtils.getVersionName(this);

        dataService.updataVersion_GP(ADActivity.this, new Callback
                .CommonCallback<updataVersionResponse>() {
            @Override
            public void onSuccess(updataVersionResponse result) {

                // Only status 0 goes to showUpdateDialog; any other status takes the two-second
                // delayed navigation instead.
                if (result.getStatus() == 0) {
                    ADActivity.this.result = result;
                    showUpdateDialog();
                } else {
                    NetWorkisAvailable();

                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // On a request failure the user goes straight to login, and this activity is not
                // finished here, unlike in ADhandlers.
                startActivity(new Intent(ADActivity.this, LoginActivity.class));
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        }, version);
    }

    /**
     * 延时2秒后跳转Home页面或Login页面
     */
    private void NetWorkisAvailable() {
        // Each call makes a new Timer and overwrites the field, so only the most recent one can be
        // cancelled.
        timer = new Timer();
        // The task runs on the Timer's own background thread after 2000 ms.
        timer.schedule(new initPopupWindow(), 2000);
    }

    /**
     * 跳转Home页面，或是Login页面
     */
    private void ADhandlers() {
        //获取本地SharedPreferences中的用户标记信息
        if (StringUtil.isEmpty(UserConfig.getInstance().getUserID())) {
            startActivity(new Intent(ADActivity.this, LoginActivity.class));
        } else {
            startActivity(new Intent(ADActivity.this, MainActivity.class));
        }
        // 该activity就可以被销毁
        finish();
    }

    /**
     * TimerTask scheduled by NetWorkisAvailable; its run method calls ADhandlers once.
     */
    private class initPopupWindow extends TimerTask {
        public void run() {
            ADhandlers();
        }
    }

    /**
     * 网络异常
     */
    private void NetWorkInvalid() {
        // Shown when no active network is found, either at start or after returning from Wi-Fi
        // settings.
        AlertDialog.Builder builder = new AlertDialog.Builder(ADActivity.this);
        builder.setTitle("网络异常，请检查网络！");

        builder.setPositiveButton("设置", new android
                .content.DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                Intent intent = new Intent();
                //提示框点击‘确定’后直接跳转至系统wifi设置界面，用来设置wifi
                intent.setAction(Settings.ACTION_WIFI_SETTINGS);
                // The request code is not checked: onActivityResult tests the network again
                // whatever code or result arrives.
                ADActivity.this.startActivityForResult(intent, 1);
            }
        });

        builder.setNegativeButton("取消", new android
                .content.DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // Cancelling closes the launch screen without sending the user anywhere.
                ADActivity.this.finish();
            }
        });

        builder.create().show();
    }

    /**
     * 提示框显示升级信息
     */
    private void showUpdateDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(ADActivity.this);
        // Not cancelable, so the user must pick a button.
        builder.setCancelable(false);
        // apkUrl is captured before branching because startUpdateApk builds its UpdateManager from
        // it.
        apkUrl = result.updateurl;
        // Update 0 means the same delayed path as a non-zero status. Values other than 0, 1 or 2
        // show nothing and leave this screen open.
        if (result.update == 0) {
            NetWorkisAvailable();
        } else if (result.update == 1) {
            builder.setTitle("有新版本");
            builder.setMessage("发现了新版本(" + version + ")可以更新");
            builder.setNegativeButton("以后再说", new android
                    .content.DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    ADhandlers();
                }
            });
            builder.setPositiveButton("立即更新", new android
                    .content.DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    startUpdateApk();
                }
            });
            builder.show();
        } else if (result.update == 2) {
            builder.setTitle("有新版本");
            builder.setMessage("发现了新版本(" + version + ")可以更新");
            builder.setPositiveButton("立即更新", new android
                    .content.DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    startUpdateApk();
                }
            });
            builder.show();
        }

    }

    /**
     * 更新下载apk
     */
    private void startUpdateApk() {
        // A new UpdateManager is made on every call, using apkUrl from the latest reply.
        mUpdateManager = new UpdateManager(ADActivity.this, apkUrl);
        mUpdateManager.setData(new UpdateManager.GetData() {
            @Override
            public void dataCallBack(boolean isget) {
                // When isget is true, update 1 continues into the app while update 2 shows the
                // dialog again, so a forced update keeps blocking entry. A false isget does
                // nothing here.
                if (isget) {
                    if (result.update == 1) {
                        ADhandlers();
                    } else if (result.update == 2) {
                        showUpdateDialog();
                    }
                }
            }
        });
        // The manager's outcome comes back only through dataCallBack above.
        mUpdateManager.checkUpdateInfo();
    }

    /**
     * 提示框点击'确定'后跳转至系统网络连接设置界面----------返回结果处理方法
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context
                .CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        if (networkInfo != null && networkInfo.isAvailable()) {
            checkIsUpdateApk();
        } else {
            NetWorkInvalid();
        }
    }

    /**
     * 设置控件
     */
    private void setupViews() {
        tv_check_update = (TextView) findViewById(R.id.tv_check_update);
        loginBtn = (Button) findViewById(R.id.loginBtn);
        loginBtn.setOnClickListener(this);
        RegisterBtn = (Button) findViewById(R.id.RegisterBtn);
        RegisterBtn.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        // Cancelling the pending Timer first stops ADhandlers from opening a second screen after
        // the button's target.
        if (timer != null) {
            timer.cancel();
        }
        switch (v.getId()) {
            case R.id.loginBtn://用户会员登陆
                startActivity(new Intent(ADActivity.this, VerificationUserInfoActivity.class));
                finish();
                break;
            case R.id.RegisterBtn://新用户注册
                // The register button opens MainActivity here.
                startActivity(new Intent(ADActivity.this, MainActivity.class));
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        JPushInterface.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        JPushInterface.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops any pending delayed navigation once the activity is gone.
        if (timer != null) {
            timer.cancel();
        }
    }


    /***************************动态申请使用权限*******************************/
    private void initBluthPermission() {

        isEnabled();
        checkPhonePermission();
    }

    public void openSetting() {
        if (!isEnabled()) {
            // Opens the system notification-listener access screen, by its action string, when
            // this package is not yet in the list.
            Intent mIntent = new Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS");
            startActivity(mIntent);
        } else {
            Toast.makeText(this, "已开启服务权限", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * 检查权限
     */
    private void checkPhonePermission() {
        // Runtime permission requests are handed to PermissionUtils; the granted callback does
        // nothing here.
        PermissionUtils.requestMultiPermissions(this, new PermissionUtils.PermissionGrant() {
            /** 返回授权权限结果 */
            @Override
            public void onPermissionGranted(int requestCode) {

            }
        });
    }

    /**
     * 判断本应用是否已开启通知使用权
     *
     */
    private boolean isEnabled() {

        String pkgName = getPackageName();

        // The setting holds flattened component names joined by ':'. For example,
        // "p.one/.S:p.two/.T" splits into two entries, and any entry whose package equals this
        // app's package returns true. A null or empty setting returns false.
        final String flat = Settings.Secure.getString(getContentResolver(), "enabled_notification_listeners");
        if (!TextUtils.isEmpty(flat)) {
            final String[] names = flat.split(":");
            for (int i = 0; i < names.length; i++) {
                // unflattenFromString gives null for a malformed entry, which is skipped rather
                // than failing.
                final ComponentName cn = ComponentName.unflattenFromString(names[i]);
                if (cn != null) {
                    if (TextUtils.equals(pkgName, cn.getPackageName())) {
                        return true;

                    }

                }
            }
        }return false;
    }

}
