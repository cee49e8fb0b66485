/*
 * Exercises UTESQLOperate against Robolectric's application context. It checks day step totals
 * stored and read by eight-digit date, and the day's running counters moved from the SettingSP
 * preferences into the table. It also checks sleep samples gathered into one night across two date
 * tables, and the reset of the refresh counters. SleepTimeInfo keeps its figures in private
 * fields, so value reads them by reflection.
 */
package com.yc.peddemo.sdk;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.content.SharedPreferences;

import com.yc.peddemo.utils.GlobalVariable;
import com.yc.pedometer.info.SleepTimeInfo;
import com.yc.pedometer.info.StepInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

/** Step totals, sleep nights and the refresh counters kept in the YC SDK's tables. */
@RunWith(RobolectricTestRunner.class)
public class UTESQLOperateTest {

    @Test
    public void storesADaysStepsAndReadsThemBackByDate() {
        Context context = RuntimeEnvironment.getApplication();
        UTESQLOperate sql = new UTESQLOperate(context);

        // The arguments are date, steps, distance, a value not checked here, then calories, as the
        // assertions below pair them.
        sql.inserOneDayOffLineAndBefore("20261213", 8532, 6.1f, 75, 310);
        StepInfo day = sql.queryStepInfo("20261213");
        assertEquals(8532, day.getStep());
        assertEquals(310, day.getCalories());
        assertEquals(6.1f, day.getDistance(), 0.001f);
        // queryStepDate returns the day's step count. For a date without a row it gives 0, while
        // queryStepInfo gives null.
        assertEquals(8532, sql.queryStepDate("20261213"));
        assertNull(sql.queryStepInfo("20261212"));
        assertEquals(0, sql.queryStepDate("20261212"));

        // a second sync of the same day replaces its figures
        sql.inserOneDayOffLineAndBefore("20261213", 9001, 6.5f, 80, 330);
        assertEquals(9001, sql.queryStepInfo("20261213").getStep());

        // the day's running counters are saved under the given date, then zeroed
        SharedPreferences settings = context.getSharedPreferences(GlobalVariable.SettingSP, 0);
        // commit writes synchronously, so insertLastDayStepSQL sees these values.
        settings.edit().putInt("steps", 4321).putFloat("calories", 150f).putFloat("distance", 3.2f).commit();
        sql.insertLastDayStepSQL("20261214");
        assertEquals(4321, sql.queryStepDate("20261214"));
        // Reading with a default of -1 tells a zeroed counter apart from a removed key.
        assertEquals(0, settings.getInt("steps", -1));
    }

    @Test
    public void aNightIsTheEveningBeforeAndTheMorningOfItsDay() throws Exception {
        UTESQLOperate sql = new UTESQLOperate(RuntimeEnvironment.getApplication());
        // Times are minutes of the day, and status 0 is deep sleep and 1 is light. 300 is 05:00 on
        // the evening's date and lies outside this night, since deepTime stays 0.
        sql.inserChangeCalendar(300, 0, "20261213");   // the night before's morning
        for (int t = 1320; t <= 1425; t += 15) {       // 22:00 - 23:45, light
            sql.inserChangeCalendar(t, 1, "20261213");
        }
        // Eight evening samples plus eight after midnight, each counted as 15 minutes, give 16 ×
        // 15 = 240 minutes of light sleep in one unbroken span.
        for (int t = 0; t <= 105; t += 15) {           // 00:00 - 01:45, light
            sql.inserChangeCalendar(t, 1, "20261214");
        }
        // 1200 is 20:00 on the morning's date and is also left out of this night.
        sql.inserChangeCalendar(1200, 0, "20261214");  // the next night's evening
        // The first argument is the morning's date, the second the evening before.
        SleepTimeInfo night = sql.querySleepInfo("20261214", "20261213");
        assertEquals(240, value(night, "lightTime"));
        assertEquals(0, value(night, "deepTime"));
        assertArrayEquals(new int[]{240}, (int[]) value(night, "durationTimeArray"));

        // a morning with no table for the evening before
        sql.inserChangeCalendar(60, 0, "20261221");
        sql.inserChangeCalendar(75, 0, "20261221");
        // Two deep samples, at 01:00 and 01:15, count 15 minutes each for 30, with no rows at all
        // for 20261220.
        assertEquals(30, value(sql.querySleepInfo("20261221", "20261220"), "deepTime"));
    }

    @Test
    public void deletingTheRefreshTableZeroesItsCounters() {
        Context context = RuntimeEnvironment.getApplication();
        SharedPreferences settings = context.getSharedPreferences(GlobalVariable.SettingSP, 0);
        settings.edit().putInt("last_refresh_step", 500).putInt("last_refresh_phone_minute", 600).commit();
        // Besides dropping the table, the call zeroes both refresh counters in SettingSP.
        new UTESQLOperate(context).isDeleteRefreshTable();
        assertEquals(0, settings.getInt("last_refresh_step", -1));
        assertEquals(0, settings.getInt("last_refresh_phone_minute", -1));
    }

    private static Object value(SleepTimeInfo info, String name) throws Exception {
        // getDeclaredField throws NoSuchFieldException if a field is renamed, which fails the
        // calling test.
        Field field = SleepTimeInfo.class.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(info);
    }
}
