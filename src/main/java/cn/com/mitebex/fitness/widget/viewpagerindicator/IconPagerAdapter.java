/*
 * Contract for a pager adapter that supplies an icon resource id for each page index along with
 * the page count.
 */
package cn.com.mitebex.fitness.widget.viewpagerindicator;

public interface IconPagerAdapter {
	int getIconResId(int index);
	int getCount();
}
