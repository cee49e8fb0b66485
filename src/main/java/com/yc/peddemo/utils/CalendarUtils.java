/*
 * Tells whether the phone's clock is set to 24-hour time, delegating to Android's DateFormat.
 */
package com.yc.peddemo.utils;

import android.content.Context;
import android.text.format.DateFormat;

public class CalendarUtils {
    /**
     * 手机是否使用24小时制
     */
    public static boolean is24HourFormat(Context context) {
        return DateFormat.is24HourFormat(context);
    }
}
