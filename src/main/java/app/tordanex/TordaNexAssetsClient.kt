/*
 * Builds one non-cached asset request for a user, sends the user id and the session token as
 * headers, enqueues it and hands the response to the given callback.
 */
package app.tordanex

import account.data.FilterCallbacks
import app.cache2.ServiceLocator
import app.config.ApiEndpoint
import app.network2.Request2
import pt.soldatro.core.backend.services.tordanex.api.TordaNexAssetsApiDTO

class TordaNexAssetsClient(
    private val trafficManager: FilterCallbacks = ServiceLocator.getPrimaryRequestManager(),
) : AssetsRouteProvider {
    companion object {
        private val assetsEndpoint = ApiEndpoint.GET_ASSETS_RESOURCES
    }

    override fun requestAssets(
        userId: String,
        callback: AssetsCallback,
    ) {
        // This is null when no session exists, and the method does not check for null before
        // adding it as a header.
        val credentials: String? = ServiceLocator.getUserSession().getSession()?.accessToken
        val request =
            Request2
                .Builder<TordaNexAssetsApiDTO>()
                .addHeader("userId", userId)
                .addHeader("Token", credentials)
                .setTag("BUY_OPTIONS_GET_ASSETS")
                .setStrategy(assetsEndpoint)
                .setCacheable(false)
                .setListener(callback)
                .build()

        trafficManager.enqueueRequest(request)
    }
}
