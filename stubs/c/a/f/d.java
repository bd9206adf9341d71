// Stands in for a chart library that is not available here: the dataset, the series in the order
// they are drawn.
package c.a.f;

import java.util.ArrayList;

public class d {

    /** Read by the chart's drawing; series i is drawn with the renderer's series renderer i. */
    public final ArrayList<c_2> series = new ArrayList<c_2>();

    public void a(c_2 s) {
        series.add(s);
    }

    /** Removes all series. */
    public void b() {
        series.clear();
    }
}
