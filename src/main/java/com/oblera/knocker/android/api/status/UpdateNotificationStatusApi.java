package com.oblera.knocker.android.api.status;

import com.oblera.knocker.android.api.RetryingCall;

import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.PUT;
import retrofit2.http.Path;

/**
 * Reports the status (received, read) of a notification event to Knocker.
 */
public interface UpdateNotificationStatusApi {

    @PUT("/client/events/{eventId}/status")
    @Headers("knocker-sdk-version: android/2.3.0")
    RetryingCall<Void> updateNotificationRead(@Path("eventId") String eventId, @Body EventStatusPayload payload);
}
