package account.data;

import android.content.Context;
import android.location.Location;
import android.os.Handler;

import app.analytics.CoordinateResult;
import app.cache2.ServiceLocator;

import com.google.android.gms.common.ConnectionResult;

import pt.soldatro.legacy.backend.bus.MessageBus;
import pt.soldatro.legacy.models.submodels.Coordinate;

/**
 * Connects a Play Services or platform location provider and accepts fixes through
 * onLocationUpdate. The chosen location is kept in a static field shared by all trackers.
 * Accepting a fix stops the provider and posts its coordinates on the bus one second later.
 */
public class LocationTracker {

  public static final long ONE_DAY_MILLIS;

  static {
    ONE_DAY_MILLIS = 86400000L;
  }

  /**
   * Static, so the accepted fix outlives any one tracker instance.
   */
  private static Location lastLocation = null;

  private final Handler handler;
  private MessageBus bus;

  private AbstractLocationListener provider;
  private final Runnable timeoutRunnable = new Runnable() {
    @Override
    public void run() {
      reportLocationNotFound();
    }
  };

  public LocationTracker(Context context) {

    bus = ServiceLocator.getMessageBus();
    handler = new Handler();

    provider = createProvider(context);
    provider.connect(context);
  }

  public LocationTracker(Context context, AbstractLocationListener provider) {

    bus = ServiceLocator.getMessageBus();
    handler = new Handler();

    this.provider = provider;
    provider.connect(context);
  }

  private AbstractLocationListener createProvider(Context context) {

    AbstractLocationListener provider;

    // Play Services is used only when it reports SUCCESS, and the platform provider is used
    // otherwise.
    if (com.google.android.gms.common.GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context) == ConnectionResult.SUCCESS)
      provider = new PlayServicesLocationProvider();
    else
      provider = new LegacyLocationProvider();

    return provider;
  }

  /**
   * Stale means there is no fix, the fix is a day old or older, or its timestamp lies in the
   * future (negative age).
   */
  private boolean isLocationStale() {

    if (lastLocation == null)
      return true;

    long locationAge = System.currentTimeMillis() - lastLocation.getTime();

    if(locationAge >= ONE_DAY_MILLIS || locationAge < 0)
      return true;

    return false;

  }

  private void scheduleCoordinateDelivery() {
    handler.postDelayed(new Runnable() {
      @Override
      public void run() {
        // lastLocation is read when the runnable runs, so a fix accepted within the delay is the
        // one posted.
        bus.post(new CoordinateResult(lastLocation.getLatitude(), lastLocation.getLongitude()));
      }
    }, 1000);
  }

  private void reportLocationNotFound() {

    bus.post(new CoordinateResult(new Exception("Location not found")));
    stopTracking();

  }

  private void stopTracking() {
    handler.removeCallbacks(timeoutRunnable);
    provider.stop();
  }

  private void acceptLocation(Location location) {

    lastLocation = location;
    stopTracking();
    scheduleCoordinateDelivery();
  }

  public Coordinate getCoordinate() {

    if (lastLocation == null) {
      return null;
    }

    Coordinate coordinate = new Coordinate();
    coordinate.latitude = lastLocation.getLatitude();
    coordinate.longitude = lastLocation.getLongitude();
    return coordinate;
  }

  /**
   * A stale or missing fix is replaced outright. Otherwise the smaller accuracy radius wins, so a
   * new fix at 20 m replaces a stored one at 50 m, and a tie or a worse fix keeps the stored one.
   * Each accepted branch stops the provider and schedules delivery.
   */
  public void onLocationUpdate(Location location) {

    if (isLocationStale()) {
      acceptLocation(location);

    } else if (lastLocation == null) {
      reportLocationNotFound();

    } else if (location.getAccuracy() < lastLocation.getAccuracy()) {
      acceptLocation(location);

    } else {
      acceptLocation(lastLocation);
    }
  }

  public void stop() {
    stopTracking();
  }

}
