package host;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for CameraUpdateFactory, whose updates the device's map renderer makes (Google Play
 * services' part): the updates the app asks for, as {@link MapCameraUpdate}s. Registered in
 * robolectric.properties.
 */
@Implements(CameraUpdateFactory.class)
public class MapCameraUpdates {

    @Implementation
    protected static CameraUpdate newLatLngZoom(LatLng target, float zoom) {
        return MapCameraUpdate.create(camera -> new CameraPosition(target, zoom, camera.tilt, camera.bearing));
    }
}
