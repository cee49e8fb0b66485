/*
 * A LinearLayout that copies its children into a list on request and stores an int array and a
 * click callback for callers. Its only change to touch handling is that it never intercepts a
 * finger-lift event.
 */
package cn.com.mitebex.fitness.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;

public class TouchLinearLayoutView extends LinearLayout {
    /**
     * Filled only by init. Each call appends the current children again, so calling it twice lists
     * every child twice.
     */
    private ArrayList<View> viewList = new ArrayList<>();
    ViewClickListener viewClickListener;

    int[] idByte;

    int viewId;
    public TouchLinearLayoutView(Context context) {
        super(context);
    }

    public TouchLinearLayoutView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TouchLinearLayoutView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Must run after the children exist, for example once inflation finishes, or the list stays
     * empty.
     */
    public void init(Context context) {
        int childCount = this.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View view = this.getChildAt(i);
            viewList.add(view);
        }
    }

    /**
     * Returning false on ACTION_UP keeps the lift with the child under the finger. All other
     * actions use LinearLayout's default decision.
     */
    @Override public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_UP) {
            return false;
        }
        return super.onInterceptTouchEvent(ev);
    }

    public void setIdByte(int[] idByte) {
        this.idByte = idByte;
    }

    @Override public boolean onTouchEvent(MotionEvent ev) {
        return super.onTouchEvent(ev);
    }

    public interface ViewClickListener {
        void viewClickListener(View view);
    }

    public void setViewClickListener(ViewClickListener viewClickListener) {
        this.viewClickListener = viewClickListener;
    }
}
