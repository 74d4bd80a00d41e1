package network

import com.google.gson.Gson
import interceptors.RequestInterceptor
import kv.u_2
import zh.z_2

abstract class ApiClientBase(
    private val baseUrl: String,
    private val apiInterceptor: CompositeInterceptor = CompositeInterceptor(),
    private val interceptorHeaders: HeaderInterceptor = HeaderInterceptor(),
    private var logLevel: oi.a_2.a_3 = oi.a_2.a_3.NONE,
) {
    init {
        apiInterceptor.addRequestInterceptor(interceptorHeaders)
    }

    constructor(baseUrl: String) : this(baseUrl, CompositeInterceptor())

    private var gson: Gson? = null
    protected abstract fun buildClient(): z_2?

    fun addInterceptor(interceptor: RequestInterceptor) = apply {
        apiInterceptor.addRequestInterceptor(interceptor)
    }
    fun basicLogging() = apply {
        logLevel = oi.a_2.a_3.BASIC
    }
    fun bodyLogging() = apply {
        logLevel = oi.a_2.a_3.BODY
    }

    fun <T> createService(apiRestClass: Class<T>): T {
        val retrofitBuilder = u_2.b_2()

        val okHttp = (buildClient()?.B() ?: z_2.a_2())
            .apply {
                a(apiInterceptor)
            }

        if (logLevel != oi.a_2.a_3.NONE) {
            val logging = oi.a_2()
            logging.b(logLevel)
            okHttp.a(logging)
        }

        return retrofitBuilder
            .b(UnitConverterFactory)
            .b(gson?.let { mv.a_2.g(it) } ?: mv.a_2.f())
            .c(baseUrl)
            .g(okHttp.c())
            .e()
            .b(apiRestClass)
    }
}
