/*
 * Adds the current session token under a configurable header name, on top of the base headers. The
 * base headers are applied first, then the session is fetched synchronously from the suspend
 * provider.
 */
package com.fenlelia.messaging.core.common.data.repositories.source.interceptor

import com.fenlelia.messaging.core.common.data.base.session.SessionProvider
import com.fenlelia.messaging.core.common.data.repositories.source.headers.VersionHeader

import java.util.concurrent.CancellationException

import kotlinx.coroutines.runBlocking

import okhttp3.Request

open class MessagingRequestInterceptor(
    private val sessionProvider: SessionProvider,
    private val headerName: String,
    private val valuePrefix: String,
    contentTypeHeaderName: String,
    contentTypeHeaderValue: String,
    versionHeader: VersionHeader
) : BaseMessagingRequestInterceptor(versionHeader, contentTypeHeaderName, contentTypeHeaderValue) {

    /**
     * runBlocking holds the calling thread until provideSession finishes, which bridges the
     * synchronous intercept call to the suspend provider.
     */
    override fun intercept(request: Request) = runBlocking {
        super.intercept(request).newBuilder().apply {
            val session = try {
                sessionProvider.provideSession()
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                null
            }
            // With prefix "Bearer " and token "abc", the header value is "Bearer abc"; with no
            // session, or a session without a token, the request goes out without this header.
            if (session != null && session.hasToken) {
                addHeader(headerName, "$valuePrefix${session.token}")
            }
        }.build()
    }
}
