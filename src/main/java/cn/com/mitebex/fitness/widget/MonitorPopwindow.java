/*
 * Shows the same stepping heart-rate ring popup, but starts and stops the measurement through the
 * hosting activity. init writes byte 0x0B through setCurrentHeart and resetMonitor writes 0x16.
 * The constructor's context must be a BleParentActivity whose application context is an
 * ApplicationInfo, or the casts throw ClassCastException. refreshRnnable and handler advance the
 * ring 12 degrees per message, and notifyAllActivity sets the isSucessful and time fields they
 * read. Callers can also attach a Moniter callback and an OnItemClickListener that sees clicks
 * before the stop handling.
 */
package cn.com.mitebex.fitness.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.k3.BleParentActivity;
import cn.com.k3.BluetoothLeService;
import cn.com.mitebex.fitness.ApplicationInfo;
import cn.com.mitebex.fitness.R;
import cn.com.mitebex.fitness.utils.Lisener.IListener;
import cn.com.mitebex.fitness.utils.Lisener.ListenerManager;
import cn.com.mitebex.fitness.utils.Logger;
import cn.com.mitebex.fitness.utils.ScreenUtils;
import cn.com.mitebex.fitness.widget.circleprogress.CircleProgress;

public class MonitorPopwindow extends PopupWindow implements View.OnClickListener, IListener {
    private static final String TAG = "MonitorPopwindow";
    /**
     * Kept as the activity itself, not the application context, because moniterHeart and
     * resetMonitor cast it to BleParentActivity.
     */
    private Context context;
    private View mView;
    public CircleProgress cpv_monitor;
    private TextView tv_stop;

    /**
     * Set through setMonitor, which calls it once with true when it is given.
     */
    Moniter moniter;

    BluetoothLeService mBluetoothLeService;

    public MonitorPopwindow(Context context) {
        super(context);
        this.context = context;
        init(context);
        setPopupWindow();
        ListenerManager.getInstance().registerListtener(this);
    }

    /**
     * 加载布局
     */
    private void init(Context context) {
        // Both the application and its mActivity must be ready before the popup is built. If
        // mActivity is null, reading mBluetoothLeService throws NullPointerException.
        app = (ApplicationInfo) context.getApplicationContext();
        mBluetoothLeService = app.mActivity.mBluetoothLeService;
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
        // Field initializers have already run by now, so isMonitor is true and the first step is
        // posted before the device command is sent.
        if (isMonitor) {
            handler.post(refreshRnnable);
        }

    }

    private void moniterHeart() {
        ((BleParentActivity) context).setCurrentHeart((byte) 0x0B);
    }

