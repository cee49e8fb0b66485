/*
 * Dims an Activity window behind a popup by lowering the window alpha to 0.5, and brightens it
 * again by setting alpha back to 1.0. addScreenBg does the dimming at once and restores the window
 * when the popup is dismissed.
 */
package cn.com.mitebex.fitness.utils;

import android.app.Activity;
import android.view.WindowManager;
import android.widget.PopupWindow;

/**
 * 基础工具类
 */
public class BaseUtil {

    /**
     * 显示pop背景
     *
     * @param popWin
     */
    public static void addScreenBg(PopupWindow popWin, final Activity context) {
        showScreenBg(context);
        // This replaces any dismiss listener the popup already had, so earlier dismiss logic stops
        // running.
        popWin.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                hiddenScreenBg(context);
            }
        });
    }

    /**
     * 显示屏幕背景暗色
     *
     * @param context
     */
    public static void showScreenBg(Activity context) {
        WindowManager.LayoutParams params = context.getWindow().getAttributes();
        params.alpha = 0.5f;
        context.getWindow().setAttributes(params);
    }

    /**
     * 隐藏屏幕背景暗色
     *
     * @param context
     */
    public static void hiddenScreenBg(Activity context) {
        WindowManager.LayoutParams params = context.getWindow().getAttributes();
        params.alpha = 1.0f;
        context.getWindow().setAttributes(params);
    }

}
