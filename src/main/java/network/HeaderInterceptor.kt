/*
 * Rebuilds each request with every stored header added.
 */
package network

import com.fenlelia.messaging.core.common.data.base.api.RequestHeader
import com.fenlelia.messaging.core.common.data.base.api.interceptors.RequestInterceptor
import okhttp3.Request

class HeaderInterceptor : RequestInterceptor {
    private val headers: MutableList<RequestHeader> = mutableListOf()

    override fun intercept(request: Request): Request = request.newBuilder().apply {
        applyHeaders(this)
    }.build()

    private fun applyHeaders(builder: Request.Builder) {
        // addHeader appends, so a header the request already carries under the same name is kept
        // alongside the new value.
        headers.forEach { builder.addHeader(it.name, it.value) }
    }
}
