/*
 * Registers and removes this device's push token for a user on the server. subscribe and
 * unsubscribe each build an authenticated API client and read from Knocker the stored token and
 * whether it is a Huawei token. If a token is stored, they send the request, retrying only 5xx
 * responses; otherwise they stop early. With a requestCallback, the caller gets either a
 * KnockerClientException for the missing token or the final HTTP code and headers through
 * InternalCallback. Without a callback, a missing token is only logged and the request result is
 * dropped.
 */
package com.oblera.knocker.android.api.subscribe;

import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.oblera.knocker.android.Knocker;
import com.oblera.knocker.android.api.RetryingCall;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Headers;
import okhttp3.HttpUrl;

import retrofit2.Callback;

public class KnockerClientSubscriber {

    private static final String TAG = "KnockerClientSubscriber";
    /**
     * getChannel joins these into mobile-android or mobile-huawei for unsubscribe; subscribe sends
     * the channel and sub-channel as separate fields.
     */
    private static final String CHANNEL = "mobile";
    private static final String SUB_CHANNEL_HUAWEI = "huawei";
    private static final String SUB_CHANNEL = "android";
    private static final String SUBSCRIBE_ERROR_MESSAGE = "Token not available, can't subscribe a user";
    private static final String UNSUBSCRIBE_ERROR_MESSAGE = "Token not available, can't unsubscribe a user, are you sure Knocker is storing the token?";

    private String getChannel(Boolean isHuawei) {
        // isHuawei is unboxed here, so a null Boolean throws NullPointerException.
        return CHANNEL + '-'+ (isHuawei ? SUB_CHANNEL_HUAWEI : SUB_CHANNEL);
    }

    public void subscribe(HttpUrl baseUrl,
                          String site,
                          String user,
                          @Nullable String application,
                          String password,
                          @Nullable KnockerRequestCallback requestCallback) {

        // Built before the token check, so a null user or password throws IllegalArgumentException
        // even when no token is stored and no request would be sent.
        final ClientSubscriberApi api = ClientSubscriberApiProvider.provide(
                baseUrl,
                user,
                password);
        String token = Knocker.getToken();
        final String subChannel = Knocker.isHuaweiToken() ? SUB_CHANNEL_HUAWEI: SUB_CHANNEL;
        // The site argument fills the payload's userId slot and is sent as user_id, while user
        // serves only as the Basic auth username.
        final SubscriptionPayload payload = new SubscriptionPayload(
                site,
                CHANNEL,
                subChannel,
                token,
                application);
        /**
         * If callback is null, we ignore the result. Else we check if the token is empty (not stored at all)
         * In this case, will trigger a callback with a custom error
         * If all is fine, will trigger the call to subscribe a user
         */
        if (requestCallback != null) {
            // TextUtils.isEmpty treats both a null and an empty token as missing.
            if (TextUtils.isEmpty(token)) {
                // Delivered at once on the calling thread, whereas network outcomes arrive later
                // through Retrofit's callback.
                requestCallback.onFailure(new KnockerClientException(SUBSCRIBE_ERROR_MESSAGE));
            } else {
                api
                        .subscribe(payload)
                        .enqueue(
                                new InternalCallback(requestCallback),
                                new RetryingCall.ServerErrorRetryChecker<>());
            }
        } else {
            if (TextUtils.isEmpty(token)) {
                Log.e(TAG, SUBSCRIBE_ERROR_MESSAGE);
            } else {
                // Fire-and-forget: after retries end, the response and any final failure are
                // discarded.
                api
                        .subscribe(payload)
                        .enqueue(new RetryingCall.ServerErrorRetryChecker<>());
            }
        }
    }

    /**
     * Follows the same steps as subscribe, but passes site, the joined channel string and the
     * token to api.unsubscribe as three arguments; no application value is sent.
     */
    public void unsubscribe(HttpUrl baseUrl, String site, String user, String password, @Nullable KnockerRequestCallback requestCallback) {
        final ClientSubscriberApi api = ClientSubscriberApiProvider.provide(
                baseUrl,
                user,
                password);

        String token = Knocker.getToken();
        Boolean isHuawei = Knocker.isHuaweiToken();
        /**
         * If callback is null, we ignore the result. Else we check if the token is empty (not stored at all)
         * In this case, will trigger a callback with a custom error
         * If all is fine, will trigger the call to unsubscribe a user
         */
        if (requestCallback != null) {
            if (TextUtils.isEmpty(token)){
                requestCallback.onFailure(new KnockerClientException(UNSUBSCRIBE_ERROR_MESSAGE));
            } else {
                // For example, a Huawei token gives the channel mobile-huawei.
                api.unsubscribe(site, getChannel(isHuawei), token)
                        .enqueue(new InternalCallback(requestCallback), new RetryingCall.ServerErrorRetryChecker<>());
            }
        } else {
            if (TextUtils.isEmpty(token)){
                Log.e(TAG, UNSUBSCRIBE_ERROR_MESSAGE);
            } else {
                api.unsubscribe(site, getChannel(isHuawei), token)
                        .enqueue(new RetryingCall.ServerErrorRetryChecker<>());
            }
        }
    }

    /**
     * Adapts Retrofit's callback to KnockerRequestCallback, exposing only the status code and
     * headers, since the body type is Void.
     */
    private static class InternalCallback implements Callback<Void> {

        private final KnockerRequestCallback knockerRequestCallback;

        private InternalCallback(final KnockerRequestCallback knockerRequestCallback) {
            this.knockerRequestCallback = knockerRequestCallback;
        }

        @Override
        public void onResponse(@NonNull retrofit2.Call<Void> call,
                               @NonNull retrofit2.Response<Void> response) {
            final List<KnockerRequestCallback.ResponseHeader> headerList = new ArrayList<>();
            // Headers are copied pair by pair, so a header name that repeats in the response
            // appears once per value, in response order.
            for (int i = 0; i < response.headers().size(); i++) {
                final Headers headers = response.headers();
                headerList.add(
                        new KnockerRequestCallback.ResponseHeader(headers.name(i), headers.value(i)));
            }

            final int responseCode = response.code();

            // Called for every final response, successful or not; callers use
            // KnockerResponse.isSuccessful to tell 2xx codes from errors.
            knockerRequestCallback.onResponse(
                    new KnockerRequestCallback.KnockerResponse(responseCode, headerList));
        }

        @Override
        public void onFailure(@NonNull retrofit2.Call<Void> call, @NonNull Throwable t) {
            // Once retries are used up, t is a TimeoutError wrapping the last transport error.
            knockerRequestCallback.onFailure(t);
        }
    }
}
