/*
 * Stand-in for MPAndroidChart's (v2) com.github.mikephil.charting.data.BarDataSet, which no
 * registry here serves: the bars, the colours of their stacked parts and the parts' labels.
 */
package com.github.mikephil.charting.data;

import android.graphics.Color;

import java.util.List;

public class BarDataSet {
    private final List<BarEntry> yVals;
    private final String label;
    private int[] colors = { Color.rgb(140, 234, 255) };
    private String[] stackLabels = {};
    private int valueTextColor = Color.BLACK;

    public BarDataSet(List<BarEntry> yVals, String label) {
        this.yVals = yVals;
        this.label = label;
    }

    public List<BarEntry> getYVals() {
        return yVals;
    }

    public void setColors(int[] colors) {
        this.colors = colors;
    }

    /** The colour of stacked part {@code index}; the colours repeat when there are fewer. */
    public int getColor(int index) {
        return colors[index % colors.length];
    }

    public void setStackLabels(String[] labels) {
        stackLabels = labels;
    }

    public String[] getStackLabels() {
        return stackLabels;
    }

    public void setValueTextColor(int color) {
        valueTextColor = color;
    }

    public int getValueTextColor() {
        return valueTextColor;
    }
}
