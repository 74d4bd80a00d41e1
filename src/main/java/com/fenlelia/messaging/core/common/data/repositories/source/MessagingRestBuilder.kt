/*
 * REST builder for messaging that registers the given request interceptor when constructed and
 * supplies a plain OkHttp client.
 */
package com.fenlelia.messaging.core.common.data.repositories.source

import com.fenlelia.messaging.core.common.data.base.api.RestBuilder
import com.fenlelia.messaging.core.common.data.repositories.source.interceptor.MessagingRequestInterceptor
import okhttp3.OkHttpClient

open class MessagingRestBuilder internal constructor(
    url: String,
    requestInterceptor: MessagingRequestInterceptor
) : RestBuilder(url) {

    init {
        addRequestInterceptor(requestInterceptor)
    }

    /**
     * Each call builds a new client with default OkHttp settings.
     */
    override fun provideOkHttpClient(): OkHttpClient? = OkHttpClient.Builder().build()
}
