/*
 * Stand-in for AChartEngine's org.achartengine.GraphicalView, which no registry here serves: a
 * view that draws a pie of the series' values, each slice in its series renderer's colour and,
 * when the renderer shows labels, with the slice's category beside it.
 */
package org.achartengine;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

import org.achartengine.model.CategorySeries;
import org.achartengine.renderer.DefaultRenderer;

/**
 * Draws only the pie slices and their labels; unlike AChartEngine, whose view renders a pie chart
 * that also draws its legend and title, this stub draws neither.
 */
public class GraphicalView extends View {
    private final CategorySeries dataset;
    private final DefaultRenderer renderer;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public GraphicalView(Context context, CategorySeries dataset, DefaultRenderer renderer) {
        super(context);
        this.dataset = dataset;
        this.renderer = renderer;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        double total = 0;
        for (int i = 0; i < dataset.getItemCount(); i++) {
            total += dataset.getValue(i);
        }
        int colours = renderer.getSeriesRendererCount();
        if (total <= 0 || colours == 0) {
            return;
        }
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float radius = Math.min(cx, cy) * 0.6f;
        RectF oval = new RectF(cx - radius, cy - radius, cx + radius, cy + radius);
        float start = -90;
        for (int i = 0; i < dataset.getItemCount(); i++) {
            float sweep = (float) (dataset.getValue(i) * 360 / total);
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(renderer.getSeriesRendererAt(i % colours).getColor());
            canvas.drawArc(oval, start, sweep, true, paint);
            if (renderer.isShowLabels()) {
                double middle = Math.toRadians(start + sweep / 2);
                float x = (float) (cx + Math.cos(middle) * radius * 1.15);
                float y = (float) (cy + Math.sin(middle) * radius * 1.15);
                paint.setColor(renderer.getLabelsColor());
                paint.setTextSize(renderer.getLabelsTextSize());
                paint.setTextAlign(x < cx ? Paint.Align.RIGHT : Paint.Align.LEFT);
                canvas.drawText(dataset.getCategory(i), x, y, paint);
            }
            start += sweep;
        }
    }
}
