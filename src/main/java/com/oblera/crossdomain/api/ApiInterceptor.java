/*
 * OkHttp interceptor that runs request hooks before the call and response hooks after it. Request
 * interceptors run in registration order, each receiving the request returned by the previous one,
 * and the final request proceeds down the OkHttp chain; the response then passes through the
 * response interceptors the same way.
 */
package com.oblera.crossdomain.api;

import com.oblera.crossdomain.api.interceptors.RequestInterceptor;
import com.oblera.crossdomain.api.interceptors.ResponseInterceptor;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Applies the registered request and response interceptors to all API calls
 */
class ApiInterceptor implements Interceptor {

    private final List<RequestInterceptor> requestInterceptors = new ArrayList<>();
    private final List<ResponseInterceptor> responseInterceptors = new ArrayList<>();

    public void addRequestInterceptor(RequestInterceptor interceptor) {
        requestInterceptors.add(interceptor);
    }

    public void addResponseInterceptor(ResponseInterceptor interceptor) {
        responseInterceptors.add(interceptor);
    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {

        Request request = chain.request();

        // Intercept all request
        for (RequestInterceptor interceptor : requestInterceptors) {
            // Because each interceptor gets the previous one's output, a change made by an earlier
            // interceptor is visible to later ones.
            request = interceptor.intercept(request);
        }

        // Get response
        Response response = chain.proceed(request);

        // Intercept all responses
        for (ResponseInterceptor interceptor : responseInterceptors) {
            response = interceptor.intercept(response);
        }

        return response;
    }
}
