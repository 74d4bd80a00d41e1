/*
 * Request interceptor that copies the request into a builder, appends each stored name and value
 * pair, and returns the rebuilt request; RestBuilder registers one as its first request
 * interceptor.
 */
package com.oblera.crossdomain.api;

import com.oblera.crossdomain.api.interceptors.RequestInterceptor;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

public class RequestInterceptorHeaders implements RequestInterceptor {

    private final List<RequestHeader> headers = new ArrayList<>();

    private void addHeaders(Request.Builder requestBuilder) {
        for (RequestHeader header : headers) {
            // addHeader appends rather than replaces, so a name already on the request ends up
            // with both values.
            requestBuilder.addHeader(header.getName(), header.getValue());
        }
    }

    @Override
    public Request intercept(Request request) {

        // Build with custom headers
        Request.Builder requestBuilder = request.newBuilder();
        addHeaders(requestBuilder);

        // Rebuild request with new headers
        return requestBuilder.build();
    }
}
