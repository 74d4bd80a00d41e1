/*
 * Builds Retrofit services for a base URL on top of an OkHttp client that subclasses may supply.
 * One CompositeInterceptor, seeded with the header interceptor at construction, is attached to the
 * client of every service, and the fluent methods change its interceptors or the logging level
 * read by later createService calls.
 */
package network

import com.google.gson.Gson
import com.fenlelia.messaging.core.common.data.base.api.interceptors.RequestInterceptor
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

abstract class ApiClientBase(
    private val baseUrl: String,
    private val apiInterceptor: CompositeInterceptor = CompositeInterceptor(),
    private val interceptorHeaders: HeaderInterceptor = HeaderInterceptor(),
    private var logLevel: HttpLoggingInterceptor.Level = HttpLoggingInterceptor.Level.NONE,
) {
    init {
        // The header interceptor is appended after any request interceptors the passed composite
        // already holds.
        apiInterceptor.addRequestInterceptor(interceptorHeaders)
    }

    constructor(baseUrl: String) : this(baseUrl, CompositeInterceptor())

    private var gson: Gson? = null
    protected abstract fun buildClient(): OkHttpClient?

    fun addInterceptor(interceptor: RequestInterceptor) = apply {
        // The composite is shared with clients already built, so interceptors added here also
        // reach services created earlier, while logging changes only affect later createService
        // calls.
        apiInterceptor.addRequestInterceptor(interceptor)
    }
    fun basicLogging() = apply {
        logLevel = HttpLoggingInterceptor.Level.BASIC
    }
    fun bodyLogging() = apply {
        logLevel = HttpLoggingInterceptor.Level.BODY
    }

    fun <T> createService(apiRestClass: Class<T>): T {
        val retrofitBuilder = Retrofit.Builder()

        // A null buildClient result falls back to a fresh builder; otherwise newBuilder copies the
        // subclass client, so adding interceptors leaves that client untouched.
        val okHttp = (buildClient()?.newBuilder() ?: OkHttpClient.Builder())
            .apply {
                addInterceptor(apiInterceptor)
            }

        if (logLevel != HttpLoggingInterceptor.Level.NONE) {
            val logging = HttpLoggingInterceptor()
            logging.setLevel(logLevel)
            okHttp.addInterceptor(logging)
        }

        // Retrofit consults converter factories in registration order, so Unit responses are
        // claimed by UnitConverterFactory before Gson sees them.
        return retrofitBuilder
            .addConverterFactory(UnitConverterFactory)
            .addConverterFactory(gson?.let { GsonConverterFactory.create(it) } ?: GsonConverterFactory.create())
            .baseUrl(baseUrl)
            .client(okHttp.build())
            .build()
            .create(apiRestClass)
    }
}
