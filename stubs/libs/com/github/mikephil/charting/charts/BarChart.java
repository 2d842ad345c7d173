/*
 * Stand-in for MPAndroidChart's (v2) com.github.mikephil.charting.charts.BarChart, which no
 * registry here serves. A view, inflated from XML, that keeps its BarData and draws each entry's
 * stacked values in the data set's colours above its x label, with the left axis' range, the
 * description and a legend of the stack labels below. It draws at once, without animation.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;

public class BarChart extends View {
    private static final float TEXT = 24f;
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private final Legend legend = new Legend();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private BarData data;
    private String description = "Description";
    private boolean pinchZoom;
    private boolean drawBarShadow;
    private boolean drawGridBackground = true;

    public BarChart(Context context) {
        super(context);
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(BarData data) {
        this.data = data;
        invalidate();
    }

    public BarData getData() {
        return data;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void animateXY(int durationMillisX, int durationMillisY) {
        invalidate();
    }

    public void setPinchZoom(boolean enabled) {
        pinchZoom = enabled;
    }

    public void setDrawBarShadow(boolean enabled) {
        drawBarShadow = enabled;
    }

    public void setDrawGridBackground(boolean enabled) {
        drawGridBackground = enabled;
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public Legend getLegend() {
        return legend;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        paint.setTextSize(TEXT);
        if (data == null) {
            paint.setColor(Color.DKGRAY);
            canvas.drawText("No chart data available.", TEXT, getHeight() / 2f, paint);
            return;
        }
        float max = 0, min = 0;
        for (BarDataSet set : data.getDataSets()) {
            for (BarEntry entry : set.getYVals()) {
                float up = 0, down = 0;
                for (float v : entry.getVals()) {
                    if (v >= 0) up += v; else down += v;
                }
                max = Math.max(max, up);
                min = Math.min(min, down);
            }
        }
        if (max == min) {
            max = min + 1;
        }
        float left = axisLeft.isEnabled() ? 3 * TEXT : TEXT;
        float right = getWidth() - (axisRight.isEnabled() ? 3 * TEXT : TEXT);
        float top = TEXT;
        float bottom = getHeight() - 3 * TEXT;
        float scale = (bottom - top) / (max - min);
        float zero = bottom + min * scale;
        float slot = (right - left) / Math.max(1, data.getXVals().size());

        for (BarDataSet set : data.getDataSets()) {
            for (BarEntry entry : set.getYVals()) {
                float x0 = left + entry.getXIndex() * slot + slot * 0.15f;
                float x1 = x0 + slot * 0.7f;
                float up = 0, down = 0;
                float[] vals = entry.getVals();
                for (int j = 0; j < vals.length; j++) {
                    float from = vals[j] >= 0 ? up : down;
                    float to = from + vals[j];
                    if (vals[j] >= 0) up = to; else down = to;
                    float y0 = zero - from * scale, y1 = zero - to * scale;
                    paint.setColor(set.getColor(j));
                    canvas.drawRect(x0, Math.min(y0, y1), x1, Math.max(y0, y1), paint);
                    paint.setColor(set.getValueTextColor());
                    paint.setTextAlign(Paint.Align.CENTER);
                    canvas.drawText(String.valueOf(vals[j]), (x0 + x1) / 2, (y0 + y1 + TEXT) / 2, paint);
                }
            }
        }
        paint.setColor(Color.BLACK);
        paint.setTextAlign(Paint.Align.CENTER);
        if (xAxis.isEnabled()) {
            for (int i = 0; i < data.getXVals().size(); i++) {
                canvas.drawText(data.getXVals().get(i), left + (i + 0.5f) * slot, bottom + TEXT, paint);
            }
        }
        if (axisLeft.isEnabled()) {
            paint.setTextAlign(Paint.Align.RIGHT);
            canvas.drawLine(left, top, left, bottom, paint);
            canvas.drawText(String.valueOf(max), left - 4, top + TEXT / 2, paint);
            canvas.drawText(String.valueOf(min), left - 4, bottom, paint);
        }
        if (legend.isEnabled() && !data.getDataSets().isEmpty()) {
            BarDataSet set = data.getDataSets().get(0);
            String[] labels = set.getStackLabels();
            float x = getWidth() / 2f - labels.length * 4 * TEXT / 2;
            paint.setTextAlign(Paint.Align.LEFT);
            for (int j = 0; j < labels.length; j++) {
                paint.setColor(set.getColor(j));
                canvas.drawRect(x, bottom + 2 * TEXT - TEXT / 2, x + TEXT / 2, bottom + 2 * TEXT, paint);
                paint.setColor(Color.BLACK);
                canvas.drawText(labels[j], x + TEXT, bottom + 2 * TEXT, paint);
                x += 4 * TEXT;
            }
        }
        if (description != null && !description.isEmpty()) {
            paint.setTextAlign(Paint.Align.RIGHT);
            canvas.drawText(description, right, getHeight() - 4, paint);
        }
    }
}
