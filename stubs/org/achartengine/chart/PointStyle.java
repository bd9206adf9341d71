// Stands in for AChartEngine's PointStyle (the library is not served here): the point marker styles.
package org.achartengine.chart;

public enum PointStyle {
    CIRCLE, X
}
