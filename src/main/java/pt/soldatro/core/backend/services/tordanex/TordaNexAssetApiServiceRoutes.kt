/*
 * Builds an asset request with the API request builder and hands it to the traffic manager's
 * queue. The result reaches the caller only through the listener.
 */
package pt.soldatro.core.backend.services.tordanex

import pt.soldatro.core.backend.services.tordanex.api.TordaNexAssetsApiDTO
import pt.soldatro.legacy.ServiceLocator
import pt.soldatro.legacy.backend.managers.TrafficManager
import pt.soldatro.legacy.backend.network.APIRequest
import pt.soldatro.legacy.config.ApiEndpoint

/**
 * The traffic manager defaults to the service locator's instance, resolved once at construction.
 * Passing another one sends requests elsewhere.
 */
class TordaNexAssetApiServiceRoutes(
    private val trafficManager: TrafficManager = ServiceLocator.getTrafficManager()
) : TordaNexAssetApiRouteProvider {
    
    companion object {
        private val assetsEndpoint = ApiEndpoint.GET_ASSETS_RESOURCES
    }

    override fun getAssets(userId: String, listener: TordaNexAssetApiServiceGetAssetsListener?) {
        // Headers carry the user id and the current session's access token, which is null when
        // there is no session. Caching is turned off for this request.
        trafficManager.enqueueRequest(
            APIRequest.Builder<TordaNexAssetsApiDTO>()
                .addHeader("userId", userId)
                .addHeader("Token", ServiceLocator.getAccountManager().getSession()?.accessToken)
                .setTag("BUY_OPTIONS_GET_ASSETS")
                .setEndpoint(assetsEndpoint)
                .setCacheEnabled(false)
                .setListener(listener)
                .build()
        )
    }
}
