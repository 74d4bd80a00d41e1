package network

import interceptors.RequestInterceptor
import zh.b0_2

class HeaderInterceptor : RequestInterceptor {
    private val headers: MutableList<Header> = mutableListOf()

    override fun intercept(request: b0_2): b0_2 = request.i().apply {
        applyHeaders(this)
    }.b()

    private fun applyHeaders(builder: b0_2.a_2) {
        headers.forEach { builder.a(it.name(), it.value()) }
    }
}
