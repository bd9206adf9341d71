// Stands in for a chart library that is not available here: the point marker styles.
package c.a.e;

public enum d {
    CIRCLE, X
}
