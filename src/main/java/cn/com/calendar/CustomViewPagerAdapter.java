/*
 * Spreads a small array of views over COUNT pages, using the position modulo the array length, so
 * the same view object returns on many pages and is moved between them.
 */
package cn.com.calendar;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

/**
 * 几个 View 循环显示在很多页上: 第 position 页是 views[position % views.length]
 */
public class CustomViewPagerAdapter<V extends View> extends PagerAdapter {
    /** 页数, 足够左右各翻很多页 */
    public static final int COUNT = 1000;
    private final V[] views;

    public CustomViewPagerAdapter(V[] views) {
        this.views = views;
    }

    public V[] getAllItems() {
        return views;
    }

    /** 第 position 页的 View */
    public V getItem(int position) {
        // An empty array makes this modulo throw ArithmeticException.
        return views[position % views.length];
    }

    @Override
    public int getCount() {
        return COUNT;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        V view = getItem(position);
        // A View can have only one parent, so a reused view still attached for another page is
        // detached before addView.
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
