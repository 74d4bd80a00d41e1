// Stand-in for osmbonuspack (on JitPack only, not served here): no routing service is reached, so the road runs straight between the waypoints.
package org.osmdroid.bonuspack.routing;

import android.content.Context;

import org.osmdroid.util.GeoPoint;

import java.util.ArrayList;

public class OSRMRoadManager extends RoadManager {
    public OSRMRoadManager(Context context, String userAgent) {
    }

    @Override
    public Road getRoad(ArrayList<GeoPoint> waypoints) {
        return new Road(waypoints);
    }
}
