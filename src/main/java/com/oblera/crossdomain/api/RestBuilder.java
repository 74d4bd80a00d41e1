/*
 * Abstract builder for Retrofit API clients over OkHttp. The constructor creates one
 * ApiInterceptor seeded with a header interceptor, and callers append request or response
 * interceptors through the fluent add methods. build takes the subclass's base OkHttpClient, or a
 * fresh builder when that is null, attaches the interceptor chain and an optional logging
 * interceptor, and creates a Retrofit proxy for the given interface with a Gson converter and an
 * RxJava2 call adapter.
 */
package com.oblera.crossdomain.api;

import com.google.gson.Gson;
import com.oblera.crossdomain.api.interceptors.RequestInterceptor;
import com.oblera.crossdomain.api.interceptors.ResponseInterceptor;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public abstract class RestBuilder {

    private final RequestInterceptorHeaders headerInterceptor;
    private final ApiInterceptor apiInterceptor;
    protected final String url;
    private HttpLoggingInterceptor.Level logLevel = HttpLoggingInterceptor.Level.NONE;
    private Gson gson;

    public RestBuilder(String url) {
        if (url == null) {
            throw new IllegalArgumentException("The url can not be null");
        }

        this.url = url;

        this.headerInterceptor = new RequestInterceptorHeaders();
        this.apiInterceptor = new ApiInterceptor();
        // Registered first, so the header interceptor runs before any interceptor added later
        // through addRequestInterceptor.
        this.apiInterceptor.addRequestInterceptor(headerInterceptor);
    }

    protected abstract OkHttpClient createHttpClient();

    /**
     * The same ApiInterceptor instance is attached to every client built here, so an interceptor
     * added now also applies to clients already built.
     */
    public final RestBuilder addRequestInterceptor(RequestInterceptor interceptor) {
        apiInterceptor.addRequestInterceptor(interceptor);
        return this;
    }

    public final RestBuilder addResponseInterceptor(ResponseInterceptor interceptor) {
        apiInterceptor.addResponseInterceptor(interceptor);
        return this;
    }

    public final Object build(Class clazz) {
        if (clazz == null) {
            throw new IllegalArgumentException("You must provide a class for building the client");
        }

        Retrofit.Builder builder = new Retrofit.Builder();
        OkHttpClient.Builder okHttpBuilder;

        // Set up call factory
        OkHttpClient httpClient = createHttpClient();
        // A null client from the subclass falls back to a default builder; otherwise newBuilder
        // keeps that client's settings.
        if (httpClient == null) {
            okHttpBuilder = new OkHttpClient.Builder();
        } else {
            okHttpBuilder = httpClient.newBuilder();
        }

        // Set up interceptor
        if (apiInterceptor != null) {
            okHttpBuilder.addInterceptor(apiInterceptor);
        }

        // Logging is added after the API interceptor, so it sees requests already changed by the
        // request interceptors.
        if (logLevel != HttpLoggingInterceptor.Level.NONE) {
            HttpLoggingInterceptor logInterceptor = new HttpLoggingInterceptor();
            logInterceptor.setLevel(logLevel);
            okHttpBuilder.addInterceptor(logInterceptor);
        }

        if (this.gson != null) {
            builder.addConverterFactory(GsonConverterFactory.create(gson));
        } else {
            builder.addConverterFactory(GsonConverterFactory.create());
        }

        Retrofit retrofit = builder
                .baseUrl(url)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .client(okHttpBuilder.build())
                .build();

        // Retrofit's create throws IllegalArgumentException when clazz is not an interface.
        return retrofit.create(clazz);
    }
}
