package com.oblera.knocker.android;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import com.oblera.knocker.android.api.status.KnockerStatusEventTracker;
import com.oblera.knocker.android.model.KnockerNotification;
import com.oblera.knocker.android.tracking.KnockerEventTracker;

import okhttp3.HttpUrl;

/**
 * In charge of calling all the required trackers, to inform about the notification events
 */
final class NotificationDispatcher {

    private static final String TAG = "g";

    private final KnockerStatusEventTracker eventLogger;
    private final List<KnockerEventTracker> trackers;


    /**
     * Builds a dispatcher with the passed trackers, and logs whether SPTKnockerEventTracker is available
     */
    NotificationDispatcher(List<KnockerEventTracker> eventTrackers) {
        // The config list is copied, so trackers added to it after init are never called. A null
        // list leaves only the event logger.
        trackers = new ArrayList<>();
        // The check affects logging only. The SPT tracker is called only if it is among the
        // trackers passed in.
        boolean eventTrackerPresent = DependenciesClassChecker.isSPTKnockerEventTrackerPresent();
        if (eventTrackerPresent) {
            Log.d(TAG, "SPTKnockerEventTracker found, make sure to add it to the event tracker manager");
        } else {
            Log.e(TAG, "SPTKnockerEventTracker not found. Make sure you include it in your dependencies,"
                    + "so you can get insights information when the notifications are received");
        }
        if (eventTrackers != null) {
            trackers.addAll(eventTrackers);
        }
        eventLogger = new KnockerStatusEventTracker();
    }

    /**
     * Notifies Knocker, the content was delivered from a push notification
     *
     * @param notificationData the data from the push notification
     */
    void dispatchReceived(Context context, HttpUrl baseUrl, KnockerNotification notificationData) {
        // Same order as dispatchOpened: the event logger first, then each tracker in list order.
        eventLogger.onNotificationReceived(baseUrl, notificationData);
        for (KnockerEventTracker tracker : trackers) {
            tracker.trackReceived(context, notificationData);
        }
    }

    /**
     * Notifies Knocker, the content was opened from a push notification
     *
     * @param notificationData the data from the push notification
     */
    void dispatchOpened(Context context, HttpUrl baseUrl, KnockerNotification notificationData) {
        // The event logger gets baseUrl before the trackers run. Trackers are called in list
        // order, and one that throws stops those after it.
        eventLogger.onNotificationRead(baseUrl, notificationData);
        for (KnockerEventTracker tracker : trackers) {
            tracker.trackOpened(context, notificationData);
        }
    }

    /**
     * Notifies Knocker, the content was dismissed from a push notification
     *
     * @param notificationData the data from the push notification
     */
    void dispatchDismissed(Context context, KnockerNotification notificationData) {
        // Dismissed events go only to the trackers, not to the event logger.
        for (KnockerEventTracker tracker : trackers) {
            tracker.trackDismissed(context, notificationData);
        }
    }

}
