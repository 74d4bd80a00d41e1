/*
 * Base class for location sources that forwards every update, from either the Android or the Play
 * services listener callback, to the shared location tracker; subclasses cannot override this.
 */
package account.data;

import android.location.Location;
import android.location.LocationListener;

import app.cache2.ServiceLocator;


public abstract class AbstractLocationListener implements LocationProvider, LocationListener, com.google.android.gms.location.LocationListener {

    @Override
    public final void onLocationChanged(Location location) {
        ServiceLocator.getLocationTracker().onLocationUpdate(location);
    }
}
