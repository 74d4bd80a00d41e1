/*
 * OkHttp interceptor. It rebuilds each request with an Authorization header set to the fixed
 * credentials, replacing any existing value, and then proceeds down the chain.
 */
package com.oblera.knocker.android.api;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Adds the given credentials as the Authorization header of every request. Two interceptors with
 * the same credentials are equal.
 */
public class AuthenticationInterceptor implements Interceptor {

    /**
     * Must be non-null, because equals and hashCode dereference it.
     */
    private final String credentials;

    public AuthenticationInterceptor(String credentials) {
        this.credentials = credentials;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request().newBuilder()
                .header("Authorization", credentials)
                .build();
        return chain.proceed(request);
    }

    /**
     * Equality and hashCode depend only on credentials, so the two stay consistent.
     */
    @Override
    public boolean equals(Object other) {
        return other instanceof AuthenticationInterceptor
                && credentials.equals(((AuthenticationInterceptor) other).credentials);
    }

    @Override
    public int hashCode() {
        return credentials.hashCode();
    }
}
