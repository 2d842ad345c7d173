/*
 * Stand-in for MPAndroidChart's (v2) com.github.mikephil.charting.components.XAxis, which no
 * registry here serves: the x labels under the bars.
 */
package com.github.mikephil.charting.components;

public class XAxis extends ComponentBase {
}
