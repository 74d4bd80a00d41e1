// Stand-in for osmbonuspack (on JitPack only, not served here): a point where the road turns; here each waypoint.
package org.osmdroid.bonuspack.routing;

import org.osmdroid.util.GeoPoint;

public class RoadNode {
    public GeoPoint mLocation;

    public RoadNode(GeoPoint location) {
        mLocation = location;
    }
}
