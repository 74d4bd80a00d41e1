package com.fenlelia.messaging.core.common.data.base.api

import com.fenlelia.messaging.core.common.data.base.api.interceptors.RequestInterceptor
import com.fenlelia.messaging.core.common.data.base.api.interceptors.ResponseInterceptor
import com.google.gson.Gson
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Abstract Rest Builder.
 *
 * The purpose of this class is to create a generic rest builder, delegating the creation
 * of the configuration (retrofit + okhttpclient) to the subclasses. This way it is possible
 * to create retrofit instances with different configurations and different clients.
 *
 * A sample could be two clients with different timeouts or one of it with a proxy.
 */
abstract class RestBuilder(
    private val baseUrl: String,
    private val apiInterceptor: ApiInterceptor = ApiInterceptor(),
    private val interceptorHeaders: RequestInterceptorHeaders = RequestInterceptorHeaders(),
    private var logLevel: HttpLoggingInterceptor.Level = HttpLoggingInterceptor.Level.NONE,
) {

    private var gson: Gson? = null

    /**
     * Registered first, so the global headers are applied before any request interceptor added
     * later through this builder.
     */
    init {
        apiInterceptor.addRequestInterceptor(interceptorHeaders)
    }

    constructor(baseUrl: String) : this(baseUrl, ApiInterceptor())

    fun addHeader(name: String, value: String): RestBuilder {
        // An empty name or value throws IllegalArgumentException.
        require(name.isNotEmpty() && value.isNotEmpty()) { "A header can not contain empty key or value" }

        interceptorHeaders.addHeader(RequestHeader(name, value))

        return this
    }

    fun addRequestInterceptor(interceptor: RequestInterceptor): RestBuilder {
        apiInterceptor.addRequestInterceptor(interceptor)
        return this
    }

    fun addResponseInterceptor(interceptor: ResponseInterceptor): RestBuilder {
        apiInterceptor.addResponseInterceptor(interceptor)
        return this
    }

    fun basicLog(): RestBuilder {
        logLevel = HttpLoggingInterceptor.Level.BASIC
        return this
    }

    fun <T> build(apiRestClass: Class<T>): T {
        val retrofit = Retrofit.Builder()
        // A client from the subclass is extended through newBuilder(), keeping its settings; null
        // falls back to a default client.
        val okHttpClientBuilder: OkHttpClient.Builder = provideOkHttpClient()?.newBuilder() ?: OkHttpClient.Builder()

        okHttpClientBuilder.addInterceptor(apiInterceptor)

        // Added after apiInterceptor, so the log shows the request with the global headers and
        // request interceptors already applied.
        if (logLevel != HttpLoggingInterceptor.Level.NONE) {
            val logInterceptor = HttpLoggingInterceptor()
            logInterceptor.setLevel(logLevel)
            okHttpClientBuilder.addInterceptor(logInterceptor)
        }

        // UnitConverterFactory comes before Gson so Unit return types are handled without parsing
        // the body.
        return retrofit
            .addConverterFactory(UnitConverterFactory)
            .addConverterFactory(gson?.let { GsonConverterFactory.create(it) } ?: GsonConverterFactory.create())
            .baseUrl(baseUrl)
            .client(okHttpClientBuilder.build())
            .build().create(apiRestClass)
    }

    /**
     * Body logging
     */
    fun fullLog(): RestBuilder {
        logLevel = HttpLoggingInterceptor.Level.BODY
        return this
    }

    protected abstract fun provideOkHttpClient(): OkHttpClient?

    fun withGson(gsonInstance: Gson): RestBuilder {
        gson = gsonInstance
        return this
    }
}
