// Stands in for AChartEngine's XYSeriesRenderer (the library is not served here): the renderer of
// one series (line, point markers, fills).
package org.achartengine.renderer;

import android.graphics.Color;

import org.achartengine.chart.PointStyle;

import java.util.ArrayList;

public class XYSeriesRenderer {

    /** A fill of the area between the series line and the bottom of the plot. */
    public static class FillOutsideLine {

        public enum Type {
            BELOW
        }

        public final Type type;
        public int color;

        public FillOutsideLine(Type type) {
            this.type = type;
        }

        public void setColor(int color) {
            this.color = color;
        }
    }

    // Read by the chart's drawing.
    public int color = Color.BLUE;
    public float lineWidth = 1;
    public PointStyle pointStyle;
    public float pointStrokeWidth = 1;
    public boolean fillPoints;
    public final ArrayList<FillOutsideLine> fills = new ArrayList<FillOutsideLine>();

    /** Colour of the line and the point markers. */
    public void setColor(int color) {
        this.color = color;
    }

    public void setLineWidth(float width) {
        lineWidth = width;
    }

    public void setPointStyle(PointStyle style) {
        pointStyle = style;
    }

    /** Stroke width of the point markers. */
    public void setPointStrokeWidth(float width) {
        pointStrokeWidth = width;
    }

    /** Whether circle markers are filled. */
    public void setFillPoints(boolean fill) {
        fillPoints = fill;
    }

    /** A display flag the stand-in doesn't draw (values beside the points). */
    public void setDisplayChartValues(boolean show) {
    }

    public void addFillOutsideLine(FillOutsideLine fill) {
        fills.add(fill);
    }
}
