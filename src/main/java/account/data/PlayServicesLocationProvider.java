/*
 * Location source built on Google Play Services. Once the client connects, a last known fix less
 * than a day old is passed to the shared LocationTracker. Otherwise low-power updates are
 * requested with this object as the listener. Suspended and failed connections are ignored, so in
 * those cases no location is reported.
 */
package account.data;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;
import android.os.Bundle;

import app.cache2.ServiceLocator;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;

public class PlayServicesLocationProvider extends AbstractLocationListener
    implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {

  private final static String TAG = PlayServicesLocationProvider.class.getSimpleName();

  private GoogleApiClient apiClient;

  @SuppressLint("MissingPermission")
  @Override
  public void onConnected(Bundle bundle) {

    Location lastLocation = getLastLocation();

    if (lastLocation != null) {
      long locationAge = System.currentTimeMillis() - lastLocation.getTime();
      // one day in milliseconds
      long oneDay = 86400000L;

      // A fix with a future timestamp has a negative age and also passes this check.
      if (locationAge < oneDay) {
        ServiceLocator.getLocationTracker().onLocationUpdate(lastLocation);
        return;
      }
    }

    LocationRequest locationRequest = LocationRequest.create();
    locationRequest.setPriority(LocationRequest.PRIORITY_LOW_POWER);
    LocationServices.FusedLocationApi.requestLocationUpdates(apiClient, locationRequest, this);
    
  }

  @Override
  public void onConnectionSuspended(int cause) {
    // Can't do anything here. Nothing changes
  }

  @Override
  public void onConnectionFailed(ConnectionResult result) {
    // Can't do anything here. Nothing changes
  }

  @Override
  public void connect(Context context) {
    apiClient = new GoogleApiClient.Builder(context)
        .addApi(LocationServices.API)
        .addConnectionCallbacks(this)
        .addOnConnectionFailedListener(this)
        .build();
    apiClient.connect();
  }

  @SuppressLint("MissingPermission")
  public Location getLastLocation() {

    // Returns null until the client is connected.
    if (apiClient != null && apiClient.isConnected())
      return LocationServices.FusedLocationApi.getLastLocation(apiClient);

    return null;
  }


  @Override
  public void stop() {
    // Requires connect() to have run first. Updates are removed only while the client is
    // connected, and then the client is disconnected.
    if (apiClient.isConnected())
      LocationServices.FusedLocationApi.removeLocationUpdates(apiClient, this);
    apiClient.disconnect();
  }


}
