/*
 * Builds the Retrofit client for subscription calls, authenticated with HTTP Basic credentials.
 * provide rejects a null username or password and turns them into a Basic credential string with
 * Credentials.basic. That string goes to an AuthenticationInterceptor on a fresh OkHttpClient. The
 * client is then combined with the subscription JSON converter and the retry call adapter.
 */
package com.oblera.knocker.android.api.subscribe;

import com.oblera.knocker.android.api.AuthenticationInterceptor;
import com.oblera.knocker.android.api.RetryCallAdapterFactory;

import okhttp3.Credentials;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

class ClientSubscriberApiProvider {

    private static OkHttpClient createHttpClient(String username, String password) {
        String credentials = Credentials.basic(username, password);
        return createHttpClient(credentials);
    }
    public static ClientSubscriberApi provide(String baseUrl, String username, String password) {
        return provide(HttpUrl.get(baseUrl), username, password);

    }
    static ClientSubscriberApi provide(HttpUrl baseUrl, String username, String password) {
        // Checked before Credentials.basic, which would otherwise be given the nulls.
        if (username == null || password == null) {
            throw new IllegalArgumentException("Username and password can't be null");
        }

        OkHttpClient httpClient = createHttpClient(username, password);
        return new Retrofit.Builder()
                .addConverterFactory(SubscriptionPayloadConverterFactory.create())
                .addCallAdapterFactory(RetryCallAdapterFactory.create())
                .baseUrl(baseUrl)
                .client(httpClient)
                .build()
                .create(ClientSubscriberApi.class);
    }

    private static OkHttpClient createHttpClient(String credentials) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        AuthenticationInterceptor interceptor = new AuthenticationInterceptor(credentials);
        // The builder is newly created, so its interceptor list is empty and the interceptor is
        // always added.
        if (!builder.interceptors().contains(interceptor)) {
            builder.addInterceptor(interceptor);
        }

        return builder.build();
    }
}
