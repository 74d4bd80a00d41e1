/*
 * Forwards location updates from both Android's and Play services' listener interfaces to the
 * geolocation manager; the callback is final, so subclasses cannot change that.
 */
package pt.soldatro.legacy.backend.managers;

import android.location.Location;
import android.location.LocationListener;

import pt.soldatro.legacy.ServiceLocator;

public abstract class BaseLocationManager implements GeolocationInterface, LocationListener, com.google.android.gms.location.LocationListener {

    @Override
    public final void onLocationChanged(Location location) {
        ServiceLocator.getGeolocationManager().updateLocation(location);
    }
}
