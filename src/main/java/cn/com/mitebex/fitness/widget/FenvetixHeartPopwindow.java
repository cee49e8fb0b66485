/*
 * Shows a bottom popup whose ring fills in 12-degree steps while a heart-rate request runs, then
 * closes on success or shows a red failure ring. Construction inflates the layout, starts the step
 * loop, sends request code 111 through FenvetixUtils, applies the window settings and registers
 * with ListenerManager. refreshRnnable and handler form a loop: the runnable queues a step message
 * after time ms, and handleMessage draws that step and posts the runnable again. notifyAllActivity
 * writes the isSucessful and time fields that this loop reads, and resetMonitor sends code 112 and
 * empties the handler's queue.
 */
package cn.com.mitebex.fitness.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.mitebex.fitness.R;
import cn.com.mitebex.fitness.utils.Lisener.IListener;
import cn.com.mitebex.fitness.utils.Lisener.ListenerManager;
import cn.com.mitebex.fitness.utils.Logger;
import cn.com.mitebex.fitness.utils.ScreenUtils;
import cn.com.mitebex.fitness.widget.circleprogress.CircleProgress;
import cn.com.fenvetix.utils.FenvetixUtils;

/**
 * Popup that drives a 30-step progress ring while heart-rate data is requested through
 * FenvetixUtils; results arrive via notifyAllActivity and decide how the ring ends.
 */
public class FenvetixHeartPopwindow extends PopupWindow implements View.OnClickListener, IListener {
    private static final String TAG = "MonitorPopwindow";
    /**
     * Holds the application context, so resources, toasts and the FenvetixUtils lookup do not
     * depend on the activity passed in.
     */
    private Context mContext;
    private View mView;
    public CircleProgress cpv_monitor;
    private TextView     tv_stop;
    /**
     * Gates each repost of refreshRnnable. Field initializers run before the constructor body, so
     * it is already true when init starts the loop.
     */
    private boolean isMonitor=true;

    /**
     * A no-argument Handler binds to the Looper of the thread that constructs the popup, so every
     * step and the delayed failure close run on that thread.
     */
    Handler handler = new Handler(){
        public void handleMessage(Message msg) {
            // Steps go 12, 24, … 360, so the 31st step (372) is the first to exceed 360. The
            // outcome then depends only on whether notifyAllActivity reported success before that
            // moment.
            if(msg.arg1>360){
                if (isSucessful) {
                    Log.e(TAG, "handleMessage: ............................................mmmmmmmm" );

                    // Closing here triggers the dismiss listener, which unregisters the popup from
                    // ListenerManager.
                    FenvetixUtils.getInstance(mContext).isUploadd(true);
                    FenvetixHeartPopwindow.this.dismiss();

                } else {
                    cpv_monitor.setRoundColor(mContext.getResources().getColor(R.color.greentext));
                    cpv_monitor.setRoundProgressColor(mContext.getResources().getColor(R.color.red));
                    cpv_monitor.setSweepAngle(360);
                    cpv_monitor.setValueText("检测失败");
                    cpv_monitor.setAnimDuration(1000);
                    cpv_monitor.anim();
                    // Waits one second so the 1000 ms failure animation set above can play before
                    // the popup closes.
                    handler.postDelayed(new Runnable() {
                        @Override public void run() {
                            dismiss();
                        }
                    },1000);
                }
            }else{
                cpv_monitor.setRoundProgressColor(mContext.getResources().getColor(R.color.greentext));
                cpv_monitor.setSweepAngle(msg.arg1);
                // Posting the runnable at once only schedules the next delayed send, so the
                // spacing between steps comes from time inside refreshRnnable.
                if(isMonitor) {
                    handler.post(refreshRnnable);
                }
            }
        }
    };
    /**
     * Per-step delay in milliseconds. It starts at 1000 and is replaced by the delay string from
     * notifyAllActivity five seconds after a result arrives.
     */
    private int time=1000;
    // 每次前进12度，等待time毫秒后把当前角度发给handler
    Runnable refreshRnnable=new Runnable() {
        // The counter lives inside the runnable and nothing here resets it, so each run continues
        // from the last angle.
        int angle=0;
        @Override public void run() {
            angle+=12;
            Message message = handler.obtainMessage();
            message.arg1=angle;
            Logger.i(TAG,"time............="+time);
            // The message is delivered after time milliseconds without blocking the handler's
            // thread; at 1000 ms a full 30-step cycle takes at least 30 seconds.
            handler.sendMessageDelayed(message, time);
        }
    };
    /**
     * Stays false until notifyAllActivity stores its flag, so with no result by the 372-degree
     * step the failure branch runs.
     */
    private boolean isSucessful=false;
    /**
     * init must run before setPopupWindow, because setPopupWindow uses mView. Registering last
     * means cpv_monitor exists before notifyAllActivity can write to it.
     */
    public FenvetixHeartPopwindow(Context context)  {
        super(context);
        this.mContext = context.getApplicationContext();
        // 加载布局
        init(context);
        // 设置PopupWindow弹框
        setPopupWindow();
        //设置监听
        ListenerManager.getInstance().registerListtener(this);
    }

