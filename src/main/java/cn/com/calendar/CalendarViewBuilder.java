/*
 * Builds count separate CalendarView instances that share one callback, for CustomViewPagerAdapter
 * to cycle through. A count of 0 gives an empty array.
 */
package cn.com.calendar;

import android.content.Context;

/**
 * 为 ViewPager 建几个循环使用的月历
 */
public class CalendarViewBuilder {

    public CalendarView[] createMassCalendarViews(Context context, int count,
            CalendarView.CallBack callBack) {
        CalendarView[] views = new CalendarView[count];
        for (int i = 0; i < count; i++) {
            views[i] = new CalendarView(context, callBack);
        }
        return views;
    }
}
