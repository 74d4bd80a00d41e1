/*
 * Declares the two subscriber endpoints as Retrofit POST calls that return a bodiless
 * RetryingCall, and each sends a fixed SDK version header.
 */
package app.subscription;

import app.retry.RetryingCall;

import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface SubscribersApi {

    @POST("/client/subscribers")
    @Headers("knocker-sdk-version: android/2.3.0")
    RetryingCall<Void> subscribe(@Body SubscriptionRequest request);

    /**
     * The user id goes into the path, while channel and identifier are sent as query parameters.
     */
    @POST("/client/subscribers/{userId}/disable")
    @Headers("knocker-sdk-version: android/2.3.0")
    RetryingCall<Void> unsubscribe(@Path("userId") String userId,
                                      @Query("channel") String channel,
                                      @Query("identifier") String identifier);

}
