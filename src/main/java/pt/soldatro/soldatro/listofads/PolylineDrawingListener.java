/*
 * Receives the points of a polyline once drawing stops.
 */
package pt.soldatro.soldatro.listofads;

import java.util.List;

import org.osmdroid.util.GeoPoint;

public interface PolylineDrawingListener {
    public void stoppedDrawingPolyline(List<? extends GeoPoint> drawnPoints);
}
