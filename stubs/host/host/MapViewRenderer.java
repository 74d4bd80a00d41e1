package host;

import android.os.Bundle;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.OnMapReadyCallback;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * Stand-in for the device's map renderer behind a MapView (Google Play services' part, not the
 * app's): onCreate puts a {@link MapSurface} in the view, and its map, a {@link MapRenderer}, goes
 * to getMapAsync's callback on the main looper. The view's other lifecycle calls have no renderer to
 * pass on to and do nothing. Registered for every run in robolectric.properties.
 */
@Implements(MapView.class)
public class MapViewRenderer extends ShadowViewGroup {

    @RealObject
    private MapView view;

    private GoogleMap map;

    private GoogleMap map() {
        if (map == null) map = MapRenderer.create();
        return map;
    }

    @Implementation
    protected void onCreate(Bundle savedInstanceState) {
        if (view.getChildCount() == 0) view.addView(new MapSurface(view.getContext(), MapRenderer.of(map())));
    }

    @Implementation
    protected void getMapAsync(OnMapReadyCallback callback) {
        MapRenderer.of(map()).whenReady(callback);
    }

    @Implementation
    protected void onResume() {
    }

    @Implementation
    protected void onPause() {
    }

    @Implementation
    protected void onStop() {
    }

    @Implementation
    protected void onDestroy() {
    }

    @Implementation
    protected void onLowMemory() {
    }

    @Implementation
    protected void onSaveInstanceState(Bundle outState) {
    }
}
