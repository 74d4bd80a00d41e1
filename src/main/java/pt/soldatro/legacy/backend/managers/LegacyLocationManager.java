/*
 * Looks up the system LocationManager on `start` and chooses the best currently enabled provider
 * for an empty Criteria. `stop` removes any updates registered with this object as the listener,
 * so it needs `start` to have run first.
 */
package pt.soldatro.legacy.backend.managers;

import android.content.Context;
import android.location.Criteria;
import android.location.LocationManager;

public class LegacyLocationManager extends BaseLocationManager {

    private LocationManager locationManager;

    private String bestProvider;

    @Override
    public void start(Context context) {
        locationManager = (LocationManager)context.getSystemService(context.LOCATION_SERVICE);
        Criteria criteria = new Criteria();
        // Empty criteria accept any provider, and `true` limits the choice to enabled ones, so the
        // result is null when none is enabled.
        bestProvider = locationManager.getBestProvider(criteria, true);
    }

    @Override
    public void stop() {
        locationManager.removeUpdates(this);
    }

}
