// Stands in for AChartEngine's XYMultipleSeriesRenderer (the library is not served here): the
// chart-wide renderer (colours, margins, y range, labels) holding one series renderer per series.
package org.achartengine.renderer;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;

import java.util.ArrayList;

public class XYMultipleSeriesRenderer {

    // Read by the chart's drawing.
    public final ArrayList<XYSeriesRenderer> renderers = new ArrayList<XYSeriesRenderer>();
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
    public float labelsTextSize = 10;
    public float titleTextSize = 12;
    public int axesColor = Color.LTGRAY;
    public int labelsColor = Color.LTGRAY;
    public int xLabelsColor = Color.LTGRAY;
    public float pointSize = 3;

    public void addSeriesRenderer(XYSeriesRenderer renderer) {
        renderers.add(renderer);
    }

    public XYSeriesRenderer getSeriesRendererAt(int index) {
        return renderers.get(index);
    }

    /** Whether the background and margins colours are painted. */
    public void setApplyBackgroundColor(boolean apply) {
        applyBackground = apply;
    }

    public void setBackgroundColor(int color) {
        backgroundColor = color;
    }

    public void setMarginsColor(int color) {
        marginsColor = color;
    }

    /** Margins around the plot: left, top, right, bottom. */
    public void setMargins(int[] margins) {
        this.margins = margins;
    }

    public void setTextTypeface(Typeface typeface) {
        this.typeface = typeface;
    }

    public void setYLabelsColor(int axis, int color) {
        yLabelsColor = color;
    }

    public void setYLabelsAlign(Paint.Align align) {
        yLabelsAlign = align;
    }

    public void setYLabelsPadding(float padding) {
        yLabelsPadding = padding;
    }

    public void setYAxisMax(double max) {
        yMax = max;
    }

    public void setYAxisMin(double min) {
        yMin = min;
    }

    /** The y axis title (the unit), drawn above the plot. */
    public void setYTitle(String title) {
        yTitle = title;
    }

    /** Colour of the x labels. */
    public void setXLabelsColor(int color) {
        xLabelsColor = color;
    }

    public void setLabelsTextSize(float size) {
        labelsTextSize = size;
    }

    public void setAxisTitleTextSize(float size) {
        titleTextSize = size;
    }

    /** Colour of the axis title. */
    public void setLabelsColor(int color) {
        labelsColor = color;
    }

    public void setAxesColor(int color) {
        axesColor = color;
    }

    public void setPointSize(float size) {
        pointSize = size;
    }

    // Display and touch flags the stand-in doesn't act on: grid, rounded x labels, zoom, pan.
    public void setShowGrid(boolean show) {
    }

    public void setXRoundedLabels(boolean rounded) {
    }

    public void setZoomEnabled(boolean x, boolean y) {
    }

    public void setPanEnabled(boolean x, boolean y) {
    }
}
