// Stand-in for MPAndroidChart's Entry (not served by any registry): one value of a chart.
package com.github.mikephil.charting.data;

public class Entry {

    private final float val;

    /**
     * This stub takes only the value, while MPAndroidChart's Entry also takes an x position.
     */
    public Entry(float val) {
        this.val = val;
    }

    public float getVal() {
        return val;
    }
}
