/*
 * OkHttp interceptor that asks its Authorization for a header value on every request and adds it
 * to a rebuilt copy of the request.
 */
package pt.soldatro.legacy.data.core.client.interceptors;

import java.io.IOException;

import pt.soldatro.legacy.data.core.client.auth.Authorization;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class AuthInterceptor implements Interceptor {

    private Authorization authorization;

    // Constructor.

    public AuthInterceptor(Authorization authorization) {
        this.authorization = authorization;
    }

    // Interceptor implementation.

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request originalRequest = chain.request();

        // The Authorization given to the constructor must not be null, because it is called here
        // on every request.
        String value = authorization.getAuthorization();
        // A null value sends the original request unchanged; otherwise header replaces any
        // Authorization header already present, and the method and body are copied over.
        if (value == null) {
            return chain.proceed(originalRequest);
        }

        // Request customization: add request headers
        Request newRequest = originalRequest.newBuilder()
                .header("Authorization", value)
                .method(originalRequest.method(), originalRequest.body())
                .build();
        return chain.proceed(newRequest);
    }
}
