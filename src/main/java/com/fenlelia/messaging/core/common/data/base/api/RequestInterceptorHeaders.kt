/*
 * Request transformer that copies a stored list of headers onto every request by rebuilding it.
 * addHeader appends rather than replaces, so a name already present or registered twice is sent
 * more than once.
 */
package com.fenlelia.messaging.core.common.data.base.api

import com.fenlelia.messaging.core.common.data.base.api.interceptors.RequestInterceptor
import okhttp3.Request

class RequestInterceptorHeaders : RequestInterceptor {

    /**
     * Nothing removes entries; a header applies to all later requests.
     */
    private val globalHeaders: MutableList<RequestHeader> = mutableListOf()

    private fun includeGlobalHeaders(requestBuilder: Request.Builder) {
        globalHeaders.forEach { (name, value) ->
            requestBuilder.addHeader(name, value)
        }
    }

    fun addHeader(header: RequestHeader): Boolean {
        return globalHeaders.add(header)
    }

    override fun intercept(request: Request): Request {
        val requestBuilder = request.newBuilder()
        includeGlobalHeaders(requestBuilder)
        return requestBuilder.build()
    }
}
