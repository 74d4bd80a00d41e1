/*
 * Hook mapping an OkHttp response to the response passed on.
 */
package com.fenlelia.messaging.core.common.data.base.api.interceptors

import okhttp3.Response

interface ResponseInterceptor {
    fun intercept(response: Response): Response
}
