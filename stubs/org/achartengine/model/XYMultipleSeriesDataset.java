// Stands in for AChartEngine's XYMultipleSeriesDataset (the library is not served here): the series
// in the order they are drawn.
package org.achartengine.model;

import java.util.ArrayList;

public class XYMultipleSeriesDataset {

    /** Read by the chart's drawing; series i is drawn with the renderer's series renderer i. */
    public final ArrayList<TimeSeries> series = new ArrayList<TimeSeries>();

    public void addSeries(TimeSeries s) {
        series.add(s);
    }

    /** Removes all series. */
    public void clear() {
        series.clear();
    }
}
