/*
 * An immutable year, 1-based month and day, compared by value so that CalendarView can match cells
 * against today and the selection.
 */
package cn.com.calendar;

import java.util.Calendar;

/**
 * 日历中的一天 (月份从 1 开始)
 */
public class CustomDate {
    private final int year;
    private final int month;
    private final int day;

    public CustomDate(int year, int month, int day) {
        this.year = year;
        this.month = month;
        this.day = day;
    }

    /** 今天 */
    public static CustomDate today() {
        Calendar c = Calendar.getInstance();
        return new CustomDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1,
                c.get(Calendar.DAY_OF_MONTH));
    }

    public int getYear() {
        return year;
    }

    public int getMonth() {
        return month;
    }

    public int getDay() {
        return day;
    }

    @Override
    public boolean equals(Object o) {
        // null and objects of any other type are never equal.
        if (!(o instanceof CustomDate)) {
            return false;
        }
        CustomDate d = (CustomDate) o;
        return d.year == year && d.month == month && d.day == day;
    }

    @Override
    public int hashCode() {
        // Because month is below 13 and day below 32, distinct valid dates hash to distinct
        // values.
        return (year * 13 + month) * 32 + day;
    }

    @Override
    public String toString() {
        return year + "-" + month + "-" + day;
    }
}
