/*
 * Stand-in for AChartEngine's org.achartengine.renderer.DefaultRenderer, which no registry here
 * serves: keeps the chart settings it is given and the renderers of its series.
 */
package org.achartengine.renderer;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Pan and legend settings are stored but, unlike AChartEngine, have no getters and nothing reads
 * them.
 */
public class DefaultRenderer implements Serializable {
    private final List<SimpleSeriesRenderer> renderers = new ArrayList<>();
    private boolean panEnabled = true;
    /**
     * Defaults to 0, a transparent colour, unlike AChartEngine's light grey.
     */
    private int labelsColor;
    private boolean showLabels = true;
    private float labelsTextSize = 10;
    private boolean showLegend = true;
    private float legendTextSize = 12;

    public void addSeriesRenderer(SimpleSeriesRenderer renderer) {
        renderers.add(renderer);
    }

    public SimpleSeriesRenderer getSeriesRendererAt(int index) {
        return renderers.get(index);
    }

    public int getSeriesRendererCount() {
        return renderers.size();
    }

    public void setPanEnabled(boolean enabled) {
        panEnabled = enabled;
    }

    public void setLabelsColor(int color) {
        labelsColor = color;
    }

    public int getLabelsColor() {
        return labelsColor;
    }

    public void setShowLabels(boolean show) {
        showLabels = show;
    }

    public boolean isShowLabels() {
        return showLabels;
    }

    public void setLabelsTextSize(float size) {
        labelsTextSize = size;
    }

    public float getLabelsTextSize() {
        return labelsTextSize;
    }

    public void setShowLegend(boolean show) {
        showLegend = show;
    }

    public void setLegendTextSize(float size) {
        legendTextSize = size;
    }
}
