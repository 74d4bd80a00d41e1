/*
 * Location source built on the Play services fused location API. start builds and connects a
 * client; once it connects, a last-known location under one day old goes straight to the
 * GeolocationManager, and otherwise low-power updates are requested with this object as the
 * listener. stop removes those updates and disconnects.
 */
package pt.soldatro.legacy.backend.managers;

import android.content.Context;
import android.location.Location;
import android.os.Bundle;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;

import pt.soldatro.legacy.ServiceLocator;

public class FusedLocationManager extends BaseLocationManager implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {
    private GoogleApiClient apiClient;

    @Override
    public void onConnected(Bundle bundle) {
        Location location = getLastKnownLocation();
        // a known location younger than one day is reused
        if (location != null
                && (System.currentTimeMillis() - location.getTime()) < 86400000L) {
            ServiceLocator.getGeolocationManager().updateLocation(location);
            return;
        }

        LocationRequest request = LocationRequest.create();
        // Low-power priority trades accuracy for battery.
        request.setPriority(LocationRequest.PRIORITY_LOW_POWER);

        LocationServices.FusedLocationApi.requestLocationUpdates(apiClient, request, this);
    }

    @Override
    public void onConnectionSuspended(int i) {

    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {

    }

    @Override
    public void start(Context context) {
        apiClient = new GoogleApiClient.Builder(context)
                .addApi(LocationServices.API)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .build();
        apiClient.connect();
    }

    /**
     * Returns null until the client has been created and has connected.
     */
    public Location getLastKnownLocation() {
        if (apiClient != null && apiClient.isConnected()) {
            return LocationServices.FusedLocationApi.getLastLocation(apiClient);
        }
        return null;
    }

    /**
     * start must have run first, because the client is created there.
     */
    @Override
    public void stop() {
        if (apiClient.isConnected()) {
            LocationServices.FusedLocationApi.removeLocationUpdates(apiClient, this);
        }
        apiClient.disconnect();
    }
}
