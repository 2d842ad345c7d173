/*
 * Stand-in for AChartEngine's org.achartengine.renderer.SimpleSeriesRenderer, which no registry
 * here serves: the colour one slice is drawn in.
 */
package org.achartengine.renderer;

import java.io.Serializable;

public class SimpleSeriesRenderer implements Serializable {
    /**
     * Defaults to 0, where AChartEngine defaults to blue.
     */
    private int color;

    public void setColor(int color) {
        this.color = color;
    }

    public int getColor() {
        return color;
    }
}
