/*
 * Polls the server every ten seconds on a background thread for the latest body-test time, and
 * broadcasts whether it has changed. onCreate starts MyThread, which loops while
 * ApplicationInfo.PollingFlag is true. Each pass sleeps and then, unless ApplicationInfo.status is
 * "100", calls DataService.SniffersData_GG with callBack. callBack compares the server time with
 * the time stored in preferences under the current user ID, posts a PollingEvent on EventBus (true
 * when the time is new or changed), may raise a notification, and then stores the server time.
 * onDestroy clears PollingFlag, which ends the loop at its next check.
 */
package cn.com.mitebex.fitness;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;

import cn.com.mitebex.fitness.net.DataService;
import cn.com.mitebex.fitness.response.LastTestDateResponse;
import cn.com.mitebex.fitness.tabme.DataOnHumanBodyActivity;
import cn.com.mitebex.fitness.usermanager.UserConfig;
import cn.com.mitebex.fitness.utils.Logger;

import de.greenrobot.event.EventBus;

import org.xutils.common.Callback;

public class PolingService extends Service {

    private NotificationManager manager;
    private Notification notification;
    private PendingIntent pi;
    private DataService dataService;

    private static final int NOTIFICATION_FLAG = 1; // 通知栏标识

    /**
     * Returns null, so the service can only be started, not bound.
     */
    @Override
    public IBinder onBind(Intent arg0) {
        return null;
    }

    @Override
    public void onCreate() {
        myThread = new MyThread();//new一个Thread线程，
        myThread.start(); //开始线程
        super.onCreate();
    }

    /**
     * The thread is not interrupted here, so it may finish its current sleep and send one more
     * request before the loop sees the cleared flag.
     */
    @Override
    public void onDestroy() {
        //当程序被杀掉后将flag设置为false使得线程停止
        ApplicationInfo.PollingFlag = false;
        super.onDestroy();
    }

    /**
     * Only onSuccess does any work. A failed or cancelled request posts no event and leaves the
     * stored time unchanged.
     */
    private Callback.CommonCallback<LastTestDateResponse> callBack = new Callback.CacheCallback<LastTestDateResponse>() {
        @Override
        public void onSuccess(LastTestDateResponse mode) {
            if (mode.getStatus() == 0) {
                //状态为零时，执行通知栏并且进入Me中更新数据===更改服务器新时间
                Logger.e("请求的数据为：：：", mode.getMsg());
                // The server time is kept in the static ApplicationInfo.ServicePollingTime, and
                // the branches below compare against it.
                ApplicationInfo.ServicePollingTime = mode.getTime();
                //获取本地数据id对应的数据对比
                String pollingtime = ApplicationInfo.getInstance().getPreferences().getString(UserConfig.getInstance().getUserID());
                Logger.e("pollingtime::::::::::::::::::", "@@@@@@@" + pollingtime);

                // An empty stored value means no time has been saved for this user ID yet, for
                // example on the first poll. That counts as new data.
                if (TextUtils.isEmpty(pollingtime)) {
                    //若本地时间==null，此时执行通知
                    if (ApplicationInfo.pollingPush.equals("no")) {
                        notification("", "", "");//通知栏消息
                    }
                    //通知act进入新的数据请求
                    EventBus.getDefault().post(new PollingEvent(true));

                } else if (!pollingtime.equals(ApplicationInfo.ServicePollingTime)) {
                    //本地数据与服务器数据相比较，如果不相同，刷新Me中的数据
                    if (ApplicationInfo.pollingPush.equals("no")) {
                        notification("", "", "");//通知栏消息
                    }
                    EventBus.getDefault().post(new PollingEvent(true));

                } else if (pollingtime.equals(ApplicationInfo.ServicePollingTime)) {
                    EventBus.getDefault().post(new PollingEvent(false));
                }
                // The server time is saved after the comparison in every status-0 case. Example:
                // stored "A", server "B" posts true and stores "B"; the next poll with server "B"
                // posts false until the server time changes again.
                ApplicationInfo.getInstance().getPreferences().putString(UserConfig.getInstance().getUserID(), ApplicationInfo.ServicePollingTime);

            } else {
                // A non-zero status still posts false, so subscribers always get an answer for a
                // successful response; the stored time is not touched.
                EventBus.getDefault().post(new PollingEvent(false));
                Logger.e("状态不为零：：", mode.getMsg());
            }
        }

        @Override
        public void onCancelled(Callback.CancelledException cex) {
        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
        }

        @Override
        public void onFinished() {

        }

        @Override
        public boolean onCache(LastTestDateResponse result) {
            return false;
        }
    };


    /**
     * The notification text is fixed in the builder. Reusing the id NOTIFICATION_FLAG makes a
     * newer notification replace the earlier one instead of stacking. FLAG_AUTO_CANCEL removes it
     * when it is tapped, and the tap opens DataOnHumanBodyActivity.
     */
    @SuppressLint("NewApi")
    private void notification(String tickerText, String contenTitle, String contenText) {
        manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        Intent intent = new Intent(this, DataOnHumanBodyActivity.class);
        PendingIntent pi3 = PendingIntent.getActivity(this, 0, intent, 0);

        Notification notification = new Notification.Builder(this).setSmallIcon(R.drawable.ic_launcher)
                .setTicker("Kisfit提示：你有一条新的体测数据,点击查看")
                .setContentTitle("Kisfit提示")
                .setContentText("你有一条新的体测数据,点击查看")
                .setContentIntent(pi3).setNumber(1).build();
        notification.flags |= Notification.FLAG_AUTO_CANCEL;
        manager.notify(NOTIFICATION_FLAG, notification);
    }

    // 子线程
    private MyThread myThread;

    private class MyThread extends Thread {
        @Override
        public void run() {
            //判断进行条件
            while (ApplicationInfo.PollingFlag) {
                Logger.e("Polling...", "发送请求");
                try {
                    // The sleep comes before the request, so the first poll happens about ten
                    // seconds after the service is created. An interrupt only cuts the wait short.
                    Thread.sleep(10000);//线程暂停10秒，单位毫秒
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                //状态为"100"时跳过本次请求
                if (ApplicationInfo.status.equals("100")) {

                } else {
                    //请求获取体测时间
                    dataService = new DataService();
                    // A new DataService is created for each request, and the response goes to
                    // callBack for the comparison.
                    dataService.SniffersData_GG(getApplicationContext(), null, 0, callBack);
                }
            }
        }
    }


}
