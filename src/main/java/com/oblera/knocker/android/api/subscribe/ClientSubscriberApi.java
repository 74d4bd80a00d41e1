/*
 * Retrofit declarations for Knocker's subscriber endpoints. Each one sends the fixed SDK version
 * header and is typed RetryingCall<Void>, so no response body is read.
 */
package com.oblera.knocker.android.api.subscribe;

import com.oblera.knocker.android.api.RetryingCall;

import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * Knocker's subscriber endpoints: register a device token for a user, and disable it.
 */
public interface ClientSubscriberApi {

    @POST("/client/subscribers")
    @Headers("knocker-sdk-version: android/2.3.0")
    RetryingCall<Void> subscribe(@Body SubscriptionPayload payload);

    /**
     * The user id goes in the path, and channel and identifier become query parameters. Retrofit
     * leaves out a query parameter whose value is null.
     */
    @POST("/client/subscribers/{userId}/disable")
    @Headers("knocker-sdk-version: android/2.3.0")
    RetryingCall<Void> unsubscribe(@Path("userId") String userId,
                                   @Query("channel") String channel,
                                   @Query("identifier") String identifier);
}
