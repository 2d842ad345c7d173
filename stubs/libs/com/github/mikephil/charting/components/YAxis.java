/*
 * Stand-in for MPAndroidChart's (v2) com.github.mikephil.charting.components.YAxis, which no
 * registry here serves: a value axis beside the bars.
 */
package com.github.mikephil.charting.components;

public class YAxis extends ComponentBase {
}
