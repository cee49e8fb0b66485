/*
 * Returns today's date as a yyyy-MM-dd string in the default time zone, building a new formatter
 * on each call so no formatter is shared between callers.
 */
package cn.com.mitebex.fitness.utils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class VeDate {

    /**
     * 当前日期, yyyy-MM-dd
     */
    public static String getStringDateShort() {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }
}
