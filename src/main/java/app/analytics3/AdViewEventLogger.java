/*
 * Sends a "VIEW" event for an ad when an ad-submit result carries the PAGE_AD_VIEW filter, and
 * does nothing in every lifecycle callback. log filters by event type and ad id, then builds one
 * non-cacheable Request2 and hands it to the FilterCallbacks given to the constructor, which
 * queues it.
 */
package app.analytics3;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import app.analytics.AdSubmitResult;
import app.config.ApiEndpoint;
import app.network2.Request2;

import account.data.FilterCallbacks;

import analytics.events.AnalyticsEvent;
import analytics.events.EventLogger;

import java.util.UUID;

import pt.soldatro.legacy.models.requests.AdEventRequest;
import pt.soldatro.legacy.utils.Utils;

public class AdViewEventLogger implements EventLogger {
    /**
     * Only receives built requests through enqueueRequest; this logger never sends anything
     * itself.
     */
    private final FilterCallbacks requestSender;

    public AdViewEventLogger(FilterCallbacks filterHelperCallbacks) {
        this.requestSender = filterHelperCallbacks;
    }

    @Override // analytics.events.EventLogger
    public void onCreate(Activity activity, Bundle bundle) {
    }

    @Override // analytics.events.EventLogger
    public void onStart(Activity activity) {
    }

    @Override // analytics.events.EventLogger
    public void onResume(Activity activity) {
    }

    @Override // analytics.events.EventLogger
    public void onPause(Activity activity) {
    }

    @Override // analytics.events.EventLogger
    public void onSaveInstanceState(Activity activity, Bundle bundle) {
    }

    @Override // analytics.events.EventLogger
    public void onDestroy(Activity activity) {
    }

    @Override // analytics.events.EventLogger
    public void onTerminate() {
    }

    @Override // analytics.events.EventLogger
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent intent) {
    }

    @Override // analytics.events.EventLogger
    public void log(AdSubmitResult adSubmitEvent) {
        AnalyticsEvent analyticsEvent = adSubmitEvent.getFilter();
        // Checking the ad for null here keeps the getCleanId call below from throwing.
        if (analyticsEvent != AnalyticsEvent.PAGE_AD_VIEW || adSubmitEvent.getAd() == null) {
            return;
        }
        String id = adSubmitEvent.getAd().getCleanId();
        // No request goes out for an id that is null or that Utils.isEmptyOrZero rejects.
        if (id == null || Utils.isEmptyOrZero(id)) {
            return;
        }
        // Each call gets a fresh random UUID tag and has caching turned off, so two views of the
        // same ad still produce two separate requests.
        this.requestSender.enqueueRequest(new Request2.Builder<>().setTag(UUID.randomUUID().toString()).setCacheable(false).setModel(new AdEventRequest("VIEW")).setStrategy(ApiEndpoint.REGISTER_EVENT).addParam("ad_id", id).build());
    }
}
