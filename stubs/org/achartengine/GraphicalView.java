// Stands in for AChartEngine's GraphicalView (the library is not served here): the chart view,
// which draws a time chart over its whole area.
package org.achartengine;

import android.content.Context;
import android.graphics.Canvas;
import android.view.View;

import org.achartengine.chart.TimeChart;

public class GraphicalView extends View {

    private final TimeChart chart;

    public GraphicalView(Context context, TimeChart chart) {
        super(context);
        this.chart = chart;
    }

    /** Redraws the chart after its series changed. */
    public void repaint() {
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        chart.draw(canvas, getWidth(), getHeight());
    }
}
