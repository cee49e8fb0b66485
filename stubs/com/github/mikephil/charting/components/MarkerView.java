// Stand-in for MPAndroidChart's MarkerView (not served by any registry): a RelativeLayout holding the given layout.
package com.github.mikephil.charting.components;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;

public abstract class MarkerView extends RelativeLayout {

    /**
     * This stub only inflates the layout, while MPAndroidChart's MarkerView also sizes the
     * inflated view to wrap its content and lays it out.
     */
    public MarkerView(Context context, int layoutResource) {
        super(context);
        LayoutInflater.from(context).inflate(layoutResource, this, true);
    }

    /** Fills the marker's views for the highlighted entry. */
    public abstract void refreshContent(Entry e, Highlight highlight);

    /** Horizontal shift in pixels from the marked point. */
    public abstract int getXOffset(float xpos);

    /** Vertical shift in pixels from the marked point. */
    public abstract int getYOffset(float ypos);
}
