// Stands in for AChartEngine's TimeChart (the library is not served here): lays out the dataset's
// series (x = time, y = value) and draws them with the renderer's colours and range.
package org.achartengine.chart;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

import org.achartengine.model.TimeSeries;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.renderer.XYMultipleSeriesRenderer;
import org.achartengine.renderer.XYSeriesRenderer;

import java.text.SimpleDateFormat;
import java.util.Date;

public class TimeChart {

    private final XYMultipleSeriesDataset dataset;
    private final XYMultipleSeriesRenderer renderer;
    /**
     * When setDateFormat is never called the labels always use this pattern, whereas
     * AChartEngine's TimeChart picks a date or time format from the span of the data.
     */
    private String datePattern = "MM/dd";

    public TimeChart(XYMultipleSeriesDataset dataset, XYMultipleSeriesRenderer renderer) {
        this.dataset = dataset;
        this.renderer = renderer;
    }

    /** Date pattern of the x labels. */
    public void setDateFormat(String pattern) {
        datePattern = pattern;
    }

    /** Draws the chart into a width x height area. */
    public void draw(Canvas canvas, int width, int height) {
        XYMultipleSeriesRenderer r = renderer;
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        float left = r.margins[0], top = r.margins[1];
        float right = width - r.margins[2], bottom = height - r.margins[3];
        if (r.applyBackground) {
            canvas.drawColor(r.marginsColor);
            paint.setColor(r.backgroundColor);
            canvas.drawRect(left, top, right, bottom, paint);
        }

        double minX = Double.MAX_VALUE, maxX = -Double.MAX_VALUE;
        double minY = Double.MAX_VALUE, maxY = -Double.MAX_VALUE;
        for (TimeSeries s : dataset.series) {
            for (int i = 0; i < s.xs.size(); i++) {
                minX = Math.min(minX, s.xs.get(i));
                maxX = Math.max(maxX, s.xs.get(i));
                minY = Math.min(minY, s.ys.get(i));
                maxY = Math.max(maxY, s.ys.get(i));
            }
        }
        boolean hasData = minX <= maxX;
        double dataMinX = minX, dataMaxX = maxX;
        if (!hasData) {
            minX = minY = 0;
            maxX = maxY = 1;
        }
        if (!Double.isNaN(r.yMin)) minY = r.yMin;
        if (!Double.isNaN(r.yMax)) maxY = r.yMax;
        if (minX == maxX) { minX -= 1; maxX += 1; }
        if (minY == maxY) { minY -= 1; maxY += 1; }
        double sx = (right - left) / (maxX - minX), sy = (bottom - top) / (maxY - minY);

        for (int s = 0; s < dataset.series.size() && s < r.renderers.size(); s++) {
            TimeSeries series = dataset.series.get(s);
            XYSeriesRenderer sr = r.renderers.get(s);
            int n = series.xs.size();
            if (n == 0) continue;
            float[] px = new float[n], py = new float[n];
            Path line = new Path();
            for (int i = 0; i < n; i++) {
                px[i] = (float) (left + (series.xs.get(i) - minX) * sx);
                py[i] = (float) (bottom - (series.ys.get(i) - minY) * sy);
                if (i == 0) line.moveTo(px[i], py[i]); else line.lineTo(px[i], py[i]);
            }
            canvas.save();
            canvas.clipRect(left, top, right, bottom);
            paint.setStyle(Paint.Style.FILL);
            for (XYSeriesRenderer.FillOutsideLine fill : sr.fills) {
                // BELOW: the area between the line and the bottom of the plot
                Path area = new Path(line);
                area.lineTo(px[n - 1], bottom);
                area.lineTo(px[0], bottom);
                area.close();
                paint.setColor(fill.color);
                canvas.drawPath(area, paint);
            }
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(sr.color);
            paint.setStrokeWidth(sr.lineWidth);
            canvas.drawPath(line, paint);
            canvas.restore();

            if (sr.pointStyle == null) continue;
            float size = r.pointSize, pad = size + sr.pointStrokeWidth;
            canvas.save();
            canvas.clipRect(left - pad, top - pad, right + pad, bottom + pad);
            paint.setStrokeWidth(sr.pointStrokeWidth);
            for (int i = 0; i < n; i++) {
                if (sr.pointStyle == PointStyle.CIRCLE) {
                    paint.setStyle(sr.fillPoints ? Paint.Style.FILL : Paint.Style.STROKE);
                    canvas.drawCircle(px[i], py[i], size, paint);
                } else {
                    paint.setStyle(Paint.Style.STROKE);
                    canvas.drawLine(px[i] - size, py[i] - size, px[i] + size, py[i] + size, paint);
                    canvas.drawLine(px[i] - size, py[i] + size, px[i] + size, py[i] - size, paint);
                }
            }
            canvas.restore();
        }

        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(1);
        paint.setColor(r.axesColor);
        canvas.drawLine(left, top, left, bottom, paint);
        canvas.drawLine(left, bottom, right, bottom, paint);

        Paint text = new Paint(Paint.ANTI_ALIAS_FLAG);
        text.setTypeface(r.typeface);
        text.setTextSize(r.labelsTextSize);
        text.setColor(r.yLabelsColor);
        text.setTextAlign(r.yLabelsAlign);
        // Always five y labels, rounded to two decimals; AChartEngine takes the count from the
        // renderer's y-label setting.
        for (int t = 0; t <= 4; t++) {
            double value = minY + (maxY - minY) * t / 4;
            float y = (float) (bottom - (value - minY) * sy) + r.labelsTextSize / 3;
            canvas.drawText(String.valueOf(Math.round(value * 100) / 100.0), left - r.yLabelsPadding, y, text);
        }
        // Only the first and last dates are labelled, where AChartEngine spreads its renderer's
        // number of x labels along the axis.
        if (hasData) {
            SimpleDateFormat format = new SimpleDateFormat(datePattern);
            float y = bottom + r.labelsTextSize * 1.2f;
            text.setColor(r.xLabelsColor);
            if (dataMinX == dataMaxX) {
                text.setTextAlign(Paint.Align.CENTER);
                canvas.drawText(format.format(new Date((long) dataMinX)), (left + right) / 2, y, text);
            } else {
                text.setTextAlign(Paint.Align.LEFT);
                canvas.drawText(format.format(new Date((long) dataMinX)), left, y, text);
                text.setTextAlign(Paint.Align.RIGHT);
                canvas.drawText(format.format(new Date((long) dataMaxX)), right, y, text);
            }
        }
        text.setTextSize(r.titleTextSize);
        text.setColor(r.labelsColor);
        text.setTextAlign(Paint.Align.LEFT);
        // The y title is the only title drawn: no chart title, x title or legend, which
        // AChartEngine draws when the renderer asks for them.
        canvas.drawText(r.yTitle, left, top - r.titleTextSize / 2, text);
    }
}