    /**
     * 加载布局
     */
    private void init(Context context) {
        // Inflated with a null parent, so the window size comes from setWidth and setHeight below
        // rather than from a container.
        mView = LayoutInflater.from(context).inflate(R.layout.popwindow_moniter_heart, null);
        cpv_monitor = (CircleProgress) mView.findViewById(R.id.cpv_monitor);
        tv_stop = (TextView) mView.findViewById(R.id.tv_stop);
        tv_stop.setOnClickListener(this);
        stepOfMonitor();

        moniterHeart();
    }

    private void stepOfMonitor() {
        cpv_monitor.setInterpolator(new AccelerateDecelerateInterpolator());
        cpv_monitor.setSweepAngle(0);
        cpv_monitor.setValueText("检测中...");
        if(isMonitor){
            handler.post(refreshRnnable);
        }

    }

    private void moniterHeart() {
        FenvetixUtils.getInstance(mContext).getFenvetixData(111);
    }

    /**
     * 设置PopupWindow弹框
     */
    @SuppressLint("WrongConstant")
    private void setPopupWindow() {
        // 设置View
        this.setContentView(mView);
        // 设置弹框的宽度为布满全屏
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置弹框的高度为包裹内容
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // 设置弹框可获取焦点
        this.setFocusable(true);
        // 设置软键盘弹出的模式
        this.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
        // 设置软键盘弹出的模式
        this.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // 设置弹框出现和消失的动画
        this.setAnimationStyle(R.style.AnimBottom);
        // 设置背景
        this.setBackgroundDrawable(new ColorDrawable(0));
        // Outside taps are not handled by the window. The touch listener below closes the popup
        // instead, by comparing the tap's Y with the content root's top.
        this.setOutsideTouchable(false);
        // 设置触摸外面时消失
        mView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View view, MotionEvent event) {
                // 加载布局里面的一个根部局
                int top = mView.findViewById(R.id.id_pop_layout).getTop();
                // 获取触摸屏的Y坐标
                int y = (int) event.getY();

                // Only a finger lift above the top of id_pop_layout closes the popup. For example,
                // with top=120, a lift at y=40 closes and one at y=200 does not. Returning true
                // consumes every event that reaches this listener.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y < top) {
                        Logger.i(TAG, "触摸窗口外面的区域消失");
                        dismiss();
                        ListenerManager.getInstance().unRegisterListener(FenvetixHeartPopwindow.this);
                    }
                }

                return true;
            }
        });
        this.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                Logger.i(TAG, "停止心率检测");
                // Every close path reaches this listener, including the handler's success and
                // failure closes that never unregister themselves.
                ListenerManager.getInstance().unRegisterListener(FenvetixHeartPopwindow.this);
            }
        });
    }


    @Override
    public void onClick(View view) {
        // Unregisters first so a late result cannot rewrite the ring. resetMonitor then removes
        // the queued step and any pending failure close.
        if (view.getId() == R.id.tv_stop) {
            ListenerManager.getInstance().unRegisterListener(this);
            resetMonitor();
            dismiss();
        }
    }

    private void showToast(String toast) {
        Toast.makeText(mContext, toast, Toast.LENGTH_SHORT).show();
    }


    public void resetMonitor(){
        FenvetixUtils.getInstance(mContext).getFenvetixData(112);
        handler.removeCallbacks(refreshRnnable);
        // A null token removes every pending message and runnable on this handler, including a
        // queued step message and the delayed failure close.
        handler.removeCallbacksAndMessages(null);
        isMonitor=false;
        cpv_monitor.stopAnim();
    }

    /**
     * Shows the heart rate at once as large gray text and stores the success flag that is read at
     * the 372-degree step. Five seconds later it parses delay into time, so delay must be a
     * decimal integer string or parseInt throws NumberFormatException inside that runnable.
     */
    @Override  public void notifyAllActivity(final String delay,boolean isSucessful, int heartRate) {
        this.isSucessful=isSucessful;
        cpv_monitor.setValueTextColor(Color.parseColor("#5a5a5a"));
        cpv_monitor.setValueTextSize(ScreenUtils.dip2px(mContext,40));
        cpv_monitor.setValueText(String.valueOf(heartRate));

        Logger.i(TAG,"time....notifyAll.......="+this.time+",心率="+heartRate);
        // A new no-argument Handler binds to the calling thread's Looper, so this method must run
        // on a thread that has one.
        new Handler().postDelayed(new Runnable() {
            @Override public void run() {
                FenvetixHeartPopwindow.this.time=Integer.parseInt(delay);
                Logger.i(TAG,"延时五秒缓冲时间.....................");
            }
        },5000);


    }

}
