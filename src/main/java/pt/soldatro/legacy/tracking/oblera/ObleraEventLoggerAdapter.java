/*
 * Implements the event logger so that only page-ad-view events carrying a usable ad id produce
 * work; every lifecycle callback is empty. log builds a VIEW event API request for the ad and
 * passes it to the TrafficManager given at construction through enqueueRequest. Events of any
 * other type, and ad views that fail the checks, produce no request.
 */
package pt.soldatro.legacy.tracking.oblera;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import java.util.UUID;

import pt.soldatro.legacy.backend.bus.messages.EventMessage;
import pt.soldatro.legacy.backend.managers.TrafficManager;
import pt.soldatro.legacy.backend.network.APIRequest;
import pt.soldatro.legacy.config.ApiEndpoint;
import pt.soldatro.legacy.models.requests.AdEventRequest;
import pt.soldatro.legacy.tracking.EventLogger;
import pt.soldatro.legacy.tracking.EventType;
import pt.soldatro.legacy.utils.Utils;

public class ObleraEventLoggerAdapter implements EventLogger {

    private final TrafficManager trafficManager;

    public ObleraEventLoggerAdapter(TrafficManager trafficManager) {
        this.trafficManager = trafficManager;
    }

    @Override
    public void onCreate2(Activity owner, Bundle savedInstanceState) {

    }

    @Override
    public void onSaveInstanceState2(Activity owner, Bundle outState) {

    }

    @Override
    public void onTerminate2() {

    }

    @Override
    public void onDestroy2(Activity owner) {

    }

    @Override
    public void onResume2(Activity owner) {

    }

    @Override
    public void onPause2(Activity owner) {

    }

    @Override
    public void onStart2(Activity owner) {

    }

    @Override
    public void log(EventMessage message) {
        // Ad-view events are dropped before any request is built when they have no ad, or when the
        // ad's clean id is null or Utils judges it empty or zero.
        if (message.getEventType() == EventType.PAGE_AD_VIEW) {
            if (message.getAd() == null) {
                return;
            }
            String id = message.getAd().getCleanId();
            if (id == null || Utils.isEmptyOrZero(id)) {
                return;
            }

            // Each request gets a fresh random UUID as its tag and has caching disabled. The ad id
            // is sent as the ad_id parameter, with a VIEW AdEventRequest as the model.
            APIRequest request = new APIRequest.Builder()
                    .setTag(UUID.randomUUID()
                    .toString())
                    .setCacheEnabled(false)
                    .setModel(new AdEventRequest("VIEW"))
                    .setEndpoint(ApiEndpoint.REGISTER_EVENT).addParam("ad_id", id)
                    .build();

            trafficManager.enqueueRequest(request);
        }
    }

    @Override
    public void onActivityResult(Activity owner, int requestCode, int resultCode, Intent data) {

    }
}
