package network

import interceptors.RequestInterceptor
import interceptors.ResponseInterceptor
import zh.d0_2
import zh.w_2

open class CompositeInterceptor(
    private val requestInterceptors: MutableList<RequestInterceptor> = mutableListOf(),
    private val responseInterceptors: MutableList<ResponseInterceptor> = mutableListOf(),
) : w_2 {
    open fun addRequestInterceptor(interceptor: RequestInterceptor) {
        requestInterceptors.add(interceptor)
    }

    override fun intercept(chain: w_2.a_2): d0_2 {
        // in chain every interceptor modify our request
        var request = chain.c()
        for (interceptor in requestInterceptors) {
            request = interceptor.intercept(request)
        }

        var response = chain.b(request)
        // in chain every interceptor has our response for process/intercept
        for (interceptor in responseInterceptors) {
            response = interceptor.intercept(response)
        }

        return response
    }
}
