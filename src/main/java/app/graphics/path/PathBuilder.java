/*
 * Receiver for path commands: move, circle, quadratic curve and arc, with the arc flags given as 0
 * or 1 floats.
 */
package app.graphics.path;

public interface PathBuilder {
    void moveTo(float x, float y);
    void addCircle(float cx, float cy, float radius);
    void quadTo(float cx, float cy, float x, float y);
    void arcTo(float rx, float ry, float angleRad, float largeArcFlag0or1, float sweepArcFlag0or1);
}
