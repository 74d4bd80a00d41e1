/*
 * Reports to the server that a notification was received or read. Both public entry points go
 * through updateStatus. It builds an API client for the given base URL, wraps the notification's
 * site name and the status in a payload, and enqueues updateNotificationRead for the
 * notification's event id. Only 5xx responses are retried. The outcome is only logged, and nothing
 * is returned to the caller.
 */
package com.oblera.knocker.android.api.status;

import android.util.Log;

import com.oblera.knocker.android.api.RetryingCall;
import com.oblera.knocker.android.model.KnockerNotification;

import okhttp3.HttpUrl;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class KnockerStatusEventTracker {

    private static final String TAG = "KnockerStatusEventTracker";

    static String getTag() {
        return TAG;
    }

    private static class EventCallback implements Callback<Void> {
        private final EventStatusPayload.Status status;

        private EventCallback(EventStatusPayload.Status status) {
            this.status = status;
        }

        @Override
        public void onResponse(Call<Void> call, Response<Void> response) {
            // Runs for every final HTTP response, including 4xx ones, since
            // ServerErrorRetryChecker delivers those without retrying.
            Log.d(getTag(), String.format("successfully acknowledge event as %s", this.status.getName()));
        }

        /**
         * Reached only after retries are used up, with the cause wrapped in TimeoutError.
         */
        @Override
        public void onFailure(Call<Void> call, Throwable t) {
            // Failures are ignored
        }
    }

    private void updateStatus(HttpUrl envBaseUrl, KnockerNotification notification, EventStatusPayload.Status status) {
        // Each status update builds a new Retrofit instance, and with it a new retry executor.
        final UpdateNotificationStatusApi api = NotificationStatusApiProvider.provide(envBaseUrl);
        final EventStatusPayload statusPayload = new EventStatusPayload(
                notification.getSiteName(),
                status
        );

        api
            .updateNotificationRead(notification.getEventId(), statusPayload)
            .enqueue(new EventCallback(status), new RetryingCall.ServerErrorRetryChecker<>());
    }

    public void onNotificationRead(HttpUrl envBaseUrl, final KnockerNotification notification) {
        updateStatus(envBaseUrl, notification, EventStatusPayload.Status.READ);
    }

    public void onNotificationReceived(HttpUrl envBaseUrl, final KnockerNotification notification) {
        updateStatus(envBaseUrl, notification, EventStatusPayload.Status.RECEIVED);
    }

}
