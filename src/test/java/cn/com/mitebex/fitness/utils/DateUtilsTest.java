/*
 * Checks that DateUtils converts between strings, Date values and week-day labels, including
 * leap-year and year-end edges, malformed input, signed minute differences and age from a birth
 * date. Every check except the age one uses fixed dates, so the results do not depend on the
 * clock.
 */
package cn.com.mitebex.fitness.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.util.Calendar;
import java.util.Date;

/** The date conversions the booking, sleep and profile screens rely on. */
public class DateUtilsTest {

    @Test
    public void weekDaysAndMonthEnds() {
        // OppintmentCourseNewActivity: four days from the calendar's yyyy-MM-dd, labelled MM-dd
        // and by week day.
        Date day1 = DateUtils.getDateTime("2024-02-28");
        assertEquals("02-28", DateUtils.getDayMonth(day1));
        // getWeek is called twice: the inner call's result goes to the outer overload, which gives
        // the label; 2024-02-28 is a Wednesday.
        assertEquals("周三", DateUtils.getWeek(DateUtils.getWeek(day1)));
        // 2024 is a leap year, so one day on is 02-29 and two days on is 03-01; in 2023, 02-28
        // plus one is already 03-01.
        assertEquals("02-29", DateUtils.ConverToString(DateUtils.addDay(day1, 1), "MM-dd"));
        assertEquals("03-01", DateUtils.ConverToString(DateUtils.addDay(day1, 2), "MM-dd"));
        assertEquals("周六", DateUtils.getWeek(DateUtils.getWeek(DateUtils.addDay(day1, 3))));
        assertEquals("2023-03-01", DateUtils.ConverToString(
                DateUtils.addDay(DateUtils.getDateTime("2023-02-28"), 1), "yyyy-MM-dd"));
        // A negative day count steps back across the year boundary.
        assertEquals("2024-12-31", DateUtils.ConverToString(
                DateUtils.addDay(DateUtils.stringToDate("2025-01-01", "yyyy-MM-dd"), -1), "yyyy-MM-dd"));
    }

    @Test
    public void stringsBothWays() {
        String start = "2024-03-07 08:30:00";
        assertEquals("2024-03-07", DateUtils.toDateYMDString(start));
        assertEquals("08:30", DateUtils.toHMString(start));
        assertEquals("2024年03月07日", DateUtils.getToYMD(start));
        assertEquals("22:05", DateUtils.ConverToString(DateUtils.ConverToDate("22:05", "HH:mm"), "HH:mm"));
        assertTrue(DateUtils.isValidDate("23:10", "HH:mm"));
        assertFalse(DateUtils.isValidDate("", "HH:mm"));
        // A string not in yyyy-MM-dd gives null rather than throwing.
        assertNull(DateUtils.getDateTime("07/03/2024"));
        // toHMString hands back input it cannot parse unchanged.
        assertEquals("not a date", DateUtils.toHMString("not a date"));
    }

    @Test
    public void sleepMinutesAndBirthdays() {
        // FenvetixUtils sums sleep in minutes, up to the "24:00:00" end of the day.
        assertEquals(95, DateUtils.getTimeDiffence("2024-03-07 22:25:00", "2024-03-07 24:00:00"));
        // The difference is signed: an end before the start gives a negative number of minutes.
        assertEquals(-30, DateUtils.getTimeDiffence("2024-03-07 08:30:00", "2024-03-07 08:00:00"));
        // MyProfileActivity refuses a birthday after today.
        assertTrue(DateUtils.isDateBigger("1990-05-01", "2024-03-07"));
        // Equal dates count as not after today, so a birthday of today is accepted.
        assertTrue(DateUtils.isDateBigger("2024-03-07", "2024-03-07"));
        assertFalse(DateUtils.isDateBigger("2024-03-08", "2024-03-07"));
        Calendar birth = Calendar.getInstance();
        birth.add(Calendar.YEAR, -10);
        // Going back one extra day makes sure the tenth birthday has already passed, so the age is
        // exactly 10 whatever today's date is.
        birth.add(Calendar.DAY_OF_MONTH, -1);
        String tenYearsAgo = DateUtils.ConverToString(birth.getTime(), "yyyy-MM-dd");
        assertEquals(10, DateUtils.getAgeFromBirthTime(tenYearsAgo));
    }
}
