/*
 * Stand-in for MPAndroidChart's (v2) com.github.mikephil.charting.components.Legend, which no
 * registry here serves: the stack labels with their colours, drawn below the chart's centre.
 */
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {
    /**
     * Holds one position only, unlike MPAndroidChart.
     */
    public enum LegendPosition { BELOW_CHART_CENTER }

    private LegendPosition position = LegendPosition.BELOW_CHART_CENTER;

    public void setPosition(LegendPosition position) {
        this.position = position;
    }
}
