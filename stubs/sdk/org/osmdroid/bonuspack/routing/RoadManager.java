// Stand-in for osmbonuspack (on JitPack only, not served here): computes roads between waypoints.
package org.osmdroid.bonuspack.routing;

import org.osmdroid.util.GeoPoint;
import org.osmdroid.views.overlay.Polyline;

import java.util.ArrayList;

public abstract class RoadManager {
    public abstract Road getRoad(ArrayList<GeoPoint> waypoints);

    /** A line through the road's nodes, to add to a map. */
    public static Polyline buildRoadOverlay(Road road) {
        ArrayList<GeoPoint> points = new ArrayList<>();
        for (RoadNode node : road.mNodes) {
            points.add(node.mLocation);
        }
        Polyline line = new Polyline();
        line.setPoints(points);
        return line;
    }
}
