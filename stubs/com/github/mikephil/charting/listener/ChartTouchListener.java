// Stand-in for MPAndroidChart's ChartTouchListener (not served by any registry): only its gesture type is used.
package com.github.mikephil.charting.listener;

/**
 * ChartGesture has no constants in this stub, while MPAndroidChart's enum names drag, zoom, tap
 * and fling gestures.
 */
public abstract class ChartTouchListener {

    /** The last gesture on a chart; the callers name no gesture. */
    public enum ChartGesture {
    }
}
