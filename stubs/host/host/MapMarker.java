package host;

import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;

/**
 * Stand-in for a Marker on the device's map renderer (Google Play services' part): a marker that
 * {@link MapRenderer} added and that can be removed from it. Registered in robolectric.properties.
 */
@Implements(Marker.class)
public class MapMarker {

    private MapRenderer map;
    private MarkerOptions options;

    static Marker create(MapRenderer map, MarkerOptions options) {
        Marker marker = Shadow.newInstanceOf(Marker.class);
        MapMarker shadow = Shadow.extract(marker);
        shadow.map = map;
        shadow.options = options;
        return marker;
    }

    @Implementation
    protected void remove() {
        map.remove(options);
    }
}
