/*
 * Location source based on the platform LocationManager. connect stores the manager and the best
 * enabled provider for default Criteria, and stop removes this listener's updates.
 */
package account.data;

import android.content.Context;
import android.location.Criteria;
import android.location.LocationManager;

public class LegacyLocationProvider extends AbstractLocationListener {

  private final static String TAG = LegacyLocationProvider.class.getSimpleName();

  private LocationManager locationManager;
  private String bestProvider;

  @Override
  public void connect(Context context) {
    locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    // The true flag limits the choice to enabled providers. The result is null when none is
    // enabled.
    bestProvider = locationManager.getBestProvider(new Criteria(), true);
  }

  @Override
  public void stop() {
    // Requires connect() to have run first, since the manager is only set there.
    locationManager.removeUpdates(this);
  }
}
