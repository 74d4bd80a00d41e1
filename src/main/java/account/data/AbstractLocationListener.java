package account.data;

import android.location.Location;
import android.location.LocationListener;

import app.cache2.ServiceLocator;
import location.LocationServiceCallbacks;

/**
 * onLocationChanged is final, so every location fix always goes to the push client.
 */
public abstract class AbstractLocationListener implements LocationProvider, LocationListener, LocationServiceCallbacks {

    @Override
    public final void onLocationChanged(Location location) {
        ServiceLocator.getPushClient().updateLocation(location);
    }
}
