// Stands in for a chart library that is not available here: the renderer of one series (line,
// point markers, fills).
package c.a.g;

import android.graphics.Color;

import java.util.ArrayList;

public class e {

    /** A fill of the area between the series line and the bottom of the plot. */
    public static class a_2 {

        public enum a_3 {
            BELOW
        }

        public final a_3 type;
        public int color;

        public a_2(a_3 type) {
            this.type = type;
        }

        public void d(int color) {
            this.color = color;
        }
    }

    // Read by the chart's drawing.
    public int color = Color.BLUE;
    public float lineWidth = 1;
    public c.a.e.d pointStyle;
    public float pointStrokeWidth = 1;
    public boolean fillPoints;
    public final ArrayList<a_2> fills = new ArrayList<a_2>();

    /** Colour of the line and the point markers. */
    public void f(int color) {
        this.color = color;
    }

    public void w(float width) {
        lineWidth = width;
    }

    public void y(c.a.e.d style) {
        pointStyle = style;
    }

    /** Stroke width of the point markers. */
    public void x(float width) {
        pointStrokeWidth = width;
    }

    /** Whether circle markers are filled. */
    public void v(boolean fill) {
        fillPoints = fill;
    }

    /** A display flag the stand-in doesn't draw (values beside the points). */
    public void g(boolean show) {
    }

    public void h(a_2 fill) {
        fills.add(fill);
    }
}
