/*
 * Chooses a location source, fused when Play services report success and legacy otherwise, and
 * starts it at construction. Sources report through updateLocation; the chosen location goes into
 * a static field shared by every instance, updates are stopped, and a UserLocationReceivedMessage
 * is posted one second later. notifyLocationNotFound posts the same message type carrying an
 * exception instead.
 */
package pt.soldatro.legacy.backend.managers;

import android.content.Context;
import android.location.Location;
import android.os.Handler;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;

import pt.soldatro.legacy.ServiceLocator;
import pt.soldatro.legacy.backend.bus.MessageBus;
import pt.soldatro.legacy.backend.bus.messages.UserLocationReceivedMessage;
import pt.soldatro.legacy.models.submodels.Coordinate;

public class GeolocationManager {
    // one day
    public static final long MAX_LOCATION_AGE_MS = 86400000L;
    private static Location lastLocation = null;

    private MessageBus messageBus = ServiceLocator.getMessageBus();
    private BaseLocationManager locationManager;

    /**
     * Created without a looper argument, so it posts to the looper of the thread that constructs
     * the manager.
     */
    private final Handler handler = new Handler();

    private final Runnable timeoutRunnable = new Runnable() {
        @Override
        public void run() {
            notifyLocationNotFound();
        }
    };

    public GeolocationManager(Context context) {
        locationManager = createLocationManager(context);
        locationManager.start(context);
    }

    public GeolocationManager(Context context, BaseLocationManager manager) {
        this.locationManager = manager;
        this.locationManager.start(context);
    }

    private BaseLocationManager createLocationManager(Context context) {
        BaseLocationManager manager;
        if (GooglePlayServicesUtil.isGooglePlayServicesAvailable(context) ==
                ConnectionResult.SUCCESS) {
            manager = new FusedLocationManager();
        } else {
            manager = new LegacyLocationManager();
        }
        return manager;
    }

    /**
     * Stale means no location yet, one at least a day old, or one whose timestamp lies in the
     * future.
     */
    private boolean isLocationStale() {
        if (lastLocation == null) {
            return true;
        } else {
            long delta = System.currentTimeMillis() - lastLocation.getTime();
            return delta >= MAX_LOCATION_AGE_MS || delta < 0L;
        }
    }

    private void scheduleLocationDelivery() {
        // The location is read when the runnable runs, 1000 ms later, so whatever is stored at
        // that moment is what gets posted.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                messageBus.post(new UserLocationReceivedMessage(lastLocation.getLatitude(), lastLocation.getLongitude()));
            }
        }, 1000L);
    }

    private void notifyLocationNotFound() {
        messageBus.post(new UserLocationReceivedMessage(new Exception("Location not found")));
        stopLocationUpdates();
    }

    private void stopLocationUpdates() {
        handler.removeCallbacks(timeoutRunnable);
        locationManager.stop();
    }

    private void onLocationReceived(Location location) {
        lastLocation = location;
        stopLocationUpdates();
        scheduleLocationDelivery();
    }

    /**
     * Returns null until a location has been received.
     */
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
     * A stale stored location is always replaced. A fresh one is kept unless the new fix has a
     * smaller accuracy radius, e.g. 20 m replaces a stored 50 m while 80 m does not. Either way
     * updates stop and a delivery is scheduled.
     */
    public void updateLocation(Location location) {
        if (isLocationStale()) {
            onLocationReceived(location);
        } else if (lastLocation == null) {
            notifyLocationNotFound();
        } else if (location.getAccuracy() < lastLocation.getAccuracy()) {
            onLocationReceived(location);
        } else {
            onLocationReceived(lastLocation);
        }
    }

    public void stop() {
        stopLocationUpdates();
    }
}
