/*
 * Acts as one OkHttp interceptor that runs two ordered lists of transformers. Request transformers
 * rewrite the request, the result continues down the chain, then response transformers rewrite the
 * returned response. The constructor lists are stored by reference, so later additions change
 * every client already using this instance.
 */
package com.fenlelia.messaging.core.common.data.base.api

import com.fenlelia.messaging.core.common.data.base.api.interceptors.RequestInterceptor
import com.fenlelia.messaging.core.common.data.base.api.interceptors.ResponseInterceptor
import okhttp3.Interceptor
import okhttp3.Response

open class ApiInterceptor(
    private val requestInterceptors: MutableList<RequestInterceptor> = mutableListOf(),
    private val responseInterceptors: MutableList<ResponseInterceptor> = mutableListOf(),
) : Interceptor {

    open fun addRequestInterceptor(interceptor: RequestInterceptor) {
        requestInterceptors.add(interceptor)
    }

    open fun addResponseInterceptor(interceptor: ResponseInterceptor) {
        responseInterceptors.add(interceptor)
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        var myRequest = chain.request()
        // Each transformer gets the previous one's output, so the last one registered has the
        // final say.
        requestInterceptors.forEach { interceptor -> myRequest = interceptor.intercept(myRequest) }
        var response = chain.proceed(myRequest)

        responseInterceptors.forEach { interceptor -> response = interceptor.intercept(response) }

        return response
    }
}
