package host;

import com.google.android.gms.maps.UiSettings;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for a map's UiSettings, kept by the device's map renderer (Google Play services'
 * part): the settings the app sets. Registered in robolectric.properties.
 */
@Implements(UiSettings.class)
public class MapUiSettings {

    private boolean zoomControls;

    @Implementation
    protected void setZoomControlsEnabled(boolean enabled) {
        zoomControls = enabled;
    }

    @Implementation
    protected boolean isZoomControlsEnabled() {
        return zoomControls;
    }
}
