package host;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for the device's map renderer behind a SupportMapFragment (Google Play services' part,
 * not the app's): its view is a {@link MapSurface} and its map a {@link MapRenderer}, handed to
 * getMapAsync's callback on the main looper. Registered for every run in robolectric.properties.
 */
@Implements(SupportMapFragment.class)
public class MapFragmentRenderer {

    private final GoogleMap map = MapRenderer.create();

    @Implementation
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return new MapSurface(inflater.getContext(), MapRenderer.of(map));
    }

    @Implementation
    protected void getMapAsync(OnMapReadyCallback callback) {
        MapRenderer.of(map).whenReady(callback);
    }
}
