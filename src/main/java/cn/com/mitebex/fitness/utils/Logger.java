/*
 * Writes info, debug and error messages to Logcat under the given tag.
 */
package cn.com.mitebex.fitness.utils;

import android.util.Log;

/**
 * 日志输出, 写到 Logcat.
 */
public class Logger {

    public static void i(String tag, String msg) {
        // String.valueOf turns a null message into "null" before it reaches Log.
        Log.i(tag, String.valueOf(msg));
    }

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
