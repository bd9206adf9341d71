// Stands in for a chart library that is not available here: a time series, its points kept in
// time order.
package c.a.f;

import java.util.ArrayList;
import java.util.Date;

public class c_2 {

    /** Times (milliseconds) and values of the points, read by the chart's drawing. */
    public final ArrayList<Double> xs = new ArrayList<Double>();
    public final ArrayList<Double> ys = new ArrayList<Double>();

    public c_2(String title) {
    }

    /** Adds a point; equal times keep their order of adding. */
    public void w(Date time, double value) {
        double x = time.getTime();
        int index = xs.size();
        while (index > 0 && xs.get(index - 1) > x) {
            index--;
        }
        xs.add(index, x);
        ys.add(index, value);
    }

    /** Removes all points. */
    public void b() {
        xs.clear();
        ys.clear();
    }
}
