// Stand-in for osmbonuspack (on JitPack only, not served here): a road from the first waypoint to the last, here straight from each waypoint to the next.
package org.osmdroid.bonuspack.routing;

import org.osmdroid.util.GeoPoint;

import java.util.ArrayList;
import java.util.List;

public class Road {
    public static final int STATUS_OK = 0;
    public static final int STATUS_INVALID = 2;
    /** The speed a straight road is taken at, in km/h, to estimate its duration. */
    static final double AVERAGE_SPEED_KMH = 50.0;

    public int mStatus;
    /** Length in km. */
    public double mLength;
    /** Duration in seconds. */
    public double mDuration;
    public ArrayList<RoadNode> mNodes = new ArrayList<>();

    /** A straight road through the waypoints; with fewer than two it is invalid. */
    public Road(List<GeoPoint> waypoints) {
        mStatus = waypoints.size() < 2 ? STATUS_INVALID : STATUS_OK;
        GeoPoint previous = null;
        for (GeoPoint point : waypoints) {
            if (previous != null) {
                mLength += previous.distanceToAsDouble(point) / 1000.0;
            }
            mNodes.add(new RoadNode(point));
            previous = point;
        }
        mDuration = mLength / AVERAGE_SPEED_KMH * 3600.0;
    }
}
