/*
 * Builds the Retrofit client for notification status updates, registering the JSON converter for
 * EventStatusPayload and the retry call adapter so the service methods can return RetryingCall.
 */
package com.oblera.knocker.android.api.status;

import com.oblera.knocker.android.api.RetryCallAdapterFactory;

import okhttp3.HttpUrl;

import retrofit2.Retrofit;

public class NotificationStatusApiProvider {

    public static UpdateNotificationStatusApi provide(String envBaseUrl) {
        // HttpUrl.get throws IllegalArgumentException for a malformed URL string.
        return provide(HttpUrl.get(envBaseUrl));
    }

    public static UpdateNotificationStatusApi provide(HttpUrl envBaseUrl) {

        return new Retrofit.Builder()
                .addConverterFactory(StatusConverterFactory.create())
                .addCallAdapterFactory(RetryCallAdapterFactory.create())
                .baseUrl(envBaseUrl)
                .build()
                .create(UpdateNotificationStatusApi.class);
    }
}
