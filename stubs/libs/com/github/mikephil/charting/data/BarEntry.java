/*
 * Stand-in for MPAndroidChart's (v2) com.github.mikephil.charting.data.BarEntry, which no registry
 * here serves: the stacked values of one bar and the x index it stands at.
 */
package com.github.mikephil.charting.data;

public class BarEntry {
    private final float[] vals;
    private final int xIndex;

    /**
     * Keeps no sum of vals, unlike MPAndroidChart.
     */
    public BarEntry(float[] vals, int xIndex) {
        this.vals = vals;
        this.xIndex = xIndex;
    }

    public float[] getVals() {
        return vals;
    }

    public int getXIndex() {
        return xIndex;
    }
}
