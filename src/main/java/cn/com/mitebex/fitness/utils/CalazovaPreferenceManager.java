/*
 * Returns the screen width and height in pixels by delegating to ScreenUtils.
 */
package cn.com.mitebex.fitness.utils;

import android.content.Context;

/**
 * 屏幕宽高
 */
public class CalazovaPreferenceManager {

    public static int getScreenWidth(Context context) {
        return ScreenUtils.getScreenWidth(context);
    }

    public static int getScreenHeight(Context context) {
        return ScreenUtils.getScreenHeight(context);
    }
}
