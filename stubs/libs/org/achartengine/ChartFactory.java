/*
 * Stand-in for AChartEngine's org.achartengine.ChartFactory, which no registry here serves: the
 * pie chart calls that the app makes.
 */
package org.achartengine;

import android.content.Context;
import android.content.Intent;

import org.achartengine.model.CategorySeries;
import org.achartengine.renderer.DefaultRenderer;

public class ChartFactory {
    public static final String SERIES = "series";
    public static final String RENDERER = "renderer";
    public static final String TITLE = "title";

    private ChartFactory() {
    }

    public static GraphicalView getPieChartView(Context context, CategorySeries dataset, DefaultRenderer renderer) {
        return new GraphicalView(context, dataset, renderer);
    }

    /** An intent that carries the series, its renderer and the title, for a screen to show. */
    public static Intent getPieChartIntent(Context context, CategorySeries dataset, DefaultRenderer renderer, String activityTitle) {
        // Sets no activity, unlike AChartEngine, whose intent starts its own chart screen.
        Intent intent = new Intent();
        intent.putExtra(SERIES, dataset);
        intent.putExtra(RENDERER, renderer);
        intent.putExtra(TITLE, activityTitle);
        return intent;
    }
}
