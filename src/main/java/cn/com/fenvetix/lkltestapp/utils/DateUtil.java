/*
 * Static helpers that turn the current time or a millisecond timestamp into fixed text patterns,
 * parse text back into epoch milliseconds, zero-pad numeric date parts, and compute day or hour
 * differences. Each call builds its own SimpleDateFormat, so no formatter object is shared between
 * calls or threads. Formatting and parsing use the device's default time zone.
 */
package cn.com.fenvetix.lkltestapp.utils;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public final class DateUtil {
	private DateUtil() {
	}

	/**
	 * 构造yyyyMMdd格式的当前日期
	 * @return 8位日期
	 */
	public static String date() {
		// String.format with no arguments returns the pattern unchanged, giving an eight-digit
		// result.
		String format = String.format("yyyyMMdd");
		SimpleDateFormat mSimpleDateFormat = new SimpleDateFormat(format, Locale.US);
		String date = mSimpleDateFormat.format(new Date());
		return date;
	}

	/**
	 * 构造HHmmss格式的当前时间
	 * @return 6位时间
	 */
	public static String time()
	{
		String format = String.format("HHmmss");
		SimpleDateFormat mSimpleDateFormat = new SimpleDateFormat(format, Locale.US);
		String date = mSimpleDateFormat.format(new Date());
		return date;
	}

	public static String date(char splitter) {
		// Each %c becomes the splitter, so '/' yields the pattern "yyyy/MM/dd"; a letter splitter
		// is read as a pattern letter rather than literal text.
		String format = String.format("yyyy%cMM%cdd", splitter, splitter);
		SimpleDateFormat mSimpleDateFormat = new SimpleDateFormat(format, Locale.US);
		String date = mSimpleDateFormat.format(new Date());
		return date;
	}

	public static String getNextDay(int day) {
		Calendar c = Calendar.getInstance();
		// A negative day goes backwards, and Calendar.add carries across month and year ends, so
		// adding 1 on a month's last day gives the next month's first day.
		c.add(Calendar.DATE, day);
		Date targetTime = c.getTime();
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
		String target = format.format(targetTime);
		return target;
	}

	public static String datetime() {
		// Only year, month and day are produced here, with no time part.
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
		String date = formatter.format(new Date());
		return date;
	}

	/**
	 * @param time
	 *     当前时间用System.currentTimeMillis()传进来
	 * @return 如 2017-01-09 12:23:12
     */
	public static String parseDatetime(long time) {
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
		String date = formatter.format(new Date(time));
		return date;
	}

	/**
	 * @param time
	 *     当前时间用System.currentTimeMillis()传进来
	 * @return 如 12:23:12
	 */
	public static String parseTime(long time) {
		SimpleDateFormat formatter = new SimpleDateFormat("HH:mm:ss", Locale.CHINA);
		String date = formatter.format(new Date(time));
		return date;
	}

	public static String parseTimeTwo(String time) {
		SimpleDateFormat formatter = new SimpleDateFormat("HH:mm");
		// The text is parsed by the Date(String) constructor, which throws
		// IllegalArgumentException for text it cannot read.
		String date = formatter.format(new Date(time));
		return date;
	}

	/**
	 * @param time
	 *     当前时间用System.currentTimeMillis()传进来
	 * @return 如 20170109
     */
	public static String parseDate(long time) {
		SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd", Locale.CHINA);
		String date = formatter.format(new Date(time));
		return date;
	}

	public static String parseString(long time, String format) {
		// The caller's pattern is used as given; an invalid pattern makes SimpleDateFormat throw
		// IllegalArgumentException.
		SimpleDateFormat formatter = new SimpleDateFormat(format, Locale.CHINA);
		String date = formatter.format(new Date(time));
		return date;
	}

	public static String dateTime() {
		// Fourteen digits, year through second, with no separators.
		String format = String.format("yyyyMMddHHmmss");
		SimpleDateFormat formatter = new SimpleDateFormat(format, Locale.US);
		String datetime = formatter.format(new Date());
		return datetime;
	}


	/**
	 * @param datetime
	 *            例如yyyy-MM-dd HH:mm:ss
	 */
	public static long parseLong(String datetime) {
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
		// Stays 0 when parsing fails, so a 0 result stands for both the epoch and an unreadable
		// string; a null argument is not caught.
		long time = 0;
		try {
			time = formatter.parse(datetime).getTime();
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return time;
	}

	/**
	 * @param datetime
	 *            例如yyyy-MM-dd HH:mm:ss
	 */
	public static long parseLong(String datetime, String dateformat) {
		// The layout comes entirely from dateformat, and a failed parse again leaves 0.
		SimpleDateFormat formatter = new SimpleDateFormat(dateformat, Locale.CHINA);
		long time = 0;
		try {
			time = formatter.parse(datetime).getTime();
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return time;
	}

	public static long getCurrentTimeMillis() {
		long currentTimeMillis = System.currentTimeMillis();
		// Drops the milliseconds, for example 1234567 becomes 1234000.
		currentTimeMillis = currentTimeMillis - currentTimeMillis % 1000;
		return currentTimeMillis;
	}

    public static String formatDateYMD(int year, int month, int day) {
        StringBuilder builder = new StringBuilder();
        builder.append(year);
        // Parts are not range-checked; month 3 gives "-03", 12 gives "-12", and day 7 gives "-07".
        if (month <= 9) {
            builder.append("-0" + month);
        } else {
            builder.append("-" + month);
        }
        if (day <= 9) {
            builder.append("-0" + day);
        } else {
            builder.append("-" + day);
        }
        return builder.toString();
    }

    public static String formatDateHM(int hour, int minute) {
        StringBuilder builder = new StringBuilder();
        if (hour <= 9) {
            builder.append("0" + hour);
        } else {
            builder.append(hour);
        }
        builder.append(":");
        if (minute <= 9) {
            builder.append("0" + minute);
        } else {
            builder.append(minute);
        }
        // Seconds are always ":00", so (9, 5) gives "09:05:00".
        builder.append(":00");
        return builder.toString();
    }

    /**
     * 计算时间差
     *
     * @param pattern
     *            “yyyy-MM-dd”和“HH:mm:ss”两种
     * @return 时间差,单位：当pattern: yyyy-MM-dd时 为天, 当pattern: HH:mm:ss时 为小时
     *         若返回-1则带包计算出错
     */
    public static long timeOffSet(String begin, String end, String pattern){
        // An empty argument returns -1, the same value a real difference of -1 would give.
        if(TextUtils.isEmpty(begin) || TextUtils.isEmpty(end) || TextUtils.isEmpty(pattern)) {
            return -1;
        }
        if(pattern.equals("yyyy-MM-dd")){
            if(TextUtils.isEmpty(begin) || TextUtils.isEmpty(end) || TextUtils.isEmpty(pattern)) {
                return 0;
            }
            long b = 0;
            long e = 0;
            long offset = 0;
            SimpleDateFormat format= new SimpleDateFormat(pattern);
            try {
                // e comes from begin and b from end, so the result is begin minus end; it is
                // positive when begin is later, and division truncates toward zero, so 36 hours
                // gives 1.
                e = format.parse(begin).getTime();
                b = format.parse(end).getTime();
                offset = (e - b) / (24 * 60 * 60 * 1000);
            } catch (Exception ex) {
                ex.printStackTrace();
                return -1;
            }
            return offset;
        }else if(pattern.equals("HH:mm:ss")){
            long b = 0;
            long e = 0;
            long offset = 0;
            SimpleDateFormat format = new SimpleDateFormat(pattern);
            try {
                e = format.parse(begin).getTime();
                b = format.parse(end).getTime();
                // Both times parse onto the same base day; 10:30:00 minus 08:45:00 is 105 minutes,
                // which truncates to 1 hour.
                offset = (e - b) / (60 * 60 * 1000);
            } catch (Exception ex) {
                ex.printStackTrace();
                return -1;
            }
            return offset;
        }
        // Any pattern other than the two handled above gives -1.
        return -1;
    }
}
