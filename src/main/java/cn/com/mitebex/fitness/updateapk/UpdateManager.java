/*
 * Downloads an APK from a given URL on a background thread, shows progress in a modal dialog, and
 * opens the system installer when the download finishes. checkUpdateInfo must be called first: it
 * creates the dialog, picks the target file and starts the thread. The worker thread reads
 * interceptFlag before each chunk, and the main thread sets it when the user cancels. All dialog
 * and UI work is posted to the main-thread handler. Completion, cancel and failure each dismiss
 * the dialog and, when a GetData is set, report through it.
 */
package cn.com.mitebex.fitness.updateapk;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.FileProvider;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import cn.com.mitebex.fitness.utils.Logger;

/**
 * 版本更新: 显示下载进度框, 从给定地址下载 apk, 下载完成后打开安装界面
 */
public class UpdateManager implements CancelInterface {
    private static final String TAG = "UpdateManager";
    public static final String APK_NAME = "update.apk";

    private final Context mContext;
    private final String apkUrl;
    /**
     * Bound to the main looper, so the posted progress, completion and error runnables touch the
     * dialog on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private GetData getData;
    private ProgressDialog downloadDialog;
    /** 用户取消了下载 */
    private volatile boolean interceptFlag = false;
    /**
     * Set in checkUpdateInfo; it is null before the first call, and installApk and cancelDownApk
     * check for that.
     */
    private File apkFile;

    public UpdateManager(Context context, String apkUrl) {
        this.mContext = context;
        this.apkUrl = apkUrl;
    }

    public void setData(GetData getData) {
        this.getData = getData;
    }

    /**
     * 显示下载框并开始下载
     */
    public void checkUpdateInfo() {
        downloadDialog = new ProgressDialog(mContext);
        downloadDialog.setTitle("软件版本更新");
        downloadDialog.setMessage("正在下载新版本");
        downloadDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        downloadDialog.setMax(100);
        // Not cancelable, so back and outside touches do nothing; only the negative button ends
        // the download early.
        downloadDialog.setCancelable(false);
        downloadDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "取消",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        cancelDownApk(true);
                    }
                });
        downloadDialog.show();
        // Reset before each new download, so an earlier cancel does not stop the next attempt.
        interceptFlag = false;
        File dir = mContext.getExternalFilesDir(null);
        // Falls back to internal storage when external storage is unavailable (getExternalFilesDir
        // returned null).
        apkFile = new File(dir != null ? dir : mContext.getFilesDir(), APK_NAME);
        new Thread(new Runnable() {
            @Override
            public void run() {
                downloadApk();
            }
        }).start();
    }

    private void downloadApk() {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(apkUrl).openConnection();
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(30000);
            // A status other than 200 is turned into an IOException so it goes through the same
            // failure path as network errors.
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + conn.getResponseCode());
            }
            // This is -1 when the server sends no length; progress is then never posted, but the
            // download still completes.
            final int length = conn.getContentLength();
            InputStream in = conn.getInputStream();
            FileOutputStream out = new FileOutputStream(apkFile);
            try {
                byte[] buf = new byte[8192];
                int count = 0;
                int n;
                // The flag is checked before each read, so a cancel takes effect at the next 8 KB
                // chunk rather than mid-read.
                while (!interceptFlag && (n = in.read(buf)) != -1) {
                    out.write(buf, 0, n);
                    count += n;
                    if (length > 0) {
                        // Computed in long so count * 100 cannot overflow for files over about 21
                        // MB. For example, 4096000 of 8192000 bytes gives 50.
                        final int progress = (int) (count * 100L / length);
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (downloadDialog != null) {
                                    downloadDialog.setProgress(progress);
                                }
                            }
                        });
                    }
                }
            } finally {
                out.close();
                in.close();
            }
            // Skipped after a cancel, because cancelDownApk has already dismissed the dialog and
            // deleted the file.
            if (!interceptFlag) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // 下载完成, 不是取消
                        new CancelDown().cancelDownApk(UpdateManager.this);
                    }
                });
            }
        } catch (final IOException e) {
            Logger.e(TAG, "download " + apkUrl + ": " + e.getMessage());
            handler.post(new Runnable() {
                @Override
                public void run() {
                    dismissDialog();
                    // A cancel can break the stream and raise an IOException; the flag keeps that
                    // from showing a failure toast or a false callback.
                    if (!interceptFlag) {
                        Toast.makeText(mContext, "下载失败", Toast.LENGTH_SHORT).show();
                        if (getData != null) {
                            getData.dataCallBack(false);
                        }
                    }
                }
            });
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    /**
     * 下载结束: isStop 为 true 是用户取消 (删掉未下完的文件), false 是下载完成 (打开安装)
     */
    @Override
    public void cancelDownApk(boolean isStop) {
        // Stored so the worker thread sees a user cancel; completion passes false and so leaves
        // the flag clear.
        interceptFlag = isStop;
        dismissDialog();
        if (isStop) {
            if (apkFile != null) {
                apkFile.delete();
            }
        } else {
            installApk();
        }
        // Called with true for both a completed download and a user cancel; only the failure path
        // reports false.
        if (getData != null) {
            getData.dataCallBack(true);
        }
    }

    private void dismissDialog() {
        if (downloadDialog != null && downloadDialog.isShowing()) {
            downloadDialog.dismiss();
        }
    }

    /**
     * 打开系统安装界面
     */
    private void installApk() {
        // Returns quietly if the download never created the file or if a cancel deleted it.
        if (apkFile == null || !apkFile.exists()) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // Needed because mContext may not be an Activity, and starting an activity from another
        // context requires a new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(mContext,
                    mContext.getPackageName() + ".fileprovider", apkFile);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(apkFile);
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        mContext.startActivity(intent);
    }

    /**
     * 下载框关闭后的回调: true 为下载完成或用户取消, false 为下载失败
     */
    public interface GetData {
        void dataCallBack(boolean isget);
    }
}
