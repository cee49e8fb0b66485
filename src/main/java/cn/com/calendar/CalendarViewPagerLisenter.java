/*
 * Keeps each nearby page's CalendarView on the right month: a page's month offset is its distance
 * from START. On every selection, the selected page and its two neighbours are set first, and then
 * the selected view reports its month through notifyDateChanged.
 */
package cn.com.calendar;

import android.support.v4.view.ViewPager;

/**
 * 翻页时换月: 第 START 页是本月, 每往后一页多一个月, 往前一页少一个月
 */
public class CalendarViewPagerLisenter implements ViewPager.OnPageChangeListener {
    /** 本月所在的页 (宿主 setCurrentItem 的起始页) */
    public static final int START = 498;
    private final CustomViewPagerAdapter<CalendarView> adapter;

    @SuppressWarnings("unchecked")
    public CalendarViewPagerLisenter(CustomViewPagerAdapter adapter) {
        this.adapter = adapter;
        onPageSelected(START);
    }

    @Override
    public void onPageSelected(int position) {
        // 当前页和两边的页都显示各自的月份, 滑动时看到的就是正确的月
        for (int i = position - 1; i <= position + 1; i++) {
            if (i >= 0 && i < adapter.getCount()) {
                // Page 500 gets offset 2. With three views, pages 499, 500 and 501 use views 1, 2
                // and 0, so the neighbours are distinct views.
                adapter.getItem(i).setMonth(i - START);
            }
        }
        adapter.getItem(position).notifyDateChanged();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
