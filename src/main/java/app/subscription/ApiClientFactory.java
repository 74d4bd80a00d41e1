/*
 * Creates a Retrofit SubscribersApi whose OkHttp client sends HTTP Basic credentials. createApi
 * checks the credentials, buildBasicAuthClient encodes them with Credentials.basic, and
 * buildAuthClient puts the encoded value into an AuthHeaderInterceptor. The Retrofit instance
 * pairs the hand-written JSON request converter with the retrying call adapter.
 */
package app.subscription;

import app.retry.AuthHeaderInterceptor;
import app.retry.RetryCallAdapterFactory;

import retrofit2.Retrofit;

import okhttp3.Credentials;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;

class ApiClientFactory {

    private static OkHttpClient buildAuthClient(String authorization) {
        final OkHttpClient.Builder builder = new OkHttpClient.Builder();
        final AuthHeaderInterceptor authHeaderInterceptor = new AuthHeaderInterceptor(authorization);
        if (!builder.O().contains(authHeaderInterceptor)) {
            builder.a(authHeaderInterceptor);
        }
        return builder.build();
    }

    private static OkHttpClient buildBasicAuthClient(String username, String password) {
        final String authorization = Credentials.basic(username, password);
        return buildAuthClient(authorization);
    }

    static SubscribersApi createApi(HttpUrl baseUrl, String username, String password) {

        // Null credentials are rejected before any client is built; empty strings pass and are
        // encoded like any other value.
        if (username == null || password == null) {
            throw new IllegalArgumentException("Username and password can't be null");
        }

        final OkHttpClient client = buildBasicAuthClient(username, password);

        return new Retrofit.Builder()
                .addConverterFactory(JsonConverterFactory.create())
                .addCallAdapterFactory(RetryCallAdapterFactory.create())
                .baseUrl(baseUrl)
                .client(client)
                .build()
                .create(SubscribersApi.class);

    }

}
