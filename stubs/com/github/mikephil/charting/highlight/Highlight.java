// Stand-in for MPAndroidChart's Highlight (not served by any registry): the highlighted point, passed through.
package com.github.mikephil.charting.highlight;

/**
 * Empty in this stub, while MPAndroidChart's Highlight holds the indices of the highlighted point.
 */
public class Highlight {
}
