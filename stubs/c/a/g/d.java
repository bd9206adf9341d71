// Stands in for a chart library that is not available here: the chart-wide renderer (colours,
// margins, y range, labels) holding one series renderer per series.
package c.a.g;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;

import java.util.ArrayList;

public class d {

    // Read by the chart's drawing.
    public final ArrayList<e> renderers = new ArrayList<e>();
    public boolean applyBackground;
    public int backgroundColor = Color.BLACK;
    public int marginsColor = Color.BLACK;
    public int[] margins = { 20, 30, 10, 20 };
    public Typeface typeface;
    public int yLabelsColor = Color.LTGRAY;
    public Paint.Align yLabelsAlign = Paint.Align.CENTER;
    public float yLabelsPadding;
    public double yMin = Double.NaN;
    public double yMax = Double.NaN;
    public String yTitle = "";
    public int titleColor = Color.LTGRAY;
    public float labelsTextSize = 10;
    public float titleTextSize = 12;
    public int axesColor = Color.LTGRAY;
    public int labelsColor = Color.LTGRAY;
    public float pointSize = 3;

    public void a(e renderer) {
        renderers.add(renderer);
    }

    public e n(int index) {
        return renderers.get(index);
    }

    /** Whether the background and margins colours are painted. */
    public void O(boolean apply) {
        applyBackground = apply;
    }

    public void Q(int color) {
        backgroundColor = color;
    }

    public void c1(int color) {
        marginsColor = color;
    }

    /** Margins around the plot: left, top, right, bottom. */
    public void T(int[] margins) {
        this.margins = margins;
    }

    public void a0(Typeface typeface) {
        this.typeface = typeface;
    }

    public void q1(int axis, int color) {
        yLabelsColor = color;
    }

    public void o1(Paint.Align align) {
        yLabelsAlign = align;
    }

    public void r1(float padding) {
        yLabelsPadding = padding;
    }

    public void k1(double max) {
        yMax = max;
    }

    public void m1(double min) {
        yMin = min;
    }

    /** The y axis title (the unit), drawn above the plot. */
    public void s1(String title) {
        yTitle = title;
    }

    public void i1(int color) {
        titleColor = color;
    }

    public void S(float size) {
        labelsTextSize = size;
    }

    public void b1(float size) {
        titleTextSize = size;
    }

    public void R(int color) {
        axesColor = color;
    }

    /** Colour of the x labels. */
    public void P(int color) {
        labelsColor = color;
    }

    public void e1(float size) {
        pointSize = size;
    }

    // Display and touch flags the stand-in doesn't act on: grid, legend, zoom, pan.
    public void V(boolean show) {
    }

    public void j1(boolean show) {
    }

    public void u1(boolean x, boolean y) {
    }

    public void d1(boolean x, boolean y) {
    }
}
