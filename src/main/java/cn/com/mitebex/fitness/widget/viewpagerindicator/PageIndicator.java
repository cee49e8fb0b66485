/*
 * Contract for a view that follows a ViewPager's current page. It extends OnPageChangeListener so
 * it receives page events, lets a client chain its own listener, and can be told to refresh after
 * the adapter's data changes.
 */
package cn.com.mitebex.fitness.widget.viewpagerindicator;

import android.support.v4.view.ViewPager;

public interface PageIndicator extends ViewPager.OnPageChangeListener {
	
	 void setViewPager(ViewPager view);
	
    /**
     * initialPosition picks the page that is selected when the pager is attached.
     */
    void setViewPager(ViewPager view, int initialPosition);
    
    void setCurrentItem(int item);

    void setOnPageChangeListener(ViewPager.OnPageChangeListener listener);

    void notifyDataSetChanged();

}
