/*
 * OkHttp interceptor that puts a fixed token into the Authorization header of every request and
 * sets Content-Type to application/json.
 */
package pt.soldatro.legacy.data.core.client.interceptors;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class TokenInterceptor implements Interceptor {

    private String token;

    // Constructor.

    public TokenInterceptor(String token) {
        this.token = token;
    }

    // Interceptor implementation.

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        // Unlike AuthInterceptor, it has no null branch: both headers are set on every request,
        // replacing earlier values with the same names, and the method and body are carried over.
        Request originalRequest = chain.request();
        // Request customization: add request headers
        Request newRequest = originalRequest.newBuilder()
                .header("Authorization", token)
                .header("Content-Type", "application/json")
                .method(originalRequest.method(), originalRequest.body())
                .build();
        return chain.proceed(newRequest);
    }
}
