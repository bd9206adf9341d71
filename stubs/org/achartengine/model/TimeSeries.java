// Stands in for AChartEngine's TimeSeries (the library is not served here): a series of points kept
// in time order.
package org.achartengine.model;

import java.util.ArrayList;
import java.util.Date;

public class TimeSeries {

    /** Times (milliseconds) and values of the points, read by the chart's drawing. */
    public final ArrayList<Double> xs = new ArrayList<Double>();
    public final ArrayList<Double> ys = new ArrayList<Double>();

    public TimeSeries(String title) {
    }

    /** Adds a point; equal times keep their order of adding. */
    public void add(Date time, double value) {
        double x = time.getTime();
        int index = xs.size();
        while (index > 0 && xs.get(index - 1) > x) {
            index--;
        }
        xs.add(index, x);
        ys.add(index, value);
    }

    /** Removes all points. */
    public void clear() {
        xs.clear();
        ys.clear();
    }
}
