// Stand-in for the point interface of the series-reducer library, which is not served here:
// only the two getters PointD implements.
package pl.luwi.series.reducer;

public interface Point {
    double getX();

    double getY();
}
