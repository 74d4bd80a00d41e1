package host;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.model.CameraPosition;

import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;

import java.util.function.UnaryOperator;

/**
 * Stand-in for a CameraUpdate of the device's map renderer (Google Play services' part): the
 * change of camera it stands for, which {@link MapRenderer} applies. Registered in
 * robolectric.properties.
 */
@Implements(CameraUpdate.class)
public class MapCameraUpdate {

    private UnaryOperator<CameraPosition> change = UnaryOperator.identity();

    static CameraUpdate create(UnaryOperator<CameraPosition> change) {
        CameraUpdate update = Shadow.newInstanceOf(CameraUpdate.class);
        MapCameraUpdate.of(update).change = change;
        return update;
    }

    static MapCameraUpdate of(CameraUpdate update) {
        return Shadow.extract(update);
    }

    CameraPosition applyTo(CameraPosition camera) {
        return change.apply(camera);
    }
}