    /**
     * 设置PopupWindow弹框
     */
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
        // Outside taps are handled by the touch listener below, which compares the tap's Y with
        // id_pop_layout's top.
        this.setOutsideTouchable(false);
        // 设置触摸外面时消失
        mView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View view, MotionEvent event) {
                // 加载布局里面的一个根部局
                int top = mView.findViewById(R.id.id_pop_layout).getTop();
                // 获取触摸屏的Y坐标
                int y = (int) event.getY();

                // A lift at y=40 with top=120 closes the popup, and y=200 does not. Returning true
                // consumes every event that reaches this listener.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y < top) {
                        Logger.i(TAG, "触摸窗口外面的区域消失");
                        dismiss();
                        ListenerManager.getInstance().unRegisterListener(MonitorPopwindow.this);
                    }
                }

                return true;
            }
        });
        this.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                Logger.i(TAG, "停止心率检测");
                // The handler's success and failure closes rely on this listener to unregister
                // from ListenerManager.
                ListenerManager.getInstance().unRegisterListener(MonitorPopwindow.this);
            }
        });
    }


    public interface Moniter {
        void monitorCallBack(boolean isMonitor);
    }

    /**
     * Passing null only clears the callback. A non-null callback is told true immediately, before
     * any result.
     */
    public void setMonitor(Moniter moniter) {
        this.moniter = moniter;
        if (this.moniter != null) {
            moniter.monitorCallBack(true);
        }
    }

    private OnItemClickListener mListener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mListener = listener;
    }

    public interface OnItemClickListener {
        void setOnItemClick(View view);
    }

    ApplicationInfo app;



    @Override
    public void onClick(View view) {
        // Any view using this class as its click listener reaches the external listener first. For
        // tv_stop, that listener therefore runs before the popup closes.
        if (mListener != null) {
            mListener.setOnItemClick(view);
        }
        if (view.getId() == R.id.tv_stop) {

            // The stop button only closes the popup; the dismiss listener that HeartListActivity
            // sets calls resetMonitor, which stops the ring cycle.
            ListenerManager.getInstance().unRegisterListener(this);
            dismiss();
        }
    }

    private void showToast(String toast) {
        Toast.makeText(context, toast, Toast.LENGTH_SHORT).show();
    }

    /**
     * Step delay in milliseconds. It starts at 1000 and takes the parsed delay value five seconds
     * after each notifyAllActivity call.
     */
    private int time = 1000;
    // 每次前进12度，等待time毫秒后把当前角度发给handler
    Runnable refreshRnnable = new Runnable() {
        // The counter is kept inside the runnable, so the end check sees 372 on the 31st step.
        int angle = 0;

        @Override public void run() {
            angle += 12;
            Message message = handler.obtainMessage();
            message.arg1 = angle;
            Logger.i(TAG, "time............=" + time);
            // Delivers the step after time milliseconds without blocking the handler's thread.
            handler.sendMessageDelayed(message, time);
        }
    };
    /**
     * While this is false, the step above 360 takes the failure branch.
     */
    private boolean isSucessful = false;
    private boolean isMonitor = true;
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            // Here success just closes the popup, and the dismiss listener handles unregistering.
            if (msg.arg1 > 360) {
                if (isSucessful) {
                    dismiss();
                } else {
                    cpv_monitor.setRoundColor(context.getResources().getColor(R.color.greentext));
                    cpv_monitor.setRoundProgressColor(context.getResources().getColor(R.color.red));
                    cpv_monitor.setSweepAngle(360);
                    cpv_monitor.setValueText("检测失败");
                    cpv_monitor.setAnimDuration(1000);
                    cpv_monitor.anim();
                    // The one-second wait matches the failure animation's 1000 ms duration.
                    handler.postDelayed(new Runnable() {
                        @Override public void run() {
                            dismiss();
                        }
                    }, 1000);
                }
            } else {
                cpv_monitor.setRoundProgressColor(context.getResources().getColor(R.color.greentext));
                cpv_monitor.setSweepAngle(msg.arg1);
                // Once resetMonitor clears isMonitor, the step being drawn is the last one
                // scheduled.
                if (isMonitor) {
                    handler.post(refreshRnnable);
                }
            }
        }
    };

    /**
     * Only the runnable is removed, so a step message already queued by sendMessageDelayed is
     * still delivered once. It draws its angle, or above 360 runs the end branch, and with
     * isMonitor now false no step follows it.
     */
    public void resetMonitor() {
        ((BleParentActivity) context).setCurrentHeart((byte) 0x16);
        isMonitor = false;
        handler.removeCallbacks(refreshRnnable);
        cpv_monitor.stopAnim();
    }

    /**
     * The result text shows right away. delay is parsed five seconds later on a Handler bound to
     * the calling thread's Looper, so it must be a decimal integer string and the caller's thread
     * must have a Looper.
     */
    @Override  public void notifyAllActivity(final String delay, boolean isSucessful, int heartRate) {
        this.isSucessful = isSucessful;
        cpv_monitor.setValueTextColor(Color.parseColor("#5a5a5a"));
        cpv_monitor.setValueTextSize(ScreenUtils.dip2px(context, 40));
        cpv_monitor.setValueText(String.valueOf(heartRate));

        Logger.i(TAG, "time....notifyAll.......=" + this.time + ",心率=" + heartRate);
        new Handler().postDelayed(new Runnable() {
            @Override public void run() {
                MonitorPopwindow.this.time = Integer.parseInt(delay);
                Logger.i(TAG, "延时五秒缓冲时间.....................");
            }
        }, 5000);

    }
}
