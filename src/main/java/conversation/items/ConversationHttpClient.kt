/*
 * Sets up the API client for a base url and adds the given request interceptor during
 * construction. Its HttpClient comes from a default builder.
 */
package conversation.items

import http.HttpClient
import com.fenlelia.messaging.core.common.data.base.api.interceptors.RequestInterceptor
import network.ApiClientBase

public open class ConversationHttpClient(
    url: String,
    requestInterceptor: RequestInterceptor,
) : ApiClientBase(url) {

    init {
        this.addInterceptor(requestInterceptor)
    }

    /**
     * The builder gets no settings of its own.
     */
    override fun buildClient(): HttpClient {
        return HttpClient.Builder().build()
    }
}
