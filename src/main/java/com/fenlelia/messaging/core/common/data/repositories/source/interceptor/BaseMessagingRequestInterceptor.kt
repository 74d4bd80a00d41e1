/*
 * Adds the x-mc-version header and a content-type header, whose name and value are configurable,
 * to each request; it is open so subclasses can add more headers.
 */
package com.fenlelia.messaging.core.common.data.repositories.source.interceptor

import com.fenlelia.messaging.core.common.data.base.api.interceptors.RequestInterceptor
import com.fenlelia.messaging.core.common.data.repositories.source.headers.VersionHeader

import okhttp3.Request

const val MESSAGING_APP_VERSION_HEADER = "x-mc-version"

open class BaseMessagingRequestInterceptor(
    private val versionHeader: VersionHeader,
    private val contentTypeHeaderName: String,
    private val contentTypeHeaderValue: String
) : RequestInterceptor {

    /**
     * addHeader appends rather than replaces, so a request that already carries either header ends
     * up with two values for it; the request is rebuilt and the rebuilt copy is returned.
     */
    override fun intercept(request: Request): Request {
        return request.newBuilder()
            .addHeader(MESSAGING_APP_VERSION_HEADER, versionHeader.versionHeaderValue)
            .addHeader(contentTypeHeaderName, contentTypeHeaderValue)
            .build()
    }
}
