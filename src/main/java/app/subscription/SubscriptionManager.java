/*
 * Subscribes and unsubscribes a user at the subscriber service, using the token and platform flag
 * from Knocker. Each call builds a fresh API with Basic credentials and skips the request when the
 * token is empty. With a callback, the request is enqueued so that ResponseCallback turns the HTTP
 * result into a SubscriptionResult or forwards the failure. Without one, only the retry policy is
 * supplied, and a missing token is just logged. Both paths use the server-error retry policy.
 */
package app.subscription;

import android.text.TextUtils;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import app.retry.RetryingCall;

import com.oblera.knocker.android.Knocker;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import okhttp3.Headers;
import okhttp3.HttpUrl;

public class SubscriptionManager {

    private static final String TAG = "e";

    /**
     * Joins mobile- with the platform; true gives mobile-huawei.
     */
    private String platformName(Boolean isHuawei) {
        if (isHuawei) {
            return "mobile-" + "huawei";
        } else {
            return "mobile-" + "android";
        }
    }

    public void subscribe(HttpUrl baseUrl, String userId, String username, String application,
                          String password, SubscriptionCallback callback) {

        // The API is created before the token check, so null credentials throw
        // IllegalArgumentException even when the token is missing.
        final SubscribersApi api = ApiClientFactory.createApi(baseUrl, username, password);

        final String token = Knocker.getToken();
        final String platform = Knocker.isHuawei() ? "huawei" : "android";
        // Here the channel is sent as mobile and the platform as a separate constructor argument,
        // whereas unsubscribe passes the combined mobile-platform form.
        final SubscriptionRequest request =
                new SubscriptionRequest(userId, "mobile", platform, token, application);

        if (callback != null) {
            // TextUtils.isEmpty treats both null and the empty string as missing, so neither
            // reaches the server.
            if (TextUtils.isEmpty(token)) {
                callback.onError(new SubscriptionException("Token not available, can't subscribe a user"));
            } else {
                api.subscribe(request)
                        .enqueueWithCallback(new ResponseCallback(callback), new RetryingCall.ServerErrorPolicy<>());
            }
        } else {
            if (TextUtils.isEmpty(token)) {
                Log.e(TAG, "Token not available, can't subscribe a user");
            } else {
                // Only the retry policy is passed, so no result or failure reaches the caller.
                api.subscribe(request).enqueue(new RetryingCall.ServerErrorPolicy<>());
            }
        }
    }

    public void unsubscribe(HttpUrl baseUrl, String userId, String username, String password,
                            SubscriptionCallback callback) {

        final SubscribersApi api = ApiClientFactory.createApi(baseUrl, username, password);

        final String token = Knocker.getToken();
        final Boolean isHuawei = Knocker.isHuawei();

        if (callback != null) {
            if (TextUtils.isEmpty(token)) {
                callback.onError(new SubscriptionException("Token not available, can't unsubscribe a user, are you sure Knocker is storing the token?"));
            } else {
                // platformName and the token fill the channel and identifier query parameters, in
                // that order.
                api.unsubscribe(userId, platformName(isHuawei), token)
                        .enqueueWithCallback(new ResponseCallback(callback), new RetryingCall.ServerErrorPolicy<>());
            }
        } else {
            if (TextUtils.isEmpty(token)) {
                Log.e(TAG, "Token not available, can't unsubscribe a user, are you sure Knocker is storing the token?");
            } else {
                api.unsubscribe(userId, platformName(isHuawei), token).enqueue(new RetryingCall.ServerErrorPolicy<>());
            }
        }
    }

    private static class ResponseCallback implements Callback<Void> {

        private final SubscriptionCallback callback;

        private ResponseCallback(SubscriptionCallback callback) {
            this.callback = callback;
        }

        @Override
        public void onResponse(Call<Void> call, Response<Void> response) {
            // Retrofit calls onResponse for any HTTP reply, including non-2xx codes, and each one
            // is reported as success; the status code lets the caller tell them apart.
            final List<SubscriptionCallback.SubscriptionEntry> entries = new ArrayList<>();

            // Each response header is reported as one entry
            for (int i = 0; i < response.headers().size(); ++i) {
                final Headers data = response.headers();
                // data.b(i) and data.i(i) become the entry's identifier and channel, so a response
                // with three headers yields three entries.
                entries.add(new SubscriptionCallback.SubscriptionEntry(data.b(i), data.i(i)));
            }

            final SubscriptionCallback.SubscriptionResult result =
                    new SubscriptionCallback.SubscriptionResult(response.code(), entries);
            callback.onSuccess(result);
        }

        @Override
        public void onFailure(Call<Void> call, Throwable t) {
            callback.onError(t);
        }
    }

}
