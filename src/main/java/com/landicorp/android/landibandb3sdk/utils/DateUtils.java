/*
 * Thin wrappers over SimpleDateFormat and Date that use the default locale and time zone, building
 * a new formatter on every call.
 */
package com.landicorp.android.landibandb3sdk.utils;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 日期时间工具类
 */
public class DateUtils {
    public static Date stringToDate(String string, String formatString) {
        Date date = null;
        DateFormat format = new SimpleDateFormat(formatString);
        try {
            // A ParseException is swallowed, so text that cannot be parsed yields null.
            date = format.parse(string);
        } catch (ParseException e) {
        }
        return date;
    }

    public static Date currentDate() {
        return new Date();
    }

    public static String currentDateWithFormat(String formatString) {
        DateFormat dateFormat = new SimpleDateFormat(formatString);
        String formatDate = dateFormat.format(new Date());
        return formatDate;
    }
}
