/*
 * Converts dp to px using the system display density, so no Context is needed.
 */
package cn.com.mitebex.fitness.utils;

import android.content.res.Resources;

/**
 * dp 转 px, 不需要 Context (用系统的屏幕密度)
 */
public class DensityUtil {

    public static int dip2px(float dpValue) {
        float scale = Resources.getSystem().getDisplayMetrics().density;
        // Adding 0.5 before the cast rounds to the nearest pixel: 1 dp at density 1.5 gives 2.0,
        // which becomes 2.
        return (int) (dpValue * scale + 0.5f);
    }
}
