/*
 * Thin gate over android.util.Log: print writes at info level, both printE forms at error level,
 * and nothing is written while enabled is false.
 */
package com.landicorp.android.landibandb3sdk.utils;

import android.util.Log;

/**
 * Log output of the band SDK.
 */
public class LogUtil {

    /**
     * Public and mutable, so any caller can switch all SDK logging off at once.
     */
    public static boolean enabled = true;

    public static void print(String tag, String msg) {
        if (enabled) {
            Log.i(tag, String.valueOf(msg));
        }
    }

    public static void printE(String tag, String msg) {
        if (enabled) {
            Log.e(tag, String.valueOf(msg));
        }
    }

    public static void printE(String tag, String msg, Throwable t) {
        if (enabled) {
            Log.e(tag, String.valueOf(msg), t);
        }
    }
}
