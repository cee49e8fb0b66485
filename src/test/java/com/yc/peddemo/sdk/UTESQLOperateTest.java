/*
 * Runs UTESQLOperate against the Robolectric application's database. It writes one day's totals,
 * reads them back through queryStepInfo and queryStepDate, and writes the same day again. It then
 * moves the running counters kept in SettingSP into a row under a given date.
 */
package com.yc.peddemo.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.content.SharedPreferences;

import com.yc.peddemo.utils.GlobalVariable;
import com.yc.pedometer.info.StepInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A day's step totals go into step_total_table and come back by their yyyyMMdd date. */
@RunWith(RobolectricTestRunner.class)
public class UTESQLOperateTest {

    @Test
    public void storesADaysStepsAndReadsThemBackByDate() {
        Context context = RuntimeEnvironment.getApplication();
        UTESQLOperate sql = new UTESQLOperate(context);

        // Going by the checks below, the arguments are the date, steps and distance, with calories
        // last; the 75 is not checked.
        sql.inserOneDayOffLineAndBefore("20261213", 8532, 6.1f, 75, 310);
        StepInfo day = sql.queryStepInfo("20261213");
        assertEquals(8532, day.getStep());
        assertEquals(310, day.getCalories());
        assertEquals(6.1f, day.getDistance(), 0.001f);
        assertEquals(8532, sql.queryStepDate("20261213"));
        // A day that was never written gives null from queryStepInfo and 0 from queryStepDate.
        assertNull(sql.queryStepInfo("20261212"));
        assertEquals(0, sql.queryStepDate("20261212"));

        // a second sync of the same day replaces its figures
        sql.inserOneDayOffLineAndBefore("20261213", 9001, 6.5f, 80, 330);
        assertEquals(9001, sql.queryStepInfo("20261213").getStep());

        // the day's running counters are saved under the given date, then zeroed
        SharedPreferences settings = context.getSharedPreferences(GlobalVariable.SettingSP, 0);
        // The 4321 steps seeded here are the figure that the dated row must then hold.
        settings.edit().putInt("steps", 4321).putFloat("calories", 150f).putFloat("distance", 3.2f).commit();
        sql.insertLastDayStepSQL("20261214");
        assertEquals(4321, sql.queryStepDate("20261214"));
        // The default is -1, so reading 0 shows the steps counter was written as zero rather than
        // removed.
        assertEquals(0, settings.getInt("steps", -1));
    }
}
