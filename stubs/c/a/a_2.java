// Stands in for a chart library that is not available here: the chart view, which draws a time
// chart (c.a.e.g) over its whole area.
package c.a;

import android.content.Context;
import android.graphics.Canvas;
import android.view.View;

public class a_2 extends View {

    private final c.a.e.g chart;

    public a_2(Context context, c.a.e.g chart) {
        super(context);
        this.chart = chart;
    }

    /** Redraws the chart after its series changed. */
    public void a() {
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        chart.draw(canvas, getWidth(), getHeight());
    }
}
