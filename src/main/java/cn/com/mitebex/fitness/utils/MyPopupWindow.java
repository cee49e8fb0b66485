/*
 * Creates a focusable popup window, half the screen height, around a content view supplied by the
 * caller, and keeps an indicator image's rotation in step with it. The image is snapped round when
 * the window is built and animated when it closes. Any touch on the content view closes the window
 * and re-enables the view passed as clicke_blank. The caller shows the returned window; nothing
 * here displays it.
 */
package cn.com.mitebex.fitness.utils;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;

import cn.com.mitebex.fitness.R;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.view.ViewPropertyAnimator;

/**
 * PopupWindow工具类
 *
 */
public class MyPopupWindow {
    public static PopupWindow initPopupWindow(Activity context, final View clicke_blank,
                                              View view, int weith, int heigth, final ImageView click_image, boolean iseasycard) {
        final PopupWindow popupWindow = new PopupWindow(view, weith, heigth);
        popupWindow.update();
        // 设置好参数之后再show
        popupWindow.setFocusable(true);
        // 获取屏幕信息
        WindowManager wm = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        // 高度为屏幕的一半
        popupWindow.setHeight(dm.heightPixels / 2);

        popupWindow.setAnimationStyle(R.style.popupWindow_style);

        // Runs on every close, including the one started from the touch listener below.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                animation(360, click_image);

            }
        });
        // Two zero-duration rotations, first to 180 and then to 360 degrees, set the angle at once
        // instead of animating it.
        animation2(180, click_image, 0);
        animation2(360, click_image, 0);
        view.setOnTouchListener(new View.OnTouchListener() {

            public boolean onTouch(View v, MotionEvent event) {

                // Dismissing also fires the listener above, so the rotation to 360 is requested
                // twice; clicke_blank is re-enabled only on this path, not when the window closes
                // some other way.
                popupWindow.dismiss();

                clicke_blank.setEnabled(true);
                animation(360, click_image);
                // Returning false leaves the touch unconsumed, so other handlers can still receive
                // it.
                return false;
            }
        });

        return popupWindow;
    }

    /**
     * 三角形背景
     */
    public static void animation(int a, final ImageView str) {
        // The rotation is absolute, so a is the final angle and not an amount added; all four
        // listener callbacks are empty.
        ViewPropertyAnimator.animate(str).rotation(a).setDuration(500)
                .setListener(new Animator.AnimatorListener() {

                    @Override
                    public void onAnimationStart(Animator arg0) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator arg0) {

                    }

                    @Override
                    public void onAnimationEnd(Animator arg0) {

                    }

                    @Override
                    public void onAnimationCancel(Animator arg0) {

                    }
                });
    }

    public static void animation2(int a, final ImageView str, int duration) {
        // Works the same as animation but takes the duration in milliseconds from the caller; 0
        // sets the angle with no visible animation.
        ViewPropertyAnimator.animate(str).rotation(a).setDuration(duration)
                .setListener(new Animator.AnimatorListener() {

                    @Override
                    public void onAnimationStart(Animator arg0) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator arg0) {

                    }

                    @Override
                    public void onAnimationEnd(Animator arg0) {

                    }

                    @Override
                    public void onAnimationCancel(Animator arg0) {

                    }
                });
    }
}
