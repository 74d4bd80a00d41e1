/*
 * Hook mapping an OkHttp request to the request used instead.
 */
package com.fenlelia.messaging.core.common.data.base.api.interceptors

import okhttp3.Request

interface RequestInterceptor {
    fun intercept(request: Request): Request
}
