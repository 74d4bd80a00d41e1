package com.fenlelia.messaging.core.common.data.repositories.source.interceptor

import com.fenlelia.messaging.core.common.data.repositories.source.headers.VersionHeader

/**
 * Interceptor used to exclude some services from the session token intercepting.
 */
internal class MessagingIdentityRequestInterceptor(
    versionHeader: VersionHeader,
    contentTypeHeaderName: String,
    contentTypeHeaderValue: String
) : BaseMessagingRequestInterceptor(versionHeader, contentTypeHeaderName, contentTypeHeaderValue)
