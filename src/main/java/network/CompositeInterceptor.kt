/*
 * Merges request and response hooks into one OkHttp interceptor. The request passes through each
 * request hook in insertion order before proceeding, and the response then passes through each
 * response hook in turn.
 */
package network

import com.fenlelia.messaging.core.common.data.base.api.interceptors.RequestInterceptor
import com.fenlelia.messaging.core.common.data.base.api.interceptors.ResponseInterceptor
import okhttp3.Interceptor
import okhttp3.Response

open class CompositeInterceptor(
    private val requestInterceptors: MutableList<RequestInterceptor> = mutableListOf(),
    private val responseInterceptors: MutableList<ResponseInterceptor> = mutableListOf(),
) : Interceptor {
    open fun addRequestInterceptor(interceptor: RequestInterceptor) {
        requestInterceptors.add(interceptor)
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        // in chain every interceptor modify our request
        var request = chain.request()
        // Each hook gets the previous hook's output, so later hooks see earlier changes; an empty
        // list forwards the original request unchanged.
        for (interceptor in requestInterceptors) {
            request = interceptor.intercept(request)
        }

        var response = chain.proceed(request)
        // in chain every interceptor has our response for process/intercept
        for (interceptor in responseInterceptors) {
            response = interceptor.intercept(response)
        }

        return response
    }
}
