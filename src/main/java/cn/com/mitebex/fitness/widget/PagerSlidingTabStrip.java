/*
 * Horizontal scroll view holding a row of equal-width text tabs, one per ViewPager page, with an
 * indicator bar drawn under the selected tab. setViewPager must be called first: it attaches a
 * page-change listener and builds the tabs through notifyDataSetChanged, which callers use later
 * to rebuild after the adapter changes. Scroll callbacks store the page position and fraction, and
 * onDraw slides the indicator between the two tabs involved.
 */
package cn.com.mitebex.fitness.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * ViewPager 的标签栏: 每页一个标签 (PagerAdapter.getPageTitle), 点标签翻页, 当前页标签下画指示线
 */
public class PagerSlidingTabStrip extends HorizontalScrollView {
    private final LinearLayout tabsContainer;
    private ViewPager pager;
    /**
     * Index of the page at the left edge during a swipe, paired with the fraction (0 to 1) moved
     * toward the next page. onDraw reads both.
     */
    private int currentPosition;
    private float currentOffset;
    private int textColor = 0xff5a5a5a;
    private int indicatorColor = 0xff1fb89d;
    private final Paint indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public PagerSlidingTabStrip(Context context) {
        this(context, null);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Fill viewport stretches the tab row to this view's width, so weight-1 tabs share it
        // equally. willNotDraw is cleared so that onDraw runs and the indicator is drawn.
        setFillViewport(true);
        setWillNotDraw(false);
        tabsContainer = new LinearLayout(context);
        tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        addView(tabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setTextColorResource(int resId) {
        textColor = getResources().getColor(resId);
        // Recolours the existing tabs; tabs built later pick up textColor in notifyDataSetChanged.
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            ((TextView) tabsContainer.getChildAt(i)).setTextColor(textColor);
        }
    }

    public void setIndicatorColor(int color) {
        indicatorColor = color;
        invalidate();
    }

    public void setViewPager(ViewPager pager) {
        this.pager = pager;
        if (pager.getAdapter() == null) {
            throw new IllegalStateException("ViewPager does not have adapter instance.");
        }
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                currentPosition = position;
                currentOffset = positionOffset;
                invalidate();
            }

            @Override
            public void onPageSelected(int position) {
                currentPosition = position;
                currentOffset = 0;
                View tab = tabsContainer.getChildAt(position);
                if (tab != null) {
                    // Scrolls so the selected tab is centred. For example, a tab at left 300 and
                    // 100 px wide in a 400 px strip scrolls to 150.
                    smoothScrollTo(tab.getLeft() - (getWidth() - tab.getWidth()) / 2, 0);
                }
                invalidate();
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        notifyDataSetChanged();
    }

    /** 按 adapter 重建标签 */
    public void notifyDataSetChanged() {
        // Reads the pager's adapter, so setViewPager must have been called first.
        tabsContainer.removeAllViews();
        PagerAdapter adapter = pager.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            // Copied into a final local so that each click listener keeps its own page index.
            final int position = i;
            TextView tab = new TextView(getContext());
            CharSequence title = adapter.getPageTitle(i);
            // A null title becomes an empty tab label instead of causing an error.
            tab.setText(title == null ? "" : title);
            tab.setGravity(Gravity.CENTER);
            tab.setTextColor(textColor);
            tab.setSingleLine();
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    pager.setCurrentItem(position);
                }
            });
            // Zero width with weight 1 gives every tab the same share of the row.
            tabsContainer.addView(tab, new LinearLayout.LayoutParams(0,
                    LayoutParams.MATCH_PARENT, 1.0f));
        }
        // Re-syncs the indicator to the pager's current page after a rebuild.
        currentPosition = pager.getCurrentItem();
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // If there is no tab at currentPosition, as with an empty adapter, no indicator is drawn.
        View tab = tabsContainer.getChildAt(currentPosition);
        if (tab == null) {
            return;
        }
        float left = tab.getLeft();
        float right = tab.getRight();
        View next = tabsContainer.getChildAt(currentPosition + 1);
        if (next != null && currentOffset > 0) {
            // Moves both edges toward the next tab. With tabs at 0-100 and 100-200 and an offset
            // of 0.25, the indicator spans 25-125.
            left += (next.getLeft() - left) * currentOffset;
            right += (next.getRight() - right) * currentOffset;
        }
        // The indicator is 3 dp thick, drawn along the bottom edge of the strip.
        float h = 3 * getResources().getDisplayMetrics().density;
        indicatorPaint.setColor(indicatorColor);
        canvas.drawRect(left, getHeight() - h, right, getHeight(), indicatorPaint);
    }
}
