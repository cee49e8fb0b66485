/*
 * Converts between dates and strings with SimpleDateFormat in the default locale and time zone,
 * and does day arithmetic, weekday, age and minute-difference calculations. All parsing goes
 * through stringToDate, which is strict and returns null on failure. Each public method turns that
 * null into its own fallback: 0, false, "" or the input string unchanged. A new formatter is
 * created on every call, so nothing is shared between threads.
 */
package cn.com.mitebex.fitness.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 日期工具: 日期与字符串的互转, 星期, 日期加减与比较
 */
public class DateUtils {
    private static final String YMD = "yyyy-MM-dd";
    private static final String YMD_HMS = "yyyy-MM-dd HH:mm:ss";
    /**
     * Indexed by Calendar.DAY_OF_WEEK minus 1, because Calendar numbers Sunday as 1.
     */
    private static final String[] WEEKS = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};

    /** 今天, yyyy-MM-dd */
    public static String getNowDate() {
        return getNowDate(YMD);
    }

    /** 现在, 按给定格式 */
    public static String getNowDate(String format) {
        return new SimpleDateFormat(format).format(new Date());
    }

    /** 现在, yyyy-MM-dd HH:mm:ss */
    public static String getNow() {
        return getNowDate(YMD_HMS);
    }

    /** 今天, MM-dd */
    public static String getNowDateDay() {
        return getNowDate("MM-dd");
    }

    public static String getStringToday(String format) {
        return getNowDate(format);
    }

    /** 按格式解析, 解析不了为 null */
    public static Date stringToDate(String str, String format) {
        if (str == null) {
            return null;
        }
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        // Strict parsing rejects out-of-range fields, such as month 13, instead of rolling them
        // over into the next year.
        sdf.setLenient(false);
        try {
            return sdf.parse(str);
        } catch (ParseException e) {
            return null;
        }
    }

    public static Date ConverToDate(String str, String format) {
        return stringToDate(str, format);
    }

    /** 按格式输出, date 为 null 时为 "" */
    public static String ConverToString(Date date, String format) {
        if (date == null) {
            return "";
        }
        return new SimpleDateFormat(format).format(date);
    }

    public static String dateToString(Date date, String format) {
        return ConverToString(date, format);
    }

    /** date 加 day 天 (可为负) */
    public static Date addDay(Date date, int day) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        // Calendar carries overflow across months and years; adding 1 to the last day of a month
        // gives the first day of the next month.
        c.add(Calendar.DAY_OF_MONTH, day);
        return c.getTime();
    }

    /** yyyy-MM-dd 的日期 */
    public static Date getDateTime(String date) {
        return stringToDate(date, YMD);
    }

    /** MM-dd */
    public static String getDayMonth(Date date) {
        return ConverToString(date, "MM-dd");
    }

    /** 星期几: Calendar.SUNDAY(1) ... Calendar.SATURDAY(7) */
    public static int getWeek(Date date) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        return c.get(Calendar.DAY_OF_WEEK);
    }

    /** getWeek(Date) 的值 (1 = 周日 ... 7 = 周六) 对应的文字 */
    public static String getWeek(int week) {
        // Anything outside 1 to 7 gives "", so a bad value cannot index past the array.
        if (week < Calendar.SUNDAY || week > Calendar.SATURDAY) {
            return "";
        }
        return WEEKS[week - 1];
    }

    /**
     * 两个 yyyy-MM-dd HH:mm:ss 时间之差, 单位分钟 (end - start); 解析不了为 0
     */
    public static long getTimeDiffence(String start, String end) {
        Date d1 = parseTime(start);
        Date d2 = parseTime(end);
        if (d1 == null || d2 == null) {
            return 0;
        }
        // Integer division truncates toward zero: 90 seconds gives 1, and -90 seconds gives -1.
        return (d2.getTime() - d1.getTime()) / (60 * 1000);
    }

    // 24:00:00 记作当天结束 (次日 00:00:00)
    private static Date parseTime(String str) {
        if (str != null && str.endsWith(" 24:00:00")) {
            // " 24:00:00" is 9 characters long. Cutting them off leaves the date part, and one day
            // is then added to it.
            Date day = stringToDate(str.substring(0, str.length() - 9), YMD);
            return day == null ? null : addDay(day, 1);
        }
        return stringToDate(str, YMD_HMS);
    }

    /** str 是否符合 format */
    public static boolean isValidDate(String str, String format) {
        return stringToDate(str, format) != null;
    }

    /** yyyy-MM-dd: date1 不晚于 date2 时为 true */
    public static boolean isDateBigger(String date1, String date2) {
        Date d1 = stringToDate(date1, YMD);
        Date d2 = stringToDate(date2, YMD);
        if (d1 == null || d2 == null) {
            return false;
        }
        // Also true when the two dates are equal, since only a strictly later date1 gives false.
        return !d1.after(d2);
    }

    /** 由 yyyy-MM-dd 的生日算周岁, 解析不了为 0 */
    public static int getAgeFromBirthTime(String birthday) {
        Date birth = stringToDate(birthday, YMD);
        if (birth == null) {
            return 0;
        }
        Calendar now = Calendar.getInstance();
        Calendar b = Calendar.getInstance();
        b.setTime(birth);
        // For example, a year difference of 30 with the birthday month and day not yet reached
        // this year becomes 29.
        int age = now.get(Calendar.YEAR) - b.get(Calendar.YEAR);
        if (now.get(Calendar.MONTH) < b.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == b.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < b.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        // A birthday in the future would give a negative age, which is shown as 0.
        return Math.max(age, 0);
    }

    // yyyy-MM-dd HH:mm:ss (或 yyyy-MM-dd HH:mm) 转为 to, 解析不了时原样返回
    private static String convert(String str, String to) {
        // The patterns are tried from longest to shortest. A string without seconds fails the
        // first pattern and is then read as HH:mm.
        Date d = stringToDate(str, YMD_HMS);
        if (d == null) {
            d = stringToDate(str, "yyyy-MM-dd HH:mm");
        }
        if (d == null) {
            d = stringToDate(str, YMD);
        }
        return d == null ? str : ConverToString(d, to);
    }

    /** yyyy年MM月dd日 */
    public static String getToYMD(String str) {
        return convert(str, "yyyy年MM月dd日");
    }

    /** yyyy年MM月dd日 HH:mm */
    public static String toDateString(String str) {
        return convert(str, "yyyy年MM月dd日 HH:mm");
    }

    /** yyyy-MM-dd */
    public static String toDateYMDString(String str) {
        return convert(str, YMD);
    }

    /** HH:mm */
    public static String toHMString(String str) {
        return convert(str, "HH:mm");
    }
}
